package com.fenbetia;

/**
 * A cell tower looked up among the neighbours in a local model.
 */
public class NeighborCell extends CellKey {
    public NeighborCell(long id) {
        super(id);
    }
}
