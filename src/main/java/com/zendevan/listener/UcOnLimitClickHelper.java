/*
 * Forwards a click to the wrapped UcOnLimitClickListener only when more than LIMIT_TIME (600 ms)
 * has passed since this instance's last accepted click; the first click always passes because
 * lastClickTime starts at 0.
 */
package com.zendevan.listener;

import android.view.View;

public class UcOnLimitClickHelper implements View.OnClickListener {

    //如果间隔大于600毫秒 执行点击事件 防重复点击
    public long lastClickTime = 0;

    public static final int LIMIT_TIME = 600;

    public UcOnLimitClickListener ucOnLimitClickListener = null;

    public UcOnLimitClickHelper(UcOnLimitClickListener ucOnLimitClickListener) {
        this.ucOnLimitClickListener = ucOnLimitClickListener;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long dx = currentTimeMillis - lastClickTime;
        if (dx > LIMIT_TIME) {
            // Recorded even when the listener is null.
            lastClickTime = currentTimeMillis;
            if (ucOnLimitClickListener != null) {
                ucOnLimitClickListener.onClick(v);
            }
        }
    }
}
