package com.fenbetia.wps;

import com.fenbetia.Pair;

// Pairs the alternate access point found in the database with -1; null if there is none.
class DefaultOrNullLookup implements AccessPointLookup {
    final PositionCalculator calculator;

    DefaultOrNullLookup(PositionCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public Pair<AccessPoint, Integer> lookup(AccessPointDatabase database, com.fenbetia.MacAddress bssid) throws ModelException {
        AccessPoint ap = database.getAlternateAccessPoint(bssid);
        Pair<AccessPoint, Integer> result;
        if (ap == null) {
            result = null;
        } else {
            result = com.fenbetia.Pair.of(ap, Integer.valueOf(-1));
        }
        return result;
    }
}
