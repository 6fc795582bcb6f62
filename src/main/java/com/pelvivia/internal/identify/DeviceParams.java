/*
 * Takes a snapshot of this device's identifier values so that two snapshots can be compared field
 * by field. createNewestParams fills two IMEIs, MEID, MAC, Android ID and serial from
 * WlbInfoUtils, passing "" as each fallback, and takes the device name from Build.DEVICE. equals
 * treats two snapshots as the same only when all seven strings match. The class implements
 * IJsonAble, so snapshots can be turned into JSON and compared later.
 */
package com.pelvivia.internal.identify;

import android.content.Context;
import android.os.Build;

import com.pelvivia.WlbInfoUtils;
import com.pelvivia.util.json.IJsonAble;

/**
 * 用于记录设备标识参数，比较不同
 */
public class DeviceParams implements IJsonAble {

    public String imei1;
    public String imei2;
    public String meid;
    public String mac;
    public String androidId;
    public String serial;
    public String device;

    /**
     * 创建最新的设备标识参数
     *
     * @param context context
     * @return 最新的 DeviceParams
     */
    public static DeviceParams createNewestParams(Context context) {
        // A null context yields null rather than an empty snapshot, so callers must check the
        // result before using it.
        if (context == null) {
            return null;
        }

        DeviceParams deviceParams = new DeviceParams();
        deviceParams.imei1 = WlbInfoUtils.getIMEI(context, "");
        deviceParams.imei2 = WlbInfoUtils.getIMEI2(context, "");
        deviceParams.meid = WlbInfoUtils.getMEID(context, "");
        deviceParams.mac = WlbInfoUtils.getMAC(context, "");
        deviceParams.androidId = WlbInfoUtils.getAndroidID(context, "");
        deviceParams.serial = WlbInfoUtils.getSerial(context, "");
        // Build.DEVICE is a static build constant, so it is read without the context and cannot be
        // empty the way the other fields can.
        deviceParams.device = Build.DEVICE;
        return deviceParams;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DeviceParams) {
            DeviceParams params = (DeviceParams) obj;
            // Each field is compared by calling equals on the other object's value, so every field
            // of params must be non-null here. Snapshots from createNewestParams satisfy this when
            // the getters return their "" fallback.
            return  params.imei1.equals(imei1)
                    && params.imei2.equals(imei2)
                    && params.meid.equals(meid)
                    && params.mac.equals(mac)
                    && params.serial.equals(serial)
                    && params.device.equals(device)
                    && params.androidId.equals(androidId);
        }
        return false;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getMeid() {
        return meid;
    }

    public String getMac() {
        return mac;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getSerial() {
        return serial;
    }

    public String getDevice() {
        return device;
    }
}
