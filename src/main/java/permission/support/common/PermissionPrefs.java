/*
 * Stores the permission library's settings in one private SharedPreferences file, and on first run
 * copies a fixed set of legacy keys into it from older preference files. The public getters and
 * putters all work on that one file through getSharedPreferences2, which needs
 * EPermission.getApplication() to be non-null; without it, reads return fallback values and writes
 * do nothing. migrateLegacyData picks a legacy file by the host package name, then copies from the
 * default file named after the package. Each copy goes through copyOldSharePreference, which reads
 * typed values with getSpValue and writes them with putSpValue; every write ends in applyEditor.
 */
package permission.support.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.galdetix.epermission.EPermission;
import com.galdetix.epermission.EpLogger;

/**
 * 权限库的 SharedPreferences 读写，以及从旧 sp 文件迁移数据
 */

public class PermissionPrefs {

    /**
     * Host package names that migrateLegacyData matches against getPackageName() to choose which
     * legacy file to copy from. Any other package skips the package-specific copy and copies only
     * from the default file.
     */
    private static final String MARKET_PACKAGE = "com.market2345";
    private static final String POPNEWS_PACKAGE = "com.popnews2345";
    private static final String PLANET_LIGHT_PACKAGE = "com.planet.light2345";
    private static final String BROWSER_PACKAGE = "com.browser2345";
    private static final String DAOHANG_PACKAGE = "com.daohang2345";
    private static final String BROWSER_LLQHZ_PACKAGE = "com.browser_llqhz";

    /**
     * 玩转星球sp名称
     */
    private static final String PLANET_LIGHT_SP_NAME = "planetLight";
    /**
     * 趣看看sp名称
     */
    private static final String POPNEWS_SP_NAME = "popnews";
    /**
     * 星球sdk sp名称
     */
    private static final String PLANET_SDK_SP_NAME = "planetSdk";

    /**
     * 自身新的路径
     */
    private static final String PERMISSION_LIBRARY_SP_NAME = "com_light2345_permissionlibrary";

    /**
     * Private so the class is only used through its static methods.
     */
    private PermissionPrefs() {

    }

    /**
     * 默认sp名称：包名 + "_sp"
     */
    private static String getDefaultSpName() {
        // Example: package "a.b" gives "a.b_sp". When no application is registered the result is
        // null, and copyOldSharePreference returns at once on a null name.
        if (null != EPermission.getApplication()) {
            return EPermission.getApplication().getPackageName() + "_sp";
        }
        return null;
    }

    /**
     * old sp file is there an old key
     *
     * @param oldSharePreferenceFile old sp
     * @param key                    old key
     * @return false: no this key && true: this key exists
     */
    private static boolean containsKey(String oldSharePreferenceFile, String key) {
        // An empty file name or key counts as absent. This makes a missing legacy file skip every
        // key instead of failing.
        if (TextUtils.isEmpty(oldSharePreferenceFile) || TextUtils.isEmpty(key)) {
            return false;
        }
        // getSharedPreferences on a name that was never written returns an empty store, so
        // contains is false rather than an error.
        SharedPreferences oldSharePreference = getSharedPreferences2(oldSharePreferenceFile);
        return oldSharePreference != null && oldSharePreference.contains(key);
    }

