/*
 * Builds a new JSONObject holding the keys of both inputs, copying the first and then the second,
 * so a key in both takes the second value; a null input is skipped.
 */
package com.alipay.sdk.m.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMerger {

    /**
     * 合并两个 JSONObject，同名 key 以后者为准
     */
    public static JSONObject merge(JSONObject obj1, JSONObject obj2) {
        JSONObject obj = new JSONObject();

        try {
            JSONObject[] allObjs = {obj1, obj2};
            for (int i = 0; i < allObjs.length; i++) {
                JSONObject cur = allObjs[i];
                if (cur == null) {
                    continue;
                }

                Iterator<String> keys = cur.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    obj.put(key, cur.get(key));
                }
            }
        } catch (JSONException e) {
            SdkLog.logException(e);
        }

        return obj;
    }
}
