package com.fenbetia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
}
