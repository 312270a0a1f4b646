package com.fenbetia.wps;

/**
 * Whether a location request asks for the street address too
 */
public enum WPSStreetAddressLookup {
    WPS_NO_STREET_ADDRESS_LOOKUP,
    WPS_STREET_ADDRESS_LOOKUP
}
