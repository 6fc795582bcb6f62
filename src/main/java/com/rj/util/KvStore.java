/*
 * Stores typed key-value pairs in named MMKV instances. The first time a name is opened, data from
 * the SharedPreferences file of the same name is moved into MMKV. Every get and put reopens the
 * instance through openStore, which checks a per-name migration flag kept in the default MMKV.
 * put, store and putValue accept String, Integer, Boolean, Float or Long values, and get picks the
 * reader from the runtime type of the default value.
 */
package com.rj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rj.base.BaseApplication;
import com.tencent.mmkv.MMKV;

public class KvStore {

    /**
     * Does nothing for a null store or a null or empty key.
     */
    public static void removeKey(MMKV store, String key) {

        if (null == store) {
            return;
        }

        if (!TextUtils.isEmpty(key)) {
            store.remove(key);
        }
    }

    public static void clear2(String storeName) {

        MMKV store = getMMKV(storeName);
        if (null != store) {
            store.clear();
        }
    }

    @NonNull
    private static MMKV openStore(String storeName) {
        MMKV store;
        SharedPreferences sp;
        // A null or empty name maps to a fixed MMKV id and to the app's default SharedPreferences
        // rather than a named file.
        if (TextUtils.isEmpty(storeName)) {
            store = MMKV.mmkvWithID("mmkv_default_name", 0);
            sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        } else {
            store = MMKV.mmkvWithID(storeName, 0);
            sp = BaseApplication.getContext().getSharedPreferences(storeName, Context.MODE_PRIVATE);
        }

        // The flag key is "mmkv_" plus the name, for example "mmkv_settings" for store "settings",
        // and it reads true when absent, so the migration runs once per name. The import happens
        // before the SharedPreferences are cleared, and the flag is set false last, so after one
        // pass the old file is empty and is not read again.
        if (MMKV.defaultMMKV().getBoolean("mmkv_" + storeName, true)) {
            //第一次获取的时候需要把SP中的值迁移过来
            store.importFromSharedPreferences(sp);
            sp.edit().clear().apply();

            MMKV.defaultMMKV().putBoolean("mmkv_" + storeName, false);
        }

        return store;
    }

    public static void put(String storeName, String key, Object obj) {
        putInternal(storeName, key, obj);
    }

    private static void putInternal(String storeName, String key, Object obj) {
        MMKV store = getMMKV(storeName);
        putValue(store, key, obj);
    }

    public static void store(String storeName, String key, Object value) {
        putInternal(storeName, key, value);
    }

    /**
     * A null store, an empty key or a null value is skipped silently; any other type, such as a
     * Double, throws RuntimeException.
     */
    public static void putValue(MMKV store, String key, Object obj) {

        if (store == null
                || TextUtils.isEmpty(key)) {
            return;
        }
        if (obj == null) {
            return;
        }

        if (obj instanceof String) {
            store.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            store.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            store.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            store.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            store.putLong(key, (Long) obj);
        } else {
            throw new RuntimeException("incorrect type!");
        }
    }

    @Nullable
    public static MMKV getMMKV(String storeName) {
        return openStore(storeName);
    }

    /**
     * The default's class decides which MMKV getter runs; for example, a default of 0 reads an
     * int. A null default, or one of any unsupported type, throws RuntimeException. The cast to T
     * is unchecked.
     */
    public static <T> T get(String storeName, String key, T defaultObj) {
        MMKV store = openStore(storeName);
        if (defaultObj instanceof String) {
            return (T) store.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return (T) Integer.valueOf(store.getInt(key, (Integer) defaultObj));
        } else if (defaultObj instanceof Boolean) {
            return (T) Boolean.valueOf(store.getBoolean(key, (Boolean) defaultObj));
        } else if (defaultObj instanceof Float) {
            return (T) Float.valueOf(store.getFloat(key, (Float) defaultObj));
        } else if (defaultObj instanceof Long) {
            return (T) Long.valueOf(store.getLong(key, (Long) defaultObj));
        } else {
            throw new RuntimeException("incorrect type!");
        }
    }
}
