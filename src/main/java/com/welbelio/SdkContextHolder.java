/*
 * Shares one ApsData through static accessors; getInstance returns null until a non-null value is
 * set, and initialized is a separate flag.
 */
package com.welbelio;

/**
 * 持有一个全局共享的 ApsData 实例。
 */
public final class SdkContextHolder {

    private static volatile ApsData instance;

    public static ApsData getInstance() {
        return instance;
    }

    /** 传入 null 时保留原实例 */
    public static void setInstance(ApsData data) {
        if (data != null) {
            instance = data;
        }
    }

    public static boolean initialized = false;

}
