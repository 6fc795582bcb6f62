/*
 * Parses an incense wish: it keeps the god id in its own field and tags the wish type as "incense"
 * after the superclass has parsed the shared fields.
 */
package com.hs.calendar.wish.entity;

import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.utils.JsonUtils;

import org.json.JSONObject;

public class UserWishIncense extends UserWish {

    private String godId;

    @Override
    public String getGodId() {
        return godId;
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        setGodId(JsonUtils.getString(object, "godId"));
        setWishType("incense");
    }

    @Override
    public void setGodId(String value) {
        godId = value;
    }
}
