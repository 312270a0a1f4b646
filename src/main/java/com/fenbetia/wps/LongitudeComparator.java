package com.fenbetia.wps;

import java.util.Comparator;

/**
 * Compares {@link Location}s according to their {@code longitude} fields.
 */
final class LongitudeComparator implements Comparator<Location> {
    @Override
    public int compare(Location lhs, Location rhs) {
        return lhs.longitude < rhs.longitude ? -1 : (lhs.longitude > rhs.longitude ? 1 : 0);
    }
}
