/*
 * Builds an AP cache entry for the tile holding the last fix in the readings, and one for each
 * nearby tile that GeoCalc returns. All entries use the request's zoom and are stamped with that
 * fix's time. They go to the listener as added entries unless the task was cancelled. With no
 * fixes, the listener still receives an empty list.
 */
package com.fenbetia.wps;

import com.fenbetia.GeoCalc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Works out the cache entries of the tiles around the readings' latest fix and reports them.
 */
final class LocateTask extends BaseTask {
    private final LocateRequest request;
    private final FixSet readings;
    private final ScanDataListener listener;

    LocateTask(WPSAuthentication authentication, LocateRequest request, FixSet readings,
               ScanDataListener listener, long firstTimeout, long secondTimeout,
               boolean indoor, boolean outdoor, boolean ble) {
        this.request = request;
        this.readings = readings;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<CacheEntry> added = new ArrayList<CacheEntry>();
        List<LocationFix> fixes = readings.getFixes();
        if (!fixes.isEmpty()) {
            // Only the last fix in the list is used, and earlier fixes are ignored.
            LocationFix fix = fixes.get(fixes.size() - 1);
            int zoom = request.zoom;
            long key = GeoCalc.tileKey(fix.getLatitude(), fix.getLongitude(), zoom);
            List<Long> keys = new ArrayList<Long>();
            keys.add(key);
            // The fix's own tile comes first, then the tiles around it in GeoCalc's order.
            keys.addAll(GeoCalc.tileKeysNear(key, zoom, request.tileCount));
            for (long tile : keys) {
                added.add(CacheEntry.create(GeoCalc.formatTileKey(tile, zoom), zoom,
                        fix.getTime().millis(), RecordType.AP, false, Long.toString(tile)));
            }
        }
        // A cancelled task reports nothing, not even the empty lists.
        if (!state.isCancelled()) {
            List<CacheEntry> none = Collections.emptyList();
            listener.onResults(added, none, true, none);
        }
    }
}
