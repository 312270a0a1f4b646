package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Clock;
import com.fenbetia.ElementPredicate;

/**
 * Defines a filter over the records of an {@link EntryCache}
 */
class EntryFilter implements ElementPredicate {
    final EntryCache entryCache;
    final int minEntries;
    final BuildFlags now;
    final long maxAge;

    private int count;
    private boolean keepNext;

    /**
     * Create a filter for records of an {@link EntryCache}
     *
     * @param minEntries the number of leading entries to accept
     * @param now        the current time
     * @param maxAge     the age below which entries are accepted
     */
    EntryFilter(EntryCache entryCache, int minEntries, BuildFlags now, long maxAge) {
        this.entryCache = entryCache;
        this.minEntries = minEntries;
        this.now = now;
        this.maxAge = maxAge;

        count = 0;
        keepNext = true;
    }

    public boolean accept(Clock a) {
        boolean keep = keepNext;

        // accept the next one if we haven't seen enough or this one is younger than maxAge
        keepNext = (
                count < (minEntries - 1) ||
                        (a.getTime().ageAt(now)) < maxAge
        );

        ++count;

        return keep;
    }

    @Override
    public boolean accept(Object a) {
        return accept((Clock) a);
    }
}
