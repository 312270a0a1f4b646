/*
 * Maps a geofence handle to a pair of its id and the value that the owning registry's lookupNap
 * returns for that handle.
 */
package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Pair;

class LongPairMapper extends Mapper<GeoFenceHandle, Pair<Long, Long>> {
    private final GeoFenceRegistry owner;

    LongPairMapper(GeoFenceRegistry owner) {
        this.owner = owner;
    }

    @Override
    public Pair<Long, Long> apply(GeoFenceHandle handle) {
        return Pair.of(handle.getId(), owner.lookupNap(handle));
    }
}
