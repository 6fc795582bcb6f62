/*
 * Converts Gregorian dates to and from the Chinese lunar calendar, and computes the 24 solar terms
 * and the sexagenary year names. solarToLunar starts at the lunar new year of 1900-01-31 and
 * subtracts lunar year and month lengths until the remaining day count is used up; lunarToSolar
 * adds the same lengths back. Those lengths come from getLunarYearDays, getLunarMonthDays,
 * getLeapMonth and getLeapMonthDays, which read bit fields of LunarConverter's per-year info
 * table. A lunar date travels as an int array of year, 1-based month, day and leap flag, which the
 * format methods turn into Chinese text. Gregorian months are 0-based throughout, as in
 * java.util.Calendar.
 */
package com.hs.calendar.lunar;

import com.hs.calendar.bean.FestivalSolarTermItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class LunarCalendar
{
    /**
     * Non-leap Gregorian month lengths indexed by 0-based month; getSolarMonthDays replaces
     * February's entry with the leap-year rule.
     */
    private static final int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private static final String[] heavenlyStems = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};

    private static final String[] earthlyBranches = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    private static final String[] zodiacAnimals = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    private static final String[] solarTermNames = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    /**
     * Parallel to solarTermNames: 立春 gets 1001 through 冬至 at 1022, and the two January terms get
     * 1023 and 1024, so isSolarTermIdInRange covers exactly these values.
     */
    private static final int[] solarTermIds = {1023, 1024, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 1018, 1019, 1020, 1021, 1022};

    /**
     * Parallel to solarTermNames; index 0 is zero, so the base moment in the formula below is the
     * moment of term 0.
     */
    private static final int[] solarTermOffsets = {0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758};

    /**
     * Index 0 is used whenever the day is a multiple of ten that is not 10, 20 or 30.
     */
    private static final String[] chineseDigits = {"日", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * The entry at index 4 is reached only for days 40 to 49, since the tens index is taken modulo
     * 5.
     */
    private static final String[] dayPrefixes = {"初", "十", "廿", "卅", "□"};

    private static final String[] dayTens = {"初", "十", "二十", "三十", "四十"};

    private static final String[] lunarMonthNames = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /**
     * Prefix chosen by the tens digit plus the units digit, e.g. 21 gives 廿一 and 5 gives 初五; 10,
     * 20 and 30 are special-cased because the general rule would put the index-0 digit after the
     * prefix.
     */
    public static String toChineseDay(int paramInt)
    {
        if (paramInt < 0)
            return "";
        return 10 == paramInt ? "初十" : 20 == paramInt ? "二十" : 30 == paramInt ? "三十" : dayPrefixes[((int) Math.floor(paramInt / 10.0D) % 5)] + chineseDigits[(paramInt % 10)];
    }

    public static long getShanghaiMillis(int year, int month, int day)
    {
        return getShanghaiMillisWithTime(year, month, day, 0, 0, 0);
    }

    public static long getShanghaiMillisWithTime(int year, int month, int day, int hour, int minute, int second)
    {
        GregorianCalendar shanghaiCalendar = new GregorianCalendar();
        shanghaiCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        shanghaiCalendar.set(year, month, day, hour, minute, second);
        // Field 14 is Calendar.MILLISECOND; set(year, month, ...) leaves it at the current time's
        // value, so it is cleared to make the result repeatable.
        shanghaiCalendar.set(14, 0);
        return shanghaiCalendar.getTimeInMillis();
    }

    private static long getUtcMillis(int year, int month, int day)
    {
        return getUtcMillisWithTime(year, month, day, 0, 0, 0);
    }

    /**
     * Same as the Shanghai variant but in UTC, so that subtracting two results gives whole
     * multiples of a day with no daylight-saving shift.
     */
    private static long getUtcMillisWithTime(int year, int month, int day, int hour, int minute, int second)
    {
        GregorianCalendar shanghaiCalendar = new GregorianCalendar();
        shanghaiCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        shanghaiCalendar.set(year, month, day, hour, minute, second);
        shanghaiCalendar.set(14, 0);
        return shanghaiCalendar.getTimeInMillis();
    }

    public static String formatLunarDate(int year, int month, int day)
    {
        return formatLunarDateString(solarToLunar(year, month, day));
    }

    /**
     * Returns {lunar year, lunar month 1..12, day 1..30, 1 if in the leap month else 0}; month is
     * 0-based Gregorian. Example: (1900, 0, 31) gives a zero day difference, neither loop runs,
     * and the result is {1900, 1, 1, 0}.
     */
    public static int[] solarToLunar(int year, int month, int day)
    {
        int[] result = new int[4];
        long currentDate = getUtcMillis(year, month, day);
        // Rounding absorbs any non-whole-day difference, such as dates before 1970.
        int daysDiff = (int) Math.round((currentDate - getUtcMillis(1900, 0, 31)) / 86400000.0D);
        int tmp = 0;

        int i;
        // Subtracts whole lunar years until the count is zero or negative; the loop increments i
        // once more after the last subtraction.
        for (i = 1900; i < 2100 && daysDiff > 0; i++)
        {
            tmp = getLunarYearDays(i);
            daysDiff -= tmp;
        }

        // Overshot: add the last year back and step back to the year that contains the date.
        if (daysDiff < 0)
        {
            daysDiff += tmp;
            i--;
        }

        result[0] = i;

        int leap = LunarCalendar.getLeapMonth(i);
        boolean tmpBool = false;
        int j;
        // tmpBool marks that the leap month is being consumed: on reaching month leap+1 the first
        // time, j is pulled back to leap and the leap month's length is used; the flag stays set
        // through the next regular month and clears once month leap+1 has been subtracted.
        for (j = 1; (j < 13) && (daysDiff > 0); j++)
        {
            if ((leap > 0) && (j == leap + 1) && (!tmpBool))
            {
                j--;
                tmpBool = true;
                tmp = LunarCalendar.getLeapMonthDays(result[0]);
            }
            else
            {
                tmp = LunarCalendar.getLunarMonthDays(result[0], j);
            }

            daysDiff -= tmp;
            if ((tmpBool) && (j == leap + 1))
            {
                tmpBool = false;
            }
        }

        // Exactly at a month boundary next to the leap month: if the leap month was just used up,
        // the date is day 1 of month leap+1 (not leap); otherwise regular month leap was just used
        // up, so the date is day 1 of the leap month.
        if ((daysDiff == 0) && (leap > 0) && (j == leap + 1))
        {
            if (tmpBool)
            {
                tmpBool = false;
            }
            else
            {
                tmpBool = true;
                j--;
            }
        }

        // Overshot within a month: restore that month's length and step back to it.
        if (daysDiff < 0)
        {
            daysDiff += tmp;
            j--;
        }

        result[1] = j;
        // A remaining count of 0 means the first day of the month, hence +1.
        result[2] = (daysDiff + 1);
        result[3] = (tmpBool ? 1 : 0);
        return result;
    }

    public static String formatLunarDateText(Calendar calendar, Boolean showYear)
    {
        if (calendar == null)
        {
            return "";
        }

        String ret = "";
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int[] lunar = solarToLunar(year, month, day);
        // Calls solarToLunar a second time inside getSexagenaryYearIndex so the stem-branch name
        // follows the lunar year, not the Gregorian one; showYear is unboxed, so a null Boolean
        // throws.
        int sexagenaryYear = getSexagenaryYearIndex(year, month, day);
        String yearText = getYearGanZhi(sexagenaryYear);

        if (showYear)
        {
            ret += yearText + "年";
        }

        ret += LunarCalendar.formatLunarDateString(lunar);
        return ret;
    }

    /**
     * month is 1-based lunar; isLeap asks for the leap month that follows month. The result is in
     * the default time zone at midnight.
     */
    public static Calendar lunarToSolar(int year, int month, int day, boolean isLeap)
    {
        int offset = 0;

        for (int x = 1900; x < year; x++)
        {
            offset += LunarCalendar.getLunarYearDays(x);
        }

        int leap = LunarCalendar.getLeapMonth(year);
        int x;
        // Adds every regular month before month, and after month leap also adds the leap month
        // that comes right after it.
        for (x = 1; x < month; x++)
        {
            if (x == leap)
            {
                offset += LunarCalendar.getLeapMonthDays(year);
            }
            offset += LunarCalendar.getLunarMonthDays(year, x);
        }

        // The leap twin of month comes after regular month, so its length (x equals month here) is
        // skipped as well.
        if (isLeap)
        {
            offset += LunarCalendar.getLunarMonthDays(year, x);
        }
        offset += day - 1;
        Calendar cal = Calendar.getInstance();
        // Anchored on 1900-01-31, the day solarToLunar treats as lunar 1900-1-1, so the offset is
        // in days from that lunar new year.
        cal.set(1900, 0, 31, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, offset);
        return cal;
    }

    public static String formatLunarTen(int day)
    {
        if (day < 0)
            return "";
        // Like toChineseDay but spells the tens as words: 15 gives 十五, 21 gives 二十一.
        return 10 == day ? "初十" : 20 == day ? "二十" : 30 == day ? "三十" : dayTens[((int) Math.floor(day / 10.0D) % 5)] + chineseDigits[(day % 10)];
    }

    public static String formatLunarMonth(int month, boolean leap)
    {
        if (month < 1)
        {
            return "";
        }
        // Months above 12 wrap, e.g. 13 gives the same name as 1.
        return (leap ? "闰" : "") + lunarMonthNames[((month - 1) % 12)] + "月";
    }

    public static List<FestivalSolarTermItem> getSolarTerms(int year)
    {
        return buildSolarTerms(year, 24);
    }

    public static String getHeavenlyStem(int start)
    {
        int count = start >= 0 ? start : 0;
        return heavenlyStems[(count % 10)];
    }

    /**
     * Walks the 12 Gregorian months, adding the two terms of each in order, and stops as soon as
     * count items are added; count 24 or more gives the whole year. Each Calendar keeps the
     * current time of day, since set(year, month, day) leaves the other fields unchanged.
     */
    public static List<FestivalSolarTermItem> buildSolarTerms(int year, int count)
    {
        List<FestivalSolarTermItem> items = new ArrayList<>();
        for (int idx = 0, c = 0; idx < 12; idx++)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, idx, getSolarTermDay(year, (idx * 2)));
            FestivalSolarTermItem item = new FestivalSolarTermItem();
            item.setCalendar(calendar);
            item.setName(solarTermNames[(idx * 2)]);
            item.setId(solarTermIds[(idx * 2)]);
            items.add(item);
            c++;
            if (c >= count)
            {
                break;
            }
            calendar = Calendar.getInstance();
            calendar.set(year, idx, getSolarTermDay(year, (idx * 2) + 1));
            item = new FestivalSolarTermItem();
            item.setCalendar(calendar);
            item.setName(solarTermNames[(idx * 2) + 1]);
            item.setId(solarTermIds[(idx * 2) + 1]);
            items.add(item);
            c++;
            if (c >= count)
            {
                break;
            }
        }
        return items;
    }

    public static String getZodiacAnimal(int year)
    {
        // Offset by 4 so that 4 maps to 鼠: 2024 gives (2020 % 12) = 4, i.e. 龙. Years below 4 are
        // treated as 4.
        int v = year < 4 ? 4 : year;
        return zodiacAnimals[((v - 4) % 12)];
    }

    public static int getSerialDay(int year, int month, int day)
    {
        // Days since 1970-01-01 UTC; adding 25567, the day count from 1900-01-01 to 1970-01-01,
        // makes it count from 1900, then a constant 10 is added.
        int time = (int) (getUtcMillisWithTime(year, month < 0 ? 0 : month, day < 1 ? 1 : day, 0, 0, 0) / 86400000L);
        int correctNum = 10;
        time += 25567 + correctNum;
        return time;
    }

    public static int getMonthIndex(int year, int month, int day)
    {
        if (month < 0)
        {
            month = 0;
        }
        if (day < 1)
        {
            day = 1;
        }
        // Index month * 2 is the first term of that Gregorian month, e.g. 小寒 for January.
        int termDay = getSolarTermDay(year, month * 2);
        // Counts months from 1900 and adds 13 on or after the month's first term, 12 before it;
        // e.g. 1900, month 0, a day on or after 小寒 gives 13.
        return (year - 1900) * 12 + month + (day >= termDay ? 13 : 12);
    }

    public static int getMonthSexagenaryIndex(int year, int month)
    {
        // Maps the year to a stage 0..4 (remainder 0 becomes stage 4) and adds half the month;
        // e.g. 2000 gives 2001 % 5 = 1, stage 0, so just (month + 1) / 2.
        int stage = (year + 1) % 5;
        stage = stage > 0 ? stage : 5;
        stage -= 1;
        return stage * 12 + (month + 1) / 2;
    }

    public static String getYearGanZhi(int sexagenaryYear)
    {
        int sexagenaryYear1 = sexagenaryYear >= 0 ? sexagenaryYear : 0;
        // Both arrays are indexed by the same number, e.g. 36 gives 庚 (36 % 10 = 6) and 子 (36 % 12
        // = 0).
        return heavenlyStems[(sexagenaryYear1 % 10)] + earthlyBranches[(sexagenaryYear1 % 12)];
    }

    public static int getLunarYearDays(int year)
    {
        year = clampYear(year);
        // 348 is twelve 29-day months; each set bit from 0x8000 down to 0x10 (twelve bits) adds a
        // day for a 30-day month, matching the bit getLunarMonthDays tests.
        int sum = 348;

        for (int i = 32768; i > 8; i >>= 1)
        {
            sum += ((LunarConverter.getLunarInfoTable()[(year - 1900)] & i) > 0 ? 1 : 0);
        }

        return sum + getLeapMonthDays(year);
    }

    public static int daysBetween(Calendar calStartDate, Calendar calEndDate)
    {
        long time1 = calStartDate.getTimeInMillis();
        long time2 = calEndDate.getTimeInMillis();
        // Integer division drops partial days and truncates toward zero, so the result is negative
        // when the end is before the start.
        long between_days = (time2 - time1) / (86400000L);
        return (int) between_days;
    }

    public static int getSexagenaryYearIndex(int year, int month, int day)
    {
        month = month < 0 ? 0 : month;
        day = day < 1 ? 1 : day;
        int[] lunar = solarToLunar(year, month, day);
        if (lunar != null)
        {
            year = lunar[0];
        }
        // The lunar year 1900 maps to 36 (庚子 in getYearGanZhi); e.g. lunar 2024 gives 160, i.e.
        // 甲辰.
        year -= 1900;
        return 36 + year;
    }

    public static int getLunarMonthDays(int year, int month)
    {
        year = clampYear(year);
        // Month 1 tests bit 0x8000 and month 12 tests 0x10; a set bit means 30 days.
        return (LunarConverter.getLunarInfoTable()[(year - 1900)] & 65536 >> month) > 0 ? 30 : 29;
    }

    public static int getSolarMonthDays(int year, int month)
    {
        if (1 == month)
        {
            return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
        }
        else
        {
            int m = month < 0 ? 0 : month;
            return monthDays[(m % LunarCalendar.monthDays.length)];
        }
    }

    public static int getLeapMonthDays(int year)
    {
        year = clampYear(year);
        if (getLeapMonth(year) > 0)
        {
            // Reads the low four bits of the entry at year - 1899, the entry after the one
            // getLeapMonth reads; 15 there gives 30 days, anything else 29.
            return (LunarConverter.getLunarInfoTable()[(year - 1899)] & 15) == 15 ? 30 : 29;
        }
        else
        {
            return 0;
        }
    }

    public static String getMonthBranch(int month)
    {
        int v = month < 0 ? 0 : month;
        return earthlyBranches[(v % 12)];
    }

    public static int getLeapMonth(int lunarYear)
    {
        lunarYear = clampYear(lunarYear);
        // The low four bits hold the leap month number; 15, like 0, means no leap month.
        int mon = LunarConverter.getLunarInfoTable()[(lunarYear - 1900)] & 15;
        return mon == 15 ? 0 : mon;
    }

    /**
     * Returns "" for null, arrays shorter than four, or month below 1; otherwise prefixes 闰 when
     * the leap flag is 1.
     */
    public static String formatLunarDateString(int[] dates)
    {
        if ((dates != null) && (dates.length >= 4) && (dates[1] >= 1))
        {
            if (dates[3] == 1)
            {
                return "闰" + lunarMonthNames[((dates[1] - 1) % 12)] + "月" + toChineseDay(dates[2]);
            }
            return lunarMonthNames[((dates[1] - 1) % 12)] + "月" + toChineseDay(dates[2]);
        }
        return "";
    }

    /**
     * Starts at calendar's month but takes term dates from the year argument, keeping terms not
     * before calendar; each candidate carries the current time of day, so a term on the same day
     * as calendar may or may not be kept, depending on that time.
     */
    public static List<FestivalSolarTermItem> getUpcomingSolarTerms(int year, Calendar calendar)
    {
        final Calendar upcomingCalendar;
        if (calendar == null)
        {
            upcomingCalendar = Calendar.getInstance();
        }
        else
        {
            upcomingCalendar = calendar;
        }
        List<FestivalSolarTermItem> items = new ArrayList<FestivalSolarTermItem>();
        final int month = upcomingCalendar.get(Calendar.MONTH);
        for (int idx = month; idx < 12; idx++)
        {
            Calendar ncal = Calendar.getInstance();
            ncal.set(year, idx, getSolarTermDay(year, (idx * 2)));

            if (!ncal.before(upcomingCalendar))
            {
                FestivalSolarTermItem item = new FestivalSolarTermItem();
                item.setCalendar(ncal);
                item.setName(solarTermNames[(idx * 2)]);
                item.setId(solarTermIds[(idx * 2)]);
                items.add(item);
            }

            ncal = Calendar.getInstance();
            ncal.set(year, idx, getSolarTermDay(year, (idx * 2) + 1));

            if (!ncal.before(upcomingCalendar))
            {
                FestivalSolarTermItem item = new FestivalSolarTermItem();
                item.setCalendar(ncal);
                item.setName(solarTermNames[(idx * 2) + 1]);
                item.setId(solarTermIds[(idx * 2) + 1]);
                items.add(item);
            }
        }
        return items;
    }

    public static String formatLunarDateWithTens(int[] dates)
    {
        if ((dates != null) && (dates.length >= 4) && (dates[1] >= 1))
        {
            if (dates[3] == 1)
            {
                return "闰" + lunarMonthNames[((dates[1] - 1) % 12)] + "月" + formatLunarTen(dates[2]);
            }
            return lunarMonthNames[((dates[1] - 1) % 12)] + "月" + formatLunarTen(dates[2]);
        }
        return "";
    }

    /**
     * Shows the month name on day 1 of a lunar month, otherwise only the day, the usual label for
     * a calendar grid cell.
     */
    public static String formatLunarDayShort(int[] dates)
    {
        if ((dates != null) && (dates.length >= 4) && (dates[1] >= 1))
        {
            int month = dates[1];
            int day = dates[2];
            if (day == 1)
            {
                return lunarMonthNames[((month - 1) % 12)] + "月";
            }
            return toChineseDay(day);
        }
        return "";
    }

    public static int getSolarTermId(String name)
    {
        for (int idx = 0; idx < solarTermNames.length; idx++)
        {
            if (solarTermNames[idx].equals(name))
            {
                return solarTermIds[idx];
            }
        }
        return -1;
    }

    public static String formatLunarDateShort(int[] lunarDate)
    {
        if ((lunarDate != null) && (lunarDate.length >= 4) && (lunarDate[1] >= 1))
        {
            int month = lunarDate[1];
            int day = lunarDate[2];
            boolean leap = lunarDate[3] == 1;

            // On day 1 a leap month shows just 闰 and the month name, while a regular month also
            // gets the day text.
            if (day == 1)
            {
                if (leap)
                {
                    return "闰" + lunarMonthNames[((Math.abs(month - 1)) % 12)] + "月";
                }

                return lunarMonthNames[((Math.abs(month - 1)) % 12)] + "月" + toChineseDay(lunarDate[2]);
            }

            return toChineseDay(day);
        }
        return "";
    }

    /**
     * date is read directly at index 2, so it must be non-null with at least three entries even
     * though formatLunarYearMonth tolerates bad input.
     */
    public static String formatLunarDateFull(int[] date)
    {
        String textYearMonth = LunarCalendar.formatLunarYearMonth(date);
        String textDay = LunarCalendar.toChineseDay(date[2]);

        String textContent = textYearMonth + textDay;
        return textContent;
    }

    public static String formatLunarYearMonth(int[] dates)
    {
        if ((dates != null) && (dates.length >= 4) && (dates[1] >= 1))
        {
            int year = dates[0];
            int month = dates[1];
            boolean leap = dates[3] == 1;

            if (leap)
            {
                // The year is written in Arabic digits, e.g. {2024, 1, 5, 0} gives 2024年农历正月.
                return year + "年农历" + "闰" + lunarMonthNames[((month - 1) % 12)] + "月";
            }

            return year + "年农历" + lunarMonthNames[((month - 1) % 12)] + "月";
        }
        return "";
    }

    public static String getSolarTermName(int id)
    {
        for (int idx = 0; idx < solarTermIds.length; ++idx)
            if (solarTermIds[idx] == id)
                return solarTermNames[idx];
        return null;
    }

    public static String getSolarTermNameOnDay(int year, int month, int day)
    {
        if (month < 0 || month >= 12)
            return "";

        // month is 0-based Gregorian; each month has two terms, at indices month * 2 and month * 2
        // + 1.
        if (getSolarTermDay(year, month * 2) == day)
            return solarTermNames[(month * 2)];

        if (getSolarTermDay(year, (month * 2) + 1) == day)
            return solarTermNames[(month * 2) + 1];

        return "";
    }

    public static boolean containsSolarTermId(int value)
    {
        for (int anInt : solarTermIds)
            if (anInt == value)
                return true;
        return false;
    }

    /**
     * index is 0..23 starting at 小寒; the day is read in UTC, and 1 is returned if neither source
     * applies.
     */
    private static int getSolarTermDay(int year, int index)
    {
        int day = 1;
        String k = "y" + year;
        // Per-year data keyed as "y" followed by the year overrides the formula when it has all 24
        // entries.
        int[] allDays = (int[]) LunarConverter.getCustomYearData().get(k);
        if (allDays != null && allDays.length == 24)
        {
            if (index >= 0 && index <= allDays.length)
                day = allDays[index];
        }
        else if (index >= 0 && index <= solarTermOffsets.length)
        {
            // Base moment is term 0 of 1900; each later year adds one tropical year.
            long base = getUtcMillisWithTime(1900, 0, 6, 2, 5, 0);
            // tropical year length in milliseconds, plus the term's offset in minutes
            long startMillis = (long) ((year - 1900) * 3.15569259747E10 + solarTermOffsets[index] * 60000L) + base;
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(startMillis);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return day;
    }

    /**
     * The moment of solar term index (0 is 小寒) of the year, from the same tropical-year formula.
     */
    public static long getSolarTermMillis(int year, int index)
    {
        long base = getUtcMillisWithTime(1900, 0, 6, 2, 5, 0);
        // No range check: index must be 0..23 or the array access throws.
        return (long) ((year - 1900) * 3.15569259747E10 + solarTermOffsets[index] * 60000L) + base;
    }

    public static int getSolarTermIndex(String name)
    {
        for (int idx = 0; idx < solarTermNames.length; idx++)
        {
            if (solarTermNames[idx].equals(name))
            {
                return idx;
            }
        }
        return -1;
    }

    public static boolean isSolarTermIdInRange(int solarTermId)
    {
        return solarTermId >= 1001 && solarTermId <= 1024;
    }

    /**
     * Limits years to 1900..2099 so that year - 1900 stays a valid index into the per-year info
     * table.
     */
    private static int clampYear(int year)
    {
        if (year < 1900)
        {
            return 1900;
        }
        else if (year > 2099)
        {
            return 2099;
        }

        return year;
    }
}
