/*
 * Works out the label shown for one calendar day: a festival or solar-term name when the day has
 * one, otherwise lunar date text, with an ad name as a possible secondary label. getDayInfo tries
 * buildDayInfo first and falls back to findDayInfo, which fills whole windows of the per-type
 * caches. getOrLoadDayInfo adds a cache check in front of that path. The three caches are shared
 * static state selected by type: 2 and 3 have their own cache, and any other value uses the
 * default one. Each cache keeps the first value stored for a Julian day until eviction or
 * clearCaches.
 */
package app.calendar.almanac;

import app.calendar.core.lunar.LunarConverter;
import app.calendar.core.lunar.LunarText;
import app.calendar.core.util.JulianDayUtil;
import app.calendar.core.festival.FestivalRepository;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.hs.calendar.database.entity.AdCalendarBase;
import com.hs.calendar.database.entity.FestivalEntity;

import java.util.Calendar;

public class AlmanacProvider {
    public static final int PREFETCH_DAYS = 3072;
    public static final int WINDOW_DAYS = 5;

    /**
     * Each cache is an LruCache with the default entry size, so it holds up to 3072 days before
     * the least recently used ones are evicted.
     */
    public static final LruCache<Integer, DayInfo> defaultCache = new LruCache<>(PREFETCH_DAYS);
    public static final LruCache<Integer, DayInfo> typeTwoCache = new LruCache<>(PREFETCH_DAYS);
    public static final LruCache<Integer, DayInfo> typeThreeCache = new LruCache<>(PREFETCH_DAYS);

    /**
     * Festival days are rebuilt on every call and are not cached here. Only the lunar-text path
     * through findDayInfo writes to the caches.
     */
    public static DayInfo getDayInfo(Context context, Calendar date, int type) {
        DayInfo cached = buildDayInfo(context, date, type);
        if (cached != null) {
            applyAdName(context, cached, date);
            return cached;
        }
        return findDayInfo(context, date, type);
    }

    // 汇总当天的节日与节气，没有任何名称时返回 null。
    public static DayInfo buildDayInfo(Context context, @NonNull Calendar calendar, int type) {
        DayInfo dayInfo = new DayInfo();
        FestivalRepository.FestivalPair pair =  FestivalRepository.getFestivalPair(calendar.getTimeInMillis(), type);
        String lunarJieQi = LunarConverter.getLunarFestival(calendar);
        String sysJieQi = FestivalRepository.getSolarTerm(context, calendar.getTimeInMillis());
        // Entity type maps to day type as 2 to 5, 7 to 7 and 8 to 8, and anything else to 3. The
        // entity's own priority decides its rank against the other names.
        if (pair != null && !pair.isEmpty()) {
            if (pair.first != null) {
                int dayType = 3;
                if (pair.first.getType() == 2) {
                    dayType = 5;
                } else if (pair.first.getType() == 7) {
                    dayType = 7;
                } else if (pair.first.getType() == 8) {
                    dayType = 8;
                }
                applyFestival(dayInfo, pickFestivalName(pair.first), dayType, pair.first.getPriority(), pair.first.getFestivalId());
            }
            if (pair.second != null) {
                int dayType = 3;
                if (pair.second.getType() == 2) {
                    dayType = 5;
                } else if (pair.second.getType() == 7) {
                    dayType = 7;
                } else if (pair.second.getType() == 8) {
                    dayType = 8;
                }
                applyFestival(dayInfo, pickFestivalName(pair.second), dayType, pair.second.getPriority(), pair.second.getFestivalId());
            }
        }
        // Lunar festivals rank at 40 and solar terms at 20, so on a day with both, the lunar
        // festival becomes the main name and the solar term the sub name, unless a festival entity
        // outranks them.
        if (!TextUtils.isEmpty(lunarJieQi)) {
            applyFestivalPriority(dayInfo, lunarJieQi, 2, 40);
        }
        if (!TextUtils.isEmpty(sysJieQi)) {
            applyFestivalPriority(dayInfo, sysJieQi, 4, 20);
        }
        return TextUtils.isEmpty(dayInfo.getName()) ? null : dayInfo;
    }

