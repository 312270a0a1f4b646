package com.fenbetia.wps;

/**
 * Hears the progress of a tiling
 */
public interface TilingListener {
    /**
     * @param index the tile just done
     * @param total the number of tiles
     * @return whether to go on
     */
    WPSContinuation tilingCallback(int index, int total);
}
