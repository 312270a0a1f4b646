/*
 * Runs one location request as a Callable. It builds the request XML for the scan with
 * RequestFactory and sends it through the owner's requestFixes. It returns the code and fixes that
 * requestFixes gives back.
 */
package com.fenbetia.wps;

import com.fenbetia.Pair;

import java.util.List;
import java.util.concurrent.Callable;

class LocationRequestCallable implements Callable<Pair<WPSReturnCode, List<LocationFix>>> {

   final LocationRequester owner;

   final WPSAuthentication authentication;

   final WPSStreetAddressLookup addressLookup;

   final ScanInfo info;

   final boolean withScore;

   LocationRequestCallable(LocationRequester owner, WPSAuthentication authentication,
         WPSStreetAddressLookup addressLookup, ScanInfo info, boolean withScore) {
      this.owner = owner;
      this.authentication = authentication;
      this.addressLookup = addressLookup;
      this.info = info;
      this.withScore = withScore;
   }

   @Override
   public Pair<WPSReturnCode, List<LocationFix>> call() {
      Pair<WPSReturnCode, List<LocationFix>> result =
            owner.requestFixes(RequestFactory.create(authentication, addressLookup, info,
                  withScore), addressLookup, withScore);
      // Only lookups made without a score notify the owner's listener, passing the scan's time,
      // and only after the request has returned.
      if(!withScore && owner.lookupListener != null)
         owner.lookupListener.onLookup(info.getTime());
      return result;
   }
}
