/*
 * Caches the logged-in user's god list per passId through HomeCache and answers membership
 * questions against it. It also checks god ids against the local god data loaded by WishDataStore.
 * Methods that take no Context use the application context from BaseApplication.
 */
package com.hs.calendar.wish.data;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.wish.ReqGod;
import com.hs.calendar.http.entity.wish.WishGodListEntity;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.wish.entity.God;
import com.rj.base.BaseApplication;

import java.util.List;

/**
 * 许愿神明本地缓存
 */
public class WishGodCache {
    /**
     * 登录用户的神明列表缓存key前缀
     */
    private static final String LOGIN_GOD_LIST_KEY_PREFIX = "lru_key_login_god_list_";

    /**
     * The key is the prefix plus passId by string concatenation, so a null passId gives a key
     * ending in "null" instead of failing.
     */
    public static WishGodListEntity getLoginGodList(String passId) {
        return HomeCache.getDataFromCache(
                LOGIN_GOD_LIST_KEY_PREFIX + passId,
                WishGodListEntity.class);
    }

    /**
     * True only when a cached entity exists and its god list has at least one entry.
     */
    public static boolean hasLoginGods(Context context) {
        WishGodListEntity entity = getLoginGodList(CalendarUserCenterHelper.getPassId(context));
        if (entity == null) {
            return false;
        }
        List<ReqGod> godList = entity.getGodList();
        return godList != null && godList.size() > 0;
    }

    /**
     * 神明 id 是否存在于本地缓存中
     *
     * @param godId 神明 id
     */
    public static boolean isGodIdValid(String godId) {
        if (TextUtils.isEmpty(godId)) {
            return false;
        }

        // Uses the cache-or-raw-resource data, so an id from the bundled JSON counts as valid even
        // before any import.
        List<God> gods = WishDataStore.loadGods(BaseApplication.getAppContext());
        if (gods != null && gods.size() > 0) {
            for (God god : gods) {
                if (god != null && godId.equals(god.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 该id是否存在于登录用户的神明列表中
     *
     * @param godId 神明id
     * @return true：存在，false：不存在
     */
    public static boolean containsLoginGod(String godId) {
        if (TextUtils.isEmpty(godId)) {
            return false;
        }
        // Reads the list cached for whichever passId is current at this moment, not necessarily
        // the one it was saved under.
        WishGodListEntity entity = getLoginGodList(
                CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext()));
        if (entity == null) {
            return false;
        }

        List<ReqGod> gods = entity.getGodList();
        if (gods != null && gods.size() > 0) {
            for (ReqGod god : gods) {
                if (god != null && godId.equals(god.getGodId())) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void saveLoginGodList(String passId, long clientTime, WishGodListEntity entity) {
        if (entity == null) {
            return;
        }
        try {
            // clientTime is divided by 1000 with integer truncation before storing, e.g. 1234567
            // becomes 1234. Exceptions from this or the cache write are printed and dropped, so
            // callers get no signal of failure.
            entity.setClientTime(clientTime / 1000);
            HomeCache.putCache(
                    LOGIN_GOD_LIST_KEY_PREFIX + passId,
                    entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
