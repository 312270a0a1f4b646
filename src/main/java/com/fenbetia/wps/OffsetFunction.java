package com.fenbetia.wps;

class OffsetFunction implements WeightFunction {
    @Override
    public double apply(double primary, double secondary) {
        // The added 1 gives a weight of 1 when the mirror distance is zero.
        return 1 + Weighting.mirrorDistance(primary, secondary);
    }
}
