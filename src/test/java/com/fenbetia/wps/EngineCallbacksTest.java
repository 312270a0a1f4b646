/*
 * Tests three kinds of engine callbacks. RegistrationHandler records each outcome on its
 * RegistrationManager. DedupTilingListener passes each new tiling index to the wrapped listener
 * and drops repeats. It returns WPS_STOP at the end, or when the listener stops, and clears the
 * task's tiling cancel state then. DataSizeUpdater and DataSizeCallback pass the budget left after
 * the tick to the Engine's first and second TickListener, with 1 as the lowest value.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EngineCallbacksTest {

    @Test
    public void registrationHandlerReportsEachOutcome() {
        RegistrationManager manager = new RegistrationManager();
        // done clears checking and sets no status.
        new RegistrationHandler(manager).done();
        assertFalse(manager.checking);
        assertNull(manager.status);

        manager = new RegistrationManager();
        assertEquals(WPSContinuation.WPS_CONTINUE,
                new RegistrationHandler(manager).handleError(WPSReturnCode.WPS_ERROR_UNAUTHORIZED));
        assertFalse(manager.checking);
        assertEquals(WPSReturnCode.WPS_ERROR_UNAUTHORIZED, manager.status);

        new RegistrationHandler(manager).handleSuccess();
        assertEquals(WPSReturnCode.WPS_OK, manager.status);
    }

    @Test
    public void dedupTilingListenerSkipsRepeatsAndStopsAtTheEnd() {
        // run is empty because only the task's tilingState is used.
        ConfiguredTask task = new DefaultEnabledTask(null) {
            @Override
            public void run() {
            }
        };
        final List<Integer> heard = new ArrayList<Integer>();
        DedupTilingListener dedup = new DedupTilingListener(task, new TilingListener() {
            @Override
            public WPSContinuation tilingCallback(int index, int total) {
                heard.add(index);
                return index == 2 ? WPSContinuation.WPS_STOP : WPSContinuation.WPS_CONTINUE;
            }
        });
        // Cancelled beforehand, so the test can see which callbacks clear the state.
        task.tilingState.cancel();
        assertEquals(WPSContinuation.WPS_CONTINUE, dedup.tilingCallback(0, 3));
        // The repeated index 0 is not passed on, since heard has a single 0, yet it still answers
        // WPS_CONTINUE.
        assertEquals(WPSContinuation.WPS_CONTINUE, dedup.tilingCallback(0, 3));
        assertEquals(WPSContinuation.WPS_CONTINUE, dedup.tilingCallback(1, 3));
        assertTrue(task.tilingState.isCancelled());
        // Index 3 of 3 is the end: it answers WPS_STOP without calling the listener and clears the
        // cancel state.
        assertEquals(WPSContinuation.WPS_STOP, dedup.tilingCallback(3, 3));
        assertFalse(task.tilingState.isCancelled());
        // the end forgets the last index; a stop from the listener is passed back and resets too
        task.tilingState.cancel();
        // Index 1 reaches the listener again because the end forgot the last index.
        assertEquals(WPSContinuation.WPS_CONTINUE, dedup.tilingCallback(1, 3));
        assertEquals(WPSContinuation.WPS_STOP, dedup.tilingCallback(2, 3));
        assertFalse(task.tilingState.isCancelled());
        assertEquals(Arrays.asList(0, 1, 1, 2), heard);
    }

    @Test
    public void dataSizeCallbacksPassBudgetLeftOfAtLeastOne() {
        final List<Long> limits = new ArrayList<Long>();
        final List<Long> throttles = new ArrayList<Long>();
        // Limits records what DataSizeUpdater passes and throttles what DataSizeCallback passes.
        Engine engine = new Engine(new TickListener() {
            @Override
            public void onTick(long time) {
                limits.add(time);
            }
        }, new TickListener() {
            @Override
            public void onTick(long time) {
                throttles.add(time);
            }
        });
        new DataSizeUpdater(engine, 100L).onTick(30L);
        new DataSizeUpdater(engine, 100L).onTick(150L);
        new DataSizeCallback(engine, 100L).onTick(40L);
        new DataSizeCallback(engine, 100L).onTick(100L);
        // 100 - 30 gives 70; 100 - 150 is negative and becomes 1. For throttles, 100 - 40 gives
        // 60, and 100 - 100 is 0, which also becomes 1.
        assertEquals(Arrays.asList(70L, 1L), limits);
        assertEquals(Arrays.asList(60L, 1L), throttles);
    }
}
