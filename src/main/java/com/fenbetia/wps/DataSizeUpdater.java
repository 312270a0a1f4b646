/*
 * On each tick, passes the engine's limiter the data allowance left under a fixed maximum.
 */
package com.fenbetia.wps;

class DataSizeUpdater implements TickListener {
    DataSizeUpdater(Engine engine, long maxDataSizeTotal) {
        this.engine = engine;
        this.maxDataSizeTotal = maxDataSizeTotal;
    }

    /*
     * @see com.fenbetia.wps.TickListener#onTick(long)
     */
    @Override
    public void onTick(long dataSizeTotal) {
        // Never below 1: max 50, total 50 gives 1.
        engine.limiter.onTick(Math.max(maxDataSizeTotal - dataSizeTotal, 1));
    }

    final Engine engine;
    final long maxDataSizeTotal;
}
