/*
 * Contract for objects that fill their own fields from a JSONObject.
 */
package com.hs.calendar.data;

import org.json.JSONObject;

public interface Decodeable {

    void parse(JSONObject data);
}
