/*
 * Holds one city's weather detail. WeatherInfo carries current and next-day Weather plus daily,
 * hourly and lifestyle lists, and card and ad data sit beside it. Values are kept as strings. Only
 * DailyWeather turns them into a Calendar, a condition text and a range, recomputed on each read,
 * and only DailyWeather is Parcelable.
 */
package com.hs.calendar.http.entity.weather

import android.os.Parcelable
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.utils.CalendarUtils
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * 城市天气详情，时间均为秒级时间戳字符串
 */
class WeatherDetailEntity(
    var weatherInfo: WeatherInfo? = null,
    var videoInfo: VideoInfo? = null,
    var adLifeStyle: VerData<List<CardCommon.CardItem>>? = null,
    var cardOperation: VerData<CardCommon>? = null,
    var adSide: AdMultiSource? = null,
    var adSwitch: AdSwitch? = null,
    var speechEnable: Int = 0,
) {
    /**
     * Every list here allows null elements. showHourlyCondition is an Int that defaults to 0.
     */
    class WeatherInfo(
        var cityId: String? = null,
        var cityName: String? = null,
        var now: Weather? = null,
        var tomorrow: Weather? = null,
        var weather: List<DailyWeather?>? = null,
        var hourlyWeathers: List<HourlyWeather?>? = null,
        var showHourlyCondition: Int = 0,
        var rainWithInHour: String? = null,
        var lifestyle: List<LifeStyle?>? = null,
    )

    /**
     * Current or next-day conditions, every value a string as received.
     */
    class Weather(
        var nowtime: String? = null,
        var temp: String? = null,
        var highTemp: String? = null,
        var lowTemp: String? = null,
        var weather: String? = null,
        var sunup: String? = null,
        var sundown: String? = null,
        var windLevel: String? = null,
        var windDirection: String? = null,
        var humidity: String? = null,
        var aqi: String? = null,
        var aqiInfo: String? = null,
        var weatherIcon: String? = null,
    )

    /**
     * Parcelize generates the Parcelable code from the constructor properties. The derived values
     * below have no backing fields, so they are not written to a parcel.
     */
    @Parcelize
    class DailyWeather(
        var time: String? = null,
        var dayImg: String? = null,
        var nightImg: String? = null,
        var dayWea: String? = null,
        var nightWea: String? = null,
        var dayTemp: String? = null,
        var nightTemp: String? = null,
        var aqi: String? = null,
    ) : Parcelable {
        /**
         * Parsed again on each read from the seconds in time.
         */
        val weatherCalendar: Calendar
            get() = CalendarUtils.parseEpochSeconds(time)

        /**
         * Day "晴" with night "多云" gives "晴转多云". An empty night value, or one equal to the day
         * value, gives the day value alone.
         */
        val weatherCondition: String?
            get() = if (nightWea.isNullOrEmpty() || nightWea == dayWea) dayWea else "${dayWea}转${nightWea}"

        /**
         * Night comes first: night "18" and day "26" give "18/26°".
         */
        val tempRange: String
            get() = "$nightTemp/$dayTemp°"
    }

    class HourlyWeather(var time: String? = null, var temp: String? = null, var img: String? = null, var weather: String? = null)

    class LifeStyle(var time: String? = null, var data: List<LifeStyleItem?>? = null)

    class LifeStyleItem(var desc: String? = null, var icon: String? = null)

    class VideoInfo(var videoUrl: String? = null, var corerImgUrl: String? = null, var time: String? = null, var desc: String? = null)

    /**
     * Three ad switches as Ints, each defaulting to 0.
     */
    class AdSwitch(var adSideSwitch: Int = 0, var adImgTextSwitch: Int = 0, var adBigImgSwitch: Int = 0)
}
