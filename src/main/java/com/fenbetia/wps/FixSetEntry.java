package com.fenbetia.wps;

/**
 * A fix set together with two offsets and its source
 */
final class FixSetEntry {
    final FixSet fixSet;
    final int from;
    final int to;
    final FixSource source;

    FixSetEntry(FixSet fixSet, int from, int to, FixSource source) {
        this.fixSet = fixSet;
        this.from = from;
        this.to = to;
        this.source = source;
    }
}
