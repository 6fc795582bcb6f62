/*
 * Searches day by day for dates whose almanac entry contains a keyword, over one solar or lunar
 * month or a run of consecutive months. For each date it derives sexagenary year, month and day
 * indexes from LunarCalendar and turns the month and day indexes into two lookup indexes. It then
 * fetches the day's pair of tag strings from an in-memory cache filled by initDayTagCache or, on a
 * miss, from HuangliDataManager. Matches come back as LuckyDayInquiry objects carrying the date,
 * its ganzhi text, auspicious hours, lunar mansion and distance from today.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.R;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.view.AlertTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按宜忌关键词查询日子
 */
public class LuckyDayCalculator {

    // 宜忌查询关键词分组
    public static final String[] almanacTagsA = {"嫁娶", "会亲友", "理发", "求医", "交易", "动土", "祭祀", "安葬"};

    public static final String[] almanacTagsB = {"嫁娶", "纳采", "纳婿", "安床", "会亲友", "出行", "扫舍", "入学",
            "理发", "习艺", "伐木", "栽种", "求医", "探病", "针灸", "移徙"};

    public static final String[] almanacTagsC = {"开市", "出货财", "赴任", "订盟", "纳财", "立券", "交易", "置产"};

    public static final String[] almanacTagsD = {"搬家", "盖屋", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "补垣", "掘井"};

    public static final String[] almanacTagsE = {"祭祀", "求嗣", "开光", "祈福", "入殓", "安葬", "安香", "除服", "修坟", "行丧"};

    /**
     * Keyed by branchIndex * 100 + serialDay; because serialDay stays below 60 the keys never
     * collide, e.g. branch 3 and day 45 give 345.
     */
    private static SparseArray<String[]> dayTagCache = new SparseArray<>();

