/*
 * Fetches weather details for a city, either rebuilt from local caches or requested from the
 * server, and turns them into an ordered list of display models for an attached IWeatherView.
 * fetchWeather picks the path: loadWeatherFromCache fills an empty entity from CacheStore, while
 * refreshWeather calls the API, then writes the result to the caches and back-fills any missing
 * parts from them (cacheWeather, then fillFromCache). Both paths end on the main thread in
 * buildWeatherModels, which also appends a lunar almanac and life-style card model from
 * buildCalendarInfo. The view is the only mutable state; it can be swapped or cleared at any time,
 * so every callback checks it for null before use.
 */
package com.bellerio.weather.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Pair

import com.bellerio.R
import com.bellerio.bean.CommonCity
import com.bellerio.data.CurrentCityStore
import com.bellerio.home.CacheStore
import com.bellerio.home.base.IBasePresenter
import com.bellerio.home.base.model.MobAdInfo
import com.bellerio.http.api.ApiList
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.ad.AdMultiSource
import com.bellerio.http.entity.card.CardCommon
import com.bellerio.http.entity.weather.WeatherDetailEntity
import com.bellerio.huang.AlmanacHelper
import com.bellerio.lunar.LunarCalendar
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.ListUtils
import com.bellerio.utils.NetworkUtils
import com.bellerio.utils.preferences.WeatherPrefs
import com.bellerio.weather.IWeatherView
import com.bellerio.weather.WeatherHelper
import com.bellerio.weather.model.CurrentWeatherModel
import com.bellerio.weather.model.DailyWeatherModel
import com.bellerio.weather.model.HourlyWeatherModel
import com.bellerio.weather.model.LifeStyleModel
import com.bellerio.weather.model.WeatherTexts
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class WeatherPresenter(weatherView: IWeatherView?) : IBasePresenter {
    /**
     * Nullable view target; onDestroyView sets it to null so late async results skip the view
     * calls instead of reaching a destroyed screen.
     */
    private var weatherView: IWeatherView? = null

    init {
        this.weatherView = weatherView
    }

    /**
     * Builds the almanac model for today's date on the device clock, with the life-style cards for
     * the same day attached.
     */
    private fun buildCalendarInfo(weatherDetailEntity: WeatherDetailEntity): LifeStyleModel {
        val calendar = Calendar.getInstance()
        val startYear: Int = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based and is passed to LunarCalendar unchanged.
        val startMonth: Int = calendar[Calendar.MONTH]
        val startDay: Int = calendar[Calendar.DAY_OF_MONTH]
        val lunarStr: String = LunarCalendar.formatLunarDate(LunarCalendar.toLunarDate(startYear, startMonth, startDay))
        val earthlyBranchId: Int = LunarCalendar.getMonthBranchIndex(startYear, startMonth, startDay)
        val dayCyclicalIndex: Int = LunarCalendar.getDayCyclicalIndex(startYear, startMonth, startDay)
        // The result can be negative, because Kotlin's % keeps the sign of the dividend; the
        // argument below wraps it back into 0..11.
        val stemlyBranchId: Int = dayCyclicalIndex - (earthlyBranchId - 2) % 12

        // Worked example: dayCyclicalIndex 1 and earthlyBranchId 10 give 1 - 8 = -7, and (-7 % 12
        // + 12) % 12 = 5. The second index is reduced modulo 60.
        val infos: Array<String?>? = AlmanacHelper.getSuitableAndAvoid(
            BaseApplication.OooO0O0(), (stemlyBranchId % 12 + 12) % 12,
            (dayCyclicalIndex % 60)
        )
        val lifeStyleModel = LifeStyleModel()
        lifeStyleModel.setLunarDate(lunarStr)
        // Fewer than two entries, or null, means no usable suitable/avoid pair, so both fields get
        // the fixed fallback text.
        if (infos == null || infos.size < 2) {
            lifeStyleModel.setSuitable("无")
            lifeStyleModel.setAvoid("无")
        } else {
            lifeStyleModel.setSuitable(AlmanacHelper.formatItems(infos[0], -1))
            lifeStyleModel.setAvoid(AlmanacHelper.formatItems(infos[1], -1))
        }

        val cardBeans: MutableList<CardCommon.CardItem> =
            buildLifeStyleCards(weatherDetailEntity, CalendarUtils.toDateInt(calendar))
        lifeStyleModel.setLifeStyles(cardBeans)

        return lifeStyleModel
    }

    /**
     * Card list order: the life indexes of the first life-style entry dated today come first, then
     * the non-null ad life-style items. A null entity yields an empty list.
     */
    private fun buildLifeStyleCards(
        weatherDetailEntity: WeatherDetailEntity?,
        today: Int
    ): MutableList<CardCommon.CardItem> {
        val cardBeans: MutableList<CardCommon.CardItem> = ArrayList<CardCommon.CardItem>()

        if (weatherDetailEntity != null) {
            val weatherInfo: WeatherDetailEntity.WeatherInfo? =
                weatherDetailEntity.weatherInfo
            if (weatherInfo != null) {
                val lifeStyles: MutableList<WeatherDetailEntity.LifeStyle?>? =
                    weatherInfo.lifestyle
                if (null != lifeStyles) {
                    for (lifeStyle in lifeStyles) {
                        if (lifeStyle == null) {
                            continue
                        }
                        // Each entry's time is read as epoch seconds and reduced to the same date
                        // integer as today, so the match below is by day, not by exact time.
                        val lifeStyleDate: Int =
                            CalendarUtils.toDateInt(
                                CalendarUtils.parseTimestampSeconds(
                                    lifeStyle.time
                                )
                            )
                        // Example: entries dated yesterday, today and tomorrow; yesterday is
                        // skipped here and today's entry is used.
                        val currentAdsLifeStyle = if (today == lifeStyleDate
                        ) lifeStyle
                        else null
                        if (null == currentAdsLifeStyle) {
                            continue
                        }
                        val currentLifeStyles: MutableList<WeatherDetailEntity.LifeIndex?>? =
                            currentAdsLifeStyle.data
                        // A matching entry with no data ends the search; later entries are not
                        // checked even if one also falls on today.
                        if (null == currentLifeStyles) {
                            break
                        }

                        for (currentAdsLifeIndex in currentLifeStyles) {
                            if (currentAdsLifeIndex == null) {
                                continue
                            }
                            val cardItem: CardCommon.CardItem = CardCommon.CardItem()
                            cardItem.title = currentAdsLifeIndex.desc
                            cardItem.imgUrl = currentAdsLifeIndex.icon
                            cardBeans.add(cardItem)
                        }

                        // Only the first entry matching today contributes cards.
                        break
                    }
                }
            }

            val adLifeStyleCardBean = weatherDetailEntity.adLifeStyle
            if (null != adLifeStyleCardBean) {
                val adLifeStyles = adLifeStyleCardBean.data
                // Null items in the ad list are dropped; a null list adds nothing.
                val adLifeStylesFromData: List<CardCommon.CardItem>? =
                    adLifeStyles?.filterNotNull()
                if (null != adLifeStylesFromData) {
                    cardBeans.addAll(adLifeStylesFromData)
                }
            }
        }

        return cardBeans
    }

    /**
     * Fills only the parts the entity lacks: weather info comes from a cache key specific to the
     * city, while the two ad entries use fixed keys shared by all cities. Parts that are already
     * present are never overwritten.
     */
    private fun fillFromCache(weatherDetailEntity: WeatherDetailEntity, currentCity: CommonCity) {
        // weather info
        var weatherInfo: WeatherDetailEntity.WeatherInfo? =
            weatherDetailEntity.weatherInfo
        if (null == weatherInfo) {
            weatherInfo =
                CacheStore.getCache(
                    currentCity.weatherKey,
                    WeatherDetailEntity.WeatherInfo::class.java
                )
        }
        weatherDetailEntity.weatherInfo = weatherInfo

        // ads life style
        var adLifeStyle = weatherDetailEntity.adLifeStyle
        if (null == adLifeStyle) {
            adLifeStyle = CacheStore.getVerDataListCache(
                "cache_key_weather_ad_lifestyle",
                CardCommon.CardItem::class.java
            )
        }
        weatherDetailEntity.adLifeStyle = adLifeStyle

        // ads
        var adSide: AdMultiSource? = weatherDetailEntity.adSide
        if (null == adSide) {
            adSide = CacheStore.getCache(
                "cache_key_weather_ad_side",
                AdMultiSource::class.java
            )
        }
        weatherDetailEntity.adSide = adSide
    }

    /**
     * Sends the version held for the cached ad life-style list.
     */
    private fun buildAdParams(): HashMap<String, String> = hashMapOf(
            "verAdLifeStyle" to
                CacheStore.getVerCache("cache_key_weather_ad_lifestyle")
                    .toString()
        )

    /**
     * Weather info is stored only when present. Both ad entries are written unconditionally, so a
     * null in the response goes to CacheStore as is. The whole entity is then saved to
     * WeatherPrefs.
     */
    private fun cacheWeather(currentCity: CommonCity, weatherDetailEntity: WeatherDetailEntity) {
        // weather info
        val weatherInfo: WeatherDetailEntity.WeatherInfo? =
            weatherDetailEntity.weatherInfo
        if (weatherInfo != null) {
            CacheStore.putCache(currentCity.weatherKey, weatherInfo)
        }
        // ads life style
        CacheStore.putCache(
            "cache_key_weather_ad_lifestyle",
            weatherDetailEntity.adLifeStyle
        )
        // ads
        CacheStore.putCache(
            "cache_key_weather_ad_side",
            weatherDetailEntity.adSide
        )

        // store the last weather info
        WeatherPrefs.saveWeatherDetail(weatherDetailEntity)
    }

    /**
     * Model order: current weather, hourly (only if there are hours), then daily, wind/AQI texts
     * and a banner ad (only if at least one non-null daily entry exists), and the calendar model
     * last. With no weather info the list holds only the calendar model.
     */
    private fun buildWeatherModels(weatherDetailEntity: WeatherDetailEntity): Pair<WeatherDetailEntity?, MutableList<Any?>?> {
        val weatherModels: MutableList<Any?> = ArrayList<Any?>()

        val weatherInfo: WeatherDetailEntity.WeatherInfo? = weatherDetailEntity.weatherInfo
        if (weatherInfo != null) {
            // weather, now and tomorrow data
            weatherModels.add(CurrentWeatherModel(weatherInfo.now, weatherInfo.tomorrow))

            // hour data
            val hasHourData: Boolean =
                ListUtils.sizeOf(weatherInfo.hourlyWeathers) > 0
            if (hasHourData) {
                weatherModels.add(
                    HourlyWeatherModel(
                        weatherInfo.hourlyWeathers,
                        weatherInfo.showHourlyCondition,
                        weatherInfo.now?.sunup,
                        weatherInfo.now?.sundown
                    )
                )
            }

            // daily weather
            val weather: MutableList<WeatherDetailEntity.DailyWeather?>? =
                weatherInfo.weather
            val weathersFromData: List<WeatherDetailEntity.DailyWeather>? =
                weather?.filterNotNull()
            // The texts and banner-ad models depend on this daily check, not only on now.
            if (null != weathersFromData && weathersFromData.isNotEmpty()) {
                weatherModels.add(DailyWeatherModel(weathersFromData))

                // weather index info
                val now: WeatherDetailEntity.Weather? =
                    weatherInfo.now
                if (now != null) {
                    weatherModels.add(
                        WeatherTexts(
                            now.windLevel,
                            now.windDirection,
                            now.temp,
                            now.aqi,
                            now.aqiInfo
                        )
                    )
                }

                // banner ad
                val mobAdInfo = MobAdInfo()
                mobAdInfo.setAdId("YOUR_AD_PLACEMENT_ID")
                mobAdInfo.setAdName("\u5929\u6c14-15\u65e5\u5929\u6c14\u4e0b\u5e7f\u544a-\u5546\u4e1a\u5316")
                weatherModels.add(mobAdInfo)
            }
        }

        // calendar info, which contains life style
        weatherModels.add(buildCalendarInfo(weatherDetailEntity))

        // The entity travels with the models so the view gets the raw data as well.
        return Pair<WeatherDetailEntity?, MutableList<Any?>?>(weatherDetailEntity, weatherModels)
    }

    /**
     * The subscription is not kept, so it cannot be cancelled here; the null view check is what
     * protects a destroyed screen.
     */
    @SuppressLint("CheckResult")
    fun loadWeatherFromCache(currentCity: CommonCity, showError: Boolean) {
        // Starts from an empty entity, so every part comes from the caches; parts with no cached
        // copy stay null.
        Observable.create<WeatherDetailEntity?>(ObservableOnSubscribe<WeatherDetailEntity?> { emitter: ObservableEmitter<WeatherDetailEntity?> ->
            val weatherDetailEntity: WeatherDetailEntity = WeatherDetailEntity()
            fillFromCache(weatherDetailEntity, currentCity)
            emitter.onNext(weatherDetailEntity)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { weatherDetailEntity: WeatherDetailEntity? ->
                    WeatherHelper.updateWeatherInfo(weatherDetailEntity?.weatherInfo)

                    if (weatherView != null) {
                        // Runs even when the cache held no weather info; the view then receives a
                        // list containing only the calendar model.
                        weatherView!!.onFetchSuccess(buildWeatherModels(weatherDetailEntity!!))
                    }

                    // Broadcast goes out after the view update on every success.
                    BaseApplication.OooO0O0().sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
                },
                Consumer { throwable: Throwable? ->
                    if (showError) {
                        ToastUtils.showResource(R.string.fetch_weather_info_failed)
                    }

                    if (null != weatherView) {
                        weatherView!!.onFetchFailed()
                    }
                })
    }

    /**
     * The city id always goes as the first argument; the third argument carries it again only for
     * the current city, and is empty otherwise.
     */
    fun addCityToServer(cities: CommonCity, isCurrentCity: Boolean) {
        val cityId: String = if (isCurrentCity) cities.cityId else ""

        val apiUrl = ApiList.getBaseUrl() + "?c=Weather&m=AddCity"

        val passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.OooO0O0())

        ApiLoader
            .getService()
            .addCity(cities.cityId, cities.areaType, cityId, passId, apiUrl)
            .enqueue(AddCityCallback())
    }

    /**
     * Checks run in order: a null city fails at once, then no network fails even if a cached copy
     * exists, then a fresh cache is reused unless forceRefresh is set.
     */
    fun fetchWeather(currentCity: CommonCity?, forceRefresh: Boolean, showError: Boolean) {
        if (currentCity == null) {
            if (weatherView != null) {
                weatherView!!.onFetchFailed()
            }
            return
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (showError) {
                ToastUtils.showNetworkError()
            }

            if (weatherView != null) {
                weatherView!!.onFetchFailed()
            }
            return
        }

        // fetch weather data from internet or cache firstly
        val isTimeExpired: Boolean = WeatherPrefs.needsWeatherRefresh(currentCity)
        // Example: forceRefresh false and the refresh interval not yet passed loads from cache;
        // either flag true goes to the network.
        if (!(forceRefresh || isTimeExpired)) {
            loadWeatherFromCache(currentCity, showError)
            return
        }

        refreshWeather(currentCity, showError)
    }

    @SuppressLint("CheckResult")
    fun refreshWeather(currentCity: CommonCity, showError: Boolean) {
        Observable.create<WeatherDetailEntity> { emitter ->
            val lastLoc: String? =
                CurrentCityStore.getLocationLatLng(BaseApplication.OooO0O0())
            var lat = 0.0
            var lon = 0.0
            // The stored location is used only when its third field equals this city's id;
            // otherwise, or if parsing throws, lat and lon stay 0.0.
            if (!TextUtils.isEmpty(lastLoc)) {
                try {
                    // format: latitude,longitude,cityId
                    val latLngAndCityid: List<String> =
                        lastLoc!!.split(",")
                    // Example: "31.2,121.4,101" with cityId "101" sends lat 31.2 and lon 121.4;
                    // with cityId "102" it sends 0.0 and 0.0.
                    if (ListUtils.sizeOf(latLngAndCityid) > 2 && currentCity.cityId == latLngAndCityid[2]) {
                        lat = java.lang.Double.valueOf(latLngAndCityid[0]).toDouble()
                        lon = java.lang.Double.valueOf(latLngAndCityid[1]).toDouble()
                    }
                } catch (e: Exception) {
                }
            }

            ApiLoader
                .getService()
                .getWeatherDetail(
                    currentCity.cityId,
                    if (currentCity.areaType > 1) currentCity.areaType else 2,
                    lat,
                    lon,
                    buildAdParams()
                )
                .enqueue(object :
                    Callback<Response<WeatherDetailEntity>> {
                    override fun onResponse(
                        call: Call<Response<WeatherDetailEntity>>?,
                        response: Response<WeatherDetailEntity>?
                    ) {
                        // Only a non-null, successful response with non-null data emits a value;
                        // everything else, including onFailure, emits a bare Throwable, so the
                        // error consumer cannot tell the causes apart.
                        if (null != response) {
                            if (HttpUtils.isSuccessful(response)) {
                                val data: WeatherDetailEntity? = response.data
                                if (data != null) {
                                    emitter.onNext(data)
                                    emitter.onComplete()
                                    return
                                }
                            }
                        }
                        emitter.onError(Throwable())
                    }

                    override fun onFailure(call: Call<Response<WeatherDetailEntity>>?, t: Throwable?) {
                        emitter.onError(Throwable())
                    }
                })
        }
            .subscribeOn(Schedulers.io())
            .doOnNext(object : Consumer<WeatherDetailEntity?> {
                // Runs before the switch to the main thread. The city id "-1" is resolved to a
                // stored city through the cityId in the response, so the caches are keyed by a
                // real city; if no stored city matches, the exception here goes to the error
                // consumer.
                @Throws(Exception::class)
                override fun accept(weatherDetailEntity: WeatherDetailEntity?) {
                    if ("-1" == currentCity.cityId) {
                        val availableCity: CommonCity = CurrentCityStore.loadCityById(
                            BaseApplication.OooO0O0(),
                            if (weatherDetailEntity != null) weatherDetailEntity.weatherInfo?.cityId else null
                        )
                            ?: // no available city for current city id
                            throw RuntimeException(
                                "cannot select the specific city from database via " + (if (weatherDetailEntity != null) weatherDetailEntity.weatherInfo?.cityId else null)
                            )

                        // Caching comes before back-filling, so fresh parts are stored first and
                        // only the parts missing from the response are taken from older cache
                        // entries.
                        cacheWeather(availableCity, weatherDetailEntity!!)
                        fillFromCache(weatherDetailEntity, availableCity)
                    } else {
                        cacheWeather(currentCity, weatherDetailEntity!!)
                        fillFromCache(weatherDetailEntity, currentCity)
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { weatherDetailEntity: WeatherDetailEntity? ->
                    val mapAddress = weatherDetailEntity?.weatherInfo?.fullAddress
                    // The address is stored as "address,cityId", e.g. "Main Street,101", and only
                    // when the address is non-empty.
                    val mapAddressLength = mapAddress?.length ?: 0
                    if (mapAddress != null && mapAddressLength > 0) {
                        CurrentCityStore.setLocationAddress(
                            BaseApplication.OooO0O0(),
                            mapAddress + "," +
                                    weatherDetailEntity?.weatherInfo?.cityId
                        )
                    }

                    // The same success steps as the cache path follow: update WeatherHelper,
                    // notify the view, send the broadcast.
                    WeatherHelper.updateWeatherInfo(weatherDetailEntity?.weatherInfo)

                    if (weatherView != null) {
                        weatherView!!.onFetchSuccess(buildWeatherModels(weatherDetailEntity!!))
                    }

                    BaseApplication.OooO0O0().sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
                },
                { throwable: Throwable? ->
                    if (showError) {
                        ToastUtils.showResource(R.string.fetch_weather_info_failed)
                    }

                    if (null != weatherView) {
                        weatherView!!.onFetchFailed()
                    }
                })
    }

    fun getView(): IWeatherView? {
        return weatherView
    }

    /**
     * Also used by onDestroyView to detach the view; pending callbacks then skip all view calls.
     */
    fun setWeatherView(weatherView: IWeatherView?) {
        this.weatherView = weatherView
    }

    override fun onDestroyView() {
        setWeatherView(null)
    }
}
