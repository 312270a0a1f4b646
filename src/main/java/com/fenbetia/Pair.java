/*
 * Holds two values, either of which may be null. Equality and hashing are null-aware and depend on
 * both values. GeoCalc reads the shared static debugFlag to cut its loops short.
 */
package com.fenbetia;

public class Pair<T, U> {

  public final T first;
  public final U second;
  
  public static<T, U> Pair<T, U> of(T first, U second) {
    return new Pair<T, U>(first, second);
  }
  
  public Pair(T first, U second) {
    this.first = first;
    this.second = second;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {

    if (this == object)
      return true;

    if (object == null)
      return false;

    try {
      
      // Generic types are erased at runtime, so the cast fails only for a non-Pair. Pairs with
      // different type arguments are then compared by their elements' equals.
      final Pair<T, U> pair = (Pair<T, U>)object;
      
      return (first == null ? pair.first == null
                            : first.equals(pair.first)) &&
             (second == null ? pair.second == null
                             : second.equals(pair.second));
    } catch(ClassCastException e) {
      
      return false;
    }
  }
  
  @Override
  public int hashCode() {
    
    // The seed is 629, which is 17 × 37. For example, with both values null the hash is 629 × 37 =
    // 23273.
    int result = 629 + ((first == null) ?
                0 : first.hashCode());
    return result * 37 + (second == null ? 0 : second.hashCode());
  }
  
  @Override
  public String toString() {
    
    return "(" + first + "," + second + ")";
  }
  
  public static boolean debugFlag;
}
