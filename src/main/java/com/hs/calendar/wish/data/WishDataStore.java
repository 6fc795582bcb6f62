/*
 * Keeps the wish feature's reference data (gods, incense, wishes, votive prices and lamp votive
 * prices) and per-god prayer records on the device. Each data set's JSON lives in InformationCache
 * and its version in SpUtils, both under the same key string. Reads fall back to a bundled raw
 * resource when the cached string is empty, and DecodeUtils turns the JSON into entity lists. The
 * import methods write both halves from a server JSONObject whose "ver" field becomes the stored
 * version. invalidateStaleData resets a stored version whenever it disagrees with the "ver" inside
 * the JSON that would be read. Prayer counts and times are kept per god id in SpUtils.
 */
package com.hs.calendar.wish.data;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.R;
import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.http.entity.Incense;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.entity.VotivePrice;
import com.hs.calendar.wish.entity.Wish;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 许愿地本地缓存、数据访问相关
 */
public class WishDataStore {

    /**
     * 神明lru缓存key
     */
    private static final String GODS_CACHE_KEY = "lru_key_wish_gods";

    /**
     * 贡品lru缓存key
     */
    private static final String VOTIVE_PRICES_CACHE_KEY = "lru_key_wish_votive_prices";

    /**
     * 灵签lru缓存key
     */
    private static final String WISHES_CACHE_KEY = "lru_key_wish_wishes";

    /**
     * 许愿祈福默认版本号
     */
    private static final String DEFAULT_VERSION = "1.0";

    /**
     * 神明默认版本
     */
    private static final String GODS_DEFAULT_VERSION = "1.0";

    /**
     * Integer fallback version for incense, which alone stores its version as an int;
     * importIncense rejects this value and anything below it.
     */
    private static final int DEFAULT_VERSION_INT = 0;

    /**
     * Incense uses this one key for both its cached JSON in InformationCache and its int version
     * in SpUtils.
     */
    private static final String INCENSE_CACHE_KEY = "sp_key_wish_incense";
    /**
     * Lamp votive prices keep their own cache and version slots under this key, separate from the
     * regular votive prices.
     */
    private static final String LAMP_VOTIVE_PRICES_CACHE_KEY = "lru_key_wish_lamp_votive_prices";

    /**
     * Prefixed to a god id to form a per-god SpUtils key, e.g. id "12" gives "wish_pry_count_12";
     * PRY_TIME_KEY_PREFIX works the same way for prayer times.
     */
    private static final String PRY_COUNT_KEY_PREFIX = "wish_pry_count_";

    /**
     * 许愿祈福，背景音乐开关key
     */
    private static final String BACKGROUND_MUSIC_ENABLED_KEY = "wish_background_music_enabled";

    /**
     * 许愿祈福，默认开启背景音乐
     *
     * @return 开启/关闭
     */
    public static boolean isBackgroundMusicEnabled(Context context) {
        // Defaults to true, so music stays on until setBackgroundMusicEnabled(false) has been
        // stored.
        return SpUtils.getBoolean(context, BACKGROUND_MUSIC_ENABLED_KEY, true);
    }

    /**
     * @param enabled 当前为开启/关闭
     */
    public static void setBackgroundMusicEnabled(Context context, boolean enabled) {
        SpUtils.putBoolean(context, BACKGROUND_MUSIC_ENABLED_KEY, enabled);
    }

    /**
     * 上次祈福时间key前缀
     */
    private static final String PRY_TIME_KEY_PREFIX = "wish_pry_time_";

    /**
     * 从本地缓存中，根据id获取神明详情
     */
    public static God getGodById(Context context, String id) {
        // Goes through the cache-or-raw-resource path on each call, so the lookup sees whatever
        // JSON was last imported, or the bundled file if none was.
        List<God> datas = loadGods(context);
        return findGodById(datas, id);
    }

    /**
     * Runs the five staleness checks independently; each one rewrites only a stored version in
     * SpUtils and leaves the cached JSON in place.
     */
    public static void invalidateStaleData(Context context) {
        clearGodsIfStale(context);
        clearIncenseIfStale(context);
        clearWishesIfStale(context);
        clearVotivePricesIfStale(context);
        clearLampVotivePricesIfStale(context);
    }

