/*
 * Shows one city's weather as a scrolling list with a custom header, inside a pager. The city
 * comes from the fragment arguments, and it is looked up in CityPrefs to get the CommonCity that
 * is sent to every fetch. onResume and pull-to-refresh call the view model. Its LiveData feeds
 * onFetchSuccess or onFetchFailed, and both of those end the refresh spinner. For a city flagged
 * as location-based, a refresh also checks permissions and runs a location lookup that may add a
 * newly located city. EventBus carries scroll state, the current weather icon and ad-refresh
 * signals; the fragment registers in initView and unregisters in onDestroy.
 */
package com.hs.calendar.home.weather.view

import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.hs.calendar.databinding.FragmentWeatherDetailBinding
import com.hs.calendar.event2.EmptyMarkerE
import com.hs.calendar.event2.ScoreHolder
import com.hs.calendar.event2.StringPairHolder
import com.hs.calendar.home.fortune.holder.Placeholder
import com.hs.calendar.http.entity.WeatherCityMgrEntity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.permission.PermissionHelper
import com.hs.calendar.utils.location.LocationHelper
import com.hs.calendar.utils.location.LocationListener
import com.hs.calendar.view.RefreshLayout
import com.hs.calendar.view.WeatherRefreshHeader
import com.hs.calendar.weather.model.BaseWeatherViewModel
import com.hs.calendar.weather.model.CityAddress
import com.hs.calendar.weather.model.DailyWeatherModel
import com.hs.calendar.weather.model.HourlyWeatherModel
import com.hs.calendar.weather.model.WeatherAdModel
import com.hs.calendar.weather.model.LifeStyleModel
import com.hs.calendar.weather.model.WeatherDetailViewModel
import com.hs.calendar.weather.view.WeatherHeaderView
import com.hs.calendar.weather.view.binder.DailyWeatherBinder
import com.hs.calendar.weather.view.binder.HourlyWeatherBinder
import com.hs.calendar.weather.view.binder.LifeStyleBinder
import com.hs.calendar.weather.view.binder.SpacerBinder
import com.hs.calendar.weather.view.binder.WeatherAdMarginBinder
import com.hs.calendar.weather.view.binder.WeatherAdPaddingBinder
import com.hs.calendar.weather.view.binder.WeatherWidgetBinder
import com.bellerio.widget.multitype.ItemViewCreator
import com.bellerio.widget.multitype.MultiTypeAdapter
import com.bellerio.wish.view.ViewPagerFragment
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherDetailFragment : ViewPagerFragment() {

    /**
     * Read from arguments in init. Its location flag decides whether a refresh also triggers
     * locating.
     */
    private var city: WeatherCityMgrEntity.CityInfo? = null
    private lateinit var viewModel: BaseWeatherViewModel
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Looked up by the argument's cityId. It is passed to each fetch and to the header refresh,
     * and it is null if no such city is saved.
     */
    private var commonCity: CommonCity? = null
    private var locationExecutor: LocationHelper? = null

    /**
     * Both ad binders are kept as fields so onUserVipLevelUpdate can reload their ads later.
     */
    private var adImgTextBinder: WeatherAdMarginBinder? = null
    private var adBigImgBinder: WeatherAdPaddingBinder? = null

    private lateinit var viewBinding: FragmentWeatherDetailBinding
    private lateinit var headerView: WeatherHeaderView
    /**
     * Running sum of vertical scroll deltas since init. It drives the background fade and the
     * ScoreHolder posts, and it is not reset when data reloads.
     */
    private var distanceY: Int = 0

    /**
     * Stops startLocation from running again while a lookup is in flight. Both listener callbacks
     * clear it.
     */
    private var locationProcessing: Boolean = false
    /**
     * Replaced only when a response carries weatherInfo. If it does not, the header is refreshed
     * with the previous value.
     */
    var weatherInfo: WeatherDetailEntity.WeatherInfo? = null
        private set

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentWeatherDetailBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView(view: View?) {
        EventBus.getDefault().register(this)
        init()
    }

    /**
     * Only for cities flagged as location-based. Locating starts only when at least one permission
     * is granted and none are denied.
     */
    fun checkLocation() {
        if (city?.location == true) {
            PermissionHelper.checkPermissions(
                BaseApplication.getAppContext(),
            ) { grantedList, deniedList ->
                if (!grantedList.isNullOrEmpty() && deniedList.isNullOrEmpty()) {
                    startLocation()
                }
            }
        }
    }

    private fun fetchWeatherData(force: Boolean, isTriggered: Boolean) {
        viewModel.fetchWeather(commonCity, force, isTriggered)
    }

    /**
     * Must run after the view exists, because it uses viewBinding and viewLifecycleOwner. The
     * context block builds the list and its listeners, and the activity block then wires the view
     * model observers.
     */
    fun init() {
        context?.let {
            val fragmentManager: FragmentManager = childFragmentManager
            fragmentManager.addFragmentOnAttachListener { fragmentManager, fragment ->
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.setMaxLifecycle(
                    this@WeatherDetailFragment,
                    Lifecycle.State.STARTED
                )
            }
            city = arguments?.getParcelable(ARG_CITY)
            // With no city argument this passes a null id to the lookup.
            commonCity = CityPrefs.getCityById(context, city?.cityId)

            headerView = WeatherHeaderView(it)
            adapter = MultiTypeAdapter()
            // Every header creation returns the same headerView instance, so headerView.refresh in
            // onFetchSuccess updates the header on screen directly.
            adapter.addHeader(object : ItemViewCreator() {
                override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
                    return headerView
                }
            })

            adapter.register(DailyWeatherModel::class.java, DailyWeatherBinder())
            adapter.register(HourlyWeatherModel::class.java, HourlyWeatherBinder())
            adapter.register(LifeStyleModel::class.java, LifeStyleBinder())

            adapter.register(CityAddress::class.java, WeatherWidgetBinder())
            adapter.register(Placeholder::class.java, SpacerBinder(130f))

            adBigImgBinder = WeatherAdPaddingBinder(
                14f, 0f, 14f, 0f,
                R.drawable.bg_weather_shadow_center
            ).apply {
                setActivity(activity)
            }

            adImgTextBinder = WeatherAdMarginBinder(
                11.5f, 0f, 11.5f,
                0f, R.drawable.calendar_main_round_bg
            ).apply {
                setActivity(activity)
            }

            // Ad type 1 uses the big image layout, everything else the image-text layout
            adapter.registerOneToMany(WeatherAdModel::class.java)
                .to(adBigImgBinder, adImgTextBinder)
                .withClassLinker { model ->
                    if (model.adType == 1) {
                        return@withClassLinker WeatherAdPaddingBinder::class.java
                    } else {
                        return@withClassLinker WeatherAdMarginBinder::class.java
                    }
                }

            viewBinding.run {
                rvWeather.layoutManager = LinearLayoutManager(it)
                rvWeather.adapter = adapter

                refreshLayout.setHeader(WeatherRefreshHeader(it))
                refreshLayout.setRefreshListener(object : RefreshLayout.RefreshListener {
                    override fun onRefreshEvent() {
                        // Forces a fresh fetch for the current city. checkLocation runs alongside
                        // it, so a newly located city is added separately through the view model.
                        fetchWeatherData(true, true)
                        checkLocation()
                        StatisticReporter.reportEvent("天气-下拉刷新")
                    }

                    override fun onLoadMoreEvent() {
                    }
                })
                // Fades in the page background over the first 600px of scrolling
                rvWeather.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val recyclerView = rvWeather
                        // Overscroll glow is enabled while content moves down (dy > 0) and
                        // disabled while it moves back up.
                        if (dy > 0 && recyclerView.overScrollMode != View.OVER_SCROLL_ALWAYS) {
                            recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
                        } else if (dy < 0 && recyclerView.overScrollMode != View.OVER_SCROLL_NEVER) {
                            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                        }

                        distanceY += dy
                        when {
                            distanceY <= 0 -> {
                                root.setBackgroundColor(Color.argb(0, 245, 245, 245))
                            }
                            // Alpha grows linearly to 245. For example, distanceY 300 gives
                            // 300/600*245 = 122.5, which truncates to 122. Past 600 no branch
                            // matches, so the last colour set stays.
                            distanceY in 1..600 -> {
                                var alpha = 1.0f * distanceY
                                alpha /= 600
                                alpha *= 245
                                root.setBackgroundColor(
                                    Color.argb(
                                        alpha.toInt(),
                                        245,
                                        245,
                                        245
                                    )
                                )
                                // Posts 0 near the top and 1 once past 500. Between 100 and 500
                                // nothing is posted.
                                if (distanceY < 100) {
                                    EventBus.getDefault().post(ScoreHolder(0))
                                } else if (distanceY > 500) {
                                    EventBus.getDefault().post(ScoreHolder(1))
                                }
                            }
                        }

                        // A header top of 0 means the list is back at its very start, so 0 is
                        // posted whatever distanceY says.
                        if (headerView.top == 0) {
                            EventBus.getDefault().post(ScoreHolder(0))
                        }
                    }
                })
            }
        }

        activity?.let { context ->
            viewModel = ViewModelProvider(this).get(
                WeatherDetailViewModel::class.java
            )
            // Results are bound to the view's lifecycle. The error and handle observers below use
            // the fragment's own lifecycle instead.
            viewModel.mWeatherData.observe(viewLifecycleOwner) {
                onFetchSuccess(it)
            }

            viewModel.errorData.observe(this) {
                onFetchFailed()
            }

            viewModel.handleData.observe(this) {
                // Only for status 1 with the location flag. The city is saved, and then the same
                // object is re-posted on EventBus for other listeners.
                if (it.status == 1 && it.location) {
                    CityPrefs.saveCity(BaseApplication.getAppContext(), it.city)
                    EventBus.getDefault()
                        .post(it)
                }
            }
        }
    }

    /**
     * The second element must be a MutableList, or the cast throws. The first element supplies
     * weather info, card data, the ad side flag and the speech flag for the header.
     */
    fun onFetchSuccess(weatherData: Pair<WeatherDetailEntity, List<Any>>) {
        adapter.setItems(weatherData.second as MutableList<*>)
        adapter.notifyDataSetChanged()

        if (weatherData.first?.weatherInfo != null)  {
            this.weatherInfo = weatherData.first?.weatherInfo
            // Broadcasts the city id with its current weather icon.
            EventBus.getDefault().post(
                StringPairHolder(
                    weatherInfo?.cityId,
                    weatherInfo?.now?.weatherIcon
                )
            )
        }
        headerView.refresh(
            weatherInfo,
            commonCity,
            weatherData.first?.cardOperation?.getData(),
            weatherData.first?.adSide,
            weatherData.first?.speechEnable
        )
        onFetchComplete()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    fun onFetchFailed() {
        ToastUtils.showResource(R.string.fetch_weather_info_failed)
        onFetchComplete()
    }

    /**
     * Reached on both success and failure, so the pull-to-refresh spinner always stops after a
     * fetch result.
     */
    private fun onFetchComplete() {
        viewBinding.refreshLayout.finishRefresh()
    }

    /**
     * The LocationHelper is created once and then reused. Each call only resumes it, and the
     * locationProcessing flag drops calls made while a lookup is still running.
     */
    private fun startLocation() {
        if (locationProcessing)
            return
        locationProcessing = true

        if (null == locationExecutor) {
            locationExecutor = LocationHelper(
                BaseApplication.getAppContext(),
                object : LocationListener {
                    override fun onLocationFailed() {
                        locationProcessing = false
                    }

                    override fun onLocationSuccess(city: CommonCity) {
                        locationProcessing = false
                        city.location = true
                        val locationId =
                            CityPrefs.getLocationCityId(BaseApplication.getAppContext())
                        // A city is added only when no location id is saved yet or the located
                        // city differs from it. Locating the same city again changes nothing.
                        if (locationId.isNullOrBlank() || locationId != city.cityId) {
                            viewModel.addCity(city, true)
                            CityPrefs.saveLocationCityId(
                                BaseApplication.getAppContext(),
                                city.cityId
                            )
                        }
                    }
                })
        }
        locationExecutor?.resume()
    }

    override fun onPause() {
        super.onPause()
        // Resets the header's speech playback when the page leaves the foreground.
        headerView.resetTTs()
    }

    override fun onResume() {
        super.onResume()
        // A non-forced fetch each time the page resumes. Whether cached data is reused is up to
        // the view model.
        fetchWeatherData(false, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVipLevelUpdate(event: EmptyMarkerE?) {
        // The event can arrive after the fragment is detached, and then it is ignored.
        if (!isAdded)
            return
        adBigImgBinder?.refreshAd()
        adImgTextBinder?.refreshAd()
    }

    companion object {
        private const val ARG_CITY = "city"

        @JvmStatic
        fun newInstance(city: WeatherCityMgrEntity.CityInfo): WeatherDetailFragment {
            val fragment = WeatherDetailFragment()
            val args = Bundle()
            args.putParcelable(ARG_CITY, city)
            fragment.arguments = args
            return fragment
        }
    }
}
