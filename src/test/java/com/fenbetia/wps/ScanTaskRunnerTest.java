/*
 * Tests ScanTaskRunner's two workers. startScan reads a cache entry's file and hands its bytes to
 * onData, or reports onError when the file cannot be read. startLocate turns the latest location
 * fix into tile cache entries passed to onResults. Recorder moves each callback into blocking
 * queues that the test thread polls with timeouts. Recorder can also hold a worker inside a
 * callback, so the test can check that shutdown interrupts and joins both workers and that both
 * start methods return false meanwhile.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenbetia.BuildFlags;
import com.fenbetia.CellScan;
import com.fenbetia.GeoCalc;
import com.fenbetia.Reading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScanTaskRunnerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Recorder listener = new Recorder();
    /**
     * The last two arguments are the two timeouts that the later test compares for primary and
     * secondary entries.
     */
    private ScanTaskRunner runner = new ScanTaskRunner(null, 100L, 200L, listener);

    @Test
    public void workersReportScanDataAndTilesAroundLatestFix() throws Exception {
        File file = folder.newFile("tile");
        Files.write(file.toPath(), new byte[] { 1, 2, 3 });
        assertTrue(runner.startScan(CacheEntry.create("k", 7, 0L, RecordType.AP, false, file.getPath()), 50));
        // The key, the file's three bytes, a bytesRemaining of 3, and the 7 given to create
        // returned as the id.
        assertEquals("k[1, 2, 3]3/7", listener.data.poll(10, TimeUnit.SECONDS));

        // Level 2 and 4 are also passed to tileKeysNear below.
        assertTrue(runner.startLocate(new LocateRequest(2, 4), readings(), true, false, false));
        List<CacheEntry> added = listener.results.poll(10, TimeUnit.SECONDS);
        // The tile comes from the fix at 21000, which is the latest, not from the earlier fix at
        // 10.5, 20.5.
        long key = GeoCalc.tileKey(50.25, 8.75, 2);
        List<String> expected = new ArrayList<String>();
        expected.add(Long.toString(key));
        // Expected order is the fix's own tile first, then its neighbours in the order
        // tileKeysNear returns them.
        for (long tile : GeoCalc.tileKeysNear(key, 2, 4)) {
            expected.add(Long.toString(tile));
        }
        List<String> details = new ArrayList<String>();
        for (CacheEntry entry : added) {
            details.add(entry.getDetail());
            assertEquals(2, entry.getLevel());
            // Each tile entry takes the time of the fix it came from.
            assertEquals(21000L, entry.getTime());
        }
        assertEquals(expected, details);
        runner.shutdown();
    }

    @Test
    public void unreadableFileMissingReadingsAndTimeoutRule() throws Exception {
        String missing = new File(folder.getRoot(), "missing").getPath();
        assertTrue(runner.startScan(CacheEntry.create("k", 1, 0L, RecordType.AP, false, missing), 50));
        // onError concatenates the error code with the entry name, so the expected text is
        // WPS_ERROR's ordinal followed by k.
        assertEquals(WPSReturnCode.WPS_ERROR.ordinal() + "k", listener.data.poll(10, TimeUnit.SECONDS));

        // readings are dropped unless an indoor or outdoor location is asked for
        assertTrue(runner.startLocate(new LocateRequest(2, 4), readings(), false, false, true));
        assertEquals(Collections.emptyList(), listener.results.poll(10, TimeUnit.SECONDS));
        // readings without fixes give no tiles
        FixSet noFixes = new FixSet(readings().getWifiScans());
        assertTrue(runner.startLocate(new LocateRequest(2, 4), noFixes, true, true, false));
        assertEquals(Collections.emptyList(), listener.results.poll(10, TimeUnit.SECONDS));
        runner.shutdown();

        // a secondary (prefixed) entry needs the second timeout, a primary one the first
        runner = new ScanTaskRunner(null, 0L, 200L, listener);
        // The prefixed entry is accepted because the second timeout is still 200.
        assertTrue(runner.startScan(CacheEntry.create("p", 1, 0L, RecordType.AP, true, missing), 50));
        try {
            runner.startScan(CacheEntry.create("k", 1, 0L, RecordType.AP, false, missing), 50);
            fail();
        } catch (AssertionError expected) {
        }
        runner.shutdown();
    }

    /**
     * The timeout bounds the test, since each held callback sleeps for 15 seconds.
     */
    @Test(timeout = 20000)
    public void shutdownCancelsAndJoinsBothWorkersAndRefusesMeanwhile() throws Exception {
        File file = folder.newFile("tile");
        // A count of two makes await return only once both workers are inside a callback.
        listener.block = new CountDownLatch(2);
        assertTrue(runner.startScan(CacheEntry.create("k", 7, 0L, RecordType.AP, false, file.getPath()), 50));
        assertTrue(runner.startLocate(new LocateRequest(2, 1), readings(), true, true, false));
        assertTrue(listener.block.await(10, TimeUnit.SECONDS));
        // Shutdown interrupts both sleeping callbacks. Each one waits 200 ms, then tries both
        // start methods, so four refusals are recorded before the joins return.
        runner.shutdown();
        // each worker was woken and had finished, refused while shutting down, when shutdown returned
        assertEquals(Arrays.asList(false, false, false, false), listener.refused);

        listener.block = null;
        // After shutdown the runner accepts work again, and with no latch set, onResults returns
        // at once.
        assertTrue(runner.startLocate(new LocateRequest(2, 1), readings(), true, true, false));
        assertEquals(2, listener.results.poll(10, TimeUnit.SECONDS).size());
        runner.shutdown();
    }

    /**
     * The readings are at 1000 and 20000, and the fixes at 2000 and 21000. The fix at 21000 is the
     * latest and sets the tile.
     */
    private static FixSet readings() {
        return new FixSet(
                Arrays.asList(new Reading("00:11:22:33:44:55", null, -60, new BuildFlags(1000L), 0),
                        new Reading("00:11:22:33:44:66", null, -70, new BuildFlags(20000L), 1)),
                Collections.<CellScan>emptyList(),
                Arrays.asList(new LocationFix(new BuildFlags(2000L), 10.5, 20.5, 30, 4),
                        new LocationFix(new BuildFlags(21000L), 50.25, 8.75, 30, 4)));
    }

    private class Recorder implements ScanDataListener {
        /**
         * These are blocking queues, so worker threads can hand results to the test thread, which
         * polls with a timeout.
         */
        final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
        final BlockingQueue<List<CacheEntry>> results = new LinkedBlockingQueue<List<CacheEntry>>();
        final List<Boolean> refused = Collections.synchronizedList(new ArrayList<Boolean>());
        /**
         * The field is volatile because the test thread sets and clears it while worker threads
         * read it in hold.
         */
        volatile CountDownLatch block;

        @Override
        public void onResults(List<CacheEntry> added, List<CacheEntry> removed, boolean complete,
                List<CacheEntry> expired) {
            results.add(added);
            hold();
        }

        @Override
        public void onData(CacheEntry entry, InputStream stream, long bytesRemaining, int id) {
            try {
                data.add(entry.getKey() + Arrays.toString(stream.readAllBytes()) + bytesRemaining + "/" + id);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            hold();
        }

        @Override
        public void onError(int errorCode, String name) {
            data.add(errorCode + name);
        }

        @Override
        public void onWarning(int errorCode, String name) {
            data.add("warning");
        }

        private void hold() {
            // The field is read once into a local, so clearing it concurrently cannot null the
            // latch between the check and countDown.
            CountDownLatch latch = block;
            if (latch == null) {
                return;
            }
            latch.countDown();
            try {
                // Keeps the worker busy until shutdown interrupts it.
                Thread.sleep(15000L);
            } catch (InterruptedException e) {
                // finish late, so that only a join sees the refusals
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException again) {
                }
                // An empty path is enough here, since only the returned flag is recorded.
                refused.add(runner.startScan(CacheEntry.create("k", 1, 0L, RecordType.AP, false, ""), 50));
                refused.add(runner.startLocate(new LocateRequest(2, 1), readings(), true, true, false));
            }
        }
    }
}
