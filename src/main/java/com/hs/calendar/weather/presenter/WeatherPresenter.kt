/*
 * Loads weather data for a city and turns it into the list of UI models that the weather view
 * shows. requestWeather is the entry point. It fails early when there is no city or no network.
 * Otherwise it either rebuilds the data from the local cache (fetchAndShow) or fetches it from the
 * network (loadWeather). A network result is saved to the cache, and any fields it lacks are then
 * filled back from the cache. Both paths update WeatherManager, pass the models built by
 * buildWeatherModels to the view on the main thread, and send a refresh broadcast. onDestroyView
 * clears the view, so later results no longer reach it.
 */
package com.hs.calendar.weather.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.util.Pair
import com.hs.calendar.R
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.base.IBasePresenter
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.huang.HuangliDataManager
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.utils.prefs.CalendarTabPrefs
import com.hs.calendar.utils.prefs.WeatherPrefs
import com.hs.calendar.weather.IWeatherView
import com.hs.calendar.weather.WeatherManager
import com.hs.calendar.weather.model.CityAddress
import com.hs.calendar.weather.model.DailyWeatherModel
import com.hs.calendar.weather.model.HourlyWeatherModel
import com.hs.calendar.weather.model.WeatherAdModel
import com.hs.calendar.weather.model.WeatherCardInfo
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap

/**
 * 天气页 Presenter：从缓存或接口加载天气数据，并组装 UI model。
 */
class WeatherPresenter(var mView: IWeatherView?) : IBasePresenter {

    /** 当日农历/黄历信息卡片。 */
    private fun buildCalendarDay(entity: WeatherDetailEntity): WeatherCardInfo {
        // Calendar.MONTH is zero-based, and that raw value is passed unchanged to every
        // LunarCalendar call below.
        val calendar = Calendar.getInstance()
        val yearInt = calendar.get(Calendar.YEAR)
        val monthInt = calendar.get(Calendar.MONTH)
        val dayInt = calendar.get(Calendar.DAY_OF_MONTH)
        val lunarDate = LunarCalendar.formatLunarDateString(
            LunarCalendar.solarToLunar(yearInt, monthInt, dayInt)
        )
        val targetDay = LunarCalendar.getMonthIndex(yearInt, monthInt, dayInt)
        val i = LunarCalendar.getSerialDay(yearInt, monthInt, dayInt)
        // Worked example: if i = 100 and targetDay = 5, then (5 - 2) % 12 = 3, the first index is
        // (100 - 3) % 12 = 1, and the second is 100 % 60 = 40.
        val huli = HuangliDataManager.queryHuangli(
            BaseApplication.getAppContext(),
            (i - (targetDay - 2) % 12) % 12,
            i % 60
        )
        val cardInfoList = WeatherCardInfo()
        cardInfoList.title = lunarDate
        // Both text fields need at least two query results; with fewer, or with null, both get the
        // same placeholder text.
        if (huli != null && huli.size >= 2) {
            cardInfoList.subtitle = HuangliDataManager.limitWords(huli[0], -1)
            cardInfoList.link = HuangliDataManager.limitWords(huli[1], -1)
        } else {
            cardInfoList.subtitle = "无"
            cardInfoList.link = "无"
        }
        // The date key from the same Calendar instance is the "today" value that each lifestyle
        // entry's time is compared against.
        cardInfoList.items = collectLifeIndexCards(entity, CalendarUtils.toDateInt(calendar))
        return cardInfoList
    }

    /**
     * 从 [entity] 抽出“当日生活指数卡片”列表：
     * - 接口 `weatherInfo.lifestyle` 中第一个与 [todayDate] 同一天的条目
     * - 运营侧 `adLifeStyle` 数据
     */
    private fun collectLifeIndexCards(
        entity: WeatherDetailEntity?,
        todayDate: Int
    ): List<CardCommon.CardItem> {
        // API cards come first and operation cards are appended after them, so the API items
        // always lead the list.
        val cards = mutableListOf<CardCommon.CardItem>()
        val lifestyles = entity?.weatherInfo?.lifestyle
        if (lifestyles != null) {
            for (lifeStyle in lifestyles) {
                if (lifeStyle == null) continue
                val epochSeconds = CalendarUtils.parseEpochSeconds(lifeStyle.time)
                val index = if (todayDate == CalendarUtils.toDateInt(epochSeconds)) lifeStyle else null
                if (index == null) continue
                // Once the matching day is found but has no items, the break ends the search, so
                // later entries for the same day are never tried.
                val data = index.data?.takeIf { it.isNotEmpty() } ?: break
                for (item in data) {
                    if (item == null) continue
                    cards.add(CardCommon.CardItem().apply {
                        this.title = item.desc
                        this.imgUrl = item.icon
                    })
                }
                // Only the first matching day is used; a second entry with the same date is
                // ignored.
                break
            }
        }
        entity?.adLifeStyle?.data?.let { cards.addAll(it.filterNotNull().orEmpty()) }
        return cards
    }

