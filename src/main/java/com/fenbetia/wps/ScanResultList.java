/*
 * A mutable ScanResult list usable as ScanData; the package constructor ignores its argument and
 * delegates to the private one.
 */
package com.fenbetia.wps;

import java.util.ArrayList;

/**
 * A list of {@link ScanResult}s.
 */
class ScanResultList extends ArrayList<ScanResult> implements ScanData {
    private ScanResultList() {
    }

    ScanResultList(DefaultRssiLookup ignored) {
        this();
    }
}
