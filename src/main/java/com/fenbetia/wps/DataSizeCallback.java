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
        long available = Math.max(maxDataSizeTotal - dataSizeTotal, 1);
        engine.throttler.onTick(available);
    }

    final Engine engine;
    final long maxDataSizeTotal;
}
