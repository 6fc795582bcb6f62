/*
 * Clears AdSideIconView.slidIn when the slide-in animation ends or is cancelled, so a later
 * slideIn call can post the animation again.
 */
package com.hs.calendar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AdSideIconAnimListener extends AnimatorListenerAdapter {

    final AdSideIconView iconView;

    AdSideIconAnimListener(AdSideIconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        iconView.slidIn = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        iconView.slidIn = false;
    }
}
