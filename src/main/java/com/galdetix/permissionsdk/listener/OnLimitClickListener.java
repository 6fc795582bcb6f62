package com.galdetix.permissionsdk.listener;

import android.view.View;

public interface OnLimitClickListener {
    void onClick(View v);
}
