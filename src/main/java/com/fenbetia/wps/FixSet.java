package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.CellScan;
import com.fenbetia.Clock;
import com.fenbetia.CollectionUtils;
import com.fenbetia.Reading;
import com.fenbetia.WifiScanOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An immutable set of Wi-Fi scans, cell scans and location fixes.
 */
public final class FixSet {
   private final LocationFix primaryFix;

   private final List<Reading> wifiScans;

   private final List<CellScan> cellScans;

   private final List<LocationFix> fixes;

   /**
    * Creates an empty fix set.
    */
   public FixSet() {
      this(Collections.<Reading> emptyList());
   }

   /**
    * Creates a fix set without location fixes.
    * 
    * @param wifiScans
    *           the set of wifi scans
    */
   public FixSet(List<Reading> wifiScans) {
      this(wifiScans, Collections.<CellScan> emptyList());
   }

   /**
    * Creates a fix set without location fixes.
    * 
    * @param wifiScans
    *           the set of wifi scans
    * @param cellScans
    *           the set of cell scans
    */
   public FixSet(List<Reading> wifiScans, List<CellScan> cellScans) {
      this(wifiScans, cellScans, (LocationFix) null);
   }

   /**
    * Creates a fix set with at most one location fix.
    * 
    * @param wifiScans
    *           the set of wifi scans
    * @param cellScans
    *           the set of cell scans
    * @param primaryFix
    *           the location fix for the set, or null for none
    */
   public FixSet(List<Reading> wifiScans, List<CellScan> cellScans, LocationFix primaryFix) {
      this(wifiScans, cellScans, (primaryFix == null
            ? Collections.<LocationFix> emptyList()
            : Arrays.asList(primaryFix)));
   }

   /**
    * Creates a fix set with any number of location fixes.
    * 
    * @param wifiScans
    *           the set of wifi scans
    * @param cellScans
    *           the set of cell scans
    * @param fixes
    *           the set of location fixes
    */
   public FixSet(List<Reading> wifiScans, List<CellScan> cellScans,
         List<LocationFix> fixes) {
      this(wifiScans, cellScans, fixes, true);
   }

   private FixSet(List<Reading> wifiScans, List<CellScan> cellScans,
         List<LocationFix> fixes, boolean copySource) {
      // make copies of the arguments to allow internal changes
      if(copySource) {
         wifiScans = new ArrayList<Reading>(wifiScans);
         cellScans = new ArrayList<CellScan>(cellScans);
         fixes = new ArrayList<LocationFix>(fixes);
      }

      sortAll(wifiScans, cellScans, fixes);
      this.primaryFix = (fixes.isEmpty() ? null : fixes.get(0));
      pruneFixes(wifiScans, cellScans, fixes);

      // make the collections unmodifiable to block accidental changes
      this.wifiScans = Collections.unmodifiableList(wifiScans);
      this.cellScans = Collections.unmodifiableList(cellScans);
      this.fixes = Collections.unmodifiableList(fixes);
   }

   private static <T extends Clock> List<T> filterRecent(Collection<T> stamps,
         long span) {
      return (stamps.isEmpty() ? Collections.<T> emptyList() : CollectionUtils
            .selectSeeded(stamps, span, CollectionUtils.findMinimum(stamps).getTime()));
   }

   private static List<LocationFix> mergeFixes(List<LocationFix> internalFixes, FixSet old) {
      internalFixes.addAll(old.fixes);
      if(old.primaryFix != null)
         internalFixes.add(old.primaryFix);

      return internalFixes;
   }

   private static void markClosest(Iterable<LocationFix> fixes, Iterable<? extends Clock> clocks,
         boolean[] markers) {
      Clock previous = null;
      for(Clock timestamp : clocks) {

         int lowIndex = -1;
         long msecs = 30000L;
         int i = 0;
         // if a timestamp is the same as the previous one, the previous result stands
         if(previous == null || !timestamp.getTime().equals(previous.getTime()))
            for(LocationFix fix : fixes) {

               long diff = timestamp.getTime().millisUntil(fix.getTime());
               // index of the fix closest in time to this scan
               if(fix.getNSat() >= 3 && diff < msecs && diff >= 0) {
                  lowIndex = i;
                  msecs = diff;
               }
               i++;
            }

         if(lowIndex > -1)
            markers[lowIndex] = true;

         previous = timestamp;
      }
   }

