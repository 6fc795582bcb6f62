/*
 * One holiday period built from JSON: a name, its main date, start and end dates, a day count, a
 * list of named dates inside it and a further list of dates. The static parse builds an instance,
 * returning null for incomplete input and dropping list entries that fail to parse. isInHoliday
 * then tests a date against the start and end dates in whole days.
 */
package com.hs.calendar.bean;

import android.text.TextUtils;

import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleHolidayData implements Serializable {
    private String name;//假期名称
    private Calendar holiday;//本假日的阳历
    private List<String> innerNames;//内含名称
    private List<Calendar> innerDates; //内含 日期
    private int duration;//持续多少天
    private Calendar start; //开始
    private Calendar end; //结束
    private List<Calendar> eData;

    /**
     * Returns null when jsonObject is null, the name is empty, or any of the holiday, hStart or
     * hEnd strings fails to parse. Otherwise the returned object has non-null start, end and
     * holiday and three non-null lists.
     */
    public static SingleHolidayData parse(JSONObject jsonObject) {

        if (jsonObject == null) return null;

        String name = JsonUtils.getString(jsonObject, "name");
        String holidayStr = JsonUtils.getString(jsonObject, "holiday");
        String startStr = JsonUtils.getString(jsonObject, "hStart");
        String endStr = JsonUtils.getString(jsonObject, "hEnd");

        Calendar start = CalendarUtils.parseDate(startStr);
        Calendar end = CalendarUtils.parseDate(endStr);
        Calendar hd = CalendarUtils.parseDate(holidayStr);

        if (TextUtils.isEmpty(name) || hd == null || start == null || end == null) return null;

        SingleHolidayData holidayData = new SingleHolidayData();
        holidayData.setName(name);
        holidayData.setHoliday(hd);
        holidayData.setStart(start);
        holidayData.setEnd(end);
        // The +1 adds the end day to the diffDays result, so a result of 6 gives a duration of 7.
        holidayData.setDuration((int) CalendarUtils.diffDays(start.getTimeInMillis(), end.getTimeInMillis()) + 1);

        //内含数据
        List<String> mInnerNames = new ArrayList<>();
        List<Calendar> mInnerDates = new ArrayList<>();

        JSONArray arrayInnerNames = JsonUtils.getArray(jsonObject, "innerNames");
        JSONArray arrayInnerDates = JsonUtils.getArray(jsonObject, "innerDates");
        // Names and dates are read as pairs only when both arrays exist and have equal length.
        // Otherwise both lists stay empty rather than null.
        if (arrayInnerNames != null && arrayInnerDates != null && arrayInnerNames.length() == arrayInnerDates.length()) {
            int len = arrayInnerNames.length();
            for (int i = 0; i < len; i++) {
                String currentName = JsonUtils.getStringAt(arrayInnerNames, i);
                String currentDate = JsonUtils.getStringAt(arrayInnerDates, i);
                Calendar cal = CalendarUtils.parseDate(currentDate);
                // A pair is kept only if its name is non-empty and its date parses, and both lists
                // grow together. As a result, index i of innerNames always matches index i of
                // innerDates.
                if (!TextUtils.isEmpty(currentName) && cal != null) {
                    mInnerNames.add(currentName);
                    mInnerDates.add(cal);
                }
            }
        }
        holidayData.setInnerNames(mInnerNames);
        holidayData.setInnerDates(mInnerDates);

        List<Calendar> mEData = new ArrayList<>();
        JSONArray arrayEData = JsonUtils.getArray(jsonObject, "eData");
        if (arrayEData != null && arrayEData.length() > 0) {
            int count = arrayEData.length();
            for (int i = 0; i < count; i++) {
                // Entries that do not parse are skipped, and a missing or empty array leaves an
                // empty list.
                String eStr = JsonUtils.getStringAt(arrayEData, i);
                Calendar cal = CalendarUtils.parseDate(eStr);
                if (cal != null) {
                    mEData.add(cal);
                }
            }
        }
        holidayData.setData(mEData);

        return holidayData;
    }

    /**
     * Accessor for eData, exposed under the name getData.
     */
    public List<Calendar> getData() {
        return eData;
    }

    public int getDuration() {
        return duration;
    }

    public Calendar getEnd() {
        return end;
    }

    public Calendar getHoliday() {
        return holiday;
    }

    public List<Calendar> getInnerDates() {
        return innerDates;
    }

    public List<String> getInnerNames() {
        return innerNames;
    }

    public String getName() {
        // Never returns null; an unset name reads as an empty string.
        return name == null ? "" : name;
    }

    public Calendar getStart() {
        return start;
    }

    /**
     * Needs start and end to be set, as parse guarantees. A date counts only if neither diffDays
     * gap is negative, so both ends are inclusive at the day granularity diffDays measures.
     */
    public boolean isInHoliday(Calendar cal) {
        if (cal == null) return false;

        long c = CalendarUtils.diffDays(start.getTimeInMillis(), cal.getTimeInMillis());
        long d = CalendarUtils.diffDays(cal.getTimeInMillis(), end.getTimeInMillis());

        return c >= 0 && d >= 0;
    }

    public void setData(List<Calendar> eData) {
        this.eData = eData;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public void setHoliday(Calendar holiday) {
        this.holiday = holiday;
    }

    public void setInnerDates(List<Calendar> innerDates) {
        this.innerDates = innerDates;
    }

    public void setInnerNames(List<String> innerNames) {
        this.innerNames = innerNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }
}
