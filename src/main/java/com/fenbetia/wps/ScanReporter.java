package com.fenbetia.wps;

import com.fenbetia.Category;

import java.util.EnumSet;

/**
 * Owner of the scan reports.
 */
class ScanReporter {
    /**
     * @return the kinds of readings that a report includes
     */
    static EnumSet<Category> scanTypes(ScanReporter reporter, boolean includeAp,
            boolean includeCell) {
        EnumSet<Category> types = EnumSet.noneOf(Category.class);
        if (includeAp) {
            types.add(Category.WIFI);
        }
        if (includeCell) {
            types.add(Category.CELL);
        }
        return types;
    }
}
