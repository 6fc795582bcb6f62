/*
 * Serializable holder for one time slot: an integer hour, a good-time flag and a set of strings,
 * each with a plain getter and setter. Nothing is derived or validated, and no field depends on
 * another, so any mix of values can be stored.
 */
package com.hs.calendar.bean;

import java.io.Serializable;

public class HuangLiTimeItem implements Serializable {
    /**
     * Plain int that reads 0 until set; no range is enforced.
     */
    private int cyclicalHour;
    /**
     * Defaults to false, so a slot whose flag was never set reads as not good.
     */
    private boolean goodTime;
    private String timeString;//时间
    private String timeSection;//时段 如戌时
    private String timeYiString;
    private String timeJiString;
    private String chongShaString;
    /**
     * The four direction strings are stored as given and read null until set.
     */
    private String dirCaiShen;
    private String dirXiShen;
    private String dirFuShen;
    private String dirShengMen;
    private String organ;

    /**
     * The accessors for organ come ahead of the rest but work the same way.
     */
    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getChongShaString() {
        return chongShaString;
    }

    public int getCyclicalHour() {
        return cyclicalHour;
    }

    public String getDirCaiShen() {
        return dirCaiShen;
    }

    public String getDirFuShen() {
        return dirFuShen;
    }

    public String getDirShengMen() {
        return dirShengMen;
    }

    public String getDirXiShen() {
        return dirXiShen;
    }

    public String getTimeJiString() {
        return timeJiString;
    }

    public String getTimeSection() {
        return timeSection;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getTimeYiString() {
        return timeYiString;
    }

    /**
     * The boolean getter uses the is-prefix, which is the JavaBeans form for a boolean property.
     */
    public boolean isGoodTime() {
        return goodTime;
    }

    public void setChongShaString(String chongShaString) {
        this.chongShaString = chongShaString;
    }

    public void setCyclicalHour(int cyclicalHour) {
        this.cyclicalHour = cyclicalHour;
    }

    public void setDirCaiShen(String dirCaiShen) {
        this.dirCaiShen = dirCaiShen;
    }

    public void setDirFuShen(String dirFuShen) {
        this.dirFuShen = dirFuShen;
    }

    public void setDirShengMen(String dirShengMen) {
        this.dirShengMen = dirShengMen;
    }

    public void setDirXiShen(String dirXiShen) {
        this.dirXiShen = dirXiShen;
    }

    public void setGoodTime(boolean goodTime) {
        this.goodTime = goodTime;
    }

    public void setTimeJiString(String timeJiString) {
        this.timeJiString = timeJiString;
    }

    public void setTimeSection(String timeSection) {
        this.timeSection = timeSection;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setTimeYiString(String timeYiString) {
        this.timeYiString = timeYiString;
    }
}
