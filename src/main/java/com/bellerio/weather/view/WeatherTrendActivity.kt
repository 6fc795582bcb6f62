/*
 * Shows a daily weather trend screen for the current city, or opens the tab shell when there is
 * nothing to show. The companion start method finds the current city's weather, wraps it in a
 * DailyWeatherModel and passes it as an intent extra. onCreate builds the views before reading
 * that extra, so the trend container exists when its data is set.
 */
package com.bellerio.weather.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bellerio.R
import com.bellerio.activity.TabShellActivity
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.data.CityDataManager
import com.bellerio.utils.ClickListenerWrapper
import com.bellerio.weather.WeatherHelper
import com.bellerio.weather.model.DailyWeatherModel
import com.bellerio.weather.view.daily.DailyWeatherViewContainer

class WeatherTrendActivity : CalendarBaseActivity() {

    private var weatherModel: DailyWeatherModel? = null

    private var weatherTrendContainer: DailyWeatherViewContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_trend)
        setupStatusBar()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        intView()
        // intView must run first: initData writes through weatherTrendContainer with a safe call,
        // so a still-null container would silently drop the data.
        initData()
    }

    private fun initData() {
        val intent = intent
        // With no extra, the screen stays open but empty.
        if (intent != null && intent.hasExtra(EXTRA_WEATHER_MODEL)) {
            weatherModel = intent.getParcelableExtra(EXTRA_WEATHER_MODEL)
            weatherTrendContainer?.setData(weatherModel?.getDailyWeathers())
        }
    }

    private fun intView() {
        weatherTrendContainer = findViewById(R.id.vw_weather_trend)
        findViewById<View>(R.id.title_back).setOnClickListener(ClickListenerWrapper { _ -> finish() })
    }

    companion object {

        private const val EXTRA_WEATHER_MODEL = "daily_weather_model"

        fun start(context: Context?) {
            // A null context opens nothing, not even the tab shell.
            if (context == null) {
                return
            }
            val city = CityDataManager.getCurrentCity(context)
            city?.let {
                val wrapper = WeatherHelper.getWeatherInfo(it)
                if (wrapper != null) {
                    val weather = wrapper.weather
                    if (weather != null) {
                        // Only a city whose helper result and weather are both non-null reaches
                        // the trend screen.
                        context.startActivity(Intent(context,
                                WeatherTrendActivity::class.java).apply {
                            putExtra(EXTRA_WEATHER_MODEL, DailyWeatherModel(weather))
                        })
                        return
                    }
                }
                // No daily weather for the city: open the tab shell instead
                TabShellActivity.start(context)
                return
            }
            // Reached only when there is no current city.
            TabShellActivity.start(context)
        }
    }
}
