/*
 * Handles the reply to the add-city request: both the success and the failure callbacks finish
 * without changing any state or telling the caller anything.
 */
package com.hs.calendar.weather.presenter

import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

/**
 * AddCity 请求的回调，结果不做进一步处理。
 */
internal class AddCityCallback : Callback<Response<HandleWeatherCityResponse?>> {

    override fun onResponse(
        call: Call<Response<HandleWeatherCityResponse?>>?,
        response: Response<HandleWeatherCityResponse?>?
    ) {
        // The result of the success check is discarded, so a failed response is handled the same
        // way as a successful one.
        HttpUtils.isSuccessful(response)
    }

    override fun onFailure(call: Call<Response<HandleWeatherCityResponse?>>?, throwable: Throwable?) {
        // 失败时不做处理
    }
}
