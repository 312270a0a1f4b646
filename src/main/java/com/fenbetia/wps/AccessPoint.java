package com.fenbetia.wps;

import com.fenbetia.MacAddress;

/**
 * An access point with its estimated place.
 */
public final class AccessPoint implements ScanNode {
    private final MacAddress device;
    private final Location location;
    private final int radius;
    private final double score;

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

    public Location getLocation() {
        return location;
    }

    /**
     * @return the radius of the access point's coverage, in meters
     */
    public int getRadius() {
        return radius;
    }

    public double getScore() {
        return score;
    }
}
