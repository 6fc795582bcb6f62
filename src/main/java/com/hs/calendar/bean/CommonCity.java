/*
 * City record converted to and from org.json objects, where the JSON key type maps to cityType and
 * a null cityType reads back as "city". Equality and hashing use only cityId, international and
 * the city type. getWeatherKey builds a cache key from the id, an MD5 of the Chinese name and the
 * type. parse returns null when the id or Chinese name is empty, or on any exception.
 */
package com.hs.calendar.bean;

import android.text.TextUtils;

import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.Md5Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class CommonCity implements Serializable {
    /**
     * Set only through setId; parse and toJSONObject never touch it.
     */
    private int _id;
    private String cityId;
    private String cityZh;
    private String cityType;
    private String cityZhShort;
    private String cityPy;
    private String countryZh;
    private String countryEn;
    private String simplePy;
    private String leaderZh;
    private String provinceZh;
    private String cityEn;
    private String continent;
    private boolean international;
    /**
     * fetchState, location and checked are not carried through parse or toJSONObject.
     */
    private int fetchState;
    private boolean location;
    private boolean checked;

    public CommonCity() {

    }

    /**
     * This is returned by getCityType when cityType is null, so equals and hashCode never see a
     * null type.
     */
    public static final String DEFAULT_CITY_TYPE = "city";

    public static CommonCity parse(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        try {
            String cityId = JsonUtils.getString(obj, "cityId");
            String cityZh = JsonUtils.getString(obj, "cityZh");
            // Both the id and the Chinese name are required; without either, the JSON yields no
            // city.
            if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityZh)) {
                return null;
            }
            CommonCity city = new CommonCity();
            city.setCityId(cityId);
            city.setCityZh(cityZh);
            city.setCityPy(JsonUtils.getString(obj, "cityPy"));
            city.setCountryZh(JsonUtils.getString(obj, "countryZh"));
            city.setCountryEn(JsonUtils.getString(obj, "countryEn"));
            city.setSimplePy(JsonUtils.getString(obj, "simplePy"));
            city.setLeaderZh(JsonUtils.getString(obj, "leaderZh"));
            city.setProvinceZh(JsonUtils.getString(obj, "provinceZh"));
            city.setCityEn(JsonUtils.getString(obj, "cityEn"));
            city.setContinent(JsonUtils.getString(obj, "continent"));
            city.setInternational(JsonUtils.getBoolean(obj, "international"));
            city.setCityType(JsonUtils.getString(obj, "type"));
            city.setCityZhShort(JsonUtils.getString(obj, "cityZhShort"));
            return city;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null && obj instanceof CommonCity) {
            CommonCity city = (CommonCity) obj;
            // An empty cityId is never equal, even to the same object. For example, two domestic
            // cities with id "101" and null types are equal, because both types read "city".
            equals = !TextUtils.isEmpty(cityId) && cityId.equals(city.getCityId()) && international == city.isInternational() && getCityType().equals(city.getCityType());
        }
        return equals;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityPy() {
        return cityPy;
    }

    public String getCityType() {
        return cityType == null ? DEFAULT_CITY_TYPE : cityType;
    }

    public String getCityZh() {
        return cityZh;
    }

    public String getCityZhShort() {
        return cityZhShort;
    }

    public String getContinent() {
        return continent;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getCountryZh() {
        return countryZh;
    }

    public int getFetchState() {
        return fetchState;
    }

    public int getId() {
        return _id;
    }

    public String getLeaderZh() {
        return leaderZh;
    }

    public String getProvinceZh() {
        return provinceZh;
    }

    public String getSimplePy() {
        return simplePy;
    }

    public String getWeatherKey() {
        // For example, id "101" with a null type gives "weather_101_" followed by the name's MD5
        // and "_city".
        String md5 = Md5Utils.md5(cityZh);
        return "weather_" + cityId + "_" + md5 + "_" + getCityType();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal cities hash alike; a null id contributes
        // 0.
        int result = cityId == null ? 0 : cityId.hashCode();
        result = 31 * result + (international ? 1 : 0);
        result = 31 * result + getCityType().hashCode();
        return result;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isInternational() {
        return international;
    }

    public boolean isLocation() {
        return location;
    }

    /**
     * Returns the same field as isLocation.
     */
    public boolean getLocation() {
        return location;
    }

    public void setChecked(boolean flag) {
        checked = flag;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityPy(String cityPy) {
        this.cityPy = cityPy;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public void setCityZh(String cityZh) {
        this.cityZh = cityZh;
    }

    public void setCityZhShort(String cityZhShort) {
        this.cityZhShort = cityZhShort;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setCountryZh(String countryZh) {
        this.countryZh = countryZh;
    }

    public void setFetchState(int fetchState) {
        this.fetchState = fetchState;
    }

    public void setId(int id) {
        _id = id;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setLeaderZh(String leaderZh) {
        this.leaderZh = leaderZh;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public void setProvinceZh(String provinceZh) {
        this.provinceZh = provinceZh;
    }

    public void setSimplePy(String simplePy) {
        this.simplePy = simplePy;
    }

    /**
     * Writes the keys that parse reads, using "type" for the city type; the type is never null
     * here because getCityType falls back to the default. Any exception returns null.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("cityId", getCityId());
            obj.put("cityZh", getCityZh());
            obj.put("cityPy", getCityPy());
            obj.put("countryZh", getCountryZh());
            obj.put("countryEn", getCountryEn());
            obj.put("simplePy", getSimplePy());
            obj.put("leaderZh", getLeaderZh());
            obj.put("provinceZh", getProvinceZh());
            obj.put("cityEn", getCityEn());
            obj.put("continent", getContinent());
            obj.put("international", isInternational());
            obj.put("type", getCityType());
            obj.put("cityZhShort", getCityZhShort());
            return obj;
        } catch (Exception e) {
            return null;
        }
    }
}
