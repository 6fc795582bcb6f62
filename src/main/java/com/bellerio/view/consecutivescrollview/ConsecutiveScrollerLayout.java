/*
 * A NestedScrollView that passes each scroll change to one optional listener, and can jump
 * straight to a given child view.
 */
package com.bellerio.view.consecutivescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Holds the page's sections in one vertical child, which scrolls as one page.
 */
public class ConsecutiveScrollerLayout extends NestedScrollView {

    public interface OnVerticalScrollChangeListener {
        void onScrollChange(View view, int scrollY, int oldScrollY, int scrollState);
    }

    private OnVerticalScrollChangeListener listener;

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        this.listener = listener;
    }

    public void scrollToView(View view) {
        // getTop is measured from the view's own parent, so the target lines up when it sits
        // directly inside the scrolled child. The jump is not animated.
        scrollTo(0, view.getTop());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The scroll-state argument is always 0, and horizontal offsets are not passed on.
            listener.onScrollChange(this, t, oldt, 0);
        }
    }
}
