/*
 * Keeps one CandidateCollection per database and updates it through the calculator's updater for
 * the given technology.
 */
package com.fenbetia.wps;

import java.util.HashMap;

/**
 * A class that stores per-database counter data
 */
class PerKeyCounterMap extends HashMap<AccessPointDatabase, CandidateCollection> {
    final PositionCalculator calculator;

    private PerKeyCounterMap(PositionCalculator calculator) {
        super();
        this.calculator = calculator;
    }

    /**
     * Ignores its lookup argument and delegates to the private constructor.
     */
    PerKeyCounterMap(PositionCalculator calculator, DefaultRssiLookup ignored) {
        this(calculator);
    }

    void increment(Technology technology, AccessPointDatabase database, AccessPoint origin, int bonus) {
        // A database seen for the first time gets an empty collection stored before the update, so
        // later calls reuse that collection.
        CandidateCollection counter = get(database);
        if (counter == null) {
            counter = new CandidateCollection();
            put(database, counter);
        }
        CandidateUpdater callback = calculator.updaters.get(technology);
        callback.update(counter, origin, bonus);
    }
}
