package com.fenbetia;

/**
 * A cell tower looked up among the elevations in a local model.
 */
public class ElevationCell extends CellKey {
    public ElevationCell(long id) {
        super(id);
    }
}
