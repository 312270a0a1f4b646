/*
 * JUnit tests that pin CollectionUtils behaviour with small fixed inputs. They cover set sizes and
 * similarity of keyed CellScan lists, the callback sequence of a sorted merge, and deduplication,
 * subset and union helpers. They also cover in-place trimming and filtering, joining, suffix and
 * lexicographic comparison, and the null and exception rules of the byte conversions. Each test
 * builds fresh lists through cells and ints, so the tests share no state.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class CollectionUtilsTest {

  /**
   * The flags of each scan are its id times 1000, which lets selectSeeded below be checked against
   * id ranges.
   */
  private static List<CellScan> cells(long... ids) {
    List<CellScan> l = new ArrayList<CellScan>();
    for (long id : ids)
      l.add(new CellScan(id, -70, new BuildFlags(id * 1000)));
    return l;
  }

  /**
   * Wraps the values in a new ArrayList, because several methods under test change their list in
   * place and Arrays.asList cannot shrink.
   */
  private static List<Integer> ints(Integer... values) {
    return new ArrayList<Integer>(Arrays.asList(values));
  }

  private static final Comparator<Integer> BY_VALUE = Comparator.naturalOrder();

  @Test
  public void keyedSetSizesAndSimilarity() {
    List<CellScan> a = cells(1, 2, 3);
    List<CellScan> b = cells(2, 3, 4);

    // Keys {1,2,3} and {2,3,4} share 2 and 3, giving an intersection of 2, a union of 4 and a
    // symmetric difference of 2 ({1,4}).
    assertEquals(2, CollectionUtils.intersectionSize(a, b, Keyed.COMPARATOR));
    assertEquals(4, CollectionUtils.unionSize(a, b, Keyed.COMPARATOR));
    assertEquals(2, CollectionUtils.symmetricDifferenceSize(a, b, Keyed.COMPARATOR));
    assertEquals(2, CollectionUtils.countMatches(a, b, Keyed.COMPARATOR));
    // Similarity here is intersection over union, 2/4 = 0.5; disjoint lists give 0.
    assertEquals(0.5f, CollectionUtils.similarity(a, b, Keyed.COMPARATOR), 0);
    assertEquals(0f, CollectionUtils.similarity(a, cells(7, 8), Keyed.COMPARATOR), 0);
  }

  @Test
  public void mergeSortedReportsEveryStep() {
    final StringBuilder steps = new StringBuilder();
    // Trace: 1<2 gives A00; 3>2 gives B10; 3==3 gives =11; 5<6 gives A22. Once a is used up, i
    // stays at 3 (a's size) and the rest of b is reported as B32 and B33.
    CollectionUtils.mergeSorted(ints(1, 3, 5), ints(2, 3, 6, 7), new MergeListener() {
      public void handleA(int i, int j) { steps.append("A" + i + j + " "); }
      public void handleB(int i, int j) { steps.append("B" + i + j + " "); }
      public void handleBoth(int i, int j) { steps.append("=" + i + j + " "); }
    }, BY_VALUE);
    assertEquals("A00 B10 =11 A22 B32 B33 ", steps.toString());
  }

  @Test
  public void duplicatesSubsetsAndUnion() {
    // Ids 1 and 3 appear twice. The expected result holds the first scan of each key, compared by
    // identity of position (indexes 0, 2 and 3).
    List<CellScan> dup = cells(1, 1, 2, 3, 3);
    List<CellScan> keep = Arrays.asList(dup.get(0), dup.get(2), dup.get(3));
    CollectionUtils.removeDuplicates(dup, Keyed.COMPARATOR);
    assertEquals(keep, dup);
    List<Integer> natural = ints(1, 1, 1, 2);
    // sort also drops duplicates here: [1,1,1,2] becomes [1,2].
    CollectionUtils.sort(natural);
    assertEquals(ints(1, 2), natural);

    // The first list need not be sorted. A larger first list is never a subset.
    assertTrue(CollectionUtils.isSubsetWith(ints(3, 1), ints(1, 2, 3), BY_VALUE));
    assertFalse(CollectionUtils.isSubsetWith(ints(1, 4), ints(1, 2, 3), BY_VALUE));
    assertFalse(CollectionUtils.isSubsetWith(ints(1, 2, 3), ints(1, 2), BY_VALUE));
    // isContained takes the container first, the reverse of isSubsetWith.
    assertTrue(CollectionUtils.isContained(ints(1, 2, 3), ints(1, 2), BY_VALUE));
    assertFalse(CollectionUtils.isContained(ints(1, 2, 3), ints(1, 4), BY_VALUE));
    assertTrue(CollectionUtils.isSubset(ints(2), ints(1, 2)));

    // The union comes back sorted and without the repeated 2 and 3.
    assertEquals(ints(1, 2, 3, 4, 5), CollectionUtils.union(ints(1, 2, 3), ints(3, 4, 2, 5)));
    // Elements of the second list that are missing from the first are appended after the existing
    // ones, so the first list's order is kept: [2] plus the missing 1 gives [2,1].
    assertEquals(ints(2, 1), CollectionUtils.appendMissing(ints(2), ints(1, 2), BY_VALUE));
  }

  @Test
  public void trimToCommonKeepsTheSharedPrefix() {
    List<Integer> x = ints(1, 2, 3, 5);
    List<Integer> y = ints(1, 2, 4);
    // Both lists are cut to their common leading run: [1,2] is shared, and 3 differs from 4, so
    // everything after it goes.
    CollectionUtils.trimToCommon(x, y, BY_VALUE);
    assertEquals(ints(1, 2), x);
    assertEquals(ints(1, 2), y);

    x = ints(2, 3);
    y = ints(1, 2, 3);
    // The first elements already differ (2 vs 1), so both lists end up empty even though 2 and 3
    // appear in both.
    CollectionUtils.trimToCommon(x, y, BY_VALUE);
    assertEquals(ints(), x);
    assertEquals(ints(), y);
  }

  @Test
  public void filterRemoveAndSelectSeeded() {
    List<CellScan> scans = cells(3, 4, 5, 6, 7);
    // The expected result is ids 4 to 6, whose flags 4000 to 6000 lie within 1000 of 5000, ends
    // included; ids 3 and 7 fall outside.
    List<CellScan> seeded = CollectionUtils.selectSeeded(scans, 1000, new BuildFlags(5000));
    assertEquals(scans.subList(1, 4), seeded);

    ElementPredicate<Integer> even = new ElementPredicate<Integer>() {
      public boolean accept(Integer i) { return i % 2 == 0; }
    };
    Iterator<Integer> it = CollectionUtils.filter(ints(1, 2, 3, 4, 5), even).iterator();
    // Calling hasNext twice must not skip an element. Past the end, next throws
    // NoSuchElementException.
    assertTrue(it.hasNext());
    assertTrue(it.hasNext());
    assertEquals(Integer.valueOf(2), it.next());
    assertEquals(Integer.valueOf(4), it.next());
    assertFalse(it.hasNext());
    try {
      it.next();
      fail();
    } catch (NoSuchElementException expected) {
    }

    List<Integer> l = ints(1, 2, 3, 4, 5);
    CollectionUtils.removeIf(l, even);
    assertEquals(ints(1, 3, 5), l);
    // removeEqual deletes the elements the comparator finds equal to 3.
    CollectionUtils.removeEqual(l, 3, BY_VALUE);
    assertEquals(ints(1, 5), l);

    l = ints(1, 2, 3);
    // Each flag decides whether the element at the same index stays.
    CollectionUtils.keepFlagged(l, new boolean[] { true, false, true });
    assertEquals(ints(1, 3), l);
  }

  @Test
  public void joinSuffixesAndLexicographicOrder() {
    // The separator goes only between elements, so a single element has none and an empty list
    // joins to nothing.
    assertEquals("1, 2, 3", CollectionUtils.join(ints(1, 2, 3), ", "));
    assertEquals("1", CollectionUtils.join(ints(1), ", "));
    assertEquals("", CollectionUtils.join(ints(), ", "));

    // True when the first list is a suffix of the second. The empty list is a suffix of anything;
    // a longer first list never is.
    assertTrue(CollectionUtils.endsWithSame(ints(2, 3), ints(1, 2, 3), BY_VALUE));
    assertTrue(CollectionUtils.endsWithSame(ints(), ints(1), BY_VALUE));
    assertFalse(CollectionUtils.endsWithSame(ints(1, 3), ints(1, 2, 3), BY_VALUE));
    assertFalse(CollectionUtils.endsWithSame(ints(1, 2, 3), ints(2, 3), BY_VALUE));

    // The first differing element decides, whatever the lengths: [2] sorts after [1,3].
    assertTrue(CollectionUtils.compareLexicographic(ints(1, 2), ints(1, 3), BY_VALUE) < 0);
    assertTrue(CollectionUtils.compareLexicographic(ints(2), ints(1, 3), BY_VALUE) > 0);
    // A proper prefix sorts first, and the result is exactly -1.
    assertEquals(-1, CollectionUtils.compareLexicographic(ints(1, 2), ints(1, 2, 0), BY_VALUE));
    assertEquals(0, CollectionUtils.compareLexicographic(ints(1, 2), ints(1, 2), BY_VALUE));
    assertTrue(CollectionUtils.equalContents(ints(1, 2), ints(1, 2), BY_VALUE));
    // equalContents is order-sensitive.
    assertFalse(CollectionUtils.equalContents(ints(1, 2), ints(2, 1), BY_VALUE));
  }

  @Test
  public void bytesRestOnTheBlankCharsetName() {
    // Null goes through as null, while any non-null input is expected to throw a RuntimeException.
    assertNull(CollectionUtils.stringToBytes(null));
    assertNull(CollectionUtils.bytesToString(null));
    try {
      CollectionUtils.stringToBytes("abc");
      fail();
    } catch (RuntimeException expected) {
    }
    try {
      CollectionUtils.bytesToString(new byte[] { 97 });
      fail();
    } catch (RuntimeException expected) {
    }
    // the buffer of an integer reads from its start
    assertEquals(7, CollectionUtils.intToBuffer(7).getInt());
  }
}
