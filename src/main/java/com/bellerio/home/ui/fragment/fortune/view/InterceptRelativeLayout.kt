/*
 * Watches the horizontal swipes that pass through this layout and lets a registered listener take
 * them over. The finger's position is saved on ACTION_DOWN and compared on ACTION_UP. The listener
 * is first asked whether it wants a swipe in that direction, and it is told via onSlide() only if
 * it answers true.
 */
package com.bellerio.home.ui.fragment.fortune.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.bellerio.utils.DensityUtils

class InterceptRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var mLastX = 0
    private var mLastY = 0

    private var mOnSlideListener: OnSlideListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // The down position is the baseline for the displacement measured when the finger
            // lifts.
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.x.toInt()
                mLastY = ev.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val absX = Math.abs(moveX - mLastX)
                val absY = Math.abs(moveY - mLastY)
                // horizontal direction, taken before the last position is overwritten
                val deltaX = moveX - mLastX
                mLastX = moveX
                mLastY = moveY
                // The swipe counts only when it is mostly horizontal and longer than 30dp. For
                // example, if 30dp is 60px, a lift 80px left of the down point with 20px vertical
                // drift qualifies.
                if (absX > absY && absX > DensityUtils.dp2px(30f)) {
                    var isSlide = false
                    // A negative deltaX means the finger moved left, so the listener is asked with
                    // slideToLeft = true.
                    if (deltaX < 0) {
                        mOnSlideListener?.let {
                            isSlide = it.intercept(true)
                        }
                    }

                    if (!isSlide && (deltaX > 0)) {
                            mOnSlideListener?.let {
                                isSlide = it.intercept(false)
                            }
                    }

                    // Returning true takes the gesture away from the children, and only after the
                    // listener has agreed to it.
                    if (isSlide) {
                        mOnSlideListener?.onSlide()
                        return true
                    }

                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setOnSlideListener(listener: OnSlideListener?) {
        mOnSlideListener = listener
    }

    interface OnSlideListener {
        fun onSlide()

        fun intercept(slideToLeft: Boolean): Boolean
    }
}