    // 当天没有节日时显示农历文字。
    public static synchronized DayInfo findDayInfo(Context context, @NonNull Calendar date, int type) {
        Calendar startDate = (Calendar) date.clone();
        int year = startDate.get(Calendar.YEAR);
        int month = startDate.get(Calendar.MONTH);
        int day = startDate.get(Calendar.DAY_OF_MONTH);
        // The month is zero-based in Calendar but one-based for toJulianDay, hence the +1.
        int requestedDate = JulianDayUtil.toJulianDay(year, month + 1, day);
        DayInfo cached;
        if (type == 2) {
            cached = typeTwoCache.get(requestedDate);
        } else if (type == 3) {
            cached = typeThreeCache.get(requestedDate);
        } else {
            cached = defaultCache.get(requestedDate);
        }
        if (cached != null) {
            return cached;
        }
        DayInfo result = new DayInfo();
        int[] startLunar = LunarConverter.toLunar(year, month, day);
        if (startLunar == null) {
            result.setName("");
            return result;
        }
        // After the fifth lunar day the text is returned directly and nothing is cached.
        if (startLunar[2] > 5) {
            result.setName(LunarText.toLunarText(startLunar));
            applyAdName(context, result, startDate);
            return result;
        }
        // 从月初起逐日计算前 5 天，并写入对应类型的缓存。
        startDate.add(Calendar.DAY_OF_MONTH, -startLunar[2]);
        int nextDay = 0;
        for (int i = 0; i < WINDOW_DAYS; i++) {
            startDate.add(Calendar.DAY_OF_MONTH, 1);
            year = startDate.get(Calendar.YEAR);
            month = startDate.get(Calendar.MONTH);
            day = startDate.get(Calendar.DAY_OF_MONTH);
            int julianDay = JulianDayUtil.toJulianDay(year, month + 1, day);
            if (type == 2) {
                cached = typeTwoCache.get(requestedDate);
            } else if (type == 3) {
                cached = typeThreeCache.get(requestedDate);
            } else {
                cached = defaultCache.get(requestedDate);
            }
            // The lookup uses requestedDate rather than this pass's julianDay, so a cached
            // requested day sends every pass down this branch.
            if (cached != null) {
                if (cached.getType() == 0) {
                    nextDay = 1;
                }
                if (requestedDate != julianDay) {
                    continue;
                }
            } else {
                cached = buildDayInfo(context, startDate, type);
                if (cached == null) {
                    int[] lunar = LunarConverter.toLunar(year, month, day);
                    DayInfo dayInfo = new DayInfo();
                    dayInfo.setType(0);
                    // A day with no festival gets the toLunarText form if it is lunar day 1 or
                    // comes after one such day earlier in the window. Otherwise it gets the
                    // toLunarLabel form.
                    if (nextDay != 0) {
                        dayInfo.setName(LunarText.toLunarText(lunar));
                    } else if (lunar != null && lunar[2] == 1) {
                        dayInfo.setName(LunarText.toLunarText(lunar));
                    } else {
                        dayInfo.setName(LunarText.toLunarLabel(lunar));
                    }
                    applyAdName(context, dayInfo, startDate);
                    cacheForType(type, julianDay, dayInfo);
                    // Only the requested day becomes the result. The other days are computed just
                    // to fill the cache for this type.
                    if (requestedDate == julianDay) {
                        result = dayInfo;
                    }
                    nextDay = 1;
                    continue;
                }
                applyAdName(context, cached, startDate);
                cacheForType(type, julianDay, cached);
                if (requestedDate != julianDay) {
                    continue;
                }
            }
            result = cached;
        }
        return result;
    }

    /**
     * A name of up to four characters is used as is. A longer or empty name falls back to the
     * short name, which may itself be null.
     */
    public static String pickFestivalName(FestivalEntity festival) {
        if (festival == null) {
            return null;
        }
        if (!TextUtils.isEmpty(festival.getName()) && festival.getName().length() <= 4) {
            return festival.getName();
        }
        return festival.getShortName();
    }

    public static void clearCaches() {
        defaultCache.evictAll();
        typeTwoCache.evictAll();
        typeThreeCache.evictAll();
    }

