package com.fenbetia.wps;

import java.util.Iterator;
import java.util.Map;
import com.fenbetia.Pair;

/**
 * Iterator over cache entries that exposes the first element of each
 * stored pair as the entry value.
 */
class EntryIterator implements Iterator {
    private final Iterator base;
    final TimedCache owner;

    EntryIterator(TimedCache _owner,
                  Iterator _base)
    {
        owner = _owner;
        base = _base;
    }
    
    @Override
    public boolean hasNext() {
        return base.hasNext();
    }

    @Override
    public Map.Entry next() {
        Map.Entry entry = (Map.Entry) base.next();
        return new MutableEntry(entry.getKey(),
                                ((Pair) entry.getValue()).first);
    }

    @Override
    public void remove() {
        base.remove();
    }
}
