package com.fenbetia.wps;

import com.fenbetia.Mapper;

/**
 * Dwell function that forwards calls to an encapsulating BasicSource.
 */
class DwellFunction extends Mapper<GeoFenceHandle, Long> {
    @Override
    public Long apply(GeoFenceHandle handle) {
        return parent.getDwellTime(handle);
    }

    DwellFunction(BasicSource _parent) {
        parent = _parent;
    }

    final BasicSource parent;
}
