package com.fenbetia.wps;

import com.fenbetia.KeyedValue;

import java.util.TreeSet;

/**
 * A set of pairs ordered by a DescendingPairComparator.
 */
@SuppressWarnings("serial")
final class SortedPairSet extends TreeSet<KeyedValue<Integer, Candidate>> {

   SortedPairSet() {
      super(new DescendingPairComparator());
   }

}
