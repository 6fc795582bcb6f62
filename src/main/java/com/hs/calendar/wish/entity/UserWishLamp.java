/*
 * Parses a lamp wish by letting UserWish read the shared fields, then storing lampId and lampName
 * locally and tagging the wish type as "lamp".
 */
package com.hs.calendar.wish.entity;

import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.utils.JsonUtils;

import org.json.JSONObject;

public class UserWishLamp extends UserWish {

    private String lampId;
    private String lampName;

    @Override
    public String getLampId() {
        return lampId;
    }

    @Override
    public String getLampName() {
        return lampName;
    }

    /**
     * Runs super.parse first, so the type tag and the lamp fields set here are applied after
     * whatever the superclass assigns.
     */
    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        setLampId(JsonUtils.getString(object, "lampId"));
        setLampName(JsonUtils.getString(object, "lampName"));
        setWishType("lamp");
    }

    @Override
    public void setLampId(String str) {
        lampId = str;
    }

    @Override
    public void setLampName(String str) {
        lampName = str;
    }
}
