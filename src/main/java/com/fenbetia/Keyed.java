/*
 * Interface for objects that expose a Key, with a shared comparator that orders them by that key.
 */
package com.fenbetia;

import java.util.Comparator;

public interface Keyed {
  
  static final Comparator<Keyed> COMPARATOR = new KeyedComparator();
  
  Key getKey();
}
