/*
 * Loads weather data into LiveData for a screen: the user's managed city list with current
 * temperatures, and the full forecast for one city. The list path runs in two steps.
 * fetchCityManageList fills in city names on an IO thread and publishes the entity. It then calls
 * fetchWeatherList, whose temperatures are copied into that same published object, which is then
 * re-posted. The detail path goes through fetchWeather, which picks the network or the cache. A
 * network result has its missing fields filled from the cache and is then saved. Both sources end
 * in transformData, which turns the entity into an ordered list of display models. Failures mostly
 * just clear the inherited loading flag.
 */
package com.bellerio.weather.model

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import com.bellerio.R
import com.bellerio.bean.CommonCity
import com.bellerio.data.CurrentCityStore
import com.bellerio.database.CityDao
import com.bellerio.model.Spacer
import com.bellerio.home.CacheStore
import com.bellerio.home.base.ad.MobAdInfo
import com.bellerio.http.api.ApiList
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.HandleWeatherCityResponse
import com.bellerio.http.entity.WeatherCityMgrEntity
import com.bellerio.http.entity.WeatherListEntity
import com.bellerio.http.entity.ad.AdMultiSource
import com.bellerio.http.entity.card.CardCommon
import com.bellerio.http.entity.card.CardCommon.CardItem
import com.bellerio.http.entity.weather.WeatherDetailEntity
import com.bellerio.huang.AlmanacHelper
import com.bellerio.lunar.LunarCalendar
import com.bellerio.model.BaseViewModel
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.ListUtils
import com.bellerio.utils.NetworkUtils
import com.bellerio.utils.preferences.WeatherPrefs
import com.bellerio.weather.WeatherHelper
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
import org.greenrobot.eventbus.EventBus

abstract class BaseWeatherViewModel : BaseViewModel() {

    /**
     * Values for dataState. In the code here, STATE_EXPIRED is the default passed to
     * fetchCityManageList and is set again after temperatures are merged. STATE_ERROR marks a
     * failed list fetch.
     */
    companion object {
        const val STATE_ERROR = -1
        const val STATE_LOADING = 0
        const val STATE_EXPIRED = -2
        const val STATE_NORMAL = 1
        const val STATE_ADDED = 2
    }

    /**
     * The published entity is also mutated in place by transformCityListData, so observers may
     * receive the same instance twice.
     */
    var mCityManageData = MutableLiveData<WeatherCityMgrEntity>()
    /**
     * First is the raw detail entity; second is the ordered display list built by transformData.
     */
    var mWeatherData = MutableLiveData<Pair<WeatherDetailEntity?, List<Any?>?>>()
    var handleData = MutableLiveData<HandleWeatherCityResponse>()


