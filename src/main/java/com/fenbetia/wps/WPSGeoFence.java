/*
 * Immutable geofence value made of a type, a centre Location and a radius, all stored without
 * checks. Each instance of a Handle subclass takes a distinct id from one process-wide counter.
 */
package com.fenbetia.wps;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A circular geofence: its type, centre and radius in meters.
 */
public final class WPSGeoFence {
    public enum Type {
        WPS_GEOFENCE_ENTER,
        WPS_GEOFENCE_LEAVE,
        WPS_GEOFENCE_OUTSIDE
    }

    /**
     * A registered geofence
     */
    public abstract static class Handle {
        /**
         * The counter is shared by every Handle subclass, so ids are unique across all of them.
         * incrementAndGet gives distinct values, starting at 1, even when Handles are built
         * concurrently.
         */
        private static final AtomicLong ids = new AtomicLong();

        private final long id = ids.incrementAndGet();

        public long getId() {
            return id;
        }
    }

    private final Type type;
    private final Location center;
    private final double radius;

    public WPSGeoFence(Type type, Location center, double radius) {
        this.type = type;
        this.center = center;
        this.radius = radius;
    }

    public Type getType() {
        return type;
    }

    public Location getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return type + " " + center + " " + radius;
    }
}
