/*
 * Handles a location result: when a refresh is due, it saves the located city and posts it to the
 * fragment's view model as a location response.
 */
package com.bellerio.home.weather.view

import com.hs.calendar.bean.CommonCity
import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.hs.calendar.utils.location.LocationListener
import com.bellerio.weather.WeatherHelper

/**
 * 定位结果监听
 */
class WeatherLocationListener(
    private val forced: Boolean,
    private val fragment: WeatherTabFragment
) : LocationListener {

    override fun onLocationSuccess(city: CommonCity?) {
        val now = System.currentTimeMillis()
        var shouldLocate = forced
        if (!shouldLocate) {
            val selectedCity = WeatherHelper.getSelectedCity()
            // A refresh is due when forced, when the city differs from the selected one, on the
            // first locate, or 60 s after the last one; for example, the same city found 50 s
            // later is skipped.
            shouldLocate = (selectedCity?.cityId != city?.cityId || fragment.lastLocateCityTime == 0L) ||
                    (fragment.lastLocateCityTime != 0L && now - fragment.lastLocateCityTime >= 60 * 1000)
        }
        if (shouldLocate) {
            // The time is stamped even when city is null.
            fragment.lastLocateCityTime = now
            city?.let {
                WeatherHelper.saveLocationCity(it)
                val response = HandleWeatherCityResponse()
                response.status = 1
                response.city = it
                response.isLocation = true
                fragment.mViewModel.handleCityLiveData.value = response
            }
        }
    }

    override fun onLocationFailed() {
        //无需处理
    }
}
