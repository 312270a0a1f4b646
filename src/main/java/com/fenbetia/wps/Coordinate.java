/*
 * Holds a mutable latitude, longitude and zoom tied to a fixed reporter; the package constructor
 * discards its callback argument and delegates to the private one.
 */
package com.fenbetia.wps;

class Coordinate {
    double latitude;
    double longitude;

    int zoom;
    final PositionReporter reporter;

    private Coordinate(PositionReporter reporter) {
        this.reporter = reporter;
    }

    Coordinate(PositionReporter reporter, PositionReporterCallback ignored) {
        this(reporter);
    }
}
