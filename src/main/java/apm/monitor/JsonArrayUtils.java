/*
 * Turns the JSON array stored under a key into a list of non-empty strings or of compiled regex
 * patterns, and tests lists for being null or empty.
 */
package apm.monitor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayUtils {
    /**
     * Returns null, not an empty list, when the key is missing, does not hold an array, holds an
     * empty array, or any read throws; an array whose entries are all empty strings yields an
     * empty list.
     */
    public static List<String> parseStringList(JSONObject setting, String key) {
        try {
            JSONArray array = setting.optJSONArray(key);
            if (array != null && array.length() > 0) {
                int size = array.length();
                List<String> list = new ArrayList<String>(size);

                for (int i = 0; i < size; i++) {
                    String value = array.getString(i);
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
                return list;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * A single invalid pattern throws PatternSyntaxException, which the catch swallows, so the
     * whole result becomes null rather than a partial list.
     */
    public static List<Pattern> parsePatterns(final JSONObject json, String key) {
        try {
            JSONArray array = json.optJSONArray(key);
            if (array != null && array.length() > 0) {
                int size = array.length();
                List<Pattern> list = new ArrayList<Pattern>(size);

                for (int i = 0; i < size; i++) {
                    String s = array.getString(i);
                    if (!TextUtils.isEmpty(s)) {
                        list.add(Pattern.compile(s));
                    }
                }
                return list;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
