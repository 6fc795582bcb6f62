/*
 * Static helpers for a calendar app, all working in the device's default time zone and locale
 * through Calendar.getInstance(). The date helpers cover a fixed range of 1901 to 2099: a month
 * pager is indexed from February 1901 (MIN_CALENDAR), and monthFromMin and monthsSinceMin convert
 * between an index and a month. The week helpers take the first day of the week either as an
 * argument (dayType or weekStart, with Calendar.SUNDAY, MONDAY or SATURDAY) or from the user
 * setting read through CalendarSettings. Other helpers check and mask strings, start activities
 * with FLAG_ACTIVITY_NEW_TASK, and send an invite request whose callback opens the wish page or
 * shows a toast.
 */
package com.hs.calendar.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.data.CalendarSettings;
import com.hs.calendar.event2.WishInviteSuccessEvent;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.statistics.util.VersionUtils;
import com.hs.calendar.wish.WishMainActivity;
import com.hs.calendar.wish.data.WishNetwork;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CalendarUtils {

    /**
     * Style values are row indexes into WEEK_DAY_NAMES: 0 gives the full name, 1 the short name
     * and 2 the single character; dayNameOf falls back to STYLE_FULL for any other value.
     */
    public static final int STYLE_FULL   = 0;
    public static final int STYLE_SHORT  = 1;
    public static final int STYLE_NARROW = 2;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; isSameWeek uses it to reject timestamps further
     * apart than that before it compares week numbers.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /** 周名称：{全称, 短名, 单字} × {周日..周六} */
    private static final String[][] WEEK_DAY_NAMES = {
            {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"},
            {"周日", "周一", "周二", "周三", "周四", "周五", "周六"},
            {"日", "一", "二", "三", "四", "五", "六"}
    };

    /**
     * Year bounds shared by isInRange, parseDate, isMaxMonth and isMinMonth.
     */
    public static final int MIN_YEAR = 1901;
    public static final int MAX_YEAR = 2099;

    /**
     * Anchor of the month pager: month index 0 is the month held here, February 1901, because
     * Calendar months are 0-based and set(1901, 1, 1) picks month 1.
     */
    private static final Calendar MIN_CALENDAR;
    /**
     * Number of pageable months from February 1901 through December 2099, inclusive of both ends.
     */
    private static final int MONTH_COUNT;

    static {
        // Only year, month and day are set, so the time of day stays at the moment the class was
        // loaded; the month helpers only read YEAR and MONTH from it.
        MIN_CALENDAR = Calendar.getInstance();
        MIN_CALENDAR.set(1901, 1, 1);
        Calendar end = Calendar.getInstance();
        end.set(2099, 11, 1);
        // (2099 − 1901) × 12 + (11 − 1) = 2386 months apart; adding 1 counts both end months,
        // giving 2387.
        MONTH_COUNT = monthsBetweenCalendars(MIN_CALENDAR, end) + 1;
    }

    /**
     * Inclusive bounds for isInRange; this static block runs after these two initializers because
     * Java runs static initializers in textual order.
     */
    public static final Calendar MIN_DATE_START = Calendar.getInstance();
    public static final Calendar MAX_DATE_END = Calendar.getInstance();
    static {
        // Milliseconds are not set here, so each bound keeps the millisecond value from the moment
        // the class was loaded.
        MIN_DATE_START.set(MIN_YEAR, 0, 1, 0, 0, 0);
        MAX_DATE_END.set(MAX_YEAR, 11, 31, 23, 59, 59);
    }

    /**
     * Counts each char outside the range 0x00–0xFF, so any character above Latin-1 is counted, not
     * only Chinese ones; null or empty input gives 0.
     */
    public static int countChineseChars(CharSequence value) {
        if (TextUtils.isEmpty(value)) return 0;
        String regEx = "[^\\x00-\\xff]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(value);
        int n = 0;
        while (matcher.find()) {
            n++;
        }
        return n;
    }

    /**
     * Builds a string of the requested length from 62 letters and digits, picking each character
     * on its own with java.util.Random; a length of 0 or below gives an empty string.
     */
    public static String randomString(int length) {
        if (length < 0) {
            return "";
        }
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Masks the middle four digits of an 11-digit number that starts with 1, so "13812345678"
     * becomes "138****5678"; any other input, null included, comes back unchanged.
     */
    public static String maskPhone(String str) {
        try {
            if (isMobilePhone(str)) {
                return str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 检查date是否在范围1901-01-01 ~ 2099-12-31内
     */
    public static boolean isInRange(Calendar date) {
        // Null is treated as out of range.
        if (date == null) {
            return false;
        }
        if (date.before(MIN_DATE_START)) {
            return false;
        }
        // Both ends are inclusive: a date equal to MAX_DATE_END counts as in range.
        return !date.after(MAX_DATE_END);
    }

    public static <T> boolean contains(List<T> list, T item) {
        return containsOrRemove(list, item, false);
    }

    /**
     * Abbreviates large counts. BigDecimal.movePointLeft shifts the decimal point and ROUND_UP
     * rounds any remainder away from zero to two decimals, so 12345 becomes 1.2345 and then
     * "1.24万". Negative values and values below 10000 are printed as they are.
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 10000 * 1000) {
            // Covers 10,000 up to 9,999,999, the bound 10000 × 1000 being 10,000,000.
            return BigDecimal.valueOf(count).movePointLeft(4).setScale(2, BigDecimal.ROUND_UP) + "万";
        } else if (count < 10000 * 10000) {
            // Covers 10,000,000 up to 99,999,999: 12,345,678 shifted 7 places is 1.2345678, which
            // prints as "1.24千万".
            return BigDecimal.valueOf(count).movePointLeft(7).setScale(2, BigDecimal.ROUND_UP) + "千万";
        } else {
            // From 100,000,000 up, shifting 8 places: 123,456,789 becomes "1.24亿".
            return BigDecimal.valueOf(count).movePointLeft(8).setScale(2, BigDecimal.ROUND_UP) + "亿";
        }
    }

    /**
     * 判断集合中是否包含指定对象，可选择同时移除
     */
    public static <T> boolean containsOrRemove(List<T> list, T bean, boolean removeIt) {
        // A null item, a null list and an empty list all give false without looking through the
        // list.
        if (null == bean || list == null || list.size() <= 0) {
            return false;
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            // Matching uses the item's equals() against each element in order; only the first
            // match is removed, and the method returns at once, so the cached size is never used
            // after the list shrinks.
            if (bean.equals(list.get(i))) {
                if (removeIt) {
                    list.remove(i);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only the instant: the copy takes its time zone and first day of the week from
     * Calendar.getInstance(), not from cal.
     */
    public static Calendar copyCalendar(Calendar cal) {
        if (cal == null) {
            return null;
        }
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(cal.getTimeInMillis());
        return copy;
    }

    /**
     * 返回 cal 的副本，其 FirstDayOfWeek 来自用户设置（可能不同于 Calendar.getInstance()）。
     */
    public static Calendar withWeekStart(Context context, Calendar cal) {
        // Returns a new Calendar for the same instant whose first day of the week comes from the
        // user setting. Week-based fields such as WEEK_OF_MONTH, read in weekOfMonth, are then
        // counted from that day and not from the locale default.
        if (cal == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        long millis = cal.getTimeInMillis();
        int weekStart = getWeekStartSetting(context);
        c.setFirstDayOfWeek(weekStart);
        c.setTimeInMillis(millis);
        return c;
    }

    /**
     * 忽略HTML标签
     */
    public static String stripHtml(String content) {
        // Removes script blocks, then style blocks, then any remaining tag, then whitespace.
        // Script and style contents go before the generic tag pass, which would otherwise strip
        // only the tags and leave their code text behind.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String regEx = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        String temp = matcher.replaceAll("");
        regEx = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(temp);
        temp = matcher.replaceAll("");
        regEx = "<[^>]+>";
        pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(temp);
        temp = matcher.replaceAll("");
        // This pattern also matches zero-length runs, so all whitespace is dropped, including
        // spaces between words: "a b" becomes "ab".
        regEx = "\\s*|\t|\r|\n";
        pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(temp);
        temp = matcher.replaceAll("");
        return temp.trim();
    }

    /**
     * 检查是否有应用能处理该intent
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // Returns true when at least one activity matches the intent; a NullPointerException, such
        // as from a null context, is turned into false.
        try {
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * 密钥XOR编码
     */
    public static String xorEncode(String encodeString, String secret) {
        // An empty secret would make the modulo below divide by zero, so the input is returned
        // unchanged instead; an empty input is also returned as is.
        if (TextUtils.isEmpty(secret)) {
            return encodeString;
        }
        if (TextUtils.isEmpty(encodeString)) {
            return encodeString;
        }
        // getBytes() uses the platform default charset, so how a non-ASCII input is encoded
        // depends on the device.
        byte[] str = encodeString.getBytes();
        int skLen = secret.length();
        int strLen = str.length;
        byte[] ret = new byte[str.length];
        for (int i = 0; i < strLen; i++) {
            // The secret repeats over the input: with a 3-char secret, byte 4 is XORed with secret
            // char 4 % 3 = 1. Each char is cast down to its low 8 bits when stored as a byte.
            int k = i % skLen;
            ret[i] = (byte) (str[i] ^ secret.charAt(k));
        }
        try {
            // The XOR result is Base64-encoded so it can be returned as text; if that step throws,
            // the input string is returned unchanged.
            return new String(Base64.encode(ret, Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            return encodeString;
        }
    }

    /**
     * 获取app名
     */
    public static String getAppLabel(PackageManager packageManager, ResolveInfo resolveInfo) {
        // Returns null when either argument is null or when the label lookup throws.
        String label = null;
        if (null != packageManager && null != resolveInfo) {
            try {
                label = packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
                        .toString();
            } catch (Exception e) {
                return null;
            }
        }
        return label;
    }

    /**
     * 页面总共有多少个月
     */
    public static int getMonthCount() {
        // Pager size computed once in the static block; valid indexes for monthFromMin run from 0
        // to getMonthCount() − 1.
        return MONTH_COUNT;
    }

    /**
     * 以 年_月_日 格式输出日期
     */
    public static String toDateKey(Calendar calendar) {
        // Builds a key of the form year_month_day with a 1-based month and no zero padding; null
        // gives "".
        if (calendar == null) {
            return "";
        }
        return calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 设置为当日零点整
     */
    public static Calendar todayMidnight() {
        // Current date in the default time zone with hour, minute, second and millisecond cleared;
        // HOUR_OF_DAY is used so that the AM/PM field plays no part.
        Calendar todayMidnight = Calendar.getInstance();
        todayMidnight.set(Calendar.HOUR_OF_DAY, 0);
        todayMidnight.set(Calendar.MINUTE, 0);
        todayMidnight.set(Calendar.SECOND, 0);
        todayMidnight.set(Calendar.MILLISECOND, 0);
        return todayMidnight;
    }

    /**
     * 从最小月份起偏移若干个月
     */
    public static Calendar monthFromMin(int monthCount) {
        // Works on a clone so the shared MIN_CALENDAR is never changed. Index 0 is February 1901
        // and index 11 is January 1902; this is the inverse of monthsSinceMin.
        Calendar calendar = (Calendar) MIN_CALENDAR.clone();
        calendar.add(Calendar.MONTH, monthCount);
        return calendar;
    }

    /**
     * 传入日期中获取是星期几(1-7)，考虑每周起始日
     */
    public static int weekdayIndex(Context context, Calendar day) {
        // Gives the 1-based position of the day within a week that starts on the user's chosen
        // day; null gives 0.
        if (null == day) {
            return 0;
        }
        int dayIndex = day.get(Calendar.DAY_OF_WEEK);
        int weekday = getWeekStartSetting(context);
        if (weekday != Calendar.SUNDAY) {
            // Shifts by the distance from Sunday: with a Monday start (2), Monday 2 becomes 1 and
            // Sunday 1 becomes 0. With a Saturday start (7), Saturday 7 becomes 1.
            dayIndex -= (weekday - 1);
        }
        if (dayIndex <= 0) {
            // Wraps values that fell to 0 or below back into 1–7: Sunday at 0 becomes 7 under a
            // Monday start, and Sunday at −5 becomes 2 under a Saturday start.
            dayIndex += 7;
        }
        return dayIndex;
    }

    /**
     * 获取距最小月份的月数
     */
    public static int monthsSinceMin(Calendar calendar) {
        // Counts whole calendar months from February 1901, looking only at YEAR and MONTH; a null
        // calendar gives 0, and dates before the anchor give negative values.
        return monthsBetweenCalendars(MIN_CALENDAR, calendar);
    }

    /**
     * 获取用户设置的周起始日
     */
    public static int getWeekStartSetting(Context context) {
        return CalendarSettings.getWeekStart(context);
    }

    /**
     * 获取指定年月的第一天
     */
    public static Calendar firstDayOfMonth(int year, int month) {
        // month is 0-based as in Calendar, and the time of day is left at the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar;
    }

    /**
     * Counts calendar days from start to end: both instants are moved to local midnight first, so
     * 23:00 to 01:00 the next day counts as 1 day. The result is negative when end comes before
     * start.
     */
    public static long diffDays(long start, long end) {
        Calendar startDay = Calendar.getInstance();
        startDay.setTimeInMillis(start);
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);
        startDay.set(Calendar.MILLISECOND, 0);
        Calendar endDay = Calendar.getInstance();
        endDay.setTimeInMillis(end);
        endDay.set(Calendar.HOUR_OF_DAY, 0);
        endDay.set(Calendar.MINUTE, 0);
        endDay.set(Calendar.SECOND, 0);
        endDay.set(Calendar.MILLISECOND, 0);
        return (endDay.getTimeInMillis() - startDay.getTimeInMillis()) / (24 * 60 * 60 * 1000);
    }

    /**
     * 获取日历所在月初
     */
    public static Calendar monthStart(long dateInMillis) {
        // Only the day is moved to 1; the time of day of the input stays.
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(dateInMillis);
        month.set(Calendar.DAY_OF_MONTH, 1);
        return month;
    }

    public static Calendar monthStartPlusMonths(long dateInMillis, int monthOffset) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(dateInMillis);
        // The day is set to 1 before adding months so that Calendar.add never has to clamp a day
        // like the 31st into a shorter month; the result is always day 1 of the target month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, monthOffset);
        return month;
    }

    /**
     * Difference in months, taken from YEAR and MONTH alone: a date in December and one in the
     * next January are 1 month apart whatever their days.
     */
    public static int monthsBetween(long date1, long date2) {
        Calendar month1 = monthStart(date1);
        Calendar month2 = monthStart(date2);
        return (month2.get(Calendar.YEAR) - month1.get(Calendar.YEAR)) * 12
                + month2.get(Calendar.MONTH) - month1.get(Calendar.MONTH);
    }

    /**
     * Masks only strings of exactly 11 digits that start with 1, keeping the first 3 and last 4
     * digits; anything else, null included, comes back as it is.
     */
    public static String maskMobile(String mobiles) {
        return (TextUtils.isEmpty(mobiles) || (mobiles.length() != 11) || !isMobileNumber(mobiles))
                ? mobiles
                : mobiles.substring(0, 3) + "****" + mobiles.substring(mobiles.length() - 4);
    }

    /**
     * 比较两个日期相差的月数
     */
    private static int monthsBetweenCalendars(Calendar date1, Calendar date2) {
        // Shared by the static initializer and monthsSinceMin; null on either side gives 0.
        if (date1 == null || date2 == null) {
            return 0;
        }
        return (date2.get(Calendar.YEAR) - date1.get(Calendar.YEAR)) * 12
                + date2.get(Calendar.MONTH) - date1.get(Calendar.MONTH);
    }

    /**
     * Writes year-month-day hour:minute second and then the full weekday name, with no zero
     * padding, for example "Y-M-D 9:5 7 星期三".
     */
    public static String toDateTimeString(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        String dayNameOf = dayNameOf(calendar);
        StringBuilder dateSb = new StringBuilder()
                .append(calendar.get(Calendar.YEAR))
                .append("-")
                .append(calendar.get(Calendar.MONTH) + 1)
                .append("-")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append(" ")
                .append(calendar.get(Calendar.HOUR_OF_DAY))
                .append(":")
                .append(calendar.get(Calendar.MINUTE))
                .append(" ")
                .append(calendar.get(Calendar.SECOND))
                .append(" ")
                .append(dayNameOf);
        return dateSb.toString();
    }

    /**
     * 获取一个月内有多少周，依赖日历的每周起始日
     */
    public static int weeksInMonth(long dateInMillis, int dayType) {
        // Counts the rows a month grid needs: the partial first row, the full weeks after it and a
        // partial last row.
        Calendar month = monthStart(dateInMillis);
        int monthDays = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Number of days in the first row for a Sunday-start week: a month that starts on a Sunday
        // (1) gives 7, one that starts on a Saturday (7) gives 1.
        int dayActualType = 8 - month.get(Calendar.DAY_OF_WEEK);
        if (dayType == Calendar.MONDAY) {
            // For a Monday start the first row gains a day, and % 7 turns a full row of 7 into 0.
            // A month that starts on a Monday then has no partial first row, and one that starts
            // on a Sunday has a row of 1.
            dayActualType++;
            dayActualType %= 7;
        } else if (dayType == Calendar.SATURDAY) {
            // For a Saturday start the first row loses a day: a month that starts on a Saturday
            // gives 0 and one that starts on a Sunday gives 6.
            dayActualType--;
            dayActualType %= 7;
        }
        int resultDays = monthDays - dayActualType;
        // Example: a 31-day month that starts on a Sunday with a Sunday start gives dayActualType
        // 7 and resultDays 24, so 24 / 7 = 3 plus 1 plus 1 (remainder 3), making 5 rows.
        return resultDays / 7
                + (dayActualType > 0 ? 1 : 0)
                + (resultDays % 7 > 0 ? 1 : 0);
    }

    /** 将一个时间上调到5的倍数 */
    public static long roundUpToFiveMinutes(Calendar current) {
        // A null argument stands for now; otherwise the passed calendar itself is changed, not a
        // copy.
        if (current == null) {
            current = Calendar.getInstance();
        }
        int minute = current.get(Calendar.MINUTE);
        if (minute % 5 != 0) {
            // Rounds up to the next multiple of 5: minute 7 becomes 10, while 0, 5 and the like
            // stay as they are. Seconds and milliseconds are left untouched.
            minute = minute / 5 + 1;
            minute = 5 * minute;
        }
        // Minute 58 becomes 60 here; the lenient Calendar carries that into minute 0 of the next
        // hour.
        current.set(Calendar.MINUTE, minute);
        return current.getTimeInMillis();
    }

    /**
     * Works out the week that contains today, starting on dayType (1 Sunday, 2 Monday, 7 Saturday;
     * any other value is treated as Sunday), and checks that the timestamp lies within its
     * inclusive bounds.
     */
    public static boolean isInCurrentWeek(long timeInMillis, int dayType) {
        Calendar result = Calendar.getInstance();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        int currentDayOrder = result.get(Calendar.DAY_OF_WEEK);
        // Days back to the week start: today Wednesday (4) with a Sunday start gives −3, and with
        // a Monday start 2 − 4 = −2.
        int costDay = 1 - currentDayOrder;
        if (dayType == 2) {
            costDay = 2 - currentDayOrder;
        } else if  (dayType == 7) {
            costDay = -currentDayOrder;
        }
        // Keeps the offset in −6..0: a Monday start on a Sunday gives +1, which becomes −6. A
        // Saturday start on a Saturday gives −7, which becomes 0.
        if (costDay > 0) {
            costDay -= 7;
        } else if (costDay <= -7) {
            costDay += 7;
        }
        result.add(Calendar.DAY_OF_MONTH, costDay);
        long start = result.getTimeInMillis();
        // The end is 6 days after the start at 23:59:59; milliseconds are already 0, so the last
        // 999 ms of that day are not included.
        result.add(Calendar.DAY_OF_MONTH, 6);
        result.set(Calendar.HOUR_OF_DAY, 23);
        result.set(Calendar.MINUTE, 59);
        result.set(Calendar.SECOND, 59);
        long end = result.getTimeInMillis();

        return timeInMillis >= start && timeInMillis <= end;
    }

    /**
     * Maps Calendar.SUNDAY..SATURDAY (1–7) to column 0–6 of the chosen style row; any other day
     * value gives "".
     */
    private static String dayNameOf(int calendarDay, int style) {
        if (style < STYLE_FULL || style > STYLE_NARROW) {
            style = STYLE_FULL;
        }
        switch (calendarDay) {
            case Calendar.SUNDAY:
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
            case Calendar.SATURDAY:
                return WEEK_DAY_NAMES[style][calendarDay - 1];
            default:
                return "";
        }
    }

    public static int getDateKey(Calendar calendar) {
        return toDateInt(calendar);
    }

    /**
     * Packs a date into one int with a leading 1, as 1YYYYMMDD with a 1-based month; null gives 0.
     * The sum stays below Integer.MAX_VALUE for the 1901–2099 range.
     */
    public static int toDateInt(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        return 100000000 + calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Puts a line break between each pair of chars, so "abc" becomes "a\nb\nc" with no trailing
     * break.
     */
    public static String toVerticalText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        char[] chars = text.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0, n = chars.length; i < n; i++) {
            sb.append(chars[i]);
            if (i != (n - 1)) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 一月中的第几周
     */
    public static int weekOfMonth(Context context, Calendar cal) {
        if (cal == null) {
            return 0;
        }
        // The week number is read from a copy that carries the user's week start, so the result
        // changes with that setting; the caller's calendar is not changed.
        cal = withWeekStart(context, cal);
        return cal.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Formats the Sunday and the Saturday of a week as "M月d日" labels, with index 0 the Sunday and
     * index 1 the Saturday.
     */
    public static String[] weekRangeLabels(int weekOrder) {
        SimpleDateFormat formatter = new SimpleDateFormat("M月d日", Locale.CHINA);
        String[] labels = new String[2];

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // getFirstDayOfWeek() is SUNDAY (1) here, so the date moves 1 + 7 × weekOrder days from
        // today before the week is chosen; a negative weekOrder moves back.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() + weekOrder * 7);

        // Setting DAY_OF_WEEK picks that day within the Sunday-start week of the shifted date, so
        // the two labels span one Sunday-to-Saturday week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        labels[0] = formatter.format(calendar.getTime());

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        labels[1] = formatter.format(calendar.getTime());

        return labels;
    }

    /**
     * 获取日历所在月第一天所在周的起始日
     */
    public static Calendar weekStart(long dateInMillis, int dayType) {
        // Returns the week-start day on or before the first day of the month, keeping the time of
        // day of the input; a month grid starts from this date.
        Calendar result = monthStart(dateInMillis);
        int monCurrentOrder = result.get(Calendar.DAY_OF_WEEK);
        // The offset is worked out in the same way as in isInCurrentWeek: the first day of the
        // month on a Tuesday (3) with a Monday start gives 2 − 3 = −1, so the grid starts on the
        // last Monday of the previous month.
        int costDay = 1 - monCurrentOrder;
        if (dayType == Calendar.MONDAY) {
            costDay = 2 - monCurrentOrder;
        } else if  (dayType == Calendar.SATURDAY) {
            costDay = -monCurrentOrder;
        }
        if (costDay > 0) {
            costDay -= 7;
        } else if (costDay <= -7) {
            costDay += 7;
        }
        result.add(Calendar.DAY_OF_MONTH, costDay);
        return result;
    }

    /**
     * Like weekStart but for the week that contains the given instant itself; the time of day is
     * kept, not cleared.
     */
    public static Calendar weekStartInstant(long timeInMillis, int dayType) {
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(timeInMillis);
        int currentDayOrder = result.get(Calendar.DAY_OF_WEEK);
        int costDay = 1 - currentDayOrder;
        if (dayType == 2) {
            costDay = 2 - currentDayOrder;
        } else if  (dayType == 7) {
            costDay = -currentDayOrder;
        }
        if (costDay > 0) {
            costDay -= 7;
        } else if (costDay <= -7) {
            costDay += 7;
        }
        result.add(Calendar.DAY_OF_MONTH, costDay);
        return result;
    }

    public static String getWeekDayNameOf(Calendar day) {
        return dayNameOf(day);
    }

    public static String getWeekDayNameWithType(Calendar day, int style) {
        return dayNameOf(day, style);
    }

    public static int getWeekStartDay(Context context) {
        return getWeekStartSetting(context);
    }

    public static String maskPhoneNumber(String str) {
        return maskPhone(str);
    }

    public static <T> boolean removeElement(List<T> list, T bean, boolean removeIt) {
        return containsOrRemove(list, bean, removeIt);
    }

    /**
     * Whole 24-hour spans from start to end, truncated toward zero.
     */
    public static int daysBetween(Calendar start, Calendar end) {
        // Both arguments must be non-null. Example: 36 hours gives 1 and −36 hours gives −1,
        // because integer division truncates toward zero.
        return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 获得星期的中文名
     */
    public static String dayNameOf(Calendar day) {
        // Full weekday name such as "星期一"; null gives "".
        return day == null ? "" : dayNameOf(day, STYLE_FULL);
    }

    public static String dayNameOf(Calendar day, int style) {
        if (null == day) {
            return "";
        }
        // Reads DAY_OF_WEEK and passes it to the int overload, which also handles a style value
        // out of range.
        return dayNameOf(day.get(Calendar.DAY_OF_WEEK), style);
    }

    /**
     * 是否纯中文
     */
    public static boolean isChineseOnly(CharSequence strName) {
        // Empty or null input gives false; after that the * in the pattern still needs every char
        // to lie in U+4E00–U+9FA5.
        if (TextUtils.isEmpty(strName)) {
            return false;
        }
        String regEx = "^[\\u4e00-\\u9fa5]*$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(strName);
        return matcher.matches();
    }

    /**
     * 当前月历是否为可显示范围的最后一个月
     */
    public static boolean isMaxMonth(Calendar currentMonth) {
        // December 2099 is the last pager month, the month at index getMonthCount() − 1.
        if (null == currentMonth) {
            return false;
        }
        int year = currentMonth.get(Calendar.YEAR);
        int month = currentMonth.get(Calendar.MONTH);
        return MAX_YEAR == year && month == Calendar.DECEMBER;
    }

    /**
     * 发起邀请请求，成功后打开许愿页
     *
     * @return false说明无需此操作
     */
    public static boolean inviteGod(Context context, String inviterId, String from) {
        // Returns false without any request when there is no inviter id; otherwise it returns true
        // as soon as the request is sent, before any response arrives.
        if (TextUtils.isEmpty(inviterId)) {
            return false;
        }
        if (context instanceof CalendarBaseActivity) {
            // The loading dialog is only shown for a CalendarBaseActivity that
            // FileUtils.isContextAlive reports as alive; the callbacks dismiss it on both paths.
            if (FileUtils.isContextAlive(context)) {
                ((CalendarBaseActivity) context).showLoading("正在加载...", false);
            }
        }
        WishNetwork.inviteGod2(context, inviterId, new Callback<Response<Objects>>() {

            @Override
            public void onResponse(Call<Response<Objects>> call, Response<Objects> response) {
                // The response may arrive after the screen is gone, so nothing runs, not even
                // dismissing the loading dialog, once the context is no longer alive.
                if (!FileUtils.isContextAlive(context)) {
                    return;
                }
                if (context instanceof CalendarBaseActivity) {
                    ((CalendarBaseActivity) context).dismissLoading();
                }
                if (response != null) {
                    int code = response.getCode();
                    switch (code) {
                        case 200:
                            // On code 200 the wish page opens for the inviter, and then two
                            // EventBus events are posted so that other listeners can react to the
                            // successful invite.
                            WishMainActivity.startInternal(context, inviterId, true, true, "", "", from);

                            EventBus.getDefault().post(new WishInviteSuccessEvent());
                            EventBus.getDefault().post(new WishLampHolder());
                            return;
                        case 101:
                            // Code 101 shows the offline tip and returns, so the generic failure
                            // toast below is not shown as well.
                            ToastUtils.showResource(R.string.wish_offline_net_tip);
                            return;
                    }
                }
                // A null response or any other code shows the failure toast, but only when the
                // context is a CalendarBaseActivity.
                if (!(context instanceof CalendarBaseActivity)) {
                    return;
                }
                ToastUtils.showResource(R.string.wish_invite_god_failed);
            }

            @Override
            public void onFailure(Call<Response<Objects>> call, Throwable e) {
                // On a network failure the dialog is dismissed and a toast is shown only for a
                // live CalendarBaseActivity; other contexts get no feedback.
                if (!FileUtils.isContextAlive(context)) {
                    return;
                }
                if (context instanceof CalendarBaseActivity) {
                    ((CalendarBaseActivity) context).dismissLoading();
                    ToastUtils.showResource(R.string.wish_invite_god_failed);
                }
            }
        });
        return true;
    }

    /**
     * 当前月历月份是否为可显示范围的第一个月
     */
    public static boolean isMinMonth(Calendar currentMonth) {
        if (null == currentMonth) {
            return false;
        }
        int year = currentMonth.get(Calendar.YEAR);
        int month = currentMonth.get(Calendar.MONTH);
        // Matches MIN_CALENDAR, which starts the month pager in February 1901, so this is the
        // month at index 0.
        return MIN_YEAR == year && month == Calendar.FEBRUARY;
    }

    /**
     * 判断当前时间是否为下午（12点后至18点）
     */
    public static boolean isAfternoon() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 13 to 18 count; 18 also counts in isEvening, and 12 counts as morning.
        return hourOfDay > 12 && hourOfDay <= 18;
    }

    /**
     * 判断是否非http协议链接
     */
    public static boolean isNotHttpUrl(String url) {
        return !isHttpUrl(url);
    }

    /**
     * 是否傍晚
     */
    public static boolean isEvening() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Any hour from 18 to 23 counts.
        return hourOfDay >= 18;
    }

    /**
     * 是否是白天；非今天的日期一律视为白天
     */
    public static boolean isDaytime(Calendar calendar) {
        // Dates other than today, and null, count as daytime.
        boolean daytime = true;
        Calendar today = Calendar.getInstance();
        if (calendar != null && CalendarUtils.isSameDay(calendar, today)) {
            // The hour is read from the current time, not from the argument; 06:00 to 17:59 counts
            // as daytime.
            int hourOfDay = today.get(Calendar.HOUR_OF_DAY);
            if (hourOfDay < 6 || hourOfDay >= 18) {
                daytime = false;
            }
        }
        return daytime;
    }

    /**
     * 日期是否在2个日期之间
     */
    public static boolean isBetweenDays(Calendar timeCalendar, Calendar startCalendar, Calendar endCalendar) {
        if (null == timeCalendar || null == startCalendar || null == endCalendar) {
            return false;
        }
        // Both checks use calendar-day differences from diffDays, so the time of day is ignored
        // and both end days are included.
        long start = diffDays(startCalendar.getTimeInMillis(), timeCalendar.getTimeInMillis());
        long end = diffDays(endCalendar.getTimeInMillis(), timeCalendar.getTimeInMillis());
        return start >= 0 && end <= 0;
    }

    /**
     * 是否上午
     */
    public static boolean isMorning() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 12 count, including the early morning.
        return hourOfDay <= 12;
    }

    /**
     * 是否全为英文字母
     */
    public static boolean isLetters(CharSequence strName) {
        if (TextUtils.isEmpty(strName)) {
            return false;
        }
        // ASCII letters only; the + together with the empty check needs at least one letter.
        String regEx = "^[a-zA-Z]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(strName);
        return matcher.matches();
    }

    /**
     * 是否旧版本
     */
    public static boolean isOldVersion(Context context) {
        boolean result = false;
        try {
            // Compares the app's version code with 2012; if the lookup throws, the result stays
            // false.
            result = VersionUtils.getVersionCode(context) < 2012;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 是否数字
     */
    public static boolean isDigits(CharSequence strName) {
        if (TextUtils.isEmpty(strName)) {
            return false;
        }
        // ASCII digits 0–9 only; full-width digits and signs do not match.
        String regEx = "^[0-9]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(strName);
        return matcher.matches();
    }

    /**
     * 判断手机号
     */
    public static boolean isMobileNumber(String cellphone) {
        // The length check rejects most input before the regex is compiled, and the regex then
        // needs 11 digits that start with 1.
        if (TextUtils.isEmpty(cellphone) || (cellphone.length() != 11)) {
            return false;
        }
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(cellphone);
        return matcher.matches();
    }

    /**
     * 是否所有字符相同
     */
    public static boolean isSameChar(CharSequence cs) {
        // Empty or null gives false, and a single char gives true.
        if (TextUtils.isEmpty(cs)) {
            return false;
        }
        if (cs.length() == 1) {
            return true;
        }
        char first = cs.charAt(0);
        for (int i = 1; i < cs.length(); i++) {
            char c = cs.charAt(i);
            if (first != c) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断两个日期是否为同一天
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        // Compares year, month and day of month from each calendar's own fields, so two calendars
        // in different time zones are compared by their local dates; a null on either side gives
        // false.
        return (date1 != null && date2 != null)
                && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
                && date1.get(Calendar.DATE) == date2.get(Calendar.DATE);
    }

    /**
     * 判断两个时间戳是否为同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Both timestamps are read in the default time zone before the date comparison.
        Calendar date1 = Calendar.getInstance();
        date1.setTimeInMillis(time1);
        Calendar date2 = Calendar.getInstance();
        date2.setTimeInMillis(time2);
        return isSameDay(date1, date2);
    }

    /**
     * Same calendar-day difference as diffDays: both instants are moved to local midnight first,
     * then the 24-hour spans between them are counted.
     */
    public static long daysBetweenMillis(long startMillis, long endMillis) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(startMillis);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(endMillis);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);

        return (c2.getTimeInMillis() - c1.getTimeInMillis()) / (24 * 60 * 60 * 1000);
    }

    /**
     * 判断两个时间戳是否为同一月份
     */
    public static boolean isSameMonth(long time1, long time2) {
        Calendar date1 = Calendar.getInstance();
        date1.setTimeInMillis(time1);
        Calendar date2 = Calendar.getInstance();
        date2.setTimeInMillis(time2);
        return isSameMonth(date1, date2);
    }

    /**
     * 判断两个日期是否为同一月份
     */
    public static boolean isSameMonth(Calendar date1, Calendar date2) {
        // Year and month must both match; a null on either side gives false.
        return (date1 != null && date2 != null)
                && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH);
    }

    /**
     * 是否http协议链接
     * @param url 链接地址
     */
    public static boolean isHttpUrl(String url) {
        // The prefix check is case-sensitive, so "HTTP:" does not match; null gives false.
        return null != url
                && (url.startsWith("http:") || url.startsWith("https:"));
    }

    /**
     * 判断是否为手机号
     */
    public static boolean isMobilePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // With ^ and $ in the pattern, find() can only succeed on the whole string, so this
        // accepts exactly 11 digits that start with 1.
        String regEx = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    /**
     * 是否全为空白字符，为空时返回false
     */
    public static boolean isBlank(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Needs at least one char and all chars to be whitespace; empty or null gives false, as
        // the doc comment says.
        String regEx = "^\\s+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    /**
     * 通过QQ打开二维码链接
     * @return 是否成功
     */
    public static boolean openQqQrCode(Context context, String qrCode) {
        // An empty code gives false. The code is appended to a fixed, already percent-encoded
        // prefix inside a custom-scheme URI, and it is not encoded itself.
        if (TextUtils.isEmpty(qrCode)) {
            return false;
        }
        final Intent intent = new Intent();
        String url = "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=" + url + qrCode));
        try {
            // startActivity throws when no app handles the scheme; that case and any other
            // exception give false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Calendar parseDate(String dateString) {
        Calendar result = null;
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        try {
            // Expects exactly three '-' separated integers in year-month-day order with a 1-based
            // month; anything else, including a number that will not parse, gives null.
            String[] dateParts = dateString.split("-");
            if (dateParts.length != 3) {
                return null;
            }
            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);
            // The day is only checked against 1–31, not against the length of the month.
            if (month <= 0
                    || month > 12
                    || year > MAX_YEAR
                    || year < MIN_YEAR
                    || day > 31
                    || day < 1) {
                return null;
            }
            // The returned calendar is set to local midnight of that date.
            result = Calendar.getInstance();
            result.set(year, month - 1, day);
            result.set(Calendar.HOUR_OF_DAY, 0);
            result.set(Calendar.MINUTE, 0);
            result.set(Calendar.SECOND, 0);
            result.set(Calendar.MILLISECOND, 0);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 打开指定网页
     */
    public static void openWebsite(Context context) {
        // Opens a fixed page through FileUtils.openUrl.
        String url = "http://links.example/wb/bb94dc80b997246beb1ab0a3d7bf71a3.html";
        FileUtils.openUrl(context, url);
    }

    /**
     * 验证两个日期是否同周
     */
    public static boolean isSameWeek(long time1, long time2) {
        // 超过7天，肯定不是同周
        long difference = Math.abs(time1 - time2);
        // Timestamps more than 7 days apart can never share a week, so the week numbers are not
        // compared for them.
        if (difference > ONE_WEEK_MILLIS) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        TimeZone defaultTime = TimeZone.getDefault();
        calendar.setTimeZone(defaultTime);
        // Both calendars use Monday as the first day, so week numbers change between Sunday and
        // Monday; the default time zone is set explicitly on each.
        calendar.setFirstDayOfWeek(Calendar.MONDAY); // 设置每周第一天为星期一
        calendar.setTimeInMillis(time1);
        // 取得周数
        int weekOrder1 = calendar.get(Calendar.WEEK_OF_YEAR);

        // 第2个时间戳换算
        calendar = Calendar.getInstance();
        defaultTime = TimeZone.getDefault();
        calendar.setTimeZone(defaultTime);
        calendar.setFirstDayOfWeek(Calendar.MONDAY); // 设置每周第一天为星期一
        calendar.setTimeInMillis(time2);
        // 取得周数
        int weekOrder2 = calendar.get(Calendar.WEEK_OF_YEAR);
        // Only the week numbers are compared, not the years they fall in.
        return weekOrder1 == weekOrder2;
    }

    /**
     * 将秒级时间戳字符串转为Calendar
     */
    public static Calendar parseEpochSeconds(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // The value is taken as seconds since the epoch and multiplied by 1000 for
            // setTimeInMillis; text that is not a number is caught and gives null.
            long temp = Long.parseLong(value) * 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(temp);
            return calendar;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 跳转到某个类
     */
    public static boolean startActivity(@NonNull Context context,
                                        @NonNull Class<?> cls,
                                        HashMap<String, Object> data) {
        // FLAG_ACTIVITY_NEW_TASK lets these overloads start an activity from a context that is not
        // an Activity, such as an application context.
        if (context == null || cls == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            if (data != null && !data.isEmpty()) {
                for (Map.Entry<String, Object> map : data.entrySet()) {
                    String key = map.getKey();
                    // Entries with an empty key are skipped, and so are null values and values of
                    // a type not listed below, since none of the instanceof checks match them.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    Object value = map.getValue();
                    // Bundle is checked before Parcelable and String before Serializable, so each
                    // value reaches its own putExtra overload and not the broader Parcelable or
                    // Serializable one.
                    if (value instanceof Bundle) {
                        intent.putExtra(key, (Bundle) value);
                        continue;
                    }
                    if (value instanceof Character) {
                        intent.putExtra(key, ((Character) value).charValue());
                        continue;
                    }
                    if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                        continue;
                    }
                    if (value instanceof Short) {
                        intent.putExtra(key, ((Short) value).shortValue());
                        continue;
                    }
                    if (value instanceof Integer) {
                        intent.putExtra(key, ((Integer) value).intValue());
                        continue;
                    }
                    if (value instanceof Long) {
                        intent.putExtra(key, ((Long) value).longValue());
                        continue;
                    }
                    if (value instanceof Float) {
                        intent.putExtra(key, ((Float) value).floatValue());
                        continue;
                    }
                    if (value instanceof Double) {
                        intent.putExtra(key, ((Double) value).doubleValue());
                        continue;
                    }
                    if (value instanceof Byte) {
                        intent.putExtra(key, ((Byte) value).byteValue());
                        continue;
                    }
                    if (value instanceof Boolean) {
                        intent.putExtra(key, ((Boolean) value).booleanValue());
                        continue;
                    }
                    if (value instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) value);
                        continue;
                    }
                    if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    }
                }
            }
            // Any exception from building the intent or starting the activity is caught and gives
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 跳转到某个类
     */
    public static boolean startActivity(Context context, Class<?> cls) {
        if (context == null || cls == null) {
            return false;
        }
        try {
            // Explicit intent to cls; a failure to start it gives false with no log.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * 跳转
     */
    public static boolean startActivity(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        try {
            // Implicit ACTION_VIEW intent; if no app can open the URI, the exception is caught and
            // false is returned.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 跳转
     */
    public static boolean startActivity(Context context, String uriString) {
        // Null context or empty text gives false; otherwise the string is parsed and passed to the
        // Uri overload.
        if (context != null && !TextUtils.isEmpty(uriString))
            return startActivity(context, Uri.parse(uriString));
        return false;
    }

    /**
     * 跳转
     */
    public static boolean startActivity(Context context, Class<?> cls, Bundle bundle) {
        if (context == null || cls == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            // Copies all bundle extras into the intent; a null bundle starts the activity with no
            // extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
        }
        return false;
    }

    public static int toDateInt(int year, int month, int date) {
        // Same 1YYYYMMDD packing as the Calendar overload, but month is used as given, with no +1.
        return 100000000 + year * 10000 + month * 100 + date;
    }

    public static int toDateIntWithFlag(int year, int month, int date, boolean flag) {
        // The flag picks the leading digit, 2 when true and 1 when false, so two keys for the same
        // date still differ.
        return (flag ? 200000000 : 100000000) + year * 10000 + month * 100 + date;
    }

    public static boolean isFirstDayOfWeek(int day, int weekStart) {
        // True only for these three pairs of week start and index; any other weekStart value
        // always gives false.
        return (weekStart == Calendar.SUNDAY && day == 0)
                || (weekStart == Calendar.MONDAY && day == 6)
                || (weekStart == Calendar.SATURDAY && day == 1);
    }

    /**
     * 传入的是索引，Calendar日期请做转换
     */
    public static boolean isLastDayOfWeek(int day, int weekStart) {
        // Indexes 6, 5 and 0 belong to Sunday, Monday and Saturday starts respectively; any other
        // weekStart value always gives false.
        return (weekStart == Calendar.SUNDAY && day == 6)
                || (weekStart == Calendar.MONDAY && day == 5)
                || (weekStart == Calendar.SATURDAY && day == 0);
    }
}
