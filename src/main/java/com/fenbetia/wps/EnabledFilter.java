/*
 * Predicate that keeps cache entries whose isEnabled reports true.
 */
package com.fenbetia.wps;

import com.fenbetia.ElementPredicate;

class EnabledFilter implements ElementPredicate<CacheEntry> {
    @Override
    public boolean accept(CacheEntry extent) {
        return extent.isEnabled();
    }
}
