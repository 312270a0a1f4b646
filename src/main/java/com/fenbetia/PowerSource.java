package com.fenbetia;

/**
 * Where the device draws its power from
 */
public enum PowerSource {
    EXTERNAL,
    BATTERY,
    UNKNOWN
}
