package com.fenbetia.wps;

/**
 * Hands the data budget left to its limiter and throttler.
 */
class Engine {
    final TickListener limiter;
    final TickListener throttler;

    Engine(TickListener limiter, TickListener throttler) {
        this.limiter = limiter;
        this.throttler = throttler;
    }
}
