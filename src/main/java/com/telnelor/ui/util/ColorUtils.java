/*
 * Static helpers for packed ARGB ints: hex formatting, per-channel blending, alpha replacement or
 * scaling, and ColorStateLists that map checked, pressed and enabled combinations to colors. The
 * methods share no state, and withAlpha is withAlphaFactor with replace set to true.
 */
package com.telnelor.ui.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorUtils {
    private static final int STATE_ENABLED = android.R.attr.state_enabled;

    private static final int STATE_CHECKED = android.R.attr.state_checked;

    private static final int STATE_PRESSED = android.R.attr.state_pressed;

    /**
     * Pads to eight uppercase hex digits so the alpha byte always shows; for example -1 formats as
     * #FFFFFFFF.
     */
    public static String toHexString(@ColorInt int color) {
        return String.format("#%08X", new Object[]{Integer.valueOf(color)});
    }

    /**
     * Ratio is clamped to 0..1, so 1.5 acts as 1. Each channel moves from its from value toward
     * its to value, and the step is truncated: alpha 0 to 255 at ratio 0.5 gives 127.
     */
    public static int blendColors(@ColorInt int from, @ColorInt int to, float ratio) {
        float t = Math.max(Math.min(ratio, 1.0F), 0.0F);
        int alpha = Color.alpha(from);
        alpha += (int) ((float) (Color.alpha(to) - alpha) * t);
        int red = Color.red(from);
        red += (int) ((float) (Color.red(to) - red) * t);
        int green = Color.green(from);
        green += (int) ((float) (Color.green(to) - green) * t);
        int blue = Color.blue(from);
        return Color.argb(alpha, red, green, blue + (int) ((float) (Color.blue(to) - blue) * t));
    }

    public static ColorStateList createTintStateList(int color) {
        // ColorStateList takes the first state set that matches, so disabled-and-checked must come
        // before plain disabled. Each colors entry pairs with the state set at the same index.
        int[][] states = new int[][]{{-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled},
                {android.R.attr.state_checked, android.R.attr.state_pressed}, {-android.R.attr.state_checked, android.R.attr.state_pressed},
                {android.R.attr.state_checked}, {-android.R.attr.state_checked}};
        int[] colors = new int[]{color + 520093696, 268435456, color + 805306368, 536870912, color + 805306368, 536870912};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createOutlineStateList(int color) {
        // As in the tint list, order decides the match, and the colors array lines up with these
        // state sets index by index.
        int[][] states = new int[][]{{-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed, -android.R.attr.state_checked}, {android.R.attr.state_pressed, android.R.attr.state_checked},
                {android.R.attr.state_checked}, {-android.R.attr.state_checked}};
        int[] colors = new int[]{color + 1442840576, -4539718, color + 1728053248, color + 1728053248, color | -16777216, -1118482};
        return new ColorStateList(states, colors);
    }

    public static int withAlpha(@ColorInt int color, float alpha) {
        return withAlphaFactor(color, alpha, true);
    }

    /**
     * Example: color 0x80FF0000, alpha 0.5, replace false gives 128*0.5=64, so 0x40FF0000. With
     * replace true it gives 255*0.5=127.5, truncated to 127.
     */
    public static int withAlphaFactor(@ColorInt int color, float alpha, boolean replace) {
        // When not replacing, the factor scales the color's own alpha
        alpha = (float) (replace ? 255 : color >> 24 & 255) * alpha;
        // Keeps the low 24 RGB bits and puts the truncated alpha value in the top byte.
        return color & 16777215 | (int) alpha << 24;
    }
}
