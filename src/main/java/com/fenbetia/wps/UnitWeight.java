/*
 * Distance function that ignores age and window and always returns 1.0.
 */
package com.fenbetia.wps;

class UnitWeight implements DistanceFunction {
    @Override
    public double offsetDistance(double age, double window) {
        return 1.0;
    }
}
