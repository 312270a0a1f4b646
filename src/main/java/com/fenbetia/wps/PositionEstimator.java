package com.fenbetia.wps;

import com.fenbetia.CellScan;
import com.fenbetia.MacAddress;
import com.fenbetia.Pair;
import com.fenbetia.Scan;
import com.fenbetia.WifiScan;

/**
 * Position estimation from scans or device addresses; every method may throw EstimationException.
 */
public interface PositionEstimator {
    Estimate estimate(Scan scan, EstimatorConfig config) throws EstimationException;

    /**
     * The lo and hi bounds travel with the scan, and the cell overload below mirrors this one.
     */
    Estimate estimateInRange(WifiScan wifiScan, long lo, long hi, EstimatorConfig config) throws EstimationException;

    Estimate estimateInRange(CellScan cellScan, long lo, long hi, EstimatorConfig config) throws EstimationException;

    ScanNode estimateAlternate(MacAddress branding, EstimatorConfig config) throws EstimationException;

    ScanNode estimate(MacAddress branding, EstimatorConfig config) throws EstimationException;

    Pair<ScanNode, Integer> candidatesWithScores(MacAddress branding, EstimatorConfig config) throws EstimationException;
}
