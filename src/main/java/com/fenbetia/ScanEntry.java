package com.fenbetia;

/**
 * One result of a scan session
 */
public final class ScanEntry {
  public final Reading value;

  public ScanEntry(Reading value) {
    this.value = value;
  }
}
