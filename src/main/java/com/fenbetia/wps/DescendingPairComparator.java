package com.fenbetia.wps;

import com.fenbetia.Pair;
import java.util.Comparator;

/**
 * Makes a Pair comparator in descending order
 */
class DescendingPairComparator implements Comparator<Pair<Integer, Candidate>> {
    @Override
    public int compare(Pair<Integer, Candidate> c1,
            Pair<Integer, Candidate> c2) {
        return c2.compareTo(c1);
    }
}
