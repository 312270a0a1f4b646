package com.fenbetia.wps;

import com.fenbetia.CellKey;

/**
 * The estimated place of a cell tower, and how far the found record's key lies above the low
 * bound of the lookup
 */
public final class CellEstimate {
    final CellKey cell;
    final Location location;
    final int keyOffset;

    CellEstimate(CellKey cell, Location location) {
        this(cell, location, 0);
    }

    CellEstimate(CellKey cell, Location location, int keyOffset) {
        this.cell = cell;
        this.location = location;
        this.keyOffset = keyOffset;
    }
}
