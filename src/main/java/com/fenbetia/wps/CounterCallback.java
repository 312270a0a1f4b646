/*
 * Adds each origin access point to the given collection as a primary candidate; the bonus argument
 * has no effect on the update.
 */
package com.fenbetia.wps;

class CounterCallback implements CandidateUpdater {
    final PositionCalculator calculator;

    CounterCallback(PositionCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void update(CandidateCollection counter, AccessPoint origin, int bonus) {
        counter.addPrimary(origin);
    }
}
