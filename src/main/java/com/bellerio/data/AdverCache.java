/*
 * Fetches three kinds of ads from the getAdverNew endpoint: icon ads, "open high" splash ads and
 * "open self" splash ads. Each kind is cached under its own key. requestAds builds the request
 * parameters, including the cached version of each kind, and on a response saveAdInfo hands every
 * kind whose version passes its check to the matching save method. Each save method stores the
 * versioned data in CacheStore and copies its version into preferences under the same key string.
 * Readers load lists back from CacheStore, and when a list comes back null or empty they reset
 * that kind's stored version to "0.0", so the next request sends "0.0" for it.
 */
package com.bellerio.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hs.calendar.advertise.splash.bean.OpenAdverItem;
import com.hs.calendar.bean.IconAdItem;
import com.bellerio.home.CacheStore;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.ad.AdNewsInfo;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.PreferenceUtils;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.DeviceInfo;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdverCache {

    /**
     * Returns "" when no version has been saved; buildAdParams sends this as verOpenHighAdver.
     */
    private static String getOpenHighAdVersion() {
        String versionKey = "cache_key_open_high_adver";
        return PreferenceUtils.getString(BaseApplication.getInstance(), versionKey, "");
    }

    /**
     * The three kinds are handled independently, so a missing one does not stop the others from
     * being saved.
     */
    public static void saveAdInfo(Context context, AdNewsInfo info) {
        if (info == null) {
            return;
        }
        // Icon广告
        OldVerData<List<IconAdItem>> iconAdverNewsInfo = info.getIconAdver();
        if (iconAdverNewsInfo != null
                && !TextUtils.isEmpty(String.valueOf(iconAdverNewsInfo.getVer()))) {
            saveIconAds(context, iconAdverNewsInfo);
        }
        OldVerData<List<OpenAdverItem>> openHighAdverNewsInfo = info.getOpenHighAdver();
        if (openHighAdverNewsInfo != null
                && !TextUtils.isEmpty(String.valueOf(openHighAdverNewsInfo.getVer()))) {
            saveOpenHighAds(openHighAdverNewsInfo);
        }
        OldVerData<List<OpenAdverItem>> openSelfAdverNewsInfo = info.getOpenSelfAdver();
        if (openSelfAdverNewsInfo != null
                && !TextUtils.isEmpty(String.valueOf(openSelfAdverNewsInfo.getVer()))) {
            saveOpenSelfAds(openSelfAdverNewsInfo);
        }
    }

    /**
     * Returns null for a null context, and requestAds passes whatever this returns straight to
     * getAdInfoNew.
     */
    private static HashMap<String, String> buildAdParams(Context context) {
        if (context == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        String channel = AppUtils.getChannel();
        params.put("token", FortuneNotificationHelper.getToken());
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        params.put("channel", channel);
        String platform = "android";
        params.put("platform", platform);
        params.put("vn", AppUtils.getDisplayVersion());
        params.put("vc", String.valueOf(AppUtils.getVersionCode()));
        params.put("bvn", AppUtils.getDisplayVersion());
        params.put("bvc", String.valueOf(AppUtils.getVersionCode()));
        params.put("deviceId", DeviceInfo.getCarrier());
        params.put("uid", DeviceInfo.getCpuAbi());
        params.put("swidth", String.valueOf(DensityUtils.getScreenWidth()));
        params.put("sheight", String.valueOf(DensityUtils.getScreenHeight()));
        // Each ver* parameter carries the version cached for that kind: "" if none was ever saved,
        // or "0.0" after a reader found the cache empty.
        params.put("verIconAdver", getIconAdVersion(context));
        params.put("verOpenHighAdver", getOpenHighAdVersion());
        params.put("verOpenSelfAdver", getOpenSelfAdVersion());
        // Sent in whole seconds, for example 12,345,678 ms becomes "12345"; the three install and
        // start times below are converted the same way.
        params.put("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("wnl", AppUtils.getWnlParameter(context));
        // 用户登录cookie和passid
        params.put("cookie", CalendarUserCenterHelper.getCookie(context));
        params.put("passid", CalendarUserCenterHelper.getPassId(context));
        // 包名
        params.put("packageName", context.getPackageName());
        // 发布版本
        params.put("releaseMode", String.valueOf(2));
        // 本版本首次启动时间，毫秒值转秒
        long startTime = AppUtils.getStartTime() / 1000;
        params.put("thisVersionFirstStartTime", String.valueOf(startTime));
        // 首次安装时间，毫秒值转时间戳
        long firstInstallTime = AppUtils.getFirstInstallTime() / 1000;
        params.put("firstInstallTime", String.valueOf(firstInstallTime));
        // 最近一次更新时间，毫秒值转时间戳
        long lastUpdateTime = AppUtils.getLastUpdateTime() / 1000;
        params.put("lastUpdateTime", String.valueOf(lastUpdateTime));
        return params;
    }

    /**
     * 根据广告位置筛选Icon广告并排序
     *
     * @param adList 广告原始列表
     * @param pos    广告位置
     * @return Icon广告列表
     */
    public static List<IconAdItem> filterIconAds(List<IconAdItem> adList, String pos) {
        // Returns null rather than an empty list when adList is null or pos is empty; otherwise
        // returns a new list, leaving adList untouched.
        if (adList == null || TextUtils.isEmpty(pos)) {
            return null;
        }
        List<IconAdItem> list = new ArrayList<>();
        for (IconAdItem ad : adList) {
            if (ad != null
                    && ad.isValid()
                    && pos.equals(ad.getPos())
                    && !ad.hasInstalledApp()) {
                // 跳过应用已安装的广告
                list.add(ad);
            }
        }
        // Ordered by IconAdItem's own compareTo, since Collections.sort uses natural ordering.
        Collections.sort(list);
        return list;
    }

    /**
     * 获取所有位置的Icon广告
     */
    public static List<IconAdItem> getIconAds(Context context) {
        // The loaded list is sorted in place and returned, and may be null; a null or empty result
        // also resets the icon version.
        List<IconAdItem> list = loadIconAds();
        // 排序
        if (list != null && list.size() > 0) {
            Collections.sort(list);
        } else {
            // 缓存获取不到广告数据，把广告版本号重置下
            String iconVersionKey = "cache_key_icon_adver";
            // Same key string as the CacheStore entry read by loadIconAds, so the version
            // preference and the cached list stay paired.
            PreferenceUtils.putString(context, iconVersionKey, "0.0");
        }
        return list;
    }

    private static String getIconAdVersion(Context context) {
        String versionKey = "cache_key_icon_adver";
        return PreferenceUtils.getString(context, versionKey, "");
    }

    /**
     * 从缓存中加载所有ICON广告
     */
    private static List<IconAdItem> loadIconAds() {
        String key = "cache_key_icon_adver";
        return CacheStore.getListFromVerDataCache(key, IconAdItem.class);
    }

    /**
     * Follows the same reset rule as getIconAds, but returns the list unsorted.
     */
    public static List<OpenAdverItem> getOpenHighAds() {
        List<OpenAdverItem> list = loadOpenHighAds();
        if (list == null || list.size() <= 0) {
            // 缓存获取不到广告数据，把广告版本号重置下
            String highADKey = "cache_key_open_high_adver";
            PreferenceUtils.putString(BaseApplication.getInstance(), highADKey, "0.0");
        }
        return list;
    }

    /**
     * 从缓存中加载openHighAdver开屏广告
     */
    private static List<OpenAdverItem> loadOpenHighAds() {
        String key = "cache_key_open_high_adver";
        return CacheStore.getListFromVerDataCache(key, OpenAdverItem.class);
    }

    public static List<OpenAdverItem> getOpenSelfAds() {
        List<OpenAdverItem> list = loadOpenSelfAds();
        if (list == null || list.size() <= 0) {
            // 缓存获取不到广告数据，把广告版本号重置下
            String selfADKey = "cache_key_open_self_adver";
            PreferenceUtils.putString(BaseApplication.getInstance(), selfADKey, "0.0");
        }
        return list;
    }

    // 从缓存中加载开屏广告
    private static List<OpenAdverItem> loadOpenSelfAds() {
        String key = "cache_key_open_self_adver";
        return CacheStore.getListFromVerDataCache(key, OpenAdverItem.class);
    }

    private static String getOpenSelfAdVersion() {
        String versionKey = "cache_key_open_self_adver";
        return PreferenceUtils.getString(BaseApplication.getInstance(), versionKey, "");
    }

    // 缓存ICON广告
    private static void saveIconAds(Context context, OldVerData<List<IconAdItem>> bean) {
        String key = "cache_key_icon_adver";
        CacheStore.putCache(key, bean);
        // The preference copies the version read back from CacheStore after the put rather than
        // taking it from bean, so it mirrors what the cache actually holds.
        String value = CacheStore.getVerFromVerDataCache(key);
        PreferenceUtils.putString(context, key, value);
    }

    /**
     * 从接口里获取广告，按广告类型缓存数据
     */
    public static void requestAds(Context context) {
        // 发送请求
        String url = ApiList.Companion.getBaseUrl() + "/api/getAdverNew";
        // Parameters are built on the calling thread; only the network call is asynchronous.
        HashMap<String, String> params = buildAdParams(context);
        // The callback keeps hold of context and uses it when the response arrives.
        ApiProvider.Companion.getApiList().getAdInfoNew(params, url)
                .enqueue(new HttpCallback<AdNewsInfo>() {
                    @Override
                    public void onResponse(Call<AdNewsInfo> call, AdNewsInfo response) {
                        // A null body is dropped quietly and is not reported as a failure.
                        if (response != null) {
                            // 分类保存
                            saveAdInfo(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<AdNewsInfo> call, Throwable t) {
                        // Only calls that end in onFailure are reported as a statistics event.
                        StatisticHelper.Companion.reportEvent("农历_广告_请求失败");
                    }
                });
    }

    private static void saveOpenHighAds(OldVerData<List<OpenAdverItem>> bean) {
        String highADKey = "cache_key_open_high_adver";
        CacheStore.putCache(highADKey, bean);
        String value = CacheStore.getVerFromVerDataCache(highADKey);
        PreferenceUtils.putString(BaseApplication.getInstance(), highADKey, value);
    }

    // 缓存开屏广告
    private static void saveOpenSelfAds(OldVerData<List<OpenAdverItem>> bean) {
        String selfADKey = "cache_key_open_self_adver";
        CacheStore.putCache(selfADKey, bean);
        String value = CacheStore.getVerFromVerDataCache(selfADKey);
        PreferenceUtils.putString(BaseApplication.getInstance(), selfADKey, value);
    }
}
