/*
 * Gathers alias names for inherited display helpers, so most methods forward their arguments
 * unchanged to a DisplayUtils method. Several pairs lead to the same target: the four dp forms
 * reach dpToPx, and measureView and measureAndLayout both reach layoutView. Only the screen width,
 * status-bar height and font-scale methods compute a result themselves, from the context's
 * resources.
 */
package com.bellerio.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.hs.calendar.utils.DisplayUtils;

/**
 * The bellerio tree's name for {@link DisplayUtils}, with the members only its callers use.
 */
public class DensityUtils extends DisplayUtils {

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Reads the context's DisplayMetrics instead of the no-argument inherited getScreenWidth().
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenW() {
        return getScreenWidth();
    }

    public static int getScreenH() {
        return getScreenHeight();
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when no such resource exists, and the height then falls back to 0 instead of failing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getWeekRowHeight(Context context) {
        // The week row has a fixed height of 60 dp, converted for the given context.
        return dpToPx(context, 60f);
    }

    public static ColorStateList getDefaultTintList() {
        return getMaskColorStateList();
    }

    public static void measureView(View view, int width, int height) {
        layoutView(view, width, height);
    }

    public static void measureAndLayout(View view, int width, int height) {
        layoutView(view, width, height);
    }

    public static float applyFontScale(Context context, float size) {
        // Multiplies by the user's font scale: size 14 with fontScale 1.15 gives 16.1.
        return size * context.getResources().getConfiguration().fontScale;
    }

    public static float setScaledTextSize(Context context, float size) {
        // It sets nothing on any view; it returns the scaled size, exactly as applyFontScale does.
        return applyFontScale(context, size);
    }

    public static void showRewardToast(Context context, String tip) {
        showToast(context, tip);
    }
}
