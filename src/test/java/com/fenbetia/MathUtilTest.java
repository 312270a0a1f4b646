/*
 * Checks MathUtil with small fixed inputs: median, weighted average and population variance with
 * their null results, and the clamping helpers. It also covers ceilLog2 at its edge values and
 * divideRoundUp, including its rejection of negative arguments.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MathUtilTest {

  @Test
  public void medianAverageAndVariance() {
    List<Double> odd = new ArrayList<Double>(Arrays.asList(3.0, 1.0, 2.0));
    assertEquals(2.0, MathUtil.median(odd), 0);
    // median sorts the list it is given, in place. An even length averages the two middle values:
    // (2+3)/2 = 2.5.
    assertEquals(Arrays.asList(1.0, 2.0, 3.0), odd);
    assertEquals(2.5, MathUtil.median(new ArrayList<Double>(Arrays.asList(4.0, 1.0, 3.0, 2.0))), 0);

    // (1*1 + 3*3) / (1 + 3) = 2.5; weights that sum to zero give null.
    assertEquals(2.5, MathUtil.weightedAverage(Arrays.asList(1.0, 3.0), Arrays.asList(1.0, 3.0)), 1e-12);
    assertNull(MathUtil.weightedAverage(Arrays.asList(1.0, 3.0), Arrays.asList(0.0, 0.0)));

    // Population variance: the mean is 2.5, the squared deviations sum to 5, and 5/4 = 1.25. A
    // single value gives 0 and an empty list gives null.
    assertEquals(1.25, MathUtil.variance(Arrays.asList(1, 2, 3, 4)), 1e-12);
    assertEquals(0.0, MathUtil.variance(Arrays.asList(7)), 0);
    assertNull(MathUtil.variance(Collections.<Integer>emptyList()));
  }

  @Test
  public void clampsAndRanges() {
    assertEquals(2.0, MathUtil.clamp(5, 0, 2), 0);
    assertEquals(0.0, MathUtil.clamp(-5, 0, 2), 0);
    assertEquals(1.5, MathUtil.clampToRange(1.5, new double[] { 0, 2 }), 0);
    assertEquals(-1, MathUtil.clampInt(-9, -1, 1));
    assertEquals(1L << 40, MathUtil.clampLong(Long.MAX_VALUE, 0, 1L << 40));
    assertEquals(3, MathUtil.selectInRange(3, 1, 5));
    // 9 lies outside 1..5 and yields 1, the lower bound, not 5 as a clamp would.
    assertEquals(1, MathUtil.selectInRange(9, 1, 5));
  }

  @Test
  public void ceilLog2AndDivideRoundUp() {
    // Non-positive inputs give 0. Otherwise the result is the smallest n with 2^n >= value, e.g. 5
    // gives 3, and MAX_VALUE gives 31 without overflow.
    int[][] log2 = { { -5, 0 }, { 0, 0 }, { 1, 0 }, { 2, 1 }, { 3, 2 }, { 4, 2 }, { 5, 3 },
                     { 1 << 30, 30 }, { Integer.MAX_VALUE, 31 } };
    for (int[] c : log2)
      assertEquals("ceilLog2(" + c[0] + ")", c[1], MathUtil.ceilLog2(c[0]));

    assertEquals(4, MathUtil.divideRoundUp(7, 2));
    assertEquals(3, MathUtil.divideRoundUp(6, 2));
    assertEquals(0, MathUtil.divideRoundUp(0, 5));
    // A negative dividend or divisor throws IllegalArgumentException.
    for (int[] bad : new int[][] { { -1, 2 }, { 1, -2 } }) {
      try {
        MathUtil.divideRoundUp(bad[0], bad[1]);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
