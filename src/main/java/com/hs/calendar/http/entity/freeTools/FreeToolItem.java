/*
 * Reads one free tool from a JSON object into the card item fields it inherits. Server keys such
 * as name, guide, iconUrl and code go to title, description, image URL and statistic event. Items
 * compare by their position within their category.
 */
package com.hs.calendar.http.entity.freeTools;

import androidx.annotation.NonNull;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.NumberParser;

import java.io.Serializable;

import org.json.JSONObject;

public class FreeToolItem extends CardCommon.CardItem implements Serializable, Comparable<FreeToolItem>, Decodeable {
    private int naviPos;//分类下的小工具排序
    private String name;

    public int getNaviPos() {
        return naviPos;
    }

    @Override
    public void parse(JSONObject json) {
        // An id that is missing or not a number falls back to -1, the default passed to
        // NumberParser.
        setId(NumberParser.parseInt(JsonUtils.getString(json, "id"), -1));
        setTag(JsonUtils.getString(json, "tag"));
        String type = JsonUtils.getString(json, "type");
        // The type string maps to a url type: web is 1, native is 2 and download is 3. Any other
        // type, or no type, leaves -1.
        int urlType = -1;
        if ("web".equals(type)) {
            urlType = 1;
        } else if ("native".equals(type)) {
            urlType = 2;
        } else if ("download".equals(type)) {
            urlType = 3;
        }
        setUrlType(urlType);
        setTitle(JsonUtils.getString(json, "name"));
        setDesc(JsonUtils.getString(json, "guide"));
        setUrl(JsonUtils.getString(json, "url"));
        setImgUrl(JsonUtils.getString(json, "iconUrl"));

        setStatisticEvent(JsonUtils.getString(json, "code"));
        setCategory(JsonUtils.getString(json, "category"));
        setStartTime(JsonUtils.getLong(json, "start"));
        setEndTime(JsonUtils.getLong(json, "end"));
        setShareTitle(JsonUtils.getString(json, "shareTitle"));
        setShareContent(JsonUtils.getString(json, "shareContent"));
        setShareHead(JsonUtils.getString(json, "shareHead"));
        setNaviPos(JsonUtils.getInt(json, "naviPos"));
    }

    public void setNaviPos(int naviPos) {
        this.naviPos = naviPos;
    }

    @Override
    public int compareTo(@NonNull FreeToolItem o) {
        // Returns the difference of the two positions, so a negative result puts this item first.
        // For example, positions 2 and 5 give -3.
        return getNaviPos() - o.getNaviPos();
    }
}
