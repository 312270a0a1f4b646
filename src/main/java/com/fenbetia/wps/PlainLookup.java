package com.fenbetia.wps;

import com.fenbetia.Pair;

class PlainLookup implements AccessPointLookup {
    final PositionCalculator outer;

    PlainLookup(PositionCalculator _outer) {
        this.outer = _outer;
    }

    @Override
    public Pair<AccessPoint, Integer> lookup(AccessPointDatabase database, com.fenbetia.MacAddress bssid) throws ModelException {
        return database.getAccessPointWithRssi(bssid);
    }
}
