package com.fenbetia.wps;

import com.fenbetia.CellKey;
import com.fenbetia.ElevationCell;
import com.fenbetia.MacAddress;
import com.fenbetia.NeighborCell;
import com.fenbetia.Pair;

/**
 * Position estimation from cells or device addresses; every method may throw ModelException.
 */
public interface PositionEstimator {
    CellEstimate estimate(CellKey scan, BitReader config) throws ModelException;

    /**
     * The lo and hi bounds travel with the scan, and the cell overload below mirrors this one.
     */
    CellEstimate estimateInRange(NeighborCell wifiScan, long lo, long hi, BitReader config) throws ModelException;

    CellEstimate estimateInRange(ElevationCell cellScan, long lo, long hi, BitReader config) throws ModelException;

    AccessPoint estimateAlternate(MacAddress branding, BitReader config) throws ModelException;

    AccessPoint estimate(MacAddress branding, BitReader config) throws ModelException;

    Pair<AccessPoint, Integer> candidatesWithScores(MacAddress branding, BitReader config) throws ModelException;
}
