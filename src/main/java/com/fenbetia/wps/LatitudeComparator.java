package com.fenbetia.wps;

import java.util.Comparator;

/**
 * Compares {@link Location}s according to their {@code latitude} fields.
 */
final class LatitudeComparator implements Comparator<Location> {
    @Override
    public int compare(Location lhs, Location rhs) {
        return lhs.latitude < rhs.latitude ? -1 : (lhs.latitude > rhs.latitude ? 1 : 0);
    }
}
