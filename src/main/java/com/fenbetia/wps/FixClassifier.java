package com.fenbetia.wps;

import com.fenbetia.GeoCalc;
import com.fenbetia.Pair;

/**
 * Classifies fixes against a geofence.
 */
class FixClassifier {
    private final WPSGeoFence fence;

    FixClassifier(WPSGeoFence fence) {
        this.fence = fence;
    }

    /**
     * A fix lies inside when its whole error circle does, outside when none of it does, and is
     * uncertain otherwise. The region that the fix implies is the distance from the fix to the
     * fence's border, or its error when uncertain.
     *
     * @return the kind of fix and the size of the region, in meters
     */
    Pair<FixKind, Double> classify(LocationFix fix) {
        double distance = GeoCalc.distanceBetween(fix, fence.getCenter());
        double hpe = fix.getHPE();
        double radius = fence.getRadius();
        if (distance + hpe <= radius) {
            return Pair.of(FixKind.INSIDE, radius - distance);
        }
        if (distance - hpe >= radius) {
            return Pair.of(FixKind.OUTSIDE, distance - radius);
        }
        return Pair.of(FixKind.UNCERTAIN, hpe);
    }
}
