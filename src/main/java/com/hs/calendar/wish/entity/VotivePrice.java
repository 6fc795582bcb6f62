/*
 * Holds one priced votive offering read from JSON (id, name, price, merit, priority). Sorting
 * orders the offerings by priority alone.
 */
package com.hs.calendar.wish.entity;

import androidx.annotation.NonNull;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VotivePrice implements Serializable, Comparable<VotivePrice>, Decodeable {
    private String id;
    private String name;
    private int price;
    private int merit;
    private int priority;

    public String getId() {
        return id;
    }

    public int getMerit() {
        return merit;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void parse(JSONObject object) {
        setId(JsonUtils.getString(object, "id"));
        setName(JsonUtils.getString(object, "name"));
        setPrice(JsonUtils.getInt(object, "price"));
        setMerit(JsonUtils.getInt(object, "merit"));
        setPriority(JsonUtils.getInt(object, "priority"));
    }

    public void setId(String str) {
        id = str;
    }

    public void setMerit(int i) {
        merit = i;
    }

    public void setName(String str) {
        name = str;
    }

    public void setPrice(int i) {
        price = i;
    }

    public void setPriority(int i) {
        priority = i;
    }

    /**
     * Orders by ascending priority. For example, 1 against 3 gives -1 and 3 against 1 gives 1,
     * while equal priorities give 0 whatever the price or name, so a stable sort keeps their input
     * order. Comparing ints directly instead of subtracting them avoids overflow at extreme
     * values.
     */
    @Override
    public int compareTo(@NonNull VotivePrice votivePrice) {
        int result = 0;
        try {
            int myPriority = getPriority();
            int otherPriority = votivePrice.getPriority();
            if (myPriority < otherPriority) {
                result = -1;
            } else if (myPriority != otherPriority) {
                result = 1;
            }
        } catch (Exception unused) {
        }
        return result;
    }
}
