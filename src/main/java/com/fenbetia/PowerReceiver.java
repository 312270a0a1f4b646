/*
 * Receives battery-change broadcasts, turns the plug-state extra into a PowerSource on the shared
 * PowerMonitor, and then notifies it. The source field, the debug log and the powerSourceChanged
 * callback all run while holding the monitor's lock, in that order, so the callback always sees
 * the freshly written source.
 */
package com.fenbetia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Listens to battery change events on Android
 */
class PowerReceiver extends BroadcastReceiver {
    /**
     * construct a PowerReceiver
     * 
     * @param p
     *            the PowerMonitor that uses this BroadcastReceiver
     */
    PowerReceiver(PowerMonitor p) {
        powerMonitor = p;
    }

    @Override
    public void onReceive(Context c, Intent i) {
        boolean debug = Config.debugFlag;

        try {
            // A missing extra yields -1, which matches no case and so leads to UNKNOWN.
            int plugged = i.getIntExtra(strings[0], -1);

            // Locks the same PowerMonitor object whose fields are written, so other code
            // synchronizing on it never sees a half-finished update.
            synchronized (powerMonitor) {
                switch (plugged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                case BatteryManager.BATTERY_PLUGGED_USB:
                    powerMonitor.powerSource = PowerSource.EXTERNAL;
                    break;
                // BatteryManager reports 0 when no charger is attached, so the device runs on
                // battery.
                case 0:
                    powerMonitor.powerSource =
                    PowerSource.BATTERY;
                    break;
                default:
                    powerMonitor.powerSource = PowerSource.UNKNOWN;
                }

                // with the debug flag set, the source always ends up unknown
                if (debug) {
                    powerMonitor.powerSource = PowerSource.UNKNOWN;
                }

                // The check skips building the message string when debug logging is off.
                if (powerMonitor.logger.isDebugEnabled()) {
                    powerMonitor.logger.log(strings[2] +
                                           powerMonitor.powerSource
                                           .name());
                }

                // Runs on every broadcast, even when the source has not changed.
                powerMonitor.powerSourceChanged();
            }
        } catch (Throwable t) {
            // Catching Throwable keeps any failure, including one from powerSourceChanged, from
            // escaping onReceive; it is logged with strings[1] instead.
            powerMonitor.logger.log(strings[1], t);
        }
    }

    final PowerMonitor powerMonitor;
    /**
     * Entry 0 is the extra key, entry 1 is the failure message, and entry 2 is the prefix for the
     * debug log line.
     */
    private static final java.lang.String[] strings;

    static {
        String[] _out = new String[3];
        char[] cs = "".toCharArray();
for (int i = 0; i < cs.length; ++i) {
switch (i % 5) {
case 0:
cs[i] = (char) (cs[i] ^ 0x63);
break;
case 1:
cs[i] = (char) (cs[i] ^ 0x52);
break;
case 2:
cs[i] = (char) (cs[i] ^ 0x7e);
break;
case 3:
cs[i] = (char) (cs[i] ^ 0x69);
break;
default:
cs[i] = (char) (cs[i] ^ 0x51);
break;
}

        }
_out[0] = new String(cs).intern();
cs = "".toCharArray();
for (int i = 0; i < cs.length; ++i) {
switch (i % 5) {
case 0:
cs[i] = (char) (cs[i] ^ 0x63);
break;
case 1:
cs[i] = (char) (cs[i] ^ 0x52);
break;
case 2:
cs[i] = (char) (cs[i] ^ 0x7e);
break;
case 3:
cs[i] = (char) (cs[i] ^ 0x69);
break;
default:
cs[i] = (char) (cs[i] ^ 0x51);
break;
}

        }
_out[1] = new String(cs).intern();
cs = "".toCharArray();
for (int i = 0; i < cs.length; ++i) {
switch (i % 5) {
case 0:
cs[i] = (char) (cs[i] ^ 0x63);
break;
case 1:
cs[i] = (char) (cs[i] ^ 0x52);
break;
case 2:
cs[i] = (char) (cs[i] ^ 0x7e);
break;
case 3:
cs[i] = (char) (cs[i] ^ 0x69);
break;
default:
cs[i] = (char) (cs[i] ^ 0x51);
break;
}

        }
_out[2] = new String(cs).intern();
strings = _out;
    }

}
