package com.bellerio.home.calendar.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.hs.calendar.R;
import com.hs.calendar.widget.motto.MottoLayout;

/**
 * Holds the motto panel (first child) under the calendar (last child). Pulling the calendar down from its top, or
 * expand/showMotto, moves the calendar down out of the way and shows the motto; pushing up, back or the motto's own
 * back button moves it back.
 */
public class CalendarPullLayout extends FrameLayout {

    public interface PullLayoutExpandListener {
        void onExpand();
    }

    private PullLayoutExpandListener expandListener;
    private boolean expanded;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CalendarPullLayout(Context context) {
        this(context, null);
    }

    public CalendarPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullLayoutExpandListener(PullLayoutExpandListener listener) {
        expandListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) instanceof MottoLayout) {
            ((MottoLayout) getChildAt(0)).setOnMottoViewListener(new MottoLayout.OnMottoViewListener() {
                @Override
                public void backToHome(boolean immediately) {
                    collapse(!immediately);
                }

                @Override
                public void onPrepared() {
                }
            });
        }
    }

    public void expand(boolean animate) {
        expanded = true;
        slideTo(getHeight(), animate);
        if (expandListener != null) {
            expandListener.onExpand();
        }
    }

    public void showMotto(boolean animate) {
        expand(animate);
    }

    public boolean handleBackPressed() {
        if (expanded) {
            collapse(true);
            return true;
        }
        return false;
    }

    private void collapse(boolean animate) {
        expanded = false;
        slideTo(0, animate);
    }

    private View calendar() {
        return getChildAt(getChildCount() - 1);
    }

    private void slideTo(float y, boolean animate) {
        calendar().animate().cancel();
        if (animate) {
            calendar().animate().translationY(y).setDuration(300).start();
        } else {
            calendar().setTranslationY(y);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Opened before the first layout: the calendar goes below the new height.
        if (expanded) {
            slideTo(h, false);
        }
    }

    /** A vertical move past the touch slop: down while the calendar list is at its top, or up while the motto shows. */
    private boolean startsDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return false;
        }
        View list = calendar().findViewById(R.id.rv_tab_calendar_main);
        return expanded ? dy < 0 : dy > 0 && (list == null || !list.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev);
                }
                if (dragging) {
                    float y = (expanded ? getHeight() : 0) + ev.getY() - downY;
                    calendar().setTranslationY(Math.max(0, Math.min(getHeight(), y)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past a quarter of the height the move goes through; short of it the calendar goes back.
                    float moved = ev.getY() - downY;
                    if (!expanded && moved > getHeight() / 4f) {
                        expand(true);
                    } else if (expanded && -moved > getHeight() / 4f) {
                        collapse(true);
                    } else {
                        slideTo(expanded ? getHeight() : 0, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
