/*
 * Passes when at least intervalMs milliseconds have gone by since the last successful finish,
 * whose time is kept in memory and in preferences under key.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

public final class TimeIntervalCondition extends Condition2 {
    private Context context;
    private String key;
    protected long lastTime;
    protected int intervalMs;

    public TimeIntervalCondition(Context context, int intervalMs, String key, Condition2 nextCondition) {
        super(nextCondition);
        this.intervalMs = intervalMs;
        this.key = key;
        this.context = context;
    }

    @Override
    public final void onFinished(boolean success) {
        super.onFinished(success);
        if (success) {
            this.lastTime = System.currentTimeMillis();
            PrefsUtil.putString(this.context, this.key, String.valueOf(this.lastTime));
        }
    }

    @Override
    protected final boolean check() {
        // A zero lastTime triggers a reload from preferences; with nothing stored it stays 0 and
        // check passes. With intervalMs 3600000, a success at time t fails checks until t +
        // 3600000, from which they pass.
        if (this.lastTime == 0) {
            String value = PrefsUtil.getString(this.context, this.key);
            long parsed = 0;
            if (!TextUtils.isEmpty(value)) {
                parsed = Long.parseLong(value);
            }
            this.lastTime = parsed;
        }
        long now = System.currentTimeMillis();
        return now - this.lastTime >= this.intervalMs;
    }
}
