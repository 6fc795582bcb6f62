/*
 * Restores the calendar tab's final look when an animation ends. The content layout gets a white
 * background, the share layout gets its calendar_tab_share_bg drawable, and the share view becomes
 * visible. The isReverse flag is ignored, so the same reset runs in either direction.
 */
package com.bellerio.home.calendar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

import com.bellerio.R;

class CalendarTabAnimatorListener extends AnimatorListenerAdapter {

    final CalendarTabFragment tabFragment;

    CalendarTabAnimatorListener(CalendarTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        tabFragment.contentLayout.setBackgroundColor(Color.WHITE);
        tabFragment.shareLayout.setBackgroundResource(R.drawable.calendar_tab_share_bg);
        tabFragment.shareView.setVisibility(View.VISIBLE);
    }
}
