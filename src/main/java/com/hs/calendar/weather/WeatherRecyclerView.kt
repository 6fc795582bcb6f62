/*
 * Decides for each gesture whether a vertical drag stays with this list or may be taken by the
 * parent. On touch-down it records the raw position and whether the list can scroll each way, and
 * asks the parent not to intercept. On a move that is mostly vertical and past the touch slop, it
 * renews or lifts that request. Every event is still passed on to RecyclerView.
 */
package com.hs.calendar.weather

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class WeatherRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var mRawX = 0f
    private var mRawY = 0f
    /**
     * Set only at ACTION_DOWN, so the decision uses scrollability from the start of the gesture
     * even if the list reaches an edge mid-drag.
     */
    private var mCanScrollDown = false
    private var mCanScrollUp = false
    private var mTouchSlop = 0

    init {
        val viewConfiguration = ViewConfiguration.get(getContext())
        mTouchSlop = viewConfiguration.scaledTouchSlop
    }

    /**
     * Direction -1 checks for content above, that is, whether the list can still scroll toward its
     * top.
     */
    fun canScrollingUp(): Boolean {
        return canScrollVertically(-1)
    }

    fun canScrollingDown(): Boolean {
        return canScrollVertically(1)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mRawX = ev.rawX
                mRawY = ev.rawY
                mCanScrollDown = canScrollingDown()
                mCanScrollUp = canScrollingUp()
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val difX = Math.abs(mRawX - ev.rawX)
                val difY = Math.abs(mRawY - ev.rawY)
                // A move whose horizontal distance is at least the vertical one changes nothing
                // and leaves the touch-down request in place.
                if (difY > difX) {
                    if (difY > mTouchSlop) {
                        // A downward drag stays with this list only if it could scroll up at
                        // touch-down, and an upward drag only if it could scroll down. Any other
                        // vertical drag past the slop ends with the parent allowed to intercept.
                        if (mRawY < ev.rawY && mCanScrollUp) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (mRawY > ev.rawY && mCanScrollDown) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
