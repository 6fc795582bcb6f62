/*
 * Inflates one column of the daily trend view and fills it with the date, the day and night
 * conditions, and the day and night icons of a DailyWeather entry. It also loads a set of
 * dimensions once in init. getLineTopOffset adds these to text heights taken from font metrics to
 * get a vertical pixel offset, so the column does not need to be measured first. bindData hides
 * the column for a null entry, and refreshDateView sets the labels and dims the column to 0.6
 * opacity when the entry is for yesterday.
 */
package com.hs.calendar.weather.view.daily

import android.content.Context
import android.graphics.Paint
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

class DailyWeatherTrendItemView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val weekText: TextView
    private val dateText: TextView
    private val dayWeatherText: TextView
    private val nightWeatherText: TextView
    private val dayIcon: ImageView
    private val nightIcon: ImageView
    /**
     * These pixel sizes are read once from dimension resources. Only getLineTopOffset uses them;
     * none is applied to a view.
     */
    private val paddingTop: Int
    private val weekTextSize: Int
    private val dateTextSize: Int
    private val conditionTextSize: Int
    private val conditionMarginTop: Int
    private val iconSize: Int
    private val iconMarginTop: Int
    private val lineMarginTop: Int

    init {
        View.inflate(context, R.layout.view_daily_weather_item_trend, this)
        weekText = findViewById(R.id.tv_week)
        dateText = findViewById(R.id.tv_date)
        dayWeatherText = findViewById(R.id.tv_weather_day)
        nightWeatherText = findViewById(R.id.tv_weather_night)
        dayIcon = findViewById(R.id.iv_weather_icon_day)
        nightIcon = findViewById(R.id.iv_weather_icon_night)

        paddingTop = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_padding_top)
        weekTextSize = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_week_text_size)
        dateTextSize = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_date_text_size)
        conditionTextSize = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_condition_text_size)
        conditionMarginTop = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_condition_margin_top)
        iconSize = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_weather_icon_size)
        iconMarginTop = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_weather_icon_margin_top)
        lineMarginTop = context.resources.getDimensionPixelSize(R.dimen.daily_trend_item_line_margin_top)
    }

    /**
     * The height is estimated as font-metrics bottom minus top for a plain Paint at the given
     * pixel size, so no laid-out TextView is needed.
     */
    private fun getTextViewHeightByTextSize(
            textSize: Int): Float {
        val paint = Paint().apply { setTextSize(textSize.toFloat()) }
        val fontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }

    private fun refreshDateView(dailyWeather: WeatherDetailEntity.DailyWeather) {
        val weatherCalendar: Calendar =
            dailyWeather.weatherCalendar
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DAY_OF_MONTH, -1)
        val isYesterday = CalendarUtils.isSameDay(weatherCalendar, yesterday)
        weekText.text = WeatherManager.getRelativeDayName(weatherCalendar)
        dateText.text = WeatherManager.formatDate(weatherCalendar)
        // Alpha is written on every call so a rebound column does not keep the yesterday dimming.
        alpha = if (isYesterday) 0.6f else 1.0f
    }

    fun bindData(weather: WeatherDetailEntity.DailyWeather?) {
        if (weather == null) {
            visibility = View.GONE
            // Returning early leaves the texts and icons from any earlier binding in place while
            // the column is hidden.
            return
        }
        visibility = View.VISIBLE
        refreshDateView(weather)
        dayWeatherText.text = weather.dayWea
        nightWeatherText.text = weather.nightWea

        val dayIconRes = WeatherManager.getWeatherIconId(weather.dayImg, 1)
        dayIcon.setImageResource(dayIconRes)
        // Only the night code passes through WeatherManager.toNightIconKey before the lookup; the
        // day code is used as it is.
        val nightIconRes = WeatherManager.getWeatherIconId(WeatherManager.toNightIconKey(weather.nightImg), 1)
        nightIcon.setImageResource(nightIconRes)
    }

    /**
     * For example, paddingTop 10, text heights 20.6, 18.3 and 16.2, condition margin 4, icon
     * margin 6, icon 24 and line margin 8 sum to 107.1, which toInt truncates to 107. Only one
     * condition text height is counted, even though the column holds both a day and a night
     * condition text.
     */
    fun getLineTopOffset(): Int {
        val weekHeight = getTextViewHeightByTextSize(weekTextSize)
        val dateHeight = getTextViewHeightByTextSize(dateTextSize)
        val conditionHeight = getTextViewHeightByTextSize(conditionTextSize)
        return (paddingTop
                + weekHeight
                + dateHeight
                + conditionHeight
                + conditionMarginTop
                + iconMarginTop
                + iconSize
                + lineMarginTop).toInt()
    }
}
