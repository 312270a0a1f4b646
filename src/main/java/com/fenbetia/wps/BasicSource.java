package com.fenbetia.wps;

/**
 * Owner of the geofence handles' dwell function.
 */
class BasicSource {
    long getDwellTime(GeoFenceHandle handle) {
        return handle.getDwellTime();
    }
}
