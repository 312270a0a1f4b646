/*
 * Looks up an access point by BSSID and returns the database's own pairing of it with an RSSI
 * value, letting ModelException propagate.
 */
package com.fenbetia.wps;

import com.fenbetia.Pair;

class PlainLookup implements AccessPointLookup {
    final PositionCalculator calculator;

    PlainLookup(PositionCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public Pair<AccessPoint, Integer> lookup(AccessPointDatabase database, com.fenbetia.MacAddress bssid) throws ModelException {
        return database.getAccessPointWithRssi(bssid);
    }
}
