/*
 * Static helpers that build ColorStateList objects from a base color and turn hex strings into
 * color ints with fallbacks. The two builders add fixed alpha values to the given color and list
 * the state sets in a set order, because a ColorStateList uses the first state set that matches.
 * The parsing helpers fall back to a hard-coded color when an input is empty and to the caller's
 * default color when parsing throws.
 */
package com.hs.calendar.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

public class ColorHelper {

    private final static int stateEnabled = android.R.attr.state_enabled;
    private final static int stateChecked = android.R.attr.state_checked;
    private final static int statePressed = android.R.attr.state_pressed;

    public static String brownColor = "#b36521";
    public static String goldColor = "#fad384";
    public static String brownAltColor = "#b36521";
    public static String tanColor = "#c6864f";
    public static String creamColor = "#fdeac5";

    /**
     * The disabled-and-checked entry must come before plain disabled, and the pressed entries
     * before the plain checked ones, or the broader sets would match first.
     */
    public static ColorStateList createTintStates(int color) {
        int[][] states = {{-stateEnabled, stateChecked}, {-stateEnabled}, {stateChecked, statePressed},
                {-stateChecked, statePressed}, {stateChecked}, {-stateChecked}};

        // Adding 0x1F000000 or 0x30000000 raises only the alpha byte when the color's alpha is
        // zero: 0x00B36521 becomes 0x1FB36521 and 0x30B36521. The value 0x10 << 24 equals
        // 0x10000000, black at alpha 0x10.
        int[] colors = new int[]{color + 0x1F000000, 0x10 << 24,
                color + 0x30000000, 0x20 << 24,
                color + 0x30000000,
                0x20 << 24};

        return new ColorStateList(states, colors);
    }
    public static ColorStateList createSelectorStates(int color) {
        int[][] states = {{-stateEnabled, stateChecked}, {-stateEnabled}, {statePressed, -stateChecked}, {statePressed, stateChecked},
                {stateChecked}, {-stateChecked}};
        // OR-ing with 0xff000000 makes the checked color fully opaque whatever alpha it had, while
        // the other tints add alpha to it.
        int[] colors = new int[]{color + 0x56000000, 0xFFBABABA, color + 0x67000000,
                color + 0x67000000, color | 0xff000000, 0xFFEEEEEE};
        return new ColorStateList(states, colors);
    }

    /**
     * The prefixColor is placed between the '#' and the color digits; userColor "#b36521" with
     * prefix "80" gives "#80b36521". Either input being empty yields the prefix followed by
     * "e54545".
     */
    public static int parseColorWithPrefix(String userColor, String defaultColor,String prefixColor){
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        if(TextUtils.isEmpty(userColor)|| TextUtils.isEmpty(defaultColor)){
            return Color.parseColor(sb.append(prefixColor).append("e54545").toString());
        }else{
            try{
                // substring(1) drops the leading character of userColor, taken to be its '#'.
                return Color.parseColor(sb.append(prefixColor).append(userColor.substring(1)).toString());
            }catch (Exception e){
                return Color.parseColor(defaultColor);
            }
        }
    }
    /**
     * Returns "#e04f4c" when either string is empty, the parsed hexColor when it parses, and
     * otherwise the parsed defaultColor.
     */
    public static int parseColorOrDefault(String hexColor, String defaultColor){
        int iconBgColor;
        if(TextUtils.isEmpty(hexColor)|| TextUtils.isEmpty(defaultColor)){
            iconBgColor = Color.parseColor("#e04f4c");
        }else{
            try{
                iconBgColor = Color.parseColor(hexColor);
            }catch (Exception e){
                iconBgColor = Color.parseColor(defaultColor);
            }
        }
        return iconBgColor;
    }

    /**
     * A null TextView does nothing; an empty hexColor, or one that fails to parse, leaves the text
     * in defaultColor.
     */
    public static void setTextColorSafe(TextView tv, String hexColor, String defaultColor) {
        if (tv == null) return;
        if (TextUtils.isEmpty(hexColor)) {
            tv.setTextColor(Color.parseColor(defaultColor));
            return;
        }
        try {
            tv.setTextColor(Color.parseColor(hexColor));
        } catch (Exception e) {
            tv.setTextColor(Color.parseColor(defaultColor));
        }
    }
}
