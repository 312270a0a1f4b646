package com.fenbetia;

import java.util.Comparator;

/**
 * Orders Wi-Fi readings by access point alone, so readings of one access point compare equal.
 */
public final class ReadingEquality implements Comparator<Reading> {
    public static final ReadingEquality INSTANCE = new ReadingEquality();

    private ReadingEquality() {
    }

    @Override
    public int compare(Reading a, Reading b) {
        return a.getMacAddress().compareTo(b.getMacAddress());
    }
}
