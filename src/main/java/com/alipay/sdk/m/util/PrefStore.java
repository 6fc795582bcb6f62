/*
 * Wraps the default SharedPreferences. writeEncrypted encrypts a value with Aes under a key
 * derived from the package name and stores it, and readEncrypted reverses this, while removeKey
 * and containsKey act on raw entries. Every operation except getCryptKey is static synchronized,
 * so they serialize on the class lock, and failures are logged instead of thrown.
 */
package com.alipay.sdk.m.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alipay.sdk.app.biz.BizContext;
import com.alipay.sdk.app.crypto.Aes;
import com.alipay.sdk.core.stat.StatLogger;

/**
 * 用于数据 preference 的 key 存储。
 * 对外进行了加解密。
 */
public class PrefStore {


    public static synchronized void removeKey(Context context, String key) {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            pref.edit().remove(key).apply();
        } catch (Throwable throwable) {
            SdkLog.logException(throwable);
        }
    }

    public static synchronized boolean containsKey(Context context, String key) {
        boolean contains = false;

        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            contains = pref.contains(key);
        } catch (Throwable t) {
            SdkLog.logException(t);
        }

        return contains;
    }

    public static synchronized void writeEncrypted(BizContext bizContext, Context context, String key, String value) {
        try {
            String crypto = Aes.encrypt(getCryptKey(context), value, key);

            // A non-empty value that encrypts to an empty result is reported, but the empty result
            // is still written.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(crypto)) {
                //加密失败
                StatLogger.logInfo(bizContext, "cp", "TriDesDecryptError", String.format("%s,%s", key, value));
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            pref.edit().putString(key, crypto).apply();
        } catch (Throwable throwable) {
            SdkLog.logException(throwable);
        }
    }

    public static synchronized String readEncrypted(BizContext bizContext, Context context, String key, String defaultValue) {
        String value = null;

        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            String crypto = pref.getString(key, null);
            // Only an absent key returns defaultValue; a stored empty string skips decryption and
            // returns null, as does a caught exception.
            if (crypto == null) {
                return defaultValue;
            }

            if (!TextUtils.isEmpty(crypto)) {
                value = Aes.decrypt(getCryptKey(context), crypto, key);
            }

            if (!TextUtils.isEmpty(crypto) && TextUtils.isEmpty(value)) {
                //解密失败
                StatLogger.logInfo(bizContext, "cp", "TriDesEncryptError", String.format("%s,%s", key, crypto));
            }
        } catch (Exception ex) {
            SdkLog.logException(ex);
        }

        return value;
    }

    /**
     * Filled on the first getCryptKey call and reused for every later encryption and decryption.
     */
    public static String cachedKey = null;

    public static String getCryptKey(Context context) {
        if (!TextUtils.isEmpty(cachedKey)) {
            return cachedKey;
        }

        //密码
        String packageName = "";
        try {
            packageName = context.getApplicationContext().getPackageName();
        } catch (Throwable t) {
            SdkLog.logException(t);
        }

        // The padding guarantees at least 24 characters: for package "com.example.app" (15
        // characters), the key is "com.example.app000000000".
        String pwd = packageName + "0000000000000000000000000000";
        cachedKey = pwd.substring(0, 24);
        return cachedKey;
    }
}
