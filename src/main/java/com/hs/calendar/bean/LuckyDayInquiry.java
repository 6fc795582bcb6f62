/*
 * Serializable result row for one candidate day: its Calendar, text labels, a match count, a
 * distance in days, a start flag, a level and collection fields, all with plain accessors and no
 * checks.
 */
package com.hs.calendar.bean;

import java.io.Serializable;
import java.util.Calendar;

public class LuckyDayInquiry implements Serializable {
    private Calendar calendar;
    private String ganzhi;
    private String huangdao;
    private String xingxiu;
    /**
     * Reads 0 until set; nothing here counts matches.
     */
    private int matchCount;
    /**
     * Starts at -1 rather than 0, so an instance whose distance was never set reads -1 and stays
     * distinct from a real 0.
     */
    private int daysAway = -1;
    private boolean start;

    /**
     * Returns the stored Calendar itself. Calendar is mutable, so changing the returned object
     * changes this row.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    public int getDaysAway() {
        return daysAway;
    }

    public String getGanzhi() {
        return ganzhi;
    }

    public String getHuangdao() {
        return huangdao;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public String getXingxiu() {
        return xingxiu;
    }

    public boolean isStart() {
        return start;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setDaysAway(int daysAway) {
        this.daysAway = daysAway;
    }

    public void setGanzhi(String ganzhi) {
        this.ganzhi = ganzhi;
    }

    public void setHuangdao(String huangdao) {
        this.huangdao = huangdao;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setXingxiu(String xingxiu) {
        this.xingxiu = xingxiu;
    }

    private String xingshen;
    private String shiershen;
    private int jiLevel;
    /**
     * isCollected is an int rather than a boolean, and collectDBId reads 0 until set. Nothing here
     * keeps the two consistent.
     */
    private int isCollected;
    private int collectDBId;

    public String getXingshen() {
        return xingshen;
    }

    public void setXingshen(String xingshen) {
        this.xingshen = xingshen;
    }

    public String getShiershen() {
        return shiershen;
    }

    public void setShiershen(String shiershen) {
        this.shiershen = shiershen;
    }

    public int getJiLevel() {
        return jiLevel;
    }

    public void setJiLevel(int jiLevel) {
        this.jiLevel = jiLevel;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getCollectDBId() {
        return collectDBId;
    }

    public void setCollectDBId(int collectDBId) {
        this.collectDBId = collectDBId;
    }
}
