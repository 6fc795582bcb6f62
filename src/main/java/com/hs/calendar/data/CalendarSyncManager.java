/*
 * Pulls remote data for the calendar and writes it into local stores. syncAll starts three request
 * paths: a day request carrying the config version, a week request carrying lunar, almanac and
 * wish versions plus a separate city-file request, and a festival-detail request. Parameters go
 * either as a map from buildCommonParams or as a query string from buildUrl, and both carry the
 * stored version of each dataset. Each callback parses its body into a JSONObject and passes it
 * with a type code to saveResponse, which routes it to the matching store. Calls are enqueued
 * asynchronously, so responses may be stored in any order, and failures change nothing.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.os.Build;

import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.festival.FestivalDetailRepository;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.FestivalInfo;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.Md5Utils;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishResourceManager;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.AppInfo;
import com.rj.util.DeviceInfo;
import com.rj.util.GsonUtils;
import com.rj.util.thread.ThreadUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Syncs config, calendar, city and festival data from the server.
 * Builds request params and URLs, then stores each response through saveResponse().
 */
public class CalendarSyncManager {

    /**
     * Input to buildToken; every request sends the MD5 of this value as its token, so the token is
     * identical for all calls.
     */
    private static final String tokenSeed = "TOKEN_SEED_PLACEHOLDER";

    /**
     * Type codes shared by buildCommonParams, buildUrl and saveResponse: they choose which
     * versions are sent and which store receives the reply, so a request and its callback must use
     * the same code.
     */
    private static final int typeConfig = 1;
    private static final int typeCalendar = 2;
    private static final int typeCity = 4;
    private static final int typeFestival = 5;

    /**
     * Returns before any response arrives, because each fetch only enqueues its calls;
     * fetchCalendarWeek also starts the city request.
     */
    public static void syncAll(Context context) {
        fetchCalendarDay(context);
        fetchCalendarWeek(context);
        fetchFestival(context);
    }


    /**
     * Returns null when context is null. The shared fields go on every map, and then only the
     * calendar and config types add their dataset versions; any other type gets the shared fields
     * alone.
     */
    private static HashMap<String, String> buildCommonParams(Context context, int type) {
        if (context == null) return null;

        HashMap<String, String> map = new HashMap<>();
        map.put("token", buildToken());
        map.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        map.put("channel", FileUtils.getChannel());
        map.put("platform", "android");
        map.put("vn", FileUtils.getVersionName());
        map.put("vc", String.valueOf(FileUtils.getVersionCode()));
        map.put("bvn", FileUtils.getVersionName());
        map.put("bvc", String.valueOf(FileUtils.getVersionCode()));
        map.put("deviceId", DeviceInfo.getDeviceId());
        map.put("uid", DeviceInfo.getWlbUid());
        map.put("swidth", String.valueOf(DisplayUtils.getScreenWidth()));
        map.put("sheight", String.valueOf(DisplayUtils.getScreenHeight()));
        // Seconds since the epoch, the same unit buildUrl uses for send_time.
        map.put("send_time", String.valueOf(System.currentTimeMillis() / 1000L));
        map.put("wnl", FileUtils.getWnlParam(context));
        map.put("cookie", CalendarUserCenterHelper.getCookie(context));
        map.put("passid", CalendarUserCenterHelper.getPassId(context));
        map.put("packageName", context.getPackageName());
        map.put("releaseMode", String.valueOf(AppInfo.getReleaseMode()));
        // Install and start times are divided by 1000 so they are also sent as seconds.
        map.put("thisVersionFirstStartTime", String.valueOf(AppInfo.getThisVersionFirstStartTime() / 1000L));
        map.put("firstInstallTime", String.valueOf(AppInfo.getFirstInstallTime() / 1000L));
        map.put("lastUpdateTime", String.valueOf(AppInfo.getLastUpdateTime() / 1000L));

        switch (type) {
            // Each version here pairs with a branch of saveResponse's calendar case; for example,
            // verLunar reports the lunar data that updateLunar replaces.
            case typeCalendar:
                map.put("verLunar", LunarConverter.getLunarVersion(context));
                map.put("verSolarTerms", LunarConverter.getSolarTermsVersion(context));
                map.put("verAlmanac", HuangliDataManager.getHuangliDataVersion());
                map.put("verGods", WishDataStore.getGodsVersion(context));
                map.put("verIncense", String.valueOf(WishDataStore.getIncenseVersion(context)));
                map.put("verWishes", WishDataStore.getWishesVersion(context));
                map.put("verVotivePrices", WishDataStore.getVotivePricesVersion(context));
                map.put("verLampVotive", WishDataStore.getLampVotivePricesVersion(context));
                break;

            case typeConfig:
                // This is the ver string that applyConfig last stored, so a successful config
                // response changes what is sent on the next sync.
                map.put("verConfig", ConfigPrefs.getMainConfig(context));
                map.put("updateNum", String.valueOf(UserInfoManager.getUcUpdateNum(context)));
                break;
        }

        return map;
    }