    public static String[] getCachedDayTags(int branchIndex, int serialDay) {
        // Indexes above the table size get null, as does an empty cache, so callers fall back to a
        // direct query.
        if (branchIndex > 11 || serialDay > 59) {
            return null;
        }
        if (dayTagCache == null || dayTagCache.size() == 0) {
            return null;
        }
        String[] result = null;
        try {
            int index = branchIndex * 100 + serialDay;
            result = dayTagCache.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从指定日期起，逐月查询
     *
     * @param dateTimeStart 从此日起
     * @param months        算几个月
     * @param keyword       查询关键词
     * @param wantWhat      想要什么宜
     */
    public static List<LuckyDayInquiry> findLuckyDaysInMonths(Context context, Calendar dateTimeStart,
                                                              int months, String keyword, boolean wantWhat, AlertTimePicker.CalendarTypeEnum calendarType) {
        List<LuckyDayInquiry> result = new ArrayList<LuckyDayInquiry>();
        if (dateTimeStart == null) {
            return result;
        }

        // Each month is searched on a clone because findLuckyDaysInMonth moves its calendar; the
        // caller's dateTimeStart is then advanced itself, so three months from 15 March search
        // March to May and leave it at 15 June.
        for (int i = 0; i < months; i++) {
            List<LuckyDayInquiry> list = findLuckyDaysInMonth(context, (Calendar) dateTimeStart.clone(), keyword, wantWhat, calendarType);
            if (list != null && list.size() != 0) {
                result.addAll(list);
            }
            dateTimeStart.add(Calendar.MONTH, 1);
        }

        return result;
    }


    /**
     * 查询一个月内宜忌包含关键词的日子
     */
    public static List<LuckyDayInquiry> findLuckyDaysInMonth(Context context, Calendar dateTimeStart,
                                                             String keyword, boolean wantWhat, AlertTimePicker.CalendarTypeEnum calendarType) {
        if (context == null || dateTimeStart == null || TextUtils.isEmpty(keyword)) {
            return null;
        }
        int yearStart = dateTimeStart.get(Calendar.YEAR);
        int monthStart = dateTimeStart.get(Calendar.MONTH);
        int dayStart = dateTimeStart.get(Calendar.DAY_OF_MONTH);
        final Calendar cNow = Calendar.getInstance();

        // Rejects years outside 1901 to 2099 and any month before the current one; the current
        // month itself is allowed, so its days already past are still scanned.
        if (yearStart < 1901 || yearStart > 2099) {
            return null;
        }

        if (yearStart < cNow.get(Calendar.YEAR)
                || (yearStart == cNow.get(Calendar.YEAR) && monthStart < cNow.get(Calendar.MONTH))) {
            return null;
        }

        List<LuckyDayInquiry> result = new ArrayList<LuckyDayInquiry>();

        int days = 0;
        // A solar search covers the whole calendar month from day 1, whatever day the start date
        // carries.
        if (calendarType == AlertTimePicker.CalendarTypeEnum.SOLAR) {
            days = LunarCalendar.getSolarMonthDays(yearStart, monthStart);
            dateTimeStart.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // For a lunar search the start date is mapped to its lunar month and the scan restarts
            // on the solar date of that month's first day; b[3] equal to 1 selects the leap month
            // both for that conversion and for the day count.
            int[] b = LunarCalendar.solarToLunar(yearStart, monthStart, dayStart);
            dateTimeStart = LunarCalendar.lunarToSolar(b[0], b[1], 1, b[3] == 1);
            if (b[3] == 1) {
                days = LunarCalendar.getLeapMonthDays(b[0]);
            } else {
                days = LunarCalendar.getLunarMonthDays(b[0], b[1]);
            }
        }

        for (int i = 0; i < days; i++) {
            int year = dateTimeStart.get(Calendar.YEAR);
            int month = dateTimeStart.get(Calendar.MONTH);
            int day = dateTimeStart.get(Calendar.DAY_OF_MONTH);
            int yearSexagenaryIndex = LunarCalendar.getSexagenaryYearIndex(year, month, day);
            int monthSexagenaryIndex = LunarCalendar.getMonthIndex(year, month, day);
            int daySerialNumberOfYear = LunarCalendar.getSerialDay(year, month, day);

            // 获取农历日期
            int lunarDateTime[] = LunarCalendar.solarToLunar(year, month, day);

            String monthStr = LunarCalendar.getYearGanZhi(monthSexagenaryIndex);// 月份干支
            String yearStr = LunarCalendar.getYearGanZhi(yearSexagenaryIndex);// 年份干支
            String zodiacStr = LunarCalendar.getZodiacAnimal(lunarDateTime[0]);// 生肖
            String dayStr = LunarCalendar.getYearGanZhi(daySerialNumberOfYear);

            String ganzhiStr = context.getResources().getString(R.string.huangli_format_lunar_extra_3, yearStr,
                    zodiacStr, monthStr, dayStr, zodiacStr);

            String ganzhiHuangDao = HuangLiUtils.getFullAlmanacHour(monthSexagenaryIndex, daySerialNumberOfYear);
            String mansion = HuangLiUtils.getMansionOfDay((Calendar) dateTimeStart.clone());

            if (!TextUtils.isEmpty(ganzhiHuangDao)) {
                ganzhiHuangDao = ganzhiHuangDao.replace("\n", "");
            }

            // 由日序与月序算出宜忌表的两个索引
            int branchIndex = ((daySerialNumberOfYear - ((monthSexagenaryIndex - 2) % 12)) % 12);
            int serialDay = (daySerialNumberOfYear) % 60;

            String[] tags = getCachedDayTags(branchIndex, serialDay);
            if (tags == null) {
                // A cache miss, including any lookup before initDayTagCache has run, queries
                // HuangliDataManager directly.
                tags = HuangliDataManager.queryHuangli(context, branchIndex, serialDay);
            }
            String yiJi = null;
            if (tags != null) {
                // wantWhat picks the first tag string when true and the second otherwise.
                if (wantWhat) {
                    yiJi = tags[0];
                } else {
                    yiJi = tags[1];
                }
            }

            /*
             * 是否包含关键词
             */
            if (!TextUtils.isEmpty(yiJi) && yiJi.contains(keyword)) {
                LuckyDayInquiry info = new LuckyDayInquiry();
                Calendar dt = (Calendar) dateTimeStart.clone();
                info.setCalendar(dt);
                info.setGanzhi(ganzhiStr);
                info.setHuangdao(ganzhiHuangDao);
                info.setXingxiu(mansion);

                int diff = (int) CalendarUtils.diffDays(cNow.getTimeInMillis(), dt.getTimeInMillis());
                // Days before today give a negative difference and keep whatever daysAway a new
                // LuckyDayInquiry starts with.
                if (diff >= 0) {
                    info.setDaysAway(diff);
                }

                result.add(info);
            }

            // Adding to DAY_OF_MONTH rolls across month and year ends, so a lunar month spanning
            // two solar months is walked in order.
            dateTimeStart.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 标记第一个匹配日并记录匹配总数
        for (int i = 0; i < result.size(); i++) {
            LuckyDayInquiry info = result.get(i);
            if (i == 0) {
                info.setStart(true);
            }
            info.setMatchCount(result.size());
            result.set(i, info);
        }

        return result;
    }

    public static void initDayTagCache(Context context) {
        // Runs only while the cache is empty; filling it issues 12 × 60 = 720 queries.
        if (dayTagCache.size() != 0) {
            return;
        }
        for (int branchIndex = 0; branchIndex < 12; branchIndex++) {
            for (int daySerial = 0; daySerial < 60; daySerial++) {
                int index = branchIndex * 100 + daySerial;
                String[] tags = HuangliDataManager.queryHuangli(context, branchIndex, daySerial);
                dayTagCache.put(index, tags);
            }
        }
    }
}
