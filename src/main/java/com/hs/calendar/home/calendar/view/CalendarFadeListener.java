/*
 * Fades the fragment's share background out as an animator runs, reading the fragment's fields
 * directly.
 */
package com.hs.calendar.home.calendar.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * 随动画进度逐渐降低分享背景的透明度
 */
class CalendarFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final CalendarTabFragment fragment;
    final ObjectAnimator animator;

    CalendarFadeListener(CalendarTabFragment fragment, ObjectAnimator animator) {
        this.fragment = fragment;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha drops from 255 to 0 with the animated fraction, e.g. fraction 0.5 gives 127 after
        // truncation; the background drawable must already be set.
        int alpha = (int) ((1 - animator.getAnimatedFraction()) * 255);
        fragment.shareBgView.getBackground().setAlpha(alpha);
    }
}