    private static void clearGodsIfStale(Context context) {
        // The JSON checked is whatever readGodsJson returns, which is the bundled raw file when
        // nothing is cached.
        String json = readGodsJson(context);
        String jsonVersion = parseJsonVersion(json);
        String storedVersion = getGodsVersion(context);
        // A missing or unparseable "ver" also counts as stale. Example: cached JSON with ver "2.0"
        // and a stored version "1.5" differ, so the stored version is reset to "1.0".
        if (TextUtils.isEmpty(jsonVersion) || !jsonVersion.equals(storedVersion)) {
            resetGodsVersion(context);
        }
    }

    private static void clearIncenseIfStale(Context context) {
        String json = readIncenseJson(context);
        int jsonVersion = parseIncenseVersion(json);
        int storedVersion = getIncenseVersion(context);
        // Compared as ints. A JSON without a readable ver parses as 0, so it matches only a stored
        // 0 and otherwise resets the stored version to 0.
        if (jsonVersion != storedVersion) {
            resetIncenseVersion(context);
        }
    }

    private static void clearWishesIfStale(Context context) {
        String json = readWishesJson(context);
        String jsonVersion = parseJsonVersion(json);
        String storedVersion = getWishesVersion(context);
        if (TextUtils.isEmpty(jsonVersion) || !jsonVersion.equals(storedVersion)) {
            resetWishesVersion(context);
        }
    }

    private static void clearVotivePricesIfStale(Context context) {
        String json = readVotivePricesJson(context);
        String jsonVersion = parseJsonVersion(json);
        String storedVersion = getVotivePricesVersion(context);
        if (TextUtils.isEmpty(jsonVersion) || !jsonVersion.equals(storedVersion)) {
            resetVotivePricesVersion(context);
        }
    }

    private static void clearLampVotivePricesIfStale(Context context) {
        String json = readLampVotivePricesJson(context);
        String jsonVersion = parseJsonVersion(json);
        String storedVersion = getLampVotivePricesVersion(context);
        if (TextUtils.isEmpty(jsonVersion) || !jsonVersion.equals(storedVersion)) {
            resetLampVotivePricesVersion(context);
        }
    }

