/*
 * One horoscope entry for a span of time: its start and end, an overall index and text, lucky
 * values and five FortuneSeparated parts. parse fills every field except fortuneType from a JSON
 * object, turning the two time strings into Calendars and decoding each part. The type is set
 * afterwards by the caller, as HoroscopeFortune does. isValid and isInTime use the two Calendars
 * to decide whether the entry covers a given moment.
 */
package com.hs.calendar.bean;

import com.hs.calendar.bean.fortune.FortuneSeparated;
import com.hs.calendar.data.Decodeable;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

public class OneHoroscopeFortune implements Serializable, Decodeable {
    /**
     * The type codes are 0, 2, 3 and 4, with 1 left out. fortuneType reads 0, the daily code,
     * until it is set.
     */
    public static final int FORTUNE_TYPE_DAILY = 0;//每日
    public static final int FORTUNE_TYPE_WEEK = 2;//周
    public static final int FORTUNE_TYPE_MONTH = 3;//月
    public static final int FORTUNE_TYPE_YEAR = 4;//年

    private int fortuneType;//运势类别

    private Calendar timeStart;
    private Calendar timeEnd;
    private int totalIndex;
    private String totalAnalysis;
    private String luckyNum;
    private String luckyColor;
    private String luckyGoods;
    private String luckyXinzuo;
    private String luckyDay;
    private String dangerXingzuo;
    private String relax;
    private String secret;
    private FortuneSeparated love;
    private FortuneSeparated money;
    private FortuneSeparated work;
    private FortuneSeparated health;
    private FortuneSeparated study;

    /**
     * Decodes one part and tags it with datatype when decoding gives an object. A null result is
     * returned as is, so the field it fills becomes null.
     */
    private static FortuneSeparated getFortuneSeparated(JSONObject jsonObject, int datatype) {
        FortuneSeparated item = DecodeUtils.parseObject(FortuneSeparated.class, jsonObject);
        if (null != item) {
            item.setFortuneType(datatype);
        }
        return item;
    }

    public String getDangerXingzuo() {
        return dangerXingzuo;
    }

    public int getFortuneType() {
        return fortuneType;
    }

    public FortuneSeparated getHealth() {
        return health;
    }

    public FortuneSeparated getLove() {
        return love;
    }

    public String getLuckyColor() {
        return luckyColor;
    }

    public String getLuckyDay() {
        return luckyDay;
    }

    public String getLuckyGoods() {
        return luckyGoods;
    }

    public String getLuckyNum() {
        return luckyNum;
    }

    public String getLuckyXinzuo() {
        return luckyXinzuo;
    }

    public FortuneSeparated getMoney() {
        return money;
    }

    public String getRelax() {
        return relax;
    }

    public String getSecret() {
        return secret;
    }

    public FortuneSeparated getStudy() {
        return study;
    }

    public Calendar getTimeEnd() {
        return timeEnd;
    }

    public Calendar getTimeStart() {
        return timeStart;
    }

    public String getTotalAnalysis() {
        return totalAnalysis;
    }

    public int getTotalIndex() {
        return totalIndex;
    }

    public FortuneSeparated getWork() {
        return work;
    }

    public boolean isInTime(Calendar cal) {
        // Both bounds are exclusive: a cal equal to timeStart or timeEnd, to the millisecond,
        // gives false. With a start of 00:00:00 and an end of 23:59:59 on one day, 12:00 that day
        // is inside but 23:59:59 is not. Returns false for a null cal or when either bound is
        // missing.
        return !(cal == null || !isValid()) && (cal.after(timeStart) && cal.before(timeEnd));
    }

    /**
     * Checks only that both bounds are present. A start later than the end still counts as valid,
     * and isInTime then returns false for every date.
     */
    public boolean isValid() {
        return !(timeStart == null || timeEnd == null);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        String tStart = JsonUtils.getString(jsonObject, "timeStart");
        String tEnd = JsonUtils.getString(jsonObject, "timeEnd");
        // Both strings go through parseEpochSeconds. If either yields null, isValid becomes false
        // and isInTime rejects every date.
        Calendar timeStart = CalendarUtils.parseEpochSeconds(tStart);
        Calendar timeEnd = CalendarUtils.parseEpochSeconds(tEnd);
        setTimeStart(timeStart);
        setTimeEnd(timeEnd);
        // Every setter runs on each parse, so parsing again replaces all earlier values except
        // fortuneType.
        setTotalIndex(JsonUtils.getInt(jsonObject, "totalIndex"));
        setTotalAnalysis(JsonUtils.getString(jsonObject, "totalAnalysis"));
        setLuckyNum(JsonUtils.getString(jsonObject, "luckyNum"));
        setLuckyColor(JsonUtils.getString(jsonObject, "luckyColor"));
        setLuckyGoods(JsonUtils.getString(jsonObject, "luckyGoods"));
        // The JSON key is luckyXingzuo while the field and setter are luckyXinzuo. Renaming either
        // one must keep the key matching the input.
        setLuckyXinzuo(JsonUtils.getString(jsonObject, "luckyXingzuo"));
        setLuckyDay(JsonUtils.getString(jsonObject, "luckyDay"));
        setDangerXingzuo(JsonUtils.getString(jsonObject, "dangerXingzuo"));
        setRelax(JsonUtils.getString(jsonObject, "relax"));
        setSecret(JsonUtils.getString(jsonObject, "secret"));
        // The numbers 1 to 5 are the FortuneSeparated type codes used here for love, work, money,
        // health and study. They are separate from this class's FORTUNE_TYPE constants.
        setLove(getFortuneSeparated(JsonUtils.getObject(jsonObject, "love"), 1));
        setWork(getFortuneSeparated(JsonUtils.getObject(jsonObject, "work"), 2));
        setMoney(getFortuneSeparated(JsonUtils.getObject(jsonObject, "money"), 3));
        setHealth(getFortuneSeparated(JsonUtils.getObject(jsonObject, "health"), 4));
        setStudy(getFortuneSeparated(JsonUtils.getObject(jsonObject, "study"), 5));
    }

    public void setDangerXingzuo(String dangerXingzuo) {
        this.dangerXingzuo = dangerXingzuo;
    }

    public void setFortuneType(int fortuneType) {
        this.fortuneType = fortuneType;
    }

    public void setHealth(FortuneSeparated health) {
        this.health = health;
    }

    public void setLove(FortuneSeparated love) {
        this.love = love;
    }

    public void setLuckyColor(String luckyColor) {
        this.luckyColor = luckyColor;
    }

    public void setLuckyDay(String luckyDay) {
        this.luckyDay = luckyDay;
    }

    public void setLuckyGoods(String luckyGoods) {
        this.luckyGoods = luckyGoods;
    }

    public void setLuckyNum(String luckyNum) {
        this.luckyNum = luckyNum;
    }

    public void setLuckyXinzuo(String luckyXinzuo) {
        this.luckyXinzuo = luckyXinzuo;
    }

    public void setMoney(FortuneSeparated money) {
        this.money = money;
    }

    public void setRelax(String relax) {
        this.relax = relax;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setStudy(FortuneSeparated study) {
        this.study = study;
    }

    public void setTimeEnd(Calendar timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(Calendar timeStart) {
        this.timeStart = timeStart;
    }

    public void setTotalAnalysis(String totalAnalysis) {
        this.totalAnalysis = totalAnalysis;
    }

    public void setTotalIndex(int totalIndex) {
        this.totalIndex = totalIndex;
    }

    public void setWork(FortuneSeparated work) {
        this.work = work;
    }
}
