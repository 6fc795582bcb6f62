/*
 * Keeps a per-day running count in preferences under prefKey, stored as the date in yyyyMMdd form,
 * a pipe and the count. addCount adds to today's count, and check passes while today's count stays
 * below dailyLimit. Whenever ConfigStore.getMode returns 1, counting is skipped and check returns
 * true.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

public final class DailyLimitCondition extends Condition2 {
    private int dailyLimit;
    private Context context;
    private int configLimit;
    private int fallbackLimit;
    private boolean enabled;
    private String prefKey;

    /**
     * Both constructors go through init, which overwrites the placeholder key with the given
     * prefKey; this one uses no fallback limit.
     */
    public DailyLimitCondition(Context context, boolean enabled, int configLimit, int dailyLimit, String prefKey) {
        this.prefKey = "iKey";
        this.fallbackLimit = 0;
        init(context, enabled, configLimit, dailyLimit, prefKey, 0);
    }

    public DailyLimitCondition(Context context, boolean enabled, int configLimit, int dailyLimit, String prefKey, int fallbackLimit) {
        this.prefKey = "iKey";
        this.fallbackLimit = 0;
        init(context, enabled, configLimit, dailyLimit, prefKey, fallbackLimit);
    }

    private void init(Context context, boolean enabled, int configLimit, int dailyLimit, String iKey, int fallbackLimit) {
        this.context = context;
        this.enabled = enabled;
        this.configLimit = configLimit;
        this.dailyLimit = dailyLimit;
        this.prefKey = iKey;
        this.fallbackLimit = fallbackLimit;
    }

    @Override
    public final void addCount(int incrementBy) {
        super.addCount(incrementBy);
        if (ConfigStore.getMode(context) == 1) {
            return;
        }
        // A record from an earlier day is replaced, not added to: with today's record holding 3,
        // addCount(2) writes today|5, while a record from another day leads to today|2. A record
        // with no pipe is removed and replaced the same way.
        String today = CommonUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        int newCount = incrementBy;
        String stored = PrefsUtil.getString(context, prefKey);
        if (!TextUtils.isEmpty(stored)) {
            String[] parts = stored.split("\\|");
            if (parts != null && parts.length >= 2) {
                if (today.equals(parts[0])) {
                    // A count that is not a number makes parseInt throw NumberFormatException out
                    // of this method.
                    newCount += Integer.parseInt(parts[1]);
                }
            } else {
                PrefsUtil.remove(context, prefKey);
            }
        }
        PrefsUtil.putString(context, prefKey, today + "|" + newCount);
    }

    @Override
    protected final boolean check() {
        // Mode 1 returns true before the enabled flag is read, so a disabled condition still
        // passes in that mode.
        if (ConfigStore.getMode(context) == 1) {
            return true;
        }
        if (!enabled) {
            return false;
        }
        String stored = PrefsUtil.getString(context, prefKey);
        if (TextUtils.isEmpty(stored)) {
            return true;
        }
        String[] parts = stored.split("\\|");
        if (parts != null && parts.length >= 2) {
            String date = parts[0];
            String today = CommonUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
            // A record left from another day counts as zero, so the first check of a new day
            // passes; for today, a count of 19 with dailyLimit 20 passes and 20 fails.
            return !today.equals(date) || Integer.parseInt(parts[1]) < dailyLimit;
        }
        PrefsUtil.remove(context, prefKey);
        return true;
    }

    @Override
    public final int getLimit() {
        int limit;
        // configLimit is used when positive and mode is not 1. Otherwise fallbackLimit is used
        // when positive, else Integer.MAX_VALUE. The result is the smaller of this and the next
        // condition's limit.
        if (ConfigStore.getMode(context) == 1 || configLimit <= 0) {
            if (fallbackLimit > 0 && fallbackLimit < Integer.MAX_VALUE) {
                limit = fallbackLimit;
            } else {
                limit = Integer.MAX_VALUE;
            }
        } else {
            limit = this.configLimit;
        }
        if (this.next != null) {
            return Math.min(limit, this.next.getLimit());
        }
        return limit;
    }
}
