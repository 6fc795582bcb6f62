/*
 * Stores the user's profile and a related user's profile as JSON strings in SpUtils, along with
 * flags for guides, update prompts, the chosen constellation and birthday handling. saveUserInfo
 * derives the zodiac name from the birth month and day, then stores it both on the profile and as
 * the selected constellation. It writes the profile and posts VipLevelChangedEvent when the level
 * differs from the stored one. It always posts UserInfoChangedEvent, then adds the birthday event
 * and refreshes push tags. Readers such as getVipLevel and getBornDateString reparse the stored
 * JSON on every call.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hs.calendar.event2.UserInfoChangedEvent;
import com.hs.calendar.event2.VipLevelChangedEvent;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.event.EventRecurrence;
import com.bellerio.event.ReminderHelper;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.view.BirthdayDialog;
import com.hs.calendar.deeplink.mobpush.PushTags;
import com.rj.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理用户基本信息
 */
public class UserInfoManager {
    /**
     * USER_INFO_KEY and RELATED_USER_INFO_KEY hold JSON from UserInformation.toJsonString. The
     * other keys hold flags, a count or a constellation name.
     */
    private static final String USER_INFO_KEY = "sp_user_information_key";
    private static final String HAS_ADD_BIRTHDAY_KEY = "sp_has_add_birthday_key";
    private static final String SUGGEST_UPDATE_KEY = "sp_suggest_update_key";
    private static final String UC_UPDATE_NUM_KEY = "lru_key_uc_update_num";
    private static final String RELATED_USER_INFO_KEY = "sp_related_user_information_key";
    private static final String USER_SELECT_CONSTELLATION_KEY = "sp_user_select_constellation";
    private static final String GUIDE_WEATHER_DETAIL_KEY = "sp_guide_weather_detail_key";
    private static final String GUIDE_WEATHER_MANAGE_KEY = "sp_guide_weather_manage_key";

    /**
     * 出生日期格式化
     */
    public static String getBornDateString() {
        UserInformation user = getUserInfo(BaseApplication.getContext());
        if (user == null) {
            return null;
        }
        // Zero-pads to eight digits: year 1990, month 3, day 7 gives 19900307.
        return String.format(Locale.getDefault(), "%04d%02d%02d",
                user.getBornYear(), user.getBornMonth(), user.getBornDay());
    }

    /**
     * 清楚关联用户信息
     */
    public static void clearRelatedUserInfo(Context context) {
        SpUtils.remove(context, RELATED_USER_INFO_KEY);
    }

    /**
     * 清除用户信息
     */
    public static void clearUserInfo(Context context) {
        SpUtils.remove(context, USER_INFO_KEY);
    }

    /**
     * 获取UC更新次数
     */
    public static int getUcUpdateNum(Context context) {
        int count = SpUtils.getInt(context, UC_UPDATE_NUM_KEY, 0);
        // A negative stored count reads back as 0. setUcUpdateNum itself stores whatever value it
        // is given.
        return count >= 0 ? count : 0;
    }

    /**
     * 获取会员等级
     */
    public static int getVipLevel() {
        UserInformation user = getUserInfo(BaseApplication.getContext());
        // With no stored profile the level is 0, which isVip treats as not a member.
        return user == null ? 0 : user.getVipLevel();
    }

    /**
     * 格式化时间（秒）
     */
    public static String formatDate(long time) {
        // The input is in seconds and is scaled to milliseconds before formatting in the default
        // time zone.
        return new SimpleDateFormat("yyyy年M月d日").format(new Date(time * 1000));
    }

