package com.fenbetia.wps;

import com.fenbetia.MacAddress;

/**
 * A candidate for positioning, seen from one device
 */
public interface ScanNode {
    MacAddress getDevice();
}
