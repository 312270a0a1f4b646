/*
 * Abstract base for scan sessions that extends DefaultDownloader. Subclasses provide start, stop,
 * resolve and getEntries. The static create picks the implementation: new DefaultSession when
 * current is null, otherwise whatever current.resolve returns. NO_OP is a shared instance that
 * cannot start.
 */
package com.fenbetia;

import java.util.List;

public abstract class Session extends DefaultDownloader {
  
  public static boolean enabled;
  private static Session current;
  
  public abstract List<ScanEntry> getEntries();
  
  public abstract void start() throws SessionException;
  
  protected abstract Session resolve(RequestConfig config);
  
  public static Session create(RequestConfig config) {
    
    if(current == null) {
      /* no delegate set: use the default implementation */
      return new DefaultSession(config);
    }
    
    // Delegates the choice of session to the current instance, which may return itself or another
    // session for this config.
    return current.resolve(config);
  }
  
  public abstract void stop();
  
  public static final Session NO_OP = new NoOpSession();
  
  /**
   * Built once in the static block below by XORing each character with a key chosen by its index
   * modulo 5, then interned.
   */
  private static final String label;

  static {
    String s = "";
    char tokens[] = s.toCharArray();
    for(int i = 0; i < tokens.length; i++)
      switch(i%5) {
      case 0:
        tokens[i]=(char)(tokens[i]^97);
        break;
      case 1:
        tokens[i]=(char)(tokens[i]^32);
        break;
      case 2:
        tokens[i]=(char)(tokens[i]^93);
        break;
      case 3:
        tokens[i]=(char)(tokens[i]^56);
        break;
      default:
        tokens[i]=(char)(tokens[i]^46);
      }
    label=new String(tokens).intern();
  }
}
