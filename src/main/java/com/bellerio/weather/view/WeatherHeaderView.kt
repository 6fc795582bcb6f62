/*
 * Header view that shows the current temperature, condition, rain-within-the-hour text and air
 * quality for one WeatherInfo, and emits an update-time message. refresh is the only public entry.
 * It decides whether the "now" snapshot belongs to today and passes it to private helpers, and
 * each helper toggles and fills one TextView. The update time comes from WeatherPrefs, keyed by
 * the city from CurrentCityStore, and is sent out as an UpdateTimeEvent instead of being shown
 * here. The view stays GONE until refresh receives non-null info.
 */
package com.bellerio.weather.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bellerio.R
import com.bellerio.data.CurrentCityStore
import com.bellerio.http.entity.ad.AdMultiSource
import com.bellerio.http.entity.weather.WeatherDetailEntity
import com.bellerio.model.UpdateTimeEvent
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.SafeParser
import com.bellerio.utils.preferences.WeatherPrefs
import com.rj.base.BaseApplication
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class WeatherHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val context: Context
    /**
     * Set only by refresh, to the last non-null info it received.
     */
    private var weatherInfo: WeatherDetailEntity.WeatherInfo? = null
    private val currentWeatherText: TextView
    private val recentWeatherText: TextView
    private val currentTempText: TextView
    private val airQualityText: TextView

    /**
     * The view starts GONE, so nothing is visible before the first refresh with data.
     */
    init {
        inflate(context, R.layout.view_weather_header, this)
        this.context = context
        visibility = View.GONE
        currentWeatherText = findViewById(R.id.tv_current_weather)
        recentWeatherText = findViewById(R.id.tv_recent_weather)
        currentTempText = findViewById(R.id.tv_current_temp)
        airQualityText = findViewById(R.id.tv_air_quality)
        // If the font asset cannot be loaded, the exception is swallowed and the temperature keeps
        // its default typeface.
        try {
            currentTempText.setTypeface(Typeface.createFromAsset(context.assets, "fonts/DIN_Medium.otf"))
        } catch (e: Exception) {
        }
    }

    /**
     * A null snapshot or a blank condition sets INVISIBLE rather than GONE, so the surrounding
     * layout keeps its space.
     */
    private fun refreshCurrentWeather(currentWeather: WeatherDetailEntity.Weather?) {
        if (currentWeather?.weather.isNullOrBlank()) {
            currentWeatherText?.visibility = View.INVISIBLE
        } else {
            currentWeatherText?.visibility = View.VISIBLE
            currentWeatherText?.text = currentWeather?.weather
        }
    }

    /**
     * Same rule as the condition text: a blank or missing temp hides the view but keeps its space.
     */
    private fun refreshCurrentTemp(currentWeather: WeatherDetailEntity.Weather?) {
        if (currentWeather?.temp.isNullOrBlank()) {
            currentTempText?.visibility = View.INVISIBLE
        } else {
            currentTempText?.text = currentWeather?.temp
            currentTempText?.visibility = View.VISIBLE
        }
    }

    /**
     * Visibility depends only on the info being non-null. rainWithInHour is shown as is, even when
     * it is empty.
     */
    private fun refreshRecentWeather(weather: WeatherDetailEntity.WeatherInfo?) {
        if (null == weather) {
            recentWeatherText?.visibility = View.INVISIBLE
        } else {
            recentWeatherText?.visibility = View.VISIBLE
            recentWeatherText?.text = weather.rainWithInHour
        }
    }

    /**
     * Builds a message from the age of the last request for the current city. For example, 45000
     * ms gives "just now", and 750000 ms gives 750000 / 60000 = 12 minutes.
     */
    private fun refreshUpdateTime() {
        var msg = ""
        CurrentCityStore.getCurrentCity(BaseApplication.ctx())?.let { city ->
            val lastRequestTimeMillis = WeatherPrefs.getLastRequestTime(city.cityId)
            val curTimeMills = System.currentTimeMillis()
            val duration = curTimeMills - lastRequestTimeMillis
            // A negative duration means the stored request time lies after the device clock.
            if (duration < 0) {
                msg = BaseApplication.ctx().getString(R.string.weather_update_time_err_date)
            } else if (duration < 60 * 1000) {
                msg = BaseApplication.ctx().getString(R.string.weather_update_time_just_now)
            } else if (duration < 60 * 1000 * 30) {
                msg = BaseApplication.ctx().getString(R.string.weather_format_update_time, duration / (60 * 1000))
            } else if (CalendarUtils.isSameDayMillis(lastRequestTimeMillis, curTimeMills)) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = lastRequestTimeMillis
                msg = String.format(Locale.getDefault(), BaseApplication.ctx().getString(R.string.weather_format_publish_time),
                        calendar[Calendar.HOUR_OF_DAY],
                        calendar[Calendar.MINUTE])
            }

            // This is reached only when a current city exists. The message, possibly empty, is
            // wrapped in UpdateTimeEvent and passed to OooOOo0 on the default EventBus.
            EventBus.getDefault().OooOOo0(UpdateTimeEvent(msg))
        }
    }

    private fun refreshAirQuality(todayWeather: WeatherDetailEntity.Weather?) {
        // A missing or unparseable aqi ends up as -1, and any negative value hides the air quality
        // text.
        var aqi = SafeParser.parseIntWithDefault(todayWeather?.aqi, -1)
        val iconRes: Int
        // Description bands are 0–50, 51–100, 101–150, 151–200 and 201–300, and anything above 300
        // shares level 5. For example, aqi 75 picks level 1.
        val descRes = when {
            aqi < 0 -> {
                -1
            }
            aqi <= 50 -> {
                R.string.weather_aqi_level_0_description
            }
            aqi <= 100 -> {
                R.string.weather_aqi_level_1_description
            }
            aqi <= 150 -> {
                R.string.weather_aqi_level_2_description
            }
            aqi <= 200 -> {
                R.string.weather_aqi_level_3_description
            }
            aqi <= 300 -> {
                R.string.weather_aqi_level_4_description
            }
            else -> {
                R.string.weather_aqi_level_5_description
            }
        }

        // The icon bands match the descriptions up to 300, then split further: 301–500 uses
        // weather_aqi_5 and anything above 500 uses weather_aqi_6.
        if (aqi < 0) {
            iconRes = -1
        } else if (aqi <= 50) {
            iconRes = R.drawable.weather_aqi_0
        } else if (aqi <= 100) {
            iconRes = R.drawable.weather_aqi_1
        } else if (aqi <= 150) {
            iconRes = R.drawable.weather_aqi_2
        } else if (aqi <= 200) {
            iconRes = R.drawable.weather_aqi_3
        } else if (aqi <= 300) {
            iconRes = R.drawable.weather_aqi_4
        } else if (aqi <= 500) {
            iconRes = R.drawable.weather_aqi_5
        } else {
            iconRes = R.drawable.weather_aqi_6
        }

        // Both resources must be positive, and that only happens for aqi >= 0, so a negative aqi
        // never reaches getString or getDrawable.
        if (descRes > 0 && iconRes > 0) {
            val icon = ContextCompat.getDrawable(BaseApplication.ctx(), iconRes)
            // Compound drawables need explicit bounds. The icon is fixed at 20dp square.
            icon?.setBounds(0, 0, DensityUtils.dp2px(20.0f), DensityUtils.dp2px(20.0f))
            airQualityText?.setCompoundDrawables(icon, null, null, null)
            val desc = BaseApplication.ctx().getString(descRes)
            // the shown AQI value is capped at 550
            val text = SpannableStringBuilder("$desc ${550.coerceAtMost(aqi)}   ")
            // Everything after the description and its space, meaning the number and trailing
            // spaces, is sized 15dp. For example, aqi 620 shows as the description followed by
            // 550.
            text.setSpan(AbsoluteSizeSpan(15, true), desc.length + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            airQualityText?.text = text
            airQualityText?.visibility = View.VISIBLE
        } else {
            airQualityText?.visibility = View.INVISIBLE
        }
    }

    /**
     * Null info hides the whole header. Otherwise each section refreshes independently.
     */
    fun refresh(weatherInfo: WeatherDetailEntity.WeatherInfo?, adSide: AdMultiSource?) {
        if (weatherInfo != null) {
            visibility = View.VISIBLE
            this.weatherInfo = weatherInfo
            val today = Calendar.getInstance()
            val now: WeatherDetailEntity.Weather?
            if (CalendarUtils.isSameDay(CalendarUtils.parseTimestampSeconds(weatherInfo.now?.nowtime), today)) {
                now = weatherInfo.now
            } else {
                now = null
            }
            refreshCurrentTemp(now)
            refreshCurrentWeather(now)
            refreshRecentWeather(weatherInfo)
            refreshUpdateTime()
            refreshAirQuality(now)
        } else {
            visibility = View.GONE
        }
    }
}
