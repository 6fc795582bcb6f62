/*
 * Looks up a value in the application's manifest meta-data by key and returns it as a string.
 * Every failure returns an empty string: a null context, an empty key, a missing bundle or key,
 * and any exception from the package manager.
 */
package com.galdetix.business.task.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * meta数据读取工具
 */
public class MetaDataReader {

    /**
     * 读取application中metadata中的
     * <meta-data android:name="" android:value=""/>的数据
     *
     * @param context 上下文对象
     * @param metaKey name指对应的key
     * @return 对应的value，如果找不到对应的，那么返回空字符串
     */
    public static String getMetaData(Context context, String metaKey) {
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Reads the calling app's own package entry; GET_META_DATA is needed, or the
                // metaData bundle is not filled in.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo.metaData != null && appInfo.metaData.containsKey(metaKey)) {
                    // String.valueOf renders non-string values as text, so an integer value 5
                    // comes back as "5". A key present with a null value gives "null".
                    return String.valueOf(appInfo.metaData.get(metaKey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
