package com.fenbetia.wps;

import com.fenbetia.CellKey;

/**
 * The estimated place of a cell tower
 */
public final class CellEstimate {
    private final CellKey cell;
    private final Location location;
    private final int extra;

    CellEstimate(CellKey cell, Location location) {
        this(cell, location, 0);
    }

    CellEstimate(CellKey cell, Location location, int extra) {
        this.cell = cell;
        this.location = location;
        this.extra = extra;
    }

    public CellKey getCell() {
        return cell;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * @return how far the found record's key lies above the low bound of the lookup
     */
    public int getExtra() {
        return extra;
    }
}
