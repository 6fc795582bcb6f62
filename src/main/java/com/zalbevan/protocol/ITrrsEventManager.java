/*
 * Posts one event as a HashMap of string keys to arbitrary values.
 */
package com.zalbevan.protocol;

import java.util.HashMap;

public interface ITrrsEventManager {
    String KEY = "ITrrsEventManager";

    void postCommonTrrsEvent(HashMap<String, Object> map);
}
