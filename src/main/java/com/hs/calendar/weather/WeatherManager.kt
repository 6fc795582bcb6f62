/*
 * Keeps one city's weather in memory, turns weather data into date labels and drawable ids, and
 * draws measured views into one bitmap. updateWeatherInfo, usually reached through
 * refreshCurrentWeather, records the current city, its current conditions and a per-day map.
 * getCurrentWeather and getCachedDailyWeather answer only for that city. findDailyWeather can also
 * scan the WeatherInfo that HomeCache holds under any city's weather key. All state lives in this
 * singleton and is replaced by each update.
 */
package com.hs.calendar.weather

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.SparseArray
import android.view.View
import com.hs.calendar.R
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.DailyWeather
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.WeatherInfo
import com.hs.calendar.utils.BitmapUtils
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.weather.view.daily.DailyWeatherViewContainer
import com.rj.base.BaseApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object WeatherManager {

    /**
     * Days of currentCity, keyed by the int that CalendarUtils.toDateInt gives for each entry's
     * epoch-second time; only updateWeatherInfo fills it.
     */
    private val dailyWeatherCache = SparseArray<DailyWeather?>()
    private var currentCity: CommonCity? = null
    private var currentWeather: WeatherDetailEntity.Weather? = null

    /**
     * The six listed codes get a night_ prefix, so 20 becomes night_20; other codes pass through
     * unchanged and null stays null.
     */
    fun toNightIconKey(code: String?): String? {
        if (code == null) {
            return null
        }
        return when (code) {
            "20", "28", "32", "39", "41", "65" -> {
                "night_$code"
            }

            else -> {
                code
            }
        }
    }

    /**
     * Two-digit month and day in the default locale, so 5 March gives 03/05; a null date gives an
     * empty string.
     */
    fun formatDate(date: Calendar?): String {
        if (date == null) {
            return ""
        }
        return SimpleDateFormat("MM/dd", Locale.getDefault()).format(date.time)
    }

    /**
     * Compares the date with the days at offsets -1, 0, +1 and +2 from now and returns the Chinese
     * label for yesterday, today, tomorrow or the day after; any other date gets the name from
     * CalendarUtils.dayNameOf.
     */
    fun getRelativeDayName(calendar: Calendar?): String? {
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance()
        val afterTomorrow = Calendar.getInstance()
        val yesterday = Calendar.getInstance()

        tomorrow.add(Calendar.DATE, 1)
        afterTomorrow.add(Calendar.DATE, 2)
        yesterday.add(Calendar.DATE, -1)

        val isToday = CalendarUtils.isSameDay(calendar, today)
        val isTomorrow = CalendarUtils.isSameDay(calendar, tomorrow)
        val isAfterTomorrow = CalendarUtils.isSameDay(calendar, afterTomorrow)
        val isYesterday = CalendarUtils.isSameDay(calendar, yesterday)

        return when {
            isYesterday -> "昨天"
            isToday -> "今天"
            isTomorrow -> "明天"
            isAfterTomorrow -> "后天"
            else -> CalendarUtils.dayNameOf(calendar, 1)
        }
    }

    /**
     * Each listed code maps to rain, snow, cloudy or overcast; every other code, null included,
     * falls back to the sun image.
     */
    fun getWeatherIconRes(code: String?): Int {
        return when (code) {
            "10", "11", "12", "40", "60", "61" -> {
                R.drawable.weather_detail_rain
            }

            "13", "14", "41", "42", "16" -> {
                R.drawable.weather_detail_snow
            }

            "28" -> {
                R.drawable.weather_detail_cloudy
            }

            "26" -> {
                R.drawable.weather_detail_overcast
            }

            "37", "39", "64" -> {
                R.drawable.weather_detail_rain
            }

            else -> {
                R.drawable.weather_detail_sun
            }
        }
    }

    /**
     * Reads HomeCache only, under the city's weatherKey; returns null for a null city or a cache
     * miss.
     */
    fun loadWeatherInfo(city: CommonCity?): WeatherInfo? {
        if (null == city) {
            return null
        }
        var weatherInfo: WeatherInfo? = null
        val weatherKey = city.weatherKey
        val infoCache: WeatherInfo? = HomeCache.getDataFromCache(weatherKey, WeatherInfo::class.java)
        if (infoCache != null) {
            weatherInfo = infoCache
        }
        return weatherInfo
    }

    /**
     * SparseArray returns null for a missing key; any exception is swallowed and also yields null.
     */
    fun getDailyWeatherByDay(dateInt: Int): DailyWeather? {
        var dailyWeather: DailyWeather? = null
        try {
            dailyWeather = dailyWeatherCache[dateInt]
        } catch (t: Exception) {
        }
        return dailyWeather
    }

    /**
     * Compared with equals against the city last set by updateWeatherInfo, so any other city gets
     * null instead of another city's data.
     */
    fun getCurrentWeather(city: CommonCity?): WeatherDetailEntity.Weather? {
        return if (city != null && city == currentCity) {
            currentWeather
        } else {
            null
        }
    }


    /**
     * A date int of 0 counts as no date.
     */
    fun getCachedDailyWeather(city: CommonCity?, dateInt: Int): DailyWeather? {
        if (city == null || dateInt == 0) {
            return null
        }
        return if (currentCity != null && currentCity == city) {
            getDailyWeatherByDay(dateInt)
        } else {
            null
        }
    }

    /**
     * Tries the in-memory map first. It then scans the cached WeatherInfo in list order and
     * returns the first entry whose time converts to the same date int.
     */
    fun findDailyWeather(city: CommonCity?, dateInt: Int): DailyWeather? {
        if (city == null || dateInt == 0) {
            return null
        }
        val cachedDailyWeather = getCachedDailyWeather(city, dateInt)
        if (cachedDailyWeather != null) {
            return cachedDailyWeather
        }

        val weatherKey = city.weatherKey
        val infoCache: WeatherInfo? = HomeCache.getDataFromCache(weatherKey, WeatherInfo::class.java)
        if (infoCache != null) {
            val weather = infoCache.weather
            if (weather != null) {
                for (weather in weather) {
                    if (weather != null && dateInt == CalendarUtils.toDateInt(
                            CalendarUtils.parseEpochSeconds(
                                weather.time
                            )
                        )
                    ) {
                        return weather
                    }
                }
            }
        }

        return null
    }

    /**
     * STYLE_LIST and STYLE_MOTTO, and STYLE_WIDE, which equals STYLE_MOTTO, get their own name
     * prefix and fallback; all other styles use the plain calendar prefix.
     */
    fun getWeatherIconId(dayImg: String?, style: Int): Int {
        var dayImg = dayImg
        var id = R.drawable.calendar_weather_icon_null
        var iconName = "calendar_weather_icon_"
        when (style) {
            WeatherManager.STYLE_LIST -> {
                id = R.drawable.calendar_weather_list_icon_null
                iconName = "calendar_weather_list_icon_"
            }

            WeatherManager.STYLE_MOTTO -> {
                id = R.drawable.calendar_weather_list_motto_icon_null
                iconName = "calendar_weather_list_motto_icon_"
            }
        }
        // Example: STYLE_LIST with night_20 looks up calendar_weather_list_icon_night_20; a null
        // key is joined as the text null.
        dayImg = iconName + dayImg
        val packageName = BaseApplication.getInstance().getPackageName()
        val resId =
            BaseApplication.getInstance().getResources().getIdentifier(dayImg, "drawable", packageName)
        // getIdentifier returns 0 when no drawable has that name, which picks the style's
        // fallback.
        return if (resId > 0) resId else id
    }

    fun getDailyWeatherIconId(dailyWeather: DailyWeather?, style: Int): Int {
        if (dailyWeather == null) {
            return getWeatherIconId(null, style)
        }

        val isDay = CalendarUtils.isDaytime(dailyWeather.weatherCalendar)
        var dayImg = if (isDay) dailyWeather.dayImg else dailyWeather.nightImg
        // Only the list style maps night keys, so a night code 20 becomes night_20 there but stays
        // 20 in other styles.
        if (style == STYLE_LIST && !isDay) {
            dayImg = toNightIconKey(dayImg)
        }
        return getWeatherIconId(dayImg, style)
    }

    /**
     * Does nothing when CityPrefs has no current city.
     */
    fun refreshCurrentWeather() {
        val city = CityPrefs.getCurrentCity(BaseApplication.getInstance()) ?: return
        updateWeatherInfo(loadWeatherInfo(city))
    }

    /**
     * The city resolved from info's cityId becomes currentCity before the id check. When no city
     * is found, all state stays as it was.
     */
    fun updateWeatherInfo(info: WeatherInfo?) {
        val city = CityPrefs.getCityById(BaseApplication.getInstance(), info?.cityId) ?: return
        currentCity = city
        // Only cache the weather when it belongs to the resolved city
        if (info != null && info.cityId == city.cityId) {
            // Clearing first drops the previous city's days.
            dailyWeatherCache.clear()
            val weather = info.weather
            if (weather != null) {
                for (dailyWeather in weather) {
                    if (dailyWeather == null) {
                        continue
                    }
                    val calendar = CalendarUtils.parseEpochSeconds(dailyWeather.time)
                    // Entries on the same date share a key, so the later one in the list wins.
                    dailyWeatherCache.put(CalendarUtils.toDateInt(calendar), dailyWeather)
                }
            }
            currentWeather = info.now
        }
    }


    const val STYLE_DEFAULT: Int = 0
    const val STYLE_LIST: Int = 1
    const val STYLE_DAILY: Int = 2
    const val STYLE_MOTTO: Int = 3
    const val STYLE_WIDE: Int = STYLE_MOTTO
    const val STYLE_HOURLY: Int = 4



    @Deprecated("天气详情页-header-天气icon")
    @JvmStatic
    fun legacyHeaderIcon(){

    }

    @Deprecated("月历表上今天对应的天气icon")
    @JvmStatic
    fun legacyTodayIcon(){

    }

    /**
     * Draws the background at the origin, then the title, then each non-null view below it in list
     * order. Views must already be measured, because their measured sizes set both the result and
     * each slot. The background and title are recycled after drawing, so callers must not reuse
     * them.
     */
    fun stitchViews(
        views: List<View?>?,
        columnTitleBitmap: Bitmap?,
        backgroundBitmap: Bitmap?,
        recycleSource: Boolean
    ): Bitmap? {
        if (views == null || ListUtils.sizeOf(views) <= 0) {
            return null
        }

        // Example: a 40 px title and views 100 and 200 px high give a 340 px tall bitmap as wide
        // as the widest view, with the views at tops 40 and 140.
        var totalHeight = 0
        var columnTitleBitmapHeight = 0
        if (null != columnTitleBitmap) {
            columnTitleBitmapHeight = columnTitleBitmap.height
            totalHeight += columnTitleBitmapHeight
        }
        var stitchBitmapWidth = 0
        var item: View?
        for (i in views.indices) {
            item = views.get(i)
            if (item == null) {
                continue
            }
            stitchBitmapWidth = Math.max(stitchBitmapWidth, item.measuredWidth)
            totalHeight += item.measuredHeight
        }

        val stitchBitmap =
            Bitmap.createBitmap(stitchBitmapWidth, totalHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(stitchBitmap)

        if (null != backgroundBitmap) {
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, null)
            BitmapUtils.recycleBitmap(backgroundBitmap)
        }

        var columnTitleBitmapTopEdge = 0f
        if (null != columnTitleBitmap) {
            canvas.drawBitmap(columnTitleBitmap, columnTitleBitmapTopEdge, 0f, null)
            BitmapUtils.recycleBitmap(columnTitleBitmap)
            columnTitleBitmapTopEdge += columnTitleBitmapHeight.toFloat()
        }


        var bitmap: Bitmap? = null
        var bitmapTopEdge = columnTitleBitmapTopEdge
        for (i in views.indices) {
            item = views.get(i)
            if (item == null) {
                continue
            }
            val height = item.measuredHeight
            // Only DailyWeatherViewContainer receives recycleSource; other views are captured at
            // the full stitched width and their own height.
            bitmap = if (item is DailyWeatherViewContainer) {
                item.captureBitmap(recycleSource)
            } else {
                BitmapUtils.captureView(item, stitchBitmapWidth, height)
            }
            if (null != bitmap) {
                canvas.drawBitmap(bitmap, 0f, bitmapTopEdge, null)
                BitmapUtils.recycleBitmap(bitmap)
            }
            // Advances even when the capture was null, leaving a blank slot so later views keep
            // their positions.
            bitmapTopEdge += height.toFloat()
        }
        BitmapUtils.recycleBitmap(bitmap)
        canvas.save()
        canvas.restore()

        return stitchBitmap
    }

}
