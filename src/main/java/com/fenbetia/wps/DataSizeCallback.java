/*
 * Hands the engine's throttler the data allowance left under a fixed maximum on each tick.
 */
package com.fenbetia.wps;

class DataSizeCallback implements TickListener {
    DataSizeCallback(Engine engine, long maxDataSizeTotal) {
        this.engine = engine;
        this.maxDataSizeTotal = maxDataSizeTotal;
    }

    /*
     * @see com.fenbetia.wps.TickListener#onTick(long)
     */
    @Override
    public void onTick(long dataSizeTotal) {
        // Floored at 1: max 100, total 120 gives 1.
        engine.throttler.onTick(Math.max(maxDataSizeTotal - dataSizeTotal, 1));
    }

    final Engine engine;
    final long maxDataSizeTotal;
}
