/*
 * Callbacks for scan data: result batches as added, removed and expired entries, streamed data per
 * entry, and keyed errors and warnings.
 */
package com.fenbetia.wps;

import java.io.InputStream;
import java.util.List;

interface ScanDataListener {
    void onResults(List<CacheEntry> added, List<CacheEntry> removed, boolean complete, List<CacheEntry> expired);
    void onData(CacheEntry cacheEntry, InputStream stream, long bytesRemaining, int id);
    void onError(int errorCode, String key);
    void onWarning(int errorCode, String key);
}
