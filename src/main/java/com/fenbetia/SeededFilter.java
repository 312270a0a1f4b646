package com.fenbetia;

/**
 * Accepts the clocks whose times lie within a span of a seed time.
 */
final class SeededFilter implements ElementPredicate<Clock> {
    private final BuildFlags seed;
    private final long span;

    SeededFilter(BuildFlags seed, long span) {
        this.seed = seed;
        this.span = span;
    }

    @Override
    public boolean accept(Clock clock) {
        return Math.abs(seed.millisUntil(clock.getTime())) <= span;
    }
}
