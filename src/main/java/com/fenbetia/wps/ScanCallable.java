/*
 * Captures scan history, the last fix set, size limits and inclusion flags so that serialization
 * can run later as a Callable. call() derives the scan types from the reporter and the access
 * point and cell flags, then hands everything to ScanSerializer and returns its string.
 */
package com.fenbetia.wps;

import java.util.concurrent.Callable;

/**
 * Callable that builds a string from the given scan data
 */
class ScanCallable implements Callable<String> {
    // Constructor parameters
    final WPSAuthentication authentication;
    final ScanHistory scanHistory;
    final FixSet lastScan;
    final long maxSize;
    final long maxCellSize;
    final boolean includeAp;
    final boolean includeCell;
    final boolean includeSsid;

    final ScanReporter reporter;

    ScanCallable(ScanReporter reporter, WPSAuthentication authentication, ScanHistory scanHistory, FixSet lastScan, long maxSize, long maxCellSize, boolean includeAp, boolean includeCell, boolean includeSsid) {
        this.reporter = reporter;
        this.authentication = authentication;
        this.scanHistory = scanHistory;
        this.lastScan = lastScan;
        this.maxSize = maxSize;
        this.maxCellSize = maxCellSize;
        this.includeAp = includeAp;
        this.includeCell = includeCell;
        this.includeSsid = includeSsid;
    }

    @Override
    public String call() throws Exception {
        // The scan types are computed on each call rather than stored, and any exception from
        // serialization propagates to whoever invokes call().
        return ScanSerializer.serialize(authentication, scanHistory, lastScan, maxSize, maxCellSize, ScanReporter.scanTypes(reporter, includeAp, includeCell), includeSsid);
    }
}
