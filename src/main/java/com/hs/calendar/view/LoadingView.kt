/*
 * Loading indicator that plays an asset GIF while it is shown and drops the image when it is
 * hidden.
 */
package com.hs.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.hs.calendar.R
import com.hs.calendar.utils.ImageLoadUtils

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mIvLoading: ImageView

    init {
        inflate(context, R.layout.view_loading, this)
        mIvLoading = findViewById(R.id.iv_loading)
    }

    /**
     * This Boolean overload sits beside View.setVisibility(Int). Showing reloads the GIF from
     * assets each time. Hiding clears the drawable so the animation is not held while the view is
     * gone.
     */
    fun setVisibility(visible: Boolean) {
        if (visible) {
            ImageLoadUtils.loadGif(
                context,
                "file:///android_asset/web_loading.gif",
                mIvLoading,
                null
            )
            super.setVisibility(View.VISIBLE)
        } else {
            mIvLoading.setImageDrawable(null)
            super.setVisibility(View.GONE)
        }
    }
}
