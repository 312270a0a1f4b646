/*
 * Tests TimedCache, which stores each value with a timestamp, evicts entries by age on request,
 * and iterates in insertion order with a working remove. It also tests WindowedCache, which drops
 * entries older than its window whenever getAt or putAt is called. Times are built by t as offsets
 * from a fixed base, so every age in the tests is a plain difference of offsets.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BuildFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TimedCacheTest {

    private static BuildFlags t(long ms) {
        return new BuildFlags(1000000000L + ms);
    }

    private static List<String> keys(TimedCache<String, Integer> cache) {
        List<String> keys = new ArrayList<String>();
        // Iteration yields entries in insertion order, which the key lists below rely on.
        for (Map.Entry<String, Integer> e : cache)
            keys.add(e.getKey());
        return keys;
    }

    @Test
    public void timedCacheKeepsValuesWithTimestamps() {
        final TimedCache<String, Integer> cache = new TimedCache<String, Integer>();
        // putAt returns the previous value, so it returns null for a new key and 1 when a is
        // replaced.
        assertNull(cache.putAt("a", 1, t(0)));
        assertEquals(Integer.valueOf(1), cache.putAt("a", 2, t(100)));
        cache.putAt("b", 3, t(500));
        assertEquals(Integer.valueOf(2), cache.get("a"));
        // Replacing a value also moves the timestamp to the new put's time.
        assertEquals(t(100), cache.getTimestamp("a"));

        // At t(500), a is 400 old and b is 0, and an age equal to the limit is kept. With a limit
        // of 399, a is 400 old and is evicted.
        cache.evictBefore(400L, t(500));
        assertEquals(Arrays.asList("a", "b"), keys(cache));
        cache.evictBefore(399L, t(500));
        assertNull(cache.get("a"));
        assertEquals(Integer.valueOf(3), cache.get("b"));

        cache.remove("b");
        assertNull(cache.get("b"));
        BuildFlags before = BuildFlags.current();
        cache.put("c", 4);
        // put stamps the entry with the current time, which is no earlier than the time taken just
        // before.
        assertTrue(cache.getTimestamp("c").compareTo(before) >= 0);
        // A null value is rejected, and nothing is stored for d.
        assertThrows(NullPointerException.class, () -> cache.putAt("d", null, t(0)));
        assertNull(cache.get("d"));
    }

    @Test
    public void windowedCacheEvictsExpiredEntriesOnGetAndPut() {
        final WindowedCache<String, Integer> cache = new WindowedCache<String, Integer>(1000L);
        cache.putAt("a", 1, t(0));
        cache.putAt("b", 2, t(600));
        // An age of exactly 1000 is still inside the window.
        assertEquals(Integer.valueOf(1), cache.getAt("a", t(1000)));

        // Putting at t(1001) evicts a, which is 1001 old, and keeps b, which is 401 old.
        cache.putAt("c", 3, t(1001));
        assertEquals(Arrays.asList("b", "c"), keys(cache));
        // At t(1601), b is 1001 old, so getAt returns null and removes b. c is 600 old and stays.
        assertNull(cache.getAt("b", t(1601)));
        assertEquals(Arrays.asList("c"), keys(cache));
        assertThrows(NullPointerException.class, () -> cache.put("d", null));
    }

    @Test
    public void iteratorRemovesFromTheCache() {
        TimedCache<String, Integer> cache = new TimedCache<String, Integer>();
        cache.putAt("a", 1, t(0));
        cache.putAt("b", 2, t(0));
        cache.putAt("c", 3, t(0));

        Iterator<Map.Entry<String, Integer>> it = cache.iterator();
        Map.Entry<String, Integer> first = it.next();
        assertEquals("a", first.getKey());
        assertEquals(Integer.valueOf(1), first.getValue());
        assertEquals("b", it.next().getKey());
        // Removing through the iterator deletes b from the cache itself, and iteration still
        // continues to c.
        it.remove();
        assertTrue(it.hasNext());
        assertEquals("c", it.next().getKey());
        assertFalse(it.hasNext());

        assertNull(cache.get("b"));
        assertEquals(Arrays.asList("a", "c"), keys(cache));
    }
}
