package com.galdetix.permissionsdk.listener;

import android.view.View;

public class OnLimitClickWrapper implements View.OnClickListener {

    private static final int LIMIT_TIME = 600;

    private long lastClickTime = 0;

    private final OnLimitClickListener listener;

    public OnLimitClickWrapper(OnLimitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > LIMIT_TIME) {
            lastClickTime = now;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