    /**
     * Builds a complete GET URL for the city and festival requests, with the shared fields written
     * inline plus that type's dataset versions. Any other type skips the switch and returns an
     * empty string.
     */
    private static String buildUrl(Context context, int type) {
        String channel = FileUtils.getChannel();
        StringBuilder sb = new StringBuilder();

        switch (type) {

            case typeCity:
                sb.append(ApiList.Companion.getHostUrl() + "/api/getCityFile").append("?");
                sb.append("token=").append(buildToken()).append("&");
                sb.append("sdkInt=").append(Build.VERSION.SDK_INT).append("&");
                sb.append("channel=").append(channel).append("&");
                sb.append("platform=").append("android").append("&");
                sb.append("vn=").append(FileUtils.getVersionName()).append("&");
                sb.append("vc=").append(FileUtils.getVersionCode()).append("&");
                sb.append("bvn=").append(FileUtils.getVersionName()).append("&");
                sb.append("bvc=").append(FileUtils.getVersionCode()).append("&");
                sb.append("deviceId=").append(DeviceInfo.getDeviceId()).append("&");
                sb.append("uid=").append(DeviceInfo.getWlbUid()).append("&");
                sb.append("swidth=").append(DisplayUtils.getScreenWidth()).append("&");
                sb.append("sheight=").append(DisplayUtils.getScreenHeight()).append("&");
                // The city, dream and wish-resource versions are sent together because
                // saveResponse hands the single city response to all three stores.
                sb.append("verCity=").append(CityDatabase.getDbVersion(context)).append("&");
                sb.append("verDream=").append(DreamDbManager.getDbVersion(context)).append("&");
                sb.append("verWishRes=").append(WishResourceManager.getSavedVersion()).append("&");
                // The last parameter has no trailing ampersand, so the query ends cleanly.
                sb.append("send_time=").append(System.currentTimeMillis() / 1000L);
                break;

            case typeFestival:
                sb.append(ApiList.Companion.getHostUrl() + "/api/getFesDetail").append("?");
                sb.append("token=").append(buildToken()).append("&");
                sb.append("sdkInt=").append(Build.VERSION.SDK_INT).append("&");
                sb.append("channel=").append(channel).append("&");
                sb.append("platform=").append("android").append("&");
                sb.append("vn=").append(FileUtils.getVersionName()).append("&");
                sb.append("vc=").append(FileUtils.getVersionCode()).append("&");
                sb.append("bvn=").append(FileUtils.getVersionName()).append("&");
                sb.append("bvc=").append(FileUtils.getVersionCode()).append("&");
                sb.append("deviceId=").append(DeviceInfo.getDeviceId()).append("&");
                sb.append("uid=").append(DeviceInfo.getWlbUid()).append("&");
                sb.append("swidth=").append(DisplayUtils.getScreenWidth()).append("&");
                sb.append("sheight=").append(DisplayUtils.getScreenHeight()).append("&");
                sb.append("verFesDetail=").append(FestivalDetailRepository.getDetailDataVer()).append("&");
                sb.append("send_time=").append(System.currentTimeMillis() / 1000L);
                break;
        }
        return sb.toString();
    }


    /**
     * Depends only on the constant seed, so repeated calls give the same string.
     */
    public static String buildToken() {
        return Md5Utils.md5(tokenSeed);
    }

