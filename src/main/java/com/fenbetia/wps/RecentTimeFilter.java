/*
 * Keeps clocks whose time has elapsed no more than window since the reference stored in now. The
 * bound is inclusive, so an elapsed value exactly equal to window passes.
 */
package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Clock;
import com.fenbetia.ElementPredicate;

class RecentTimeFilter implements ElementPredicate<Clock> {
    final BuildFlags now;

    final long window;

    RecentTimeFilter(BuildFlags now, long window) {
        this.now = now;
        this.window = window;
    }

    @Override
    public boolean accept(Clock clock) {
        long elapsed = clock.getTime().elapsedSince(now);
        return elapsed <= window;
    }
}
