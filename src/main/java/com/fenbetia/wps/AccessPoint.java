package com.fenbetia.wps;

import com.fenbetia.MacAddress;

/**
 * An access point with its estimated place, the radius of its coverage in meters, and its score.
 */
public final class AccessPoint implements ScanNode {
    final MacAddress device;
    final Location location;
    final int radius;
    final double score;

    AccessPoint(MacAddress device, Location location, int radius, double score) {
        this.device = device;
        this.location = location;
        this.radius = radius;
        this.score = score;
    }

    @Override
    public MacAddress getDevice() {
        return device;
    }
}
