/*
 * Holds one cell reading, made of a cell id wrapped in a Key, a signal level and a time. compareTo
 * delegates to SCAN_COMPARATOR, so natural order and the explicit comparator always agree. getKey
 * and getCellId return the same Key object.
 */
package com.fenbetia;

import java.util.Comparator;

/**
 * A cell reading: a cell seen at some level at some time.
 */
public final class CellScan implements Keyed, Clock, Comparable<CellScan> {

    /** Orders cell readings by cell, then by time */
    public static final Comparator<CellScan> SCAN_COMPARATOR = new Comparator<CellScan>() {
        @Override
        public int compare(CellScan a, CellScan b) {
            int r = a.key.compareTo(b.key);
            // Time only breaks ties between readings of one cell; for cells 5 and 7 the result is
            // negative whatever their times.
            return r != 0 ? r : a.time.compareTo(b.time);
        }
    };

    private final Key key;
    private final int level;
    private final BuildFlags time;

    public CellScan(long cellId, int level, BuildFlags time) {
        this.key = new Key(cellId);
        this.level = level;
        this.time = time;
    }

    @Override
    public Key getKey() {
        return key;
    }

    public Key getCellId() {
        return key;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public BuildFlags getTime() {
        return time;
    }

    @Override
    public int compareTo(CellScan other) {
        return SCAN_COMPARATOR.compare(this, other);
    }
}
