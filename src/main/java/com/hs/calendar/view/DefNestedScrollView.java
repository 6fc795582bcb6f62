/*
 * A NestedScrollView that can leave mostly-sideways drags to its children. When
 * setFixGesture(true) is set, onInterceptTouchEvent remembers where a gesture started and refuses
 * to intercept any move whose horizontal travel is larger than its vertical travel. Every other
 * event still goes to the normal NestedScrollView interception.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class DefNestedScrollView extends NestedScrollView {

    /**
     * Reference point for the gesture; set on ACTION_DOWN and moved forward after each sideways
     * move, so later moves are measured from there.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;

    /**
     * Off by default, and then this view intercepts exactly like NestedScrollView.
     */
    private boolean fixGesture = false;

    public DefNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public DefNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev != null && fixGesture) {

            if(ev.getAction() == MotionEvent.ACTION_DOWN) {

                downX = ev.getX();
                downY = ev.getY();

            } else if (ev.getAction() ==  MotionEvent.ACTION_MOVE) {

                moveX = ev.getX();
                moveY = ev.getY();

                // Example: down at (100,100) and a move to (130,110) gives dx 30 > dy 10, so the
                // event is left to the child and (130,110) becomes the new reference. A move to
                // (105,140) gives dx 5 < dy 40 and falls through to super, which may start
                // scrolling.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    downX = moveX;
                    downY = moveY;
                    return false;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                // Clearing on up or cancel means the next gesture starts with no leftover
                // positions.
                downX = 0;
                downY = 0;
                moveX = 0;
                moveY = 0;
            }
        }

        // ACTION_DOWN also reaches here, which lets NestedScrollView track the gesture start
        // before any move is judged.
        return super.onInterceptTouchEvent(ev);
    }

    public void setFixGesture(boolean fix) {
        fixGesture = fix;
    }
}