    /**
     * 把缓存里的天气相关数据填回 [entity]（仅填为空的字段）。
     */
    private fun restoreFromCache(entity: WeatherDetailEntity, city: CommonCity) {
        // Per-city weather is cached under the city's own weatherKey, while the other sections use
        // fixed keys shared by all cities.
        entity.weatherInfo =
            entity.weatherInfo ?: HomeCache.getDataFromCache<WeatherDetailEntity.WeatherInfo>(
                city.weatherKey, WeatherDetailEntity.WeatherInfo::class.java
            )
        entity.adLifeStyle = entity.adLifeStyle ?: HomeCache.getVerListCache(
            "cache_key_weather_ad_lifestyle",
            CardCommon.CardItem::class.java
        )
        entity.cardOperation = entity.cardOperation ?: HomeCache.getVerCache(
            "cache_key_weather_card_operation",
            CardCommon::class.java
        )
        entity.videoInfo = entity.videoInfo ?: HomeCache.getDataFromCache<WeatherDetailEntity.VideoInfo>(
            "cache_key_weather_video",
            WeatherDetailEntity.VideoInfo::class.java
        )
        entity.adSide = entity.adSide ?: HomeCache.getDataFromCache<AdMultiSource>(
            "cache_key_weather_ad_side",
            AdMultiSource::class.java
        )
        // A speechEnable value of 0 counts as unset, so the saved preference takes its place.
        if (entity.speechEnable == 0) {
            entity.speechEnable = WeatherPrefs.speechEnable
        }
    }

    /** 拼接缓存数据的版本号参数。 */
    private fun buildAdRequestParams(): HashMap<String, String> {
        // Each value is the stored version of a versioned cache entry, converted to a string for
        // the request map.
        return hashMapOf(
            "verAdLifeStyle" to HomeCache.getVerFromVerCache("cache_key_weather_ad_lifestyle").toString(),
            "verCardTool" to HomeCache.getVerFromVerCache("cache_key_weather_card_tool").toString()
        )
    }

    private fun saveToCache(city: CommonCity, entity: WeatherDetailEntity) {
        // weatherInfo is written only when it is non-null; the other sections are passed to
        // putCache even when they are null.
        entity.weatherInfo?.let { HomeCache.putCache(city.weatherKey, it) }
        HomeCache.putCache("cache_key_weather_ad_lifestyle", entity.adLifeStyle)
        HomeCache.putCache("cache_key_weather_card_operation", entity.cardOperation)
        HomeCache.putCache("cache_key_weather_video", entity.videoInfo)
        HomeCache.putCache("cache_key_weather_ad_side", entity.adSide)
        WeatherPrefs.speechEnable = entity.speechEnable
        WeatherPrefs.saveWeatherDetail(entity)
        // Every saved network result also resets this card setting to 0.
        CalendarTabPrefs.saveCardCalculatePositionHide(0)
    }

    /** 把 [entity] + 当日日历块组装成 View 层使用的 (entity, List<Any>) 二元组。 */
    private fun buildWeatherModels(entity: WeatherDetailEntity): Pair<WeatherDetailEntity, List<*>> {
        // Example: with 24 hourly items, 7 non-null daily items and a non-null now, the list is
        // Hourly, Ad(1, false), Daily, CityAddress, Ad(2), calendar card, six items in all. With
        // no weatherInfo, only the calendar card is added.
        val list = mutableListOf<Any>()
        val weatherInfo = entity.weatherInfo
        weatherInfo?.let {
            val hasHourly = ListUtils.sizeOf(it.hourlyWeathers) > 0
            if (hasHourly) {
                list.add(
                    HourlyWeatherModel(
                        it.hourlyWeathers,
                        it.showHourlyCondition,
                        it.now?.sunup,
                        it.now?.sundown,
                        true
                    )
                )
            }
            // The first ad slot is added whenever weatherInfo exists; its flag is true only when
            // there is no hourly block above it.
            list.add(WeatherAdModel(1, !hasHourly))
            it.weather?.filterNotNull()?.takeIf { w -> w.isNotEmpty() }?.let { w ->
                list.add(DailyWeatherModel(w))
                it.now?.let { now ->
                    list.add(CityAddress(now.windLevel, now.windDirection, now.temp, now.aqi, now.aqiInfo))
                }
                // The second ad slot needs both hourly and non-empty daily data.
                if (hasHourly) list.add(WeatherAdModel(2))
            }
        }
        // The calendar card is always last and is added even when no weather data is available.
        list.add(buildCalendarDay(entity))
        return Pair<WeatherDetailEntity, List<*>>(entity, list)
    }

