package com.fenbetia.wps;

import com.fenbetia.Clock;
import com.fenbetia.ScanEntry;

import java.util.Comparator;

/**
 * Compares {@link ScanEntry}s according to their values
 */
final class EntryComparator implements Comparator<ScanEntry> {
    @Override
    public int compare(ScanEntry lhs, ScanEntry rhs) {
        return Clock.COMPARATOR.compare(lhs.value, rhs.value);
    }
}