    public static DayInfo getOrLoadDayInfo(Context context, @NonNull Calendar calendar, int type) {
        int julianDay = JulianDayUtil.toJulianDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        DayInfo cached;
        if (type == 2) {
            cached = typeTwoCache.get(julianDay);
        } else if (type == 3) {
            cached = typeThreeCache.get(julianDay);
        } else {
            cached = defaultCache.get(julianDay);
        }
        // A cached entry with an empty name is recomputed, but the put-if-absent helpers keep that
        // old entry in the cache.
        if (cached != null && !TextUtils.isEmpty(cached.getName())) {
            return cached;
        }
        DayInfo computed = getDayInfo(context, calendar, type);
        if (type == 2) {
            cacheTypeTwo(julianDay, computed);
        } else if (type == 3) {
            cacheTypeThree(julianDay, computed);
        } else {
            cacheDefault(julianDay, computed);
        }
        return computed;
    }

    public static void applyFestivalPriority(DayInfo dayInfo, String festival, int type, int priority) {
        applyFestival(dayInfo, festival, type, priority, 0);
    }

    // 优先级更高的名称成为主名称，原主名称降为副名称。
    public static void applyFestival(DayInfo dayInfo, String festival, int type, int priority, int festivalId) {
        if (dayInfo == null || TextUtils.isEmpty(festival)) {
            return;
        }
        if (TextUtils.isEmpty(dayInfo.getName())) {
            dayInfo.setName(festival);
            dayInfo.setType(type);
            dayInfo.setPriority(priority);
            dayInfo.setFestivalId(festivalId);
        } else if (priority > dayInfo.getPriority()) {
            dayInfo.setSubName(dayInfo.getName());
            dayInfo.setSubType(dayInfo.getType());
            dayInfo.setSubPriority(dayInfo.getPriority());
            dayInfo.setSubFestivalId(dayInfo.getFestivalId());
            dayInfo.setName(festival);
            dayInfo.setType(type);
            dayInfo.setPriority(priority);
            dayInfo.setFestivalId(festivalId);
        } else if (TextUtils.isEmpty(dayInfo.getSubName()) || priority > dayInfo.getSubPriority()) {
            dayInfo.setSubName(festival);
            dayInfo.setSubType(type);
            dayInfo.setSubPriority(priority);
            dayInfo.setSubFestivalId(festivalId);
        }
    }

    /**
     * This is a put-if-absent. A value already stored for the day is never overwritten here.
     */
    public static void cacheDefault(int julianDay, DayInfo dayInfo) {
        if (defaultCache.get(julianDay) == null) {
            defaultCache.put(julianDay, dayInfo);
        }
    }

    public static void cacheTypeTwo(int julianDay, DayInfo dayInfo) {
        if (typeTwoCache.get(julianDay) == null) {
            typeTwoCache.put(julianDay, dayInfo);
        }
    }

    public static void cacheTypeThree(int julianDay, DayInfo dayInfo) {
        if (typeThreeCache.get(julianDay) == null) {
            typeThreeCache.put(julianDay, dayInfo);
        }
    }

    private static void cacheForType(int type, int julianDay, DayInfo dayInfo) {
        if (type == 2) {
            cacheTypeTwo(julianDay, dayInfo);
        } else if (type == 3) {
            cacheTypeThree(julianDay, dayInfo);
        } else {
            cacheDefault(julianDay, dayInfo);
        }
    }

    /**
     * A festival sub name is kept and the ad is ignored. An ad fills the empty sub slot only while
     * it is in its show period, and it is marked with sub type 6.
     */
    public static void applyAdName(Context context, DayInfo dayInfo, Calendar calendar) {
        if (context == null || dayInfo == null || calendar == null) {
            return;
        }
        if (!TextUtils.isEmpty(dayInfo.getSubName())) {
            return;
        }
        AdCalendarBase ad = AdCalendarHelper.getAdCalendar(calendar.getTimeInMillis());
        if (ad != null && ad.isInShowPeriod()) {
            dayInfo.setSubName(ad.getName());
            dayInfo.setSubType(6);
        }
    }
}
