package com.fenbetia.wps;

import com.fenbetia.ElementPredicate;

/**
 * Predicate that accepts a WifiScan whose score exceeds the
 * ScanManager threshold.
 */
class ScanPredicate implements
        ElementPredicate<WifiScan> {
    @Override
    public boolean matches(WifiScan other) {
        return ScanScorer.score(other, includeSsid) > ScanManager.THRESHOLD;
    }
    
    ScanPredicate(ScanManager _owner,
                  boolean _includeSsid) {
        owner = _owner;
        includeSsid = _includeSsid;
    }

    final ScanManager owner;
    final boolean includeSsid;
}
