package com.bellerio.utils;

import android.view.View;

import com.hs.calendar.utils.LimitClickWrapper;

/**
 * The bellerio tree's name for {@link LimitClickWrapper}.
 */
public class DebouncedClickListener extends LimitClickWrapper {

    public DebouncedClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
