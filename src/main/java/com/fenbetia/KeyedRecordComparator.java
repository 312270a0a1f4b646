package com.fenbetia;

import java.util.Comparator;

final class KeyedRecordComparator implements Comparator<KeyedRecord> {
  
  KeyedRecordComparator() {}
  
  @Override
  public int compare(KeyedRecord o1, KeyedRecord o2) {
    
    return o1.getKey().compareTo(o2.getKey());
  }
}
