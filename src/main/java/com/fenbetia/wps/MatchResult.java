package com.fenbetia.wps;

/**
 * A record found in a table of a local model, with the table's scores
 */
final class MatchResult {
    final Location location;
    final int[] values;
    final int keyOffset;
    final long[] scores;

    MatchResult(LocationSnapshot snapshot, long[] scores) {
        this.location = snapshot.location;
        this.values = snapshot.values;
        this.keyOffset = snapshot.keyOffset;
        this.scores = scores;
    }
}
