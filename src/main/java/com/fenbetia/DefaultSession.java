/*
 * Runs a Wi-Fi scan session on the WifiManager of the context in the request configuration. start
 * checks that Wi-Fi is on, requests a scan and keeps the manager; getEntries turns the manager's
 * current scan results into readings; stop drops the manager. All three are synchronized on the
 * session, so they share the manager field under one lock.
 */
package com.fenbetia;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan session on the Wi-Fi of the configured context.
 */
final class DefaultSession extends Session {

  private final RequestConfig config;
  private WifiManager wifiManager;

  DefaultSession(RequestConfig config) {
    this.config = config;
  }

  @Override
  protected Session resolve(RequestConfig config) {
    return new DefaultSession(config);
  }

  @Override
  public synchronized void start() throws SessionException {
    WifiManager manager =
      (WifiManager) config.getContext().getSystemService(Context.WIFI_SERVICE);
    // A missing service and a disabled radio fail alike with SessionException, and the manager
    // field is left unchanged.
    if(manager == null || !manager.isWifiEnabled())
      throw new SessionException("Wi-Fi is not available");
    manager.startScan();
    // Stored only after startScan returns, so after a failed first start getEntries returns an
    // empty list.
    wifiManager = manager;
  }

  @Override
  public synchronized void stop() {
    wifiManager = null;
  }

  @Override
  public synchronized List<ScanEntry> getEntries() {
    List<ScanEntry> entries = new ArrayList<ScanEntry>();
    if(wifiManager != null) {
      // Every reading from one call shares this single time, and its order is its index in the
      // result list; the third result gets order 2.
      BuildFlags now = BuildFlags.current();
      List<ScanResult> results = wifiManager.getScanResults();
      for(int i = 0; i < results.size(); i++) {
        ScanResult result = results.get(i);
        entries.add(new ScanEntry(new Reading(result.BSSID, result.SSID, result.level, now, i)));
      }
    }
    return entries;
  }
}
