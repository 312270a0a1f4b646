package com.fenbetia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each key to a list of values.
 */
@SuppressWarnings("serial")
public class Multimap<K, V> extends HashMap<K, List<V>> {
    public void add(K key, V value) {
        List<V> values = get(key);
        if (values == null) {
            values = new ArrayList<V>();
            put(key, values);
        }
        values.add(value);
    }

    /**
     * Adds the values of another map to those already held for each key.
     */
    @Override
    public void putAll(Map<? extends K, ? extends List<V>> other) {
        for (Map.Entry<? extends K, ? extends List<V>> entry : other.entrySet()) {
            for (V value : new ArrayList<V>(entry.getValue())) {
                add(entry.getKey(), value);
            }
        }
    }
}
