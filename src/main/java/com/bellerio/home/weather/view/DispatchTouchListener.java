package com.bellerio.home.weather.view;

import android.view.MotionEvent;

public interface DispatchTouchListener {
    void dispatchTouchEvent(MotionEvent ev);
}
