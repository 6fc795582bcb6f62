/*
 * Mutable style record for one tag. Every field is public and has a default, so callers create a
 * tag with its text and then overwrite only the fields they want to change before handing it to
 * the view.
 */
package com.hs.calendar.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One tag of CustomTagView: its text and how it is drawn.
 */
public class CustomTag {
    public String text;
    public int tagTextColor = Color.parseColor("#666666");
    public float tagTextSize = 13f;
    public int layoutColor = Color.parseColor("#f5f5f5");
    public int layoutColorPress = Color.parseColor("#e5e5e5");
    public float radius = 100f;
    public float layoutBorderSize = 0f;
    public int layoutBorderColor = Color.parseColor("#dddddd");
    public boolean isDeletable = false;
    public String deleteIcon = "×";
    public int deleteIndicatorColor = Color.parseColor("#999999");
    public float deleteIndicatorSize = 13f;
    public Drawable background;

    public CustomTag(String text) {
        this.text = text;
    }
}