    /**
     * Copy the known keys from an old sp file into the library's own sp file
     *
     * @param oldSharePreferenceFileName old sp file name
     */
    private static void copyOldSharePreference(String oldSharePreferenceFileName) {
        // The getDefaultSpName result may be null, and this guard makes that a no-op.
        if (TextUtils.isEmpty(oldSharePreferenceFileName)) {
            return;
        }
        try {
            // The containsKey check matters: without it, getSpValue would return the default
            // (false or 0), and that default would overwrite a value already in the library's
            // file. For example, an absent "is_first_show" would be written as false.
            if (containsKey(oldSharePreferenceFileName, "is_first_show")) {
                Object isFirstShow = getSpValue(oldSharePreferenceFileName, "is_first_show", false);
                putSpValue(PERMISSION_LIBRARY_SP_NAME, "is_first_show", isFirstShow);
                EpLogger.log(oldSharePreferenceFileName + " contains spkey IS_FIRST_SHOW value=" + isFirstShow + " put to new file com_light2345_permissionsdk");
            }
            if (containsKey(oldSharePreferenceFileName, "show_privacy_agreement_key")) {
                Object showPrivacyAgreementKey = getSpValue(oldSharePreferenceFileName, "show_privacy_agreement_key", false);
                putSpValue(PERMISSION_LIBRARY_SP_NAME, "show_privacy_agreement_key", showPrivacyAgreementKey);
                EpLogger.log(oldSharePreferenceFileName + " contains spkey SHOW_PRIVACY_AGREEMENT_KEY value=" + showPrivacyAgreementKey + " put to new file com_light2345_permissionsdk");
            }
            if (containsKey(oldSharePreferenceFileName, "show_permission_guide_key")) {
                Object showPermissionGuideKey = getSpValue(oldSharePreferenceFileName, "show_permission_guide_key", false);
                putSpValue(PERMISSION_LIBRARY_SP_NAME, "show_permission_guide_key", showPermissionGuideKey);
                EpLogger.log(oldSharePreferenceFileName + " contains spkey SHOW_PERMISSION_GUIDE_KEY value=" + showPermissionGuideKey + " put to new file com_light2345_permissionsdk");
            }
            if (containsKey(oldSharePreferenceFileName, "show_result_after_request_key")) {
                // These two keys are read with an Integer default, so getInt is used. If the
                // legacy file holds another type under the same key, SharedPreferences throws
                // ClassCastException. The catch below then stops the copy of this file, and any
                // keys after this one are not copied.
                Object showResultAfterRequestKey = getSpValue(oldSharePreferenceFileName, "show_result_after_request_key", 0);
                putSpValue(PERMISSION_LIBRARY_SP_NAME, "show_result_after_request_key", showResultAfterRequestKey);
                EpLogger.log(oldSharePreferenceFileName + " contains spkey SHOW_RESULT_AFTER_REQUEST_KEY value=" + showResultAfterRequestKey + " put to new file com_light2345_permissionsdk");
            }
            if (containsKey(oldSharePreferenceFileName, "request_permission_count_key")) {
                Object requestPermissionCountKey = getSpValue(oldSharePreferenceFileName, "request_permission_count_key", 0);
                putSpValue(PERMISSION_LIBRARY_SP_NAME, "request_permission_count_key", requestPermissionCountKey);
                EpLogger.log(oldSharePreferenceFileName + " contains spkey REQUEST_PERMISSION_COUNT_KEY value=" + requestPermissionCountKey + " put to new file com_light2345_permissionsdk");
            }
            if (containsKey(oldSharePreferenceFileName, "permission_dialog_first_show_key")) {
                Object permissionDialogFirstShowKey = getSpValue(oldSharePreferenceFileName, "permission_dialog_first_show_key", false);
                putSpValue(PERMISSION_LIBRARY_SP_NAME, "permission_dialog_first_show_key", permissionDialogFirstShowKey);
                EpLogger.log(oldSharePreferenceFileName + " contains spkey PERMISSION_DIALOG_FIRST_SHOW_KEY value=" + permissionDialogFirstShowKey + " put to new file com_light2345_permissionsdk");
            }
            if (containsKey(oldSharePreferenceFileName, "permission_dialog_from_setting_first_show_key")) {
                Object permissionDialogFromSettingFirstShowKey = getSpValue(oldSharePreferenceFileName, "permission_dialog_from_setting_first_show_key", false);
                putSpValue(PERMISSION_LIBRARY_SP_NAME, "permission_dialog_from_setting_first_show_key", permissionDialogFromSettingFirstShowKey);
                EpLogger.log(oldSharePreferenceFileName + " contains spkey PERMISSION_DIALOG_FROM_SETTING_FIRST_SHOW_KEY value=" + permissionDialogFromSettingFirstShowKey + " put to new file com_light2345_permissionsdk");
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps a bad legacy value from escaping into migrateLegacyData.
            // The keys copied before the failure stay written.
            throwable.printStackTrace();
        }
    }


    /**
     * Get sp
     *
     * @param spName       file name
     * @param key          key
     * @param defaultValue default value
     * @return sp value
     */
    private static Object getSpValue(String spName, String key,
                               Object defaultValue) {
        // Returns null instead of the default when the name or key is empty or the store cannot be
        // opened. putSpValue treats a null value as nothing to write, so such keys are skipped.
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences sp = getSharedPreferences2(spName);
        if (sp == null) {
            return null;
        }

        // The runtime type of defaultValue picks the typed getter. For example, passing false
        // calls getBoolean, and passing 0 (autoboxed Integer) calls getInt. Any other type,
        // including null, yields null.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key,
                    (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key,
                    (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key,
                    (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key,
                    (Long) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * get the boolean retrieved from shared prefrence
     *
     * @param key key
     * @param def default value
     * @return stored value, or false if unavailable
     */
    public static boolean getBoolean(String key, boolean def) {
        // An empty key gives false rather than def. A missing store also gives false, even when
        // def is true.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean res;
        SharedPreferences sp = getSharedPreferences2(PERMISSION_LIBRARY_SP_NAME);
        res = sp != null && sp.getBoolean(key, def);
        return res;
    }

    /**
     * get the float retrieved from shared prefrence
     *
     * @param key key
     * @param def default value
     * @return stored value, or 0 if unavailable
     */
    public static float getFloat(String key, float def) {
        if (TextUtils.isEmpty(key)) {
            return 0f;
        }
        float res;
        SharedPreferences sp = getSharedPreferences2(PERMISSION_LIBRARY_SP_NAME);
        // The sp.getFloat default is used only when the key is absent. When the store itself is
        // unavailable the result is 0, not def.
        res = sp == null ? 0f : sp.getFloat(key, def);
        return res;
    }

    /**
     * Get sp editor
     *
     * @param spName file name
     * @return sp editor
     */
    private static SharedPreferences.Editor getEditor(String spName) {
        SharedPreferences sp = getSharedPreferences2(spName);
        // A null editor here means no application is registered or the name is empty. Every caller
        // checks for null before writing.
        return sp == null ? null : sp.edit();
    }

    /**
     * get the int retrieved from shared prefrence
     *
     * @param key key
     * @param def default value
     * @return stored value, or 0 if unavailable
     */
    public static int getInt(String key, int def) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int res;
        SharedPreferences sp = getSharedPreferences2(PERMISSION_LIBRARY_SP_NAME);
        // Same fallback rule as getFloat: def applies to a missing key, and 0 applies to a missing
        // store.
        res = sp == null ? 0 : sp.getInt(key, def);
        return res;
    }

    /**
     * get the long retrieved from shared prefrence
     *
     * @param key key
     * @param def default value
     * @return stored value, or 0 if unavailable
     */
    public static long getLong(String key, long def) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }
        long res;
        SharedPreferences sp = getSharedPreferences2(PERMISSION_LIBRARY_SP_NAME);
        // Same fallback rule as getFloat: def applies to a missing key, and 0L applies to a
        // missing store.
        res = sp == null ? 0L : sp.getLong(key, def);
        return res;
    }

    /**
     * Get sp
     *
     * @param spName name
     * @return sp
     */
    private static SharedPreferences getSharedPreferences2(String spName) {
        // Every read and write in the class goes through this check. Nothing can be stored until
        // EPermission has an application.
        if (null == EPermission.getApplication() || TextUtils
                .isEmpty(spName)) {
            return null;
        }
        // MODE_PRIVATE keeps the file readable only by this app's UID. Repeated calls with the
        // same name return the same SharedPreferences instance.
        return EPermission.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * get the string retrieved from shared prefrence
     *
     * @param key key
     * @param def default value
     * @return stored value, or "" if unavailable
     */
    public static String getString(String key, String def) {
        if (TextUtils.isEmpty(key)) {
            // An empty key or a missing store gives "", but a missing key gives def, which may be
            // null.
            return "";
        }
        String value;
        SharedPreferences sp = getSharedPreferences2(PERMISSION_LIBRARY_SP_NAME);
        value = sp == null ? "" : (sp.getString(key, def));
        return value;
    }

    /**
     * Apply editor
     *
     * @param editor editor
     */
    private static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            // apply updates the in-memory map at once and writes to disk in the background without
            // reporting failure. commit writes synchronously on the calling thread and returns a
            // success flag that is ignored here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }


    /**
     * Put sp
     *
     * @param spName file name
     * @param key    key
     * @param value  sp value
     */
    private static void putSpValue(String spName, String key,
                                   Object value) {
        // A null value is the signal from getSpValue that there was nothing to read, so nothing is
        // written.
        if (TextUtils.isEmpty(spName) || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(spName);
        if (editor == null) {
            return;
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Types SharedPreferences cannot store directly are saved as their toString() text.
            // Reading them back therefore needs getString.
            editor.putString(key, value.toString());
        }
        applyEditor(editor);

    }


    /**
     * 数据迁移：按包名从对应的旧sp文件拷贝数据，最后再从默认sp文件拷贝；只执行一次
     */
    public static void migrateLegacyData() {
        String applicationId = "";
        try {
            // With no application registered, the store is null and getBoolean returns false. The
            // method then returns here without migrating.
            boolean isNeedReloadData = getBoolean("sp_need_reload_data", true);
            if (!isNeedReloadData) {
                return;
            }
            // The flag is cleared before any copying. Later calls therefore return early, even if
            // the copy below throws partway.
            putBoolean("sp_need_reload_data", false);

            applicationId = EPermission.getApplication().getPackageName();
            int versionCode = -1;
            if (!TextUtils.isEmpty(applicationId)) {
                // Maps the package name to a case number for the switch below. An unmatched name
                // leaves -1, and the default branch then does nothing.
                switch (applicationId) {
                    case MARKET_PACKAGE:
                        versionCode = 0;
                        break;
                    case POPNEWS_PACKAGE:
                        versionCode = 1;
                        break;
                    case PLANET_LIGHT_PACKAGE:
                        versionCode = 2;
                        break;
                    case BROWSER_PACKAGE:
                        versionCode = 3;
                        break;
                    case BROWSER_LLQHZ_PACKAGE:
                        versionCode = 4;
                        break;
                    case DAOHANG_PACKAGE:
                        versionCode = 5;
                        break;
                }
            }
            switch (versionCode) {
                case 0:
                    EpLogger.log("application id = " + applicationId + " copy data from SP_NAME_XINGQIUSDK and SP_NAME_DEFAULE_NAME");
                    copyOldSharePreference(PLANET_SDK_SP_NAME);
                    break;
                case 1:
                    EpLogger.log("application id = " + applicationId + " copy data from SP_NAME_QUKANKAN");
                    copyOldSharePreference(POPNEWS_SP_NAME);
                    break;
                case 2:
                    EpLogger.log("application id = " + applicationId + " copy data from SP_NAME_WANZHUANXINGQIU");
                    copyOldSharePreference(PLANET_LIGHT_SP_NAME);
                    break;
                case 3:
                // Cases 3, 4 and 5 share one branch and copy the same legacy file.
                case 4:
                case 5:
                    EpLogger.log("application id = " + applicationId + " copy data from SP_NAME_XINGQIUSDK");
                    copyOldSharePreference(PLANET_SDK_SP_NAME);
                    break;
                default:
                    break;
            }
            EpLogger.log("application id = " + applicationId + " copy data from SP_NAME_DEFAULE_NAME");
            // This copy runs after the package-specific one, and putSpValue overwrites existing
            // keys. If both files hold "request_permission_count_key", say 2 in the first and 5 in
            // the default file, the stored value ends as 5.
            copyOldSharePreference(getDefaultSpName());

        } catch (Throwable throwable) {
            // Exceptions from package lookup or logging stop the migration without reaching the
            // caller. The reload flag has already been cleared by then.
            throwable.printStackTrace();
        }
    }


    /**
     * put the boolean value to shared prefrence
     *
     * @param key   key
     * @param value value
     */
    public static void putBoolean(String key, boolean value) {
        // putBoolean holds the "sp_need_reload_data" flag that migrateLegacyData reads, so
        // removing that key makes the migration run again on the next call.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(PERMISSION_LIBRARY_SP_NAME);
        if (editor != null) {
            editor.putBoolean(key, value);
            applyEditor(editor);
        }
    }

    /**
     * put the float value to shared prefrence
     *
     * @param key   key
     * @param value value
     */
    public static void putFloat(String key, float value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(PERMISSION_LIBRARY_SP_NAME);
        if (editor != null) {
            editor.putFloat(key, value);
            applyEditor(editor);
        }
    }

    /**
     * put the long value to shared prefrence
     *
     * @param key   key
     * @param value value
     */
    public static void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(PERMISSION_LIBRARY_SP_NAME);
        if (editor != null) {
            editor.putLong(key, value);
            applyEditor(editor);
        }
    }


    /**
     * put the int value to shared prefrence
     *
     * @param key   key
     * @param value value
     */
    public static void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(PERMISSION_LIBRARY_SP_NAME);
        if (editor != null) {
            editor.putInt(key, value);
            applyEditor(editor);
        }
    }

    /**
     * put the string value to shared prefrence
     *
     * @param key   key
     * @param value value
     */
    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A null value is ignored rather than stored, so the key keeps its old value. To clear a
        // key, use remove.
        if (value == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(PERMISSION_LIBRARY_SP_NAME);
        if (editor != null) {
            editor.putString(key, value);
            applyEditor(editor);
        }
    }

    /**
     * remove key from shared prefrence
     *
     * @param key key
     */
    public static void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = getEditor(PERMISSION_LIBRARY_SP_NAME);
        if (editor != null) {
            // Once the key is removed, the getters return their def argument for it.
            editor.remove(key);
            applyEditor(editor);
        }
    }

}
