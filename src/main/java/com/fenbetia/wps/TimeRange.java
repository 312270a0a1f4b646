/*
 * Pairs start and end times; only start affects closeness.
 */
package com.fenbetia.wps;

class TimeRange {
    final long start;
    final long end;

    TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    boolean isCloserTo(TimeRange other, long target) {
        // Ties return false: starts 8 and 12, target 10.
        return Math.abs(start - target) < Math.abs(other.start - target);
    }
}
