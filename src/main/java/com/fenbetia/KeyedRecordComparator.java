/*
 * Orders Keyed objects the same way as KeyedComparator, by calling compareTo on the key of each.
 */
package com.fenbetia;

import java.util.Comparator;

final class KeyedRecordComparator implements Comparator<Keyed> {
  
  KeyedRecordComparator() {}
  
  @Override
  public int compare(Keyed o1, Keyed o2) {
    
    return o1.getKey().compareTo(o2.getKey());
  }
}
