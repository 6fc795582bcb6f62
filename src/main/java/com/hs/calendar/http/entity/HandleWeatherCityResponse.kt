package com.hs.calendar.http.entity

import com.hs.calendar.bean.CommonCity

/**
 * 添加或编辑城市的结果，city 与 location 由客户端填入
 */
class HandleWeatherCityResponse(
    var status: Int = 0,
    var city: CommonCity? = null,
    var cityList: MutableList<WeatherCityMgrEntity.CityInfo>? = null,
    var location: Boolean = false,
    var msg: String? = null,
)
