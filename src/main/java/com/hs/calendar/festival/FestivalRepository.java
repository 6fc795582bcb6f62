/*
 * Answers which festivals fall on a given day. getFestivalDay works from an in-memory cache:
 * stored festival rows are grouped by month and day into FestivalDay buckets, each keeping at most
 * a primary and a secondary by priority. Buckets whose primary has dateType 1 go to fixedDays,
 * which is looked up by lunar month and day, and the rest go to variableDays, looked up by solar
 * month and day. Festivals computed from the calendar (the second Sunday of May, the third Sunday
 * of June, the last day of lunar month 12, and the day before a particular April date) are added
 * to the result. getFestivalsOnDate queries the database directly and keeps every match.
 * preloadFestivals, replaceFestivals and updateFestivalData write rows and then rebuild the cache.
 */
package com.hs.calendar.festival;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.R;
import com.hs.calendar.activity.AllFestivalsActivity;
import com.hs.calendar.activity.TwentyFourSTActivity;
import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.EmptySingleObserver;
import com.hs.calendar.database.dao.FestivalDao;
import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.http.entity.base.OldVerData;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.prefs.DataVersionPrefs;
import com.rj.util.GsonUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FestivalRepository {

    /**
     * Category ids accepted by openFestivalList.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_FESTIVAL = 2;
    public static final int TYPE_SOLAR_TERM = 3;
    public static final int MAX_FESTIVALS_PER_DAY = 20;

    /**
     * 放农历日期的节日，键由农历月日组成
     */
    private static SparseArray<FestivalDay> fixedDays = new SparseArray<>();

    /**
     * 放公历日期的节日，键由公历月日组成
     */
    private static SparseArray<FestivalDay> variableDays = new SparseArray<>();

    /**
     * Guards fixedDays and variableDays; every read copies a bucket and every write happens while
     * holding this lock.
     */
    private static final Object cacheLock = new Object();

    /**
     * Names keyed by year*10000+month*100+day, filled once from the raw plumrain resource.
     */
    private static SparseArray<String> festivalNames = new SparseArray<>();

    /**
     * Guards festivalNames during loading and lookup.
     */
    private static final Object nameLock = new Object();

    /**
     * Holds the two highest-priority festivals seen for one date; any lower ones passed to add are
     * dropped.
     */
    public static class FestivalDay {
        public FestivalEntity primary;
        public FestivalEntity secondary;

        /**
         * Mutates in place, which is why cached buckets are only ever filtered through copies.
         */
        public void filterByYear(int year) {
            if (primary != null && !primary.isValid(year))
                primary = null;
            if (secondary != null && !secondary.isValid(year))
                secondary = null;
        }

        /**
         * Only primary counts, so a day whose primary was filtered out reads as empty even if its
         * secondary survived.
         */
        public boolean isEmpty() {
            return primary == null;
        }

        public boolean hasFixedPrimary() {
            // dateType 1 is the type that getFestivalDay pairs with lunar month and day, and this
            // test decides which cache a bucket goes into.
            return primary != null && primary.getDateType() == 1;
        }

        /**
         * Ties never displace an existing entry. Example: adding priorities 50, 70 and 60 in that
         * order gives primary 70 and secondary 60, and 50 is dropped.
         */
        public void add(FestivalEntity festival) {
            if (festival == null)
                return;
            if (primary == null) {
                primary = festival;
            } else if (festival.getPriority() > primary.getPriority()) {
                secondary = primary;
                primary = festival;
            } else if (secondary == null || festival.getPriority() > secondary.getPriority()) {
                secondary = festival;
            }
        }
    }

    /**
     * 获取节日信息更新版本号
     */
    public static String getFestivalUpdateDataVer() {
        return DataVersionPrefs.INSTANCE.getDataVersion("key_festival_update_data_ver");
    }

    /**
     * 替换更新节日信息
     */
    public static boolean replaceFestivals(OldVerData<List<FestivalEntity>> oldVerData) {
        if (oldVerData == null)
            return false;
        String ver = oldVerData.getVer();
        if (TextUtils.isEmpty(ver))
            return false;
        try {
            // Removes every row whose type is not 1; rows of type 1 survive the replacement.
            CalendarDatabase.Companion.getInstance().getFestivalDao().deleteExceptType(1);
            List<FestivalEntity> festivals = oldVerData.getData();
            if (festivals != null && !festivals.isEmpty()) {
                CalendarDatabase.Companion.getInstance().getFestivalDao().insert(festivals);
            }
        } catch (Exception e) {
            return false;
        }
        // Written only after the delete and insert succeed; the cache is rebuilt afterwards so
        // lookups see the new rows.
        DataVersionPrefs.INSTANCE.setDataVersion("key_festival_data_ver", ver);
        reloadCache();
        return true;
    }

    /**
     * Leaves festivalNames untouched.
     */
    public static void clearCache() {
        synchronized (cacheLock) {
            try {
                fixedDays.clear();
                variableDays.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置节日数据版本号
     */
    public static void resetDataVer() {
        DataVersionPrefs.INSTANCE.setDataVersion("key_festival_data_ver", "0.0");
    }

    /**
     * 重置更新节日数据版本号
     */
    public static void resetUpdateDataVer() {
        DataVersionPrefs.INSTANCE.setDataVersion("key_festival_update_data_ver", "0.0");
    }

    /**
     * 生成当天的父亲节
     */
    private static FestivalEntity makeFestival103(Calendar calDate) {
        // The date's year is used as both start and end year, so the generated entry applies only
        // to that one year; the other make methods follow the same pattern.
        if (calDate == null)
            return null;
        int year = calDate.get(Calendar.YEAR);
        int month = calDate.get(Calendar.MONTH) + 1;
        int day = calDate.get(Calendar.DATE);
        FestivalEntity festival = new FestivalEntity();
        festival.setFestivalId(103);
        festival.setMonth(month);
        festival.setDay(day);
        festival.setDateType(0);
        festival.setName("父亲节");
        festival.setShortName("父亲节");
        festival.setStartYear(year);
        festival.setEndYear(year);
        festival.setPriority(70);
        festival.setType(1);
        return festival;
    }

    /**
     * 生成当天的寒食节
     */
    private static FestivalEntity makeFestival153(Calendar calDate) {
        if (calDate == null)
            return null;
        int year = calDate.get(Calendar.YEAR);
        int month = calDate.get(Calendar.MONTH) + 1;
        int day = calDate.get(Calendar.DATE);
        FestivalEntity festival = new FestivalEntity();
        festival.setFestivalId(153);
        festival.setMonth(month);
        festival.setDay(day);
        festival.setDateType(0);
        festival.setName("寒食节");
        festival.setShortName("寒食节");
        festival.setStartYear(year);
        festival.setEndYear(year);
        festival.setPriority(70);
        festival.setType(0);
        return festival;
    }

    /**
     * Generated festivals are added first, then the solar bucket and the lunar bucket are merged,
     * and the last lunar day entry is added at the end. Because merging adds the bucket's entries
     * before the accumulated ones and ties keep the earlier entry, a cached festival with priority
     * 70 stays ahead of a generated one with priority 70.
     */
    public static FestivalDay getFestivalDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added wherever a month is used as a key.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        FestivalDay festivalDay = new FestivalDay();

        if (isNthSundayOfMonth(cal, Calendar.MAY, 2)) {
            festivalDay = addFestival(festivalDay, makeFestival104(cal));
        }
        if (isNthSundayOfMonth(cal, Calendar.JUNE, 3)) {
            festivalDay = addFestival(festivalDay, makeFestival103(cal));
        }
        // 寒食节
        if (isDayBeforeSpecialFestival(cal)) {
            festivalDay = addFestival(festivalDay, makeFestival153(cal));
        }
        // 公历日期的节日
        FestivalDay adjustedDay = getVariableDay(CalendarUtils.toDateInt(month + 1, day, 0));
        if (adjustedDay != null) {
            adjustedDay.filterByYear(year);
            festivalDay = mergeFestivalDays(adjustedDay, festivalDay);
        }
        int[] lunarDate = LunarConverter.solarToLunar(year, month, day);
        if (lunarDate != null) {
            // Index 1 and index 2 are the lunar month and day, combined with dateType 1 to match
            // the lunar bucket keys.
            FestivalDay solarDay = getFixedDay(CalendarUtils.toDateInt(lunarDate[1], lunarDate[2], 1));
            if (solarDay != null) {
                solarDay.filterByYear(year);
                festivalDay = mergeFestivalDays(solarDay, festivalDay);
            }
            if (isLunarNewYearEve(lunarDate)) {
                festivalDay = addFestival(festivalDay, makeFestival102(cal));
            }
        }
        return festivalDay;
    }

    public static String getDataVer() {
        return DataVersionPrefs.INSTANCE.getDataVersion("key_festival_data_ver");
    }

    /**
     * The cached buckets are shared, so each caller gets its own copy to filter by year.
     */
    private static FestivalDay copyOf(FestivalDay day) {
        // Merging into an empty day builds a new FestivalDay that points to the same entities, so
        // filtering the copy never clears fields in the cache.
        return day == null ? null : mergeFestivalDays(day, new FestivalDay());
    }

    /**
     * Returns null when there is no bucket for the key or when the lookup throws.
     */
    private static FestivalDay getFixedDay(int yearDate) {
        FestivalDay day = null;
        synchronized (cacheLock) {
            try {
                day = copyOf(fixedDays.get(yearDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    /**
     * 生成当天的母亲节
     */
    private static FestivalEntity makeFestival104(Calendar cal) {
        if (cal == null)
            return null;
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        FestivalEntity festival = new FestivalEntity();
        festival.setFestivalId(104);
        festival.setMonth(month);
        festival.setDay(day);
        festival.setDateType(0);
        festival.setName("母亲节");
        festival.setShortName("母亲节");
        festival.setStartYear(year);
        festival.setEndYear(year);
        festival.setPriority(70);
        festival.setType(1);
        return festival;
    }

    /**
     * 生成当天的除夕
     */
    private static FestivalEntity makeFestival102(Calendar cal) {
        if (cal == null)
            return null;
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        FestivalEntity festival = new FestivalEntity();
        festival.setFestivalId(102);
        festival.setMonth(month);
        festival.setDay(day);
        festival.setDateType(0);
        festival.setName("除夕");
        festival.setShortName("除夕");
        festival.setStartYear(year);
        festival.setEndYear(year);
        festival.setPriority(70);
        festival.setType(1);
        return festival;
    }

    /**
     * Returns null for dates with no entry.
     */
    private static String getFestivalName(int dateId) {
        String name = null;
        synchronized (nameLock) {
            try {
                name = festivalNames.get(dateId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public static String getFestivalNameByDate(Context context, long time) {
        // The size check runs outside nameLock; an empty map after loading, for example because
        // the resource was empty, makes later calls try loading again.
        if (festivalNames.size() <= 0)
            loadFestivalNames(context);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        month += 1;
        // Example: 10 June 2024 gives 2024*10000 + 6*100 + 10 = 20240610.
        int dateId = year * 10000 + month * 100 + day;
        return getFestivalName(dateId);
    }

    private static FestivalDay getVariableDay(int solarDate) {
        FestivalDay day = null;
        synchronized (cacheLock) {
            try {
                day = copyOf(variableDays.get(solarDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    /**
     * 数据从本地加载进数据库后，或数据库有更新后重新缓存
     */
    private static synchronized void reloadCache() {
        if (fixedDays.size() > 0 || variableDays.size() > 0)
            clearCache();
        List<FestivalEntity> list;
        try {
            list = CalendarDatabase.Companion.getInstance().getFestivalDao().queryAll();
            cacheFestivals(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isDayBeforeSpecialFestival(Calendar cal) {
        if (cal == null)
            return false;
        Calendar calTomorrow = CalendarUtils.copyCalendar(cal);
        calTomorrow.add(Calendar.DATE, 1);
        // Only days whose following day falls in April can qualify.
        if (calTomorrow.get(Calendar.MONTH) != Calendar.APRIL)
            return false;
        // The next day's date id from LunarConverter is compared with 1005.
        if (LunarConverter.getDateId(LunarConverter.getDateInfo(calTomorrow)) == 1005)
            return true;
        return false;
    }

    /**
     * Existing rows are cached directly. Otherwise the bundled JSON list is parsed with Gson,
     * inserted, and read back through reloadCache. Unlike replaceFestivals, no version key is
     * written on this path.
     */
    public static void preloadFestivals(Context context) {
        try {
            FestivalDao festivalDao = CalendarDatabase.Companion.getInstance().getFestivalDao();
            List<FestivalEntity> festivals = festivalDao.queryAll();
            if (festivals != null &&
                    festivals.size() > 0) {
                cacheFestivals(festivals);
                return;
            }
            String festivalJson = FileUtils.readRawText(context, R.raw.festival);
            if (TextUtils.isEmpty(festivalJson))
                return;
            List<FestivalEntity> list = (List<FestivalEntity>) GsonUtils.fromJsonType(festivalJson,
                    new TypeToken<List<FestivalEntity>>() {}.getType());
            if (list != null &&
                    !list.isEmpty()) {
                festivalDao.insert(list);
                reloadCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只对五月和六月的日期判断
     *
     * @param month 从0开始
     */
    private static boolean isNthSundayOfMonth(Calendar cal, int month, int nth) {
        if (cal == null)
            return false;
        // Returns false for dates outside May and June, and a date in the other month also fails
        // because it cannot match the Sunday built for the requested month.
        int currentMonth = cal.get(Calendar.MONTH);
        if (currentMonth != Calendar.MAY && currentMonth != Calendar.JUNE) {
            return false;
        }
        // Built from the current time with only year, month and day replaced; isSameDay then
        // compares the result with cal.
        Calendar calSunday = Calendar.getInstance();
        calSunday.setFirstDayOfWeek(Calendar.SUNDAY);
        calSunday.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        calSunday.set(Calendar.MONTH, month);
        calSunday.set(Calendar.DATE, 1);
        // The week that holds day 1 counts as week 1. If day 1 is not a Sunday, that week has no
        // Sunday in the month. Example: for a month starting on a Wednesday, the second Sunday is
        // in week 3.
        if (calSunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) // 不是星期天
            calSunday.set(Calendar.WEEK_OF_MONTH, nth + 1); // 周需要+1
        else
            calSunday.set(Calendar.WEEK_OF_MONTH, nth); // 正常设置
        calSunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return CalendarUtils.isSameDay(calSunday, cal);
    }

    /**
     * A null festival returns dest unchanged, possibly null, and a null dest gets a new day, so
     * calls can be chained from an empty start.
     */
    public static FestivalDay addFestival(FestivalDay dest, FestivalEntity festival) {
        if (festival == null)
            return dest;
        if (dest == null)
            dest = new FestivalDay();
        dest.add(festival);
        return dest;
    }

    /**
     * @param lunar 农历日期数组，依次为年、月、日
     */
    public static boolean isLunarNewYearEve(int[] lunar) {
        // Requires exactly four elements. Only day 29 or 30 of month 12 is checked, and it
        // qualifies only if it equals the month's length. Example: in a 30-day month 12, day 29 is
        // false and day 30 is true.
        if (lunar != null && lunar.length == 4) {
            if (lunar[1] == 12 && (lunar[2] == 29 || lunar[2] == 30)) {
                int days = LunarCalendar.getLunarMonthDays(lunar[0],
                        lunar[1]);
                return days == lunar[2];
            }
        }
        return false;
    }

    public static boolean isLunarNewYearDay(int[] lunar) {
        if (lunar != null && lunar.length == 4) {
            if (lunar[1] == 1 && lunar[2] == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * If one side is null, the other is returned as the same instance, not a copy. Otherwise the
     * four candidates go into a new day, A's first. Example: A holds 80 and 60 and B's primary is
     * 70, giving primary 80 and secondary 70.
     */
    public static FestivalDay mergeFestivalDays(FestivalDay festivalDayA, FestivalDay festivalDayB) {
        if (festivalDayA == null || festivalDayB == null) {
            return festivalDayA == null ? festivalDayB : festivalDayA;
        }
        FestivalDay festivalDay = new FestivalDay();
        festivalDay.add(festivalDayA.primary);
        festivalDay.add(festivalDayA.secondary);
        festivalDay.add(festivalDayB.primary);
        festivalDay.add(festivalDayB.secondary);
        return festivalDay;
    }

    private static void loadFestivalNames(Context context) {
        // Keys that are not integers are skipped one by one; any other JSON failure leaves
        // whatever entries were already put.
        if (festivalNames.size() > 0)
            return;
        String json = FileUtils.readRawText(context,
                R.raw.plumrain);
        if (TextUtils.isEmpty(json))
            return;
        try {
            json = json.trim();
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> ite = jsonObject.keys();
            synchronized (nameLock) {
                while (ite.hasNext()) {
                    String key = ite.next();
                    String value = jsonObject.getString(key);
                    try {
                        festivalNames.put(Integer.parseInt(key), value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据日期获取节日
     */
    public static List<FestivalEntity> getFestivalsOnDate(Calendar calendar) {
        // Returns null only for a null calendar. A database error leaves only the generated
        // festivals in the list. No priority cut applies here, unlike getFestivalDay.
        if (calendar == null)
            return null;
        FestivalDao festivalDao = CalendarDatabase.Companion.getInstance().getFestivalDao();
        List<FestivalEntity> resultList = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int[] lunar = LunarConverter.calendarToLunar(calendar);
        try {
            List<FestivalEntity> list = null;
            // The query by solar and lunar month and day is used only when the lunar array has at
            // least four elements; otherwise only solar month and day are matched.
            if (lunar != null &&
                    lunar.length >= 4) {
                list = festivalDao.queryByDate(month, day, lunar[1], lunar[2]);
            } else {
                list = festivalDao.queryByDate(month, day);
            }
            if (list != null) {
                for (FestivalEntity festival : list) {
                    if (festival != null) {
                        if (festival.isValid(year)) {
                            resultList.add(festival);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 下方是阳历特殊节日：母亲节和父亲节，如果日期都对上了，就添加到列表
        if (isNthSundayOfMonth(calendar, Calendar.MAY, 2)) {
            resultList.add(makeFestival104(calendar));
        }
        if (isNthSundayOfMonth(calendar, Calendar.JUNE, 3)) {
            resultList.add(makeFestival103(calendar));
        }

        // 下方是除夕和寒食节，如果日期都对上了，就添加到列表
        if (isLunarNewYearEve(lunar)) {
            resultList.add(makeFestival102(calendar));
        }
        if (isDayBeforeSpecialFestival(calendar)) {
            resultList.add(makeFestival153(calendar));
        }

        return resultList;
    }

    /**
     * 异步根据id获取节日，出错时调用onError回调
     */
    public static void getFestivalByIdAsync(int id, EmptySingleObserver<FestivalEntity> observer) {
        // The query runs on the io scheduler, and the result or error is delivered to the observer
        // on the main thread.
        Single.create(new SingleOnSubscribe<FestivalEntity>() {
                    @Override
                    public void subscribe(SingleEmitter<FestivalEntity> emitter) {
                        try {
                            FestivalDao festivalDao = CalendarDatabase.Companion.getInstance().getFestivalDao();
                            emitter.onSuccess(festivalDao.queryById(id));
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 异步根据日期获取当天节日列表，会调用onSuccess回调，返回null或列表
     */
    public static void getFestivalsOnDateAsync(Calendar calendar,
                                               EmptySingleObserver<List<FestivalEntity>> observer) {
        // A null calendar returns before subscribing, so the observer gets no callback at all.
        if (calendar == null)
            return;
        Single.create(new SingleOnSubscribe<List<FestivalEntity>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<FestivalEntity>> emitter) {
                        try {
                            emitter.onSuccess(getFestivalsOnDate(calendar));
                        } catch (Exception e) {
                            emitter.onSuccess(null);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Buckets are built outside cacheLock and then put into the cache in one locked pass. Keys
     * absent from the list keep their old buckets, which is why reloadCache clears first. Rows
     * sharing a month, day and dateType compete for the same two places.
     */
    private static synchronized void cacheFestivals(List<FestivalEntity> festivals) {
        if (festivals == null ||
                festivals.isEmpty())
            return;
        Map<Integer, FestivalDay> dayMap = new HashMap<>();
        for (FestivalEntity festival : festivals) {
            if (festival == null)
                continue;
            int dateId = CalendarUtils.toDateInt(festival.getMonth(),
                    festival.getDay(), festival.getDateType());
            FestivalDay festivalDay = dayMap.get(dateId);
            if (festivalDay == null) {
                festivalDay = addFestival(new FestivalDay(), festival);
                dayMap.put(dateId, festivalDay);
            } else {
                festivalDay.add(festival);
            }
        }
        synchronized (cacheLock) {
            Set<Map.Entry<Integer, FestivalDay>> set = dayMap.entrySet();
            for (Map.Entry<Integer, FestivalDay> entry : set) {
                FestivalDay day = entry.getValue();
                if (day != null) {
                    if (day.hasFixedPrimary())
                        fixedDays.put(entry.getKey(), day);
                    else
                        variableDays.put(entry.getKey(), day);
                }
            }
        }
    }

    /**
     * Category 2 calls startSolarTermsList and 3 opens TwentyFourSTActivity; every other id,
     * including 0 and 1, calls startFestivalsList.
     */
    public static void openFestivalList(Context context, int categoryId) {
        if (context == null)
            return;
        switch (categoryId) {
            case TYPE_FESTIVAL:
                AllFestivalsActivity.startSolarTermsList(context);
                break;

            case TYPE_SOLAR_TERM:
                TwentyFourSTActivity.start(context);
                break;
            default:
                AllFestivalsActivity.startFestivalsList(context);
                break;
        }
    }

    /**
     * 仅更新节日信息，名字、优先级
     */
    public static boolean updateFestivalData(OldVerData<List<FestivalEntity>> data) {
        // Requires a non-empty version and a non-empty list. The version goes under the update
        // key, separate from the one replaceFestivals writes.
        if (data == null)
            return false;
        String ver = data.getVer();
        if (TextUtils.isEmpty(ver))
            return false;
        List<FestivalEntity> festivals = data.getData();
        if (festivals == null ||
                festivals.size() <= 0) {
            return false;
        }
        try {
            CalendarDatabase.Companion.getInstance().getFestivalDao().update(mergeUpdatedFestivals(festivals));
        } catch (Exception e) {
            return false;
        }
        DataVersionPrefs.INSTANCE.setDataVersion("key_festival_update_data_ver", ver);
        reloadCache();
        return true;
    }

    /**
     * Runs one database query per item on the calling thread. Only name, short name and priority
     * are copied onto the stored row, and ids with no stored row are left out of the result.
     */
    private static List<FestivalEntity> mergeUpdatedFestivals(List<FestivalEntity> festivals) {
        List<FestivalEntity> list = new ArrayList<>();
        for (FestivalEntity f : festivals) {
            if (f == null)
                continue;
            FestivalEntity ff = CalendarDatabase.Companion.getInstance().getFestivalDao().queryById(f.getFestivalId());
            if (ff != null) {
                ff.setName(f.getName());
                ff.setShortName(f.getShortName());
                ff.setPriority(f.getPriority());
                list.add(ff);
            }
        }
        return list;
    }

}
