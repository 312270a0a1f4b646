/*
 * A Session that does nothing. resolve returns the same instance, start always fails with
 * SessionException, stop has no effect, and getEntries is always empty.
 */
package com.fenbetia;

import java.util.Collections;
import java.util.List;

final class NoOpSession extends Session {
  
  /**
   * Builds the message table at class load by XORing each character with one of five keys, chosen
   * by its index modulo 5.
   */
  private static final String[] strings;
  static {
    final String tokens[] = { "", "" };
    for(int i = 0; i < tokens.length; i++) {
      final char[] array = tokens[i].toCharArray();
      for(int j = 0; j < array.length; j++)
        switch(j%5) {
        case 0:
          array[j]=(char)(array[j]^7);
          break;
        case 1:
          array[j]=(char)(array[j]^92);
          break;
        case 2:
          array[j]=(char)(array[j]^2);
          break;
        case 3:
          array[j]=(char)(array[j]^23);
          break;
        default:
          array[j]=(char)(array[j]^60);
        }
      tokens[i]=new String(array).intern();
    }
    strings = tokens;
  }
  
  @Override
  protected Session resolve(RequestConfig config) {
    
    // Ignores the config, so every request resolves to this one instance.
    return this;
  }
  
  @Override
  public void start() throws SessionException {
    
    // Refuses to start, so callers must handle SessionException.
    throw new SessionException(strings[1]);
  }
  
  @Override
  public void stop() {}
  
  @Override
  public List<ScanEntry> getEntries() {
    
    // Collections.emptyList is immutable, so callers cannot add entries to it.
    return Collections.emptyList();
  }
}
