/*
 * Tests FixSet: how its constructor sorts and deduplicates Wi-Fi and cell scans and picks the
 * fixes that lie near those scans, how merge, the inclusion and containment checks and equality
 * behave, and how atTime trims a set to a moment. The helpers build readings, cell scans and fixes
 * at millisecond offsets from one base time. The tests can therefore reason in small relative
 * numbers, negative ones included.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BuildFlags;
import com.fenbetia.CellScan;
import com.fenbetia.Reading;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FixSetTest {
    /**
     * Base time for every helper. Offsets such as -30000 ms still give a positive timestamp.
     */
    private static final long T0 = 1000000000L;

    private static BuildFlags t(long ms) {
        return new BuildFlags(T0 + ms);
    }

    private static Reading wifi(int ap, long ms) {
        // The ap digit becomes the last character of the address, so a single digit keeps six
        // two-character groups. Equal ap and ms give readings the set treats as duplicates.
        return new Reading("00:00:00:00:00:0" + ap, null, -60, t(ms), 0);
    }

    private static CellScan cell(long id, long ms) {
        return new CellScan(id, -80, t(ms));
    }

    private static LocationFix fix(long ms, int nSat) {
        // Every fix has the same position and accuracy, so only its time and satellite count
        // decide whether the set keeps it.
        return new LocationFix(t(ms), 45.0, 7.0, 10, nSat);
    }

    private static final List<Reading> NO_WIFI = Collections.emptyList();
    private static final List<CellScan> NO_CELLS = Collections.emptyList();

    @Test
    public void sortsScansAndKeepsFixesNearScans() {
        Reading a0 = wifi(1, 0), a5 = wifi(1, 5000), b0 = wifi(2, 0);
        CellScan c1 = cell(1, 0), c2 = cell(2, 0);
        // The scans span 0 to 5000 ms. The fixes with two satellites count as weak, and only
        // before and after are expected to survive. Of the two fixes at 10000 ms, after is kept,
        // not sameTime with six satellites.
        LocationFix tooEarly = fix(-20000, 4), before = fix(-10000, 4), weak = fix(-5000, 2),
                fewSats = fix(5000, 2),
                after = fix(10000, 4), sameTime = fix(10000, 6), later = fix(25000, 4),
                far = fix(100000, 5);

        // The inputs are unordered and hold duplicates: wifi(2, 0) equals b0, and cell(1, 0)
        // equals c1.
        FixSet set = new FixSet(Arrays.asList(b0, a5, wifi(2, 0), a0),
                Arrays.asList(c2, c1, cell(1, 0)),
                Arrays.asList(far, later, after, sameTime, fewSats, weak, before, tooEarly));

        // Ordered by address and then by time: a5, at 5000 ms, sorts before b0, at 0 ms, because
        // ap 1 comes before ap 2. The duplicate of b0 is gone.
        assertEquals(Arrays.asList(a0, a5, b0), set.getWifiScans());
        assertEquals(Arrays.asList(c1, c2), set.getCellScans());
        // the last good fix before the scans and the closest good one after them
        assertEquals(Arrays.asList(before, after), set.getFixes());
        // Seven is 3 Wi-Fi scans + 2 cell scans + 2 kept fixes.
        assertEquals(7, set.size());
        assertTrue(set.hasScans());
        // Cell scans alone count as scans.
        assertTrue(new FixSet(NO_WIFI, Arrays.asList(c1)).hasScans());
        // A good fix 30 s before the only scan is too far away to keep, as is tooEarly at 20 s
        // above.
        assertTrue(new FixSet(Arrays.asList(a0), NO_CELLS, fix(-30000, 4)).getFixes().isEmpty());

        // With no scans, even a good fix is dropped, so the size is 0.
        FixSet noScans = new FixSet(NO_WIFI, NO_CELLS, after);
        assertTrue(noScans.getFixes().isEmpty());
        assertFalse(noScans.hasScans());
        assertEquals(0, noScans.size());
    }

    @Test
    public void mergeHoldsBothSetsAndComparesContents() {
        Reading a0 = wifi(1, 0), b20 = wifi(2, 20000);
        CellScan c1 = cell(1, 0), c20 = cell(2, 20000);
        LocationFix f10 = fix(10000, 4), f30 = fix(30000, 4);
        FixSet a = new FixSet(Arrays.asList(a0), Arrays.asList(c1), f10);
        FixSet b = new FixSet(Arrays.asList(b20), Arrays.asList(c20), f30);

        // merge joins both sets' scans and fixes, each in time order.
        FixSet merged = a.merge(b);
        assertEquals(Arrays.asList(a0, b20), merged.getWifiScans());
        assertEquals(Arrays.asList(c1, c20), merged.getCellScans());
        assertEquals(Arrays.asList(f10, f30), merged.getFixes());
        // a later set without cell scans keeps this set's cells and the fix near them
        FixSet withCells = new FixSet(NO_WIFI, Arrays.asList(c1), f10).merge(new FixSet());
        assertEquals(Arrays.asList(c1), withCells.getCellScans());
        assertEquals(Arrays.asList(f10), withCells.getFixes());

        // Same contents in reverse order; the constructor sorts them, so includes can match them.
        FixSet again = new FixSet(Arrays.asList(wifi(2, 20000), wifi(1, 0)),
                Arrays.asList(cell(2, 20000), cell(1, 0)), Arrays.asList(f30, f10));
        assertTrue(merged.includes(again));
        assertTrue(merged.includes(b));
        // includes is not symmetric: the smaller set does not include the merged one.
        assertFalse(b.includes(merged));
        assertFalse(a.includes(b));
        assertTrue(merged.containsWifiScans(Arrays.asList(a0)));
        assertFalse(a.containsWifiScans(merged.getWifiScans()));
        assertFalse(a.containsCellScans(merged.getCellScans()));
        // the fixes passed in must end this set's fixes
        assertTrue(merged.containsFixes(Arrays.asList(f30)));
        assertFalse(merged.containsFixes(Arrays.asList(f10)));
        // Matching compares times too, so a cell scan at 25000 ms does not match the one at 20000
        // ms.
        assertTrue(merged.containsCellScans(Arrays.asList(cell(1, 0), cell(2, 20000))));
        assertFalse(merged.containsCellScans(Arrays.asList(c1, cell(2, 25000))));
        assertTrue(merged.containsWifiScans(Arrays.asList(wifi(1, 0), wifi(2, 20000))));
        assertFalse(merged.containsWifiScans(Arrays.asList(a0, wifi(3, 20000))));
        assertTrue(merged.containsFixes(Arrays.asList(f10, f30)));
        // A fix that differs from f30 only in its satellite count is not matched.
        assertFalse(merged.containsFixes(Arrays.asList(f10, fix(30000, 5))));
        assertTrue(merged.hasSameFixes(again));
        assertFalse(merged.hasSameFixes(a));

        // equality ignores fixes; equal sets hash alike, also when they hold only cells
        FixSet withoutFixes = new FixSet(again.getWifiScans(), again.getCellScans());
        assertEquals(merged, withoutFixes);
        assertEquals(merged.hashCode(), withoutFixes.hashCode());
        // A reading whose address is written without separators and has a second argument of "x"
        // still equals a0. Address form and that argument do not affect equality or the hash.
        FixSet written = new FixSet(Arrays.asList(new Reading("000000000001", "x", -60, t(0), 0)));
        assertEquals(new FixSet(Arrays.asList(a0)), written);
        assertEquals(new FixSet(Arrays.asList(a0)).hashCode(), written.hashCode());
        FixSet cells = new FixSet(NO_WIFI, Arrays.asList(cell(2, 0)));
        assertEquals(cells, new FixSet(NO_WIFI, Arrays.asList(cell(2, 0))));
        assertEquals(cells.hashCode(), new FixSet(NO_WIFI, Arrays.asList(cell(2, 0))).hashCode());
        assertNotEquals(merged, a);
        // Cell sets that differ by 1 ms in scan time are not equal.
        assertNotEquals(cells, new FixSet(NO_WIFI, Arrays.asList(cell(2, 1))));
        // Comparing with another type gives false rather than throwing.
        assertFalse(merged.equals("merged"));
    }

    @Test
    public void atTimeKeepsWifiScansWithinLatencyOfTheOldest() {
        Reading w0 = wifi(1, 0), w5 = wifi(2, 5000);
        CellScan c0 = cell(1, 0);
        LocationFix f10 = fix(10000, 4);
        // Wi-Fi scans at 0, 5 and 15 s, cell scans at 0 and 40 s, and one fix at 10 s.
        FixSet set = new FixSet(Arrays.asList(w0, w5, wifi(3, 15000)),
                Arrays.asList(c0, cell(2, 40000)), f10);

        // At 8 s the Wi-Fi scan and the cell scan taken after that time are left out.
        FixSet near = set.atTime(t(8000));
        assertEquals(Arrays.asList(w0, w5), near.getWifiScans());
        assertEquals(Arrays.asList(c0), near.getCellScans());
        assertEquals(Arrays.asList(f10), near.getFixes());
        // The bound is inclusive: exactly the latency after the oldest scan still keeps both early
        // Wi-Fi scans.
        assertEquals(2, set.atTime(t(WpsSettings.getWifiLatency())).getWifiScans().size());

        // One millisecond past the latency empties the Wi-Fi scans, while the cell scan and the
        // fix stay.
        FixSet late = set.atTime(t(WpsSettings.getWifiLatency() + 1));
        assertTrue(late.getWifiScans().isEmpty());
        assertEquals(Arrays.asList(c0), late.getCellScans());
        assertEquals(Arrays.asList(f10), late.getFixes());
    }
}
