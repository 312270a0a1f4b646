package com.fenbetia.wps;

import com.fenbetia.CellId;
import com.fenbetia.CollectionUtils;
import com.fenbetia.ElementPredicate;
import com.fenbetia.Keyed;

import java.util.List;
import java.util.Map;

class OverlapFilter implements ElementPredicate<Map.Entry<FixSet, LocationFix>> {
    private final List<CellId> referenceList;

    OverlapFilter(FixSet fixSet) {
        referenceList = fixSet.getCellScans();
    }

    @Override
    public boolean test(Map.Entry<FixSet, LocationFix> entry) {
        // Accepts an entry when its cell scans share at least one cell with the reference list,
        // matched with Keyed.COMPARATOR.
        return CollectionUtils.intersectionSize(referenceList,
                entry.getKey().getCellScans(),
                Keyed.COMPARATOR) > 0;
    }
}
