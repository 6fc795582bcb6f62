/*
 * Shows a daily weather trend screen. The data comes from a DailyWeatherModel carried in the
 * launching Intent, and a back button finishes the activity.
 */
package com.hs.calendar.weather.view

import android.os.Bundle
import android.view.View
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.weather.model.DailyWeatherModel
import com.hs.calendar.weather.view.daily.DailyWeatherViewContainer

class WeatherTrendActivity : CalendarBaseActivity() {
    private var weatherModel: DailyWeatherModel? = null
    private var weatherTrendContainer: DailyWeatherViewContainer? = null

    private fun initData() {
        val intent = intent
        // If the extra is missing, the container stays unbound. If the extra holds no
        // DailyWeatherModel, bindData receives null.
        if (intent != null && intent.hasExtra("daily_weather_model")) {
            weatherModel = intent.getParcelableExtra<DailyWeatherModel>("daily_weather_model")
            weatherTrendContainer?.bindData(weatherModel?.dailyWeathers)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun initView() {
        weatherTrendContainer = findViewById(R.id.vw_weather_trend)
        val backButton = findViewById<View>(R.id.title_back)
        backButton.setOnClickListener(LimitClickWrapper { view -> onBackClick(view) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_trend)
        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        // initView must run before initData, because initData binds into the container that
        // initView finds. In the reverse order the null-safe call would skip binding without an
        // error.
        initView()
        initData()
    }
}
