/*
 * Inflates one row of the daily weather list and fills it from a DailyWeather entry. The day name,
 * date and icon come from WeatherManager helpers, while the condition and temperature range are
 * copied straight from the entry. A null entry hides the row, and a row for yesterday is drawn at
 * reduced opacity.
 */
package com.hs.calendar.weather.view.daily

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.weather.WeatherManager
import java.util.Calendar

class DailyWeatherListItemView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val weekText: TextView
    private val dateText: TextView
    private val weatherIcon: ImageView
    private val conditionText: TextView
    private val tempRangeText: TextView

    init {
        View.inflate(context, R.layout.view_daily_weather_item_list, this)
        weekText = findViewById(R.id.tv_week_weather_item_list)
        dateText = findViewById(R.id.tv_date_weather_item_list)
        weatherIcon = findViewById(R.id.iv_weather_icon)
        conditionText = findViewById(R.id.tv_condition_daily_weather_item_list)
        tempRangeText = findViewById(R.id.tv_temp_range_daily_weather_item_list)
    }

    /**
     * DailyWeatherListView.updateWeatherList can call this again on the same view, so each branch
     * resets visibility.
     */
    fun bindData(weather: WeatherDetailEntity.DailyWeather?) {
        if (weather == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val weatherCalendar: Calendar =
                weather.weatherCalendar
            val yesterday = Calendar.getInstance()
            yesterday.add(Calendar.DAY_OF_MONTH, -1)
            val isYesterday = CalendarUtils.isSameDay(weatherCalendar, yesterday)
            weekText.text = WeatherManager.getRelativeDayName(weatherCalendar)
            dateText.text = WeatherManager.formatDate(weatherCalendar)
            weatherIcon.setImageResource(WeatherManager.getDailyWeatherIconId(weather, 1))
            conditionText.text = weather.weatherCondition
            tempRangeText.text = weather.tempRange
            // Alpha is set in both cases, so a reused row that showed yesterday does not stay at
            // 0.6 when it is rebound to another day.
            alpha = if (isYesterday) 0.6f else 1.0f
        }
    }
}
