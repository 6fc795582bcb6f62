/*
 * Supplies device and system values to callers and caches most of them in static fields after the
 * first read. Some getters take their value from StatisticHelper and others from android.os.Build.
 * The string caches use the empty string as their not-yet-loaded marker, so a source that returns
 * null or empty is asked again on the next call. getNetworkType is never cached: it maps the
 * active connection to one of the NETWORK_ constants each time. The last few methods only pass
 * through to other getters here.
 */
package com.rj.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rj.base.BaseApplication;
import com.rj.util.statistic.StatisticHelper;

/**
 * 设备信息获取类
 */
public class DeviceInfo {


    /**
     * Each cache starts empty so that the first getter call fills it.
     */
    private static String oaid = "";
    private static String imei = "";
    private static String androidId = "";
    private static String brand = "";
    private static String macAddress = "";
    private static String ipAddress = "";
    private static String serialNumber = "";
    private static String model = "";


    /**
     * Possible results of getNetworkType, besides the empty string it returns when no
     * ConnectivityManager is available.
     */
    public static final String NETWORK_UNKNOWN = "UNKNOWN";
    public static final String NETWORK_WIFI = "WiFi";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_5G = "5G";
    public static final String NETWORK_4G = "4G";

    /**
     * 0 marks a value not yet read.
     */
    private static int sdkInt = 0;
    private static String osVersion = "";
    private static String osName = "";

    private static String carrier = "";

    private static String cpuAbi = "";

    /**
     * Pattern shared by the lazy getters below: when the cache is null or empty, the source is
     * queried and whatever it returns is stored. An empty result therefore causes another query on
     * the next call.
     */
    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = StatisticHelper.getOaid();
        }
        return imei;
    }

    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = StatisticHelper.getAndroidId();
        }
        return androidId;
    }

    /**
     * 品牌
     */
    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = android.os.Build.BRAND;
        }
        return brand;
    }

    public static String getMacAddress() {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = StatisticHelper.getIccid();
        }
        return macAddress;
    }

    public static String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = StatisticHelper.getImei();
        }
        return oaid;
    }

    public static String getIpAddress() {
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = StatisticHelper.getMac();
        }
        return ipAddress;
    }

    public static String getSerialNumber() {
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = StatisticHelper.getImsi();
        }
        return serialNumber;
    }


    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = android.os.Build.MODEL;
        }
        return model;
    }

    /**
     * 获取当前网络类型
     *
     * @return WiFi, 2G, 3G, 4G, 5G or UNKNOWN
     */
    public static String getNetworkType() {

        // Needs BaseApplication's context to be set before this is called.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service returns the empty string, which differs from UNKNOWN.
        if (null == cm) {
            return "";
        }

        // Only a connected active network is classified; no network, or a disconnected one, falls
        // through to UNKNOWN below.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    // Classifies the mobile subtype by radio technology. For example,
                    // NETWORK_TYPE_LTE returns "4G" and NETWORK_TYPE_HSPAP returns "3G"; any
                    // subtype not listed returns UNKNOWN.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return NETWORK_5G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NETWORK_4G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return NETWORK_3G;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return NETWORK_2G;
                        default:
                            return NETWORK_UNKNOWN;
                    }
                // Connection types other than Wi-Fi and mobile, such as Ethernet, are reported as
                // UNKNOWN.
                default:
                    return NETWORK_UNKNOWN;
            }
        }
        return NETWORK_UNKNOWN;
    }

    /**
     * 获取Android系统API版本
     */
    public static int getSdkInt() {
        // Caches Build.VERSION.SDK_INT, with 0 serving as the unread marker.
        if (sdkInt == 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }

    /**
     * 获取Android系统版本
     */
    public static String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public static String getOsName() {
        if (TextUtils.isEmpty(osName)) {
            osName = StatisticHelper.getResolution();
        }
        return osName;
    }

    /**
     * Caches StatisticHelper.getUuid, whereas getWlbUuid below queries it afresh on every call.
     */
    public static String getCarrier() {
        if (TextUtils.isEmpty(carrier)) {
            carrier = StatisticHelper.getUuid();
        }
        return carrier;
    }

    /**
     * Caches StatisticHelper.getUid, whereas getWlbUid below queries it afresh on every call.
     */
    public static String getCpuAbi() {
        if (TextUtils.isEmpty(cpuAbi)) {
            cpuAbi = StatisticHelper.getUid();
        }
        return cpuAbi;
    }

    /**
     * Not cached: each call goes to StatisticHelper.
     */
    public static String getWlbUid() {
        return StatisticHelper.getUid();
    }

    public static String getWlbUuid() {
        return StatisticHelper.getUuid();
    }

    /**
     * Returns the same value as getWlbUuid, so it is not cached either.
     */
    public static String getDeviceId() {
        return getWlbUuid();
    }

    public static String getReleaseVersion() {
        return getOsVersion();
    }

    public static int getSDKVersion() {
        return getSdkInt();
    }
}
