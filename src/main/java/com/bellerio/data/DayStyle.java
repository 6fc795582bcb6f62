/*
 * Holds the colours and text used to draw one calendar day. setType picks the label colours for
 * the normal and selected states, and getLabelColor returns one of them. setHighlightStyle resets
 * the title and highlight background colours to their resource defaults for TYPE_ELEVEN. Several
 * defaults are read from the application's resources when the object is built, so
 * BaseApplication.getContext() must already return a context before any instance is created.
 */
package com.bellerio.data;

import android.graphics.Color;

import com.bellerio.R;
import com.rj.base.BaseApplication;

public class DayStyle {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;

    private int bgColor;
    /**
     * The resource defaults match what setHighlightStyle(TYPE_ELEVEN) restores, and normalColor
     * starts as the TYPE_TEN colour, so a new object already agrees with its default type.
     */
    private int titleColor = BaseApplication.getContext().getResources().getColor(R.color.hl_title_color);
    private int textColor;
    private int normalColor = BaseApplication.getContext().getResources().getColor(R.color.calendar_lunar_title_color);
    /**
     * There is no setter for this field; only setType changes it, and it stays white until a type
     * with its own selected colour is set.
     */
    private int selectedColor = Color.WHITE;
    private int secondaryColor;
    private int subTextColor;
    private int hlBgColor = BaseApplication.getContext().getResources().getColor(R.color.hl_bg_color);
    private int highlightColor;
    private int highlightStyle = TYPE_NONE;
    private String name;
    private String title;
    private int type = TYPE_TEN;

    public int getBgColor() {
        return this.bgColor;
    }

    public int getSecondaryColor() {
        return this.secondaryColor;
    }

    public String getName() {
        return this.name;
    }

    public int getHighlightColor() {
        return this.highlightColor;
    }

    public int getSubTextColor() {
        return this.subTextColor;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    public int getHighlightStyle() {
        return this.highlightStyle;
    }

    public String getTitle() {
        return this.title;
    }

    public int getHlBgColor() {
        return this.hlBgColor;
    }

    /**
     * Given a type of TYPE_TWO, true returns the colour parsed from "#92ff48" and false returns
     * jie_qi_title_color.
     */
    public int getLabelColor(boolean selected) {
        if (selected) {
            return this.selectedColor;
        }
        return this.normalColor;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public void setSecondaryColor(int color) {
        this.secondaryColor = color;
    }

    public void setHlBgColor(int color) {
        this.hlBgColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public void setSubTextColor(int color) {
        this.subTextColor = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    /**
     * Only TYPE_ELEVEN changes colours, and it overwrites any title or highlight background colour
     * set earlier. Set custom colours after this call, or they are lost. Other styles are only
     * stored.
     */
    public void setHighlightStyle(int style) {
        this.highlightStyle = style;
        switch (style) {
            case TYPE_ELEVEN:
                setTitleColor(BaseApplication.getContext().getResources().getColor(R.color.hl_title_color));
                setHlBgColor(BaseApplication.getContext().getResources().getColor(R.color.hl_bg_color));
                return;
            default:
                return;
        }
    }

    /**
     * TYPE_TEN resets only the normal colour and keeps the previous selected colour. For example,
     * TYPE_TWO followed by TYPE_TEN still returns the "#92ff48" colour when selected. Values with
     * no case (TYPE_NONE, 6, TYPE_ELEVEN) change only the stored type and leave both colours as
     * they were.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case TYPE_ZERO:
            case TYPE_ONE:
            case TYPE_THREE:
            case TYPE_FOUR:
            case TYPE_FIVE:
                setNormalColor(BaseApplication.getContext().getResources().getColor(R.color.festival_title_color));
                this.selectedColor = Color.parseColor("#ffdb59");
                return;
            case TYPE_TWO:
                setNormalColor(BaseApplication.getContext().getResources().getColor(R.color.jie_qi_title_color));
                this.selectedColor = Color.parseColor("#92ff48");
                return;
            case TYPE_SEVEN:
            case TYPE_EIGHT:
            case TYPE_NINE:
                setNormalColor(BaseApplication.getContext().getResources().getColor(R.color.colorMain));
                this.selectedColor = Color.parseColor("#ecffae");
                return;
            case TYPE_TEN:
                setNormalColor(BaseApplication.getContext().getResources().getColor(R.color.calendar_lunar_title_color));
                break;
        }
    }

    public int getType() {
        return type;
    }
}
