/*
 * Contract for turning a cell identifier or a device MAC address, read against a BitReader, into a
 * CellEstimate or an AccessPoint. The range variants also take lo and hi bounds, and
 * candidatesWithScores pairs an access point with an integer score.
 */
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
    CellEstimate estimate(CellKey cell, BitReader buf) throws ModelException;

    CellEstimate estimateInRange(NeighborCell neighbor, long lo, long hi, BitReader buf) throws ModelException;

    CellEstimate estimateInRange(ElevationCell elevation, long lo, long hi, BitReader buf) throws ModelException;

    AccessPoint estimateAlternate(MacAddress mac, BitReader buf) throws ModelException;

    AccessPoint estimate(MacAddress mac, BitReader buf) throws ModelException;

    Pair<AccessPoint, Integer> candidatesWithScores(MacAddress mac, BitReader buf) throws ModelException;
}
