package com.fenbetia.wps;

/**
 * Mirrored distance plus a constant offset; used by PositionSmoother.
 */
class OffsetDistanceFunction
    implements DistanceFunction
{
    @Override
    public double offsetDistance(double s,
                                 double bound)
    {
        return PositionSmoother.mirrorDistance(s, bound) + 2.0;
    }

    OffsetDistanceFunction(PositionSmoother _owner) {
        owner = _owner;
    }

    final PositionSmoother owner;
}
