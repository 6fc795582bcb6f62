/*
 * Holds one deity record decoded from a JSON object: parse copies the id, name, icon, signify,
 * text, desc and category strings and the integer status through JsonUtils, and the getters hand
 * those values back. No setter exists, so parse is the only way the fields change. Before parse
 * runs, each string getter returns null and getStatus returns 0. Being Serializable, an instance
 * can be put into an Intent or Bundle.
 */
package com.hs.calendar.wish.entity;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.utils.JsonUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A deity that can be invited and prayed to; status 1 means it is offered.
 */
public class God implements Serializable, Decodeable {
    private String id;
    private String name;
    private String icon;
    private String signify;
    private String text;
    private String desc;
    private String category;
    private int status;

    @Override
    public void parse(JSONObject object) {
        id = JsonUtils.getString(object, "id");
        name = JsonUtils.getString(object, "name");
        icon = JsonUtils.getString(object, "icon");
        signify = JsonUtils.getString(object, "signify");
        text = JsonUtils.getString(object, "text");
        desc = JsonUtils.getString(object, "desc");
        category = JsonUtils.getString(object, "category");
        status = JsonUtils.getInt(object, "status");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSignify() {
        return signify;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }
}
