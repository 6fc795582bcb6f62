/*
 * Single-method click callback receiving the clicked View.
 */
package com.zendevan.listener;

import android.view.View;

public interface UcOnLimitClickListener {
    void onClick(View v);
}
