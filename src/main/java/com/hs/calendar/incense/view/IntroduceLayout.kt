/*
 * A dismissible panel showing a description text. show() fills and reveals it, or hides it when
 * the text is null or empty. The close button hides it, and so does any touch that reaches this
 * layout itself. Both click listeners are wrapped in LimitClickWrapper.
 */
package com.hs.calendar.incense.view

import com.hs.calendar.utils.LimitClickWrapper
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hs.calendar.R

class IntroduceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mTextView: TextView
    private val mCloseView: ImageView

    init {
        //inflate
        val contentView = View.inflate(context, R.layout.view_pray_room_introduce_layout, this)

        val introduceContentView = contentView.findViewById<View>(R.id.fl_pray_room_introduce)
        // The content area is clickable, so Android's touch dispatch lets it consume taps there;
        // those taps do not reach onTouchEvent and do not hide the panel.
        introduceContentView.setOnClickListener(LimitClickWrapper { onContentClick(it) })

        mTextView = contentView.findViewById(R.id.iv_pray_room_introduce)
        mCloseView = contentView.findViewById(R.id.iv_pray_room_introduce_close)
        mCloseView.setOnClickListener(LimitClickWrapper { onCloseClick(it) })
    }

    /**
     * 这个区域的点击事件
     */
    private fun onContentClick(view: View) {
    }

    /**
     * 关闭按钮点击事件
     */
    private fun onCloseClick(view: View) {
        //关闭弹窗
        this@IntroduceLayout.visibility = GONE
    }

    fun show(desc: String?) {
        if (TextUtils.isEmpty(desc)) {
            this@IntroduceLayout.visibility = GONE
            return
        }
        //显示出来
        mTextView.text = desc
        this@IntroduceLayout.visibility = VISIBLE
    }

    /**
     * A touch that no child consumes hides the panel before FrameLayout's default handling, and
     * that handling decides the return value.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        this@IntroduceLayout.visibility = GONE
        return super.onTouchEvent(event)
    }
}
