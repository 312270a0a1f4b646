package com.fenbetia.wps;

class UnitWeight implements WeightFunction {
    @Override
    public double apply(double phantom, double mirrored) {
        // Both arguments are ignored, so every pair gets equal weight.
        return 1.0;
    }
}
