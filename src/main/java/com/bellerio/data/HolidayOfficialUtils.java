/*
 * Holds the official holiday data in memory, loads it lazily from DataCache on first access and
 * refreshes it from the /api/getHoliday endpoint. The request URL carries the version stored in
 * preferences. When a response parses, it replaces the in-memory copy and saves the raw JSON along
 * with its version. loadHolidayData resets the stored version to "0.0" when the cached JSON is
 * missing, cannot be parsed, has no version or does not match the stored version, so the next
 * request reports "0.0".
 */
package com.bellerio.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bellerio.bean.HolidayOfficialData;
import com.bellerio.cache.DataCache;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.PreferenceUtils;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.DeviceInfo;

/**
 * 官方节假日数据的加载、缓存与请求工具类
 */
public class HolidayOfficialUtils {

    private static final String DATA_KEY = "holiday_official_data_key";
    private static final String VERSION_KEY = "holiday_official_data_version_key";
    /**
     * Written both by the first getHolidayData call and by the response callback, possibly on
     * different threads; volatile makes each write visible to readers.
     */
    private static volatile HolidayOfficialData holidayData;
    /**
     * Set to true after the first load even when it returned null, so later calls do not retry the
     * disk and keep returning null until a request succeeds.
     */
    private static volatile boolean loaded = false;

    public interface OnHolidayOfficialListener {
        void onSuccess();
        void onFailed();
    }

    public static HolidayOfficialData getHolidayData(Context context) {
        // Double-checked locking loads from disk only once; because both fields are volatile, a
        // thread that sees loaded as true also sees the holidayData written before it.
        if (!loaded) {
            synchronized (HolidayOfficialUtils.class) {
                if (!loaded) {
                    holidayData = loadHolidayData(context);
                    loaded = true;
                }
            }
        }
        return holidayData;
    }

    private static String buildHolidayUrl(Context context) {
        String baseUrl = ApiList.Companion.getBaseUrl();
        StringBuilder url = new StringBuilder(baseUrl);
        String path = "/api/getHoliday";
        url.append(path);
        url.append("?token=").append(FortuneNotificationHelper.getToken());
        url.append("&sdkInt=").append(Build.VERSION.SDK_INT);
        url.append("&channel=").append(AppUtils.getChannel());
        String platform = "android";
        url.append("&platform=").append(platform);
        url.append("&vn=").append(AppUtils.getDisplayVersion());
        url.append("&vc=").append(AppUtils.getVersionCode());
        url.append("&bvn=").append(AppUtils.getDisplayVersion());
        url.append("&bvc=").append(AppUtils.getVersionCode());
        url.append("&deviceId=").append(DeviceInfo.getCarrier());
        url.append("&uid=").append(DeviceInfo.getCpuAbi());
        url.append("&swidth=").append(DensityUtils.getScreenWidth());
        url.append("&sheight=").append(DensityUtils.getScreenHeight());
        // Sent in whole seconds.
        long time = System.currentTimeMillis() / 1000;
        url.append("&send_time=").append(time);
        // "" if no version was ever saved, "0.0" after loadHolidayData reset it.
        String holidayCacheVersion = PreferenceUtils.getString(context, VERSION_KEY, "");
        url.append("&verHoliday=").append(holidayCacheVersion);
        return url.toString();
    }

    private static void saveHolidayData(Context context, String json, String version) {
        DataCache.save(context, DATA_KEY, json);
        // The version stored is the one taken from the parsed data, which lets loadHolidayData
        // compare it against the JSON on disk later.
        PreferenceUtils.putString(context, VERSION_KEY, version);
    }

    private static HolidayOfficialData loadHolidayData(Context context) {
        String json = DataCache.load(context, DATA_KEY);
        HolidayOfficialData data = null;
        if (!TextUtils.isEmpty(json)) {
            data = HolidayOfficialData.parse(json);
        }
        String version = PreferenceUtils.getString(context, VERSION_KEY, "");
        // For example, cached data with version "3" and a stored "3" is left alone; with a stored
        // "2" the preference becomes "0.0", though the cached data is still returned.
        if (data == null || TextUtils.isEmpty(data.getVersion())
                || !data.getVersion().equals(version)) {
            String defaultVersion = "0.0";
            PreferenceUtils.putString(context, VERSION_KEY, defaultVersion);
        }
        return data;
    }

    public static void requestHolidayData(Context context, OnHolidayOfficialListener listener) {
        String url = buildHolidayUrl(context);
        ApiLoader.Companion.getApi().getHolidayInfo(url)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onResponse(Call<String> call, String info) {
                        // A body that fails to parse leaves memory and disk unchanged but still
                        // calls onSuccess; onFailed fires only from onFailure.
                        HolidayOfficialData data = HolidayOfficialData.parse(info);
                        if (data != null) {
                            // This assignment skips the loaded flag, so a first getHolidayData
                            // call that has not yet run will still load from DataCache and replace
                            // this field.
                            holidayData = data;
                            saveHolidayData(context, info, data.getVersion());
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                });
    }
}
