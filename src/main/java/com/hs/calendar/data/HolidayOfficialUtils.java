/*
 * Serves the official holiday data, loading it lazily from InformationCache and refreshing it from
 * the server. getHolidayData parses the stored string once and then returns the in-memory copy.
 * requestHolidayData sends the stored version in the URL. On a parsable response it replaces the
 * in-memory copy and persists the raw response together with its version. Both paths change the
 * shared fields under the class lock. The stored version is reset to "0.0" whenever the stored
 * data is missing or its version disagrees.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.bean.HolidayOfficialData;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.SpUtils;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.DeviceInfo;

public class HolidayOfficialUtils {

    private static final String holidayDataKey = "holiday_official_data_key";
    private static final String holidayVersionKey = "holiday_official_data_version_key";
    /**
     * Both fields are volatile so that the unlocked first check in getHolidayData sees values
     * published inside the lock.
     */
    private static volatile boolean holidayLoaded = false;

    private static volatile HolidayOfficialData cachedHolidayData;

    /**
     * Loads with a double check. After the first call even a null result is kept, so the disk is
     * not read again unless requestHolidayData stores newly parsed data.
     */
    public static HolidayOfficialData getHolidayData(Context context) {
        if (!holidayLoaded) {
            synchronized (HolidayOfficialUtils.class) {
                if (!holidayLoaded) {
                    cachedHolidayData = loadHolidayData(context);
                    holidayLoaded = true;
                }
            }
        }
        return cachedHolidayData;
    }

    /**
     * verHoliday carries the stored version: "0.0" after a reset, or an empty string before
     * anything was stored.
     */
    private static String buildHolidayUrl(Context context) {
        String url = ApiList.Companion.getHostUrl() + "/api/getHoliday";

        StringBuilder urlSb = new StringBuilder(url);
        urlSb.append("?token=").append(CalendarSyncManager.buildToken());
        urlSb.append("&sdkInt=").append(Build.VERSION.SDK_INT);
        urlSb.append("&channel=").append(FileUtils.getChannel());
        urlSb.append("&platform=").append("android");
        urlSb.append("&vn=").append(FileUtils.getVersionName());
        urlSb.append("&vc=").append(FileUtils.getVersionCode());
        urlSb.append("&bvn=").append(FileUtils.getVersionName());
        urlSb.append("&bvc=").append(FileUtils.getVersionCode());
        urlSb.append("&deviceId=").append(DeviceInfo.getDeviceId());
        urlSb.append("&uid=").append(DeviceInfo.getWlbUid());
        urlSb.append("&swidth=").append(DisplayUtils.getScreenWidth());
        urlSb.append("&sheight=").append(DisplayUtils.getScreenHeight());
        urlSb.append("&send_time=").append(System.currentTimeMillis() / 1000);
        urlSb.append("&verHoliday=").append(SpUtils.getString(context, holidayVersionKey, ""));
        return urlSb.toString();
    }

    private static void saveHolidayData(Context context, String holidayDataStr, String version) {
        InformationCache.put(context, holidayDataKey, holidayDataStr);
        SpUtils.putString(context, holidayVersionKey, version);
    }

    /**
     * The stored version is set to "0.0" when the stored string fails to parse, when the data has
     * no version, or when its version differs from the preference. For example, data version "2.1"
     * with stored "2.0" gives "0.0". The parsed data is still returned when only the versions
     * differ.
     */
    private static HolidayOfficialData loadHolidayData(Context context) {
        HolidayOfficialData holidayOfficialData = null;
        String holidayDataStr = InformationCache.get(context, holidayDataKey);
        if (!TextUtils.isEmpty(holidayDataStr)) {
            holidayOfficialData = HolidayOfficialData.parse(holidayDataStr);
        }
        String saveVersion = SpUtils.getString(context, holidayVersionKey, "");
        if (holidayOfficialData != null && !TextUtils.isEmpty(holidayOfficialData.getVersion())) {
            String dataVersion = holidayOfficialData.getVersion();
            if (!dataVersion.equals(saveVersion)) {
                SpUtils.putString(context, holidayVersionKey, "0.0");
            }
        } else {
            SpUtils.putString(context, holidayVersionKey, "0.0");
        }
        return holidayOfficialData;
    }

    /**
     * The listener's onSuccess runs for any response, including one that does not parse, in which
     * case nothing is cached or saved. The update takes the same lock as the lazy load, so a load
     * that is already running finishes first and this result then replaces it.
     */
    public static void requestHolidayData(Context context, final OnHolidayOfficialListener listener) {
        String url = buildHolidayUrl(context);
        ApiProvider.Companion.getApiList().getHolidayInfo(url)
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onResponse(Call<String> call, String response) {
                        HolidayOfficialData holidayOfficialData = HolidayOfficialData.parse(response);
                        if (holidayOfficialData != null) {
                            synchronized (HolidayOfficialUtils.class) {
                                cachedHolidayData = holidayOfficialData;
                                holidayLoaded = true;
                                saveHolidayData(context, response, holidayOfficialData.getVersion());
                            }
                        }
                        if (listener != null) listener.onSuccess();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable e) {
                        if (listener != null) listener.onFailed();
                    }
                });
    }

    /**
     * Callbacks for requestHolidayData: onSuccess runs after any response arrives, and onFailed
     * runs when the request fails.
     */
    public interface OnHolidayOfficialListener {
        void onSuccess();
        void onFailed();
    }
}
