/*
 * Tests the predicates, mappers, time filters and comparators used to match and rank location
 * fixes. Each entry pairs a FixSet of wifi readings and cell scans with a LocationFix. Filters are
 * applied through CollectionUtils.filter, and a list is kept in order. The two comparators differ:
 * LocationFixComparator ignores time and treats coordinates within a small tolerance as equal,
 * while LocationComparator compares time first and coordinates exactly.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BuildFlags;
import com.fenbetia.CellScan;
import com.fenbetia.Clock;
import com.fenbetia.CollectionUtils;
import com.fenbetia.Pair;
import com.fenbetia.Reading;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FixMatchingTest {
    /**
     * Base time; t(ms) gives a time this many milliseconds from it, and negative values are
     * earlier.
     */
    private static final long T0 = 1000000000L;

    private static BuildFlags t(long ms) {
        return new BuildFlags(T0 + ms);
    }

    private static LocationFix fix(long ms, double lat, double lon, int hpe, int nSat) {
        return new LocationFix(t(ms), lat, lon, hpe, nSat);
    }

    /**
     * Access points are given as single digits so each becomes a well-formed MAC ending in that
     * digit. Every fix sits at 45, 7 with hpe 10 and no satellites.
     */
    private static Map.Entry<FixSet, LocationFix> entry(long ms, int[] aps, long... cells) {
        List<Reading> wifi = new ArrayList<Reading>();
        for (int ap : aps)
            wifi.add(new Reading("00:00:00:00:00:0" + ap, null, -60, t(ms), 0));
        List<CellScan> cellScans = new ArrayList<CellScan>();
        for (long cell : cells)
            cellScans.add(new CellScan(cell, -80, t(ms)));
        return new AbstractMap.SimpleEntry<FixSet, LocationFix>(new FixSet(wifi, cellScans),
                fix(ms, 45.0, 7.0, 10, 0));
    }

    /**
     * Collects the elements that pass a predicate into a list, in order.
     */
    private static <T> List<T> keep(List<T> list, com.fenbetia.ElementPredicate<? super T> p) {
        return CollectionUtils.toList(CollectionUtils.filter(list, p));
    }

    @Test
    public void predicatesKeepMatchingEntries() {
        // The reference has access points 1 to 4 and cells 1 and 2.
        FixSet reference = entry(0, new int[] {1, 2, 3, 4}, 1, 2).getKey();
        // scans of the same cells and access points at other times still match
        Map.Entry<FixSet, LocationFix> same = entry(5000, new int[] {1, 2, 3}, 1, 2),
                shared = entry(0, new int[] {1, 5}, 2, 3),
                fewer = entry(0, new int[] {}, 1),
                other = entry(0, new int[] {6}, 3);
        other.getValue().usable = false;
        List<Map.Entry<FixSet, LocationFix>> entries = Arrays.asList(same, shared, fewer, other);

        // fewer is not kept, though its one cell is in the reference and it has no access points.
        assertEquals(Arrays.asList(same), keep(entries, new SubsetFilter(reference)));
        // other, with access point 6 and cell 3, shares nothing with the reference and is the only
        // entry dropped.
        assertEquals(Arrays.asList(same, shared, fewer), keep(entries, new OverlapFilter(reference)));
        // 3 of 4 access points is 0.75; 1 of 5 is 0.2
        assertEquals(Arrays.asList(same), keep(entries, new MatchFilter(reference, 0.75f)));
        // shared's ratio of 1 in 5 passes a threshold of 0.2, so the threshold is inclusive.
        assertEquals(Arrays.asList(same, shared), keep(entries, new MatchFilter(reference, 0.2f)));

        List<Map.Entry<FixSet, LocationFix>> usable = new ArrayList<Map.Entry<FixSet, LocationFix>>(entries);
        // Every usable entry is removed, leaving only other, whose usable was set to false.
        CollectionUtils.removeIf(usable, new StatusEntryPredicate(new FixCache()));
        assertEquals(Arrays.asList(other), usable);
    }

    @Test
    public void mappersPairTheCounts() {
        Map.Entry<FixSet, LocationFix> e = entry(0, new int[] {1}, 1);
        e.getValue().nAP = 5;
        e.getValue().nCell = 2;
        e.getValue().nLac = 1;
        assertEquals(Pair.of(1, -5), new CellKeyMapper(new FixCache()).apply(e));
        // NapCellPairMapper pairs nAP with nCell, giving (5, 2); NcellNapPairMapper gives the
        // reverse, (2, 5).
        assertEquals(Pair.of(5, 2), new NapCellPairMapper().apply(e));
        assertEquals(Pair.of(2, 5), new NcellNapPairMapper().apply(e));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void timeFiltersKeepRecentAndLeadingFixes() {
        LocationFix now = fix(0, 0, 0, 10, 4), young = fix(-500, 0, 0, 10, 4),
                edge = fix(-1000, 0, 0, 10, 4), old = fix(-5000, 0, 0, 10, 4),
                older = fix(-9000, 0, 0, 10, 4), future = fix(2000, 0, 0, 10, 4);
        List<Clock> fixes = Arrays.<Clock> asList(future, now, young, edge, old, older);

        // the window's bound is inclusive; later times pass
        assertEquals(Arrays.asList(future, now, young, edge),
                keep(fixes, new RecentTimeFilter(t(0), 1000)));

        // the first minEntries pass, then each fix younger than maxAge lets the next one pass
        List<Clock> newestFirst = Arrays.<Clock> asList(now, young, old, older, edge);
        // now passes as the first entry. now and young are each under 1000 ms old, so young and
        // then old pass. old is 5000 ms old, so older is dropped, and edge after it is dropped as
        // well.
        assertEquals(Arrays.asList(now, young, old),
                keep(newestFirst, new EntryFilter(new EntryCache(), 1, t(0), 1000)));
        // With minEntries 4 the first four pass regardless of age; older is 9000 ms old, so edge
        // is still dropped.
        assertEquals(Arrays.asList(now, young, old, older),
                keep(newestFirst, new EntryFilter(new EntryCache(), 4, t(0), 10)));
        assertEquals(Arrays.asList(old, older),
                keep(Arrays.<Clock> asList(old, older, now), new EntryFilter(new EntryCache(), 2, t(0), 1000)));
    }

    @Test
    public void locationFixComparatorTreatsNearbyCoordinatesAsEqual() {
        LocationFixComparator c = new LocationFixComparator();
        LocationFix base = fix(0, 45.0, 7.0, 20, 4);
        // Differences of 0.0000005 in each coordinate compare as equal, even 9000 ms apart, so
        // time is not compared.
        assertEquals(0, c.compare(base, fix(9000, 45.0000005, 6.9999995, 20, 4)));
        // Outside the tolerance, the fix with the higher latitude or longitude sorts after.
        assertTrue(c.compare(base, fix(0, 45.000002, 7.0, 20, 4)) < 0);
        assertTrue(c.compare(base, fix(0, 45.0, 6.999998, 20, 4)) > 0);
        // Both of these fixes change hpe and nSat together, so neither case isolates one field.
        assertTrue(c.compare(base, fix(0, 45.0, 7.0, -1, 9)) > 0);
        assertTrue(c.compare(base, fix(0, 45.0, 7.0, 30, 1)) < 0);
        assertTrue(c.compare(base, fix(0, 45.0, 7.0, 20, 5)) < 0);
        LocationFix moreAps = fix(0, 45.0, 7.0, 20, 4);
        moreAps.nAP = 3;
        assertTrue(c.compare(base, moreAps) < 0);
        LocationFix scored = fix(0, 45.0, 7.0, 20, 4);
        scored.score = 0.5f;
        assertTrue(c.compare(base, scored) < 0);
        // A null fix sorts before any fix.
        assertTrue(c.compare(null, base) < 0);

        List<LocationFix> sorted = new ArrayList<LocationFix>(Arrays.asList(scored, moreAps, base));
        Collections.sort(sorted, c);
        // moreAps, with nAP 3, sorts after scored, with score 0.5, so the two fields are not equal
        // in weight.
        assertEquals(Arrays.asList(base, scored, moreAps), sorted);
    }

    @Test
    public void locationComparatorOrdersByTimeThenPlaceAndDetail() {
        LocationComparator c = new LocationComparator();
        LocationFix base = fix(0, 45.0, 7.0, 20, 4);
        assertEquals(0, c.compare(base, fix(0, 45.0, 7.0, 20, 4)));
        // One millisecond later outweighs a very different place, so time is compared before
        // coordinates.
        assertTrue(c.compare(base, fix(1, 10.0, 1.0, 20, 0)) < 0);
        // exact coordinates: no tolerance here
        assertTrue(c.compare(base, fix(0, 45.0000005, 7.0, 20, 4)) < 0);
        assertTrue(c.compare(base, fix(0, 45.0, 6.9999995, 20, 4)) > 0);
        // Fewer satellites sort after, the reverse of LocationFixComparator.
        assertTrue(c.compare(base, fix(0, 45.0, 7.0, 20, 3)) > 0);
        LocationFix high = fix(0, 45.0, 7.0, 20, 4);
        high.altitude = 100;
        assertTrue(c.compare(base, high) < 0);
        LocationFix fast = fix(0, 45.0, 7.0, 20, 4);
        fast.setSpeed(3);
        assertTrue(c.compare(base, fast) < 0);
        // An hpe of 5 sorts before base's 20.
        assertTrue(c.compare(base, fix(0, 45.0, 7.0, 5, 4)) > 0);

        List<LocationFix> sorted = new ArrayList<LocationFix>(Arrays.asList(fast, high, base));
        Collections.sort(sorted, c);
        // fast sorts before high, though each differs from base in a single field.
        assertEquals(Arrays.asList(base, fast, high), sorted);
    }
}
