/*
 * Wraps MMKV as a typed key-value store addressed by store name, and moves each store's old
 * SharedPreferences contents into MMKV the first time that store is opened. Every read and write
 * goes through openStore. It picks the MMKV instance and the matching SharedPreferences file,
 * using the default ones when the name is empty. If the migration flag in the default MMKV
 * instance is still unset, it imports and clears the preferences, then returns the instance.
 * Values are limited to String, Integer, Boolean, Float and Long, and the runtime class of the
 * value or default picks the matching MMKV getter or setter.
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

public class KvStorage {

    /**
     * Prefixed to the raw store argument to form that store's migration flag key, e.g. store
     * "user" gives flag key "mmkv_user".
     */
    private static final String MMKV_MIGRATED_PREFIX = "mmkv_";
    /**
     * MMKV ID used when the store name is null or empty; all such calls share this one instance
     * and import from the app's default SharedPreferences.
     */
    private static final String DEFAULT_MMKV_NAME = "mmkv_default_name";

    /**
     * 清除整个store
     *
     * @param store store
     */
    public static void clearStore(@NonNull String store) {
        MMKV mmkv = getStore(store);
        if (mmkv != null) {
            // Only the MMKV data is emptied; the migration flag is kept in MMKV.defaultMMKV(), not
            // in this store, and the old preferences were already cleared when they were imported.
            mmkv.clear();
        }
    }

    /**
     * 根据store name获取实例{@link MMKV}
     *
     * @param store store name ，
     * @return 对应的{@link MMKV}实例
     */
    public static @Nullable
    MMKV getStore(String store) {
        return openStore(store);
    }

    /**
     * 删除指定key。mmkv或key为空时不做处理
     */
    public static void removeKey(@Nullable MMKV mmkv, @Nullable String key) {
        if (mmkv == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mmkv.remove(key);
    }

    /**
     * 写入数据到指定store中
     *
     * @param store store
     * @param key   key
     * @param value value
     * @apiNote 如果key存在，直接覆盖
     */
    public static void putValue(@Nullable String store, @Nullable String key, @Nullable Object value) {
        putValueToStore(store, key, value);
    }


    /**
     * 写入数据到指定store中
     *
     * @param store store
     * @param key   key
     * @param value value
     * @apiNote 如果key存在，直接覆盖
     */
    public static void saveValue(@Nullable String store, @Nullable String key, @Nullable Object value) {
        // Behaves exactly like putValue; both delegate to putValueToStore.
        putValueToStore(store, key, value);
    }

    /**
     * 从指定的store中读取存储值
     *
     * @param store        store
     * @param key          key
     * @param defaultValue value值为空/或者无法获取值时，直接返回默认值
     * @param <T>          泛型值，只要是基本数据类型就行
     * @return value 基本数据类型，如：String, Integer, Boolean, Float, Long,
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(@Nullable String store, @Nullable String key, @NonNull T defaultValue) {
        // The type is chosen from defaultValue's runtime class, e.g. getValue("s", "count", 0)
        // autoboxes 0 to Integer, calls getInt and returns an Integer; a null default or another
        // type such as Double reaches the RuntimeException.
        MMKV mmkv = openStore(store);
        if (defaultValue instanceof String) {
            return (T) mmkv.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(mmkv.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(mmkv.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(mmkv.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(mmkv.getLong(key, (Long) defaultValue));
        } else {
            throw new RuntimeException("incorrect type!");

        }
    }

    /**
     * 将value数据写入到指定的store中
     *
     * @param store 存储名
     * @param key   key，如果已经存在，将直接覆盖
     * @param value value 目前支持基本数据类型：String, Integer, Boolean, Float, Long,
     */
    private static void putValueToStore(@Nullable String store, @Nullable String key, @Nullable Object value) {
        MMKV mmkv = getStore(store);
        writeValue(mmkv, key, value);
    }

    /***
     *
     * @param mmkv mmkv实例
     * @param key  key不能为空，否则写入失败。
     * @param value  写入数据的value
     * @apiNote  如果key已经存在，直接覆盖
     */
    public static void writeValue(@Nullable MMKV mmkv, @Nullable String key, @Nullable Object value) {
        // A null instance or empty key is dropped silently before the type check, so nothing
        // throws then; with a valid key, a null or unsupported value reaches the RuntimeException
        // below.
        if (mmkv == null || TextUtils.isEmpty(key)) {
            return;
        }
        if (value instanceof String) {
            mmkv.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mmkv.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            mmkv.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            mmkv.putLong(key, (Long) value);
        } else {
            throw new RuntimeException("incorrect type!");
        }
    }

    /**
     * 打开对应的store后返回。
     * 执行以下逻辑
     * 1. 先创建MMKV实例
     * 2. 如果尚未迁移，从原有sp迁移数据
     * 3. 删除原有sp中的数据
     *
     * @param store 存储名
     * @return 直接对外使用，不能为null
     */
    private static @NonNull
    MMKV openStore(@Nullable String store) {
        MMKV mmkv;
        SharedPreferences sharedPreferences;
        if (TextUtils.isEmpty(store)) {
            mmkv = MMKV.mmkvWithID(DEFAULT_MMKV_NAME, 0);
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        } else {
            mmkv = MMKV.mmkvWithID(store, 0);
            sharedPreferences = BaseApplication.getContext().getSharedPreferences(store, Context.MODE_PRIVATE);
        }

        // The flag defaults to true when absent, so the first open of each store name imports the
        // old preferences; it is then set to false so later opens skip the import.
        if (MMKV.defaultMMKV().getBoolean(MMKV_MIGRATED_PREFIX + store, true)) {
            // 需要迁移数据
            mmkv.importFromSharedPreferences(sharedPreferences);
            // Clearing the old file after the import keeps its data from being imported a second
            // time; apply() writes the change asynchronously.
            sharedPreferences.edit().clear().apply();
            MMKV.defaultMMKV().putBoolean(MMKV_MIGRATED_PREFIX + store, false);
        }


        return mmkv;
    }

}
