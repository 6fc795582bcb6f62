/*
 * Formats the screen size from the context's display metrics as width*height in pixels, e.g.
 * 1080*2340.
 */
package com.pelvivia.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class WlbDeviceUtils {

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
