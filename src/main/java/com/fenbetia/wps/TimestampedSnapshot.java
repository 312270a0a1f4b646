package com.fenbetia.wps;

/**
 * LocationSnapshot copy that carries an array of timestamps.
 */
class TimestampedSnapshot extends LocationSnapshot {
    final long[] timestamps;

    TimestampedSnapshot(LocationSnapshot axes,
                        long[] _timestamps)
    {
        super(axes);
        timestamps = _timestamps;
    }
}
