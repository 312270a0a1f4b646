package com.fenbetia.wps;

import java.util.Comparator;

/**
 * Compares {@link Location}s according to their {@code altitude} fields.
 */
final class AltitudeComparator implements Comparator<Location> {
    @Override
    public int compare(Location lhs, Location rhs) {
        return lhs.altitude < rhs.altitude ? -1 : (lhs.altitude > rhs.altitude ? 1 : 0);
    }
}
