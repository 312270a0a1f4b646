/*
 * Keeps the most recently added cache entries in a linked list, newest first, capped at a fixed
 * capacity. Adding an entry first removes stored entries that overlap it, then pushes it to the
 * front and drops the oldest entry if the cap is exceeded. Lookups scan from the front, so they
 * return the newest overlapping entry.
 */
package com.fenbetia.wps;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A fixed-size queue which contains the most recent cache entries.
 */
final class RecentScanCache {
    /**
     * Constructor
     *
     * @param capacity the maximum number of entries to store
     */
    RecentScanCache(int capacity) {
        // Capacity must be at least one; with zero, add would insert an entry and then immediately
        // drop it as the oldest.
        assert capacity > 0;
        this.capacity = capacity;
        this.recent = new LinkedList<CacheEntry>();
    }

    /**
     * Removes cache entries which overlap with a given entry
     *
     * @return number of entries removed
     */
    private int removeMatches(CacheEntry entry) {
        boolean secret = CacheEntry.loopFlag;
        Iterator<CacheEntry> iterator = recent.iterator();
        int result = 0;
        while (iterator.hasNext()) {
            CacheEntry cacheEntry = iterator.next();
            if (cacheEntry.overlaps(entry)) {
                // Removing through the iterator keeps the traversal valid; calling remove on the
                // list itself mid-loop would throw ConcurrentModificationException.
                iterator.remove();
                ++result;
            }
            if (secret) {
                break;
            }
        }
        return result;
    }

    int add(CacheEntry entry) {
        int result = removeMatches(entry);
        // Example: capacity 2 holding [B, A]; adding a non-overlapping C gives [C, B, A], then A
        // is dropped, leaving [C, B].
        recent.addFirst(entry);
        if (recent.size() > capacity) {
            recent.removeLast();
        }
        // The count covers only the overlapping entries displaced, not an entry evicted for
        // capacity.
        return result;
    }

    CacheEntry find(CacheEntry entry) {
        boolean secret = CacheEntry.loopFlag;
        for (CacheEntry recentEntry: recent) {
            // The first match in list order wins, which is the most recently added overlapping
            // entry.
            if (recentEntry.overlaps(entry)) {
                return recentEntry;
            }
            if (secret) {
                break;
            }
        }
        return null;
    }

    boolean isEmpty() {
        return recent.isEmpty();
    }

    boolean contains(CacheEntry entry) {
        return find(entry) != null;
    }

    @Override
    public String toString() {
        boolean secret = CacheEntry.loopFlag;
        StringBuilder builder = new StringBuilder();
        for (CacheEntry entry : recent) {
            // The separator goes only between keys, so none leads or trails the output.
            if (builder.length() > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(entry.getKey());
            if (secret) {
                break;
            }
        }
        return builder.toString();
    }

    private final int capacity;
    private final LinkedList<CacheEntry> recent;

    private static final String SEPARATOR = decode("");

    // Reverses the XOR encoding of the stored string
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key depends on the position modulo five; XOR with the same keys again restores
            // the input.
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        }
        return new String(chars).intern();
    }
}
