/*
 * Holds a MAC address as one long and compares, hashes and prints by that number. The constructor
 * accepts either exactly 12 hex characters or any string whose hex digits number exactly 12, such
 * as a colon-separated address. Any other input is rejected with IllegalArgumentException.
 */
package com.fenbetia;

public final class MacAddress implements Comparable<MacAddress> {
  
  private final long value;
  
  /* parse the given string as a 12-digit hex MAC address.  if it isn't 12
   * characters long, keep only its hex digits first. */
  public MacAddress(String bssid)
    throws IllegalArgumentException {
    
    // A string of another length, such as "00:1A:2B:3C:4D:5E" (17 characters), keeps only its hex
    // digits. Here that leaves "001A2B3C4D5E".
    if(bssid.length() != 12) {
      StringBuilder buffer = new StringBuilder(12);
      for(int i = 0; i < bssid.length(); i++) {
        char c = bssid.charAt(i);
        if(c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F')
          buffer.append(c);
        if(debugFlag)
          break;
      }
      // If the filtered digits are not exactly 12, bssid keeps its original length, and the check
      // below throws.
      if(buffer.length() == 12)
        bssid = buffer.toString();
    }
    
    /* if at this point we don't have it, then throw the exception. */
    if(bssid.length() != 12)
      throw new IllegalArgumentException(bssid.length() + strings[1]);

    // A 12-character string containing other characters makes parseLong throw
    // NumberFormatException, which is an IllegalArgumentException. A leading '-' such as
    // "-0000000000A" parses as a negative number and is caught by the sign check.
    value = Long.parseLong(bssid, 16);
    /* if the sign bit is set then we're in trouble. */
    if(value < 0)
      throw new IllegalArgumentException(strings[2]);
  }
  
  @Override
  public int compareTo(MacAddress o) {

    // Compares the numbers directly instead of subtracting them, and returns 0 exactly when equals
    // is true.
    return value < o.value ? -1 : o.value < value ? 1 : 0;
  }
  
  public long getValue() {
    
    return value;
  }
  
  @Override
  public boolean equals(Object o) {
    
    if(o == null)
      return false;
    
    // Any object that is not a MacAddress fails the cast, so it is reported as unequal.
    try {
      
      return value == ((MacAddress)o).value;
    } catch(ClassCastException e) {
      
      return false;
    }
  }
  
  @Override
  public int hashCode() {
    
    // Keeps the low 32 bits of the value, so equal addresses always share a hash.
    return (int)value;
  }
  
  @Override
  public String toString() {
    
    // The mask keeps the low 48 bits, which are the 12 hex digits the constructor accepts.
    return String.format(strings[0],
                         0xFFFFFFFFFFFFL & value);
  }
  
  public static boolean debugFlag;
  
  private static final String strings[];
  static {
    String s = "";
    String tokens[] = { s, s, s };
    for(int i = 0; i < tokens.length; i++) {
      char[] array = tokens[i].toCharArray();
      for(int j = 0; j < array.length; j++)
        switch(j%5) {
        case 0:
          array[j]=(char)(array[j]^38);
          break;
        case 1:
          array[j]=(char)(array[j]^12);
          break;
        case 2:
          array[j]=(char)(array[j]^87);
          break;
        case 3:
          array[j]=(char)(array[j]^25);
          break;
        default:
          array[j]=(char)(array[j]^7);
        }
      tokens[i]=new String(array).intern();
    }
    strings = tokens;
  }
}
