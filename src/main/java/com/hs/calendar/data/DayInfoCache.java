/*
 * Builds and memoizes the DayInfo for each calendar day in a static LruCache of up to 3072
 * entries. The key is an int made from the year, 1-based month and day. Festival data, a solar
 * term and a named festival are merged by priority into a main text plus a secondary label. When
 * none exist, a lunar-date text is used instead. An ad label is attached only where no label was
 * set, and getDayInfo is the entry point that checks the cache first.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.hs.calendar.database.entity.AdCalendarBase;
import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.utils.CalendarUtils;

import java.util.Calendar;

public class DayInfoCache {
    private static final int CACHE_CAPACITY = 3072;
    private static final int MAX_LUNAR_OFFSET_DAYS = 5;
    private static LruCache<Integer, DayInfo> dayCache = new LruCache(CACHE_CAPACITY);

    /**
     * Returns null when no source produced text, which tells buildDayInfo to fall back to lunar
     * text.
     */
    private static DayInfo buildFestivalInfo(Context context, @NonNull Calendar calendar) {
        int festivalId;
        DayInfo dayInfo = new DayInfo();
        com.hs.calendar.festival.FestivalRepository.FestivalDay festivalDay = com.hs.calendar.festival.FestivalRepository.getFestivalDay(calendar.getTimeInMillis());
        String jieqi = LunarConverter.getSolarTerm(calendar);
        String festivalName = com.hs.calendar.festival.FestivalRepository.getFestivalNameByDate(context, calendar.getTimeInMillis());
        // Starts at 5 (TYPE_SPECIAL). An entry whose own type is 2 keeps 5, and any other entry
        // type maps to 3 (TYPE_HOLIDAY).
        int specialFestivalType = 5;
        int type;
        if (festivalDay != null && !festivalDay.isEmpty()) {
            if (festivalDay.primary != null) {
                if (festivalDay.primary.getType() != 2) {
                    specialFestivalType = 3;
                }
                type = specialFestivalType;
                festivalId = festivalDay.primary.getFestivalId();
                mergeFestival(dayInfo, pickFestivalName(festivalDay.primary), type, festivalDay.primary.getPriority(), festivalId);
            }
            if (festivalDay.secondary != null) {
                if (festivalDay.secondary.getType() == 2) {
                    specialFestivalType = 5;
                } else {
                    specialFestivalType = 3;
                }
                type = specialFestivalType;
                festivalId = festivalDay.secondary.getFestivalId();
                mergeFestival(dayInfo, pickFestivalName(festivalDay.secondary), type, festivalDay.secondary.getPriority(), festivalId);
            }
        }
        if (!TextUtils.isEmpty(jieqi)) {
            // The solar term is merged as type 2 with priority 40, so it outranks a named festival
            // merged at priority 20.
            mergeFestivalNoId(dayInfo, jieqi, 2, 40);
        }
        if (!TextUtils.isEmpty(festivalName)) {
            mergeFestivalNoId(dayInfo, festivalName, 4, 20);
        }
        if (TextUtils.isEmpty(dayInfo.getText())) {
            return null;
        }
        return dayInfo;
    }

    /**
     * Synchronized on the class, so concurrent calls cannot interleave their cache reads and
     * writes. Calendar fields 1, 2 and 5 are YEAR, 0-based MONTH and DAY_OF_MONTH.
     */
    private static synchronized DayInfo buildLunarInfo(Context context, @NonNull Calendar calendar) {
        Calendar cal = (Calendar) calendar.clone();
        int year = cal.get(1);
        int month = cal.get(2);
        int day = cal.get(5);
        int key = CalendarUtils.toDateInt(year, month + 1, day);
        DayInfo cached = dayCache.get(Integer.valueOf(key));
        if (cached != null) {
            return cached;
        }
        String str;
        DayInfo dayInfo = new DayInfo();
        int[] old = LunarConverter.solarToLunar(year, month, day);
        if (old == null) {
            dayInfo.setText("");
            return dayInfo;
        }
        int lunarDay = old[2];
        // After the fifth lunar day, the short lunar date is returned without being cached here;
        // getDayInfo caches it.
        if (lunarDay > MAX_LUNAR_OFFSET_DAYS) {
            dayInfo.setText(LunarCalendar.formatLunarDateShort(old));
            applyAdPeriod(context, dayInfo, cal);
            return dayInfo;
        }
        boolean isImportant = false;
        // Steps back to the day before lunar day 1. Example: lunar day 3 moves back 3 days, and
        // the five iterations then visit lunar days 1 through 5, one of which is the requested
        // day.
        cal.add(5, -lunarDay);
        DayInfo dayInfo2 = dayInfo;
        for (int i = 0; i < MAX_LUNAR_OFFSET_DAYS; i++) {
            cal.add(5, 1);
            int year2 = cal.get(1);
            int month2 = cal.get(2);
            int day2 = cal.get(5);
            int key2 = CalendarUtils.toDateInt(year2, month2 + 1, day2);
            cached = dayCache.get(Integer.valueOf(key2));
            if (cached != null) {
                // A cached plain type-0 entry earlier in the window makes later plain days use the
                // short format.
                if (cached.getType() == 0) {
                    isImportant = true;
                }
                if (key == key2) {
                    dayInfo2 = cached;
                }
            } else {
                cached = buildFestivalInfo(context, cal);
                if (cached != null) {
                    applyAdPeriod(context, cached, cal);
                    cacheDay(key2, cached);
                    if (key == key2) {
                        dayInfo2 = cached;
                    }
                } else {
                    old = LunarConverter.solarToLunar(year2, month2, day2);
                    cached = new DayInfo();
                    cached.setType(0);
                    // Within the window, only the first plain day that is not lunar day 1 gets the
                    // long format; lunar day 1 and every later plain day get the short one.
                    if (isImportant) {
                        str = LunarCalendar.formatLunarDateShort(old);
                    } else if (old == null || old[2] != 1) {
                        str = LunarCalendar.formatLunarDateString(old);
                    } else {
                        str = LunarCalendar.formatLunarDateShort(old);
                    }
                    cached.setText(str);
                    applyAdPeriod(context, cached, cal);
                    cacheDay(key2, cached);
                    if (key == key2) {
                        dayInfo2 = cached;
                    }
                    isImportant = true;
                }
            }
        }
        // The empty dayInfo comes back only if no visited date matched the requested key.
        return dayInfo2;
    }

    public static void clearCache() {
        if (dayCache != null) {
            dayCache.evictAll();
        }
    }

    /**
     * Keeps names of at most four characters; a longer or empty name is replaced by the short
     * name.
     */
    private static String pickFestivalName(FestivalEntity item) {
        if (item == null) {
            return null;
        }
        if (TextUtils.isEmpty(item.getName()) || item.getName().length() > 4) {
            return item.getShortName();
        }
        return item.getName();
    }

    /**
     * A new name becomes the main text if none exists yet. A higher-priority name replaces the
     * main text, and the old main text moves into the label with its type as badge. Otherwise the
     * name becomes the label if no label exists or it outranks the label's priority. Example: main
     * "A" at 20 plus "B" at 40 gives main "B" with label "A"; a later "C" at 10 is dropped.
     */
    private static void mergeFestival(DayInfo info, String name, int type, int priority, int festivalId) {
        if (info != null && !TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(info.getText())) {
                info.setText(name);
                info.setType(type);
                info.setPriority(priority);
                info.setFestivalId(festivalId);
            } else if (priority > info.getPriority()) {
                info.setLabel(info.getText());
                info.setBadgeType(info.getType());
                info.setSecondaryPriority(info.getPriority());
                info.setSecondaryFestivalId(info.getFestivalId());
                info.setText(name);
                info.setType(type);
                info.setPriority(priority);
                info.setFestivalId(festivalId);
            } else if (TextUtils.isEmpty(info.getLabel()) || priority > info.getSecondaryPriority()) {
                info.setLabel(name);
                info.setBadgeType(type);
                info.setSecondaryPriority(priority);
                info.setSecondaryFestivalId(festivalId);
            }
        }
    }

    /**
     * An entry with empty text is rebuilt and the rebuilt result is returned. cacheDay only stores
     * it when the key is absent.
     */
    public static DayInfo getDayInfo(Context context, @NonNull Calendar calendar) {
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        int key = CalendarUtils.toDateInt(year, month + 1, day);
        DayInfo cached = dayCache.get(Integer.valueOf(key));
        if (cached == null || TextUtils.isEmpty(cached.getText())) {
            cached = buildDayInfo(context, calendar);
            cacheDay(key, cached);
        }
        return cached;
    }

    private static DayInfo buildDayInfo(Context context, @NonNull Calendar calendar) {
        DayInfo info = buildFestivalInfo(context, calendar);
        if (info != null) {
            applyAdPeriod(context, info, calendar);
            return info;
        }
        return buildLunarInfo(context, calendar);
    }

    private static void mergeFestivalNoId(DayInfo info, String name, int type, int priority) {
        mergeFestival(info, name, type, priority, 0);
    }

    /**
     * Skipped when a label already exists, so festival labels take precedence over an ad. Badge 6
     * is TYPE_AD, whose setter also applies the ad colours.
     */
    private static void applyAdPeriod(Context context, DayInfo info, Calendar cal) {
        if (context != null && info != null && cal != null && TextUtils.isEmpty(info.getLabel())) {
            AdCalendarBase ad = AdCalendarCache.getAdForTime(cal.getTimeInMillis());
            if (ad != null && ad.isInShowPeriod()) {
                info.setLabel(ad.getName());
                info.setBadgeType(6);
            }
        }
    }

    /**
     * Keeps the first value stored for a key, so entries cached while scanning neighbouring lunar
     * days are not replaced.
     */
    private static void cacheDay(int key, DayInfo result) {
        if (dayCache.get(Integer.valueOf(key)) == null) {
            dayCache.put(Integer.valueOf(key), result);
        }
    }
}
