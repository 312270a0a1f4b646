/*
 * Holds six fixed flags for PositionSmoother's three speed rules (bound, stationary, cap). For
 * each rule there is a pair: one flag says whether the rule is switched on, the other whether it
 * was detected. All flags are set once in the constructor and only read after that.
 */
package com.fenbetia.wps;

/**
 * Which speed rules PositionSmoother applies, and which of them the current conditions call for.
 */
final class SmoothingOptions {
    private final boolean boundEnabled;
    private final boolean boundDetected;
    private final boolean stationaryEnabled;
    private final boolean stationaryDetected;
    private final boolean capEnabled;
    private final boolean capDetected;

    /**
     * Arguments come in enabled/detected pairs, in the order bound, stationary, cap. Swapping two
     * booleans still compiles, so callers must keep this order.
     */
    SmoothingOptions(boolean boundEnabled, boolean boundDetected,
                     boolean stationaryEnabled, boolean stationaryDetected,
                     boolean capEnabled, boolean capDetected) {
        this.boundEnabled = boundEnabled;
        this.boundDetected = boundDetected;
        this.stationaryEnabled = stationaryEnabled;
        this.stationaryDetected = stationaryDetected;
        this.capEnabled = capEnabled;
        this.capDetected = capDetected;
    }

    boolean isBoundEnabled() {
        return boundEnabled;
    }

    boolean isBoundDetected() {
        return boundDetected;
    }

    boolean isStationaryEnabled() {
        return stationaryEnabled;
    }

    boolean isStationaryDetected() {
        return stationaryDetected;
    }

    boolean isCapEnabled() {
        return capEnabled;
    }

    boolean isCapDetected() {
        return capDetected;
    }
}
