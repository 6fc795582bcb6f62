/*
 * Shows a compact weather summary for the stored current city, or a no-data prompt when no city is
 * stored. The view is the callback target of a WeatherPresenter, and both the success and failure
 * callbacks clear the in-progress flag and redraw. Redrawing rereads the city from
 * CurrentCityStore and its weather from WeatherHelper. A click on either layout opens the city
 * chooser or the weather tab.
 */
package com.bellerio.view

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellerio.R
import com.bellerio.activity.ChooseCityActivity
import com.bellerio.bean.CommonCity
import com.bellerio.data.CurrentCityStore
import com.bellerio.home.weather.view.WeatherTabFragment
import com.bellerio.http.entity.weather.WeatherDetailEntity
import com.bellerio.weather.IWeatherView
import com.bellerio.weather.WeatherHelper
import com.bellerio.weather.presenter.WeatherPresenter
import com.rj.util.statistic.StatisticHelper

open class MottoWeatherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IWeatherView {
    private lateinit var mWeatherLayout: LinearLayout
    private lateinit var mNoDataLayout: LinearLayout
    private lateinit var mWeatherIcon: ImageView
    private lateinit var mWeatherTv: TextView
    private lateinit var mTemperatureTv: TextView
    private lateinit var mPresenter: WeatherPresenter
    private var mContext: Context? = null
    private var mRequestProcessing: Boolean = false
    private var mCurrentCity: CommonCity? = null
    /**
     * One listener is shared by both layouts; handleClick picks the action from the clicked view's
     * id.
     */
    private val mClickListener = OnClickListener { v -> handleClick(this, v) }

    companion object {
        /**
         * Every click reports the statistics event first; an id other than the two layouts does
         * nothing after that.
         */
        private fun handleClick(mottoView: MottoWeatherView, v: View) {
            StatisticHelper.reportEvent("每日一言-天气-点击")
            when (v.id) {
                R.id.ll_no_data -> {
                    ChooseCityActivity.launch(mottoView.context)
                }

                R.id.ll_weather -> {
                    WeatherTabFragment.launch(mottoView.context)
                }
            }
        }
    }

    init {
        // The layout is inflated into this view before the findViewById lookups, which would find
        // nothing without it.
        inflate(context, R.layout.view_weather_motto, this)
        mWeatherLayout = findViewById(R.id.ll_weather)
        mNoDataLayout = findViewById(R.id.ll_no_data)
        mWeatherIcon = findViewById(R.id.iv_weather_icon)
        mWeatherTv = findViewById(R.id.tv_weather)
        mTemperatureTv = findViewById(R.id.tv_temperature)

        // The presenter keeps this view as its IWeatherView and reports fetch results back to it.
        mPresenter = WeatherPresenter(this)
        mContext = context

        mWeatherLayout.setOnClickListener(mClickListener)
        mNoDataLayout.setOnClickListener(mClickListener)
    }

    private fun bindView() {
        bindWeatherData()
    }

    /**
     * Exactly one of the two layouts ends up visible, so a later bind can switch between the
     * states.
     */
    open fun bindWeatherData() {
        mCurrentCity = CurrentCityStore.getCurrentCity(context)
        if (null == mCurrentCity) {
            mWeatherLayout.visibility = View.GONE
            mNoDataLayout.visibility = View.VISIBLE
        } else {
            mWeatherLayout.visibility = View.VISIBLE
            mNoDataLayout.visibility = View.GONE

            val weatherData = WeatherHelper.getWeatherInfo(mCurrentCity)
            // A null result or a null now value falls through to the placeholder branch; for
            // example, a temp of 23 is shown as "23°".
            if (null != weatherData?.now) {
                val weatherInfo = weatherData.now
                val iconId = WeatherHelper.getIconResource(weatherInfo.weatherIcon, 1)
                mWeatherIcon.setImageResource(iconId)
                mWeatherTv.text = weatherInfo.weather
                mTemperatureTv.text = "${weatherInfo.temp}°"
            } else {
                // The temperature is cleared so that text from an earlier successful bind does not
                // stay on screen.
                mWeatherIcon.setImageResource(R.drawable.calendar_weather_list_motto_icon_null)
                mWeatherTv.text = mContext?.getString(R.string.data_empty)
                mTemperatureTv.text = ""
            }
        }
    }

    /**
     * The result argument is not read; the view redraws from the store and helper instead.
     */
    override fun onFetchSuccess(result: Pair<WeatherDetailEntity?, List<Any?>?>?) {
        mRequestProcessing = false
        bindView()
    }

    override fun onFetchFailed() {
        mRequestProcessing = false
        bindView()
    }
}
