/*
 * Static helpers for a calendar app: Gregorian date arithmetic, week and month grid layout,
 * Chinese-language text formatting, input checks and activity launching. A supported window of
 * MIN_YEAR to MAX_YEAR is fixed once in the static block. MIN_CALENDAR is the base for the month
 * page index: getMonthIndex turns a date into an index, getMonthOffsetFromMin turns it back, and
 * getMonthCount gives the page total. Week-aware helpers read the user's week start through
 * getWeekStartDay, or take it as a weekStartDay argument using Calendar day numbers (1 Sunday, 2
 * Monday, 7 Saturday). sendWishInvite runs a network request and handles its result in
 * asynchronous callbacks.
 */
package com.bellerio.utils;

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

import com.bellerio.R;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.data.CalendarSettings;
import com.bellerio.model.BlessRefreshEvent;
import com.bellerio.incense.view.NewBlessActivity;
import com.bellerio.support.version.AppVersionHelper;
import com.bellerio.wish.WishInviteApi;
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

/**
 * Stateless apart from the static fields built at class load, so every method is called
 * statically.
 */
public class CalendarUtils {

    /**
     * 0 is not a Calendar day number, so none of the week-row branches below match it.
     */
    public static final int WEEK_START_DEFAULT = 0;
    /**
     * Equal to Calendar.MONDAY, so it can be compared directly with DAY_OF_WEEK values.
     */
    public static final int WEEK_START_MONDAY = 2;
    /**
     * Equal to Calendar.SUNDAY.
     */
    public static final int WEEK_START_SUNDAY = 1;

    /**
     * Month index 1, i.e. February of MIN_YEAR; month index 0 for getMonthIndex is this month, and
     * isFirstSupportedMonth checks the same month.
     */
    private static final Calendar MIN_CALENDAR;
    /**
     * Number of month pages from MIN_CALENDAR through December of MAX_YEAR inclusive: (2099 -
     * 1901) * 12 + 11 - 1 + 1 = 2387.
     */
    private static final int MONTH_COUNT;
    /**
     * 7 days * 24 h * 3600 s * 1000 ms.
     */
    private static final long ONE_WEEK_MILLIS = 604800000;
    /**
     * Three name styles, longest to shortest, each ordered Sunday first so that a Calendar
     * DAY_OF_WEEK value minus 1 is the column.
     */
    private static final String[][] WEEK_DAY_NAMES = {
        new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"},
        new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"},
        new String[]{"日", "一", "二", "三", "四", "五", "六"}
    };
    /**
     * Inclusive lower and upper bounds for isWithinRange; filled in by the static block, not at
     * declaration.
     */
    public static final Calendar MIN_DATE_START = Calendar.getInstance();
    public static final Calendar MAX_DATE_END = Calendar.getInstance();
    public static final int MIN_YEAR = 1901;
    public static final int MAX_YEAR = 2099;
    /**
     * Index is the digit value 0 to 9.
     */
    private static final String[] DIGITS_CN = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Index is the digit position counted from the right; the ten, hundred and thousand units
     * repeat after each ten-thousand and hundred-million unit, so up to 12 digits get a unit.
     */
    private static final String[] UNITS_CN = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

    static {
        // Calendar.getInstance starts at the current time, so only year, month and day are
        // replaced here and the time of day stays.
        Calendar instance = Calendar.getInstance();
        instance.set(1901, 1, 1);
        MIN_CALENDAR = instance;
        Calendar instance2 = Calendar.getInstance();
        instance2.set(2099, 11, 1);
        // MONTH_COUNT must be set after MIN_CALENDAR, because monthsBetweenCalendars reads it.
        MONTH_COUNT = monthsBetweenCalendars(MIN_CALENDAR, instance2) + 1;

        // First second of January 1 of MIN_YEAR and last second of December 31 of MAX_YEAR.
        MIN_DATE_START.set(MIN_YEAR, 0, 1, 0, 0, 0);
        MAX_DATE_END.set(MAX_YEAR, 11, 31, 23, 59, 59);
    }

