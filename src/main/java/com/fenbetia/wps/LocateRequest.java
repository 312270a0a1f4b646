package com.fenbetia.wps;

/**
 * Which tiles to locate: the zoom level and how many tiles around the fix.
 */
final class LocateRequest {
    final int zoom;
    final int tileCount;

    LocateRequest(int zoom, int tileCount) {
        this.zoom = zoom;
        this.tileCount = tileCount;
    }
}
