/*
 * Clock whose getTime returns the BuildFlags value fixed at construction, so every call yields the
 * same time.
 */
package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Clock;

class NowProvider implements Clock {
    NowProvider(Tracker tracker, BuildFlags now) {
        this.tracker = tracker;
        this.now = now;
    }

    /*
     * @see com.fenbetia.Clock#getTime()
     */
    @Override
    public BuildFlags getTime() {
        return now;
    }

    final Tracker tracker;
    final BuildFlags now;
}
