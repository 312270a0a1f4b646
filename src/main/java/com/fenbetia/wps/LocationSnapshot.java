/*
 * Bundles a location, an int array and a key offset.
 */
package com.fenbetia.wps;

class LocationSnapshot {
    LocationSnapshot(Location location, int[] values, int keyOffset) {
        this.location = location;
        this.values = values;
        this.keyOffset = keyOffset;
    }

    LocationSnapshot(LocationSnapshot other) {
        // Copies share the other snapshot's values array rather than a clone.
        this(other.location, other.values, other.keyOffset);
    }

    final Location location;
    final int[] values;
    final int keyOffset;
}