    @SuppressLint("CheckResult")
    fun fetchCityManageList(state: Int = STATE_EXPIRED) {
        val passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext())
        // A null response, an unsuccessful response and null data all become onError, and the
        // cause is dropped. The subscriber's error branch therefore covers every failure the same
        // way.
        Observable.create<WeatherCityMgrEntity> { emitter ->
            ApiLoader.shareApi().getCityManageList(passId)
                .enqueue(object : Callback<Response<WeatherCityMgrEntity>> {
                    override fun onResponse(
                        call: Call<Response<WeatherCityMgrEntity>>?,
                        response: Response<WeatherCityMgrEntity>?
                    ) {
                        val data =
                            if (response?.let { HttpUtils.isSuccess(it) } == true) {
                                response.data
                            } else {
                                null
                            }
                        if (data != null) {
                            emitter.onNext(data)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable())
                        }
                    }

                    override fun onFailure(
                        call: Call<Response<WeatherCityMgrEntity>>?,
                        e: Throwable?
                    ) {
                        emitter.onError(Throwable())
                    }
                })
        }.subscribeOn(Schedulers.io())
            .doOnNext {
                // Runs on the IO thread before the main-thread publish, so city names are filled
                // in before any observer sees the entity.
                saveMgrCityListData(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it.dataState = state
                mCityManageData.value = it
                // Must follow the assignment above, because transformCityListData reads
                // mCityManageData.value.
                fetchWeatherList()
            }, {
                // Any failure publishes an empty entity whose dataState is STATE_ERROR.
                val result = WeatherCityMgrEntity(dataState = STATE_ERROR)
                mCityManageData.value = result
            })
    }

    // 保存天气城市管理列表到本地
    private fun saveMgrCityListData(result: WeatherCityMgrEntity?) {
        val context = BaseApplication.getAppContext()
        result?.cities?.items?.forEachIndexed { _, item ->
            var cityInfo = CurrentCityStore.loadCityById(context, item.cityId)
            if (cityInfo == null) {
                cityInfo = CityDao.queryCity(context, item.cityId, "city", false)
                item.cityName = cityInfo?.cityZh
                CurrentCityStore.refreshWeatherForCity(context, cityInfo)
            } else {
                item.cityName = cityInfo.cityZh
            }
        } ?: run {
            if (WeatherHelper.getSelectedCity() == null) {
                CurrentCityStore.setCurrentCityId(context, "_")
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchWeatherList() {
        val passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext())
        Observable.create<WeatherListEntity> { emitter ->
            ApiLoader.shareApi().getWeatherList(passId)
                .enqueue(object : Callback<Response<WeatherListEntity>> {

                    override fun onResponse(
                        call: Call<Response<WeatherListEntity>>?,
                        response: Response<WeatherListEntity>?
                    ) {
                        val data =
                            if (response?.let { HttpUtils.isSuccess(it) } == true) {
                                response.data
                            } else {
                                null
                            }
                        if (data != null) {
                            emitter.onNext(data)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable())
                        }
                    }

                    override fun onFailure(
                        call: Call<Response<WeatherListEntity>>?,
                        e: Throwable?
                    ) {
                        emitter.onError(Throwable())
                    }
                })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Mutates the items held in mCityManageData in place on the main thread; the return
                // value is not used.
                transformCityListData(it)
            }
            .subscribe({
                // postValue re-emits the same mutated object so observers redraw with
                // temperatures. If mCityManageData is null, this posts null.
                mCityManageData.value?.dataState = STATE_EXPIRED
                mCityManageData.postValue(mCityManageData.value)
            }, {
                // On failure only loading is cleared, and the list stays published without
                // temperatures.
                loading.postValue(false)
            })
    }

    /**
     * A nested scan compares every city with every weather entry, for example 3 cities × 5 entries
     * = 15 checks. If two entries share a cityId, the later one overwrites the earlier.
     */
    private fun transformCityListData(result: WeatherListEntity): WeatherCityMgrEntity? {
        mCityManageData.value?.cities?.items?.forEachIndexed { _, cityManage ->
            result.weathers?.items?.forEachIndexed { _, weatherInfo ->
                if (weatherInfo != null && cityManage.cityId == weatherInfo.cityId) {
                    cityManage.currTemp = weatherInfo.currTemp
                    cityManage.highTemp = weatherInfo.highTemp
                    cityManage.lowTemp = weatherInfo.lowTemp
                    cityManage.imgCode = weatherInfo.imgCode
                    cityManage.weather = weatherInfo.weather
                }
            }
        }
        return mCityManageData.value
    }

    /**
     * The location argument is sent as the city's own id when true, otherwise as an empty string.
     * The response goes to AddCityCallback, which receives the city, the flag and this view model.
     */
    fun addCity(city: CommonCity, location: Boolean) {
        var isLocation = ""
        if (location) {
            isLocation = city.cityId
        }
        val url = "${ApiList.baseUrl()}?c=Weather&m=AddCity"
        val passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext())
        ApiLoader.shareApi().addCity(city.cityId, city.areaType, isLocation, passId, url)
            .enqueue(AddCityCallback(city, location, this))
    }

    /**
     * Checks run in order: a null city, then no network, then the choice between network and
     * cache. Being offline returns before the cache is read, so nothing is published. Each early
     * return clears loading.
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
        if (force || WeatherPrefs.needsWeatherRefresh(city)) {
            fetchWeatherByNetwork(city, showEndToast)
        } else {
            fetchWeatherFromCache(city, showEndToast)
        }
    }

    /**
     * 主要当前天气的逻辑
     * 1、精确点请求天气
     * 2、拿到请求的数据后，保存到本地，同时充值当前位置
     * 3、刷新主页天气日历（发送 ACTION_REFRESH_CITY_WEATHER_CALENDAR2345 广播）
     */
    @SuppressLint("CheckResult")
    fun fetchWeatherByNetwork(city: CommonCity, showEndToast: Boolean) {
        // Coordinates default to 0.0 and are replaced only by a cached fix that belongs to this
        // same city.
        Observable.create<WeatherDetailEntity> { emitter ->
            val locationLongitudeAndLatitude =
                CurrentCityStore.getLocationLongitudeAndLatitude(BaseApplication.getAppContext())
            var longitude = 0.0
            var latitude = 0.0
            if (!TextUtils.isEmpty(locationLongitudeAndLatitude)) {
                // 仅当缓存的定位属于该城市时才使用其经纬度
                try {
                    // The expected form is "longitude,latitude,cityId". For example,
                    // "116.4,39.9,abc" with city.cityId "abc" gives longitude 116.4 and latitude
                    // 39.9. Fewer than three parts, a different id, or a parse failure keeps 0.0,
                    // 0.0.
                    val list = locationLongitudeAndLatitude.split(",")
                    if (ListUtils.sizeOf(list) > 2 && city.cityId == list[2]) {
                        longitude = list[0].toDouble()
                        latitude = list[1].toDouble()
                    }
                } catch (e: Exception) {
                }
            }
            ApiLoader.shareApi().getWeatherDetail(
                city.cityId,
                if (city.areaType > 1) city.areaType else 2,
                longitude,
                latitude,
                getVerParams()
            )
                .enqueue(object : Callback<Response<WeatherDetailEntity>> {
                    override fun onResponse(
                        call: Call<Response<WeatherDetailEntity>>?,
                        response: Response<WeatherDetailEntity>?
                    ) {
                        val data =
                            if (response?.let { HttpUtils.isSuccess(it) } == true) {
                                response.data
                            } else {
                                null
                            }
                        if (data != null) {
                            emitter.onNext(data)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable())
                        }
                    }

                    override fun onFailure(
                        call: Call<Response<WeatherDetailEntity>>?,
                        e: Throwable?
                    ) {
                        emitter.onError(Throwable())
                    }
                })
        }.subscribeOn(Schedulers.io())
            .doOnNext {
                // Fields absent from the response are filled from the cache before the cache is
                // written, so cached values are kept.
                getDataFromCache(it, city)
                saveWeatherCache(city, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The address is stored as "fullAddress,cityId" only when the address is
                // non-empty.
                val address= it.weatherInfo?.fullAddress
                if (address != null && address.isNotEmpty()) {
                    val context = BaseApplication.getAppContext()
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(address)
                    stringBuilder.append(',')
                    stringBuilder.append(it.weatherInfo?.cityId)
                    CurrentCityStore.setLocationAddress(context, stringBuilder.toString())
                }
                // Runs on the main thread: global weather info, then LiveData, then the Spacer
                // event and the calendar broadcast, the same order as the cache path.
                WeatherHelper.updateWeatherInfo(it.weatherInfo)
                mWeatherData.value = transformData(it)
                EventBus.getDefault().post(Spacer())

                // 通过发送广播刷新首页日历各卡片数据
                BaseApplication.getAppContext()
                    .sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
            }, {
                // A network failure only clears loading. There is no toast and no fallback to the
                // cache.
                loading.value = false
            })
    }

    @SuppressLint("CheckResult")
    fun fetchWeatherFromCache(city: CommonCity, showEndToast: Boolean) {
        // Starts from an empty entity, so every field comes from the cache. With nothing cached,
        // weatherInfo is null and transformData yields only the life-style model.
        Observable.create<WeatherDetailEntity> { emitter ->
            val res = WeatherDetailEntity()
            getDataFromCache(res, city)
            emitter.onNext(res)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                WeatherHelper.updateWeatherInfo(it.weatherInfo)
                mWeatherData.value = transformData(it)
                EventBus.getDefault().post(Spacer())

                // 通过发送广播刷新首页日历各卡片数据
                BaseApplication.getAppContext()
                    .sendBroadcast(Intent("action_refresh_city_weather_calendar2345"))
            }, {
                // The toast shows only when showEndToast is set.
                if (showEndToast) {
                    ToastUtils.showResource(R.string.fetch_weather_info_failed)
                }
                loading.value = false
            })
    }

    /**
     * Each of weatherInfo, adLifeStyle and adSide is taken from the cache only when the entity
     * lacks it, so response values win.
     */
    private fun getDataFromCache(result: WeatherDetailEntity, city: CommonCity) {
        var weatherInfo = result.weatherInfo
        if (weatherInfo == null) {
            weatherInfo = CacheStore.getCache(city.weatherKey, WeatherDetailEntity.WeatherInfo::class.java)
        }
        result.weatherInfo = weatherInfo

        result.adLifeStyle = result.adLifeStyle
            ?: CacheStore.getVerDataListCache(
                "cache_key_weather_ad_lifestyle",
                CardCommon.CardItem::class.java
            )

        result.adSide = result.adSide
            ?: CacheStore.getCache("cache_key_weather_ad_side", AdMultiSource::class.java)
    }

    /**
     * The order is fixed. Now/tomorrow comes first, then hourly if any. Next, only when the daily
     * list has a non-null entry: the daily model, the wind/humidity/AQI texts if now exists, and
     * an ad item. The life-style model always comes last. With no weatherInfo the list holds just
     * that one model.
     */
    private fun transformData(res: WeatherDetailEntity): Pair<WeatherDetailEntity?, List<Any?>?> {
        val data = ArrayList<Any>()
        res.weatherInfo?.let {
            // 今天 明天
            data.add(NowTomorrowModel(it.now, it.tomorrow))
            // 逐小时预测天气
            if (ListUtils.sizeOf(it.hourlyWeathers) > 0) {
                data.add(
                    HourlyWeatherModel(
                        it.hourlyWeathers,
                        it.showHourlyCondition,
                        it.now?.sunup,
                        it.now?.sundown
                    )
                )
            }
            // 逐日预测天气
            val weatherList = it.weather?.filterNotNull()?.takeIf { weathers -> weathers.isNotEmpty() }
            weatherList?.let { weather ->
                data.add(DailyWeatherModel(weather))
                it.now?.let { now ->
                    data.add(
                        WeatherTexts(
                            now.windLevel,
                            now.windDirection,
                            now.humidity,
                            now.aqi,
                            now.aqiInfo
                        )
                    )
                }
                val mobAdInfo = MobAdInfo()
                mobAdInfo.setSlotId("YOUR_AD_SLOT_ID")
                mobAdInfo.setTitle("天气-15日天气下广告-商业化")
                data.add(mobAdInfo)
            }
        }
        // 生活指数
        data.add(buildLifeStyleModel(res))
        return Pair(res, data)
    }

    private fun buildLifeStyleModel(res: WeatherDetailEntity?): LifeStyleModel {
        // Calendar.MONTH is zero-based and is passed to LunarCalendar unchanged.
        val calendar = Calendar.getInstance()
        val y = calendar.get(Calendar.YEAR)
        var m = calendar.get(Calendar.MONTH)
        val d = calendar.get(Calendar.DAY_OF_MONTH)
        val cd = LunarCalendar.solarToJulianDay(y, m, d)
        val lunarDateText = LunarCalendar.lunarDateText(cd)
        val yi = LunarCalendar.yearIndex(y, m, d)
        val day = LunarCalendar.dayGanZhiIndex(y, m, d)
        // For day 10 and yi 5, cgz = (10 − 3 % 12) % 12 = 7 and djz = 10 % 60 = 10. Kotlin's %
        // keeps the dividend's sign, so cgz is negative when day is less than (yi − 2) % 12.
        var cgz = (day - (yi - 2) % 12) % 12
        var djz = day % 60
        val content = AlmanacHelper.getAlmanacPair(BaseApplication.getAppContext(), cgz, djz)
        val lifeStyleModel = LifeStyleModel()
        lifeStyleModel.lunarDate = lunarDateText
        // Fewer than two almanac entries sets both fields to "无".
        if (content != null && content.size >= 2) {
            lifeStyleModel.yi = AlmanacHelper.parseIntOr(content[0], -1)
            lifeStyleModel.ji = AlmanacHelper.parseIntOr(content[1], -1)
        } else {
            lifeStyleModel.yi = "无"
            lifeStyleModel.ji = "无"
        }
        lifeStyleModel.lifeStyleList =
            getLifeStyleList(res, CalendarUtils.toDateInt(calendar))
        return lifeStyleModel
    }

    /**
     * Only the first life-style entry dated today contributes its non-null details as cards.
     * Cached or fetched ad cards are then appended after them.
     */
    private fun getLifeStyleList(
        res: WeatherDetailEntity?,
        date: Int
    ): List<CardItem> {
        val lifeStyleList = ArrayList<CardItem>()
        res?.let {
            it.weatherInfo?.let { weatherInfo ->
                weatherInfo.lifestyle?.let { lifestyles ->
                    for (info in lifestyles) {
                        if (info == null) {
                            continue
                        }
                        val time = CalendarUtils.parseTimestampSeconds(info.time)
                        if (date == CalendarUtils.toDateInt(time)) {
                            info.data?.let { infos ->
                                if (infos.isNotEmpty()) {
                                    infos.forEach { detail ->
                                        if (detail != null) {
                                            val card = CardItem()
                                            card.title = detail.desc
                                            card.imgUrl = detail.icon
                                            lifeStyleList.add(card)
                                        }
                                    }
                                }
                            }
                            // Leaves the lifestyles let block, ending the loop after the first
                            // match; the ad cards below are still added.
                            return@let
                        }
                    }
                }
            }
            // Ad cards are added even when weatherInfo is null, after any weather cards.
            it.adLifeStyle?.data?.filterNotNull()?.let { cards -> lifeStyleList.addAll(cards) }
        }
        return lifeStyleList
    }

    private fun getVerParams(): HashMap<String, String> {
        // Its only entry is verAdLifeStyle, the cached life-style ad version prefixed with an
        // empty string.
        val args = HashMap<String, String>()
        args["verAdLifeStyle"] = "" + CacheStore.getVerCache("cache_key_weather_ad_lifestyle")
        return args
    }

    /**
     * weatherInfo is written only when present. The two ad entries are always written, with
     * whatever getDataFromCache left in them. The whole detail is also handed to WeatherPrefs,
     * which fetchWeather consults through needsWeatherRefresh.
     */
    private fun saveWeatherCache(city: CommonCity, res: WeatherDetailEntity) {
        res.weatherInfo?.let {
            CacheStore.putCache(city.weatherKey, it)
        }
        CacheStore.putCache("cache_key_weather_ad_lifestyle", res.adLifeStyle)
        CacheStore.putCache("cache_key_weather_ad_side", res.adSide)
        WeatherPrefs.saveWeatherDetail(res)
    }
}
