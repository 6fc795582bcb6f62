/*
 * Holds one horoscope reading made of a list of daily entries plus single week, month and year
 * entries, all OneHoroscopeFortune objects. parse fills every part from a JSON object through
 * DecodeUtils and stamps each decoded entry with the matching FORTUNE_TYPE constant, because the
 * entries' own parse does not set that type. getDaily picks the daily entry covering a given date,
 * while the week, month and year getters return whatever parse or the setters last stored.
 */
package com.hs.calendar.bean;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class HoroscopeFortune implements Serializable, Decodeable {
    private List<OneHoroscopeFortune> daily;
    private OneHoroscopeFortune week;
    private OneHoroscopeFortune month;
    private OneHoroscopeFortune year;

    /**
     * Returns the first entry, in list order, whose isInTime accepts cal. It returns null for a
     * null cal, a null or empty list, or no match.
     */
    public OneHoroscopeFortune getDaily(Calendar cal) {
        if (cal != null && daily != null && daily.size() > 0) {
            for (OneHoroscopeFortune item : daily) {
                if (item != null && item.isInTime(cal)) return item;
            }
        }

        return null;
    }

    public OneHoroscopeFortune getMonth() {
        return month;
    }

    public OneHoroscopeFortune getWeek() {
        return week;
    }

    public OneHoroscopeFortune getYear() {
        return year;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Null elements are skipped by the tagging loop below and by getDaily.
        daily = DecodeUtils.parseArray(OneHoroscopeFortune.class, JsonUtils.getArray(jsonObject, "daily"));

        if (daily != null) {
            for (OneHoroscopeFortune item : daily) {
                if (item != null) item.setFortuneType(OneHoroscopeFortune.FORTUNE_TYPE_DAILY);
            }
        }

        OneHoroscopeFortune itemWeek = DecodeUtils.parseObject(OneHoroscopeFortune.class, JsonUtils.getObject(jsonObject, "week"));
        // The type is set only when decoding gave an object. A null result is still passed to the
        // setter and replaces any earlier value.
        if (null != itemWeek) itemWeek.setFortuneType(OneHoroscopeFortune.FORTUNE_TYPE_WEEK);
        setWeek(itemWeek);

        OneHoroscopeFortune itemMonth = DecodeUtils.parseObject(OneHoroscopeFortune.class, JsonUtils.getObject(jsonObject, "month"));
        if (null != itemMonth) itemMonth.setFortuneType(OneHoroscopeFortune.FORTUNE_TYPE_MONTH);
        setMonth(itemMonth);

        OneHoroscopeFortune itemYear = DecodeUtils.parseObject(OneHoroscopeFortune.class, JsonUtils.getObject(jsonObject, "year"));
        if (null != itemYear) itemYear.setFortuneType(OneHoroscopeFortune.FORTUNE_TYPE_YEAR);
        setYear(itemYear);
    }

    public void setMonth(OneHoroscopeFortune month) {
        this.month = month;
    }

    public void setWeek(OneHoroscopeFortune week) {
        this.week = week;
    }

    public void setYear(OneHoroscopeFortune year) {
        this.year = year;
    }
}