    /**
     * Copies only the instant; the copy gets the default time zone and week settings, not those of
     * the input.
     */
    public static Calendar copyCalendar(Calendar calendar) {
        if (calendar == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(calendar.getTimeInMillis());
        return c;
    }


    /**
     * Each character is picked independently from a fixed 62-character alphabet; zero or a
     * negative length gives an empty string.
     */
    public static String randomString(int i) {
        if(i < 0){
            return "";
        }

        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for(int j = 0; j < i; j ++){
            int number = random.nextInt(62);
            sb.append("zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890".charAt(number));
        }
        return sb.toString();
    }

    /**
     * Replaces the middle four digits of an 11-digit number starting with 1 by asterisks; any
     * other input, including null, comes back unchanged.
     */
    public static String maskPhoneNumber(String str) {
        try {
            if (matchesMobilePattern(str)) {
                return str.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Uses equals; a null obj or a null or empty list gives false.
     */
    public static <T> boolean contains(List<T> list, T obj) {
        return removeElement(list, obj, false);
    }

    /**
     * Two decimal places, rounded away from zero; see formatCountWithRounding.
     */
    public static String formatCount(int count) {
        return formatCountWithScale(count, 2);
    }

    /**
     * Both bounds are inclusive; null is out of range.
     */
    public static boolean isWithinRange(Calendar cal) {
        if (cal == null) {
            return false;
        }

        if (cal.before(MIN_DATE_START)) {
            return false;
        }

        if (cal.after(MAX_DATE_END)) {
            return false;
        }

        return true;
    }

    /**
     * Stops at the first equal element, so at most one element is removed even when the list holds
     * duplicates. Returning right after the removal also keeps the loop from reading past the
     * shrunk list.
     */
    public static <T> boolean removeElement(List<T> list, T obj, boolean isRemove) {
        if (obj != null) {
            if (list != null && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (obj.equals(list.get(i))) {
                        if (isRemove) {
                            list.remove(i);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * ROUND_UP rounds away from zero, so 12341 at scale 2 gives 1.2341 -> 1.24 rather than 1.23.
     */
    public static String formatCountWithScale(int count, int scale) {
        return formatCountWithRounding(count, scale, BigDecimal.ROUND_UP);
    }

    /**
     * Values under 10000 are printed as they are. Larger values are scaled to the ten-thousand,
     * ten-million or hundred-million unit. With scale 2 and ROUND_UP: 12345 -> 1.2345 -> 1.24 ->
     * "1.24万"; 10000 -> 1.00 -> "1万" after stripTrailingZeros. toPlainString keeps a stripped
     * value such as 100 from printing as 1E+2.
     */
    public static String formatCountWithRounding(int count, int scale, int roundingMode) {
        if (count < 10000) {
            //0-9999
            return String.valueOf(count);
        } else if (count < 10000000) {
            //万
            return BigDecimal.valueOf(count).movePointLeft(4).setScale(scale, roundingMode).stripTrailingZeros().toPlainString() + "万";
        } else if (count < 100000000) {
            //千万
            return BigDecimal.valueOf(count).movePointLeft(7).setScale(scale, roundingMode).stripTrailingZeros().toPlainString() + "千万";
        } else {
            //亿
            return BigDecimal.valueOf(count).movePointLeft(8).setScale(scale, roundingMode).stripTrailingZeros().toPlainString() + "亿";
        }
    }

    /**
     * Returns a new Calendar at the same instant whose week fields follow the user's week start;
     * the input is not changed. Null gives null.
     */
    public static Calendar withFirstDayOfWeek(Context context, Calendar calendar) {
        if (calendar == null) {
            return null;
        }

        Calendar clone = Calendar.getInstance();
        long timeInMillis = calendar.getTimeInMillis();
        // The first day of week is set before the time so that fields computed from it, such as
        // WEEK_OF_MONTH, use the user's setting.
        clone.setFirstDayOfWeek(getWeekStartDay(context));
        clone.setTimeInMillis(timeInMillis);

        return clone;
    }

    /**
     * Counts every char whose code is above 255, not only CJK ideographs; empty or null gives 0.
     */
    public static int getChineseCharCount(CharSequence input) {
        int count = 0;
        if (TextUtils.isEmpty(input)) {
            return 0;
        }

        String chinese = "[^\\x00-\\xff]";
        Pattern pattern = Pattern.compile(chinese);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * Script and style blocks are removed with their content first, because the generic tag
     * pattern would strip only their tags and leave the script or CSS text behind.
     */
    public static String stripHtml(String content) {
        // 去掉其它的<>之间的东西
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String regxpForHtml = "<[^>]+>"; // 定义HTML标签的正则表达式
        String script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式 
        String style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式 
        Pattern patternScript = Pattern.compile(script, Pattern.CASE_INSENSITIVE); // 建立Pattern对象 
        Pattern patternStyle = Pattern.compile(style, Pattern.CASE_INSENSITIVE); // 建立Pattern对象 
        Pattern pHtml = Pattern.compile(regxpForHtml, Pattern.CASE_INSENSITIVE); // 建立Pattern对象 
        Matcher m = patternScript.matcher(content);
        content = m.replaceAll(""); // 过滤script标签 
        m = patternStyle.matcher(content); // 过滤style标签
        content = m.replaceAll("");
        m = pHtml.matcher(content);
        content = m.replaceAll(""); // 过滤html标签 

        // The "\s*" alternative matches all whitespace runs, so every space, tab and line break is
        // removed, including spaces between words.
        Pattern pBlank = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE); // 建立Pattern对象 
        m = pBlank.matcher(content);
        return m.replaceAll("").trim();
    }

    /**
     * Each byte of the content, in the platform default charset, is XORed with the low 8 bits of
     * the key character at the same position modulo the key length, e.g. with a 2-char key byte 2
     * uses key char 0. The result is Base64-encoded with Base64.DEFAULT, which wraps lines and
     * ends with a newline. Empty key or content returns the content unchanged.
     */
    public static String xorEncrypt(String content, String key) {
        if (TextUtils.isEmpty(key)) {
            return content;
        }

        if (TextUtils.isEmpty(content)) {
            return content;
        }

        String ret = "";
        byte[] cbyte = content.getBytes();
        int keyLen = key.length();

        int len = cbyte.length;
        byte b[] = new byte[cbyte.length];
        for (int i = 0; i < len; i++) {
            int j = i % (keyLen);
            b[i] = (byte) (cbyte[i] ^ key.charAt(j));
        }
        try {
            ret = new String(Base64.encode(b, Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
            ret = content;
        }
        return ret;

    }

    /**
     * True when at least one activity can handle the intent; a null context is caught as
     * NullPointerException and gives false.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        boolean isEmpty;
        try {
            isEmpty = context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            return false;
        }
        return !isEmpty;
    }


    /**
     * Total month pages between MIN_CALENDAR and December of MAX_YEAR; valid month indexes are 0
     * to this value minus 1.
     */
    public static int getMonthCount() {
        return MONTH_COUNT;
    }

    /**
     * Returns null when either argument is null or the label lookup throws.
     */
    public static String getAppLabel(PackageManager pm, ResolveInfo ri) {
        if (pm != null && ri != null) {
            try {
                CharSequence applicationLabel = pm.getApplicationLabel(ri.activityInfo.applicationInfo);
                return applicationLabel.toString();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Local midnight at the start of the current day, with milliseconds cleared as well.
     */
    public static Calendar getStartOfToday() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart;
    }

    /**
     * Month is shown 1-based and no part is zero-padded, so month index 0, day 5 gives year +
     * "_1_5"; null gives "".
     */
    public static String formatDateKey(Calendar cal) {
        if (cal == null) {
            return "";
        }

        return cal.get(Calendar.YEAR) +
                "_" +
                (cal.get(Calendar.MONTH) + 1) +
                "_" +
                cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns a 1 to 7 position of the day within a week that starts on the user's week start. For
     * any start other than Sunday the day number is shifted back by weekBegin - 1 and wrapped into
     * 1..7: with a Monday start, Monday (2) -> 1 and Sunday (1) -> 0 -> 7. Null gives 0.
     */
    public static int getDayOfWeekIndex(Context context, Calendar cal) {
        if (cal == null) {
            return 0;
        }

        int day = cal.get(Calendar.DAY_OF_WEEK);
        int weekBegin = getWeekStartDay(context);

        if (weekBegin == WEEK_START_SUNDAY) {
            //Sunday
        } else {
            day -= weekBegin - 1;
        }

        if (day <= 0) {
            day += 7;
        }

        return day;
    }

    /**
     * Month is 0-based as in Calendar; the time of day is kept from the current time.
     */
    public static Calendar getFirstDayOfMonth(int year, int month) {
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, 1);
        return instance;
    }

    /**
     * Months since MIN_CALENDAR, ignoring days; February of MIN_YEAR gives 0.
     */
    public static int getMonthIndex(Calendar cal) {
        return monthsBetweenCalendars(MIN_CALENDAR, cal);
    }

    /**
     * Clones MIN_CALENDAR so the shared base is never changed; inverse of getMonthIndex.
     */
    public static Calendar getMonthOffsetFromMin(int monthIndex) {
        Calendar cal = (Calendar) MIN_CALENDAR.clone();
        cal.add(Calendar.MONTH, monthIndex);
        return cal;
    }

    /**
     * Raw millisecond difference divided by one day and truncated toward zero, so 36 hours gives 1
     * and minus 36 hours gives -1; the time of day counts.
     */
    public static int daysBetween(Calendar startDayCal, Calendar endDayCal) {
        long l = endDayCal.getTimeInMillis() - startDayCal.getTimeInMillis();
        l = l / (24 * 60 * 60 * 1000);
        return (int) l;
    }

    /**
     * Both instants are moved to local midnight first, so only the calendar days count: 23:00 on
     * one day to 01:00 the next gives 1.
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
     * The day is set to 1 before adding months so a day such as the 31st can't be clamped into
     * another month; the time of day is kept.
     */
    public static Calendar getFirstDayOfMonthOffset(long refTimeMillis, int maxCount) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(refTimeMillis);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.add(Calendar.MONTH, maxCount);
        return instance;
    }

    /**
     * Same instant moved to the 1st of its month; the time of day is kept.
     */
    public static Calendar getMonthStart(long refTimeMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(refTimeMillis);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        return instance;
    }

    /**
     * Returns the value stored in CalendarSettings; the helpers here expect a Calendar day number
     * such as 1 for Sunday or 2 for Monday.
     */
    public static int getWeekStartDay(Context context) {
        return CalendarSettings.getWeekStartDay(context);
    }

    // 依据月份得到中间偏移量
    public static int monthsBetween(long startMillis, long endMillis) {
        // Only year and month are used, so the day and time of either instant do not matter:
        // November of one year to February of the next gives 1 * 12 + 1 - 10 = 3; a negative
        // result means end is before start.
        Calendar calendar1 = getMonthStart(startMillis);
        Calendar calendar2 = getMonthStart(endMillis);

        return ((calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)) * 12)
                + calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
    }

    /**
     * Keeps the first three and last four characters of a valid 11-digit number and puts four
     * asterisks between them; other input is returned as is.
     */
    public static String maskMobileNumber(String mobile) {
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            if (isMobileNumber(mobile)) {
                return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
            }
        }
        return mobile;
    }

    /**
     * Counts whole month steps, ignoring days, from calendar1 to calendar2; a null argument gives
     * 0.
     */
    private static int monthsBetweenCalendars(Calendar calendar1, Calendar calendar2) {
        if (calendar1 != null && calendar2 != null) {
            return ((calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)) * 12)
                    + calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH);
        }
        return 0;
    }

    /**
     * Counts week rows the month grid needs. offset is the number of days in the first row before
     * the next week start; those days form one partial row, and the remaining days fill rows of 7
     * with any leftover as one more row. Example: a 31-day month starting on Saturday (7) with a
     * Sunday start gives offset 1, then 30 days = 4 full rows + 2 days, so 1 + 4 + 1 = 6 rows.
     */
    public static int getWeekCountInMonth(long refTimeMillis, int weekStartDay) {
        Calendar monthStart = getMonthStart(refTimeMillis);
        int max = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);

        int day = monthStart.get(Calendar.DAY_OF_WEEK);
        int offset = 8 - day;
        // For a Sunday start, offset is 8 - day, so a month starting on Sunday gives 7, a full
        // first row still counted as one.
        if (weekStartDay == 1) {
            offset = 8 - day;
        } else if (weekStartDay == 2) {
            offset = (7 - day + 2) % 7;
        } else if (weekStartDay == 7) {
            offset = (7 - day + 1) % 7;
        }

        max -= offset;

        return (offset > 0 ? 1 : 0) + (max / 7 + (max % 7 > 0 ? 1 : 0));
    }

    /**
     * Moves the reference instant back to the most recent week start on or before it, keeping the
     * time of day. The raw offset is the week start day minus today, then folded into -6..0.
     * Example: Monday start on a Sunday gives 2 - 1 = 1, which becomes -6, back to the previous
     * Monday.
     */
    public static Calendar getWeekStartCalendar(long refTimeMillis, int weekStartDay) {
        Calendar calendarResult = Calendar.getInstance();
        calendarResult.setTimeInMillis(refTimeMillis);
        int today = calendarResult.get(Calendar.DAY_OF_WEEK);
        int offset = 1 - today;
        if (weekStartDay == 1) {
            offset = 1 - today;
        } else if (weekStartDay == 2) {
            offset = 2 - today;
        } else if (weekStartDay == 7) {
            // For a Saturday start: Saturday (7) gives -7, folded to 0; Sunday (1) gives -1;
            // Friday (6) gives -6.
            offset = -1 - (today - 1) % 7;
        }

        if (offset > 0) {
            offset -= 7;
        }
        if (offset <= -7) {
            offset += 7;
        }
        calendarResult.add(Calendar.DAY_OF_MONTH, offset);
        return calendarResult;
    }

    /**
     * Format is year-month-day hour:minute, a space, seconds, then the full weekday name, with no
     * zero padding and a 1-based month; null gives "".
     */
    public static String formatDateTime(Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String weekDay = getFullWeekDayName(calendar);
        return year + "-" + month + "-" + dayOfMonth + " " + hour + ":" + minute + " " + second + " " + weekDay;
    }

    /**
     * Rounds the minute up to the next multiple of five, e.g. 13 -> 15; 57 becomes 60, which the
     * lenient Calendar rolls to the next hour. The passed Calendar is changed in place, seconds
     * and milliseconds are untouched, and null uses the current time.
     */
    public static long roundUpToFiveMinutes(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        int minute = calendar.get(Calendar.MINUTE);
        if (minute % 5 != 0) {
            int fiveMults = minute / 5 + 1;
            minute = fiveMults * 5;
        }
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Local midnight, in the default time zone, of the given calendar's year, month and day; null
     * gives 0.
     */
    public static long stripTime(Calendar cal) {
        if (cal == null) {
            return 0;
        }

        Calendar clone = Calendar.getInstance();
        clone.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        clone.set(Calendar.MILLISECOND, 0);
        return clone.getTimeInMillis();
    }

    /**
     * Packs the date into one int with a leading 1: year 2099, month index 11, day 31 gives
     * 100000000 + 20990000 + 1200 + 31 = 120991231. Null gives 0.
     */
    public static int toDateInt(Calendar cal) {
        if (cal == null) {
            return 0;
        }
        return 100000000
                + cal.get(Calendar.YEAR) * 10000
                + (cal.get(Calendar.MONTH) + 1) * 100
                + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * An out-of-range style index falls back to the full names; a weekDay outside
     * Calendar.SUNDAY..SATURDAY gives "".
     */
    private static String getWeekDayName(int weekDay, int nameIndex) {
        String ret = "";
        if (nameIndex < 0 || nameIndex > 2) {
            nameIndex = 0;
        }
        switch (weekDay) {
            case Calendar.SUNDAY:
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
            case Calendar.SATURDAY:
                ret = WEEK_DAY_NAMES[nameIndex][weekDay - 1];
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * Puts a line break between characters but not after the last, so "abc" becomes a, b and c on
     * three lines.
     */
    public static String toVerticalText(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        char[] contentChars = content.toCharArray();
        StringBuilder vertical = new StringBuilder();
        for (int i = 0; i < contentChars.length; i++) {
            vertical.append(contentChars[i]);
            if (i != contentChars.length - 1) {
                vertical.append("\n");
            }
        }
        return vertical.toString();
    }

    /**
     * Week number within the month counted with the user's week start; null gives 0.
     */
    public static int getWeekOfMonth(Context context, Calendar calendar) {
        if (calendar == null) {
            return 0;
        }

        Calendar c = withFirstDayOfWeek(context, calendar);
        return c.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Returns the Sunday and the Saturday of the Sunday-first week positionOffset weeks from now,
     * formatted as month and day; 0 is the current week and -1 the one before.
     */
    public static String[] getWeekRangeText(int positionOffset) {
        String[] ret = new String[2];
        SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // The offset is applied before DAY_OF_WEEK is set, and the Sunday first-day setting keeps
        // both set calls inside the same shifted week.
        calendar.add(Calendar.DAY_OF_MONTH, 7 * positionOffset);

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        ret[0] = format.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        ret[1] = format.format(calendar.getTime());

        return ret;
    }

    /**
     * True when timeMillis lies between the start of the current week, by weekStartDay, at
     * midnight and 23:59:59 of the sixth day after it, both ends inclusive. The week start is
     * found with the same offset folding as getWeekStartCalendar.
     */
    public static boolean isInWeek(long timeMillis, int weekStartDay) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        int today = instance.get(Calendar.DAY_OF_WEEK);
        int offset = 1 - today;
        if (weekStartDay == 1) {
            offset = 1 - today;
        } else if (weekStartDay == 2) {
            offset = 2 - today;
        } else if (weekStartDay == 7) {
            offset = -1 - (today - 1) % 7;
        }

        if (offset > 0) {
            offset -= 7;
        }
        if (offset <= -7) {
            offset += 7;
        }
        instance.add(Calendar.DAY_OF_MONTH, offset);
        long weekStartMillis = instance.getTimeInMillis();
        instance.add(Calendar.DAY_OF_MONTH, 6);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        long weekEndMillis = instance.getTimeInMillis();
        if (timeMillis >= weekStartMillis && timeMillis <= weekEndMillis) {
            return true;
        }
        return false;
    }

    /**
     * Full weekday name; null gives "".
     */
    public static String getFullWeekDayName(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return getWeekDayName(day, 0);
    }

    /**
     * Start of the week row that holds the 1st of the reference month, i.e. the first cell of the
     * month grid; it can fall in the previous month. Uses the same offset folding as
     * getWeekStartCalendar.
     */
    public static Calendar getWeekStartOfDay(long refTimeMillis, int weekStartDay) {
        Calendar weekBefore = getMonthStart(refTimeMillis);

        int today = weekBefore.get(Calendar.DAY_OF_WEEK);
        int offset = 1 - today;
        if (weekStartDay == 1) {
            offset = 1 - today;
        } else if (weekStartDay == 2) {
            offset = 2 - today;
        } else if (weekStartDay == 7) {
            offset = -1 - (today - 1) % 7;
        }

        if (offset > 0) {
            offset -= 7;
        }
        if (offset <= -7) {
            offset += 7;
        }
        weekBefore.add(Calendar.DAY_OF_MONTH, offset);
        return weekBefore;
    }

    /**
     * weekDayIndex picks the name style row in WEEK_DAY_NAMES; 0 is the longest.
     */
    public static String getWeekDayNameWithType(Calendar cal, int weekDayIndex) {
        if (cal == null) {
            return "";
        }
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
        return getWeekDayName(weekDay, weekDayIndex);
    }

    // 将数字转换为中文数字
    public static String numberToChinese(int num) {
        // Negative numbers are returned as plain Arabic digits.
        if (num < 0) {
            return String.valueOf(num);
        }

        StringBuilder result = new StringBuilder();
        int pos = 0;

        // Builds digit-plus-unit pairs from the lowest digit up, keeping zero digits; the
        // replacements below then merge and drop the zeros. Example: 1005 first builds 一千零百零十五,
        // then becomes 一千零五.
        while (num > 0) {
            int digit = num % 10;
            result.insert(0, DIGITS_CN[digit] + UNITS_CN[pos]);
            num = num / 10;
            pos++;
        }

        String replace = result.toString()
                // 处理连续的零
                .replaceAll("零[千百十]", "零")
                .replaceAll("零+万", "万")
                .replaceAll("零+亿", "亿")
                .replaceAll("亿万", "亿零")
                .replaceAll("零+", "零")
                // 移除末尾的零
                .replaceAll("零$", "")
                .replaceAll("^一十", "十")
                .replaceAll("^一十万", "十万")
                .replaceAll("^一十亿", "十亿");
        // The loop does not run for 0, so an empty result means the input was 0.
        if (TextUtils.isEmpty(replace)) {
            return "零";
        }
        return replace;
    }

    /**
     * True only for December of MAX_YEAR, the last month page.
     */
    public static boolean isLastSupportedMonth(Calendar calendar) {
        boolean isLastMonth = false;
        if (calendar == null) {
            return false;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (MAX_YEAR == year && month == 11) {
            isLastMonth = true;
        }
        return isLastMonth;
    }

    /**
     * Month index 1 (February) of MIN_YEAR, matching MIN_CALENDAR, the first month page.
     */
    public static boolean isFirstSupportedMonth(Calendar calendar) {
        boolean isFirst = false;
        if (calendar == null) {
            return false;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (MIN_YEAR == year && month == 1) {
            isFirst = true;
        }
        return isFirst;
    }

    /**
     * Only characters in the range U+4E00..U+9FA5 count; empty or null gives false even though the
     * pattern itself would accept an empty string.
     */
    public static boolean isChineseOnly(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        String chinese = "^[\\u4e00-\\u9fa5]*$";
        Pattern pattern = Pattern.compile(chinese);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static boolean isNotHttpUrl(String url) {
        return !isHttpUrl(url);
    }

    /**
     * Case-sensitive prefix check, so "HTTP:" gives false; null gives false.
     */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http:") || url.startsWith("https:"));
    }

    /**
     * Current hour 13 to 18 inclusive; 18 is also counted as evening by isEvening.
     */
    public static boolean isAfternoon() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return (hour > 12 && hour <= 18);
    }

    /**
     * The current hour is checked only when cal is today; any other day or null gives true.
     * Daytime is 06:00 up to but not including 18:00.
     */
    public static boolean isDaytime(Calendar cal) {
        Calendar now = Calendar.getInstance();
        boolean isDaytime = true;
        if (cal != null && isSameDay(cal, now)) {
            int hour = now.get(Calendar.HOUR_OF_DAY);
            if (hour < 6 || hour >= 18) {
                isDaytime = false;
            }
        }
        return isDaytime;
    }

    public static boolean isEvening() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 18 to 23.
        return (hour >= 18);
    }

    public static boolean isMorning() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 12, so noon counts as morning.
        return (hour <= 12);
    }

    /**
     * Compared by calendar day, both ends inclusive: true when now falls on or after startTime's
     * day and on or before endTime's day. Any null gives false.
     */
    public static boolean isWithinTimeRange(Calendar now, Calendar startTime, Calendar endTime) {
        if (now == null || startTime == null || endTime == null) {
            return false;
        }

        long startDays = daysBetweenMillis(startTime.getTimeInMillis(), now.getTimeInMillis());
        long endDays = daysBetweenMillis(endTime.getTimeInMillis(), now.getTimeInMillis());

        if (startDays >= 0 && endDays <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the app's version code with 2012; a failed lookup gives false.
     */
    public static boolean isBuildBefore2012(Context context) {
        try {
            int versionCode = AppVersionHelper.getVersionCode(context);
            if (versionCode < 2012) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isLetters(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        String letters = "^[a-zA-Z]+$";
        Pattern pattern = Pattern.compile(letters);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static boolean isDigits(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        String digit = "^[0-9]+$";
        Pattern pattern = Pattern.compile(digit);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Exactly 11 digits with a leading 1; empty or null gives false.
     */
    public static boolean isMobileNumber(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return false;
        }

        String mobileNumber = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(mobileNumber);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    /**
     * Returns true once the request is sent, not when it succeeds; the result is handled later in
     * the callbacks. An empty god gives false with no request. The loading dialog is shown only
     * when the context is a CalendarBaseActivity.
     */
    public static boolean sendWishInvite(Context context, String god, String from) {
        if (TextUtils.isEmpty(god)) {
            return false;
        }

        if (context instanceof CalendarBaseActivity) {
            if (CommonUtils.isContextValid(context)) {
                ((CalendarBaseActivity) context).showLoadingDialog("正在加载...", false);
            }
        }

        WishInviteApi.inviteGod2(context, god, new Callback<Response<Objects>>() {
            @Override
            public void onResponse(Call<Response<Objects>> call, Response<Objects> response) {
                // The callback can arrive after the screen is gone, so nothing is touched when the
                // context is no longer valid.
                if (!CommonUtils.isContextValid(context)) {
                    return;
                }

                if (context instanceof CalendarBaseActivity) {
                    ((CalendarBaseActivity) context).dismissLoadingDialog();
                }

                // Code 200 opens the bless screen for the god id and posts BlessRefreshEvent so
                // that listening screens reload; code 101 shows the offline tip; any other result
                // shows the failure toast only for an activity context.
                if (response != null && response.getCode() == 200) {
                    NewBlessActivity.Companion.startActivity(context, SafeParser.parseIntegerBoxed(god), from);
                    EventBus.getDefault().post(new BlessRefreshEvent());
                } else if (response != null && response.getCode() == 101) {
                    ToastUtils.showResource(R.string.wish_offline_net_tip);
                } else {
                    if (context instanceof CalendarBaseActivity) {
                        ToastUtils.showResource(R.string.wish_invite_god_failed);
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<Objects>> call, Throwable t) {
                if (!CommonUtils.isContextValid(context)) {
                    return;
                }

                if (context instanceof CalendarBaseActivity) {
                    ((CalendarBaseActivity) context).dismissLoadingDialog();
                    ToastUtils.showResource(R.string.wish_invite_god_failed);
                }
            }
        });
        return true;
    }

    /**
     * Compares year, month and day in each calendar's own time zone; a null argument gives false.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1 != null
                && cal2 != null
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Both instants are read in the default time zone; seconds and milliseconds are ignored.
     */
    public static boolean isSameMinuteMillis(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        return isSameMinute(c1, c2);
    }

    /**
     * Same as isSameDay plus hour and minute; a null argument gives false.
     */
    public static boolean isSameMinute(Calendar cal1, Calendar cal2) {
        return cal1 != null
                && cal2 != null
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
                && cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY)
                && cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE);
    }

    /**
     * Year and month only, in the default time zone.
     */
    public static boolean isSameMonthMillis(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        return isSameMonth(c1, c2);
    }

    /**
     * A null argument gives false.
     */
    public static boolean isSameYear(Calendar cal1, Calendar cal2) {
        return cal1 != null
                && cal2 != null
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    public static boolean isSameYearMillis(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        return isSameYear(c1, c2);
    }

    /**
     * A null argument gives false.
     */
    public static boolean isSameMonth(Calendar cal1, Calendar cal2) {
        return cal1 != null
                && cal2 != null
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
    }

    /**
     * Accepts "year-month-day" with a 1-based month, e.g. "2099-12-31", and returns local midnight
     * of that day. The day is only checked against 1..31, so the lenient Calendar rolls a day past
     * the month end into the next month. Wrong part counts, non-numbers and years outside
     * MIN_YEAR..MAX_YEAR give null.
     */
    public static Calendar parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        try {
            String[] split = date.split("-");
            if (split.length == 3) {
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                if (month <= 0 || month > 12 || year > MAX_YEAR || year < MIN_YEAR || day > 31 || day < 1) {
                    return null;
                }

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Opens a fixed help page address through CommonUtils.openUrl.
     */
    public static void openHelpPage(Context context) {
        String url = "http://r.shortlink.example/wb/bb94dc80b997246beb1ab0a3d7bf71a3.html";
        CommonUtils.openUrl(context, url);
    }

    /**
     * True only when every character is whitespace; empty or null gives false.
     */
    public static boolean isWhitespaceOnly(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        String whitespace = "^\\s+$";
        Pattern pattern = Pattern.compile(whitespace);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Appends key to a fixed deep-link URI and starts it; when no app handles the URI the
     * exception is caught and false is returned.
     */
    public static boolean openQqQrCode(Context context, String key) {
        if (TextUtils.isEmpty(key)) return false;

        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when every character equals the first; a single character gives true, empty or null
     * gives false.
     */
    public static boolean isAllSameChar(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        if (input.length() == 1) {
            return true;
        }

        char lastChar = input.charAt(0);
        for (int i = 1; i < input.length(); i++) {
            if (lastChar != input.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The pattern is anchored at both ends, so find here accepts the same strings as matches: 11
     * digits starting with 1.
     */
    public static boolean matchesMobilePattern(String str) {
        if (TextUtils.isEmpty(str)) return false;
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^1\\d{10}$"); // 验证手机号
        m = p.matcher(str);
        b = m.find();
        return b;
    }

    /**
     * WEEK_OF_YEAR repeats every year, so instants more than seven days apart are rejected first;
     * otherwise their Monday-first week numbers are compared in the default time zone.
     */
    public static boolean isSameWeek(long t1, long t2) {
        if (Math.abs(t1 - t2) > ONE_WEEK_MILLIS) {
            return false;
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeZone(TimeZone.getDefault());
        cal1.setFirstDayOfWeek(Calendar.MONDAY);
        cal1.setTimeInMillis(t1); // 指定日期
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeZone(TimeZone.getDefault());
        cal2.setFirstDayOfWeek(Calendar.MONDAY);
        cal2.setTimeInMillis(t2); // 指定日期
        return cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * The string is read as whole seconds since the epoch and multiplied by 1000; empty or
     * non-numeric input gives null.
     */
    public static Calendar parseTimestampSeconds(String timestampSeconds) {
        if (TextUtils.isEmpty(timestampSeconds)) {
            return null;
        }

        try {
            long millis = Long.parseLong(timestampSeconds) * 1000L;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(millis);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Calendar-day comparison of two instants in the default time zone.
     */
    public static boolean isSameDayMillis(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        return isSameDay(c1, c2);
    }

    /**
     * Each non-empty key is put as a typed extra matching its value's runtime type; null values
     * and unlisted types are skipped. Bundle is checked before Parcelable and String and the boxed
     * numbers before Serializable, because each of them also implements the later interface and
     * would otherwise take the wrong putExtra overload.
     */
    public static boolean startActivity(@NonNull Context context, @NonNull Class<?> cls,
                                        HashMap<String, Object> map) {
        if (context == null || cls == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the call work from a non-activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    Object value = entry.getValue();
                    if (value instanceof Bundle) {
                        intent.putExtra(key, (Bundle) value);
                    } else if (value instanceof Character) {
                        intent.putExtra(key, ((Character) value).charValue());
                    } else if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    } else if (value instanceof Short) {
                        intent.putExtra(key, ((Short) value).shortValue());
                    } else if (value instanceof Integer) {
                        intent.putExtra(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        intent.putExtra(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        intent.putExtra(key, ((Float) value).floatValue());
                    } else if (value instanceof Double) {
                        intent.putExtra(key, ((Double) value).doubleValue());
                    } else if (value instanceof Byte) {
                        intent.putExtra(key, ((Byte) value).byteValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Parcelable) {
                        intent.putExtra(key, (Parcelable) value);
                    } else if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    }
                }
            }
            // Any failure while starting, such as an activity not found, is caught and gives
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts cls with no extras; returns false on null arguments or when starting throws.
     */
    public static boolean startActivity(Context context, Class<?> cls) {
        if (context == null || cls == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Lets the system pick a handler for the URI; false when none starts.
     */
    public static boolean startActivity(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null context or empty string gives false without parsing.
     */
    public static boolean startActivity(Context context, String uriString) {
        return context != null && !TextUtils.isEmpty(uriString)
                && startActivity(context, Uri.parse(uriString));
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public static boolean startActivity(Context context, Class<?> cls, Bundle bundle) {
        if (context == null || cls == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Same packing as toDateInt, but month is used as given, so callers pass a 1-based month to
     * get matching values.
     */
    public static int buildDateInt(int year, int month, int day) {
        return 100000000 + year * 10000
                + month * 100
                + day;
    }

    /**
     * A true flag makes the leading digit 2 instead of 1, so the two kinds of date never share a
     * value.
     */
    public static int buildDateIntWithType(int year, int month, int day, boolean isLunar) {
        return (isLunar ? 200000000 : 100000000) + year * 10000
                + month * 100
                + day;
    }

    // column is the 0-based position in a week row that starts on weekStartDay
    public static boolean isSaturdayColumn(int column, int weekStartDay) {
        // Monday-start rows put Saturday in column 5 and Saturday-start rows in column 0; any
        // other week start gives false.
        return (weekStartDay == CalendarUtils.WEEK_START_SUNDAY && column == 6)
                || (weekStartDay == CalendarUtils.WEEK_START_MONDAY && column == 5)
                || (weekStartDay == Calendar.SATURDAY && column == 0);
    }

    // column is the 0-based position in a week row that starts on weekStartDay
    public static boolean isSundayColumn(int column, int weekStartDay) {
        // Sunday is column 0, 6 or 1 for Sunday, Monday and Saturday starts; any other week start
        // gives false.
        return (weekStartDay == CalendarUtils.WEEK_START_SUNDAY && column == 0)
                || (weekStartDay == CalendarUtils.WEEK_START_MONDAY && column == 6)
                || (weekStartDay == Calendar.SATURDAY && column == 1);
    }
}
