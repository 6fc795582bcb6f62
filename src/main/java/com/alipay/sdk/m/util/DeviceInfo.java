/*
 * Collects device details: a lazily created shared instance caches the MAC address read through
 * NetworkHelper. The IMEI and IMSI getters return fixed placeholder strings, which getDeviceId
 * joins with '|'. Static helpers report the current locale and map the active network to a
 * NetworkType.
 */
package com.alipay.sdk.m.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.cache.NetworkHelper;

public class DeviceInfo {
    public static final String DEFAULT_MAC = "00:00:00:00:00:00";
    public static DeviceInfo instance;
    public String macAddress;

    public DeviceInfo(Context context) {
        try {
            macAddress = NetworkHelper.getConnectionInfo(null, context).getMacAddress();
        } catch (Exception e) {
            SdkLog.logException(e);
        } finally {
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = DEFAULT_MAC;
            }
        }
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }


    public static String getDeviceIdPrefix(Context context) {
        String deviceId = getInstance(context).getDeviceId();
        // Both parts are 15 characters, so the ID is 31 characters long and the first 8 characters
        // always come from the IMEI part.
        return deviceId.substring(0, 8);
    }

    /**
     * 获取设备 ID
     */
    public String getDeviceId() {
        String rs = getImei() + "|";
        String imsi = getImsi();
        // Keeps the IMSI part 15 characters wide if getImsi returns an empty string.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "000000000000000";
        }
        return rs + imsi;
    }

    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }

        try {
            String locale = context.getResources().getConfiguration().locale.toString();
            return locale;
        } catch (Throwable ignored) {

        }

        return "";
    }


    /**
     * 不读取 IMEI，固定返回全 0
     */
    public String getImei() {
        return  "000000000000000";
    }

    /**
     * 不读取 IMSI，固定返回全 0
     */
    public String getImsi() {
        return  "000000000000000";
    }



    public String getMacAddress2() {
        return macAddress;
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = NetworkHelper.getActiveNetworkInfo(null, context);
            // Mobile connections are refined by subtype and Wi-Fi maps directly; no active
            // network, any other type or an exception yields NONE.
            if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.fromSubtype(networkInfo.getSubtype());
            } else if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
        } catch (Exception e) {
            return NetworkType.NONE;
        }

        return NetworkType.NONE;
    }
}
