package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Clock;

/**
 * A scan to locate, and the time it was taken
 */
final class ScanInfo implements Clock {
    private final FixSet scan;
    private final BuildFlags time;

    ScanInfo(FixSet scan, BuildFlags time) {
        this.scan = scan;
        this.time = time;
    }

    FixSet getScan() {
        return scan;
    }

    @Override
    public BuildFlags getTime() {
        return time;
    }
}
