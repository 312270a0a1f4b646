/*
 * Predicate that keeps cache entries whose isPrefixed reports true.
 */
package com.fenbetia.wps;

import com.fenbetia.ElementPredicate;

class ActiveFilter implements ElementPredicate<CacheEntry> {
    @Override
    public boolean accept(CacheEntry extent) {
        return extent.isPrefixed();
    }
}
