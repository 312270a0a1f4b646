/*
 * Accepts cache entries whose key's Wi-Fi scans are at least minFraction similar to a reference
 * fix set's scans, comparing readings with ReadingEquality.
 */
package com.fenbetia.wps;

import java.util.List;
import java.util.Map;
import com.fenbetia.CollectionUtils;
import com.fenbetia.ElementPredicate;
import com.fenbetia.Reading;
import com.fenbetia.ReadingEquality;

/**
 * Matches entries whose fix set is similar enough to a reference fix set.
 */
class MatchFilter implements
        ElementPredicate<Map.Entry<FixSet, LocationFix>> {

    private final List<Reading> referenceScans;
    private final float minFraction;
    
    MatchFilter(FixSet scans,
                float _minFraction) {
        // minFraction must lie in (0, 1]; the test is inclusive, so 0.5 accepts a similarity of
        // exactly 0.5.
        assert(0.0f < _minFraction && 
               _minFraction <= 1.0f);
        referenceScans = scans.getWifiScans();
        minFraction = _minFraction;
    }
    
    @Override
    public boolean accept(Map.Entry<FixSet, LocationFix> elem) {
        double sim = CollectionUtils.similarity(referenceScans,
                                                       elem.getKey().getWifiScans(),
                                                       ReadingEquality.INSTANCE);
        return sim >= minFraction;
    }
}
