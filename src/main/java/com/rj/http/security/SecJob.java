/*
 * Encrypts and decrypts strings with native methods that receive the application context, from a
 * library loaded when the class initializes. Each string helper encodes the input as UTF-8, runs
 * the native call and decodes the returned bytes as UTF-8. Empty input, or any throwable along the
 * way, gives an empty string.
 */
package com.rj.http.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rj.base.BaseApplication;
import com.rj.util.SoLoader;

public class SecJob {
    static {
        // Runs during class initialization, so the library is loaded before either native method
        // can be called.
        SoLoader.loadLibrary("sec-calendar-rj");
    }

    public static final int CODE_PRIMARY = 1;
    public static final int CODE_SECONDARY = 2;
    private static final String CHARSET = "UTF-8";

    /**
     * 对字符串进行加密
     *
     * @param source 需要加密的字符串
     * @return 返回加密后的字符串
     */
    public static String encryptString(@NonNull String source) {
        if (!TextUtils.isEmpty(source)) {
            try {
                Context appContext = BaseApplication.getContext();
                byte[] bytes = encrypt(appContext, source.getBytes(CHARSET));
                return new String(bytes, CHARSET);
            } catch (Throwable ignored) {
                // Errors from the context lookup, the encoding or the native call are swallowed,
                // so callers cannot tell a failure from empty input.
                return "";
            }
        }
        return "";
    }

    /**
     * 对字符串进行解密
     *
     * @param source 需要解密的字符串
     * @return 返回解密后的字符串
     */
    public static String decryptString(@NonNull String source) {
        if (!TextUtils.isEmpty(source)) {
            try {
                Context appContext = BaseApplication.getContext();
                byte[] bytes = decrypt(appContext, source.getBytes(CHARSET));
                return new String(bytes, CHARSET);
            } catch (Throwable ignored) {
                return "";
            }
        }
        return "";
    }

    public static native byte[] encrypt(Context context, byte[] source);

    public static native byte[] decrypt(Context context, byte[] source);

}
