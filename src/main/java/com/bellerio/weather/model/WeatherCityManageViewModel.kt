/*
 * Sends the user's edited city list to the server and reports the outcome by assigning handleData
 * once per request, from either callback. A successful reply is flagged with status 2, and every
 * other outcome with status 0.
 */
package com.bellerio.weather.model

import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.HandleWeatherCityResponse
import com.bellerio.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

class WeatherCityManageViewModel: BaseWeatherViewModel() {

    /**
     * The login pass id is read on each call, so the request always uses whichever account is
     * logged in at that moment.
     */
    fun editCityManageList(cities: String?) {
        val passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.ctx())
        ApiLoader.instance.handleWeatherCity(cities, passId).enqueue(object : Callback<Response<HandleWeatherCityResponse>>() {

            override fun onResponse(call: Call<Response<HandleWeatherCityResponse>>?, response: Response<HandleWeatherCityResponse>?) {
                // validResponse is non-null only when a response arrived and HttpUtils judges it a
                // success.
                val validResponse = if (response != null && HttpUtils.isSuccess(response)) {
                    response
                } else {
                    null
                }

                // Server status 1 is rewritten to 2 on the same data object. A success with any
                // other status, or a failed response, falls to the else branch.
                if (validResponse?.data?.status == 1) {
                    handleData.value = validResponse?.data?.apply {
                        status = 2
                    }
                } else {
                    // This branch reads the raw response, so data from a failed reply is still
                    // posted with status 0. When there is no data at all, handleData becomes null.
                    handleData.value = response?.data?.apply {
                        status = 0
                    }
                }
            }

            override fun onFailure(call: Call<Response<HandleWeatherCityResponse>>?, e: Throwable?) {
                // A transport failure still produces a value, a fresh response built with 0, so
                // observers are not left waiting.
                handleData.value = HandleWeatherCityResponse(0)
            }
        })
    }
}
