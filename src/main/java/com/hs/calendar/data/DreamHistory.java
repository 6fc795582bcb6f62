/*
 * Keeps a static list of up to 10 dream entries, newest first, backed by a JSON array string in
 * InformationCache. Mutators treat an empty list as not yet loaded and read storage first.
 * addHistory and removeHistory only mark the list dirty, so saveHistory must be called afterwards
 * to persist them; clearHistory saves by itself. HISTORY_LOCK guards only parsing and saving; the
 * mutators run outside it.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamHistory {
    private static final int MAX_HISTORY_SIZE = 10;

    private static final String STORAGE_KEY = "lru_search_dream_history_data_key";
    private static final String HISTORY_LOCK = "search_dream_history_lock";

    private static List<DreamEntity> history = new ArrayList<>();
    /**
     * Set by each mutator and cleared only after a successful write, so a failed save is retried
     * on the next saveHistory call.
     */
    private static boolean dirty = false;

    public static void addHistory(Context context, DreamEntity item) {
        if (context == null) {
            return;
        }

        if (item == null) {
            return;
        }

        if (history == null) {
            history = new ArrayList<>();
        }

        // An empty list triggers a reload from storage before the new item is added.
        if (history.size() <= 0) {
            loadHistory(context);
        }

        CalendarUtils.containsOrRemove(history, item, true);

        // Inserting at index 0 and trimming from the end drops the oldest entries once the list
        // passes 10.
        history.add(0, item);

        while (history.size() > MAX_HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }

        dirty = true;
    }

    public static void clearHistory(Context context) {
        if (context == null) {
            return;
        }

        if (history == null) {
            history = new ArrayList<>();
        }

        if (history.size() <= 0) {
            loadHistory(context);
        }

        history.clear();

        dirty = true;

        saveHistory(context);
    }

    /**
     * Returns the shared static list itself, so callers see and affect later changes. On a JSON
     * error, entries parsed before the failure are kept, and entries that parse to null are
     * skipped.
     */
    public static List<DreamEntity> getHistory(Context context) {
        if (history == null) {
            history = new ArrayList<>();
        }

        if (history.size() > 0) {
            return history;
        }

        String json = InformationCache.getCachedString(context, STORAGE_KEY);
        if (TextUtils.isEmpty(json)) {
            return history;
        }

        synchronized (HISTORY_LOCK) {
            try {
                history.clear();
                JSONArray jsonArray = new JSONArray(json);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    DreamEntity item = DreamEntity.Companion.parse(JsonUtils.getJsonObjectAt(jsonArray, i));
                    if (item != null) {
                        history.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return history;
        }
    }

    /**
     * Does nothing when storage holds no JSON, leaving the in-memory list as it is.
     */
    public static void loadHistory(Context context) {
        String json = InformationCache.getCachedString(context, STORAGE_KEY);
        if (TextUtils.isEmpty(json)) {
            return;
        }

        if (history == null) {
            history = new ArrayList<>();
        }

        synchronized (HISTORY_LOCK) {
            try {
                history.clear();
                JSONArray jsonArray = new JSONArray(json);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    DreamEntity item = DreamEntity.Companion.parse(JsonUtils.getJsonObjectAt(jsonArray, i));
                    if (item != null) {
                        history.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveHistory(Context context) {
        if (!dirty) {
            return;
        }

        // Rechecks dirty under the lock so two callers cannot both write the same state.
        synchronized (HISTORY_LOCK) {
            if (!dirty) {
                return;
            }

            if (history == null) {
                history = new ArrayList<>();
            }

            try {
                JSONArray jsonArray = new JSONArray();
                for (DreamEntity dreamEntity : history) {
                    // Each entry is stored in its toJSONObjectWithoutContent form, and entries
                    // that produce null are left out.
                    JSONObject jsonObject = dreamEntity.toJSONObjectWithoutContent();
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }

                String json = jsonArray.toString();

                InformationCache.putString(context, STORAGE_KEY, json);

                dirty = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the first entry whose name matches, and marks the list dirty even when nothing
     * matched.
     */
    public static void removeHistory(Context context, String name) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (history == null) {
            history = new ArrayList<>();
        }

        if (history.size() <= 0) {
            loadHistory(context);
        }

        int size = history.size();
        for (int i = 0; i < size; i++) {
            if (name.equals(history.get(i).getName())) {
                history.remove(i);
                break;
            }
        }

        dirty = true;
    }
}
