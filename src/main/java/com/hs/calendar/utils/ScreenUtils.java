/*
 * Forwards screen width and dp-to-pixel conversion to DisplayUtils and returns its results
 * unchanged.
 */
package com.hs.calendar.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp(dp);
    }
}
