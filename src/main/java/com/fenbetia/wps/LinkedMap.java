package com.fenbetia.wps;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that iterates its entries in insertion order.
 */
@SuppressWarnings("serial")
class LinkedMap<K, V> extends LinkedHashMap<K, V> {
    LinkedMap() {
    }

    LinkedMap(int initialCapacity) {
        super(initialCapacity);
    }

    Iterator<Map.Entry<K, V>> iterator() {
        return entrySet().iterator();
    }
}
