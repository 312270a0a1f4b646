package com.fenbetia.wps;

/**
 * Latencies of the readings.
 */
final class WpsSettings {
    private WpsSettings() {
    }

    /**
     * @return how long, in milliseconds, Wi-Fi scans of one set may lie apart
     */
    static long getWifiLatency() {
        return 10000L;
    }

    /**
     * @return how long, in milliseconds, cell scans of one set may lie apart
     */
    static long getCellLatency() {
        return 30000L;
    }
}