    /**
     * Runs at background thread priority and returns at once; it is independent of syncAll, which
     * does not wait for it.
     */
    public static void preloadData(final Context context) {
        ThreadUtils.runInBackground(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            LunarConverter.reloadData(context);
            WishResourceManager.ensureBundledResources();
            DreamDbManager.upgradeDbIfNeeded(context);
        });
    }

    /**
     * Sends the shared map with the config versions and stores the reply through the config
     * branch; a null body or a failure leaves the stored config as it was.
     */
    private static void fetchCalendarDay(Context context) {
        String url = ApiList.Companion.getHostUrl() + "/api/GetCalendarDayNew";
        ApiProvider.Companion.getApiList()
                .getCalendarDayNew(buildCommonParams(context, typeConfig), url)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onResponse(Call<String> call, String result) {
                        if (result == null) return;
                        saveResponse(context, typeConfig, JsonUtils.parseObject(result));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {}
                });
    }

    /**
     * The festival reply arrives as a typed FestivalInfo. It is serialised back to JSON with Gson
     * so that saveResponse can read its fesDetail object the same way as the other replies.
     */
    private static void fetchFestival(Context context) {
        String url = buildUrl(context, typeFestival);
        ApiProvider.Companion.getApiList()
                .getFesDetailInfo(url)
                .enqueue(new HttpCallback<FestivalInfo>() {
                    @Override
                    public void onResponse(Call<FestivalInfo> call, FestivalInfo info) {
                        if (info == null) return;
                        saveResponse(context, typeFestival, JsonUtils.parseObject(GsonUtils.toJson(info)));
                    }

                    @Override
                    public void onFailure(Call<FestivalInfo> call, Throwable t) {}
                });
    }

    private static void fetchCalendarWeek(Context context) {
        // Runs before buildCommonParams reads the wish versions, so those versions are taken after
        // stale data has been invalidated.
        WishDataStore.invalidateStaleData(context);

        String url = ApiList.Companion.getHostUrl() + "/api/GetCalendarWeek";
        ApiProvider.Companion.getApiList()
                .getCalendarWeek(buildCommonParams(context, typeCalendar), url)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onResponse(Call<String> call, String result) {
                        if (result == null) return;
                        saveResponse(context, typeCalendar, JsonUtils.parseObject(result));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {}
                });

        // The city request does not depend on the week request; either may finish first, and each
        // reply goes to its own branch.
        String cityUrl = buildUrl(context, typeCity);
        ApiProvider.Companion.getApiList()
                .getCityInfo(cityUrl)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onResponse(Call<String> call, String result) {
                        if (result == null) return;
                        saveResponse(context, typeCity, JsonUtils.parseObject(result));
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {}
                });


    }

    private static void saveResponse(Context context, int type, JSONObject json) {
        // A null context or json, or an unknown type, does nothing. Each branch wraps its writes
        // in a single try, so an exception skips the rest of that branch but keeps the writes
        // already made.
        if (context == null || json == null) return;

        switch (type) {

            case typeConfig:
                try {
                    ConfigPrefs.applyConfig(context, JsonUtils.getJsonObject(json, "config"));
                    // updateNum is read from the top level of the response, not from inside the
                    // config object.
                    UserInfoManager.setUcUpdateNum(context, JsonUtils.getInt(json, "updateNum"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case typeFestival:
                try {
                    FestivalDetailRepository.updateFestivalDetails(context, JsonUtils.getJsonObject(json, "fesDetail"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case typeCity:
                try {
                    // The whole response, not a sub-object, is passed to each of these stores.
                    CityDatabase.updateCityDb(context, json);
                    DreamDbManager.checkUpdate(context, json);
                    WishResourceManager.updateResources(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case typeCalendar:
                try {
                    boolean lunarChanged = LunarConverter.updateLunar(context, JsonUtils.getJsonObject(json, "lunar"));
                    boolean termsChanged = LunarConverter.updateSolarTerms(context, JsonUtils.getJsonObject(json, "solarTerms"));
                    // Lunar data is reloaded and the day cache cleared when either update reports
                    // a change. For example, if lunar is unchanged but solar terms changed, the
                    // reload still happens.
                    if (lunarChanged || termsChanged) {
                        LunarConverter.reloadData(context);
                        DayInfoCache.clearCache();
                    }

                    // The almanac and wish imports run whether or not lunar data changed.
                    HuangliDataManager.updateHuangli(context, JsonUtils.getJsonObject(json, "almanac"));

                    WishDataStore.importGods(context, JsonUtils.getJsonObject(json, "gods"));
                    WishDataStore.importIncense(context, JsonUtils.getJsonObject(json, "incense"));
                    WishDataStore.importWishes(context, JsonUtils.getJsonObject(json, "wishes"));
                    WishDataStore.importVotivePrices(context, JsonUtils.getJsonObject(json, "votivePrices"));
                    WishDataStore.importLampVotivePrices(context, JsonUtils.getJsonObject(json, "lampVotivePrices"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
