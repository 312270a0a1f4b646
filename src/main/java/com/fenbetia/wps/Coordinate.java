package com.fenbetia.wps;

class Coordinate {
    double latitude;
    double longitude;

    int zoom;
    final PositionReporter outer;

    private Coordinate(PositionReporter _outer) {
        this.outer = _outer;
    }

    Coordinate(PositionReporter _outer, PositionReporterCallback ignored) {
        this(_outer);
    }
}
