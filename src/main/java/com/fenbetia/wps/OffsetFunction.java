package com.fenbetia.wps;

class OffsetFunction implements DistanceFunction {
    @Override
    public double offsetDistance(double primary, double secondary) {
        // The added 1 gives a weight of 1 when the mirror distance is zero.
        return 1 + PositionSmoother.mirrorDistance(primary, secondary);
    }
}
