/*
 * Reports true for a null array or one with no elements.
 */
package app.util;

import org.json.JSONArray;

public final class JsonUtils {
    public static boolean isNullOrEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }
}
