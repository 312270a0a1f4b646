/*
 * Robolectric tests of PowerMonitor. Building one registers a PowerReceiver for battery-changed
 * broadcasts, and each broadcast sets powerSource from the plug extra. A broadcast also wakes
 * threads waiting on the monitor object.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerMonitorTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private void plug(int plugged) {
        // the code reads the plug state under its hidden extra name, which is blank
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("", plugged));
        // Receivers run on the main looper; without idling it, the assertion would see the old
        // value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryBroadcastsSetPowerSource() {
        PowerMonitor monitor = new PowerMonitor(context);
        assertTrue(shadowOf(context).getRegisteredReceivers().stream().anyMatch(
            w -> w.broadcastReceiver instanceof PowerReceiver
                && w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)));

        // AC and USB map to EXTERNAL, 0 to BATTERY, and wireless to UNKNOWN.
        plug(BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(PowerSource.EXTERNAL, monitor.powerSource);
        plug(0);
        assertEquals(PowerSource.BATTERY, monitor.powerSource);
        plug(BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(PowerSource.EXTERNAL, monitor.powerSource);
        plug(BatteryManager.BATTERY_PLUGGED_WIRELESS);
        assertEquals(PowerSource.UNKNOWN, monitor.powerSource);
    }

    @Test
    public void broadcastWakesWaitingThread() throws Exception {
        final PowerMonitor monitor = new PowerMonitor(context);
        final CountDownLatch waiting = new CountDownLatch(1);
        Thread waiter = new Thread(() -> {
            synchronized (monitor) {
                // Counted down while holding the lock, so after await returns the waiter keeps the
                // lock until wait() gives it up.
                waiting.countDown();
                try {
                    monitor.wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread ends with it set.
                    Thread.currentThread().interrupt();
                }
            }
        });
        waiter.start();
        assertTrue(waiting.await(5, TimeUnit.SECONDS));
        // the receiver takes the monitor's lock, so it runs once the waiter is in wait()
        plug(0);
        // The receiver's wake-up ends wait(). If none comes, join times out after 5 s and isAlive
        // fails the test.
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }
}
