/*
 * When the share button animation ends, restores the fragment's resting look: white background,
 * share background drawable, both dividers visible and the normal share button image.
 */
package com.hs.calendar.home.calendar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

import com.hs.calendar.R;

class ShareButtonAnimatorListener extends AnimatorListenerAdapter {
    final CalendarTabFragment fragment;

    ShareButtonAnimatorListener(CalendarTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // Writes straight into the fragment's view fields, so those views must exist when the
        // animation ends.
        fragment.appropriateLayout.setBackgroundColor(Color.WHITE);
        fragment.shareBgView.setBackgroundResource(R.drawable.calendar_tab_share_bg);
        fragment.shareDividerView.setVisibility(View.VISIBLE);
        fragment.bottomDividerView.setVisibility(View.VISIBLE);
        fragment.shareButton.setImageResource(R.drawable.calendar_tab_share_btn);
    }
}
