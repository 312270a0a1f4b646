package com.fenbetia;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Keeps track of the device's power source from battery broadcasts. Threads waiting on the
 * monitor wake when the source is updated.
 */
public class PowerMonitor {
    final Logger logger = Logger.getLogger(PowerMonitor.class);

    PowerSource powerSource = PowerSource.UNKNOWN;

    /**
     * @param context the context whose battery broadcasts are heard
     */
    public PowerMonitor(Context context) {
        context.registerReceiver(new PowerReceiver(this),
                                 new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Wakes the threads waiting on this monitor; the caller holds its lock.
     */
    void powerSourceChanged() {
        notifyAll();
    }
}
