package com.fenbetia.wps;

import com.fenbetia.Pair;
import java.util.Comparator;

/**
 * Makes a Pair comparator in descending order of keys
 */
class DescendingPairComparator implements Comparator<Pair<Integer, Candidate>> {
    @Override
    public int compare(Pair<Integer, Candidate> c1,
            Pair<Integer, Candidate> c2) {
        return c2.first.compareTo(c1.first);
    }
}
