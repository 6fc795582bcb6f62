/*
 * Builds the device record once per process and keeps it in a static field. On first use with a
 * non-null context, getRecord calls buildRecord, and later calls return the cached record.
 * buildRecord reads the stored token, fills in the ids and a timestamp, and stamps an Adler-32
 * checksum computed by computeChecksum.
 */
package com.alipay.sdk.device.cache;

import android.content.Context;

import com.alipay.sdk.util.codec.DeviceIdGenerator;
import com.alipay.sdk.device.util.StringUtils;

import java.util.zip.Adler32;

public class DeviceRecordCache {
    public static final Object lock;
    public static DeviceRecord cachedRecord;

    static {
        lock = new Object();
    }

    public static long computeChecksum(DeviceRecord record) {
        if (record != null) {
            // Joins token, device id, timestamp, secondary id and primary id in that order with no
            // separator. A null field is formatted as the text null, and changing the order
            // changes the checksum.
            String fmtStr = String.format("%s%s%s%s%s", new Object[]{record.getToken(), record.getDeviceId(), Long.valueOf(record.getTimestamp()), record.getSecondaryId(), record.getPrimaryId()});
            if (!StringUtils.isEmpty(fmtStr)) {
                Adler32 adler = new Adler32();
                adler.reset();
                adler.update(fmtStr.getBytes());
                return adler.getValue();
            }
        }
        return 0;
    }

    public static DeviceRecord buildRecord(Context context) {
        if (context != null) {
            synchronized (lock) {
                String storedToken = DeviceStore.of(context).getRecordText();
                if (!StringUtils.isEmpty(storedToken)) {
                    // Only one trailing newline is removed, so "abc\n\n" becomes "abc\n".
                    if (storedToken.endsWith("\n")) {
                        storedToken = storedToken.substring(0, storedToken.length() - 1);
                    }
                    DeviceRecord d = new DeviceRecord();
                    long timestamp = System.currentTimeMillis();
                    String deviceId = DeviceIdGenerator.getDeviceId(context);
                    String secondary = DeviceIdGenerator.getPlaceholderId(context);
                    d.setDeviceId(deviceId);
                    d.setPrimaryId(deviceId);
                    d.setTimestamp(timestamp);
                    d.setSecondaryId(secondary);
                    d.setToken(storedToken);
                    d.setChecksum(computeChecksum(d));
                    return d;
                }
            }
        }
        return null;
    }

    public static synchronized DeviceRecord getRecord(Context context) {
        DeviceRecord deviceRecord;
        synchronized (DeviceRecordCache.class) {
            if (cachedRecord != null) {
                deviceRecord = cachedRecord;
            } else if (context != null) {
                // A null result from buildRecord is not kept, so the next call tries to build the
                // record again.
                cachedRecord = buildRecord(context);
                deviceRecord = cachedRecord;
            } else {
                deviceRecord = null;
            }
        }
        return deviceRecord;
    }

}
