/*
 * Raw-typed Map.Entry holding a fixed key and a replaceable value; setValue stores the new value
 * and returns the one it replaced.
 */
package com.fenbetia.wps;

import java.util.Map;

class MutableEntry implements Map.Entry {
    private final Object key;

    private Object value;

    MutableEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }


    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }
}
