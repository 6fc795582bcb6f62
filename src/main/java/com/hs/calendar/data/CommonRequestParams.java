/*
 * Builds the flat string map of fields sent with requests: token, channel, platform, version
 * details, a send timestamp and a value derived from the context. A null context returns null
 * rather than an empty map, so callers must check the result.
 */
package com.hs.calendar.data;

import android.content.Context;

import com.hs.calendar.utils.FileUtils;

import java.util.HashMap;

/**
 * des:通用请求参数
 */
public class CommonRequestParams {

    /**
     * des:构建通用请求参数
     *
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> buildRequestParams(Context context) {
        if (context == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();

        String channel = FileUtils.getChannel();
        String token = CalendarSyncManager.buildToken();

        params.put("token", token);
        params.put("channel", channel);
        params.put("platform", "android");
        params.put("vn", FileUtils.getVersionName());
        params.put("vc", String.valueOf(FileUtils.getVersionCode()));
        // bvn and bvc come from the same version getters as vn and vc, so the two pairs always
        // hold equal values.
        params.put("bvn", FileUtils.getVersionName());
        params.put("bvc", String.valueOf(FileUtils.getVersionCode()));
        // send_time is in whole seconds: a millisecond clock of 1700000000123 becomes 1700000000.
        params.put("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("wnl", FileUtils.getWnlParam(context));
        params.put("verNaviTools", "0");

        return params;
    }
}
