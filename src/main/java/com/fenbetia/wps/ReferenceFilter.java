/*
 * Predicate over geofence handles that keeps one reference value from construction and passes each
 * handle, with that value, to the owning monitor's matches method.
 */
package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.ElementPredicate;

class ReferenceFilter implements ElementPredicate<GeoFenceHandle> {

   final GeoFenceMonitor owner;

   private final BuildFlags reference;

   ReferenceFilter(GeoFenceMonitor owner, BuildFlags reference) {
      this.owner = owner;
      this.reference = reference;
   }

   @Override
   public boolean accept(GeoFenceHandle handle) {
      return owner.matches(handle, reference);
   }
}
