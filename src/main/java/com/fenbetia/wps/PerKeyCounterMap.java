package com.fenbetia.wps;

import java.util.HashMap;

/**
 * A class that stores per-database counter data
 */
class PerKeyCounterMap extends HashMap<AccessPointDatabase, CandidateCollection> {
    final PositionCalculator outer;

    private PerKeyCounterMap(PositionCalculator _outer) {
        super();
        this.outer = _outer;
    }

    PerKeyCounterMap(PositionCalculator _outer, DefaultRssiLookup ignored) {
        this(_outer);
    }

    void increment(Technology enhancement, AccessPointDatabase rapture, AccessPoint origin, int bonus) {
        CandidateCollection counter = get(rapture);
        if (counter == null) {
            counter = new CandidateCollection();
            put(rapture, counter);
        }
        CandidateUpdater callback = (CandidateUpdater) outer.updaters.get(enhancement);
        callback.update(counter, origin, bonus);
    }
}
