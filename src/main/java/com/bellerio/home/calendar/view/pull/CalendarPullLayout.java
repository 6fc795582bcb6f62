package com.bellerio.home.calendar.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the motto panel above the calendar; expanding it shows the motto, and back collapses it.
 */
public class CalendarPullLayout extends FrameLayout {

    public interface PullLayoutExpandListener {
        void onExpand();
    }

    private PullLayoutExpandListener expandListener;
    private boolean expanded;

    public CalendarPullLayout(Context context) {
        super(context);
    }

    public CalendarPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullLayoutExpandListener(PullLayoutExpandListener listener) {
        expandListener = listener;
    }

    public void expand(boolean animate) {
        expanded = true;
        if (expandListener != null) {
            expandListener.onExpand();
        }
    }

    public void showMotto(boolean animate) {
        expand(animate);
    }

    public boolean handleBackPressed() {
        if (expanded) {
            expanded = false;
            return true;
        }
        return false;
    }
}
