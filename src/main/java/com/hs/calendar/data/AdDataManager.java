/*
 * Fetches three kinds of ad lists, icon ads and two open-screen lists, from the server and stores
 * each one with its version. requestAds sends buildAdParams, which includes the version last
 * stored for each kind. The response goes through saveAds, which writes each kind to HomeCache and
 * copies the cached version into SpUtils under the same key. The getters read the lists back from
 * HomeCache. When a list is empty or missing, they overwrite the stored version with "0.0", so the
 * next request no longer reports the version of data that is not there.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hs.calendar.advertise.splash.bean.OpenAdverItem;
import com.hs.calendar.bean.IconAdItem;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.ad.AdNewsInfo;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.SpUtils;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdDataManager {

    private static String getOpenHighAdVer() {
        return SpUtils.getString(BaseApplication.getAppContext(), "cache_key_open_high_adver", "");
    }

    /**
     * Each kind is saved on its own and only when its version string is not empty. A response
     * whose open-screen sections are absent therefore leaves both open-screen caches and their
     * versions untouched.
     */
    public static void saveAds(Context context, AdNewsInfo adNewsInfo) {
        if (adNewsInfo == null) {
            return;
        }
        OldVerData<List<IconAdItem>> iconAdverData = adNewsInfo.getIconAdver();
        if (iconAdverData != null) {
            String iconAVer = iconAdverData.getVer() == null ? null : String.valueOf(iconAdverData.getVer());
            if (!TextUtils.isEmpty(iconAVer)) {
                saveIconAds(context, iconAdverData);
            }
        }
        OldVerData<List<OpenAdverItem>> openAdverData = adNewsInfo.getOpenHighAdver();
        if (openAdverData != null) {
            String openAVer = String.valueOf(openAdverData.getVer());
            if (!TextUtils.isEmpty(openAVer)) {
                saveOpenHighAds(openAdverData);
            }
        }
        OldVerData<List<OpenAdverItem>> openAdverSelfData = adNewsInfo.getOpenSelfAdver();
        if (openAdverSelfData != null) {
            String openSelfAVer = String.valueOf(openAdverSelfData.getVer());
            if (!TextUtils.isEmpty(openSelfAVer)) {
                saveOpenSelfAds(openAdverSelfData);
            }
        }
    }

    /**
     * Returns null when context is null. Every timestamp is sent in whole seconds by integer
     * division, so 5500 ms becomes 5. The three ver* entries carry the versions written by the
     * save methods, "0.0" after an empty read, or an empty string before anything was stored.
     */
    private static HashMap<String, String> buildAdParams(Context context) {
        if (context == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<>();
        String channelStr = FileUtils.getChannel();
        params.put("token", CalendarSyncManager.buildToken());
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        params.put("channel", channelStr);
        params.put("platform", "android");
        params.put("vn", FileUtils.getVersionName());
        params.put("vc", String.valueOf(FileUtils.getVersionCode()));
        params.put("bvn", FileUtils.getVersionName());
        params.put("bvc", String.valueOf(FileUtils.getVersionCode()));
        params.put("deviceId", DeviceInfo.getDeviceId());
        params.put("uid", DeviceInfo.getWlbUid());
        params.put("swidth", String.valueOf(DisplayUtils.getScreenWidth()));
        params.put("sheight", String.valueOf(DisplayUtils.getScreenHeight()));
        params.put("verIconAdver", getIconAdVer(context));
        params.put("verOpenHighAdver", getOpenHighAdVer());
        params.put("verOpenSelfAdver", getOpenSelfAdVer());
        params.put("send_time", String.valueOf(System.currentTimeMillis() / 1000));
        String wnlId = FileUtils.getWnlId(context);
        params.put("wnl", wnlId);
        params.put("cookie", CalendarUserCenterHelper.getCookie(context));
        params.put("passid", CalendarUserCenterHelper.getPassId(context));
        params.put("packageName", context.getPackageName());
        params.put("releaseMode", String.valueOf(2));
        params.put("thisVersionFirstStartTime", String.valueOf(AppInfo.getLaunchTime() / 1000));
        params.put("firstInstallTime", String.valueOf(AppInfo.getFirstInstallTime() / 1000));
        params.put("lastUpdateTime", String.valueOf(AppInfo.getLastUpdateTime() / 1000));
        return params;
    }

    /**
     * Keeps items that are non-null, valid, placed at pos and whose app is not installed, then
     * sorts them by IconAdItem's own ordering. Returns null for a null list or an empty pos, and
     * an empty list when nothing matches. srcList itself is not reordered, because only the new
     * list is sorted.
     */
    public static List<IconAdItem> filterIconAds(List<IconAdItem> srcList, String pos) {
        if (srcList == null || TextUtils.isEmpty(pos)) {
            return null;
        }
        List<IconAdItem> list = new ArrayList<>();
        for (IconAdItem adItem : srcList) {
            if (adItem == null) {
                continue;
            }
            if (!adItem.isValid()) {
                continue;
            }
            if (!pos.equals(adItem.getPos())) {
                continue;
            }
            if (adItem.hasInstalledApp()) {
                continue;
            }
            list.add(adItem);
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Sorts the cached list in place using IconAdItem's ordering. An empty or missing cache resets
     * the stored icon version to "0.0" and returns that same null or empty list.
     */
    public static List<IconAdItem> getIconAds(Context context) {
        List<IconAdItem> list = loadIconAdCache();

        if (list != null && list.size() > 0) {
            //排序
            Collections.sort(list);
        } else {
            // This uses the same key as the HomeCache entry, but the SpUtils value holds only the
            // version string.
            SpUtils.putString(context, "cache_key_icon_adver", "0.0");
        }
        return list;
    }

    private static String getIconAdVer(Context context) {
        return SpUtils.getString(context, "cache_key_icon_adver", "");
    }

    private static List<IconAdItem> loadIconAdCache() {
        return HomeCache.getDataFromVerDataListCache("cache_key_icon_adver", IconAdItem.class);
    }

    /**
     * Unlike getIconAds, this returns the cached list in its stored order, without sorting. An
     * empty or missing list resets the stored version to "0.0".
     */
    public static List<OpenAdverItem> getOpenHighAds() {
        List<OpenAdverItem> list = loadOpenHighAdCache();

        if (list == null || list.size() <= 0) {
            SpUtils.putString(BaseApplication.getAppContext(), "cache_key_open_high_adver", "0.0");
        }
        return list;
    }

    private static List<OpenAdverItem> loadOpenHighAdCache() {
        return HomeCache.getDataFromVerDataListCache("cache_key_open_high_adver", OpenAdverItem.class);
    }

    /**
     * Applies the same reset rule as getOpenHighAds to the self open-screen key.
     */
    public static List<OpenAdverItem> getOpenSelfAds() {
        List<OpenAdverItem> list = loadOpenSelfAdCache();
        if (list == null || list.size() <= 0) {
            SpUtils.putString(BaseApplication.getAppContext(), "cache_key_open_self_adver", "0.0");
        }
        return list;
    }

    private static List<OpenAdverItem> loadOpenSelfAdCache() {
        return HomeCache.getDataFromVerDataListCache("cache_key_open_self_adver", OpenAdverItem.class);
    }

    private static String getOpenSelfAdVer() {
        return SpUtils.getString(BaseApplication.getAppContext(), "cache_key_open_self_adver", "");
    }

    /**
     * The version is read back from HomeCache after the put rather than taken from the payload, so
     * the preference matches what the cache reports.
     */
    private static void saveIconAds(Context context, OldVerData<List<IconAdItem>> iconAdverData) {
        HomeCache.putCache("cache_key_icon_adver", iconAdverData);
        SpUtils.putString(context, "cache_key_icon_adver", HomeCache.getVerFromVerDataCache("cache_key_icon_adver"));
    }

    /**
     * Runs asynchronously through the HTTP client. The callback saves a non-null response using
     * the context captured here. On failure it only records an analytics event, leaving existing
     * caches and versions as they were.
     */
    public static void requestAds(final Context context) {
        String url = ApiList.Companion.getHostUrl() + "/api/getAdverNew";
        final HashMap<String, String> params = buildAdParams(context);
        ApiProvider.Companion.getApiList().getAdInfoNew(params, url)
                .enqueue(new HttpCallback<AdNewsInfo>() {
                    @Override
                    public void onResponse(Call<AdNewsInfo> call, AdNewsInfo response) {
                        if (response != null) {
                            saveAds(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<AdNewsInfo> call, Throwable e) {
                        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_MP_LUNAR_AD_REQUEST_FAIL);
                    }
                });
    }

    private static void saveOpenHighAds(OldVerData<List<OpenAdverItem>> data) {
        HomeCache.putCache("cache_key_open_high_adver", data);
        SpUtils.putString(BaseApplication.getAppContext(), "cache_key_open_high_adver",
                HomeCache.getVerFromVerDataCache("cache_key_open_high_adver"));
    }

    private static void saveOpenSelfAds(OldVerData<List<OpenAdverItem>> data) {
        HomeCache.putCache("cache_key_open_self_adver", data);
        SpUtils.putString(BaseApplication.getAppContext(), "cache_key_open_self_adver",
                HomeCache.getVerFromVerDataCache("cache_key_open_self_adver"));
    }
}
