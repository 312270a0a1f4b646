package com.fenbetia.wps;

import com.fenbetia.BuildFlags;

/**
 * Picks the geofence handles that are due for a check: those whose dwell time since the last
 * update has run out.
 */
class GeoFenceMonitor {
    private final BuildFlags lastUpdate;

    GeoFenceMonitor(BuildFlags lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    boolean matches(GeoFenceHandle handle, BuildFlags reference) {
        return lastUpdate.millisUntil(reference) >= handle.getDwellTime();
    }
}
