/*
 * City bean built from and written back to JSON, with identity defined by id, international flag
 * and type. parse reads fields through JsonUtils and rejects objects lacking cityId or cityZh, and
 * toJSONObject writes the same keys, so a parsed city can be stored and parsed again. equals and
 * hashCode use the same three fields, with a missing cityType treated as "city", which keeps them
 * consistent for hash-based collections. getWeatherKey combines id, encoded Chinese name and type
 * into one string key.
 */
package com.bellerio.bean;

import android.text.TextUtils;

import com.bellerio.utils.JsonUtils;
import com.bellerio.utils.StringCodec;

import java.io.Serializable;

import org.json.JSONObject;

public class CommonCity implements Serializable {
    
    private String cityId;
    private String cityZh;
    private String cityZhShort;
    private String countryZh;
    private String countryEn;
    private String cityPy;
    private String simplePy;
    private String leaderZh;
    private String provinceZh;
    //国际化城市英文名
    private String cityEn;
    //国际化城市所在洲
    private String continent;
    //是否国际化
    private boolean international;
    
    /**
     * _id, checked, location and fetchState are neither read by parse nor written by toJSONObject,
     * so they do not survive a JSON round trip.
     */
    private int _id;
    private boolean checked;
    private boolean location;
    // 地区类型
    private int areaType = 2;
    /**
     * May be null; getCityType substitutes DEFAULT_CITY_TYPE, and its JSON key is "type".
     */
    private String cityType;
    
    // 获取状态
    private int fetchState;
    
    public static final String DEFAULT_CITY_TYPE = "city";
    
    /**
     * Returns null for a null object, an empty cityId or cityZh, or any exception while reading;
     * other fields are copied as JsonUtils returns them, and areaType is always overwritten from
     * JSON, replacing its default.
     */
    public static CommonCity parse(JSONObject cityObj) {
        if (cityObj == null) {
            return null;
        }
        try {
            String cityId = JsonUtils.getString(cityObj, "cityId");
            String cityZh = JsonUtils.getString(cityObj, "cityZh");
            if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityZh)) {
                return null;
            }
            
            CommonCity city = new CommonCity();
            city.setCityId(cityId);
            city.setCityZh(cityZh);
            city.setCityPy(JsonUtils.getString(cityObj, "cityPy"));
            city.setCountryZh(JsonUtils.getString(cityObj, "countryZh"));
            city.setCountryEn(JsonUtils.getString(cityObj, "countryEn"));
            city.setAreaType(JsonUtils.getInt(cityObj, "areaType"));
            city.setSimplePy(JsonUtils.getString(cityObj, "simplePy"));
            city.setLeaderZh(JsonUtils.getString(cityObj, "leaderZh"));
            city.setProvinceZh(JsonUtils.getString(cityObj, "provinceZh"));
            city.setCityEn(JsonUtils.getString(cityObj, "cityEn"));
            city.setContinent(JsonUtils.getString(cityObj, "continent"));
            city.setInternational(JsonUtils.getBoolean(cityObj, "international"));
            // JSON key "type" maps to cityType, the same key toJSONObject writes.
            city.setCityType(JsonUtils.getString(cityObj, "type"));
            city.setCityZhShort(JsonUtils.getString(cityObj, "cityZhShort"));
            return city;
        } catch (Exception e) {
        }
        return null;
    }
    
    @Override
    public boolean equals(Object o) {
        // Equal only when cityId is non-empty and the same, the international flags match and the
        // effective types match, so a city with an empty cityId equals nothing, not even itself;
        // names and other fields are ignored.
        if (o == null) {
            return false;
        } else if (o instanceof CommonCity) {
            CommonCity city = (CommonCity) o;
            if (!TextUtils.isEmpty(cityId) && cityId.equals(city.getCityId())
                    && international == city.isInternational()
                    && getCityType().equals(city.getCityType())) {
                return true;
            }
        }
        return false;
    }
    
    public int getAreaType() {
        return areaType;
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
    
    /**
     * A null cityType reads as "city" here, and equals, hashCode, getWeatherKey and toJSONObject
     * all go through this getter.
     */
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
        // Format weather_<cityId>_<encoded cityZh>_<type>; e.g. id 101 with no type gives
        // weather_101_<encoded name>_city, so the same id with another type yields a different
        // key.
        String encodedZh = StringCodec.encode(cityZh);
        return "weather" + "_" + cityId + "_" + encodedZh + "_" + getCityType();
    }
    
    @Override
    public int hashCode() {
        // Mixes the same three fields as equals. Example: null cityId, international, default type
        // gives 0, then 31*0+1 = 1, then 31*1 + "city".hashCode().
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
    
    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }
    
    public void setChecked(boolean checked) {
        this.checked = checked;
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
    
    public void setId(int _id) {
        this._id = _id;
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
    
    public JSONObject toJSONObject() {
        // Writes getCityType, so a null cityType is saved as "city"; returns null if building the
        // object throws.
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
            obj.put("areaType", getAreaType());
            return obj;
        } catch (Exception e) {
        }
        return null;
    }
    
}