    /** 仅基于本地缓存恢复天气数据并展示。 */
    @SuppressLint("CheckResult")
    fun fetchAndShow(city: CommonCity, showToastWhileFailed: Boolean) {
        // A fresh entity is built on the io thread, so every field comes from the cache. It is
        // emitted even if the cache is empty; the error branch runs only if the cache reads throw.
        Observable.create<WeatherDetailEntity> { emitter ->
            val wpdentity = WeatherDetailEntity()
            restoreFromCache(wpdentity, city)
            emitter.onNext(wpdentity)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                WeatherManager.updateWeatherInfo(bean.weatherInfo)
                mView?.onFetchSuccess(buildWeatherModels(bean))
                // The broadcast is sent after the view has received the models.
                BaseApplication.getAppContext().sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
            }, { throwable ->
                if (showToastWhileFailed) {
                    ToastUtils.showResource(R.string.fetch_weather_info_failed)
                }
                mView?.onFetchFailed()
            })
    }

    fun addCity2(cities: CommonCity, keepCityId: Boolean) {
        // When the id is not kept, an empty string is sent in place of the second id.
        val cityId = if (keepCityId) cities.cityId else ""
        val actionUrl = ApiList.getIndexUrl() + "?c=Weather&m=AddCity"
        val userId = CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext())
        val response: Call<Response<HandleWeatherCityResponse?>> =
            ApiProvider.apiList.addCity(cities.cityId, cityId, userId, actionUrl)
        response.enqueue(AddCityCallback())
    }

    /**
     * 拉天气主入口：网络检查 → 强刷或判断过期 → 走 [loadWeather] 或 [fetchAndShow]。
     */
    fun requestWeather(cities: CommonCity?, foceUpdate: Boolean, showToastWhileFailed: Boolean) {
        // A null city fails straight away without any toast.
        if (cities == null) {
            mView?.onFetchFailed()
            return
        }
        // When offline, the request fails even if a fresh cache exists; the cache is not used as a
        // fallback.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (showToastWhileFailed) {
                ToastUtils.showNetworkError()
            }
            mView?.onFetchFailed()
            return
        }
        // The cache is used only when the refresh is not forced and the stored data for this city
        // is not stale.
        if (!foceUpdate && !WeatherPrefs.isWeatherStale(cities)) {
            // 缓存有效，无需刷新
            fetchAndShow(cities, showToastWhileFailed)
            return
        }
        loadWeather(cities, showToastWhileFailed)
    }

    @SuppressLint("CheckResult")
    fun loadWeather(city: CommonCity, showToastWhileFailed: Boolean) {
        Log.e("11111", "cityId=${city.cityId}")
        // The network call is only started on the io thread; the emitter is completed later from
        // the callback.
        Observable.create<WeatherDetailEntity> { emitter ->
            val map = buildAdRequestParams()
            ApiProvider.apiList.fetchWeather(
                city.cityId,
                map
            ).enqueue(object : Callback<Response<WeatherDetailEntity>> {
                override fun onResponse(
                    call: Call<Response<WeatherDetailEntity>>?,
                    response: Response<WeatherDetailEntity>?
                ) {
                    // A null response, an unsuccessful response and a response with null data all
                    // become an error.
                    val wpdentity = response?.takeIf { HttpUtils.isSuccessful(it) }?.data
                    if (wpdentity != null) {
                        emitter.onNext(wpdentity)
                        emitter.onComplete()
                    } else {
                        // The error has no message; the subscriber does not read it and only uses
                        // the toast flag.
                        emitter.onError(Throwable())
                    }
                }

                override fun onFailure(call: Call<Response<WeatherDetailEntity>>?, throwable: Throwable?) {
                    emitter.onError(Throwable())
                }
            })
        }.subscribeOn(Schedulers.io())
            .doOnNext { bean ->
                saveToCache(city, bean)
                // This runs after saving, so fields the response left null are refilled from the
                // cache before the models are built. It runs on the thread the callback emits on,
                // before the switch to the main thread.
                restoreFromCache(bean, city)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                WeatherManager.updateWeatherInfo(bean.weatherInfo)
                mView?.onFetchSuccess(buildWeatherModels(bean))
                BaseApplication.getAppContext().sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
            }, { throwable ->
                if (showToastWhileFailed) {
                    ToastUtils.showResource(R.string.fetch_weather_info_failed)
                }
                mView?.onFetchFailed()
            })
    }

    /**
     * After this, view calls become no-ops, but results that arrive later still update
     * WeatherManager and send the broadcast.
     */
    override fun onDestroyView() {
        mView = null
    }
}
