/*
 * Creates, stores and looks up three device identifiers: UID, QUID and UUID. Each value lives in a
 * static field, in the SdkUsages global preferences and in WlbSystemProp. The getters search these
 * stores in that order and copy a value found in a later store back into the earlier ones. The
 * setup methods create a value only when lookup fails. The create methods take the first usable
 * value from OAID, IMEI, MAC or Android ID, else '#' plus 14 random digits. A UID or QUID counts
 * as usable only when WlbTextUtils.getDiffCharNumber returns more than 2, while a UUID need only
 * be non-empty.
 */
package com.pelvivia.internal.identify;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.WlbInfoUtils;
import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.internal.reporter.SelfReporter;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbOAIDUtils;
import com.pelvivia.util.WlbPermissionUtils;
import com.pelvivia.util.WlbSystemProp;
import com.pelvivia.util.WlbTextUtils;
import com.pelvivia.util.WlbUtilities;
import com.pelvivia.util.encrypt.WlbAESUtil;
import com.pelvivia.util.sp.IPrefAccessor;

import java.util.Random;

/**
 * 标识符产生与获取机制
 * <p/>
 */
public class WlbIdentifier {

    public static final String TAG = WlbIdentifier.class.getSimpleName();

    /**
     * An Android ID equal to this value is never used as a UID or QUID; the create methods skip it
     * and move on to the next source.
     */
    public static final String DUPLICATE_ANDROID_ID = "9774d56d682e549c";

    /**
     * Preference keys for UID and QUID in SdkUsages.getGlobalPref; the matching WlbSystemProp keys
     * are "prop_uid" and "prop_quid".
     */
    public static final String KEY_UID = "global_uid";
    public static final String KEY_QUID = "global_quid";

    /**
     * In-memory caches, set by the save methods and by the getters whenever a value is loaded from
     * preferences or WlbSystemProp.
     */
    public static String sUID;
    public static String sQUID;

