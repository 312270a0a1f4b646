package com.fenbetia.wps;

class LocationSnapshot {
    LocationSnapshot(Location location, int[] satelliteIds, int satelliteCount) {
        this.location = location;
        this.satelliteIds = satelliteIds;
        this.satelliteCount = satelliteCount;
    }

    LocationSnapshot(LocationSnapshot other) {
        this(other.location, other.satelliteIds, other.satelliteCount);
    }

    final Location location;
    final int[] satelliteIds;
    final int satelliteCount;
}
