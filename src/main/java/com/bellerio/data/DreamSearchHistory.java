/*
 * Keeps a most-recent-first list of at most ten looked-up dreams in a static list, and stores it
 * as a JSON array string in CacheStore. add and remove change only the list in memory and set
 * dirty; nothing reaches the cache until save runs. clear writes at once. getHistory and load fill
 * the list from the cache. Callers must call save after add or remove, or those changes are lost
 * when the process ends.
 */
package com.bellerio.data;

import android.content.Context;
import android.text.TextUtils;

import com.bellerio.home.CacheStore;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamSearchHistory {

    private static final int MAX_SIZE = 10;
    private static final String DATA_KEY = "lru_search_dream_history_data_key";
    private static final String LOCK_NAME = "search_dream_history_lock";
    /**
     * Shared by all callers. An empty list is treated as not yet loaded, so each method below
     * reads the cache whenever it is empty (add only when there are no unsaved changes).
     */
    private static List<DreamEntity> history = new ArrayList<>();
    /**
     * True while the list in memory has changes the cache does not yet hold; save does nothing
     * while this is false.
     */
    private static boolean dirty = false;

    public static void add(Context context, DreamEntity dreamEntity) {
        if (context == null || dreamEntity == null) {
            return;
        } else {
            if (history == null) {
                history = new ArrayList<>();
            }
            // The dirty check stops a reload from undoing unsaved edits. Suppose the only entry is
            // removed and then a new one is added: reloading would bring the removed entry back
            // from the cache.
            if (history.size() <= 0 && !dirty) {
                load(context);
            }
            // 将之前相同的 Dream 删除
            CalendarUtils.removeElement(history, dreamEntity, true);
            // 将该数据加在数据头部
            history.add(0, dreamEntity);
            // Adding to a full list of ten gives eleven entries, and this loop drops the oldest to
            // return to ten.
            while (history.size() > MAX_SIZE) {
                // 移除数据尾部数据
                history.remove(history.size() - 1);
            }
            // 设置脏标记，以便将数据缓存
            dirty = true;
        }
    }

    /**
     * 清空历史纪录，同时缓存
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        } else {
            if (history == null) {
                history = new ArrayList<>();
            }
            if (history.size() <= 0) {
                load(context);
            }

            history.clear();

            // dirty must be set first, because save returns straight away when it is false. The
            // cache then holds an empty array.
            dirty = true;

            save(context);
        }
    }

    public static List<DreamEntity> getHistory(Context context) {
        if (history == null) {
            history = new ArrayList<>();
        }
        // Returns the shared list itself, so callers see later add, remove and clear changes. It
        // is never null: an empty cache returns the empty list.
        if (history.size() > 0) {
            return history;
        }
        // 从缓存中读取数据
        String data = CacheStore.getString(context, DATA_KEY);
        if (TextUtils.isEmpty(data)) {
            return history;
        }
        synchronized (LOCK_NAME) {
            // 捕获解析错误
            try {
                // 清除之前数据
                history.clear();
                // 解析数据
                JSONArray jsonArray = new JSONArray(data);
                int len = jsonArray.length();
                for (int i = 0; i < len; ++i) {
                    // Entries that parse to null are skipped. If a JSONException occurs, the
                    // entries parsed before it stay in the list.
                    DreamEntity dreamEntity = DreamEntity.Companion.parse(JsonUtils.getJSONObject(jsonArray, i));
                    // 添加到结果列表中
                    if (dreamEntity != null) {
                        history.add(dreamEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return history;
        }
    }

    /**
     * Unlike getHistory, this reloads even when the list is not empty, replacing what is in
     * memory. If the cache is empty, the list is left as it is.
     */
    public static void load(Context context) {
        // 从缓存中读取数据
        String data = CacheStore.getString(context, DATA_KEY);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (history == null) {
            history = new ArrayList<>();
        }
        synchronized (LOCK_NAME) {
            // 捕获解析错误
            try {
                // 清除之前数据
                history.clear();
                // 解析数据
                JSONArray jsonArray = new JSONArray(data);
                int len = jsonArray.length();
                for (int i = 0; i < len; ++i) {
                    DreamEntity dreamEntity = DreamEntity.Companion.parse(JsonUtils.getJSONObject(jsonArray, i));
                    // 添加到结果列表中
                    if (dreamEntity != null) {
                        history.add(dreamEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void save(Context context) {
        if (!dirty) {
            return;
        }
        synchronized (LOCK_NAME) {
            // Checked again under the lock, so a second thread that waited here does not write
            // again after the first one has saved.
            if (!dirty) {
                return;
            }

            if (history == null) {
                history = new ArrayList<>();
            }
            try {
                JSONArray jsonArray = new JSONArray();
                for (DreamEntity dreamEntity : history) {
                    JSONObject jsonObject = dreamEntity.toJSONObjectWithoutContent();
                    if (jsonObject != null) {
                        // 添加数据到列表
                        jsonArray.put(jsonObject);
                    }
                }
                // 缓存数据数据到缓存
                CacheStore.putString(context, DATA_KEY, jsonArray.toString());
                // Cleared only after putString has run. If an exception occurs first, dirty stays
                // true and the next save tries again.
                dirty = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void remove(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        } else {
            if (history == null) {
                history = new ArrayList<>();
            }
            if (history.size() <= 0) {
                load(context);
            }
            // Only the first entry with a matching name is removed. dirty is set even when no
            // entry matches.
            for (int i = 0; i < history.size(); ++i) {
                DreamEntity dreamEntity = history.get(i);
                if (name.equals(dreamEntity.getName())) {
                    history.remove(i);
                    break;
                }
            }

            dirty = true;
        }
    }
}
