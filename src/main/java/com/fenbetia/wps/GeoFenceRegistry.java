package com.fenbetia.wps;

import java.util.Map;

/**
 * The number of access points registered with each geofence handle.
 */
class GeoFenceRegistry {
    private final Map<GeoFenceHandle, Long> naps;

    GeoFenceRegistry(Map<GeoFenceHandle, Long> naps) {
        this.naps = naps;
    }

    Long lookupNap(GeoFenceHandle handle) {
        return naps.get(handle);
    }
}
