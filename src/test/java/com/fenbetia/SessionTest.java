/*
 * Robolectric tests of Session over wifi scanning. A ContextWorkSource gives back the application
 * context even when it is wrapped. Session.create returns a DefaultSession with no entries until
 * start, which reads the shadow WifiManager's scan results. Stop empties the entries again. Start
 * throws SessionException when wifi is disabled, and also on Session.NO_OP.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

  /**
   * Robolectric's application, whose WifiManager is shadowed so the tests can set scan results.
   */
  private final Application application = RuntimeEnvironment.getApplication();
  private final WifiManager wifi =
    (WifiManager) application.getSystemService(Context.WIFI_SERVICE);

  /**
   * Fills only BSSID, SSID and level, which are all the assertions read.
   */
  private static ScanResult result(String bssid, String ssid, int level) {
    ScanResult result = new ScanResult();
    result.BSSID = bssid;
    result.SSID = ssid;
    result.level = level;
    return result;
  }

  @Test
  public void scansWifiOfApplicationContext() throws Exception {
    // Scan results must be set before start, and the entries keep their order.
    shadowOf(wifi).setScanResults(Arrays.asList(
      result("00:1a:2b:3c:4d:5e", "one", -50), result("00:1a:2b:3c:4d:5f", "two", -70)));
    ContextWorkSource source = new ContextWorkSource(new ContextWrapper(application));
    // assertSame shows that getContext returns the application itself, not the wrapper passed in.
    assertSame(application, source.getContext());

    Session session = Session.create(source);
    assertTrue(session instanceof DefaultSession);
    assertTrue(session.getEntries().isEmpty());
    session.start();
    List<ScanEntry> entries = session.getEntries();
    assertEquals(2, entries.size());
    // A MacAddress built from bare hex equals the one taken from the colon-separated BSSID.
    assertEquals(new MacAddress("001a2b3c4d5e"), entries.get(0).value.getMacAddress());
    assertEquals(-50, entries.get(0).value.getLevel());
    assertEquals(new MacAddress("001a2b3c4d5f"), entries.get(1).value.getMacAddress());
    assertEquals(-70, entries.get(1).value.getLevel());
    session.stop();
    assertTrue(session.getEntries().isEmpty());
  }

  @Test
  public void refusesWithoutWifiOrContext() {
    // With wifi disabled start throws, and the entries stay empty afterwards.
    wifi.setWifiEnabled(false);
    Session session = Session.create(new ContextWorkSource(application));
    assertThrows(SessionException.class, session::start);
    assertTrue(session.getEntries().isEmpty());

    assertThrows(SessionException.class, Session.NO_OP::start);
    assertTrue(Session.NO_OP.getEntries().isEmpty());
    // A null context is rejected in the constructor, before any session exists.
    assertThrows(NullPointerException.class, () -> new ContextWorkSource(null));
  }
}
