package com.hs.calendar.utils;

import android.view.View;

/**
 * Click callback that is passed through LimitClickWrapper.
 */
public interface OnLimitClickListener extends View.OnClickListener {
}