   private static void markClosestTo(Iterable<LocationFix> fixes, boolean[] markers,
         BuildFlags target) {
      int lowIndex = -1;
      int i = 0;
      for(LocationFix fix : fixes) {
         long diff = fix.getTime().millisUntil(target);
         if(diff <= 0)
            break;
         if(fix.getNSat() >= 3 && diff < 30000L)
            lowIndex = i;
         i++;
      }

      if(lowIndex > -1)
         markers[lowIndex] = true;
   }

   private static void sortAll(List<Reading> wifiScans, List<CellScan> cellScans,
         List<LocationFix> fixes) {
      // sort each collection, then remove its duplicates
      Collections.sort(wifiScans);
      CollectionUtils.removeDuplicates(wifiScans, WifiScanOrder.COMPARATOR);
      Collections.sort(cellScans);
      CollectionUtils.removeDuplicates(cellScans, CellScan.SCAN_COMPARATOR);
      Collections.sort(fixes, Clock.COMPARATOR);
      CollectionUtils.removeDuplicates(fixes, Clock.COMPARATOR);
   }

   private static void pruneFixes(List<Reading> wifiScans, List<CellScan> cellScans,
         List<LocationFix> fixes) {
      // drop location fixes not associated with the remaining scans
      if(!fixes.isEmpty()) {
         if(wifiScans.isEmpty() && cellScans.isEmpty())
            // no scans, so don't retain any location fixes
            fixes.clear();
         else {
            boolean[] markers = new boolean[fixes.size()];
            markClosest(fixes, wifiScans, markers);
            markClosest(fixes, cellScans, markers);

            BuildFlags last = fixes.get(fixes.size() - 1).getTime();
            BuildFlags target = BuildFlags.offset(30000L, last);
            markClosestTo(fixes,
                  markers,
                  CollectionUtils.min((wifiScans.isEmpty() ? target
                        : Collections.min(wifiScans, Clock.COMPARATOR).getTime()),
                        (cellScans.isEmpty() ? target : Collections.min(cellScans, Clock.COMPARATOR)
                              .getTime())));

            CollectionUtils.keepFlagged(fixes, markers);
         }
      }
   }

   private List<LocationFix> collectFixes() {
      return mergeFixes(new ArrayList<LocationFix>(0), this);
   }

   /**
    * Creates a new version of this fix set with its scans filtered relative to the specified time.
    * 
    * @param when
    *           the time to filter from
    * 
    * @return filtered scans and location fixes
    */
   public FixSet atTime(BuildFlags when) {
      List<Reading> filteredWiFiScans = Collections.emptyList();
      if(!wifiScans.isEmpty()) {
         long span = WpsSettings.getWifiLatency();

         // check the minimum scan
         BuildFlags oldestScan = CollectionUtils.findMinimum(wifiScans).getTime();
         if(oldestScan.intervalTo(when) <= span)
            filteredWiFiScans = CollectionUtils.selectSeeded(wifiScans, span, oldestScan);
      }

      return new FixSet(filteredWiFiScans,
            filterRecent(cellScans, WpsSettings.getCellLatency()),
            collectFixes(),
            false);
   }

   /**
    * Retrieves this fix set's Wi-Fi scans in sorted order.
    * 
    * Note that the caller should make no assumptions about the concrete type of the returned list.
    * 
    * @return an immutable instance of this fix set's wifi scans
    */
   public final List<Reading> getWifiScans() {
      return wifiScans;
   }

   /**
    * Determines whether this set's scans and fixes include those in another fix set.
    * 
    * @param subset
    *           another fix set to compare
    * 
    * @return true if this fix set includes everything in the one passed in
    */
   public boolean includes(FixSet subset) {
      return containsWifiScans(subset.wifiScans)
            && containsCellScans(subset.cellScans)
            && containsFixes(subset.fixes);
   }

   /**
    * Determines whether this set is a superset of the specified Wi-Fi scans.
    * 
    * @param scans
    *           Wi-Fi scans
    * 
    * @return true if this set includes every scan passed in
    */
   public boolean containsWifiScans(List<Reading> scans) {
      return CollectionUtils.isSubsetWith(scans, this.wifiScans, WifiScanOrder.COMPARATOR);
   }

