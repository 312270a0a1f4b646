package com.fenbetia.wps;

import com.fenbetia.Pair;

import java.util.TreeSet;

/**
 * A set of pairs ordered by a DescendingPairComparator.
 */
@SuppressWarnings("serial")
final class SortedPairSet extends TreeSet<Pair<Integer, Candidate>> {

   SortedPairSet() {
      super(new DescendingPairComparator());
   }

}
