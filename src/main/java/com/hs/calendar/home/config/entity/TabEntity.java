/*
 * Holds one configured tab: its code, display name, numeric type, corner badge text, bubble tip
 * text with its interval, direct URL and display position. It is Serializable so an instance can
 * be serialized as a whole. It is Comparable by showPosition, so a sorted list of tabs follows
 * ascending position.
 */
package com.hs.calendar.home.config.entity;

import androidx.annotation.NonNull;

import com.hs.calendar.home.policy.TabType;

import java.io.Serializable;

public class TabEntity implements Serializable, Comparable<TabEntity> {
    private String code;
    private String name;
    private int specificType;
    private String cornerSignText;
    private String bubbleTips;
    private String directUrl;
    private int bubbleInterval;
    private int showPosition;

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public String getCornerSignText() {
        return cornerSignText;
    }

    public void setCornerSignText(String cornerSignText) {
        this.cornerSignText = cornerSignText;
    }

    public String getBubbleTips() {
        return bubbleTips;
    }

    public void setBubbleTips(String bubbleTips) {
        this.bubbleTips = bubbleTips;
    }

    public int getBubbleInterval() {
        return bubbleInterval;
    }

    public void setBubbleInterval(int bubbleInterval) {
        this.bubbleInterval = bubbleInterval;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpecificType() {
        return specificType;
    }

    public void setSpecificType(int specificType) {
        this.specificType = specificType;
    }



    /**
     * A tab counts as valid only when TabType accepts its specificType; no other field is checked.
     */
    public boolean isValid() {
        return TabType.isValidType(specificType);
    }





    /**
     * Integer.compare avoids the overflow a plain subtraction could hit. Positions 2 and 5 give a
     * negative result, so position 2 sorts first. Equal positions compare as 0 and keep their list
     * order under a stable sort such as Collections.sort.
     */
    @Override
    public int compareTo(@NonNull TabEntity o) {
        return Integer.compare(this.showPosition,o.showPosition);
    }
}
