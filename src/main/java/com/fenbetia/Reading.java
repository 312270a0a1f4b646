package com.fenbetia;

/**
 * A Wi-Fi reading: an access point seen at some level at some time.
 */
public final class Reading implements Clock, Comparable<Reading> {
    private final String id;
    private final MacAddress macAddress;
    private final String ssid;
    private final int level;
    private final BuildFlags time;
    private final int order;

    /**
     * @param id    the access point's address as reported
     * @param ssid  the network name, or null
     * @param level the signal level, in dBm
     * @param time  the time of the reading
     * @param order the position of the reading in its scan
     */
    public Reading(String id, String ssid, int level, BuildFlags time, int order) {
        this.id = id;
        this.macAddress = new MacAddress(id);
        this.ssid = ssid;
        this.level = level;
        this.time = time;
        this.order = order;
    }

    public String getId() {
        return id;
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

    @Override
    public String toString() {
        return id + "@" + time + ":" + level;
    }
}
