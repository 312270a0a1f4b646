/*
 * Orders location fixes by time, then latitude, longitude, satellite count, altitude, speed and
 * finally HPE, with null before any fix.
 */
package com.fenbetia.wps;

import java.util.Comparator;

final class LocationComparator implements Comparator<LocationFix> {
    /*
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(LocationFix a, LocationFix b) {
        if (a == b)
            return 0;
        // Two nulls already returned 0 at the identity check, so here exactly one side is null.
        if (a == null)
            return -1;
        if (b == null)
            return 1;

        int i;

        if ((i = a.getTime().compareTo(b.getTime())) != 0)
            return i;

        if ((i = Double.compare(a.getLatitude(), b.getLatitude())) != 0)
            return i;

        if ((i = Double.compare(a.getLongitude(), b.getLongitude())) != 0)
            return i;

        if ((i = a.getNSat() - b.getNSat()) != 0)
            return i;

        // A fix without altitude sorts before one with it; values are compared only when both have
        // one, and speed below follows the same rule.
        if (a.hasAltitude() != b.hasAltitude())
            return a.hasAltitude() ? 1 : -1;

        if (a.hasAltitude()) {
            if ((i = Double.compare(a.getAltitude(), b.getAltitude())) != 0)
                return i;
        }

        if (a.hasSpeed() != b.hasSpeed())
            return a.hasSpeed() ? 1 : -1;

        if (a.hasSpeed()) {
            if ((i = Double.compare(a.getSpeed(), b.getSpeed())) != 0)
                return i;
        }

        i = a.getHPE() - b.getHPE();

        return i;
    }
}
