package com.fenbetia.wps;

/**
 * Constants of position smoothing and geofencing.
 */
final class Tuning {
    private Tuning() {
    }

    /** window of the position average while moving */
    static long slowWindowMillis() {
        return 10000L;
    }

    /** window of the position average while stationary */
    static long fastWindowMillis() {
        return 5000L;
    }

    /** window of the bearing average */
    static long bearingWindowMillis() {
        return 5000L;
    }

    /** weight of the new speed against the last one */
    static double blendFactor() {
        return 0.5;
    }

    /** meters per second */
    static double minSpeed() {
        return 0.0;
    }

    /** meters per second */
    static double maxSpeed() {
        return 70.0;
    }

    /** meters per second */
    static double maxSpeedCap() {
        return 40.0;
    }

    /** meters per millisecond a device is assumed to move while dwelling */
    static double speedScale() {
        return 0.002;
    }

    /** milliseconds */
    static long maxDwell() {
        return 600000L;
    }
}
