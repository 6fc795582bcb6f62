/*
 * Holds what a calendar cell shows for one day: a main text with its type, priority and festival
 * id, and an optional secondary label with its own badge type, priority and festival id. setType
 * also assigns the normal text colour, and the selected colour for most types. setBadgeType with
 * TYPE_AD assigns the accent and text colours. Colours set before those calls can therefore be
 * overwritten, and getStateColor only chooses between the stored normal and selected colours.
 */
package com.hs.calendar.data;

import android.graphics.Color;

public class DayInfo {
    /**
     * Default badge type, meaning no badge has been set for the label.
     */
    public static final int NONE = -1;
    public static final int TYPE_DEFAULT = 0;
    /**
     * Type codes for the main text; badge types reuse the same codes because a demoted main type
     * is copied into the badge.
     */
    public static final int TYPE_LUNAR_FESTIVAL = 2;
    public static final int TYPE_SOLAR_TERM = 4;
    public static final int TYPE_HOLIDAY = 3;
    public static final int TYPE_SPECIAL = 5;
    public static final int TYPE_AD = 6;
    private String text; // 主文字
    private String label; // 标签文字
    private int iconType;
    private int type = TYPE_DEFAULT;
    private int normalColor = Color.parseColor(""); // 正常状态字体颜色
    /**
     * Stays -1 until setType assigns a selected colour; TYPE_DEFAULT and unknown types leave it
     * unchanged.
     */
    private int selectedColor = -1; // 选中状态字体颜色
    private int accentColor = Color.parseColor("");
    private int textColor = Color.parseColor("");
    private int badgeType = NONE;
    private int festivalId; // 节日ID
    private int priority; // 数值越大，优先级越高
    private int secondaryFestivalId; // 标签对应的节日ID
    private int secondaryPriority; // 标签优先级

    public String getText() {
        return text;
    }

    public int getIconType() {
        return iconType;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getFestivalId() {
        return this.festivalId;
    }

    public int getSecondaryFestivalId() {
        return this.secondaryFestivalId;
    }

    public int getSecondaryPriority() {
        return this.secondaryPriority;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Pure lookup; returns -1 for the selected state if no type that sets a selected colour has
     * been applied.
     */
    public int getStateColor(boolean selected) {
        return selected ? this.selectedColor : this.normalColor;
    }

    public int getAccentColor() {
        return this.accentColor;
    }

    public String getLabel() {
        return this.label;
    }

    public int getBadgeType() {
        return this.badgeType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setFestivalId(int festivalId) {
        this.festivalId = festivalId;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSecondaryFestivalId(int secondaryFestivalId) {
        this.secondaryFestivalId = secondaryFestivalId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSecondaryPriority(int secondaryPriority) {
        this.secondaryPriority = secondaryPriority;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stores the type first, then sets colours per case. All five listed types set the normal
     * colour, and every one except TYPE_DEFAULT also sets the selected colour. Any other value
     * stores the type but keeps whatever colours were already present.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case TYPE_SOLAR_TERM:
                setNormalColor(Color.parseColor(""));
                this.selectedColor = Color.parseColor("");
                return;
            case TYPE_HOLIDAY:
                setNormalColor(Color.parseColor(""));
                this.selectedColor = Color.parseColor("");
                return;
            case TYPE_LUNAR_FESTIVAL:
                setNormalColor(Color.parseColor(""));
                this.selectedColor = Color.parseColor("");
                return;
            // Only the normal colour changes, so a selected colour from an earlier setType call
            // survives a switch back to default.
            case TYPE_DEFAULT:
                setNormalColor(Color.parseColor(""));
                return;
            case TYPE_SPECIAL:
                setNormalColor(Color.parseColor(""));
                this.selectedColor = Color.parseColor("");
                return;
            default:
        }

    }

    /**
     * Only the ad badge changes colours; other badge codes leave the accent and text colours as
     * they were.
     */
    public void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
        if (badgeType == TYPE_AD) {
            setAccentColor(Color.parseColor(""));
            setTextColor(Color.parseColor(""));
        }
    }

    public int getType() {
        return this.type;
    }
}
