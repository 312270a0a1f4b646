/*
 * Static-only class; getVersion's string is what the downloader tests expect as User-Agent.
 */
package com.fenbetia.wps;

/**
 * The library itself
 */
public final class WPS {
    private WPS() {
    }

    public static String getVersion() {
        return "1.0";
    }
}
