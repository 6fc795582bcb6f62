/*
 * Abstract Android ViewModel that loads a signed-in user's weather city list, registers new cities
 * with the server, and loads weather detail for one city from the network or a local cache. Each
 * request is wrapped in an RxJava Observable around an enqueued callback; side effects such as
 * caching run in doOnNext, and LiveData updates run after observeOn switches to the main thread.
 * fetchCityManageList publishes the city list and then calls fetchWeatherList, which merges
 * temperatures into the object already held in mCityManageData, so the list must arrive first.
 * Weather detail, from either source, is completed by getDataFromCache, turned into ordered
 * display models by transformData, and a video model is posted over EventBus.
 */
package com.hs.calendar.weather.model

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.hs.calendar.R
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.hs.calendar.database.CityDatabase
import com.hs.calendar.event2.ObjectListHolder
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.fortune.holder.Placeholder
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.hs.calendar.http.entity.WeatherCityMgrEntity
import com.hs.calendar.http.entity.WeatherListEntity
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.card.CardCommon.CardItem
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.VideoInfo
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.WeatherInfo
import com.hs.calendar.huang.HuangliDataManager
import com.hs.calendar.lunar.LunarCalendar as LunarFormatter
import com.hs.calendar.model.BaseViewModel
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.utils.prefs.CalendarTabPrefs
import com.hs.calendar.utils.prefs.WeatherPrefs
import com.hs.calendar.weather.WeatherManager
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * 天气加载 ViewModel。
 *
 * 负责处理城市列表、主城市/定位更新、天气数据拉取和缓存刷新。
 */
abstract class BaseWeatherViewModel : BaseViewModel() {
    /**
     * Result of addCity: status 1 with the city and location flag attached on success, a new
     * status-0 entity on transport failure, and null when a non-success response carries no data.
     */
    var handleData = MutableLiveData<HandleWeatherCityResponse>()

    /**
     * Holds the city list from fetchCityManageList; dataState carries one of the companion
     * constants, and fetchWeatherList edits its items in place before posting the same instance
     * again.
     */
    var mCityManageData = MutableLiveData<WeatherCityMgrEntity>()

    /**
     * Pairs the weather entity with the ordered display models built by transformData.
     */
    var mWeatherData = MutableLiveData<Pair<WeatherDetailEntity, List<Any>>>()

