/*
 * Holds one scanned Wi-Fi access point: a MAC packed into a long, SSID, signal strength,
 * frequency, timing values and a connected flag. parseHexMac turns a hex MAC string into that
 * long, clone copies every field into a new instance, and toString prints them all.
 */
package com.welbelio;

public final class WifiInfo2 {
    /**
     * mac地址(低48位有效)
     */
    public long mac;
    /**
     * wifi ssid
     */
    public String ssid;

    /**
     * 信号值
     */
    public int rssi = -113;

    public long lastUpdateUtcMills = 0;
    public int frequency;
    public long timestamp;
    public short freshness;
    public boolean connected;

    public WifiInfo2(boolean connected) {
        this.connected = connected;
    }

    /**
     * Reads hex digits from the last character backward, four bits each, skipping ':' and '|'.
     * Returns 0 for null, empty, any other character, or a digit count other than 12. E.g.
     * "00:00:00:00:00:1A" gives 0x1A = 26.
     */
    public static long parseHexMac(String mac) {
        if (mac == null || mac.length() == 0) {
            return 0L;
        }
        int index = 0;
        long macLong = 0L;
        for (int i = mac.length() - 1; i >= 0; --i) {
            char c = mac.charAt(i);
            long n;
            if ('0' <= c && c <= '9') {
                n = c - '0';
            } else if ('a' <= c && c <= 'f') {
                n = 0xa + (c - 'a');
            } else if ('A' <= c && c <= 'F') {
                n = 0xa + (c - 'A');
            } else if (c == ':' || c == '|') {
                continue;
            } else {
                return 0L;
            }
            // Because n is a long, the shift keeps digits placed above bit 31.
            macLong += n << index;
            index += 4;
        }
        if (index != 48) {
            return 0L;
        }
        return macLong;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // A new object is built here rather than calling super.clone, so the declared exception is
        // never thrown.
        WifiInfo2 wifiInfo = new WifiInfo2(connected);
        wifiInfo.mac = mac;
        wifiInfo.ssid = ssid;
        wifiInfo.rssi = rssi;
        wifiInfo.frequency = frequency;
        wifiInfo.timestamp = timestamp;
        wifiInfo.lastUpdateUtcMills = lastUpdateUtcMills;
        wifiInfo.freshness = freshness;
        wifiInfo.connected = connected;
        return wifiInfo;
    }

    @Override
    public String toString() {
        return "AmapWifi{" +
                "mac=" + mac +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", frequency=" + frequency +
                ", timestamp=" + timestamp +
                ", lastUpdateUtcMills=" + lastUpdateUtcMills +
                ", freshness=" + freshness +
                ", connected=" + connected +
                '}';
    }
}
