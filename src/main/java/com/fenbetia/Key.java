/*
 * Wraps a long as a comparable, hashable key. Ordering is signed long order, and two keys are
 * equal exactly when their values are, so equal keys compare as zero and share a hash.
 */
package com.fenbetia;

/**
 * The key of a {@link Keyed} value.
 */
public final class Key implements Comparable<Key> {
    private final long value;

    public Key(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    @Override
    public int compareTo(Key o) {
        // Signed comparison: a key of -1 sorts before a key of 0.
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && ((Key) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
