/*
 * Keeps a vertical stack of DailyWeatherListItemView rows in step with a list of daily entries,
 * and can render that stack into one bitmap for sharing. updateWeatherList reuses existing rows by
 * index, removes extra rows and appends new ones. The divider drawable is shown only between rows.
 * getShareBitmap reads measured sizes, so it works only after the view has been laid out, and it
 * paints its own dividers between the captured rows.
 */
package com.hs.calendar.weather.view.daily

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hs.calendar.R
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.utils.BitmapUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ListUtils
import kotlin.math.max
import kotlin.math.roundToInt

class DailyWeatherListView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {

        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        dividerDrawable = ContextCompat.getDrawable(context,
                R.drawable.divider_weather_list_horizontal)
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    /**
     * Rows are matched to entries by position. With 3 rows and 5 entries, count is 5: rows 0–2 are
     * rebound and two new rows are appended. With 5 rows and 3 entries, rows 0–2 are rebound and
     * rows 3 and 4 are removed when ListUtils.getOrNull gives null at those indexes. A non-null
     * entry whose row is not a DailyWeatherListItemView leaves that row untouched.
     */
    fun updateWeatherList(weathers: List<WeatherDetailEntity.DailyWeather?>?) {
        val weatherCountInList: Int = ListUtils.sizeOf(weathers)
        // An empty result only hides the list. Rows that are already attached stay in place.
        if (weatherCountInList <= 0) {
            visibility = GONE
        } else {
            val count = max(weatherCountInList, childCount)
            // The children are copied before the loop so that removeView inside the loop cannot
            // shift the indexes still to be visited.
            val children = (0 until childCount).map { getChildAt(it) }
            for (i in 0 until count) {
                val weather = ListUtils.getOrNull(weathers, i)
                val childAt = children.getOrNull(i)

                if (weather != null && childAt != null && childAt is DailyWeatherListItemView) {
                    //Update data
                    childAt.bindData(weather)
                } else if (weather == null && childAt != null) {
                    //Empty data, remove the view
                    removeView(childAt)
                } else if (weather != null && childAt == null) {
                    //Add new view
                    val dailyWeatherView = DailyWeatherListItemView(context)
                    dailyWeatherView.bindData(weather)
                    addView(dailyWeatherView)
                }
            }
        }
    }

    fun getShareBitmap(): Bitmap? {
        if (childCount <= 0) {
            return null
        }
        // Measured sizes are zero before the first measure pass, and Bitmap.createBitmap rejects a
        // zero width or height.
        val bitmapWidth = measuredWidth
        val bitmapHeight = measuredHeight
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)

        val dividerHeight = DisplayUtils.dpToPx(0.5f)
        val dividerPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.weather_line_divider_color)
            style = Paint.Style.STROKE
            strokeWidth = dividerHeight.toFloat()
        }

        val eachWeatherPaint = Paint()
        var childTop = 0
        var eachWeatherViewBitmap: Bitmap? = null
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView != null) {
                // Each row's own alpha is carried into the paint, so a yesterday row at 0.6 is
                // drawn with alpha 153 in the shared image.
                eachWeatherPaint.alpha = (255 * childView.alpha).roundToInt()
                eachWeatherViewBitmap = BitmapUtils.captureView(childView, childView.measuredWidth, childView.measuredHeight)
                // If a row's capture returns null, childTop is not advanced, so the next row is
                // drawn where that row would have been.
                if (eachWeatherViewBitmap != null) {
                    canvas.drawBitmap(eachWeatherViewBitmap, 0f, childTop.toFloat(), eachWeatherPaint)
                    childTop += childView.measuredHeight
                }
                // Dividers go only between rows. For example, three rows 100 px tall with a 1 px
                // divider start at tops 0, 101 and 202.
                if (i < childCount - 1) {
                    canvas.drawLine(0f, childTop.toFloat(), measuredWidth.toFloat(),
                            childTop.toFloat() + dividerHeight, dividerPaint)
                    childTop += dividerHeight
                }
            }
        }
        eachWeatherViewBitmap?.recycle()
        return bitmap
    }
}
