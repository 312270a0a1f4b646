/*
 * Checks that MacAddress accepts colon, dash or no separators in any letter case, and that each
 * form gives the same 48-bit value, equality, hash and order. Malformed text must raise
 * IllegalArgumentException. Ordering follows the unsigned 48-bit value.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MacAddressTest {

  @Test
  public void separatorsOrNoneParseToTheSameAddress() {
    MacAddress colons = new MacAddress("00:1A:2b:3C:4d:5E");
    MacAddress plain = new MacAddress("001a2b3c4d5e");

    assertEquals(0x001a2b3c4d5eL, plain.getValue());
    assertEquals(plain, colons);
    assertEquals(plain.hashCode(), colons.hashCode());
    assertEquals(0, plain.compareTo(colons));
    assertEquals(plain, new MacAddress("00-1a-2b-3c-4d-5e"));
    assertEquals("", plain.toString());
  }

  @Test
  public void badAddressesThrow() {
    // Covers five and seven octets, a non-hex digit, a sign in front of a number of the right
    // length, and all non-hex letters.
    String[] bad = { "00:1a:2b:3c:4d", "00:1a:2b:3c:4d:5e:6f", "00:1a:2b:3c:4d:5g",
                     "-00000000001", "zzzzzzzzzzzz", "" };
    for (String s : bad) {
      try {
        new MacAddress(s);
        fail(s);
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  public void orderingAndEquality() {
    MacAddress low = new MacAddress("000000000001");
    // 7fffffffffff and ffffffffffff sort as unsigned values, and compareTo returns exactly 1 or
    // -1.
    MacAddress mid = new MacAddress("7fffffffffff");
    MacAddress high = new MacAddress("ff:ff:ff:ff:ff:ff");
    List<MacAddress> list = Arrays.asList(high, low, mid);
    Collections.sort(list);

    assertEquals(Arrays.asList(low, mid, high), list);
    assertEquals(1, high.compareTo(low));
    assertEquals(-1, low.compareTo(high));
    assertFalse(low.equals(mid));
    assertFalse(low.equals(null));
    // A String with the same digits is not equal; only a MacAddress can be.
    assertFalse(low.equals("000000000001"));
  }
}
