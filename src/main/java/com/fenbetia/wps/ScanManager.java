package com.fenbetia.wps;

/**
 * Owner of the scan predicates and comparators.
 */
class ScanManager {
    /** the lowest score, in dBm, of a useful Wi-Fi reading */
    static final int THRESHOLD = -100;
}