    /**
     * On success, the caller's state is stamped on the entity, the entity is published, and the
     * temperature fetch starts. A failed call or missing data publishes a fresh entity with
     * STATE_NONE instead. Example: fetchCityManageList() with its default state publishes the list
     * with dataState STATE_EMPTY.
     */
    @SuppressLint("CheckResult")
    fun fetchCityManageList(state: Int = STATE_EMPTY) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        Observable.create<WeatherCityMgrEntity> { emitter: ObservableEmitter<WeatherCityMgrEntity> ->
            val call = ApiProvider.apiList.getCity(passId)
            call.enqueue(object : Callback<Response<WeatherCityMgrEntity>> {
                override fun onResponse(
                    call: Call<Response<WeatherCityMgrEntity>>?,
                    response: Response<WeatherCityMgrEntity>?
                ) {
                    // A response counts only if HttpUtils.isSuccess accepts it and its data is
                    // non-null. Otherwise the stream errors with a bare Throwable, so the error
                    // branch cannot tell a server failure from empty data.
                    val data = response
                        ?.takeIf { HttpUtils.isSuccess(it) }
                        ?.data
                    if (data != null) {
                        emitter.onNext(data)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Throwable())
                    }
                }

                override fun onFailure(call: Call<Response<WeatherCityMgrEntity>>?, throwable: Throwable?) {
                    emitter.onError(Throwable())
                }
            })
        }.subscribeOn(Schedulers.io())
            .doOnNext { cityManageEntity: WeatherCityMgrEntity ->
                saveMgrCityListData(cityManageEntity)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cityManageEntity: WeatherCityMgrEntity ->
                    cityManageEntity.dataState = state
                    mCityManageData.value = cityManageEntity
                    // Called only after the value is set, because the merge in fetchWeatherList
                    // reads mCityManageData.value.
                    this.fetchWeatherList()
            }, { throwable: Throwable ->
                    mCityManageData.value = WeatherCityMgrEntity(dataState = STATE_NONE)
            })
    }

    /**
     * A location city sends its own id as locationCityId as well, and any other city sends an
     * empty string. The request goes to the index URL with the Weather/AddCity query, and the
     * outcome is posted to handleData.
     */
    fun addCity(city: CommonCity, location: Boolean) {
        val locationCityId = if (location) city.cityId else ""
        val baseUrl = ApiList.getIndexUrl() + "?c=Weather&m=AddCity"
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        ApiProvider.apiList.addCity(city.cityId, locationCityId, passId, baseUrl)
            .enqueue(object : Callback<Response<HandleWeatherCityResponse>> {
                override fun onResponse(
                    passId: Call<Response<HandleWeatherCityResponse>>?,
                    response: Response<HandleWeatherCityResponse>?
                ) {
                    var handleCityEntity = response
                        ?.takeIf { HttpUtils.isSuccess(it) }
                        ?.data
                    // Server status 1 means success; the city and location flag are attached so
                    // observers know which city the result belongs to.
                    if (handleCityEntity != null && handleCityEntity.status == 1) {
                        handleCityEntity.status = 1
                        handleCityEntity.city = city
                        handleCityEntity.location = location
                        handleData.value = handleCityEntity
                    } else {
                        // The fields are set on the object read from response?.data, and
                        // response?.data is what gets posted, so when the response or its data is
                        // null, observers receive null.
                        handleCityEntity = response?.data
                        handleCityEntity?.status = 0
                        handleCityEntity?.location = location
                        handleCityEntity?.city = city
                        handleData.value = response?.data
                    }
                }

                // A transport failure yields a status-0 entity with no city or location attached.
                override fun onFailure(passId: Call<Response<HandleWeatherCityResponse>>?, throwable: Throwable?) {
                    handleData.value = HandleWeatherCityResponse(0)
                }
            })
    }

    /**
     * Entry point for one city's weather. A null city, or no network, ends by clearing loading
     * without reading anything, so the cache path is skipped offline as well. Otherwise force or a
     * stale cache selects the network. Example: force false and isWeatherStale false reads the
     * cache only.
     */
    fun fetchWeather(city: CommonCity?, force: Boolean, showEndToast: Boolean) {
        if (city == null) {
            loading.value = false
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            if (showEndToast) {
                ToastUtils.showNetworkError()
            }
            loading.value = false
            return
        }
        if (force || WeatherPrefs.isWeatherStale(city)) {
            fetchWeatherByNetwork(city, showEndToast)
        } else {
            fetchWeatherFromCache(city, showEndToast)
        }
    }

    /**
     * Requests the city's weather with the versions from getVerParams. doOnNext saves the response
     * first and then calls getDataFromCache, so any section left null in the response is read back
     * from the cache as it stands after that write. A failure only clears loading.
     */
    @SuppressLint("CheckResult")
    fun fetchWeatherByNetwork(city: CommonCity, showEndToast: Boolean) {
        Observable.create<WeatherDetailEntity> { emitter: ObservableEmitter<WeatherDetailEntity> ->
            val call = ApiProvider.apiList
                .fetchWeather(city.cityId, getVerParams())
            call.enqueue(object : Callback<Response<WeatherDetailEntity>> {
                override fun onResponse(
                    call: Call<Response<WeatherDetailEntity>>?,
                    response: Response<WeatherDetailEntity>?
                ) {
                    val weatherDetailEntity = response
                        ?.takeIf { HttpUtils.isSuccess(it) }
                        ?.data
                    if (weatherDetailEntity != null) {
                        emitter.onNext(weatherDetailEntity)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Throwable())
                    }
                }

                override fun onFailure(call: Call<Response<WeatherDetailEntity>>?, throwable: Throwable?) {
                    emitter.onError(Throwable())
                }
            })
        }.subscribeOn(Schedulers.io())
            .doOnNext { weatherDetailEntity: WeatherDetailEntity ->
                saveWeatherCache(city, weatherDetailEntity)
                getDataFromCache(weatherDetailEntity, city)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ weatherDetailEntity: WeatherDetailEntity ->
                WeatherManager.updateWeatherInfo(weatherDetailEntity.weatherInfo)
                mWeatherData.value = transformData(weatherDetailEntity)
                EventBus.getDefault().post(ObjectListHolder(transformOperateData(weatherDetailEntity)))
                BaseApplication.getContext().sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
            },  { throwable: Throwable ->
                loading.value = false
            })
    }

    /**
     * Builds the screen purely from cache: a new entity is passed through getDataFromCache, so
     * every section it leaves null is looked up under its cache key. The error branch runs only if
     * something throws along the way, and shows a toast when showEndToast is set.
     */
    @SuppressLint("CheckResult")
    fun fetchWeatherFromCache(city: CommonCity, showEndToast: Boolean) {
        Observable.create<WeatherDetailEntity> { emitter: ObservableEmitter<WeatherDetailEntity> ->
            val entity = WeatherDetailEntity()
            getDataFromCache(entity, city)
            emitter.onNext(entity)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ weatherDetailEntity: WeatherDetailEntity ->
                WeatherManager.updateWeatherInfo(weatherDetailEntity.weatherInfo)
                mWeatherData.value = transformData(weatherDetailEntity)
                EventBus.getDefault().post(ObjectListHolder(transformOperateData(weatherDetailEntity)))
                BaseApplication.getContext().sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
            },  { throwable: Throwable ->
                if (showEndToast) {
                    ToastUtils.showResource(R.string.fetch_weather_info_failed)
                }
                this.loading.value = false
            })
    }

    /**
     * Fetches current weather for the user's cities. Because observeOn comes before doOnNext, the
     * merge into mCityManageData runs on the main thread. A failure only posts false to loading.
     */
    @SuppressLint("CheckResult")
    private fun fetchWeatherList() {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        Observable.create<WeatherListEntity> { emitter: ObservableEmitter<WeatherListEntity> ->
            val call = ApiProvider.apiList.getWeatherList(passId)
            call.enqueue(object : Callback<Response<WeatherListEntity>> {
                override fun onResponse(
                    call: Call<Response<WeatherListEntity>>?,
                    response: Response<WeatherListEntity>?
                ) {
                    val data = response
                        ?.takeIf { HttpUtils.isSuccess(it) }
                        ?.data
                    if (data != null) {
                        emitter.onNext(data)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Throwable())
                    }
                }

                override fun onFailure(call: Call<Response<WeatherListEntity>>?, throwable: Throwable?) {
                    emitter.onError(Throwable())
                }
            })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { entity: WeatherListEntity -> transformCityListData(entity) }
            .subscribe({ entity: WeatherListEntity ->
                    mCityManageData.value?.dataState = STATE_EMPTY
                    // Re-posts the same instance so observers see the merged temperatures; if no
                    // list was loaded, nothing is merged and null is posted.
                    mCityManageData.postValue(mCityManageData.value)
            }, { throwable: Throwable ->
                    loading.postValue(false)
            })
    }

    /**
     * Fills cityName for each item. A city missing from CityPrefs is looked up in CityDatabase and
     * saved to CityPrefs, so later lookups hit prefs. Null data, cities or items leave the entity
     * unchanged.
     */
    private fun saveMgrCityListData(data: WeatherCityMgrEntity?) {
        val items = data?.cities?.items ?: return
        for (item in items) {
            var commonCity = CityPrefs.getCityById(BaseApplication.getContext(), item.cityId)
            if (commonCity == null) {
                commonCity = CityDatabase.getCityById(BaseApplication.getContext(), item.cityId, "city", false)
                item.cityName = commonCity.cityZh
                CityPrefs.saveCity(BaseApplication.getContext(), commonCity)
            } else {
                item.cityName = commonCity.cityZh
            }
        }
    }

    /**
     * For each managed city, the nested loop copies temperatures, image code and condition from
     * every weather item with the same cityId, so the last match wins. Cities without a match keep
     * their old values. The cost is list size times weather count.
     */
    private fun transformCityListData(entity: WeatherListEntity): WeatherCityMgrEntity? {
        val items = mCityManageData.value?.cities?.items
        if (items != null) {
            for (item in items) {
                val weatherItems = entity.weathers?.items
                if (weatherItems != null) {
                    for (weatherDetail in weatherItems) {
                        if (weatherDetail != null && item.cityId == weatherDetail.cityId) {
                            item.currTemp = weatherDetail.currTemp
                            item.highTemp = weatherDetail.highTemp
                            item.lowTemp = weatherDetail.lowTemp
                            item.imgCode = weatherDetail.imgCode
                            item.weather = weatherDetail.weather
                        }
                    }
                }
            }
        }
        return mCityManageData.value
    }

    /**
     * The order of models is the screen order. Example: hourly data, a non-empty daily list and
     * now give Hourly, Ad(1,false), Daily, CityAddress, Ad(2), LifeStyle, Placeholder. A null
     * weatherInfo gives only LifeStyle and Placeholder. CityAddress and the second ad need a
     * non-empty daily list, and that ad also needs hourly data.
     */
    private fun transformData(entity: WeatherDetailEntity): Pair<WeatherDetailEntity, List<Any>> {
        val models: MutableList<Any> = ArrayList()
        val weatherInfo = entity.weatherInfo
        if (weatherInfo != null) {
            val hourly = ListUtils.sizeOf(weatherInfo.hourlyWeathers) > 0
            if (hourly) {
                models.add(
                    HourlyWeatherModel(
                        weatherInfo.hourlyWeathers,
                        weatherInfo.showHourlyCondition,
                        weatherInfo.now?.sunup,
                        weatherInfo.now?.sundown,
                        true
                    )
                )
            }
            models.add(WeatherAdModel(1, false))
            val weather = weatherInfo.weather
            if (weather != null) {
                val list = weather.toList()
                if (!list.isEmpty()) {
                    models.add(DailyWeatherModel(list))
                    val now = weatherInfo.now
                    if (now != null) {
                        models.add(
                            CityAddress(
                                now.windLevel,
                                now.windDirection,
                                now.humidity,
                                now.aqi,
                                now.aqiInfo
                            )
                        )
                    }
                    if (hourly) {
                        models.add(WeatherAdModel(2))
                    }
                }
            }
        }
        models.add(buildLifeStyleModel(entity))
        models.add(Placeholder())
        return Pair<WeatherDetailEntity, List<Any>>(entity, models)
    }

    /**
     * Always returns two items: a video model built from now, tomorrow and videoInfo, any of which
     * may be null, followed by a Placeholder.
     */
    private fun transformOperateData(entity: WeatherDetailEntity): List<Any> {
        val models: MutableList<Any> = ArrayList()
        models.add(
            WeatherVideoData(
                entity.weatherInfo?.now,
                entity.weatherInfo?.tomorrow,
                entity.videoInfo
            )
        )
        models.add(Placeholder())

        return models
    }

    /**
     * The title is today's lunar date string. The subtitle and link come from the first two
     * huangli entries, or "无" when fewer than two exist. The items are the lifestyle cards for
     * today's date key.
     */
    private fun buildLifeStyleModel(weatherEntity: WeatherDetailEntity?): LifeStyleModel {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val lunarCalendar = LunarFormatter.solarToLunar(
            year,
            month,
            day
        )

        val lunarDate = LunarFormatter.formatLunarDateString(lunarCalendar)
        val monthNumber = LunarFormatter.getMonthIndex(year, month, day)
        val dayNumber = LunarFormatter.getSerialDay(year, month, day)
        // Example: dayNumber 25 and monthNumber 5 give (5 - 2) % 12 = 3, then (25 - 3) % 12 = 10.
        val hourIndex = (dayNumber - (monthNumber - 2) % 12) % 12
        // The day index is reduced modulo 60; for example, 125 is passed as 5.
        val huangli = HuangliDataManager.queryHuangli(BaseApplication.getContext(), hourIndex, dayNumber % 60)

        val info = LifeStyleModel()
        info.title = lunarDate
        if (huangli != null && huangli.size >= 2) {
            info.subtitle = HuangliDataManager.limitWords(huangli[0], -1)
            info.link = HuangliDataManager.limitWords(huangli[1], -1)
        } else {
            info.subtitle = "无"
            info.link = "无"
        }
        info.items = getLifeStyleList(weatherEntity, CalendarUtils.toDateInt(calendar))
        return info
    }

    /**
     * Each section keeps the value it already has and reads the cache only when it is null.
     * Weather info uses the city's own weatherKey, while the ad, card, video and side-ad sections
     * use shared keys. Lifestyle ads and card operation use the versioned cache, whose versions
     * getVerParams sends. A speechEnable of 0 is treated as unset and replaced by the stored
     * preference.
     */
    private fun getDataFromCache(entity: WeatherDetailEntity, city: CommonCity) {
        var weatherInfo = entity.weatherInfo
        if (weatherInfo == null) {
            weatherInfo = HomeCache.getDataFromCache(
                city.weatherKey,
                WeatherInfo::class.java
            )
        }
        entity.weatherInfo = weatherInfo

        var adLifeStyle = entity.adLifeStyle
        if (adLifeStyle == null) {
            adLifeStyle = HomeCache.getVerListCache(
                "cache_key_weather_ad_lifestyle",
                CardItem::class.java
            )
        }
        entity.adLifeStyle = adLifeStyle

        var cardOperation = entity.cardOperation
        if (cardOperation == null) {
            cardOperation = HomeCache.getVerCache(
                "cache_key_weather_card_operation",
                CardCommon::class.java
            )
        }
        entity.cardOperation = cardOperation

        var videoInfo = entity.videoInfo
        if (videoInfo == null) {
            videoInfo = HomeCache.getDataFromCache(
                "cache_key_weather_video",
                VideoInfo::class.java
            )
        }
        entity.videoInfo = videoInfo

        var adSide = entity.adSide
        if (adSide == null) {
            adSide = HomeCache.getDataFromCache(
                "cache_key_weather_ad_side",
                AdMultiSource::class.java
            )
        }
        entity.adSide = adSide
        entity.speechEnable =
            if (entity.speechEnable == 0) WeatherPrefs.speechEnable else entity.speechEnable
    }

    /**
     * Takes the first non-null lifestyle entry whose epoch-second time falls on dateKey, and turns
     * its non-null items into cards with title from desc and image from icon. The loop then stops.
     * A null entity returns an empty list.
     */
    private fun getLifeStyleList(weatherEntity: WeatherDetailEntity?, dateKey: Int): List<CardItem> {
        val cards: MutableList<CardItem> = ArrayList()
        if (weatherEntity != null) {
            val lifestyles = weatherEntity.weatherInfo?.lifestyle
            if (lifestyles != null) {
                for (lifestyle in lifestyles) {
                    if (lifestyle == null) {
                        continue
                    }
                    if (dateKey != CalendarUtils.toDateInt(CalendarUtils.parseEpochSeconds(lifestyle.time))) {
                        continue
                    }
                    val data = lifestyle.data
                    if (data == null || data.isEmpty()) {
                        // A matching entry with no data ends the search, so later entries for the
                        // same day are never consulted.
                        break
                    }
                    for (item in data) {
                        if (item == null) {
                            continue
                        }
                        val card = CardItem()
                        card.title = item.desc
                        card.imgUrl = item.icon
                        cards.add(card)
                    }
                    break
                }
            }
            val adCards = weatherEntity.adLifeStyle?.data?.toList()
            if (adCards != null) {
                // Ad cards are appended after the daily cards whether or not a matching day was
                // found.
                cards.addAll(adCards)
            }
        }
        return cards
    }

    /**
     * Sends the version stored for each of four versioned cache keys; the card-tool and
     * card-calculate keys are not otherwise read or written in this class.
     */
    private fun getVerParams(): HashMap<String, String> {
        val params = hashMapOf(
            "verAdLifeStyle" to "${HomeCache.getVerFromVerCache("cache_key_weather_ad_lifestyle")}",
            "verCardTool" to "${HomeCache.getVerFromVerCache("cache_key_weather_card_tool")}",
            "verCardOperation" to "${HomeCache.getVerFromVerCache("cache_key_weather_card_operation")}",
            "verCardCalculate" to "${HomeCache.getVerFromVerCache("cache_key_weather_card_calculate")}"
        )
        return params
    }

    /**
     * Weather info is written only when present, so a response without it keeps the city's
     * previous cache. The other four sections are written even when null. The speech flag and the
     * whole entity also go to WeatherPrefs, and the card-calculate hide position is reset to 0.
     */
    private fun saveWeatherCache(city: CommonCity, entity: WeatherDetailEntity) {
        val weatherInfo = entity.weatherInfo
        if (weatherInfo != null) {
            HomeCache.putCache(city.weatherKey, weatherInfo)
        }
        HomeCache.putCache("cache_key_weather_ad_lifestyle", entity.adLifeStyle)
        HomeCache.putCache("cache_key_weather_card_operation", entity.cardOperation)
        HomeCache.putCache("cache_key_weather_video", entity.videoInfo)
        HomeCache.putCache("cache_key_weather_ad_side", entity.adSide)
        WeatherPrefs.setSpeechEnable(entity.speechEnable)
        WeatherPrefs.saveWeatherDetail(entity)
        CalendarTabPrefs.saveCardCalculatePositionHide(0)
    }

    /**
     * Values for WeatherCityMgrEntity.dataState: fetchCityManageList defaults to STATE_EMPTY and
     * uses STATE_NONE on failure, and fetchWeatherList sets STATE_EMPTY after merging.
     */
    companion object {
        const val STATE_LOADING = -1
        const val STATE_NONE = 0
        const val STATE_EMPTY = -2
        const val STATE_NORMAL = 1
        const val STATE_ERROR = 2
    }
}
