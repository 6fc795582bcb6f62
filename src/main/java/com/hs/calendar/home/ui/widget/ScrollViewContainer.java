/*
 * A FrameLayout that answers vertical scroll queries from a registered ScrollView when one is set,
 * and from its own state otherwise.
 */
package com.hs.calendar.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 纵向滚动判断和滚动位置交给子 ScrollView（若已设置）
 */
public class ScrollViewContainer extends FrameLayout {


    /**
     * Null until setChildScrollView is called; both queries fall back to this container while it
     * is null.
     */
    private ScrollView childScrollView;

    public ScrollViewContainer(@NonNull Context context) {
        super(context);
    }

    public ScrollViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 将ChildScrollView滚动事件上报
     *
     * @param direction 注意负数是拉下，正数是拉上
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (childScrollView != null) {
            return childScrollView.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }

    /**
     * Returns the child's vertical offset when a child is set, otherwise this container's own
     * scrollY.
     */
    public int getRealScrollY(){
        if (childScrollView != null) {
            return childScrollView.getScrollY();
        }
        return getScrollY();
    }

    /**
     * Passing null restores the container's own behavior for both queries.
     */
    public void setChildScrollView(ScrollView childScrollView) {
        this.childScrollView = childScrollView;
    }
}
