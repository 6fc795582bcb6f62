/*
 * Keeps the wish feature's gods and wishes JSON in CacheStore, their version strings in
 * preferences, and per-god pry time, pry count and visit total values. When the cache holds
 * nothing, reads fall back to bundled raw resources, so loadGods and loadFastWishes return bundled
 * data until saveGodsJson or saveWishesJson stores a server copy. checkCaches compares the "ver"
 * field inside the current data with the stored version and resets the stored version to "1.0"
 * when they differ. Each cache uses one key string both for its CacheStore entry and for the
 * preference entry that holds its version.
 */
package com.bellerio.wish.local;

import android.content.Context;
import android.text.TextUtils;

import com.bellerio.R;
import com.bellerio.cache.CacheStore;
import com.bellerio.data.JsonDecodeHelper;
import com.bellerio.http.entity.wish.FastWish;
import com.bellerio.utils.AppUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.JsonUtils;
import com.bellerio.utils.PreferenceUtils;
import com.hs.calendar.wish.entity.God;
import com.google.gson.reflect.TypeToken;
import com.rj.base.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WishCache {

    /**
     * Key for the cached gods JSON in CacheStore and, in preferences, for its version string.
     */
    private static final String godsKey = "lru_key_wish_gods";

    /**
     * Per-god preference keys are the prefix plus the god id; for example, god "7" gives
     * "wish_pry_time_7".
     */
    private static final String pryTimePrefix = "wish_pry_time_";

    private static final String visitTotalPrefix = "wish_visit_total_";

    /**
     * Returned as the version when none is stored, and written back by the reset methods.
     */
    private static final String defaultVersion = "1.0";

    private static final String wishesKey = "lru_key_wish_wishes";

    private static final String pryCountPrefix = "wish_pry_count_";

    // Cached gods JSON, falling back to the bundled raw resource
    private static String loadGodsJson(Context context) {
        // An empty cache entry, whether never saved or cleared, triggers the raw-resource
        // fallback.
        String content = CacheStore.getString(context, godsKey);
        if (TextUtils.isEmpty(content)) {
            content = AppUtils.readRawResource(context, R.raw.wish_gods);
        }

        return content;
    }

    /**
     * Runs the gods check and then the wishes check; each one changes only the stored version and
     * never the cached JSON.
     */
    public static void checkCaches(Context context) {
        refreshGods(context);
        refreshWishes(context);
    }

    // Resets the stored version when it does not match the version inside the data
    private static void refreshGods(Context context) {
        String jsonContent = loadGodsJson(context);
        String dataVersion = parseVersion(jsonContent);
        String prefVersion = getGodsVersion(context);

        // Example: if the data has "ver" "3" and the stored version is "2", the stored version
        // becomes "1.0"; a missing or unparsable "ver" also resets it.
        if (TextUtils.isEmpty(dataVersion) || !dataVersion.equals(prefVersion)) {
            resetGodsVersion(context);
        }
    }

    private static void refreshWishes(Context context) {
        String jsonContent = loadWishesJson(context);
        String dataVersion = parseVersion(jsonContent);
        String prefVersion = getWishesVersion(context);

        if (TextUtils.isEmpty(dataVersion) || !dataVersion.equals(prefVersion)) {
            resetWishesVersion(context);
        }
    }

    /**
     * Returns null for empty input and for content that is not a JSON object, because the parse
     * exception is swallowed; the refresh methods treat null as a mismatch.
     */
    private static String parseVersion(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        String version = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonContent);
            version = JsonUtils.getString(jsonObj, "ver");
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Returns the first god whose id equals the given id, or null for an empty list, an empty id
     * or no match; gods with a null id are skipped.
     */
    public static God findGodById(List<God> gods, String id) {
        if (gods == null || gods.size() <= 0) {
            return null;
        }

        if (TextUtils.isEmpty(id)) {
            return null;
        }

        for (God god : gods) {
            if (god.getId() != null && god.getId().equals(id)) {
                return god;
            }
        }

        return null;
    }

    /**
     * Parses the full gods JSON on every call; when several lookups are needed, callers can load
     * the list once with loadGods and pass it to findGodById.
     */
    public static God getGodById(Context context, String id) {
        List<God> gods = loadGods(context);
        return findGodById(gods, id);
    }

    /**
     * Returns null rather than an empty list when the input list is null or empty or the category
     * is empty; otherwise returns a new list, possibly empty, in input order.
     */
    public static List<God> filterByCategory(List<God> gods, String category) {
        if (gods == null || gods.size() <= 0 || TextUtils.isEmpty(category)) {
            return null;
        }

        List<God> results = new ArrayList<God>();
        for (God god : gods) {
            if (god == null || god.getCategory() == null || !god.getCategory().equals(category)) {
                continue;
            }

            // Only gods with status 1 pass; gods of the right category with any other status are
            // dropped.
            if (god.getStatus() == 1) {
                results.add(god);
            }
        }

        return results;
    }

    public static List<God> loadGods(Context context) {
        return JsonDecodeHelper.parseList(God.class, loadGodsJson(context));
    }

    public static String getGodsVersion(Context context) {
        return PreferenceUtils.getString(context, godsKey, defaultVersion);
    }

    /**
     * A result of 0 means no pry time was ever recorded, and isPryToday treats that as not pried.
     */
    public static long getPryTime(Context context, String godId) {
        if (TextUtils.isEmpty(godId)) {
            return 0;
        }

        return PreferenceUtils.getLong(context, pryTimePrefix + godId, 0);
    }

    public static int getPryCount(Context context, String godId) {
        if (TextUtils.isEmpty(godId)) {
            return 0;
        }

        return PreferenceUtils.getInt(context, pryCountPrefix + godId, 0);
    }

    /**
     * Parses the wishes JSON, cached or bundled, with a Gson TypeToken supplying the
     * List<FastWish> element type.
     */
    public static List<FastWish> loadFastWishes(Context context) {
        List<FastWish> fastWishes;
        String jsonStr = loadWishesJson(context);
        Type type = new TypeToken<List<FastWish>>() {
        }.getType();
        fastWishes = com.rj.util.JsonUtils.fromJson(jsonStr, type);

        return fastWishes;
    }

    public static int getVisitTotal(Context context, String godId) {
        if (TextUtils.isEmpty(godId)) {
            return 0;
        }

        return PreferenceUtils.getInt(context, visitTotalPrefix + godId, 0);
    }

    // Cached wishes JSON, falling back to the bundled raw resource
    private static String loadWishesJson(Context context) {
        String content = CacheStore.getString(context, wishesKey);
        if (TextUtils.isEmpty(content)) {
            content = AppUtils.readRawResource(context, R.raw.wish_wishes);
        }

        return content;
    }

    public static String getWishesVersion(Context context) {
        return PreferenceUtils.getString(context, wishesKey, defaultVersion);
    }

    /**
     * Example: a stored time from earlier today gives true; a time from yesterday, or the default
     * 0, gives false.
     */
    public static boolean isPryToday(Context context, String godId) {
        if (TextUtils.isEmpty(godId)) {
            return false;
        }

        long prevPryTime = getPryTime(context, godId);
        if (prevPryTime <= 0) {
            return false;
        }

        return CalendarUtils.isSameDayMillis(System.currentTimeMillis(), prevPryTime);
    }

    /**
     * Uses the application context, parses the gods JSON anew on every call, and skips null
     * entries in the list.
     */
    public static boolean isGodIdValid(String godId) {
        if (TextUtils.isEmpty(godId)) {
            return false;
        }

        List<God> gods = loadGods(BaseApplication.getContext());
        if (gods == null || gods.size() <= 0) {
            return false;
        }

        for (God god : gods) {
            if (god == null) {
                continue;
            }

            if (godId.equals(god.getId())) {
                return true;
            }
        }

        return false;
    }

    private static void resetGodsVersion(Context context) {
        PreferenceUtils.putString(context, godsKey, defaultVersion);
    }

    public static void setPryCount(Context context, String godId, int count) {
        if (TextUtils.isEmpty(godId)) {
            return;
        }

        PreferenceUtils.putInt(context, pryCountPrefix + godId, count);
    }

    /**
     * Writes the JSON and its version under the same key string in two stores, and checkCaches
     * later compares the data's "ver" against this version.
     */
    public static void saveGods(Context context, String gods, String version) {
        CacheStore.putString(context, godsKey, gods);
        PreferenceUtils.putString(context, godsKey, version);
    }

    private static void resetWishesVersion(Context context) {
        PreferenceUtils.putString(context, wishesKey, defaultVersion);
    }

    public static void saveWishes(Context context, String wishes, String version) {
        CacheStore.putString(context, wishesKey, wishes);
        PreferenceUtils.putString(context, wishesKey, version);
    }

    public static void setPryTime(Context context, String godId, long pryTimeMillis) {
        if (TextUtils.isEmpty(godId)) {
            return;
        }

        PreferenceUtils.putLong(context, pryTimePrefix + godId, pryTimeMillis);
    }

    /**
     * Returns false without writing when the context or the object is null or "ver" is empty;
     * otherwise stores the whole object as text and its "ver" as the version.
     */
    public static boolean saveGodsJson(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }

        String version = JsonUtils.getString(jsonObject, "ver");
        if (TextUtils.isEmpty(version)) {
            return false;
        }

        saveGods(context, jsonObject.toString(), version);

        return true;
    }

    public static void setVisitTotal(Context context, String godId, int visitTotal) {
        if (TextUtils.isEmpty(godId)) {
            return;
        }

        PreferenceUtils.putInt(context, visitTotalPrefix + godId, visitTotal);
    }

    /**
     * Follows the same rules as saveGodsJson, applied to the wishes cache.
     */
    public static boolean saveWishesJson(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }

        String version = JsonUtils.getString(jsonObject, "ver");
        if (TextUtils.isEmpty(version)) {
            return false;
        }

        saveWishes(context, jsonObject.toString(), version);

        return true;
    }

}
