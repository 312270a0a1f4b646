/*
 * Keeps fix-set entries that share at least one cell scan with a reference fix set given at
 * construction. Scans are matched with Keyed.COMPARATOR and counted by
 * CollectionUtils.intersectionSize.
 */
package com.fenbetia.wps;

import com.fenbetia.CellScan;
import com.fenbetia.CollectionUtils;
import com.fenbetia.ElementPredicate;
import com.fenbetia.Keyed;

import java.util.List;
import java.util.Map;

class OverlapFilter implements ElementPredicate<Map.Entry<FixSet, LocationFix>> {
    private final List<CellScan> referenceList;

    OverlapFilter(FixSet fixSet) {
        referenceList = fixSet.getCellScans();
    }

    @Override
    public boolean accept(Map.Entry<FixSet, LocationFix> entry) {
        return CollectionUtils.intersectionSize(referenceList,
                entry.getKey().getCellScans(),
                Keyed.COMPARATOR) > 0;
    }
}
