package com.fenbetia.wps;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts the candidates of each database, with an updater per technology.
 */
class PositionCalculator {
    static int loopFlag;

    final Map<Technology, CandidateUpdater> updaters =
            new EnumMap<Technology, CandidateUpdater>(Technology.class);

    final PerKeyCounterMap counters = new PerKeyCounterMap(this, null);

    PositionCalculator() {
        updaters.put(Technology.WIFI, new CounterCallback(this));
    }
}
