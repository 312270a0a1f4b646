package com.fenbetia;

/**
 * A Wi-Fi reading: an access point seen at some level at some time.
 */
public final class Reading implements Clock, Comparable<Reading> {
    private final MacAddress macAddress;
    private final String ssid;
    private final int level;
    private final BuildFlags time;
    private final int order;

    /**
     * @param bssid the access point's address as reported
     * @param ssid  the network name, or null
     * @param level the signal level, in dBm
     * @param time  the time of the reading
     * @param order the position of the reading in its scan
     */
    public Reading(String bssid, String ssid, int level, BuildFlags time, int order) {
        this.macAddress = new MacAddress(bssid);
        this.ssid = ssid;
        this.level = level;
        this.time = time;
        this.order = order;
    }

    /**
     * @return the access point's 48-bit address, which identifies the reading's source
     */
    public Long getId() {
        return macAddress.getValue();
    }

    public MacAddress getMacAddress() {
        return macAddress;
    }

    public String getSsid() {
        return ssid;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public BuildFlags getTime() {
        return time;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public int compareTo(Reading other) {
        return WifiScanOrder.COMPARATOR.compare(this, other);
    }
}
