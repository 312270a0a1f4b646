package com.fenbetia;

/**
 * Identifies a cell tower in a local model.
 */
public class CellKey {
    private final long id;

    public CellKey(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
