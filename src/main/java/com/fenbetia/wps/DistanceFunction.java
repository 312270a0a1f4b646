package com.fenbetia.wps;

/**
 * Weighs a sample by its age within a window; used by PositionSmoother.
 */
interface DistanceFunction {
    /**
     * @param s     the sample's age, in seconds
     * @param bound the window, in seconds
     * @return the sample's weight, never negative
     */
    double offsetDistance(double s, double bound);
}
