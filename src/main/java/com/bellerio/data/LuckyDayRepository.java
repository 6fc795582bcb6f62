/*
 * Finds favourable days for an activity, either from a remote inquiry or by scanning local almanac
 * data one day at a time. Both paths first map the activity keyword through activityAliasMap to
 * the term used for searching, and fall back to the keyword itself. fetchAdvancedLuckyDays posts
 * its outcome on the EventBus, and buildLuckyDayList turns the returned days into LuckyDayInquiry
 * items. searchLuckyDays walks a date range and tests each day's yi or ji text. Both builders mark
 * days already saved for the activity in the lucky-day database, flag the first item and record
 * the total count, while the static dayDetailCache saves repeated almanac queries.
 */
package com.bellerio.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bellerio.model.LuckDayList;
import com.bellerio.R;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.bellerio.http.entity.AdvancedInquiryEntity;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.huang.HuangLiUtils;
import com.bellerio.luckyday.LuckyDayDBBean;
import com.bellerio.luckyday.LuckyDayDbHelper;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.ListUtils;
import com.hs.calendar.view.AlertTimePicker;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Data helper for lucky day features.
 * Covers API fetching, building results from the API, the day detail cache and the local almanac search.
 */
public class LuckyDayRepository {

    /**
     * Fixed keyword groups by theme, from yiActivities through funeralActivities. Some keywords,
     * such as 会亲友, 交易, 嫁娶, 动土, 祭祀 and 安葬, appear in more than one group.
     */
    public static final String[] yiActivities = {"安床", "会亲友", "出行", "扫舍", "入学", "理发", "习艺", "伐木", "栽种", "求医", "探病", "针灸", "移徙", "美容", "买车", "买衣服", "安装家电", "买房", "添宠物", "垂钓", "修剪花木", "游泳", "大扫除", "美甲", "捕鱼", "整手足甲", "乘船"};
    public static final String[] ceremonyActivities = {"嫁娶", "会亲友", "理发", "求医", "交易", "动土", "祭祀", "安葬"};
    public static final String[] careerActivities = {"上交提案", "应聘", "就职典礼", "赴任"};
    public static final String[] businessActivities = {"开市", "出货财", "订盟", "纳财", "立券", "交易", "置产"};
    public static final String[] marriageActivities = {"相亲", "提亲", "订亲", "领证", "婚宴", "嫁娶", "纳婿", "纳采"};
    public static final String[] constructionActivities = {"搬家", "盖屋", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "补垣", "掘井"};
    public static final String[] funeralActivities = {"祭祀", "求嗣", "开光", "祈福", "入殓", "安葬", "安香", "除服", "修坟", "行丧"};

    // search alias: activity keyword → almanac activity name used for the search
    public static HashMap<String, String> activityAliasMap = new HashMap<>();

    /**
     * Holds almanac rows keyed by huangliType * 100 + jiaziIndex, so type 3 with index 45 is
     * stored at 345. Because jiaziIndex stays below 60, no two pairs share a key. In
     * searchLuckyDays, element 0 of each array is read as the yi text and element 1 as the ji
     * text.
     */
    private static SparseArray<String[]> dayDetailCache = new SparseArray<>();

    static {
        // Several keywords share a target: 相亲 and 提亲 both search for 纳采, and 订亲, 领证 and 婚宴 all
        // search for 嫁娶. A keyword with no entry is searched as written.
        activityAliasMap.put("搬家", "入宅");
        activityAliasMap.put("相亲", "纳采");
        activityAliasMap.put("提亲", "纳采");
        activityAliasMap.put("订亲", "嫁娶");
        activityAliasMap.put("领证", "嫁娶");
        activityAliasMap.put("婚宴", "嫁娶");
        activityAliasMap.put("上交提案", "赴任");
        activityAliasMap.put("应聘", "赴任");
        activityAliasMap.put("就职典礼", "赴任");
        activityAliasMap.put("买车", "交易");
        activityAliasMap.put("买衣服", "交易");
        activityAliasMap.put("添宠物", "交易");
        activityAliasMap.put("美容", "理发");
        activityAliasMap.put("安装家电", "置产");
        activityAliasMap.put("买房", "置产");
        activityAliasMap.put("垂钓", "取渔");
        activityAliasMap.put("捕鱼", "取渔");
        activityAliasMap.put("修剪花木", "伐木");
        activityAliasMap.put("游泳", "乘船");
        activityAliasMap.put("大扫除", "扫舍");
        activityAliasMap.put("美甲", "整手足甲");
    }

