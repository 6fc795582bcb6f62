package com.hs.calendar.bean;

import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;

import java.util.Calendar;

/**
 * The header of a festival's detail list: its name, date text and the kind of list it belongs to
 * (3 for a solar term, 0 for any other festival).
 */
public class FestivalsListHeader {
    private int id;
    private String name;
    private String showDate;
    private Calendar calendar;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public int getType() {
        return LunarCalendar.containsSolarTermId(id) ? 3 : 0;
    }

    public String getLunarString() {
        return calendar == null ? "" : "农历" + LunarCalendar.formatLunarDateString(LunarConverter.solarToLunar(calendar));
    }
}
