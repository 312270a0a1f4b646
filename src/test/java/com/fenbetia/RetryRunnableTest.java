/*
 * Tests that RetryRunnable given true raises the loader's count to 1 and runs the load once, and
 * that given false it leaves the count at 0 without running the load again.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class RetryRunnableTest {

    @Test
    public void retryRunsLoadAgainOnlyWhenAsked() {
        final AtomicInteger loads = new AtomicInteger();
        RetryLoader loader = new RetryLoader(new Runnable() {
            @Override
            public void run() {
                loads.incrementAndGet();
            }
        }, 2);
        new RetryRunnable(loader, true).run();
        assertEquals(1, loader.count);
        assertEquals(1, loads.get());
        // With false the load counter stays at 1, so no second load ran.
        new RetryRunnable(loader, false).run();
        assertEquals(0, loader.count);
        assertEquals(1, loads.get());
    }
}