    /**
     * Fetch advanced lucky days via async API; the result is posted on the EventBus.
     */
    public static void fetchAdvancedLuckyDays(Map<String, Long> dateRange, boolean isAlert, String activity) {
        // dateRange must not be null. Any of the four keys that is missing yields a null Long,
        // which is passed to the request unchanged.
        Long beginDate = dateRange.get("beginDate");
        Long endDate = dateRange.get("endDate");
        Long manSideDate = dateRange.get("manSideDate");
        Long womanSideDate = dateRange.get("womanSideDate");
        // For example, 买房 is sent as 置产, while 出行 has no alias and is sent as is.
        String searchActivity = activityAliasMap.get(activity);
        if (TextUtils.isEmpty(searchActivity)) {
            searchActivity = activity;
        }
        // The call is queued asynchronously, so this method returns before any result arrives.
        // Callers must subscribe to LuckDayList on the default EventBus, and isAlert is copied
        // unchanged into every event posted.
        ApiProvider.Companion.getApiList().fetchAdvancedLuckDayData(searchActivity, beginDate, endDate, manSideDate, womanSideDate, ApiList.Companion.getIndexUrl() + "?c=LuckyDay&m=AdvancedInquiry").enqueue(new Callback<Response<AdvancedInquiryEntity>>() {
            @Override
            public void onResponse(Call<Response<AdvancedInquiryEntity>> call, Response<AdvancedInquiryEntity> response) {
                // A response that is not successful, or that has no data, is reported with status
                // 0 and a null list.
                if (!HttpUtils.isSuccess(response) || response.getData() == null) {
                    EventBus.getDefault().post(new LuckDayList(0, null, isAlert));
                    return;
                }
                // Status 1 carries the server's list as received, which may still be empty.
                EventBus.getDefault().post(new LuckDayList(1, response.getData().getAdvancedLuckDayList(), isAlert));
            }

            @Override
            public void onFailure(Call<Response<AdvancedInquiryEntity>> call, Throwable t) {
                // Status -1 marks a transport failure, as opposed to the status 0 used for an
                // unusable response.
                EventBus.getDefault().post(new LuckDayList(-1, null, isAlert));
            }
        });
    }

