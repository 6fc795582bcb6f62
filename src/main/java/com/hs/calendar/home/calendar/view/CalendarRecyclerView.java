/*
 * Checks on each scroll whether the news footer's top has reached this list's top edge, and calls
 * the listener only when that answer flips. The footer counts only while it is a direct child of
 * this list, so a detached footer reads as not reached.
 */
package com.hs.calendar.home.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The calendar tab's card list. It reports when the news footer reaches the top of the list and
 * when it leaves it again.
 */
public class CalendarRecyclerView extends RecyclerView {

    public interface OnToggleListener {
        void onToggle(boolean showNews);
    }

    private OnToggleListener mOnToggleListener;
    private View mNewsFooter;
    /**
     * Last reported state, false at start, so the listener first hears true when the footer
     * reaches the top.
     */
    private boolean newsShown;

    public CalendarRecyclerView(Context context) {
        super(context);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMOnToggleListener(OnToggleListener listener) {
        mOnToggleListener = listener;
    }

    public void setMNewsFooter(View newsFooter) {
        mNewsFooter = newsFooter;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        boolean show = mNewsFooter != null && mNewsFooter.getParent() == this && mNewsFooter.getTop() <= 0;
        if (show != newsShown) {
            newsShown = show;
            if (mOnToggleListener != null) {
                mOnToggleListener.onToggle(show);
            }
        }
    }
}
