/*
 * Holds one selectable wish text read from JSON with an id and a priority. Wishes sort by
 * ascending priority.
 */
package com.hs.calendar.wish.entity;

import androidx.annotation.NonNull;

import com.hs.calendar.data.Decodeable;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Wish implements Serializable, Comparable<Wish>, Decodeable {
    private String id;
    private String wish;
    private int priority;

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public String getWish() {
        return wish;
    }

    @Override
    public void parse(JSONObject object) {
        setId(JsonUtils.getString(object, "id"));
        setWish(JsonUtils.getString(object, "wish"));
        setPriority(JsonUtils.getInt(object, "priority"));
    }

    public void setId(String str) {
        id = str;
    }

    public void setPriority(int i) {
        priority = i;
    }

    public void setWish(String str) {
        wish = str;
    }

    /**
     * Returns -1, 0 or 1 by priority alone. For example, priorities 2 and 5 give -1, and two
     * wishes with priority 4 give 0 even when their text differs. The id and text play no part in
     * the ordering.
     */
    @Override
    public int compareTo(@NonNull Wish wish2) {
        int result = 0;
        try {
            int myPriority = getPriority();
            int otherPriority = wish2.getPriority();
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
