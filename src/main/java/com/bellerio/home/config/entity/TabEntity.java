/*
 * Holds one configured tab as a serializable bean with plain getters and setters. Validity depends
 * only on specificType, which isValid passes to SpecificTypeRule.isValidType. The natural order
 * sorts tabs by ascending showPosition.
 */
package com.bellerio.home.config.entity;

import androidx.annotation.NonNull;

import com.bellerio.home.tab.SpecificTypeRule;

import java.io.Serializable;

public class TabEntity implements Serializable, Comparable<TabEntity> {

    private int bubbleInterval;

    private String bubbleTips;

    private String code;

    private String cornerSignText;

    private String directUrl;

    private String name;

    private int showPosition;

    /**
     * This is the only field isValid consults; name, code or URL being empty does not affect
     * validity.
     */
    private int specificType;

    public int getBubbleInterval() {
        return bubbleInterval;
    }

    public String getBubbleTips() {
        return bubbleTips;
    }

    public String getCode() {
        return code;
    }

    public String getCornerSignText() {
        return cornerSignText;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public String getName() {
        return name;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public int getSpecificType() {
        return specificType;
    }

    public boolean isValid() {
        return SpecificTypeRule.isValidType(specificType);
    }

    public void setBubbleInterval(int bubbleInterval) {
        this.bubbleInterval = bubbleInterval;
    }

    public void setBubbleTips(String bubbleTips) {
        this.bubbleTips = bubbleTips;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCornerSignText(String cornerSignText) {
        this.cornerSignText = cornerSignText;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setSpecificType(int specificType) {
        this.specificType = specificType;
    }

    /**
     * Uses comparisons instead of subtracting positions, so extreme int values cannot overflow the
     * result. For example, 2 against 5 gives -1, 5 against 2 gives 1, and equal positions give 0,
     * so two tabs at the same position are not told apart.
     */
    @Override
    public int compareTo(@NonNull TabEntity o) {
        return showPosition < o.showPosition ? -1 : showPosition > o.showPosition ? 1 : 0;
    }
}
