package com.hs.calendar.bean;

/**
 * The day that CalendarShareView draws on the calendar share picture: solar year, month and day,
 * weekday, yi and ji, lunar month and day, and the lunar year's zodiac.
 */
public class CalendarShareBean {

    private final String year;
    private final String month;
    private final String day;
    private final String week;
    private final String yi;
    private final String ji;
    private final String luanrMonthDay;
    private final String luanrYear;

    public CalendarShareBean(String year, String month, String day, String week, String yi, String ji,
                             String luanrMonthDay, String luanrYear) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.yi = yi;
        this.ji = ji;
        this.luanrMonthDay = luanrMonthDay;
        this.luanrYear = luanrYear;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }

    public String getLuanrMonthDay() {
        return luanrMonthDay;
    }

    public String getLuanrYear() {
        return luanrYear;
    }
}