   /**
    * Combines the scans and fixes from this fix set and another one.
    * 
    * @param next
    *           the later set of Wi-FI scans, cell scans, and location fixes
    * 
    * @return the combined Wi-Fi scans, cell scans, and location fixes from the two sources
    */
   public FixSet merge(FixSet next) {
      List<Reading> mergedScans = new ArrayList<Reading>(this.wifiScans);
      mergedScans.addAll(next.wifiScans);

      List<CellScan> cellScans = new ArrayList<CellScan>(this.cellScans);
      cellScans.addAll(next.cellScans);

      return new FixSet(mergedScans, cellScans, mergeFixes(collectFixes(), next), false);
   }

   /**
    * Retrieves the cell scans in this fix set in sorted order.
    * 
    * Note that the caller should make no assumptions about the concrete type of the returned list.
    * 
    * @return an immutable instance of this fix set's cell scans
    */
   public final List<CellScan> getCellScans() {
      return cellScans;
   }

   /**
    * Determines whether this set is a superset of the specified cell scans.
    * 
    * @param scans
    *           cell scans
    * 
    * @return true if this set includes all scans passed in
    */
   public boolean containsCellScans(List<CellScan> scans) {
      return CollectionUtils.isSubsetWith(scans, this.cellScans, CellScan.SCAN_COMPARATOR);
   }

   /**
    * Retrieves the location fixes in this fix set, sorted by time.
    * 
    * Note that the caller should make no assumptions about the concrete type of the returned list.
    * 
    * @return an immutable instance of this fix set's fixes
    */
   public final List<LocationFix> getFixes() {
      return fixes;
   }

   /**
    * Determines whether this fix set has the same fixes as another one.
    * 
    * @param other
    *           another fix set for comparison
    * 
    * @return true if the fixes are equal
    */
   public boolean hasSameFixes(FixSet other) {
      return CollectionUtils.equalContents(this.fixes, other.fixes, new LocationComparator());
   }

   /**
    * Determines whether the end of this set's list of location fixes matches another one.
    * 
    * @param subset
    *           another set of fixes for comparison, sorted by time
    * 
    * @return true if the fixes both end with the same fix
    */
   public boolean containsFixes(List<LocationFix> subset) {
      assert CollectionUtils.isSorted(subset, Clock.COMPARATOR);

      return CollectionUtils.endsWithSame(subset, this.fixes, new LocationComparator());
   }

   /**
    * Returns the first of the sorted location fixes given when this set was created.
    * 
    * @return the primary fix, or null if there were no fixes
    */
   public LocationFix getPrimaryFix() {
      return primaryFix;
   }

   /**
    * Retrieves the total number of Wi-Fi scans, cell scans, and location fixes in this set.
    * 
    * @return total scans and fixes
    */
   public int size() {
      return wifiScans.size() + cellScans.size() + fixes.size();
   }

   /**
    * Determines whether this fix set holds any Wi-Fi or cell scans.
    * 
    * @return true if this fix set has any scans
    */
   public boolean hasScans() {
      return (!wifiScans.isEmpty() || !cellScans.isEmpty());
   }

   /**
    * Determines whether this fix set is logically the same as another one.  Does not compare
    * location fixes.  Use hasSameFixes() for that.
    * 
    * @param o
    *           another fix set
    * 
    * @return true if the argument has the same Wi-Fi scans and cell scans
    */
   @Override
   public boolean equals(Object o) {
      boolean isEqual = false;

      if(o != null) {
         try {
            FixSet other = (FixSet) o;

            if(CollectionUtils.equalContents(this.cellScans,
                  other.cellScans,
                  CellScan.SCAN_COMPARATOR)
                  && CollectionUtils.equalContents(this.wifiScans,
                        other.wifiScans,
                        WifiScanOrder.COMPARATOR))
               isEqual = true;
         } catch(ClassCastException e) {
         }
      }

      return isEqual;
   }

   /**
    * Computes a hash code from the first Wi-Fi scan, or else from the first cell scan.
    * 
    * @return a hash code consistent with the equals() method
    */
   @Override
   public int hashCode() {
      int code = 0;

      if(wifiScans.size() > 0)
         code = wifiScans.get(0).getId().hashCode();
      else if(cellScans.size() > 0)
         code = cellScans.get(0).getCellId().hashCode();

      return code;
   }
}
