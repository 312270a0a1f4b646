/*
 * Orders LocationFix values field by field: latitude, then longitude, then whether each has an HPE
 * and its value, then counts of satellites, APs, cells and LACs, then IP use, then whether each
 * has a score and its value, and finally historical location count. A null fix sorts before any
 * non-null fix.
 */
package com.fenbetia.wps;

import java.util.Comparator;

/**
 * Defines an ordering on {@link LocationFix LocationFix}es's
 */
class LocationFixComparator implements Comparator<LocationFix> {
    /**
     * Treats coordinates less than 1E-6 apart as equal (e.g. 45.0000004 vs 45.0000001 gives 0);
     * otherwise uses Double.compare's natural order.
     */
    static private int compareCoordinates(double first, double second) {
        double delta = Math.abs(first - second);

        // 1 microdegree is about 0.1 meters
        final double RESOLUTION = 1E-6;

        if (delta < RESOLUTION)
            return 0;

        return Double.compare(first, second);
    }

    @Override
    public int compare(LocationFix first, LocationFix second) {
        int result;

        int c;

        // The same reference, including two nulls, compares as 0.
        if (first == second)
            result = 0;
        else if (first == null)
            result = -1;
        else if (second == null)
            result = 1;
        else if ((c = compareCoordinates(
                first.getLatitude(),
                second.getLatitude()
        )) != 0)
            result = c;
        else if ((
                c = compareCoordinates(
                        first.getLongitude(),
                        second.getLongitude()
                )
        ) != 0)
            result = c;
        else if (first.hasHPE() != second.hasHPE())
            result = first.hasHPE() ? 1 : -1;
        else {
            // HPE values are compared only when both fixes have one; a nonzero difference returns
            // at once.
            if (first.hasHPE()) {
                c = first.getHPE() - second.getHPE();

                if (c != 0)
                    return c;
            }

            // Counts compare by subtraction, so the larger count sorts later: 5 satellites vs 3
            // gives 2.
            if ((c = first.getNSat() - second.getNSat()) != 0)
                result = c;
            else if ((c = first.getNAP() - second.getNAP()) != 0)
                result = c;
            else if ((c = first.getNCell() - second.getNCell()) != 0)
                result = c;
            else if ((c = first.getNLac() - second.getNLac()) != 0)
                result = c;
            else if (first.withIP() != second.withIP())
                result = first.withIP() ? 1 : -1;
            else if (first.hasScore() != second.hasScore())
                result = first.hasScore() ? 1 : -1;
            else {
                // Scores are compared only when both fixes have one.
                if (first.hasScore()) {
                    c = Float.compare(first.getScore(), second.getScore());

                    if (c != 0)
                        return c;
                }

                c = first.getHistoricalLocationCount() - second.getHistoricalLocationCount();
                result = c;
            }
        }

        return result;
    }
}
