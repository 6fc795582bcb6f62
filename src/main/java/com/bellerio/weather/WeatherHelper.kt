/*
 * Turns cached weather data into per-day lookups, drawable ids, day labels and a stacked
 * screenshot bitmap. updateWeatherInfo, called directly or through refreshCurrentWeather, fills
 * the shared state: currentCity, the date-keyed dailyWeatherCache and currentWeather. getWeather
 * and getCachedDailyWeather return null until that state has been filled for the same city.
 * findDailyWeather falls back to scanning CacheStore when the shared state has nothing for that
 * day. Icon lookups build a drawable name from a prefix plus the weather code and resolve it at
 * runtime, with a per-type fallback drawable.
 */
package com.bellerio.weather

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.SparseArray
import android.view.View
import com.bellerio.R
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.bellerio.home.CacheStore
import com.hs.calendar.http.entity.WeatherCityMgrEntity.CityInfo
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.DailyWeather
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.Weather
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.WeatherInfo
import com.bellerio.utils.BitmapUtil
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.weather.model.BaseWeatherViewModel
import com.hs.calendar.weather.view.daily.DailyWeatherViewContainer
import com.rj.base.BaseApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object WeatherHelper {
    const val TYPE_DEFAULT = 0
    const val TYPE_LIST = 1
    const val TYPE_HOME = 2
    @Deprecated(message = "天气详情页-header-天气icon")
    const val TYPE_DETAIL = 3
    @Deprecated(message = "月历表上今天对应的天气icon")
    const val TYPE_MONTH = 4
    /**
     * Shares the value 3 with TYPE_DETAIL, so getIconResource treats both types through the motto
     * branch.
     */
    const val TYPE_MOTTO = TYPE_DETAIL

    var selectedCity: CommonCity? = null
    var cityInfo: CityInfo? = null

    private var weatherViewModel: BaseWeatherViewModel? = null
    private var currentWeather: Weather? = null
    /**
     * Keyed by the date int from CalendarUtils.toDateInt. It is rebuilt only in updateWeatherInfo
     * and holds days for currentCity alone.
     */
    private val dailyWeatherCache = SparseArray<DailyWeather>()
    private var currentCity: CommonCity? = null


    fun getWeatherInfo(city: CommonCity?): WeatherInfo? {
        city ?: return null
        return CacheStore.getCache(city.weatherKey, WeatherInfo::class.java)
    }

    /**
     * SparseArray returns null for a missing key, so an absent date yields null, the same as a
     * caught exception.
     */
    fun getDailyWeather(dateInt: Int): DailyWeather? {
        return try {
            dailyWeatherCache[dateInt]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Tries the in-memory cache first, which only answers when city is currentCity. Otherwise it
     * scans the CacheStore copy and returns the first non-null entry whose epoch-second time falls
     * on dateInt. A dateInt of 0 is treated as unset and gives null.
     */
    fun findDailyWeather(city: CommonCity?, dateInt: Int): DailyWeather? {
        city ?: return null
        dateInt.takeIf { it != 0 } ?: return null
        return getCachedDailyWeather(city, dateInt)
            ?: getWeatherInfo(city)
                ?.weather
                ?.firstOrNull {
                    it ?: return@firstOrNull false
                    return@firstOrNull CalendarUtils.toDateInt(
                        CalendarUtils.parseEpochSeconds(it.time)
                    ) == dateInt
                }
    }

    /**
     * Resolves a drawable by name in the app's own package, e.g. code "28" with TYPE_HOME becomes
     * "calendar_weather_icon_28". getIdentifier returns 0 when no drawable has that name, so
     * unknown or null codes fall back to the type's "_null" icon. TYPE_MONTH uses the list icons.
     */
    fun getIconResource(weatherCode: String?, iconType: Int): Int {
        val samePackage = BaseApplication.getApplication().packageName
        return if (iconType == TYPE_LIST || iconType == TYPE_MONTH) {
            val iconRes = R.drawable.calendar_weather_list_icon_null
            val name = "calendar_weather_list_icon_$weatherCode"
            val id = BaseApplication.getApplication().resources
                .getIdentifier(name, "drawable", samePackage)
            if (id > 0) id else iconRes
        } else if (iconType == TYPE_MOTTO) {
            val iconRes = R.drawable.calendar_weather_list_motto_icon_null
            val name = "calendar_weather_list_motto_icon_$weatherCode"
            val id = BaseApplication.getApplication().resources
                .getIdentifier(name, "drawable", samePackage)
            if (id > 0) id else iconRes
        } else {
            // default && home
            val iconRes = R.drawable.calendar_weather_icon_null
            val name = "calendar_weather_icon_$weatherCode"
            val id = BaseApplication.getApplication().resources
                .getIdentifier(name, "drawable", samePackage)
            if (id > 0) id else iconRes
        }
    }

    /**
     * Picks dayImg or nightImg from the entry's own calendar. Only TYPE_LIST remaps night codes
     * through toNightKey: a night code "28" becomes "calendar_weather_list_icon_night_28", while
     * other types look up the night code as is. A null weather still returns the type's fallback
     * icon.
     */
    fun getDailyIconRes(weather: DailyWeather?, iconType: Int): Int {
        weather ?: return getIconResource(null, iconType)
        val isDaytime = CalendarUtils.isDaytime(weather.weatherCalendar)
        val weatherCode = if (isDaytime) weather.dayImg else weather.nightImg
        val format = if (iconType == TYPE_LIST && !isDaytime) {
            val nightWeatherCode = weatherCode.toNightKey()
            nightWeatherCode
        } else {
            weatherCode
        }
        return getIconResource(format, iconType)
    }

    /**
     * Gives month/day in two digits each, e.g. "03/07". A null calendar gives an empty string.
     */
    fun formatDate(calendar: Calendar?): String {
        calendar ?: return ""
        val sdf = SimpleDateFormat("MM/dd", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    /**
     * Maps individual code strings to detail drawables. Any code not listed, including null, falls
     * to the sun drawable.
     */
    fun getWeatherIconRes(weatherCode: String?): Int {
        return when (weatherCode) {
            "60" ->
                R.drawable.weather_detail_rain

            "64" ->
                R.drawable.weather_detail_rain

            "61" ->
                R.drawable.weather_detail_haily

            "16" ->
                R.drawable.weather_detail_snow

            "14" ->
                R.drawable.weather_detail_snow

            "42" ->
                R.drawable.weather_detail_snow

            "13" ->
                R.drawable.weather_detail_snow

            "41" ->
                R.drawable.weather_detail_snow

            "10" ->
                R.drawable.weather_detail_sleety

            "19" ->
                R.drawable.weather_detail_foggy

            "28" ->
                R.drawable.weather_detail_cloudy

            "26" ->
                R.drawable.weather_detail_overcast

            "20" ->
                R.drawable.weather_detail_foggy

            "37" ->
                R.drawable.weather_detail_rain

            "39" ->
                R.drawable.weather_detail_rain

            "12" ->
                R.drawable.weather_detail_rain

            "11" ->
                R.drawable.weather_detail_rain

            "40" ->
                R.drawable.weather_detail_rain

            else ->
                R.drawable.weather_detail_sun
        }
    }

    /**
     * Reloads the shared state from the cached WeatherInfo of the stored current city. If no
     * current city is stored, it leaves the state as it was.
     */
    fun refreshCurrentWeather() {
        val currentCity = CityPrefs.getCurrentCity(BaseApplication.getApplication())
        currentCity ?: return
        updateWeatherInfo(getWeatherInfo(currentCity))
    }

    fun getViewModel(): BaseWeatherViewModel? {
        return weatherViewModel
    }

    fun setViewModel(viewModel: BaseWeatherViewModel?) {
        weatherViewModel = viewModel
    }

    /**
     * The city is compared by equality with currentCity, so a different city, or any city before
     * the first update, gets null.
     */
    fun getWeather(city: CommonCity?): Weather? {
        city ?: return null
        if (city != currentCity) {
            return null
        }
        return currentWeather
    }

    /**
     * Same city gate as getWeather, plus the zero-date check used by findDailyWeather.
     */
    fun getCachedDailyWeather(city: CommonCity?, dateInt: Int): DailyWeather? {
        city ?: return null
        dateInt.takeIf { it != 0 } ?: return null
        if (currentCity == null || currentCity != city) {
            return null
        }
        return getDailyWeather(dateInt)
    }

    /**
     * 获取日期的日标签
     */
    fun getDayLabel(calendar: Calendar?): String? {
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

        // Yesterday is tested first, then today, tomorrow and the day after (昨天, 今天, 明天, 后天). Any
        // other date gets the weekday name from CalendarUtils with type 1.
        val dayLabel = when {
            isYesterday -> "昨天"
            isToday -> "今天"
            isTomorrow -> "明天"
            isAfterTomorrow -> "后天"
            else -> CalendarUtils.getWeekDayNameWithType(calendar, 1)
        }
        return dayLabel
    }

    /**
     * 合并一组views并绘制到一个Bitmap中
     * @param views 需要绘制的视图
     * @param topBitmap 合并到最上面的Bitmap
     * @param bottomBitmap 最先绘制在底层的Bitmap, 不计入尺寸
     * @param forPoster 是否是用于海报的绘制
     */
    fun mergeViewsToBitmap(
        views: List<View?>?,
        topBitmap: Bitmap?,
        bottomBitmap: Bitmap?,
        forPoster: Boolean
    ): Bitmap? {
        // Null or empty lists return null before any bitmap is allocated.
        views ?: return null
        if (ListUtils.sizeOf(views) <= 0) {
            return null
        }
        val drawTop = topBitmap
        val drawBottom = bottomBitmap

        // 总宽度
        var totalWidth = 0
        // 总高度
        var totalHeight = 0

        // The output height is the top bitmap's height plus every non-null view's measured height,
        // and the width is the widest view. For example, a 100 px top and views of 500×200 and
        // 400×300 give a 500×600 bitmap. Views are never measured here, so they must already be
        // laid out.
        if (drawTop != null) {
            totalHeight += drawTop.height
        }

        views.forEach {
            it ?: return@forEach
            val width = it.measuredWidth
            val height = it.measuredHeight
            totalWidth = Math.max(totalWidth, width)
            totalHeight += height
        }

        // A zero total width or height makes createBitmap throw, e.g. when every view is null or
        // unmeasured.
        val destBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(destBitmap)

        var top = 0

        // The bottom bitmap is drawn at the origin and is not part of the size, so it is clipped
        // to the output. It is passed to recycleBitmap right after drawing, so callers should not
        // use it afterwards.
        if (drawBottom != null) {
            canvas.drawBitmap(drawBottom, 0f, 0f, null)
            BitmapUtil.recycleBitmap(drawBottom)
        }

        // The top bitmap is drawn over the bottom one at the origin, and views start just below
        // it; it is also handed to recycleBitmap.
        if (drawTop != null) {
            canvas.drawBitmap(drawTop, 0f, 0f, null)
            top += drawTop.height
            BitmapUtil.recycleBitmap(drawTop)
        }

        var bitmap: Bitmap? = null

        // Each non-null view is drawn at the running offset; in the example, at y 100 and then y
        // 300. Only the previous capture is recycled before the next one is made, so one view
        // bitmap is held at a time. Daily weather containers render themselves with the poster
        // flag.
        views.forEach {
            it ?: return@forEach
            val height = it.measuredHeight
            BitmapUtil.recycleBitmap(bitmap)
            bitmap = if (it is DailyWeatherViewContainer) {
                it.captureBitmap(forPoster)
            } else {
                BitmapUtil.drawViewToBitmap(it, totalWidth, height)
            }
            if (bitmap != null) {
                canvas.drawBitmap(
                    bitmap!!,
                    0f,
                    top.toFloat(),
                    null
                )
            }
            // The offset advances by the measured height even when the capture returned null,
            // leaving a blank band.
            top += height
        }

        BitmapUtil.recycleBitmap(bitmap)

        canvas.save()
        canvas.restore()
        return destBitmap
    }

    /**
     * 更新当前天气信息
     */
    fun updateWeatherInfo(weatherInfo: WeatherInfo?) {
        // The city is found by the WeatherInfo's cityId; if none matches, nothing changes.
        // currentCity is set before the cityId check below, so a failed check still switches the
        // city while keeping the old days and current weather.
        val current =
            CityPrefs.getCityById(BaseApplication.getApplication(), weatherInfo?.cityId) ?: return
        currentCity = current

        val validWeatherInfo =
            weatherInfo?.takeIf { it.cityId == current.cityId } ?: return

        // Cleared before refilling so no days from an earlier payload remain. Two entries on the
        // same date keep the later one.
        dailyWeatherCache.clear()
        validWeatherInfo.weather?.forEach {
            it ?: return@forEach
            val calendar = CalendarUtils.parseEpochSeconds(it.time)
            val key = CalendarUtils.toDateInt(calendar)
            dailyWeatherCache.put(key, it)
        }

        currentWeather = validWeatherInfo.now
    }

    /**
     * Only the listed codes gain the "night_" prefix, e.g. "41" becomes "night_41". Every other
     * code, and null, is returned unchanged.
     */
    fun String?.toNightKey(): String? {
        when (this) {
            "20" -> {
                return "night_$this"
            }

            "28" -> {
                return "night_$this"
            }

            "32" -> {
                return "night_$this"
            }

            "39" -> {
                return "night_$this"
            }

            "41" -> {
                return "night_$this"
            }

            "65" -> {
                return "night_$this"
            }

            else -> {
                return this
            }
        }
    }
}
