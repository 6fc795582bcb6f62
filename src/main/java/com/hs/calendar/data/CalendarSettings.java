/*
 * Reads and writes calendar preferences through SpUtils: the week start day and three on/off
 * switches for fortune, festival and recommendation content. Each getter supplies a default when
 * nothing is stored: 1 for the week start and true for every switch. Only the week start setter
 * checks its input.
 */
package com.hs.calendar.data;

import android.content.Context;

import com.hs.calendar.utils.SpUtils;

/**
 * 日历设置
 */
public class CalendarSettings {

    /**
     * Week start is stored as an int. setWeekStart only ever writes values from 1 to 7, and reads
     * return 1 when nothing is stored.
     */
    private static final String WEEK_START_SETTING_KEY = "sp_week_start_setting_key";

    /**
     * Each switch has its own key, and each is read with a default of true, so a switch that was
     * never set counts as enabled.
     */
    private static final String FORTUNE_SETTING_KEY = "sp_fortune_v28_setting_key";
    private static final String FESTIVAL_SETTING_KEY = "sp_festival_v28_setting_key";
    private static final String RECOMMEND_SETTING_KEY = "sp_recommend_v28_setting_key";

    /**
     * 获取周起始设置
     */
    public static int getWeekStart(Context context) {
        return SpUtils.getInt(context, WEEK_START_SETTING_KEY, 1);
    }

    /**
     * 节假日是否启用
     */
    public static boolean isFestivalEnabled(Context context) {
        return SpUtils.getBoolean(context, FESTIVAL_SETTING_KEY, true);
    }

    /**
     * 运势是否启用
     */
    public static boolean isFortuneEnabled(Context context) {
        return SpUtils.getBoolean(context, FORTUNE_SETTING_KEY, true);
    }

    /**
     * 是否启用推荐
     */
    public static boolean isRecommendEnabled(Context context) {
        return SpUtils.getBoolean(context, RECOMMEND_SETTING_KEY, true);
    }

    /**
     * 设置是否启用运势
     */
    public static void setFortuneEnabled(Context context, boolean enabled) {
        SpUtils.putBoolean(context, FORTUNE_SETTING_KEY, enabled);
    }

    /**
     * 设置是否启用节假日
     */
    public static void setFestivalEnabled(Context context, boolean enabled) {
        SpUtils.putBoolean(context, FESTIVAL_SETTING_KEY, enabled);
    }

    /**
     * 设置是否启用推荐
     */
    public static void setRecommendEnabled(Context context, boolean enabled) {
        SpUtils.putBoolean(context, RECOMMEND_SETTING_KEY, enabled);
    }

    /**
     * 设置周起始，仅接受1到7
     */
    public static void setWeekStart(Context context, int type) {
        // Out-of-range values such as 0 or 8 are dropped silently and the stored value stays as it
        // was. Because of this, readers never see a value outside 1 to 7 that this method wrote.
        if (type < 1 || type > 7) {
            return;
        }
        SpUtils.putInt(context, WEEK_START_SETTING_KEY, type);
    }
}
