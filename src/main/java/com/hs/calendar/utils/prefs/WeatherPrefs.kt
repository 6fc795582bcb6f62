/*
 * Keeps weather-screen settings in the "preferences_weather" store: three ad switches, a
 * weather-style toggle, a speech setting and a per-city timestamp of the last weather request.
 * saveWeatherDetail is the write path for a detail response. It copies each ad switch that isFlag
 * accepts and stamps the current time under keyLastRequestTime plus the city id. isWeatherStale
 * reads that timestamp back to decide whether a city's weather should be requested again.
 */
package com.hs.calendar.utils.prefs

import android.text.TextUtils
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.rj.util.AppInfo
import com.rj.util.KvStorage

object WeatherPrefs {
    private const val preferencesWeather = "preferences_weather"
    private const val keyAdSideSwitch = "key_weather_ad_side_switch"
    private const val keyAdImgTextSwitch = "key_weather_ad_imgtext_switch"
    private const val keyAdBigImgSwitch = "key_weather_ad_bigimg_switch"
    private const val keyWeatherStyle = "key_weather_style"
    /**
     * Used as a prefix with the city id appended. For example, city id "101" gives the key
     * "key_weather_last_request_time_101", so each city keeps its own time.
     */
    private const val keyLastRequestTime = "key_weather_last_request_time_"
    private const val keySpeechEnable="key_weather_speechenable"

    private const val switchOff = 0
    private const val switchOn = 1

    fun enableWeatherStyle() {
        KvStorage.saveValue(preferencesWeather, keyWeatherStyle, switchOn)
    }

    fun disableWeatherStyle() {
        KvStorage.saveValue(preferencesWeather, keyWeatherStyle, switchOff)
    }

    var speechEnable:Int
        get() = KvStorage.getValue(preferencesWeather, keySpeechEnable, -1)
        /**
         * A property setter would compile to setSpeechEnable(int) and clash with the
         * setSpeechEnable function below. Renaming it for the JVM to putSpeechEnable keeps both.
         */
        @JvmName("putSpeechEnable") set(value) = KvStorage.putValue(preferencesWeather, keySpeechEnable, value)



    fun getLastRequestTime(cityId: String?): Long {

        // A null or empty id returns 0 without a lookup. isWeatherStale then sees the weather as
        // older than five minutes and treats it as stale.
        return if (TextUtils.isEmpty(cityId)) 0 else KvStorage.getValue(
            preferencesWeather,
            keyLastRequestTime + cityId,
            0L
        )
    }

    /**
     * A null city is never reported as stale, so no refresh is triggered for it.
     */
    fun isWeatherStale(city: CommonCity?): Boolean {
        if (city == null) {
            return false
        }

        // Example: a request two minutes ago is fresh if it came after AppInfo.launchTime, but
        // stale if at or before it. A request six minutes ago is stale either way.
        val lastTime = getLastRequestTime(city.cityId)
        //如果超过五分钟重新刷新
        return if (System.currentTimeMillis() - lastTime >= 300000L) {
            true
        } else lastTime <= AppInfo.launchTime
    }

    fun isAdSideEnabled(): Boolean {
        return KvStorage.getValue(
            preferencesWeather,
            keyAdSideSwitch,
            -1
        ) == switchOn
    }

    val isAdImgTextEnabled: Boolean
        get() = KvStorage.getValue(
            preferencesWeather,
            keyAdImgTextSwitch,
            -1
        ) == switchOn

    val isAdBigImgEnabled: Boolean
        get() = KvStorage.getValue(
            preferencesWeather,
            keyAdBigImgSwitch,
            -1
        ) == switchOn

    /**
     * The default here is 0, unlike the -1 used by the ad switches. Both read as off.
     */
    val isWeatherStyleEnabled: Boolean
        get() = KvStorage.getValue(
            preferencesWeather,
            keyWeatherStyle,
            0
        ) == switchOn//默认为关

    /**
     * Writes the same key as the speechEnable setter, but through the store's putInt. It does
     * nothing if getStore returns null.
     */
    fun setSpeechEnable(enabled:Int){
        KvStorage.getStore(preferencesWeather)?.apply {
            putInt(keySpeechEnable,enabled)
        }
    }

    fun saveWeatherDetail(entity: WeatherDetailEntity?) {
        // A null entity writes nothing, including the request timestamp.
        entity ?: return
        KvStorage.getStore(preferencesWeather)?.apply {
            // Each switch is checked by isFlag separately, so a rejected value keeps whatever that
            // key held before.
            entity.adSwitch?.let {
                if (isFlag(it.adSideSwitch)) {
                    putInt(keyAdSideSwitch, it.adSideSwitch)
                }
                if (isFlag(it.adImgTextSwitch)) {
                    putInt(keyAdImgTextSwitch, it.adImgTextSwitch)
                }
                if (isFlag(it.adBigImgSwitch)) {
                    putInt(keyAdBigImgSwitch, it.adBigImgSwitch)
                }
            }

            // Skips the timestamp when the city id is null or empty, leaving getLastRequestTime
            // for that city unchanged.
            entity.weatherInfo?.cityId?.takeIf { TextUtils.isEmpty(it).not() }?.apply {
                putLong(keyLastRequestTime + this, System.currentTimeMillis())
            }
        }
    }
}
