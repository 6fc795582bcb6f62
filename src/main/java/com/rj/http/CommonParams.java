/*
 * Builds the parameters sent with each request as a new JSONObject on every call, filled through
 * SafeJson from AppInfo and DeviceInfo; both string methods serialize a freshly built object.
 */
package com.rj.http;

import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.SafeJson;

import org.json.JSONObject;

/**
 * 每个请求都带的公共参数
 */
public class CommonParams {

    public static JSONObject getJsonObject() {
        // Building anew each time means values such as network type and user id reflect the moment
        // of the request.
        JSONObject json = new JSONObject();
        SafeJson.putString(json, "appId", AppInfo.getAppId());
        SafeJson.putString(json, "appVersion", AppInfo.getVersionName());
        SafeJson.putInt(json, "versionCode", AppInfo.getVersionCode());
        SafeJson.putString(json, "channel", AppInfo.getChannel());
        SafeJson.putString(json, "uid", AppInfo.getUserId());
        SafeJson.putString(json, "brand", DeviceInfo.getBrand());
        SafeJson.putString(json, "model", DeviceInfo.getModel());
        SafeJson.putString(json, "osVersion", DeviceInfo.getOsVersion());
        SafeJson.putString(json, "network", DeviceInfo.getNetworkType());
        return json;
    }

    public static String getJsonString() {
        return getJsonObject().toString();
    }

    public static String commonParams() {
        return getJsonString();
    }
}
