package com.fenbetia.wps;

import java.util.Collection;
import java.util.List;
import com.fenbetia.CellSample;
import com.fenbetia.PowerSource;
import com.fenbetia.RequestInfo;
import com.fenbetia.Source;
import com.fenbetia.BuildFlags;
import com.fenbetia.WifiScanResult;

/**
 * Common base for callback handlers. State transitions are
 * synchronized.
 */
abstract class AbstractCallbackHandler implements WPSErrorHandlerCallback {

    /** 
     * @return whether the handler is always on; false by default
     */
    boolean isAlwaysOn() {
        return false;
    }

    /**
     * Returns the current state. If a state transition is
     * pending, this is the old state. 
     */
    HandlerState getCurrent() { return current; }

    /**
     * Set the pending state. Always returns true.
     */
    synchronized boolean setPending(HandlerState in) {
        pending = in;
        return true;
    }

    /**
     * @return the correct state, accounting for
     * pending.
     */
    synchronized HandlerState getActive() { 
        return hasPending() ? pending : current;
    }

    /**
     * @return true if a state transition is pending
     */
    synchronized boolean hasPending() { return pending != null;  }

    /**
     * @return Move to any pending state. Returns true
     * if the transition succeeded.
     */
    synchronized boolean switchToPending() {
        boolean didTransition = hasPending();
        if (didTransition) {
            current = pending;
            pending = null;
        }
        return didTransition;
    }

    AbstractCallbackHandler(HandlerState initial) {
        current = initial;
        pending = null;
    }

    /**
     * Reset handler for reuse.
     */
    abstract void reset();

    /**
     * Handle a power event
     */
    abstract void handleEvent(PowerSource e);

    abstract void handleFences(Collection<Source> fences);

    abstract boolean accepts(BuildFlags time);

    abstract WPSContinuation handleResult(FixSet userFSet,
                                          RequestInfo info,
                                          boolean timedOut,
                                          boolean invalidateContext,
                                          List<CellSample> cellSamples);

    abstract WPSContinuation handleError(WPSReturnCode error,
                                         BuildFlags time);

    abstract WPSContinuation handleReadings(List<WifiScanResult> scanResults,
                                            RequestInfo info);

    abstract void onPause();

    abstract void onResume();

    abstract void onStop();
    
    private HandlerState current;
    private HandlerState pending;
    
}
