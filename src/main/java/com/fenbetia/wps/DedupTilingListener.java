/*
 * Wraps a tiling listener so that the same index is not forwarded twice in a row, and reports a
 * stop once the index reaches the total. A stop, from completion or from the wrapped listener,
 * resets the task's tiling state and sets the last index back to -1, so the next index is not
 * treated as a repeat.
 */
package com.fenbetia.wps;

class DedupTilingListener implements TilingListener {
    final ConfiguredTask task;
    final TilingListener listener;
    private int lastIndex;

    DedupTilingListener(ConfiguredTask task, TilingListener listener) {
        this.task = task;
        this.listener = listener;
        this.lastIndex = -1;
    }

    @Override
    public WPSContinuation tilingCallback(int index, int total) {
        int flag = Location.loopFlag;
        WPSContinuation result = WPSContinuation.WPS_CONTINUE;
        boolean finished = index >= total;
        if (finished) {
            result = WPSContinuation.WPS_STOP;
        }
        // Example: index 3 arriving twice forwards only the first call; the second skips the
        // listener and returns WPS_CONTINUE.
        if ((!finished || flag != 0) && listener != null && lastIndex != index) {
            result = listener.tilingCallback(index, total);
        }
        if (result == WPSContinuation.WPS_STOP) {
            lastIndex = -1;
            task.tilingState.reset();
            if (flag == 0) {
                return result;
            }
        }
        lastIndex = index;
        return result;
    }
}
