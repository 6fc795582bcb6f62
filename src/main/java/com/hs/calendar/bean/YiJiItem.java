package com.hs.calendar.bean;

/**
 * A yi or ji term of the almanac with its explanation.
 */
public class YiJiItem {
    private String title;
    private String desc;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
