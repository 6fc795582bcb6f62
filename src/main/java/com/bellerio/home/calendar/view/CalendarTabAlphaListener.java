/*
 * Fades the share layout's background out while an animation runs. Each update sets the alpha to
 * (1 − fraction) × 255 truncated to an int, so a fraction of 0.5 gives 127.5 and then 127.
 */
package com.bellerio.home.calendar.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

class CalendarTabAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final CalendarTabFragment tabFragment;
    final ObjectAnimator animator;

    CalendarTabAlphaListener(CalendarTabFragment tabFragment, ObjectAnimator animator) {
        this.tabFragment = tabFragment;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
         int alpha = (int) ((1 - animator.getAnimatedFraction()) * 255);
        tabFragment.shareLayout.getBackground().setAlpha(alpha);
    }
}