    /**
     * 查询白羊座
     */
    private static CalendarTabEntity.CardConstellation.Item findAriesItem(List<CalendarTabEntity.CardConstellation.Item> items) {
        // Returns the first item whose name is Aries, or null if there is none. items must not be
        // null.
        for (CalendarTabEntity.CardConstellation.Item item : items) {
            if ("白羊座".equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取关联用户信息
     */
    public static UserInformation getRelatedUserInfo(Context context) {
        return UserInformation.parse(SpUtils.getString(context, RELATED_USER_INFO_KEY, ""));
    }

    public static boolean isSuggestUpdate(Context context) {
        return SpUtils.getBoolean(context, SUGGEST_UPDATE_KEY, false);
    }

    /**
     * 根据用户生日查询星座，否则返回白羊座
     */
    public static CalendarTabEntity.CardConstellation.Item findItemByBirthday(List<CalendarTabEntity.CardConstellation.Item> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        // Any exception while reading or matching falls through to the Aries fallback below. So
        // does a derived name that no item carries.
        try {
            UserInformation user = getUserInfo(BaseApplication.getContext());
            if (user == null) {
                return findAriesItem(items);
            }
            // A month and day outside the ranges in getZodiacName give null, which also selects
            // Aries.
            String zodiacName = getZodiacName(user.getBornMonth(), user.getBornDay());
            if (TextUtils.isEmpty(zodiacName)) {
                return findAriesItem(items);
            }
            for (CalendarTabEntity.CardConstellation.Item item : items) {
                if (item != null && TextUtils.equals(zodiacName, item.getName())) {
                    return item;
                }
            }
        } catch (Exception ignored) {
        }
        return findAriesItem(items);
    }

    /**
     * 根据星座名称查询
     */
    public static CalendarTabEntity.CardConstellation.Item findItemByName(List<CalendarTabEntity.CardConstellation.Item> items, String constellationName) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (CalendarTabEntity.CardConstellation.Item item : items) {
            // A null name matches an item whose name is also null, because TextUtils.equals treats
            // two nulls as equal.
            if (item != null && TextUtils.equals(constellationName, item.getName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取已选星座名称
     */
    public static String getSelectedConstellation(Context context) {
        // The default is null, so a constellation that was never saved reads as null rather than
        // an empty string.
        return SpUtils.getString(context, USER_SELECT_CONSTELLATION_KEY, null);
    }

    /**
     * 获取用户信息
     */
    public static UserInformation getUserInfo(Context context) {
        // When no profile was saved, an empty string is passed to UserInformation.parse, and
        // parse's result decides what callers receive.
        return UserInformation.parse(SpUtils.getString(context, USER_INFO_KEY, ""));
    }

    /**
     * 获取会员到期日期
     */
    public static long getVipExpireTime() {
        UserInformation user = getUserInfo(BaseApplication.getContext());
        return user == null ? 0 : user.getVipDueDate();
    }

    /**
     * 是否已显示天气详情引导
     */
    public static boolean isGuideWeatherDetailShown(Context context) {
        return SpUtils.getBoolean(context, GUIDE_WEATHER_DETAIL_KEY, false);
    }

    /**
     * 条件满足时添加生日事件
     */
    public static void refreshBirthdayEvent(Context context) {
        // Even when a refresh is needed, addBirthdayEvent still returns early if the birthday
        // event was added before.
        if (FileUtils.needsRefresh(context)) {
            addBirthdayEvent(context, getUserInfo(context));
        }
    }

    /**
     * 是否已显示天气管理引导
     */
    public static boolean isGuideWeatherManageShown(Context context) {
        return SpUtils.getBoolean(context, GUIDE_WEATHER_MANAGE_KEY, false);
    }

    /**
     * 是否是vip
     */
    public static boolean isVip() {
        return getVipLevel() > 0;
    }

    /**
     * 保存已选星座信息
     */
    public static void saveSelectedConstellation(Context context, String selectedConstellation) {
        SpUtils.putString(context, USER_SELECT_CONSTELLATION_KEY, selectedConstellation);
    }

    /**
     * 设置天气管理引导已显示
     */
    public static void setGuideWeatherManageShown(Context context, boolean shown) {
        SpUtils.putBoolean(context, GUIDE_WEATHER_MANAGE_KEY, shown);
    }

    /**
     * 设置天气详情引导已显示
     */
    public static void setGuideWeatherDetailShown(Context context, boolean shown) {
        SpUtils.putBoolean(context, GUIDE_WEATHER_DETAIL_KEY, shown);
    }

    public static void setUcUpdateNum(Context context, int count) {
        SpUtils.putInt(context, UC_UPDATE_NUM_KEY, count);
    }

    /**
     * 设置需要更新提示
     */
    public static void setSuggestUpdate(Context context, boolean isSuggest) {
        SpUtils.putBoolean(context, SUGGEST_UPDATE_KEY, isSuggest);
    }

    /**
     * 发送刷新广播
     */
    public static void sendRefreshBroadcast(Context context) {
        if (context == null) {
            return;
        }
        // Sends a broadcast with a fixed action string, so receivers must register for exactly
        // this action.
        Intent intent = new Intent("action_refresh_merit_calendar2345");
        context.sendBroadcast(intent);
    }

    /**
     * 生日当天弹出生日提醒，每天只弹一次
     */
    public static void checkBirthdayPopup(Context context, Calendar calendar) {
        // The per-day flag key is the date integer itself, so each calendar day has its own shown
        // marker and the dialog appears at most once that day.
        int dateInt = CalendarUtils.toDateInt(calendar);
        boolean auto = SpUtils.getBoolean(context, String.valueOf(dateInt), false);
        UserInformation info = UserInfoManager.getUserInfo(context);
        if (info == null) {
            return;
        }
        if (!auto && info.isBirthday(calendar)) {
            BirthdayDialog dialog = new BirthdayDialog(context);
            dialog.bindUserInformation(UserInfoManager.getUserInfo(context));
            dialog.show();
            // The flag is written only after the dialog is shown, so days that are not the
            // birthday leave no key behind.
            SpUtils.putBoolean(context, String.valueOf(dateInt), true);
        }
    }

    /**
     * 保存关联用户信息
     */
    public static void saveRelatedUserInfo(Context context, UserInformation userInfo) {
        // Unlike saveUserInfo, this rejects invalid profiles and posts no events.
        if (userInfo == null || !userInfo.isValid()) {
            return;
        }
        String userInfoStr = userInfo.toJsonString();
        if (!TextUtils.isEmpty(userInfoStr)) {
            SpUtils.putString(context, RELATED_USER_INFO_KEY, userInfoStr);
        }
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, UserInformation userInfo) {
        if (userInfo == null) {
            return;
        }
        // The derived sign overwrites any horoscope already on the passed object. A null sign
        // leaves both the object and the stored selection untouched.
        String zodiacName = getZodiacName(userInfo.getBornMonth(), userInfo.getBornDay());
        if (!TextUtils.isEmpty(zodiacName)) {
            userInfo.setHoroscope(zodiacName);
            saveSelectedConstellation(context, zodiacName);
        }
        // This must be compared before the new profile is written, because getVipLevel reads the
        // stored one. For example, a stored level of 0 and a new level of 2 posts
        // VipLevelChangedEvent.
        boolean vipChanged = getVipLevel() != userInfo.getVipLevel();
        String userInfoStr = userInfo.toJsonString();
        if (!TextUtils.isEmpty(userInfoStr)) {
            SpUtils.putString(context, USER_INFO_KEY, userInfoStr);
        }
        if (vipChanged) {
            EventBus.getDefault().post(new VipLevelChangedEvent());
        }
        // 发送事件
        EventBus.getDefault().post(new UserInfoChangedEvent());
        // Once HAS_ADD_BIRTHDAY_KEY is set this does nothing, so later saves with a different
        // birthday leave the event unchanged.
        addBirthdayEvent(context, userInfo);

        PushTags.INSTANCE.refreshTags();
    }

    /**
     * 添加生日事件
     */
    private static void addBirthdayEvent(Context context, UserInformation user) {
        if (context == null || user == null) {
            return;
        }
        // The flag is set after the first save below, so only the first call that reaches this
        // point creates or updates the event.
        boolean has = SpUtils.getBoolean(context, HAS_ADD_BIRTHDAY_KEY, false);
        if (has) {
            return;
        }
        // Reuses the special event if one is found. Otherwise a new entry of type 1001 is created.
        EventEntry entry = EventManager.findSpecialEvent(context);
        if (entry == null) {
            entry = new EventEntry();
            entry.setType(1001);
        }
        entry.setTitle(user.getName());
        entry.setDtstart(user.getBirthdayTimeMillis());
        entry.setLunar(user.isLunarType());
        // Sets a yearly recurrence and a reminder one day before. The mask passed to saveEvent is
        // built from the same single reminder type used for setReminderMinutes.
        EventRecurrence r = new EventRecurrence();
        r.setYearly();
        entry.setRrule(r.toString());
        entry.setReminderMinutes(ReminderHelper.ReminderType.RT_BEFORE_1_DAY.getMinutes());
        List<ReminderHelper.ReminderType> rts = new ArrayList<>();
        rts.add(ReminderHelper.ReminderType.RT_BEFORE_1_DAY);
        EventManager.saveEvent(context, entry, ReminderHelper.toMask(rts));
        SpUtils.putBoolean(context, HAS_ADD_BIRTHDAY_KEY, true);
    }

    /**
     * 根据出生月日获取星座名称
     */
    public static String getZodiacName(int month, int day) {
        String result = null;

        // Each branch covers the end of one month and the start of the next. For example, month 4
        // day 20 fails the first test and matches the second. A month or day outside these ranges,
        // such as month 13 or month 0, leaves result null.
        if ((month == 3 && day > 20) || (month == 4 && day < 20)) {
            // 白羊座
            result = "白羊座";
        } else if ((month == 4 && day > 19) || (month == 5 && day < 21)) {
            // 金牛座
            result = "金牛座";
        } else if ((month == 5 && day > 20) || (month == 6 && day < 22)) {
            // 双子座
            result = "双子座";
        } else if ((month == 6 && day > 21) || (month == 7 && day < 23)) {
            // 巨蟹座
            result = "巨蟹座";
        } else if ((month == 7 && day > 22) || (month == 8 && day < 23)) {
            // 狮子座
            result = "狮子座";
        } else if ((month == 8 && day > 22) || (month == 9 && day < 23)) {
            // 处女座
            result = "处女座";
        } else if ((month == 9 && day > 22) || (month == 10 && day < 24)) {
            // 天秤座
            result = "天秤座";
        } else if ((month == 10 && day > 23) || (month == 11 && day < 22)) {
            // 天蝎座
            result = "天蝎座";
        } else if ((month == 11 && day > 21) || (month == 12 && day < 22)) {
            // 射手座
            result = "射手座";
        } else if ((month == 12 && day > 21) || (month == 1 && day < 20)) {
            // 摩羯座
            result = "摩羯座";
        } else if ((month == 1 && day > 19) || (month == 2 && day < 19)) {
            // 水瓶座
            result = "水瓶座";
        } else if ((month == 2 && day > 18) || (month == 3 && day < 21)) {
            // 双鱼座
            result = "双鱼座";
        }

        return result;
    }
}
