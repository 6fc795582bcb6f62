/*
 * Static helpers for checking, launching and opening other apps and URLs. Each Android call is
 * wrapped so a failure prints a stack trace and yields false or nothing instead of throwing.
 */
package com.hs.calendar.sdk.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class AppLaunchUtils {

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which lands in the catch
     * and returns false; the name comparison rejects any mismatch.
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();

                String localPackageName = packageManager.getPackageInfo(packageName, 0).packageName;
                if (!TextUtils.isEmpty(localPackageName) && localPackageName.equals(packageName)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * False for a null array or when any element is null or empty; an empty argument list returns
     * true.
     */
    public static boolean areAllNotEmpty(String ...text){
        if(text == null) return false;

        for (String t: text) {
            if(TextUtils.isEmpty(t)) return false;
        }
        return true;
    }

    static void openUrl(Context activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static boolean launchApp(Context activity, String packageName) {
        try {
            if (activity != null && !TextUtils.isEmpty(packageName)) {
                // Null when the package is not installed or has no launcher activity, giving false
                // without starting anything.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
