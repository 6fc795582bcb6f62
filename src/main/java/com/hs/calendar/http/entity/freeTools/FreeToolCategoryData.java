/*
 * Models one category of free tools read from a JSON object. parse fills the id, title, sort order
 * and the list of tools, and the tools list is decoded as FreeToolItem objects. compareTo orders
 * categories by ascending sort order, so a list of them can be sorted directly.
 */
package com.hs.calendar.http.entity.freeTools;

import androidx.annotation.NonNull;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class FreeToolCategoryData implements Serializable, Decodeable, Comparable<FreeToolCategoryData> {

    private String naviId;//分类id
    private String naviTitle;//分类名称
    private int naviOrder;//分类排序
    private List<FreeToolItem> toolsList;//分类下的小工具

    public String getNaviId() {
        return naviId;
    }

    public int getNaviOrder() {
        return naviOrder;
    }

    public String getNaviTitle() {
        return naviTitle;
    }

    public List<FreeToolItem> getToolsList() {
        return toolsList;
    }

    /**
     * Keys missing from the JSON get whatever JsonUtils returns for them. The toolsList array goes
     * to DecodeUtils.parseArray with FreeToolItem as the element class.
     */
    @Override
    public void parse(JSONObject json) {
        setNaviId(JsonUtils.getString(json, "naviId"));
        setNaviTitle(JsonUtils.getString(json, "naviTitle"));
        setNaviOrder(JsonUtils.getInt(json, "naviOrder"));
        setToolsList(DecodeUtils.parseArray(FreeToolItem.class, JsonUtils.getJSONArray(json, "toolsList")));
    }

    public void setNaviId(String naviId) {
        this.naviId = naviId;
    }

    public void setNaviOrder(int naviOrder) {
        this.naviOrder = naviOrder;
    }

    public void setNaviTitle(String naviTitle) {
        this.naviTitle = naviTitle;
    }

    public void setToolsList(List<FreeToolItem> toolsList) {
        this.toolsList = toolsList;
    }

    @Override
    public int compareTo(@NonNull FreeToolCategoryData o) {
        // The result starts at 1 and changes to -1 or 0 only when this order is lower or equal. So
        // orders 2 against 5 give -1, 5 against 5 give 0, and 7 against 5 give 1. Comparing the
        // values instead of subtracting them cannot overflow.
        int flag = 1;
        try {
            int l = getNaviOrder();
            int r = o.getNaviOrder();
            if (l < r) {
                flag = -1;
            } else if (l == r) {
                flag = 0;
            }
        } catch (Exception e) {
        }
        return flag;
    }
}
