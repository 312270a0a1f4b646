package com.fenbetia.wps;

import com.fenbetia.BuildFlags;

/**
 * A simple cache mapping keys of type <code>K</code> to values of type <code>V</code> with entries
 * expiring at a configurable rate.  Each entry in the cache has a timestamp, which can be used to
 * determine the age of entries.  The cache derives from {@link com.fenbetia.wps.TimedCache}
 * but adds a window parameter indicating how much time has to elapse before entries are evicted
 * from the cache.
 * 
 * @param <K>
 *            the type of keys maintained by this cache
 * @param <V>
 *            the type of mapped values
 */
public class WindowedCache<K, V> extends TimedCache<K, V> {
    /**
     * Constructs an empty cache.
     * 
     * @param window
     *            the eviction window
     */
    public WindowedCache(long window) {
        this.window = window;
    }

    /**
     * Constructs an empty cache with capacity initial capacity.
     * 
     * @param window
     *            the eviction window
     * @param initialCapacity
     *            the initial number of buckets
     */

    public WindowedCache(long window, int initialCapacity) {
        super(initialCapacity);
        this.window = window;
    }

    /*
     * @see com.fenbetia.wps.TimedCache#get(java.lang.Object)
     */
    @Override public V get(K key) {
        return getAt(key, BuildFlags.current());
    }

    /**
     * Looks up an entry after evicting the entries that expired at the given time.
     * 
     * @param key
     *            the key to look up
     * @param timestamp
     *            the current time
     * @return the mapped value, or null if no value can be found for the key.
     */
    public V getAt(K key, BuildFlags timestamp) {
        evictExpired(timestamp);

        return super.get(key);
    }

    /*
     * @see com.fenbetia.wps.TimedCache#put(java.lang.Object, java.lang.Object)
     */
    @Override public V put(K key, V value) {
        return putAt(key, value, BuildFlags.current());
    }

    /*
     * @see com.fenbetia.wps.TimedCache#putAt(java.lang.Object, java.lang.Object, com.fenbetia.BuildFlags)
     */
    @Override public V putAt(K key, V value, BuildFlags timestamp) {
        evictExpired(timestamp);
        return super.putAt(key, value, timestamp);
    }

    /**
     * Removes stale entries from the cache.
     * 
     * @param now
     *            the current time
     */
    public void evictExpired(BuildFlags now) {
        evictBefore(window, now);
    }

    private final long window;
}
