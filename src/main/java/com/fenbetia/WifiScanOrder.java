package com.fenbetia;

import java.util.Comparator;

/**
 * Orders Wi-Fi readings by access point, then by time.
 */
public final class WifiScanOrder implements Comparator<Reading> {
    public static final Comparator<Reading> COMPARATOR = new WifiScanOrder();

    private WifiScanOrder() {
    }

    @Override
    public int compare(Reading a, Reading b) {
        int r = a.getMacAddress().compareTo(b.getMacAddress());
        return r != 0 ? r : a.getTime().compareTo(b.getTime());
    }
}
