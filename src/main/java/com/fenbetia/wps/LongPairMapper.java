package com.fenbetia.wps;

import com.fenbetia.Mapper;
import com.fenbetia.Tuple;

/**
 * Pairs each handle's id with the value the owning registry's lookupNap returns for that handle.
 */
class LongPairMapper extends Mapper<GeoFenceHandle, Tuple<Long, Long>> {
    private final GeoFenceRegistry owner;

    LongPairMapper(GeoFenceRegistry owner) {
        this.owner = owner;
    }

    @Override
    public Tuple<Long, Long> apply(GeoFenceHandle handle) {
        return Tuple.of(handle.getId(), owner.lookupNap(handle));
    }
}
