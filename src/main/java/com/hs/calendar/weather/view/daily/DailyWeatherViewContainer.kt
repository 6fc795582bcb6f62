/*
 * Inflates a daily weather list and a trend chart and shows one of them, chosen by the checked
 * button of a style group. The group's listener and each bindData call both go through showTrend,
 * which keeps exactly one of the two visible. Data is pushed to both views, so switching style
 * shows current content. captureBitmap renders whichever view is showing.
 */
package com.hs.calendar.weather.view.daily

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.hs.calendar.databinding.ViewDailyWeatherContainerBinding
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.utils.BitmapUtils

/**
 * Daily forecast shown as a list or as a trend chart, switched by the style buttons.
 */
class DailyWeatherViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewDailyWeatherContainerBinding

    init {
        orientation = VERTICAL
        // Inflated with this container as parent, so the layout's views are attached here; the
        // vertical orientation set just before stacks them.
        binding = ViewDailyWeatherContainerBinding.inflate(LayoutInflater.from(context), this)
        binding.styleGroup.setOnCheckedChangeListener { _, checkedId ->
            showTrend(checkedId == binding.trendStyleButton.id)
        }
        // Applies the initial button state, since the listener only reacts to later changes.
        showTrend(binding.trendStyleButton.isChecked)
    }

    private fun showTrend(trend: Boolean) {
        binding.trendScroll.visibility = if (trend) VISIBLE else GONE
        binding.dailyWeatherList.visibility = if (trend) GONE else VISIBLE
    }

    fun bindData(weathers: List<WeatherDetailEntity.DailyWeather?>?) {
        showTrend(binding.trendStyleButton.isChecked)
        // Both views get the same list, nulls included, whichever one is showing.
        binding.dailyWeatherList.updateWeatherList(weathers)
        binding.dailyWeatherTrend.updateDailyWeatherList(weathers)
    }

    fun captureBitmap(recycleSource: Boolean): Bitmap? {
        // The list supplies its own share bitmap; otherwise the trend chart is drawn at its
        // measured size, so it needs to have been measured first.
        if (binding.dailyWeatherList.visibility == VISIBLE) {
            return binding.dailyWeatherList.getShareBitmap()
        }
        return BitmapUtils.captureView(binding.dailyWeatherTrend, binding.dailyWeatherTrend.measuredWidth,
            binding.dailyWeatherTrend.measuredHeight)
    }
}
