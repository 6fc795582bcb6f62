/*
 * Immutable once built. Fields are set only by the constructors and read through getters, since
 * there are no setters.
 */
package com.hs.calendar.notification.model;

import java.io.Serializable;

/**
 * What the resident notification shows: city weather, lunar date, the day's yi and ji, and whether
 * the fortune entry is shown.
 */
public class ResidentNotificationModel implements Serializable {
    private String cityName;
    private int weatherIcon;
    private String tempRange;
    private String lunarDate;
    private String yiText;
    private String jiText;
    private boolean showFortune;

    /**
     * Leaves every field at its default: null strings, icon 0 and showFortune false.
     */
    public ResidentNotificationModel() {
    }

    /**
     * Takes the fields in declaration order. yiText and jiText are both strings, so swapping those
     * two arguments still compiles but swaps the texts.
     */
    public ResidentNotificationModel(String cityName, int weatherIcon, String tempRange, String lunarDate,
                                     String yiText, String jiText, boolean showFortune) {
        this.cityName = cityName;
        this.weatherIcon = weatherIcon;
        this.tempRange = tempRange;
        this.lunarDate = lunarDate;
        this.yiText = yiText;
        this.jiText = jiText;
        this.showFortune = showFortune;
    }

    public String getCityName() {
        return cityName;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public String getTempRange() {
        return tempRange;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getYiText() {
        return yiText;
    }

    public String getJiText() {
        return jiText;
    }

    public boolean isShowFortune() {
        return showFortune;
    }
}