    /**
     * 快速获取设备唯一id（创建或获取）
     *
     * @param context  context
     * @param fallback 备用改，当都获取不到是返回
     * @return 快速的getOrCreateQUID
     */
    public static String getOrCreateQUID(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }
        // The lookup runs with a null fallback, so a miss stays unusable. setUpQUidIfNotReady then
        // creates and saves a QUID and the lookup repeats. The caller's fallback is returned only
        // if both attempts fail.
        String uid = getQUID(context, null);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            return uid;
        }
        setUpQUidIfNotReady(context);
        uid = getQUID(context, null);
        // ">= 3" is the same threshold as "> 2" above.
        if (WlbTextUtils.getDiffCharNumber(uid) >= 3) {
            return uid;
        }
        return fallback;
    }

    /**
     * 获取或创建唯一id
     *
     * @param context  context
     * @param fallback 备用值，当都获取不到是返回
     * @return 快速的UID
     */
    public static String getOrCreateUID(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }
        String uid = getUID(context, null);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            return uid;
        }
        // Unlike the QUID path, a new UID is generated only when READ_PHONE_STATE is granted.
        // Without it uid keeps the unusable first result, so the check below fails and the
        // fallback is returned.
        if (WlbPermissionUtils.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            setup(context);
            uid = getUID(context, null);
        }
        if (WlbTextUtils.getDiffCharNumber(uid) >= 3) {
            return uid;
        }
        return fallback;
    }


    /**
     * SDK是否经过初始化
     *
     * @param context context
     * @return 是否经过初始化
     */
    public static boolean isReady(Context context) {
        if (context == null) {
            return false;
        }

        // Ready means both UID and UUID resolve to non-empty values. The getters may load them
        // into memory and preferences as a side effect, and QUID is not checked.
        return !WlbTextUtils.isAnyEmpty(getUID(context, ""), getUUID(context, ""));
    }

    /**
     * UID 保存
     *
     * @param context context
     * @param newUID  newUID
     */
    public static void saveUid(Context context, String newUID) {

        // Rejected values are dropped silently. An accepted one is written to memory, preferences
        // and WlbSystemProp in that order.
        if (context == null || WlbTextUtils.getDiffCharNumber(newUID) < 3) {
            return;
        }

        sUID = newUID;
        SdkUsages.getGlobalPref(context).putString(KEY_UID, newUID);
        WlbSystemProp.putStringNoOverlay(context, "prop_uid", newUID);
    }

    /**
     * QUID 保存
     *
     * @param context           context
     * @param newQUID           newQUID
     * @param replaceExisting   是否替换旧的
     */
    public static void saveQUid(Context context, String newQUID, boolean replaceExisting) {
        if (context == null || WlbTextUtils.getDiffCharNumber(newQUID) < 3) {
            return;
        }
        // With replaceExisting false, the value is saved only if getQUID finds nothing in memory,
        // preferences or WlbSystemProp. The one-argument saveQUid repeats the validity check.
        if (replaceExisting || TextUtils.isEmpty(getQUID(context, ""))) {
            saveQUid(context, newQUID);
        }
    }

    /**
     * UUID 保存
     *
     * @param context           context
     * @param newUUID           newUUID
     * @param replaceExisting   是否替换旧的
     */
    public static void saveUUid(Context context, String newUUID, boolean replaceExisting) {
        // A UUID needs only to be non-empty, with no getDiffCharNumber threshold as UID and QUID
        // have.
        if (context == null || TextUtils.isEmpty(newUUID)) {
            return;
        }
        if (replaceExisting || TextUtils.isEmpty(getUUID(context, ""))) {
            sUUID = newUUID;
            SdkUsages.getGlobalPref(context).putString(KEY_UUID, newUUID);
            WlbSystemProp.putStringNoOverlay(context, "prop_uuid", newUUID);
        }
    }

    /**
     * UID 保存
     *
     * @param context         context
     * @param newUID          newUID
     * @param replaceExisting 是否替换旧的
     */
    public static void saveUid(Context context, String newUID, boolean replaceExisting) {
        if (context == null || WlbTextUtils.getDiffCharNumber(newUID) < 3) {
            return;
        }
        // Delegates to the two-argument saveUid after the same existing-value test used for QUID.
        if (replaceExisting || TextUtils.isEmpty(getUID(context, ""))) {
            saveUid(context, newUID);
        }
    }

    /**
     * QUID 保存
     *
     * @param context           context
     * @param newQUID           newQUID
     */
    public static void saveQUid(Context context, String newQUID) {
        if (context == null || WlbTextUtils.getDiffCharNumber(newQUID) < 3) {
            return;
        }

        sQUID = newQUID;
        SdkUsages.getGlobalPref(context).putString(KEY_QUID, newQUID);
        WlbSystemProp.putStringNoOverlay(context, "prop_quid", newQUID);
    }

    /**
     * 从内存或本地缓存获取 UID
     *
     * @param context  context
     * @param fallback fallback
     * @return SelfUID
     */
    public static String getSelfUID(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }

        // Only memory and preferences are consulted here; WlbSystemProp is read by getUID. A value
        // found in preferences is cached in sUID.
        if (WlbTextUtils.getDiffCharNumber(sUID) > 2) {
            return sUID;
        }

        String uid = SdkUsages.getGlobalPref(context).getString(KEY_UID, null);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            sUID = uid;
            return uid;
        }

        return fallback;
    }

    /**
     * 从内存或本地缓存获取 QUID
     *
     * @param context  context
     * @param fallback fallback
     * @return SelfQUID
     */
    public static String getSelfQUID(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }

        // Same as getSelfUID, using sQUID and KEY_QUID.
        if (WlbTextUtils.getDiffCharNumber(sQUID) > 2) {
            return sQUID;
        }

        String uid = SdkUsages.getGlobalPref(context).getString(KEY_QUID, null);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            sQUID = uid;
            return uid;
        }

        return fallback;
    }

    /**
     * 标识符创建机制
     */
    public static void setup(Context context) {
        WlbLogger.t(TAG).d("setup identifier");
        if (context == null) {
            return;
        }

        try {
            // A UID is created only when the current one is unusable, and a UUID only when it is
            // empty, so repeated calls keep existing values. Any Throwable is logged and
            // swallowed, so a failure after the UID is saved still leaves that UID in place.
            if (WlbTextUtils.getDiffCharNumber(getUID(context, "")) < 3) {
                saveUid(context, createUID(context), true);
            }

            if (TextUtils.isEmpty(getUUID(context, ""))) {
                saveUUid(context, createUUID(context), true);
            }
        } catch (Throwable e) {
            WlbLogger.t(TAG).e(e, "setup error");
        }
    }

    //qUid取不到时再次获取
    public static void setUpQUidIfNotReady(Context context) {
        if (context == null) {
            return;
        }
        // getQUID returns either a usable value or the "" fallback, so a non-empty result means a
        // QUID already exists and nothing is created.
        if (!WlbTextUtils.isAnyEmpty(getQUID(context, ""))) {
            return;
        }
        WlbLogger.t(TAG).d("setUpQUid identifier");
        try {
            if (WlbTextUtils.getDiffCharNumber(getQUID(context, "")) < 3) {
                saveQUid(context, createQUID(context), true);
            }
        } catch (Throwable e) {
            WlbLogger.t(TAG).e(e, "setUpQUid error");
        }
    }

    /**
     * 创建标识符
     *
     * @param context context
     * @return gUID
     */
    public static String createUID(Context context) {
        /**
         * 防止空指针
         */
        if (null == context) {
            return "";
        }
        // On API 29 and above createUIDAfterQ tries OAID first. Below it the order is IMEI, MAC,
        // Android ID, then random. Each choice is reported to SelfReporter with an event naming
        // its source.
        if (WlbUtilities.ATLEAST_API_29) {
            return createUIDAfterQ(context);
        }
        String uid = WlbDeviceUtils.getIMEIUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {

            WlbLogger.t(TAG).d("创建uid使用imei: %s", uid);
            SelfReporter.reportEvent(context, "uid_by_imei");
            return uid;
        }
        uid = WlbDeviceUtils.getMACUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {

            WlbLogger.t(TAG).d("创建uid使用mac: %s", uid);
            SelfReporter.reportEvent(context, "uid_by_mac");
            return uid;
        }

        uid = WlbDeviceUtils.getAndroidIDUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2
                && !DUPLICATE_ANDROID_ID.equals(uid)) {

            WlbLogger.t(TAG).d("创建uid使用androidId: %s", uid);
            SelfReporter.reportEvent(context, "uid_by_androidId");
            return uid;
        }
        // The random fallback is '#' followed by 14 digits, for example "#03918274650192". It has
        // 15 characters, so it normally passes the getDiffCharNumber check in saveUid.
        uid = "#" + getRandomNumStr(14);

        WlbLogger.t(TAG).d("创建uid使用随机数： %s", uid);
        SelfReporter.reportEvent(context, "uid_by_random");
        return uid;
    }

    /**
     * The order here is OAID, Android ID, IMEI, MAC, then random. The context is not null-checked;
     * createUID checks it before calling.
     */
    public static String createUIDAfterQ(Context context) {
        String uid = WlbOAIDUtils.getOaid();
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            WlbLogger.t(TAG).d("创建uid使用OAID: %s", uid);
            SelfReporter.reportEvent(context, "uid_by_OAID");
            return uid;
        }

        uid = WlbDeviceUtils.getAndroidIDUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2
                && !DUPLICATE_ANDROID_ID.equals(uid)) {

            WlbLogger.t(TAG).d("创建uid使用androidId: %s", uid);
            SelfReporter.reportEvent(context, "uid_by_androidId");
            return uid;
        }

        uid = WlbDeviceUtils.getIMEIUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {

            WlbLogger.t(TAG).d("创建uid使用imei: %s", uid);
            SelfReporter.reportEvent(context, "uid_by_imei");
            return uid;
        }
        uid = WlbDeviceUtils.getMACUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {

            WlbLogger.t(TAG).d("创建uid使用mac: %s", uid);
            SelfReporter.reportEvent(context, "uid_by_mac");
            return uid;
        }
        uid = "#" + getRandomNumStr(14);

        WlbLogger.t(TAG).d("创建uid使用随机数： %s", uid);
        SelfReporter.reportEvent(context, "uid_by_random");
        return uid;
    }

    public static String createQUID(Context context) {
        /**
         * 防止空指针
         */
        if (null == context) {
            return "";
        }
        // The order matches createUID below API 29, except that OAID is tried first on API 29 and
        // above. No source is reported to SelfReporter for a QUID.
        if (WlbUtilities.ATLEAST_API_29) {
            String uid = WlbOAIDUtils.getOaid();
            if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
                WlbLogger.t(TAG).d("创建quid使用OAID: %s", uid);
                return uid;
            }
        }

        String uid = WlbDeviceUtils.getIMEIUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            WlbLogger.t(TAG).d("创建qUid使用imei: %s", uid);
            return uid;
        }

        uid = WlbDeviceUtils.getMACUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            WlbLogger.t(TAG).d("创建qUid使用mac: %s", uid);
            return uid;
        }

        uid = WlbDeviceUtils.getAndroidIDUseCache(context, "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2
                && !DUPLICATE_ANDROID_ID.equals(uid)) {
            WlbLogger.t(TAG).d("创建qUid使用androidId: %s", uid);
            return uid;
        }

        uid = "#" + getRandomNumStr(14);

        WlbLogger.t(TAG).d("创建qUid使用随机数： %s", uid);
        return uid;
    }

    /**
     * 创建标识符，由设备信息加密得到
     *
     * @param context context
     * @return gUUID
     */
    public static String createUUID(Context context) {
        /**
         * 防止空指针
         */
        if (null == context) {
            return "";
        }
        // The UUID is the WlbAESUtil.encodeStr output, under a fixed key literal, of IMEI, IMSI,
        // Android ID and MAC joined in that order. Each part defaults to "", so a missing part
        // only shortens the input.
        return WlbAESUtil.encodeStr("AES_KEY_PLACEHLD",
                WlbInfoUtils.getIMEI(context, "") + WlbInfoUtils.getIMSI(context, "")
                        + WlbInfoUtils.getAndroidID(context, "") + WlbInfoUtils.getMAC(context, ""));
    }

    /**
     * Key and cache for the UUID; the WlbSystemProp key is "prop_uuid".
     */
    public static final String KEY_UUID = "global_uuid";
    public static String sUUID;

    /**
     * 全局唯一护照
     *
     * @param context  context
     * @param fallback fallback
     * @return gUUID
     */
    public static String getUUID(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }
        // A UUID found only in WlbSystemProp is copied into preferences and memory, so later calls
        // return at an earlier step.
        if (!TextUtils.isEmpty(sUUID)) {
            return sUUID;
        }
        IPrefAccessor accessor = SdkUsages.getGlobalPref(context);
        String uuid = accessor.getString(KEY_UUID, null);
        if (!TextUtils.isEmpty(uuid)) {
            sUUID = uuid;
            return sUUID;
        }
        uuid = WlbSystemProp.getString(context, "prop_uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            accessor.putString(KEY_UUID, uuid);
            sUUID = uuid;
            return sUUID;
        }
        return fallback;
    }

    /**
     * 唯一护照
     * 本函数优先获取缓存的 UID，然后获取 PROP，都没有时返回 fallback
     *
     * @param context  context
     * @param fallback 当没有获取到数据，返回该值
     * @return GUID 用户唯一标识符，缺省态
     */
    public static String getUID(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }

        // getSelfUID covers memory and preferences. Only if both miss is WlbSystemProp read, and a
        // value recovered there is written back to preferences and reported as "uid_by_sdcard".
        String uid = getSelfUID(context, null);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            sUID = uid;
            return uid;
        }

        //也不是 ID ，则尝试历史数据发掘
        IPrefAccessor accessor = SdkUsages.getGlobalPref(context);
        uid = WlbSystemProp.getString(context, "prop_uid", "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            accessor.putString(KEY_UID, uid);
            SelfReporter.reportEvent(context, "uid_by_sdcard");
            sUID = uid;
            return uid;
        }

        return fallback;
    }

    /**
     * 补充qUid获取哲学，对外方法
     *
     * @param context  context
     * @param fallback 兜底
     * @return 补充qUid获取哲学
     */
    public static String getQUID(Context context, String fallback) {
        if (context == null) {
            return fallback;
        }

        String uid = getSelfQUID(context, null);
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            sQUID = uid;
            return uid;
        }

        //也不是 ID ，则尝试历史数据发掘
        IPrefAccessor accessor = SdkUsages.getGlobalPref(context);
        // Mirrors getUID's WlbSystemProp recovery for "prop_quid", without reporting an event.
        uid = WlbSystemProp.getString(context, "prop_quid", "");
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            accessor.putString(KEY_QUID, uid);
            sQUID = uid;
            return uid;
        }

        return fallback;
    }

    /**
     * Appends len digits, each from Random.nextInt(10), so len 3 could give "072" with its leading
     * zero kept. A non-positive len gives "", and each call makes a new Random.
     */
    public static String getRandomNumStr(int len) {
        Random rand = new Random();

        StringBuilder builder = new StringBuilder();

        if (len <= 0) {
            return "";
        }

        for (int i = 0; i < len; i++) {
            builder.append(rand.nextInt(10));
        }

        return builder.toString();
    }
}
