/*
 * Parses the official holiday JSON through JsonUtils into a version string and two YearHolidayData
 * years, the announced one and the predicted one. After parse the object is only read.
 */
package com.hs.calendar.bean;

import com.hs.calendar.utils.JsonUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The official holiday page data: {"version", "latest": year, "prediction": year}, each year as
 * YearHolidayData reads it.
 */
public class HolidayOfficialData implements Serializable {
    private String version;
    private YearHolidayData latestHoliday;
    private YearHolidayData predictionHoliday;

    public static HolidayOfficialData parse(String json) {
        JSONObject obj = JsonUtils.parse(json);
        // Text that JsonUtils cannot parse gives null, not an empty object.
        if (obj == null) {
            return null;
        }
        HolidayOfficialData data = new HolidayOfficialData();
        data.version = JsonUtils.getString(obj, "version");
        // YearHolidayData.parse returns null for a null object, so either year can be null when
        // its key yields no object.
        data.latestHoliday = YearHolidayData.parse(JsonUtils.getJsonObject(obj, "latest"));
        data.predictionHoliday = YearHolidayData.parse(JsonUtils.getJsonObject(obj, "prediction"));
        return data;
    }

    public String getVersion() {
        return version;
    }

    public YearHolidayData getLatestHoliday() {
        return latestHoliday;
    }

    public YearHolidayData getPredictionHoliday() {
        return predictionHoliday;
    }
}
