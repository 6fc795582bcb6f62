package com.bellerio.data;

import android.content.Context;
import android.text.TextUtils;

import com.bellerio.R;
import com.bellerio.home.CacheStore;
import com.bellerio.utils.AppUtils;
import com.hs.calendar.data.AdCalendarCache;
import com.hs.calendar.database.entity.AdCalendarBase;
import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.utils.CalendarUtils;
import com.rj.base.BaseApplication;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * The texts of one day of the month grid, ranked as DayInfoCache ranks them: of the festivals,
 * solar term and holiday name the highest priority is the name and the next the title; a day
 * without any shows its lunar date; a calendar ad takes a free title. The name's festival id is
 * kept as the bg colour, where HuangLiView reads it. A type that the custom calendar guide
 * unselected (key_festival_selected, as SimpleWeekView reads it) is left out.
 */
public class FestivalProvider {

    public static DayStyle getDayStyle(Context context, Calendar day, int styleType) {
        DayStyle style = festivals(context, day);
        if (TextUtils.isEmpty(style.getName())) {
            style.setName(lunarText(context, day));
        }
        AdCalendarBase ad = AdCalendarCache.getAdForTime(day.getTimeInMillis());
        if (TextUtils.isEmpty(style.getTitle()) && ad != null && ad.isInShowPeriod()) {
            style.setTitle(ad.getName());
            style.setHighlightStyle(DayStyle.TYPE_ELEVEN);
        }
        return style;
    }

    private static DayStyle festivals(Context context, Calendar day) {
        DayStyle style = new DayStyle();
        int[] priorities = new int[2];
        FestivalRepository.FestivalDay festivalDay = FestivalRepository.getFestivalDay(day.getTimeInMillis());
        if (festivalDay != null && !festivalDay.isEmpty()) {
            merge(style, priorities, festivalDay.primary);
            merge(style, priorities, festivalDay.secondary);
        }
        merge(style, priorities, LunarConverter.getSolarTerm(day), DayStyle.TYPE_TWO, 40, 0);
        merge(style, priorities, FestivalRepository.getFestivalNameByDate(context, day.getTimeInMillis()), DayStyle.TYPE_FOUR, 20, 0);
        return style;
    }

    private static void merge(DayStyle style, int[] priorities, FestivalEntity item) {
        if (item != null) {
            String name = TextUtils.isEmpty(item.getName()) || item.getName().length() > 4 ? item.getShortName() : item.getName();
            merge(style, priorities, name, item.getType() == 2 ? DayStyle.TYPE_FIVE : DayStyle.TYPE_THREE, item.getPriority(), item.getFestivalId());
        }
    }

    private static void merge(DayStyle style, int[] priorities, String name, int type, int priority, int festivalId) {
        if (TextUtils.isEmpty(name) || !isSelected(type)) {
            return;
        }
        if (TextUtils.isEmpty(style.getName()) || priority > priorities[0]) {
            if (!TextUtils.isEmpty(style.getName())) {
                style.setTitle(style.getName());
                style.setHighlightStyle(style.getType());
                priorities[1] = priorities[0];
            }
            style.setName(name);
            style.setType(type);
            style.setBgColor(festivalId);
            priorities[0] = priority;
        } else if (TextUtils.isEmpty(style.getTitle()) || priority > priorities[1]) {
            style.setTitle(name);
            style.setHighlightStyle(type);
            priorities[1] = priority;
        }
    }

    private static boolean isSelected(int type) {
        Context context = BaseApplication.getAppContext();
        String selected = CacheStore.getString(context, "key_festival_selected");
        try {
            return new JSONObject(TextUtils.isEmpty(selected) ? AppUtils.readRawResource(context, R.raw.festivalselected) : selected)
                    .optInt(String.valueOf(type), 1) == 1;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The first day of a lunar month without a festival, within its first five days, names the
     * month.
     */
    private static String lunarText(Context context, Calendar day) {
        int[] lunar = LunarConverter.solarToLunar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        if (lunar == null) {
            return "";
        }
        if (lunar[2] > 5) {
            return LunarCalendar.formatLunarDateShort(lunar);
        }
        Calendar first = (Calendar) day.clone();
        first.add(Calendar.DATE, 1 - lunar[2]);
        while (!CalendarUtils.isSameDay(first, day) && !TextUtils.isEmpty(festivals(context, first).getName())) {
            first.add(Calendar.DATE, 1);
        }
        if (CalendarUtils.isSameDay(first, day) && lunar[2] != 1) {
            return LunarCalendar.formatLunarDateString(lunar);
        }
        return LunarCalendar.formatLunarDateShort(lunar);
    }
}
