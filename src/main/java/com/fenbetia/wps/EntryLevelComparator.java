package com.fenbetia.wps;

import com.fenbetia.ScanEntry;

import java.util.Comparator;

/**
 * Compares {@link ScanEntry}s according to the levels of their values
 */
final class EntryLevelComparator implements Comparator<ScanEntry> {
    @Override
    public int compare(ScanEntry lhs, ScanEntry rhs) {
        return lhs.value.getLevel() > rhs.value.getLevel() ? 1
                : lhs.value.getLevel() < rhs.value.getLevel() ? -1 : 0;
    }
}
