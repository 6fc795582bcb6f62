package com.hs.calendar.weather.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the weather tab: the summary (operate) view fills a header of getHeaderHeight() dp above
 * the city pager. OooO0oo names the operate view's drag states and offsets as its callers do; no
 * drag moves it, so it keeps the shown state and offset 0.
 */
class WeatherLoftLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    object OooO0oo {
        @JvmStatic
        fun OooO0O0(): Int = 0

        @JvmStatic
        fun OooO00o(): Int = 1

        @JvmStatic
        fun OooO0Oo(): Int = 0

        @JvmStatic
        fun OooO0OO(): Int = 0
    }

    companion object {
        private const val HEADER_HEIGHT = 200

        @JvmStatic
        fun getHeaderHeight(): Int = HEADER_HEIGHT
    }
}
