/*
 * Distance function returning one plus PositionSmoother's mirrorDistance of the age and window.
 */
package com.fenbetia.wps;

class OffsetFunction implements DistanceFunction {
    @Override
    public double offsetDistance(double age, double window) {
        return 1 + PositionSmoother.mirrorDistance(age, window);
    }
}
