/*
 * Keeps weather data in the "preferences_weather" store: three ad switches and a per-city request
 * time taken from a WeatherDetailEntity, plus a style flag. saveWeatherDetail writes the switches
 * and times. needsWeatherRefresh reads a city's time back through getLastRequestTime to decide
 * whether to fetch again.
 */
package com.bellerio.utils.preferences

import android.text.TextUtils
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.bellerio.utils.AppUtils
import com.rj.util.KvStore

object WeatherPrefs {

    private const val preferencesWeather = "preferences_weather"

    private const val keyWeatherAdBigimgSwitch = "key_weather_ad_bigimg_switch"
    private const val keyWeatherAdImgtextSwitch = "key_weather_ad_imgtext_switch"
    private const val keyWeatherAdSideSwitch = "key_weather_ad_side_switch"
    private const val keyWeatherLastRequestTimePrefix = "key_weather_last_request_time_"

    private const val keyWeatherStyle = "key_weather_style"

    fun needsWeatherRefresh(city: CommonCity?): Boolean {
        // Without a city the answer is false.
        city ?: return false
        // Refreshes when at least 300000 ms have passed since the stored time, or when that time
        // is at or before AppUtils.getStartTime(); a 0 from a missing id or key meets both. For
        // example a request 2 minutes ago that is later than the start time gives false.
        val lastRequestTime = getLastRequestTime(city.cityId)
        // 5 分钟
        return (System.currentTimeMillis() - lastRequestTime) >= 300000L
                || lastRequestTime <= AppUtils.getStartTime()
    }

    fun getLastRequestTime(cityId: String?): Long {
        // A null or empty id returns 0L without reading the store.
        if (TextUtils.isEmpty(cityId)) {
            return 0L
        }

        return KvStore.get(
            preferencesWeather, keyWeatherLastRequestTimePrefix + cityId, 0L
        )
    }

    fun isAdBigImgSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesWeather, keyWeatherAdBigimgSwitch, -1)
        return switch != null && switch == WEATHER_VALUE_ON
    }

    fun isAdImgtextSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesWeather, keyWeatherAdImgtextSwitch, -1)
        return switch != null && switch == WEATHER_VALUE_ON
    }

    fun isAdSideSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesWeather, keyWeatherAdSideSwitch, -1)
        return switch != null && switch == WEATHER_VALUE_ON
    }

    fun isWeatherStyleNew(): Boolean {
        // Defaults to off, so the old style applies until setWeatherStyleNew runs.
        val type = KvStore.get(preferencesWeather, keyWeatherStyle, WEATHER_VALUE_OFF)
        return type != null && type == WEATHER_VALUE_ON
    }

    fun saveWeatherDetail(entity: WeatherDetailEntity?) {
        entity ?: return
        // Values are written directly through the instance from KvStore.getMMKV; nothing is saved
        // when it is null.
        val mmkv = KvStore.getMMKV(preferencesWeather) ?: return
        val adSwitch = entity.adSwitch
        adSwitch?.apply {
            // A switch that PackedCounter.isValidState rejects keeps its earlier stored value.
            if (PackedCounter.isValidState(adSideSwitch)) {
                mmkv.putInt(keyWeatherAdSideSwitch, adSideSwitch)
            }

            if (PackedCounter.isValidState(adImgTextSwitch)) {
                mmkv.putInt(keyWeatherAdImgtextSwitch, adImgTextSwitch)
            }

            if (PackedCounter.isValidState(adBigImgSwitch)) {
                mmkv.putInt(keyWeatherAdBigimgSwitch, adBigImgSwitch)
            }
        }

        entity.weatherInfo?.apply {
            if (!cityId.isNullOrEmpty()) {
                // The recorded request time is the moment the detail is saved, keyed by the city
                // id in weatherInfo.
                mmkv.putLong(keyWeatherLastRequestTimePrefix + cityId, System.currentTimeMillis())
            }
        }
    }

    fun setWeatherStyleNew() {
        KvStore.store(preferencesWeather, keyWeatherStyle, WEATHER_VALUE_ON)
    }

    fun setWeatherStyleOld() {
        KvStore.store(preferencesWeather, keyWeatherStyle, WEATHER_VALUE_OFF)
    }

    private const val WEATHER_VALUE_OFF = 0
    private const val WEATHER_VALUE_ON = 1
}
