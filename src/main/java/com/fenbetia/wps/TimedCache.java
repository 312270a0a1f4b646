package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Pair;
import java.util.Iterator;
import java.util.Map;

/**
 * A simple cache mapping keys of type <code>K</code> to values of type <code>V</code>.  Each entry
 * in the cache has a timestamp, which can be used to determine the age of entries.
 * 
 * @param <K>
 *            the type of keys maintained by this cache
 * @param <V>
 *            the type of mapped values
 */
public class TimedCache<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Constructs an empty cache.
     */
    public TimedCache() {
        entries = new LinkedMap<K, Pair<V, BuildFlags>>();
    }

    /**
     * Constructs an empty cache with capacity initial capacity.
     * 
     * @param initialCapacity
     *            the initial number of buckets
     */
    public TimedCache(int initialCapacity) {
        entries = new LinkedMap<K, Pair<V, BuildFlags>>(initialCapacity);
    }

    private static <V> V unwrap(Pair<V, BuildFlags> pair) {
        return (pair == null) ? null : pair.first;
    }

    /**
     * Looks up an entry in the cache by its key.
     * 
     * @param key
     *            the key to look up.
     * @return the mapped value, or null if no value can be found for the key.
     */
    public V get(K key) {
        return unwrap(entries.get(key));
    }

    /**
     * Adds an entry to the cache.  If the key was already in the map, its value is
     * replaced.
     * 
     * @param key
     *            the key to add
     * @param value
     *            the mapped value.
     * @return the mapped previous value
     */
    public V put(K key, V value) {
        return putAt(key, value, BuildFlags.current());
    }

    /**
     * Adds an entry to the cache.  If the key was already in the map, its value is
     * replaced.
     * 
     * @param key
     *            the key to add
     * @param value
     *            the mapped value
     * @param timestamp
     *            the timestamp of the entry
     * @return the mapped previous value
     */
    public V putAt(K key, V value, BuildFlags timestamp) {
        if (value == null)
            throw new NullPointerException(errorMessage);

        return unwrap(entries.put(key, Pair.of(value, timestamp)));
    }

    /**
     * Removes stale entries from the cache.
     * 
     * @param age
     *            the remove entries older than age.
     * @param now
     *            the current time
     */
    public void evictBefore(long age, BuildFlags now) {
        for (Iterator<Map.Entry<K, Pair<V, BuildFlags>>> it = entries.iterator(); it.hasNext();) {
            Map.Entry<K, Pair<V, BuildFlags>> entry = it.next();
            if (entry.getValue().second.since(now) > age)
                it.remove();
        }
    }

    /**
     * Looks up the timestamp of an entry.
     * 
     * @param key
     *            the key to look for
     * @return the timestamp
     */
    public BuildFlags getTimestamp(K key) {
        return entries.get(key).second;
    }

    /**
     * Removes an entry from the cache.
     * 
     * @param key
     *            the entry to remove
     */
    public void remove(K key) {
        entries.remove(key);
    }

    /*
     * @see java.lang.Iterable#iterator()
     */
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new EntryIterator(this, entries.iterator());
    }

    private final LinkedMap<K, Pair<V, BuildFlags>> entries;

    private static final String errorMessage;

    // the message is stored masked and unmasked when the class is loaded
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        errorMessage = new String(chars).intern();
    }
}
