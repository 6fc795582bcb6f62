/*
 * Plain holder for one motto entry: date and lunar-date strings, text, image and link strings, and
 * integer display and praise flags, with a getter and setter for each field and no logic.
 */
package com.hs.calendar.http.entity;

public class MottoInfo {

    /**
     * The fields have package access, so other classes in this package can read and write them
     * without the setters.
     */
    String date;
    String week;
    String day;
    String content;
    String img;
    String linkUrl;
    /**
     * praiseShow, urlType and praiseStatus are plain ints with no range check; any value passed to
     * their setters is stored as given.
     */
    int praiseShow;
    int urlType;
    int praiseStatus;
    /**
     * Kept as a String rather than a number, so it is returned exactly as it was set, with no
     * numeric parsing.
     */
    String praiseNum;
    String lunarDate;
    String lunarYear;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getPraiseShow() {
        return praiseShow;
    }

    public void setPraiseShow(int praiseShow) {
        this.praiseShow = praiseShow;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }
}
