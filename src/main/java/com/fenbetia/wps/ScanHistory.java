package com.fenbetia.wps;

import java.util.List;

/**
 * The scans taken so far, oldest first
 */
final class ScanHistory {
    private final List<FixSet> scans;

    ScanHistory(List<FixSet> scans) {
        this.scans = scans;
    }

    List<FixSet> getScans() {
        return scans;
    }
}