    /**
     * Returns null for empty input or any parse failure, so callers treat both like a version
     * mismatch.
     */
    private static String parseJsonVersion(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.getString(new JSONObject(json), "ver");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any exception, including text that is not a JSON object, yields DEFAULT_VERSION_INT instead
     * of propagating.
     */
    private static int parseIncenseVersion(String json) {
        if (TextUtils.isEmpty(json)) {
            return DEFAULT_VERSION_INT;
        }
        try {
            return JsonUtils.getInt(new JSONObject(json), "ver");
        } catch (Exception e) {
            return DEFAULT_VERSION_INT;
        }
    }

    /**
     * 根据id获取神明详情
     */
    public static God findGodById(List<God> gods, String id) {
        // A null or empty list or an empty id gives null. Otherwise the first god with an equal id
        // wins, so duplicate ids resolve to the earliest entry.
        if (gods == null || gods.size() <= 0 || TextUtils.isEmpty(id)) {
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
     * 根据类别和状态过滤出神明
     */
    public static List<God> filterGodsByCategory(List<God> gods, String category) {

        // Null comes back only for unusable input; a valid list with no match returns an empty
        // list, so callers can see either.
        if (gods == null || gods.size() <= 0 || TextUtils.isEmpty(category)) {
            return null;
        }

        List<God> list = new ArrayList<>();

        for (God god : gods) {
            // Keeps only non-null gods whose category equals the argument exactly and whose status
            // is 1; every other status is dropped.
            if (god == null
                    || god.getCategory() == null
                    || !god.getCategory().equals(category)
                    || god.getStatus() != 1) {
                continue;
            }
            list.add(god);
        }
        return list;
    }

    /**
     * 从缓存中获取神明数据
     */
    public static List<God> loadGods(Context context) {
        // Decodes the cached JSON, or the raw resource when the cache is empty, and returns
        // whatever DecodeUtils.parseList produces.
        return DecodeUtils.parseList(God.class, readGodsJson(context));
    }

    public static List<Incense> filterIncenseByType(List<Incense> datas, String type) {

        // As in filterGodsByCategory, unusable input gives null while no matching type gives an
        // empty list; entries with a null type are skipped.
        if (datas == null || datas.size() <= 0 || TextUtils.isEmpty(type)) {
            return null;
        }

        List<Incense> list = new ArrayList<>();
        for (Incense data : datas) {
            if (data.getType() == null || !data.getType().equals(type)) {
                continue;
            }
            list.add(data);
        }
        return list;
    }

    public static String getGodsVersion(Context context) {
        // Returns GODS_DEFAULT_VERSION when nothing has been saved. resetGodsVersion writes the
        // same value, so a reset and a fresh install look alike.
        String version = SpUtils.getString(context, GODS_CACHE_KEY, GODS_DEFAULT_VERSION);
        return version;

    }

    private static String readGodsJson(Context context) {
        // An empty cached string, not only a missing one, falls through to the bundled JSON.
        String json = InformationCache.getCachedString(context, GODS_CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            json = FileUtils.readRawResource(context, R.raw.wish_gods);
        }
        return json;
    }

    /**
     * 从缓存中获取香火数据
     */
    public static List<Incense> loadIncense(Context context) {
        String json = readIncenseJson(context);
        return DecodeUtils.parseList(Incense.class, json);
    }

    public static int getIncenseVersion(Context context) {
        // Written with putInt by saveIncense and resetIncenseVersion, unlike the string versions
        // of the other data sets; unsaved reads as 0.
        int version = SpUtils.getInt(context, INCENSE_CACHE_KEY, DEFAULT_VERSION_INT);
        return version;
    }

    private static String readIncenseJson(Context context) {
        String json = InformationCache.getCachedString(context, INCENSE_CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            json = FileUtils.readRawResource(context, R.raw.wish_incense);
        }
        return json;
    }

    /**
     * 获取神灯许愿贡品列表
     */
    public static List<VotivePrice> loadLampVotivePrices(Context context) {
        String json = readLampVotivePricesJson(context);
        return DecodeUtils.parseList(VotivePrice.class, json);
    }

    public static String getVotivePricesVersion(Context context) {
        // An unsaved version reads as DEFAULT_VERSION, the same value resetVotivePricesVersion
        // writes.
        String version = SpUtils.getString(context, VOTIVE_PRICES_CACHE_KEY, DEFAULT_VERSION);
        return version;

    }

    public static String getLampVotivePricesVersion(Context context) {
        String version = SpUtils.getString(context, LAMP_VOTIVE_PRICES_CACHE_KEY, DEFAULT_VERSION);
        return version;

    }

    private static String readLampVotivePricesJson(Context context) {
        String json = InformationCache.getCachedString(context, LAMP_VOTIVE_PRICES_CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            // Falls back to the same raw resource as readVotivePricesJson, so with both caches
            // empty the two lists decode from the same JSON.
            json = FileUtils.readRawResource(context, R.raw.wish_votive_prices);
        }
        return json;
    }

    public static List<VotivePrice> loadVotivePrices(Context context) {
        String json = readVotivePricesJson(context);
        return DecodeUtils.parseList(VotivePrice.class, json);
    }

    private static String readVotivePricesJson(Context context) {
        String json = InformationCache.getCachedString(context, VOTIVE_PRICES_CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            json = FileUtils.readRawResource(context, R.raw.wish_votive_prices);
        }
        return json;
    }

    /**
     * 祈福次数
     */
    public static int getPryCount(Context context, String id) {
        // An empty id never reaches SpUtils and counts as 0 prayers.
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return SpUtils.getInt(context, PRY_COUNT_KEY_PREFIX + id, 0);
    }

    /**
     * Stores the count as given, without adding it to the existing value; an empty id is ignored.
     */
    public static void savePryCount(Context context, String id, int count) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        SpUtils.putInt(context, PRY_COUNT_KEY_PREFIX + id, count);
    }

    /**
     * 上次祈福时间
     */
    public static long getPryTime(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return SpUtils.getLong(context, PRY_TIME_KEY_PREFIX + id, 0L);
    }

    /**
     * Stored as passed. wasPryToday compares it with System.currentTimeMillis, so it is read as a
     * millisecond timestamp.
     */
    public static void savePryTime(Context context, String id, long time) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        SpUtils.putLong(context, PRY_TIME_KEY_PREFIX + id, time);
    }


    /**
     * 从缓存中获取签文数据
     */
    public static List<Wish> loadWishes(Context context) {
        String json = readWishesJson(context);
        return DecodeUtils.parseList(Wish.class, json);
    }

    public static String getWishesVersion(Context context) {
        String version = SpUtils.getString(context, WISHES_CACHE_KEY, DEFAULT_VERSION);
        return version;
    }

    private static String readWishesJson(Context context) {
        String json = InformationCache.getCachedString(context, WISHES_CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            json = FileUtils.readRawResource(context, R.raw.wish_wishes);
        }
        return json;
    }

    private static void resetGodsVersion(Context context) {
        // Writes the default into SpUtils only; the cached JSON under the same key string in
        // InformationCache is untouched.
        SpUtils.putString(context, GODS_CACHE_KEY, GODS_DEFAULT_VERSION);
    }

    /**
     * 保存神明数据
     */
    public static void saveGods(Context context, String json, String version) {
        // The one key string names the JSON in InformationCache and the version in SpUtils; both
        // are written, the JSON first.
        InformationCache.putString(context, GODS_CACHE_KEY, json);
        SpUtils.putString(context, GODS_CACHE_KEY, version);
    }

    public static boolean importGods(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }

        // The version comes from the object itself. The stored JSON therefore carries a ver equal
        // to the stored version, and the next clearGodsIfStale finds them matching.
        String version = JsonUtils.getString(jsonObject, "ver");
        // With an empty ver nothing is written and false is returned, so the previous cache and
        // version stay in place.
        if (!TextUtils.isEmpty(version)) {
            saveGods(context, jsonObject.toString(), version);
            return true;
        }

        return false;
    }

