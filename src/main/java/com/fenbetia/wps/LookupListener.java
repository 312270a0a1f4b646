package com.fenbetia.wps;

import com.fenbetia.BuildFlags;

/**
 * Hears the time of each scan that a location was looked up for
 */
interface LookupListener {
    void onLookup(BuildFlags time);
}
