/*
 * Holds one fortune category's result (an ordering index, grade text and its color, analysis text,
 * and optional ads) decoded from a JSON object through parse, and orders instances by index so a
 * list of them can be sorted. parse fills only index, grade, gradeColor, analysis and textualAd.
 * fortuneType, linkAd and shadowType keep their defaults of 0, null and 4 until a caller sets them
 * through the setters, which may happen before or after parse because parse leaves them untouched.
 */
package com.hs.calendar.bean.fortune;

import androidx.annotation.NonNull;

import com.hs.calendar.bean.FortuneAdTextual;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.data.Decodeable;
import com.hs.calendar.http.entity.tab.fortune.FortuneLinkAdItem;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class FortuneSeparated implements Serializable, Decodeable, Comparable<FortuneSeparated> {
    /**
     * Values for fortuneType; parse never assigns fortuneType, so it stays 0, matching none of
     * these, unless setFortuneType is called.
     */
    public final static int FORTUNE_TYPE_LOVE = 1;
    public final static int FORTUNE_TYPE_WORK = 2;
    public final static int FORTUNE_TYPE_MONEY = 3;
    public final static int FORTUNE_TYPE_HEALTH = 4;
    public final static int FORTUNE_TYPE_STUDY = 5;



    /***
     * 序号
     */
    private int index;


    /***
     * 运势等级
     */
    private String grade;

    /***
     * 运势等级 颜色
     */
    private String gradeColor;

    /***
     * 分析的
     */
    private String analysis;

    /**
     * Not read from JSON by parse; only setLinkAd assigns it.
     */
    private FortuneLinkAdItem linkAd;

    private FortuneAdTextual textualAd;

    private int fortuneType;


    /**
     * Defaults to 4 and changes only through setShadowType; parse does not read it.
     */
    private int shadowType = 4;

    public String getAnalysis() {
        return analysis;

    }

    public int getFortuneType() {
        return fortuneType;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeColor() {
        return gradeColor;
    }

    public int getIndex() {
        return index;
    }

    public FortuneLinkAdItem getLinkAd() {
        return linkAd;
    }

    public int getShadowType() {
        return shadowType;
    }

    public FortuneAdTextual getTextualAd() {
        return textualAd;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        setIndex(JsonUtils.getInt(jsonObject, "index"));
        setGrade(JsonUtils.getString(jsonObject, "grade"));
        setGradeColor(JsonUtils.getString(jsonObject, "gradeColor"));
        setAnalysis(JsonUtils.getString(jsonObject, "analysis"));
        // The nested "textualAd" object is handed to DecodeUtils.parseObject, which builds the
        // FortuneAdTextual from it.
        setTextualAd(DecodeUtils.parseObject(FortuneAdTextual.class, JsonUtils.getJsonObject(jsonObject, "textualAd")));

    }


    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }


    public void setFortuneType(int fortuneType) {
        this.fortuneType = fortuneType;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeColor(String gradeColor) {
        this.gradeColor = gradeColor;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLinkAd(FortuneLinkAdItem linkAd) {
        this.linkAd = linkAd;
    }

    public void setShadowType(int shadowType) {
        this.shadowType = shadowType;
    }

    public void setTextualAd(FortuneAdTextual textualAd) {
        this.textualAd = textualAd;
    }

    /**
     * Orders ascending by index using explicit comparisons rather than subtraction, so extreme int
     * values cannot overflow; for example, index 2 against 5 gives -1, so sorting puts it first.
     * Equal indexes give 0, and a null argument is also reported as 0.
     */
    @Override
    public int compareTo(@NonNull FortuneSeparated fortuneSeparated) {
        if (fortuneSeparated == null) return 0;
        if (index > fortuneSeparated.getIndex()) {
            return 1;
        } else if (index < fortuneSeparated.getIndex()) {
            return -1;
        } else
            return 0;
    }
}