    private static void resetIncenseVersion(Context context) {
        SpUtils.putInt(context, INCENSE_CACHE_KEY, DEFAULT_VERSION_INT);
    }

    /**
     * 保存香火数据
     */
    private static void saveIncense(Context context, String json, int version) {
        InformationCache.putString(context, INCENSE_CACHE_KEY, json);
        SpUtils.putInt(context, INCENSE_CACHE_KEY, version);
    }

    public static boolean importIncense(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }

        // A missing ver falls back to 0, and only positive versions are saved. Example: ver 3 is
        // stored and returns true, while ver 0 or -1 returns false.
        int version = JsonUtils.getInt(jsonObject, "ver", DEFAULT_VERSION_INT);
        if (version > 0) {
            saveIncense(context, jsonObject.toString(), version);
            return true;
        }

        return false;
    }

    private static void resetVotivePricesVersion(Context context) {
        SpUtils.putString(context, VOTIVE_PRICES_CACHE_KEY, DEFAULT_VERSION);
    }

    private static void resetLampVotivePricesVersion(Context context) {
        SpUtils.putString(context, LAMP_VOTIVE_PRICES_CACHE_KEY, DEFAULT_VERSION);
    }

    /**
     * 保存贡品数据
     */
    public static void saveVotivePrices(Context context, String json, String version) {
        InformationCache.putString(context, VOTIVE_PRICES_CACHE_KEY, json);
        SpUtils.putString(context, VOTIVE_PRICES_CACHE_KEY, version);
    }

    public static boolean importVotivePrices(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }

        // Same rule as importGods: a non-empty ver is required, and it becomes the stored version.
        String version = JsonUtils.getString(jsonObject, "ver");
        if (!TextUtils.isEmpty(version)) {
            saveVotivePrices(context, jsonObject.toString(), version);
            return true;
        }

        return false;
    }

    public static void saveLampVotivePrices(Context context, String json, String version) {
        InformationCache.putString(context, LAMP_VOTIVE_PRICES_CACHE_KEY, json);
        SpUtils.putString(context, LAMP_VOTIVE_PRICES_CACHE_KEY, version);
    }

    public static boolean importLampVotivePrices(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }

        // Writes to the lamp slots only; the regular votive price cache and version are not
        // touched.
        String version = JsonUtils.getString(jsonObject, "ver");
        if (!TextUtils.isEmpty(version)) {
            saveLampVotivePrices(context, jsonObject.toString(), version);
            return true;
        }

        return false;
    }

    private static void resetWishesVersion(Context context) {
        SpUtils.putString(context, WISHES_CACHE_KEY, DEFAULT_VERSION);
    }

    public static void saveWishes(Context context, String json, String version) {
        InformationCache.putString(context, WISHES_CACHE_KEY, json);
        SpUtils.putString(context, WISHES_CACHE_KEY, version);
    }

    public static boolean importWishes(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }

        String version = JsonUtils.getString(jsonObject, "ver");
        if (!TextUtils.isEmpty(version)) {
            saveWishes(context, jsonObject.toString(), version);
            return true;
        }

        return false;
    }

    /**
     * 最近一次的祈福时间是否是今天
     */
    public static boolean wasPryToday(Context context, String id) {
        // An empty id, or a saved time of 0 or below (which includes never saved), means no prayer
        // today.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        long pryTime = getPryTime(context, id);
        if (pryTime <= 0) {
            return false;
        }
        return CalendarUtils.isSameDay(System.currentTimeMillis(), pryTime);
    }
}
