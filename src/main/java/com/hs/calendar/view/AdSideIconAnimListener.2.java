package com.hs.calendar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AdSideIconAnimListener extends AnimatorListenerAdapter {

    AdSideIconAnimListener(AdSideIconView iconView) {
        this.iconView = iconView;
    }

    final AdSideIconView iconView;

    @Override
    public void onAnimationCancel(Animator animation) {
        iconView.slidIn = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        iconView.slidIn = false;
        if (iconView.getTranslationX() == 0) {
            iconView.dismiss();
        }
    }
}
