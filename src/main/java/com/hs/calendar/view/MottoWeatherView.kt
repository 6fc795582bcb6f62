/*
 * Shows today's weather for the city saved in CityPrefs, or a no-data layout when no city is
 * saved, reading the weather only from WeatherManager's cache. WeatherPresenter reports back
 * through onFetchSuccess and onFetchFailed, and both rebuild the display from the cache without
 * using the fetched payload. Clicks are ignored until setClickEventEnable(true): after that the
 * no-data layout opens the city chooser and the weather layout opens HomeActivity.
 */
package com.hs.calendar.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.activity.ChooseCityActivity
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.bellerio.home.HomeActivity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.weather.IWeatherView
import com.hs.calendar.weather.WeatherManager
import com.hs.calendar.weather.presenter.WeatherPresenter
import com.rj.util.log.StatisticReporter
import java.util.Calendar
import kotlin.jvm.JvmOverloads

open class MottoWeatherView @JvmOverloads constructor(
    private var context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IWeatherView {
    /**
     * Last city read from CityPrefs; bindView overwrites it on every call, and
     * fetchAndRefreshWeather compares the stored city against it.
     */
    private var currentCity: CommonCity? = null
    /**
     * Set before a weather request and cleared in both presenter callbacks.
     */
    private var requestProcessing = false
    private var clickable = false

    private val clickListener = OnClickListener { v ->
        if (!clickable) return@OnClickListener
        StatisticReporter.reportEvent("每日一言-天气-点击")
        when (v.id) {
            R.id.ll_no_data -> ChooseCityActivity.start(context)
            R.id.ll_weather -> HomeActivity.start(context, 10)
        }
    }

    private val weatherLayout: LinearLayout
    private val noDataLayout: LinearLayout
    private val weatherIcon: ImageView
    private val weatherTv: TextView
    private val temperatureTv: TextView
    private val presenter: WeatherPresenter

    init {
        inflate(context, R.layout.view_weather_motto, this)
        weatherLayout = findViewById(R.id.ll_weather)
        noDataLayout = findViewById(R.id.ll_no_data)
        weatherIcon = findViewById(R.id.iv_weather_icon)
        weatherTv = findViewById(R.id.tv_weather)
        temperatureTv = findViewById(R.id.tv_temperature)
        presenter = WeatherPresenter(this)
        weatherLayout.setOnClickListener(clickListener)
        noDataLayout.setOnClickListener(clickListener)

    }

    private fun bindWeatherData() {
        bindView()
    }

    private fun fetchAndRefreshWeather() {
        requestProcessing = true
        val city = CityPrefs.getCurrentCity(context)

        // current city changed
        if (city != null && city != currentCity) {
            currentCity = city
            presenter.requestWeather(city, true, false)
        } else {
            presenter.requestWeather(currentCity, false, false)
        }
    }

    /**
     * Builds "night/day°" from the two values, so nightTemp "12" and dayTemp "20" give "12/20°"; a
     * null weather or an empty value on either side gives an empty string.
     */
    private fun getTempRange(weather: WeatherDetailEntity.DailyWeather?): String {
        if (weather == null) return ""

        val dayTemp = weather.dayTemp
        val nightTemp = weather.nightTemp
        return if (!TextUtils.isEmpty(dayTemp) && !TextUtils.isEmpty(nightTemp)) {
            "$nightTemp/$dayTemp°"
        } else {
            ""
        }
    }

    /**
     * Re-reads the stored city on every call, so a city changed elsewhere shows up on the next
     * bind.
     */
    open fun bindView() {
        currentCity = CityPrefs.getCurrentCity(context)

        if (currentCity == null) {
            weatherLayout.visibility = GONE
            noDataLayout.visibility = VISIBLE

        } else {
            weatherLayout.visibility = VISIBLE
            noDataLayout.visibility = GONE

            // Today's date as an int is the cache key together with the city; without a cached
            // entry for today, the placeholder branch runs.
            val date = CalendarUtils.toDateInt(Calendar.getInstance())
            val dailyWeather = WeatherManager.getCachedDailyWeather(
                currentCity, date
            )
            if (dailyWeather != null) {
                //get icon id
                val iconId = WeatherManager.getDailyWeatherIconId(dailyWeather, 3)
                weatherIcon.setImageResource(iconId)
                weatherTv.text = dailyWeather.weatherCondition
                temperatureTv.text = getTempRange(dailyWeather)

            } else {
                weatherIcon.setImageResource(R.drawable.calendar_weather_list_motto_icon_null)
                weatherTv.text = context.getString(R.string.data_empty)
                temperatureTv.text = ""
            }
        }
    }

    /**
     * The payload is ignored; the display is rebuilt from the cache.
     */
    override fun onFetchSuccess(data: Pair<WeatherDetailEntity?, List<Any?>?>?) {
        requestProcessing = false
        bindWeatherData()
    }

    /**
     * A failed fetch still rebinds, so the view shows any cached entry for today or the
     * placeholder.
     */
    override fun onFetchFailed() {
        requestProcessing = false
        bindWeatherData()
    }

    fun setClickEventEnable(enable: Boolean) {
        clickable = enable
    }
}
