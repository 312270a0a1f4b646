/*
 * Keeps fix-set entries whose cell scans have the same contents as those of a reference fix set
 * given at construction, compared with Keyed.COMPARATOR; OverlapFilter, by contrast, needs only
 * one shared scan.
 */
package com.fenbetia.wps;

import com.fenbetia.CellScan;
import com.fenbetia.CollectionUtils;
import com.fenbetia.ElementPredicate;
import com.fenbetia.Keyed;

import java.util.List;
import java.util.Map;

class SubsetFilter implements ElementPredicate<Map.Entry<FixSet, LocationFix>> {
    private final List<CellScan> referenceList;

    SubsetFilter(FixSet fixSet) {
        referenceList = fixSet.getCellScans();
    }

    @Override
    public boolean accept(Map.Entry<FixSet, LocationFix> entry) {
        return CollectionUtils.equalContents(entry.getKey().getCellScans(),
                referenceList, Keyed.COMPARATOR);
    }
}
