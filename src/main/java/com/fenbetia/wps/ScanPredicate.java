package com.fenbetia.wps;

import com.fenbetia.ElementPredicate;
import com.fenbetia.Reading;

/**
 * Predicate that accepts a Wi-Fi reading whose score exceeds the
 * ScanManager threshold.
 */
class ScanPredicate implements
        ElementPredicate<Reading> {
    @Override
    public boolean accept(Reading other) {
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
