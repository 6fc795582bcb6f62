/*
 * Hosts one CircleNavigator inside a frame and relays page selection, scroll and scroll-state
 * events to it; each relay is skipped while no navigator is set. setNavigator swaps navigators by
 * detaching the old one, clearing the frame's children, and, when the new one is a View, adding it
 * full-size and calling onAttachToIndicator.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    private CircleNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }


    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public CircleNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(CircleNavigator navigator) {
        // Setting the same instance again is a no-op, so it is not detached and added back.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachFromIndicator();
        }
        this.navigator = navigator;
        // The frame is cleared even when the new navigator is null or not a View, in which case
        // nothing is added and onAttachToIndicator is not called.
        removeAllViews();
        if (this.navigator instanceof View) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(this.navigator, params);
            this.navigator.onAttachToIndicator();
        }
    }

}
