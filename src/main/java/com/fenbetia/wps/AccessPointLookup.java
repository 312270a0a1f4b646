package com.fenbetia.wps;

import com.fenbetia.MacAddress;
import com.fenbetia.Pair;

/**
 * Looks an access point up in a database
 */
interface AccessPointLookup {
    Pair<AccessPoint, Integer> lookup(AccessPointDatabase database, MacAddress bssid) throws ModelException;
}
