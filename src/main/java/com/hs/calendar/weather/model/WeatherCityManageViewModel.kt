/*
 * Sends an edited city list and publishes the outcome to the inherited handleData: an accepted
 * response is posted with status inactive, any other response with status 0, and a transport
 * failure as a new response built with 0.
 */
package com.hs.calendar.weather.model

import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

class WeatherCityManageViewModel : BaseWeatherViewModel() {

    fun editCityManageList(cities: String?) {
        // Sends cities with the current application's pass id; results arrive asynchronously in
        // the callback.
        ApiProvider.apiList.editCity(cities, CalendarUserCenterHelper.getPassId(BaseApplication.getInstance())).enqueue(object : Callback<Response<HandleWeatherCityResponse>> {
            override fun onFailure(call: Call<Response<HandleWeatherCityResponse>>?, e: Throwable?) {
                handleData.value = HandleWeatherCityResponse(0)
            }

            override fun onResponse(call: Call<Response<HandleWeatherCityResponse>>?, response: Response<HandleWeatherCityResponse>?) {
                // Only a successful response whose status is active is accepted as handled
                val data = response?.takeIf { HttpUtils.isSuccess(it) }?.data?.takeIf { it.status == WeatherStatus.STATUS_ACTIVE }
                data?.let {
                    it.status = WeatherStatus.STATUS_INACTIVE
                    handleData.value = it
                } ?: run {
                    // Example: a successful response with status 2 is posted with status 0; a null
                    // response or null data posts null.
                    handleData.value = response?.data?.also { it.status = 0 }
                }
            }
        })
    }
}
