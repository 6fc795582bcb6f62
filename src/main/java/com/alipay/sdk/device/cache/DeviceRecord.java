/*
 * Mutable holder for one device record's ids, token, creation time and checksum. The constructor
 * starts every string as empty and every number at zero, so getters return null only if a setter
 * was given null. DeviceRecordCache fills the fields and then stores a checksum over them.
 */
package com.alipay.sdk.device.cache;

public class DeviceRecord {
    public String primaryId;
    public String secondaryId;
    public String deviceId;
    public String token;
    public long timestamp;
    /**
     * Set by DeviceRecordCache.computeChecksum from the other five fields, so it no longer matches
     * if any of those fields changes afterward.
     */
    public long checksum;

    public DeviceRecord() {
        checksum = 0;
        timestamp = 0;
        primaryId = "";
        secondaryId = "";
        deviceId = "";
        token = "";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecondaryId() {
        return secondaryId;
    }
}
