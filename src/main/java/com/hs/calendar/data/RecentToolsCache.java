/*
 * Keeps a most-recent-first list of up to four tool cards in memory, backed by a cached JSON
 * string. addRecentTool loads the list on first use and removes any matching entry. It then puts
 * the new card at the front, trims the list to four, optionally posts RecentToolsChangedEvent and
 * saves the list through HomeCache on a background thread. isSameTool decides which cards count as
 * duplicates, and LOCK guards loading, changing and saving the list.
 */
package com.hs.calendar.data;

import android.text.TextUtils;

import com.hs.calendar.cache.InformationCache;
import com.hs.calendar.event2.RecentToolsChangedEvent;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.utils.ListUtils;
import com.rj.base.BaseApplication;
import com.rj.util.GsonUtils;
import com.rj.util.ParameterizedTypeImpl;
import com.rj.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des:最近使用工具缓存
 */
public class RecentToolsCache {
    /**
     * A fifth distinct add drops the oldest entry, which is the last element.
     */
    private static final int MAX_SIZE = 4;
    private static final String CACHE_KEY = "cache_key_recent_use_tools";

    //内存缓存
    private static List<CardCommon.CardItem> recentTools;

    //锁
    private static final Object LOCK = new Object();

    /**
     * 写入持久化缓存
     */
    static void flushRecentTools() {
        saveRecentTools();
    }

    /**
     * 添加
     */
    public static void addRecentTool(String category, CardCommon.CardItem cardItem, boolean needNotify) {
        if (cardItem == null) {
            return;
        }
        cardItem.setCategory(category);
        // The list is reloaded from storage when it is null or empty, so an empty list is re-read
        // on each add until something has been stored.
        if (ListUtils.sizeOf(recentTools) <= 0) {
            loadRecentTools();
        }
        if (recentTools == null){
            return;
        }
        synchronized (LOCK) {
            //先去重
            removeDuplicate(recentTools, cardItem);
            recentTools.add(0, cardItem);
            //只保存4个
            if (recentTools.size() > MAX_SIZE) {
                // Keeps the four newest in a new list independent of the longer one.
                recentTools = new ArrayList<>(recentTools.subList(0, MAX_SIZE));
            }
        }

        // Listeners are notified before the background save runs, so they see the in-memory list
        // rather than the persisted one.
        if (needNotify) {
            EventBus.getDefault().post(new RecentToolsChangedEvent());
        }

        //异步保存
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                RecentToolsCache.flushRecentTools();
            }
        });
    }

    /**
     * 获取
     */
    public static List<CardCommon.CardItem> getRecentTools() {
        // Storage is read only when the list is null. An empty but non-null list is returned as it
        // is.
        if (ListUtils.sizeOf(recentTools) <= 0) {
            if (recentTools == null) {
                loadRecentTools();
            }
            return recentTools;
        }
        return recentTools;
    }

    /**
     * 是同一个工具卡片
     */
    public static boolean isSameTool(CardCommon.CardItem cardItem, CardCommon.CardItem cardItem2) {
        if (cardItem == null || cardItem2 == null) {
            return false;
        }
        // Two cards match when both id and title are equal, or when they share a tag that is wish
        // or lamp. For example, two lamp cards with different ids count as one, so the newer one
        // replaces the older.
        return (cardItem.getId() == cardItem2.getId() && TextUtils.equals(cardItem.getTitle(), cardItem2.getTitle())
                || (TextUtils.equals(cardItem.getTag(), cardItem2.getTag())
                //wish、lamp 标签视为同一个，只保留最新
                && ("wish".equals(cardItem.getTag()) || "lamp".equals(cardItem.getTag()))));
    }

    private static void removeDuplicate(List<CardCommon.CardItem> recentToolsCache, CardCommon.CardItem cardItem) {
        if (cardItem == null || ListUtils.sizeOf(recentToolsCache) <= 0) {
            return;
        }
        Iterator<CardCommon.CardItem> iterator = recentToolsCache.iterator();
        while (iterator.hasNext()) {
            // Stops after the first match, so each call removes at most one entry.
            if (isSameTool(iterator.next(), cardItem)) {
                iterator.remove();
                return;
            }
        }
    }

    private static void loadRecentTools() {
        // The list instance is created once and then cleared and refilled, so a reference already
        // returned by getRecentTools sees the loaded items.
        if (recentTools == null) {
            recentTools = new ArrayList<>();
        }

        synchronized (LOCK) {
            String json = InformationCache.getCachedString(BaseApplication.getInstance(), CACHE_KEY);
            List<CardCommon.CardItem> list = (List<CardCommon.CardItem>) GsonUtils.fromJsonType(json,
                    new ParameterizedTypeImpl(List.class, new Class[]{CardCommon.CardItem.class}));
            // A null parse result, such as when nothing is cached, leaves the current list
            // unchanged.
            if (list != null) {
                recentTools.clear();
                recentTools.addAll(list);
            }
        }
    }

    private static void saveRecentTools() {
        synchronized (LOCK) {
            // Saving holds LOCK so it does not write the list while addRecentTool is reordering or
            // trimming it.
            HomeCache.putCache(CACHE_KEY, recentTools);
        }
    }
}
