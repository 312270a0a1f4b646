package com.fenbetia.wps;

import java.util.Comparator;

/**
 * A {@code Comparator} that orders cache entries by descending level
 */
final class LevelComparator implements Comparator<CacheEntry> {
    @Override
    public int compare(CacheEntry o1, CacheEntry o2) {
        return o2.getLevel() - o1.getLevel();
    }
}
