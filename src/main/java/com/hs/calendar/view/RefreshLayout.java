/*
 * Pull-to-refresh container that moves its content child down, with its header views above it,
 * while the user drags from the top. onInterceptTouchEvent claims the gesture once the content
 * cannot scroll up and the finger has moved past the touch slop; onTouchEvent then turns the pull
 * into an offset, reports it to the handler and, on release past the spring distance, holds the
 * offset and calls onRefreshEvent. While refreshing no new drag starts until finishRefresh snaps
 * everything back. setHeader must be called first, since without a handler no pull starts.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container for one content child. The header comes from a RefreshHandler and
 * follows the pull; releasing past the spring distance starts a refresh until finishRefresh.
 */
public class RefreshLayout extends FrameLayout {

    public enum RefreshDrawType {
        FOLLOW, NONE
    }

    public interface RefreshListener {
        void onRefreshEvent();

        void onLoadMoreEvent();
    }

    public interface RefreshHandler {
        View initHandlerView(ViewGroup parent);

        void onDragReady();

        void onDragStartAnim();

        void onDragFinishAnim();

        int getDragMaxDistance();

        int getDragMinDistance();

        int getSpringDistance();

        void onDragEvent(int distance);

        void onDragCriticalPoint(boolean overSpringDistance);
    }

    private final int touchSlop;
    /**
     * Children added while the handler builds its view; every other child counts as content.
     */
    private final List<View> headerViews = new ArrayList<>();
    private RefreshHandler handler;
    private RefreshListener listener;
    private RefreshDrawType drawType = RefreshDrawType.FOLLOW;
    private boolean refreshing;
    private boolean dragging;
    private boolean overSpring;
    private float downY;
    /**
     * Current pull distance in pixels, applied as translation; zero when idle.
     */
    private int offset;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(RefreshHandler handler) {
        for (View view : headerViews) {
            removeView(view);
        }
        headerViews.clear();
        this.handler = handler;
        if (handler == null) {
            return;
        }
        // Counting children before and after initHandlerView captures views the handler adds
        // itself as well as the one it returns, which is added here only if it has no parent.
        int before = getChildCount();
        View view = handler.initHandlerView(this);
        if (view != null && view != this && view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        for (int i = before; i < getChildCount(); i++) {
            headerViews.add(getChildAt(i));
        }
        applyOffset();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setDrawType(RefreshDrawType drawType) {
        this.drawType = drawType;
    }

    public void finishRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        offset = 0;
        applyOffset();
        if (handler != null) {
            handler.onDragFinishAnim();
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is the first child that is not a header, so headers may sit before or
            // after it.
            if (!headerViews.contains(child)) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        int height = 0;
        for (View view : headerViews) {
            height = Math.max(height, view.getHeight());
        }
        return height;
    }

    private int getSpring() {
        int spring = handler != null ? handler.getSpringDistance() : 0;
        // Without a positive spring from the handler the tallest header's height is used, at least
        // 1 so a zero-height header before layout does not make an untouched pull count as past
        // it.
        return spring > 0 ? spring : Math.max(getHeaderHeight(), 1);
    }

    private void applyOffset() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        for (View view : headerViews) {
            // Each header sits just above the content: moved up by its own height, its bottom
            // meets the content's top at the current offset.
            view.setTranslationY(offset - view.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplied after layout because the header heights used by applyOffset are only known
        // once the views are measured.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No handler, draw type NONE or a refresh in progress leaves all touches to the children.
        if (handler == null || drawType == RefreshDrawType.NONE || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                boolean canScrollUp = content != null && content.canScrollVertically(-1);
                // A drag starts only when the content is at its top and the finger has moved down
                // more than the touch slop; upward moves never start one.
                if (!canScrollUp && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    overSpring = false;
                    handler.onDragReady();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int max = handler.getDragMaxDistance() > 0 ? handler.getDragMaxDistance() : getSpring() * 3;
                // The pull beyond the slop is halved, so the header moves at half the finger's
                // speed, then clamped: e.g. spring 100 with no max gives a limit of 300, and a 248
                // px pull with slop 8 gives (248 - 8) / 2 = 120.
                offset = (int) Math.max(0, Math.min(max, (event.getY() - downY - touchSlop) / 2));
                applyOffset();
                handler.onDragEvent(offset);
                boolean over = offset >= getSpring();
                // onDragCriticalPoint fires only when the offset crosses the spring distance, not
                // on every move.
                if (over != overSpring) {
                    overSpring = over;
                    handler.onDragCriticalPoint(over);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a lift past the spring distance starts a refresh, holding the offset at the
                // spring; a cancel always springs back.
                if (offset >= getSpring() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    offset = getSpring();
                    applyOffset();
                    handler.onDragStartAnim();
                    if (listener != null) {
                        listener.onRefreshEvent();
                    }
                } else {
                    offset = 0;
                    applyOffset();
                }
                return true;
            default:
                return true;
        }
    }
}
