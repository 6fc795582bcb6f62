/*
 * Holds one advertising item on top of BaseAdverItem: an id, a total show count, a current count
 * and a tag string, with three string constants declared alongside, one marked deprecated. It is a
 * plain bean: setters store values as given and nothing here checks or compares the two counts.
 */
package com.hs.calendar.advertise.splash.bean;

import com.hs.calendar.bean.BaseAdverItem;

public class OpenAdverItem extends BaseAdverItem {
    /*---节日---*/
    public static final String TAG_JR = "1";
    /*---节气---*/
    public static final String TAG_JQ = "2";
    @Deprecated
    public static final String TAG_DD = "3";

    private String id;
    private int    show_num;     //总展示次数
    private int    start_num;    //当前次数
    private String tag;

    public String getId() {
        return id;
    }

    public int getShowNum() {
        return show_num;
    }

    public int getStartNum() {
        return start_num;
    }

    public String getTag() {
        return tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowNum(int show_num) {
        this.show_num = show_num;
    }

    public void setStartNum(int start_num) {
        this.start_num = start_num;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