    /**
     * Build lucky day list from API response.
     */
    public static List<LuckyDayInquiry> buildLuckyDayList(Context context, List<AdvancedInquiryEntity.AdvancedLuckDay> apiDays, AlertTimePicker.CalendarTypeEnum calendarType, String activity) {
        // A null context or an empty or null day list gives an empty mutable list, never null.
        List<LuckyDayInquiry> luckyDays = new ArrayList<>();
        if (context == null || ListUtils.sizeOf(apiDays) == 0) {
            return luckyDays;
        }
        // The pattern has no zero padding, so 5 March 2024 becomes 2024-3-5. A day counts as
        // collected only when the stored date key has exactly this form, because the lookup
        // compares whole strings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        // Collected days are looked up by the raw activity keyword, not by its search alias.
        Map<String, Integer> collectedDates = toCollectedMap(LuckyDayDbHelper.Companion.queryLuckyDays(context, activity));
        // A single Calendar is reused for every day. It is cloned wherever it is stored or handed
        // on, so later iterations do not overwrite earlier items.
        Calendar calendar = Calendar.getInstance();
        for (AdvancedInquiryEntity.AdvancedLuckDay day : apiDays) {
            calendar.setTimeInMillis(day.getJiDate());
            String dbDate = dateFormat.format(calendar.getTimeInMillis());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DATE);
            // Calendar.MONTH is zero-based and is passed to LunarCalendar unchanged. All three
            // indices are rendered with getYearGanZhi and formatted into one resource string.
            int yearGanzhiIndex = LunarCalendar.getSexagenaryYearIndex(year, month, dayOfMonth);
            int monthGanzhiIndex = LunarCalendar.getMonthIndex(year, month, dayOfMonth);
            int dayGanzhiIndex = LunarCalendar.getSerialDay(year, month, dayOfMonth);
            String ganzhi = LunarCalendar.getYearGanZhi(yearGanzhiIndex);
            String ganzhiMonth = LunarCalendar.getYearGanZhi(monthGanzhiIndex);
            String ganzhiDay = LunarCalendar.getYearGanZhi(dayGanzhiIndex);
            String ganzhiString = context.getResources().getString(R.string.huangli_format_lunar_extra_3, ganzhi, ganzhiMonth, ganzhiDay);
            String xingshen = HuangLiUtils.getTwelveGod(monthGanzhiIndex, dayGanzhiIndex);
            String shiershen = HuangLiUtils.getPlacementPart(monthGanzhiIndex, dayGanzhiIndex) + "日";
            String xingxiu = HuangLiUtils.getMansionOfDay((Calendar) calendar.clone());
            LuckyDayInquiry luckyDayInquiry = new LuckyDayInquiry();
            if (collectedDates.containsKey(dbDate)) {
                int id = collectedDates.get(dbDate).intValue();
                luckyDayInquiry.setIsCollected(1);
                luckyDayInquiry.setCollectDBId(id);
            }
            // Only an API level of exactly 1 is kept as 1; every other level becomes 0. This path
            // therefore never sets -1, unlike searchLuckyDays.
            if (day.getJiLevel() == 1) {
                luckyDayInquiry.setJiLevel(1);
            } else {
                luckyDayInquiry.setJiLevel(0);
            }
            Calendar tempCal = (Calendar) calendar.clone();
            luckyDayInquiry.setCalendar(tempCal);
            luckyDayInquiry.setGanzhi(ganzhiString);
            luckyDayInquiry.setXingshen(xingshen);
            luckyDayInquiry.setShiershen(shiershen);
            luckyDayInquiry.setXingxiu(xingxiu);
            // The day difference is measured from the current time and cast to int. For a day
            // already past, the difference is negative and daysAway keeps its default.
            int daysBetweenMillis = (int) CalendarUtils.daysBetweenMillis(Calendar.getInstance().getTimeInMillis(), tempCal.getTimeInMillis());
            if (daysBetweenMillis >= 0) {
                luckyDayInquiry.setDaysAway(daysBetweenMillis);
            }
            luckyDays.add(luckyDayInquiry);
        }
        // After the list is built, only the first item is marked as the start, and every item
        // stores the total. With five matches, each item gets a matchCount of 5.
        for (int i = 0; i < luckyDays.size(); i++) {
            LuckyDayInquiry day2 = luckyDays.get(i);
            if (i == 0) {
                day2.setStart(true);
            }
            day2.setMatchCount(luckyDays.size());
            luckyDays.set(i, day2);
        }
        return luckyDays;
    }

    /**
     * Search lucky days for an activity in the local almanac data.
     */
    public static List<LuckyDayInquiry> searchLuckyDays(Context context, Calendar calendarBegin, Calendar calendarEnd, String activity, boolean isYi, AlertTimePicker.CalendarTypeEnum calendarType) {
        // A null context or calendar, or an empty activity, gives an empty list.
        List<LuckyDayInquiry> luckyDays = new ArrayList<>();
        if (context == null || calendarBegin == null || calendarEnd == null || TextUtils.isEmpty(activity)) {
            return luckyDays;
        }
        // the range checks read the start values from calendarBegin and the end values from calendarEnd
        int startYear = calendarBegin.get(Calendar.YEAR);
        int endYear = calendarEnd.get(Calendar.YEAR);
        int startMonth = calendarBegin.get(Calendar.MONTH);
        int endMonth = calendarEnd.get(Calendar.MONTH);
        Calendar calendarNow = Calendar.getInstance();
        // Both years must lie in 1901 to 2099; otherwise the search returns an empty list.
        if (startYear < 1901 || startYear > 2099 || endYear < 1901 || endYear > 2099) {
            return luckyDays;
        }
        // Only whole months are compared, so a range starting earlier in the current month still
        // passes. For example, if today is mid-March, a start on 1 March is accepted but a start
        // on 28 February returns empty.
        if (startYear < calendarNow.get(Calendar.YEAR) || (startYear == calendarNow.get(Calendar.YEAR) && startMonth < calendarNow.get(Calendar.MONTH))) {
            return luckyDays;
        }
        // The end is checked the same way, so the range must reach at least the current month.
        if (endYear < calendarNow.get(Calendar.YEAR) || (endYear == calendarNow.get(Calendar.YEAR) && endMonth < calendarNow.get(Calendar.MONTH))) {
            return luckyDays;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Map<String, Integer> collectedDates = toCollectedMap(LuckyDayDbHelper.Companion.queryLuckyDays(context, activity));
        String searchActivity = activityAliasMap.get(activity);
        if (TextUtils.isEmpty(searchActivity)) {
            searchActivity = activity;
        }
        // The count includes both ends, so a begin and end on the same day gives one iteration.
        int totalDays = CalendarUtils.daysBetween(calendarBegin, calendarEnd) + 1;
        for (int i = 0; i < totalDays; i++) {
            String dbDate = dateFormat.format(calendarBegin.getTimeInMillis());
            int year = calendarBegin.get(Calendar.YEAR);
            int month = calendarBegin.get(Calendar.MONTH);
            int dayOfMonth = calendarBegin.get(Calendar.DATE);
            int yearGanzhiIndex = LunarCalendar.getSexagenaryYearIndex(year, month, dayOfMonth);
            int monthGanzhiIndex = LunarCalendar.getMonthIndex(year, month, dayOfMonth);
            int dayGanzhiIndex = LunarCalendar.getSerialDay(year, month, dayOfMonth);
            String ganzhi = LunarCalendar.getYearGanZhi(yearGanzhiIndex);
            String ganzhiMonth = LunarCalendar.getYearGanZhi(monthGanzhiIndex);
            String ganzhiDay = LunarCalendar.getYearGanZhi(dayGanzhiIndex);
            String ganzhiString = context.getResources().getString(R.string.huangli_format_lunar_extra_3, ganzhi, ganzhiMonth, ganzhiDay);
            String xingshen = HuangLiUtils.getTwelveGod(monthGanzhiIndex, dayGanzhiIndex);
            String shiershen = HuangLiUtils.getPlacementPart(monthGanzhiIndex, dayGanzhiIndex) + "日";
            String xingxiu = HuangLiUtils.getMansionOfDay((Calendar) calendarBegin.clone());
            // Gives the row of the twelve-type almanac table for this day. For example, a month
            // index of 14 and a day index of 30 give (14 - 2) % 12 = 0, then (30 - 0) % 12 = 6.
            // The jiazi index is 30 % 60 = 30, so the cache key is 630.
            int huangliType = (dayGanzhiIndex - ((monthGanzhiIndex - 2) % 12)) % 12;
            int jiaziIndex = dayGanzhiIndex % 60;
            // A cache miss falls back to a direct query for the same pair. That result is not
            // added to the cache.
            String[] huangLiDataFromCache = getCachedDayDetail(huangliType, jiaziIndex);
            if (huangLiDataFromCache == null) {
                huangLiDataFromCache = HuangliDataManager.queryHuangli(context, huangliType, jiaziIndex);
            }
            // A missing row gives a null target, and the day is then skipped by the empty-string
            // check.
            String targetStr = huangLiDataFromCache == null ? null : isYi ? huangLiDataFromCache[0] : huangLiDataFromCache[1];
            // The match is a substring test, so the search term matches anywhere inside the day's
            // activity text.
            if (!TextUtils.isEmpty(targetStr) && targetStr.contains(searchActivity)) {
                LuckyDayInquiry luckyDayInquiry = new LuckyDayInquiry();
                if (collectedDates.containsKey(dbDate)) {
                    int id = collectedDates.get(dbDate).intValue();
                    luckyDayInquiry.setIsCollected(1);
                    luckyDayInquiry.setCollectDBId(id);
                }
                // The fortune level is set only for yi searches; ji matches keep the bean's
                // default.
                if (isYi) {
                    String dayFortune = HuangLiUtils.getLuckPattern(dayGanzhiIndex);
                    int jiTimes = 0;
                    // Counts how many of positions 4 through 9 of the pattern hold the character
                    // 吉, so the pattern must be at least 10 characters long. More than 3 gives
                    // level 1, exactly 3 gives 0 and fewer gives -1; for example, 4 hits gives
                    // level 1.
                    for (int i2 = 4; i2 < 10; i2++) {
                        if ("吉".equals(String.valueOf(dayFortune.charAt(i2)))) {
                            jiTimes++;
                        }
                    }
                    if (jiTimes > 3) {
                        luckyDayInquiry.setJiLevel(1);
                    } else if (jiTimes == 3) {
                        luckyDayInquiry.setJiLevel(0);
                    } else {
                        luckyDayInquiry.setJiLevel(-1);
                    }
                }
                // A clone is stored because calendarBegin keeps moving forward on every iteration.
                Calendar tempCal = (Calendar) calendarBegin.clone();
                luckyDayInquiry.setCalendar(tempCal);
                luckyDayInquiry.setGanzhi(ganzhiString);
                luckyDayInquiry.setXingshen(xingshen);
                luckyDayInquiry.setShiershen(shiershen);
                luckyDayInquiry.setXingxiu(xingxiu);
                // Every day is measured against the single calendarNow taken at the start of the
                // search.
                int daysBetweenMillis = (int) CalendarUtils.daysBetweenMillis(calendarNow.getTimeInMillis(), tempCal.getTimeInMillis());
                if (daysBetweenMillis >= 0) {
                    luckyDayInquiry.setDaysAway(daysBetweenMillis);
                }
                luckyDays.add(luckyDayInquiry);
            }
            // The caller's calendarBegin advances on every iteration, match or not. It is left one
            // day past the end when the method returns.
            calendarBegin.add(Calendar.DATE, 1);
        }
        for (int i3 = 0; i3 < luckyDays.size(); i3++) {
            LuckyDayInquiry day = luckyDays.get(i3);
            if (i3 == 0) {
                day.setStart(true);
            }
            day.setMatchCount(luckyDays.size());
            luckyDays.set(i3, day);
        }
        return luckyDays;
    }

    /**
     * Get cached day detail string array.
     */
    public static String[] getCachedDayDetail(int huangliType, int jiaziIndex) {
        // Only upper bounds are checked, and an empty cache returns null at once, which sends
        // searchLuckyDays to a direct query.
        if (huangliType > 11 || jiaziIndex > 59 || dayDetailCache == null || dayDetailCache.size() == 0) {
            return null;
        }
        try {
            // SparseArray returns null for a key that was never put.
            return dayDetailCache.get((huangliType * 100) + jiaziIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefill day detail cache for fast lookups.
     */
    public static void prefillDayDetailCache(Context context) {
        // The cache fills only while it is empty, so a second call does nothing.
        if (dayDetailCache.size() != 0) {
            return;
        }
        // This loop runs 12 × 60 = 720 queries and fills keys from 0 up to 1159.
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 60; j++) {
                // Null rows are stored as well. getCachedDayDetail then returns null for them, so
                // the search queries those rows again.
                String[] dayDetailArray = HuangliDataManager.queryHuangli(context, i, j);
                dayDetailCache.put((i * 100) + j, dayDetailArray);
            }
        }
    }

    /**
     * Maps each stored date key to its database id. If two rows share a date key, the later row
     * overwrites the earlier one.
     */
    private static Map<String, Integer> toCollectedMap(List<LuckyDayDBBean> collectedList) {
        HashMap hashMap = new HashMap();
        for (LuckyDayDBBean luckyDayDBBean : collectedList) {
            hashMap.put(luckyDayDBBean.getDateKey(), Integer.valueOf(luckyDayDBBean.getId()));
        }
        return hashMap;
    }
}
