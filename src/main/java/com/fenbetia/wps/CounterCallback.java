package com.fenbetia.wps;

class CounterCallback implements CandidateUpdater {
    final PositionCalculator outer;

    CounterCallback(PositionCalculator _outer) {
        this.outer = _outer;
    }

    @Override
    public void update(CandidateCollection counter, AccessPoint origin, int bonus) {
        counter.addPrimary(origin);
    }
}
