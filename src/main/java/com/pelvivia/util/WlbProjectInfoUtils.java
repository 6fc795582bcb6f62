/*
 * Returns the publicly settable project name, or the caller's default while that name is null or
 * empty.
 */
package com.pelvivia.util;

import android.content.Context;
import android.text.TextUtils;

public class WlbProjectInfoUtils {

    public static String projectName;

    public static String getProjectName(Context context, String defaultValue) {
        return TextUtils.isEmpty(projectName) ? defaultValue : projectName;
    }
}
