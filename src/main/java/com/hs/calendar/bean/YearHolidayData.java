/*
 * Parses one year of holiday entries into a list of SingleHolidayData and filters that list
 * against today's date. parse fills the fields once; getLatestHoliday and getSingleLatestHoliday
 * then read the list in its parsed order.
 */
package com.hs.calendar.bean;

import com.hs.calendar.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One year of official holidays: {"year", "publish" (1 once announced, 0 predicted), "data": [..]}.
 */
public class YearHolidayData implements Serializable {
    private int year;
    private boolean publish;
    private final List<SingleHolidayData> data = new ArrayList<>();

    public static YearHolidayData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        YearHolidayData yearData = new YearHolidayData();
        yearData.year = JsonUtils.getInt(json, "year");
        // Only a value of exactly 1 counts as published.
        yearData.publish = JsonUtils.getInt(json, "publish") == 1;
        JSONArray array = JsonUtils.getJsonArray(json, "data");
        // A missing array leaves the list empty, and entries that SingleHolidayData cannot parse
        // are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            SingleHolidayData holiday = SingleHolidayData.parse(array.optJSONObject(i));
            if (holiday != null) {
                yearData.data.add(holiday);
            }
        }
        return yearData;
    }

    public int getYear() {
        return year;
    }

    public boolean isPublish() {
        return publish;
    }

    public List<SingleHolidayData> getData() {
        // Returns the list itself, so changes made by a caller change this object.
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * The holidays that have not ended before today.
     */
    public List<SingleHolidayData> getLatestHoliday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Today is cut to midnight, so a holiday that ends today is still kept.
        today.set(Calendar.MILLISECOND, 0);
        List<SingleHolidayData> list = new ArrayList<>();
        for (SingleHolidayData holiday : data) {
            if (!holiday.getEnd().before(today)) {
                list.add(holiday);
            }
        }
        return list;
    }

    public SingleHolidayData getSingleLatestHoliday() {
        List<SingleHolidayData> list = getLatestHoliday();
        // Returns the first entry in parsed order that has not ended, or null when all have ended
        // or the list is empty.
        return list.isEmpty() ? null : list.get(0);
    }
}
