/*
 * Tests how CacheEntry builds keys and which accessors each factory supports, how keys overlap by
 * prefix, how entries sort by level, and the active and enabled filters. create gives a detail but
 * no head or tail; createWithDetail and createRaw give a tail but no detail. It also tests two
 * caches built on entries: RecentScanCache, bounded by entry count, and ListCache, bounded by a
 * time window. EnabledFilter reads the static CacheEntry.enabled flag, so that test restores the
 * flag in finally.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BuildFlags;
import com.fenbetia.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class CacheEntryTest {

    /**
     * An AP entry with level 1, time 0 and flag false, whose key doubles as its detail.
     */
    private static CacheEntry entry(String key) {
        return CacheEntry.create(key, 1, 0L, RecordType.AP, false, key);
    }

    @Test
    public void entriesCarryKeyLevelTypeAndDetail() {
        CacheEntry parsed = CacheEntry.create("1234", 3, 99L, RecordType.GSM, true, "/data/1234");
        // the prefix is a blank hidden string; a cell type is spelled before the key
        assertEquals("GSM1234", parsed.getKey());
        // An AP type puts nothing before the key, unlike GSM.
        assertEquals("1234", CacheEntry.create("1234", 3, 99L, RecordType.AP, true, "").getKey());
        assertEquals(3, parsed.getLevel());
        assertEquals(RecordType.GSM, parsed.getType());
        assertEquals("/data/1234", parsed.getDetail());
        // Accessors that do not apply to an entry throw rather than return null.
        assertThrows(UnsupportedOperationException.class, parsed::getHead);
        assertThrows(UnsupportedOperationException.class, parsed::getTail);

        CacheEntry split = CacheEntry.createWithDetail("12", 2, 0L, RecordType.AP, false, " head ", "tail");
        assertEquals("12", split.getKey());
        // The tail is the trimmed head text, a space, then the tail text: " head " and "tail" give
        // "head tail".
        assertEquals("head tail", split.getTail());
        // the blank separator is never found, so there is no head
        assertThrows(UnsupportedOperationException.class, split::getHead);
        assertThrows(UnsupportedOperationException.class, split::getDetail);

        CacheEntry raw = CacheEntry.createRaw("12", 2, 0L, RecordType.LTE, false, "raw");
        assertEquals("raw", raw.getTail());
        assertThrows(UnsupportedOperationException.class, raw::getDetail);
    }

    @Test
    public void fromFileGivesNullForNegativeSizesAndBlankPatterns() {
        // Each of these three file name and size pairs is expected to give null.
        assertNull(CacheEntry.fromFile(new File("1234_3.dat"), -1L));
        assertNull(CacheEntry.fromFile(new File("GSM1234_3.dat"), 10L));
        assertNull(CacheEntry.fromFile(new File("7"), 0L));
    }

    @Test
    public void keysOverlapByPrefixAndEntriesSortAndFilter() {
        CacheEntry e12 = entry("12"), e123 = entry("123"), e13 = entry("13");
        // Overlap is symmetric and holds when either key is a prefix of the other, including equal
        // keys.
        assertTrue(e12.overlaps(e123));
        assertTrue(e123.overlaps(e12));
        assertTrue(e12.overlaps(entry("12")));
        assertFalse(e12.overlaps(e13));
        // only the bare keys count, not the types
        assertTrue(e12.overlaps(CacheEntry.create("123", 1, 0L, RecordType.CDMA, true, "")));
        // isPrefixOf is strict, so equal keys give false.
        assertTrue(e12.isPrefixOf(e123));
        assertFalse(e123.isPrefixOf(e12));
        assertFalse(e12.isPrefixOf(entry("12")));

        CacheEntry low = CacheEntry.create("1", 1, 0L, RecordType.AP, true, ""),
                high = CacheEntry.create("2", 3, 0L, RecordType.AP, false, ""),
                mid = CacheEntry.create("3", 2, 0L, RecordType.AP, false, "");
        List<CacheEntry> entries = new ArrayList<CacheEntry>(Arrays.asList(low, high, mid));
        Collections.sort(entries, CacheEntry.byLevel);
        // byLevel sorts from the highest level down: 3, 2, 1.
        assertEquals(Arrays.asList(high, mid, low), entries);

        // Only low, the one entry created with true, passes ActiveFilter.
        assertEquals(Arrays.asList(low),
                CollectionUtils.toList(CollectionUtils.filter(entries, new ActiveFilter())));
        // The static flag is shared, so its value is saved here and put back in finally for other
        // tests.
        boolean enabled = CacheEntry.enabled;
        try {
            CacheEntry.enabled = true;
            assertEquals(entries,
                    CollectionUtils.toList(CollectionUtils.filter(entries, new EnabledFilter())));
            CacheEntry.enabled = false;
            assertTrue(CollectionUtils.toList(CollectionUtils.filter(entries, new EnabledFilter())).isEmpty());
        } finally {
            CacheEntry.enabled = enabled;
        }
    }

    @Test
    public void recentScanCacheKeepsNewestNonOverlappingEntries() {
        // Capacity of 3 entries.
        RecentScanCache cache = new RecentScanCache(3);
        assertTrue(cache.isEmpty());
        CacheEntry e2 = entry("2"), e1 = entry("1"), e3 = entry("3"), e4 = entry("4");
        assertEquals(0, cache.add(entry("12")));
        assertEquals(0, cache.add(entry("13")));
        assertEquals(0, cache.add(e2));
        // Returns 2, the number of held keys, "12" and "13", that start with "1"; the earlier adds
        // overlapped nothing and returned 0.
        assertEquals(2, cache.add(e1));
        // Only e1 comes back for "134", though "13" was added earlier and also prefixes it.
        assertSame(e1, cache.find(entry("134")));
        assertNull(cache.find(entry("5")));

        // Adding 3 and 4 pushes out e2, the oldest entry, while e1 stays.
        cache.add(e3);
        cache.add(e4);
        assertFalse(cache.contains(e2));
        assertTrue(cache.contains(e1));
        // an empty key overlaps every entry: the newest comes first
        assertSame(e4, cache.find(entry("")));
    }

    @Test
    public void listCacheKeepsCoveringListsWithinItsWindow() {
        // A window of 1000 ms, with elements compared in natural order; BuildFlags values carry
        // the times.
        ListCache<Integer> cache = new ListCache<Integer>(1000L, Comparator.<Integer> naturalOrder());
        BuildFlags t0 = new BuildFlags(5000L);
        cache.add(Arrays.asList(1, 2), t0);
        cache.add(Arrays.asList(4), t0);
        cache.add(Arrays.asList(1, 2, 3), t0);
        assertTrue(cache.remove(Arrays.asList(4), t0));
        assertTrue(cache.remove(Arrays.asList(2), t0));
        // After [4] and [2] have each matched, nothing that covers [1,2] is left, so each match
        // uses up a cached list.
        assertFalse(cache.remove(Arrays.asList(1, 2), t0));

        cache.add(Arrays.asList(5), t0);
        cache.add(Arrays.asList(6), BuildFlags.offset(500L, t0));
        // [5] added at t0 still matches 1000 ms later, so the window bound is inclusive; [6] added
        // at t0+500 has aged 1001 ms at t0+1501 and no longer matches.
        assertTrue(cache.remove(Arrays.asList(5), BuildFlags.offset(1000L, t0)));
        assertFalse(cache.remove(Arrays.asList(6), BuildFlags.offset(1501L, t0)));
    }
}
