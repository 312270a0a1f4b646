/*
 * Orders CacheEntry-to-Integer map entries ascending by their Integer value, so an entry holding 2
 * sorts before one holding 5.
 */
package com.fenbetia.wps;

import java.util.Comparator;
import java.util.Map;

class ValueComparator implements Comparator<Map.Entry<CacheEntry, Integer>>
{
    ValueComparator(ScanManager _scanManager)
    {
        scanManager = _scanManager;
    }

    @Override
    public int compare(Map.Entry<CacheEntry, Integer> a,
                       Map.Entry<CacheEntry, Integer> b)
    {
        return a.getValue().compareTo(b.getValue());
    }

    final ScanManager scanManager;
}
