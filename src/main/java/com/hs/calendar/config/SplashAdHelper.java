/*
 * Picks the splash ad to show and stores a few launch-related preferences. Ads from the
 * high-priority list are tried before the self list. Each candidate is filtered by validity, the
 * current round number, its tag and a per-ad show count keyed by list prefix plus ad id. The first
 * match is wrapped in an ItemSplashAd. With no match, non-VIP users get a default SDK ad when the
 * config allows it; otherwise the result is null. The new-user flag and the background timestamp
 * are kept in shared preferences.
 */
package com.hs.calendar.config;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.advertise.config.AdConfig;
import com.hs.calendar.advertise.splash.DefaultSplashAd;
import com.hs.calendar.advertise.splash.IAdSplash;
import com.hs.calendar.advertise.splash.ItemSplashAd;
import com.hs.calendar.advertise.splash.bean.OpenAdverItem;
import com.hs.calendar.data.AdDataManager;
import com.hs.calendar.data.AdShowCounter;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.utils.SpUtils;
import com.rj.base.BaseApplication;

import java.util.List;

public class SplashAdHelper {
    private static final String NEW_USER_AD_KEY =  "SP_SPLASH_NEW_USER_AD_KEY";
    private static final String BACKGROUND_TIME_KEY = "sp_splash_switch_to_background_time";


    private static final String HIGH_PREFIX = "open_high_";
    private static final String SELF_PREFIX = "open_self_";

    private static final String DEFAULT_PREFIX = "default_prefix_";

    public static final long SPLASH_TIMEOUT_MS = 13 * 1000;
    /**
     * Returns the first item in list order that is non-null, valid, scheduled for this round, not
     * tagged "3" and still below its show limit. The count key joins the prefix and the id, so the
     * same id in the two lists is counted separately: id 7 in the high list checks "open_high_7".
     * An item with showNum 2 that has been shown twice is skipped.
     */
    private static OpenAdverItem findValidAd(final List<OpenAdverItem> datas, final int roundTime, final String prefix) {
        if (datas == null || datas.size() <= 0) {
            return null;
        }
        String realPrefix;
        if (TextUtils.isEmpty(prefix) ) {
            realPrefix = "";
        } else {
            realPrefix = prefix;
        }
        for (OpenAdverItem child : datas) {
            if (child == null) {
                continue;
            }
            if (!child.isValid()) {
                continue;
            }
            if (child.getStartNum() != roundTime) {
                continue;
            }
            if ("3".equals(child.getTag())) {
                continue;
            }
            int alReadyShowCount = AdShowCounter.getShowCount(realPrefix + child.getId(), false);
            if (alReadyShowCount >= child.getShowNum()) {
                continue;
            }
            return child;
        }
        return null;
    }

    private static OpenAdverItem findHighAd(final int roundTime) {
        List<OpenAdverItem> datas = AdDataManager.getOpenHighAds();
        return findValidAd(datas, roundTime, HIGH_PREFIX);
    }

    private static OpenAdverItem findSelfAd(final int roundTime) {
        List<OpenAdverItem> datas = AdDataManager.getOpenSelfAds();
        return findValidAd(datas, roundTime, SELF_PREFIX);
    }


    public static IAdSplash getSplashAd(final Context context) {
        if (context == null) {
            return null;
        }
        // The prefix tracks which list supplied the ad. The ad id set below therefore carries the
        // same key that findValidAd counted under.
        final int roundTime = AdConfig.getRoundTime();
        String prefix = HIGH_PREFIX;
        OpenAdverItem child = findHighAd(roundTime);
        if (child == null) {
            prefix = SELF_PREFIX;
            child = findSelfAd(roundTime);
        }
        if (child != null) {
            ItemSplashAd itemSplashAd = new ItemSplashAd();
            itemSplashAd.setOpenAdverItem(child);
            itemSplashAd.setAdId(prefix + child.getId());
            return itemSplashAd;
        }
        // The new-user flag is cleared only on this fallback path, reached when neither list
        // yields an ad.
        if (isNewUser(context)) {
            setNewUser(context, false);
        }
        boolean isVip = UserInfoManager.isVip();
        if (!isVip && ConfigPrefs.isSplashAdSdkShow(context)) {
            return new DefaultSplashAd();
        } else {
            return null;
        }
    }


    public static boolean isNewUser(Context context) {
        return SpUtils.getBoolean(context, NEW_USER_AD_KEY, false);
    }

    public static void setNewUser(Context context, boolean newUser) {
        SpUtils.putBoolean(context,NEW_USER_AD_KEY, newUser);
    }

    /**
     * A negative time is ignored and leaves the stored value unchanged. getBackgroundTime returns
     * 0 until a time has been saved.
     */
    public static void setBackgroundTime(long time) {
        if (time < 0) {
            return;
        }
        SpUtils.putLong(BaseApplication.getAppContext(),BACKGROUND_TIME_KEY, time);
    }

    public static long getBackgroundTime() {
        return SpUtils.getLong(BaseApplication.getAppContext(),BACKGROUND_TIME_KEY, 0);
    }
}
