/*
 * Bundles a return code, optional fixes, scan info, a rank and an index, and orders results by
 * ascending rank.
 */
package com.fenbetia.wps;

import java.util.Collections;
import java.util.List;

class ScanResult implements Comparable<ScanResult> {

   final WPSReturnCode code;

   final List<LocationFix> fixes;

   final ScanInfo info;

   final int rank;

   final int index;

   ScanResult(WPSReturnCode code, List<LocationFix> fixes, ScanInfo info, int rank, int index) {
      this.code = code;
      // A null list stays null; any other list is wrapped read-only.
      if(fixes != null)
         fixes = Collections.unmodifiableList(fixes);
      this.fixes = fixes;
      this.info = info;
      this.rank = rank;
      this.index = index;
   }

   @Override
   public int compareTo(ScanResult other) {
      // For example, ranks 2 and 5 give -3, so the rank 2 result sorts first.
      return this.rank - other.rank;
   }
}
