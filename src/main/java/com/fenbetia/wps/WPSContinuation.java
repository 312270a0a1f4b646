package com.fenbetia.wps;

/**
 * Whether an operation goes on after a callback
 */
public enum WPSContinuation {
    WPS_STOP,
    WPS_CONTINUE
}
