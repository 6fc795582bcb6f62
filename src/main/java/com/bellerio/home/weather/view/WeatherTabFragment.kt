/*
 * Shows weather for the user's cities as swipeable pages in a ViewPager2, with a dot indicator in
 * the title bar, and keeps the located city in sync with device location. performActionWithView
 * runs initViews first, which creates mAdapter, mCircleNavigator and the page callback, and then
 * initData, whose view-model observers rely on those objects. The city list arrives in
 * onWeatherCitiesChanged, and single-city or whole-list changes arrive in addWeatherCity from the
 * view model or EventBus. When no cities exist, WeatherPresenter's result comes back through
 * onFetchSuccess or onFetchFailed. mCurrentCityId (the located city), mHomeCityId (the city on
 * screen) and the current-city id in CurrentCityStore are shared by most methods, and each page
 * change rewrites the last two.
 */
package com.bellerio.home.weather.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bellerio.R
import com.bellerio.activity.ChooseCityActivity
import com.bellerio.activity.TabShellActivity
import com.bellerio.appwidget.MixAppWidget
import com.bellerio.appwidget.WeatherAppWidget
import com.bellerio.bean.CommonCity
import com.bellerio.data.CurrentCityStore
import com.bellerio.databinding.FragmentWeatherTabBinding
import com.bellerio.eventbus.EventRefreshLayoutResult
import com.bellerio.eventbus.EventUpdateCityTitle
import com.bellerio.eventbus.EventWeatherHotUpdate
import com.bellerio.eventbus.EventWeatherSwitchCity
import com.bellerio.eventbus.HomeRefreshEvent
import com.bellerio.model.NameHolder
import com.bellerio.model.TextHolder
import com.bellerio.home.tab.MainTabManager
import com.bellerio.home.UsageTimer
import com.bellerio.home.ui.fragment.BaseTabFragment
import com.bellerio.http.entity.HandleWeatherCityResponse
import com.bellerio.http.entity.WeatherCityMgrEntity
import com.bellerio.http.entity.weather.WeatherDetailEntity
import com.bellerio.notification.ResidentNotificationHelper
import com.bellerio.permission.PermissionHelper
import com.bellerio.stat.AnalyticsTracker
import com.bellerio.task.AdEventTracker
import com.bellerio.task.TaskActionHelper
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.NetworkUtils
import com.bellerio.utils.location.LocationExecutor
import com.bellerio.utils.location.LocationServiceUtils
import com.bellerio.utils.PermissionPreferences
import com.bellerio.view.CircleNavigator
import com.bellerio.view.CommonDialog
import com.bellerio.view.OpenLocationServiceDialog
import com.bellerio.weather.IWeatherView
import com.bellerio.weather.WeatherHelper
import com.bellerio.weather.activity.WeatherCityManageActivity
import com.bellerio.weather.model.BaseWeatherViewModel
import com.bellerio.weather.model.WeatherViewModel
import com.bellerio.weather.presenter.WeatherPresenter
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.process.ThreadUtils
import com.rj.util.StatisticHelper
import java.util.Observable
import java.util.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherTabFragment : BaseTabFragment(), View.OnClickListener, IWeatherView, Observer {
    /**
     * Index of the last page handled by the delayed onPageSelected work.
     */
    private var mPosition = 0
    /**
     * Id of the located city. It is seeded from WeatherHelper's selected city and replaced when a
     * new location city is added or a presenter fetch succeeds. Blank or "0" counts as no located
     * city, and refreshTitleCityName shows the location icon only for this id.
     */
    private var mCurrentCityId: String? = null
    /**
     * Id of the city whose page is on screen. It is written by onPageSelected and by
     * addWeatherCity when only one page exists, and read by toCurrentCity, refreshCityTitleView,
     * onHiddenChanged and update.
     */
    private var mHomeCityId: String? = null
    /**
     * Set only after the system location settings page was opened successfully; onResume consumes
     * it.
     */
    private var mHasToLocationServiceSettingPage = false

    /**
     * Replaced by a new executor on every startLocation call, so only the latest one is referenced
     * here.
     */
    private lateinit var mLocationExecutor: LocationExecutor
    private lateinit var mAdapter: WeatherTabAdapter
    private lateinit var mCircleNavigator: CircleNavigator
    private lateinit var mViewModel: BaseWeatherViewModel
    private lateinit var mWeatherPresenter: WeatherPresenter
    private lateinit var mViewBinding: FragmentWeatherTabBinding
    /**
     * Time of the last accepted city-list delivery; 0 means none yet. It throttles
     * onWeatherCitiesChanged to one delivery per 60000 ms.
     */
    private var mLastReceiveDataTime: Long = 0
    private var mLastLocateCityTime: Long = 0
    /**
     * Baseline for update(); 0 means no UsageTimer tick has been recorded yet.
     */
    private var mLastRefreshTimestamp: Long = 0

    /**
     * When the launching intent carries a "subTab" extra equal to CHOOSE_CITY, the city picker
     * opens 1000 ms later on the main thread. A null intent yields null here, so nothing happens.
     */
    override fun dealWithOriginLink(intent: Intent?) {
        super.dealWithOriginLink(intent)
        if (intent?.getStringExtra("subTab") == CHOOSE_CITY) {
            ThreadUtils.runOnMainThreadDelayed({ ChooseCityActivity.launch(hostActivity) }, 1000)
        }
    }

    /**
     * mViewBinding must be assigned here, before performActionWithView, because almost every other
     * method reads it.
     */
    override fun firstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentWeatherTabBinding.inflate(inflater, container, false)
        return mViewBinding.rootView
    }

    /**
     * initViews must run before initData: the observers registered in initData call into mAdapter
     * and mCircleNavigator, which are lateinit and created only by initViews. The location check
     * waits 1000 ms.
     */
    override fun performActionWithView(view: View?) {
        initViews()
        initData()
        ThreadUtils.runOnMainThreadDelayed({
            checkLocationPermission(false)
        }, 1000)
    }

    /**
     * Goes through three gates in order. If GPS is off it shows the settings dialog and stops. If
     * there is no network it stops silently. Otherwise it asks PermissionHelper asynchronously.
     * Location starts only when at least one permission is granted and none is denied; any other
     * outcome falls through to a request. isRefresh is passed on to the location listener.
     */
    private fun checkLocationPermission(isRefresh: Boolean) {
        if (!LocationServiceUtils.isGpsEnabled()) {
            showOpenLocationServiceDialog(hostActivity)
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        PermissionHelper.checkLocationPermission(BaseApplication.getAppContext()){ granted, denied ->
           if (!granted.isNullOrEmpty() && denied.isNullOrEmpty()){
                startLocation(isRefresh)
           }else{
               requestLocationPermission(isRefresh)
           }
        }
    }

    /**
     * Asks at most once: if PermissionPreferences records an earlier request, it returns without
     * prompting. A full grant starts location. Any denial refreshes the resident notification
     * instead. A partial grant with no denials does neither.
     */
    private fun requestLocationPermission(isRefresh: Boolean) {
        if (PermissionPreferences.isLocationRequested()) {
            return
        }

        PermissionHelper.requestLocationPermission(activity, { granted, denied, _ ->
            if (!granted.isNullOrEmpty() && denied.isNullOrEmpty()){
                startLocation(isRefresh)
            }else if(!denied.isNullOrEmpty()){
                ResidentNotificationHelper.refreshResidentNotification(BaseApplication.getAppContext())
            }
        }, false)
    }

    /**
     * Shows the event's text in the title-bar tip, then hides the tip 3000 ms later through a
     * delayed post on the tip view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPullDownState(event: EventRefreshLayoutResult) {
        mViewBinding.titleBar.run {
            tipLayout.visibility = View.VISIBLE
            tipText.text = event.text
            tipText.postDelayed(
                { tipLayout.visibility = View.GONE }, 3000
            )
        }
    }

    /**
     * A null context makes this a no-op. On confirm it opens the system location settings. The
     * flag is set only if startActivity did not throw, so onResume re-checks location only after a
     * real jump; on failure a single-button notice explains that the jump is not supported.
     */
    private fun showOpenLocationServiceDialog(context: Context?) {
        if (context == null) {
            return
        }

        val dialog = OpenLocationServiceDialog(context)
        dialog.setOnConfirmListener {
            try {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The application context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                BaseApplication.getAppContext().startActivity(intent)
                mHasToLocationServiceSettingPage = true
            } catch (e: Exception) {
                val commonDialog = CommonDialog(context)
                commonDialog.setContent(context.resources.getString(R.string.not_support_jump_to_location_service_setting_page))
                commonDialog.useSingleButton()
                commonDialog.show()
                mHasToLocationServiceSettingPage = false
            }
        }
        dialog.show()
    }

    /**
     * Builds a new executor each call with a WeatherLocationListener that holds the refresh flag
     * and this fragment; resume() starts the lookup. Callers pass their isRefresh value as
     * isResumed.
     */
    private fun startLocation(isResumed: Boolean) {
        mLocationExecutor =
            LocationExecutor(BaseApplication.getAppContext(), WeatherLocationListener(isResumed, this))
        mLocationExecutor.resume()
    }

    /**
     * Runs its setup only while the fragment is attached to an activity. The located-city id is
     * taken from WeatherHelper before any observer can fire, because onWeatherCitiesChanged reads
     * it.
     */
    fun initData() {
        val activity = activity
        if (activity != null) {
            mCurrentCityId = WeatherHelper.getSelectedCity()?.cityId
            mWeatherPresenter = WeatherPresenter(this)
            mViewModel = ViewModelProvider(this).get(
                WeatherViewModel::class.java
            )
            // City-list updates reach onWeatherCitiesChanged while the view lifecycle is active.
            // Add and remove results from handleData go to onWeatherCityHandled.
            mViewModel.mCityManageData.observe(viewLifecycleOwner, this::onWeatherCitiesChanged)
            mViewModel.handleData.observe(this, this::onWeatherCityHandled)
            mViewModel.fetchCityManageList(-1)
        }
    }

    /**
     * Status 0 posts a NameHolder carrying the city id. Status 1 refreshes that city's stored
     * weather and then re-dispatches to addWeatherCity with location forced to true, so the city
     * is handled as the located city. Any other status is ignored here.
     */
    private fun onWeatherCityHandled(handleResponse: HandleWeatherCityResponse) {
        if (handleResponse.status != 0) {
            if (handleResponse.status == 1) {
                CurrentCityStore.refreshWeatherForCity(context, handleResponse.city)
                addWeatherCity(
                    HandleWeatherCityResponse(
                        handleResponse.status,
                        handleResponse.city,
                        location = true
                    )
                )
            }
        } else {
            EventBus.getDefault().post(NameHolder(handleResponse.city?.cityId))
        }
    }

    /**
     * Removes the first adapter entry whose id equals the current located-city id and notifies the
     * removal at its index. It works only when a located city exists (non-blank and not "0").
     * Example: data [A, B, C] with mCurrentCityId B removes index 1 and stops there.
     */
    private fun deleteOldLocationCity() {
        if (!mCurrentCityId.isNullOrBlank() && !mCurrentCityId.equals("0")) {//有定位城市
            val iterator = mAdapter.data.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (mCurrentCityId.equals(item.cityId)) {
                    iterator.remove()
                    mAdapter.notifyItemRemoved(index)
                    return
                }
                index++
            }
        }
    }

    /**
     * Subscribed on the main thread and also called directly from onWeatherCityHandled. Status 1
     * adds one city, status 2 replaces the whole list, and other statuses do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addWeatherCity(handleResponse: HandleWeatherCityResponse) {
        if (handleResponse.status == 1) {
            mViewBinding.titleBar.titleCityLayout.visibility = View.VISIBLE
            mViewBinding.emptyLayout.root.visibility = View.GONE
            mViewBinding.errorLayout.root.visibility = View.GONE
            val cityInfo = WeatherCityMgrEntity.CityInfo(
                cityName = handleResponse.city?.cityZh,
                cityId = handleResponse.city?.cityId
            )
            // Stays -1 unless the located city already has a page.
            var selectIndex = -1
            // Location result: if the selected city already has a page, that page's fragment
            // reloads in place. Otherwise the old located page is removed and the new city is
            // inserted at index 0, flagged as located.
            if (handleResponse.location) {
                val city = WeatherHelper.getSelectedCity()
                var index = 0
                for (info in mAdapter.getData()) {
                    if (city?.cityId == info.cityId) {
                        selectIndex = index
                        break
                    }
                    index++
                }
                if (selectIndex != -1) {
                    val fragment = mAdapter.getItemFragment(selectIndex)
                    if (fragment is WeatherDetailFragment) {
                        fragment.refreshData()
                    }
                } else {
                    // Must run before mCurrentCityId is reassigned, because it finds the page to
                    // remove by the old id.
                    deleteOldLocationCity()
                    mCurrentCityId = cityInfo.cityId
                    cityInfo.location = true
                    mAdapter.addItem(cityInfo, 0)
                }
            } else {
                // A non-location city is appended after the existing pages.
                val position = mAdapter.itemCount
                mAdapter.addItem(cityInfo, position)
            }
            val magicIndicator = mViewBinding.titleBar.magicIndicator
            // With two or more pages the dots show. With a single page, that city becomes the home
            // city and the stored current city; a null id is stored as "_".
            if (mAdapter.itemCount > 1) {
                magicIndicator.visibility = View.VISIBLE
            } else {
                magicIndicator.visibility = View.GONE
                mHomeCityId = cityInfo.cityId
                refreshTitleCityName(cityInfo)
                CurrentCityStore.setCurrentCityId(hostActivity, cityInfo.cityId ?: "_")
            }
            mCircleNavigator.setCircleCount(mAdapter.itemCount)
            mCircleNavigator.notifyDataSetChanged()
            // Location adds target page 0. Other adds target itemCount+1 while itemCount is at
            // most 4, otherwise itemCount. Example: after adding the third city, the target is 4;
            // after the sixth, it is 6. Both exceed the last index, and ViewPager2 clamps them to
            // the last page.
            val position =
                if (!handleResponse.location) if (mAdapter.itemCount <= 4) mAdapter.itemCount + 1 else mAdapter.itemCount else 0
            // The page moves when the target is positive, or when a new located city became the
            // only page (target 0). Refreshing an existing located page leaves the selection
            // alone.
            if (position > 0 || (selectIndex == -1 && mAdapter.itemCount == 1)) {
                mViewBinding.viewPager.setCurrentItem(position)
            }
        } else if (handleResponse.status == 2) {
            // Whole-list replacement. If the stored current city is not in the new list, the
            // stored id is reset to "_".
            if (handleResponse.cityList != null) {
                var isCurrentCityExist = false
                val currentCityId = CurrentCityStore.getCurrentCityId(hostActivity)
                for (info in handleResponse.cityList!!) {
                    if (info.cityId == currentCityId) {
                        isCurrentCityExist = true
                        break
                    }
                }
                if (!isCurrentCityExist) {
                    CurrentCityStore.setCurrentCityId(hostActivity, "_")
                }
            }

            // Copies the new list into the shared view model's city entity, so later reads of
            // mCityManageData see it.
            val viewModel = WeatherHelper.getViewModel()
            val manageEntity =
                viewModel?.mCityManageData?.value
            if (manageEntity?.cities != null) {
                manageEntity.cities?.items = handleResponse.cityList
            }
            // A fresh adapter replaces the old one, so every page is rebuilt from the new list.
            mAdapter = WeatherTabAdapter(this)
            mViewBinding.viewPager.adapter = mAdapter
            mAdapter.addNewData(handleResponse.cityList)
            // Two or more cities: dots shown, first page selected, and the first city stored as
            // current.
            if (mAdapter.itemCount > 1) {
                mViewBinding.titleBar.magicIndicator.visibility = View.VISIBLE
                mCircleNavigator.setCircleCount(mAdapter.itemCount)
                mCircleNavigator.notifyDataSetChanged()
                mViewBinding.viewPager.setCurrentItem(0)
                CurrentCityStore.setCurrentCityId(
                    hostActivity,
                    handleResponse.cityList?.get(0)?.cityId ?: "_"
                )
            } else {
                // INVISIBLE keeps the indicator's space in the layout. With no cities at all, the
                // title hides and a loading dialog shows. Weather is then fetched for a city with
                // id "-1", and the result returns through onFetchSuccess or onFetchFailed.
                mViewBinding.titleBar.magicIndicator.visibility = View.INVISIBLE
                if (mAdapter.itemCount < 1) {
                    mViewBinding.titleBar.titleCityLayout.visibility = View.GONE
                    val city = CommonCity()
                    city.cityId = "-1"
                    hostActivity.showLoading(getString(R.string.loading_tip), true)
                    mWeatherPresenter.fetchWeather(city, true, false)
                }
            }
        }
    }

    /**
     * Dismisses loading first. A result without a city id in first.weatherInfo, or an id that
     * CurrentCityStore cannot load, falls back to onFetchFailed. Otherwise the city is inserted as
     * page 0, becomes the located city and the selected city, and is stored as current. The second
     * element of the result is not read.
     */
    override fun onFetchSuccess(result: Pair<WeatherDetailEntity?, List<Any?>?>?) {
        hostActivity.dismissLoading()
        val cityId = result?.first?.weatherInfo?.cityId

        if (cityId.isNullOrBlank()) {
            onFetchFailed()
            return
        }

        mViewBinding.rootView.setBackgroundResource(R.color.fragment_loading_bg)
        mViewBinding.titleBar.titleCityLayout.visibility = View.VISIBLE
        val dbCity = CurrentCityStore.loadCityById(hostActivity, cityId)
        if (dbCity != null) {
            val cityInfo = WeatherCityMgrEntity.CityInfo(
                cityName = dbCity.cityZh,
                cityId = dbCity.cityId
            )
            mCurrentCityId = cityInfo.cityId
            refreshTitleCityName(cityInfo)
            mAdapter.addItem(cityInfo, 0)
            WeatherHelper.setSelectedCity(dbCity)
            CurrentCityStore.setCurrentCityId(hostActivity, dbCity.cityId)
        } else {
            onFetchFailed()
        }
    }

    private fun onWeatherCitiesChanged(cityMgrEntity: WeatherCityMgrEntity) {
        val currentTimeMillis = System.currentTimeMillis()
        // Throttle: within 60000 ms of the last accepted delivery, updates are dropped unless the
        // error layout is showing. Example: accepted at t=0, dropped at t=30000 if no error is
        // shown, accepted at t=61000. The first delivery always passes because the timestamp
        // starts at 0.
        if (mLastReceiveDataTime != 0L && currentTimeMillis - mLastReceiveDataTime < 60000) {
            if (mViewBinding.errorLayout.root.visibility != View.VISIBLE) { // 无网络时特殊处理
                return
            }
        }
        mLastReceiveDataTime = currentTimeMillis

        // An empty list is treated the same as a missing one. takeIf returns the list itself, so
        // the edits below change the list inside cityMgrEntity.
        val cities = cityMgrEntity.cities?.items?.takeIf {
            !it.isNullOrEmpty()
        }
        if (cities != null){
            mViewBinding.rootView.setBackgroundResource(R.color.fragment_loading_bg)
            mViewBinding.titleBar.titleCityLayout.visibility = View.VISIBLE
            // When a located city exists, the matching entry is flagged as located. If no entry
            // matches, WeatherHelper's cached city info is put first, but only when it belongs to
            // the selected city.
            if (!mCurrentCityId.isNullOrBlank() && !mCurrentCityId.equals("0")) {//有定位城市
                val locateCity = WeatherHelper.getSelectedCity()
                val locateCityInfo = WeatherHelper.getCityInfo()
                var needAdd = true
                for (info in cities) {
                    if (info.cityId.equals(mCurrentCityId)) {
                        info.setLocation(true)
                        needAdd = false
                    }
                }
                if (needAdd && locateCity != null && locateCityInfo != null && locateCity.cityId == locateCityInfo.cityId) {
                    cities.add(0, locateCityInfo)
                }
            }
            mViewBinding.emptyLayout.root.visibility = View.GONE
            mViewBinding.errorLayout.root.visibility = View.GONE
            mAdapter.addNewData(cities)
            if (cities.size > 1) {
                mViewBinding.titleBar.magicIndicator.visibility = View.VISIBLE
            } else {
                mViewBinding.titleBar.magicIndicator.visibility = View.INVISIBLE
            }
            // 补全cities 后刷新底部圆点状态
            refreshTitleBar(cities.size)
            // dataState 1 selects the last page and 2 selects the first; any other value keeps the
            // current page. toCurrentCity may then move to the stored current city.
            if (cityMgrEntity.dataState == 1) {
                mViewBinding.viewPager.currentItem = mAdapter.itemCount - 1
            } else if (cityMgrEntity.dataState == 2) {
                mViewBinding.viewPager.currentItem = 0
            }
            toCurrentCity(cities)
        } else {
            // No cities delivered. Offline shows the error layout. Online, a cached selected city
            // with city info becomes a one-page list. Otherwise the view model is checked.
            if (!NetworkUtils.isNetworkAvailable()) {
                mViewBinding.titleBar.magicIndicator.visibility = View.INVISIBLE
                mViewBinding.emptyLayout.root.visibility = View.GONE
                mViewBinding.errorLayout.root.visibility = View.VISIBLE
            } else {
                if (WeatherHelper.getSelectedCity() != null && !WeatherHelper.getSelectedCity()?.cityId.isNullOrBlank() && WeatherHelper.getCityInfo() != null) {
                    mViewBinding.rootView.setBackgroundResource(R.color.fragment_loading_bg)
                    mViewBinding.titleBar.titleCityLayout.visibility = View.VISIBLE
                    mViewBinding.emptyLayout.root.visibility = View.GONE
                    mViewBinding.errorLayout.root.visibility = View.GONE
                    // The Elvis return exits if the cached info became null after the check above.
                    val cities = mutableListOf(WeatherHelper.getCityInfo() ?: return)
                    mAdapter.addNewData(cities)
                    if (cities.size > 1) {
                        mViewBinding.titleBar.magicIndicator.visibility = View.VISIBLE
                    } else {
                        mViewBinding.titleBar.magicIndicator.visibility = View.INVISIBLE
                    }
                    // 补全cities 后刷新底部圆点状态
                    refreshTitleBar(cities.size)
                    mViewBinding.viewPager.currentItem = 0
                    toCurrentCity(cities)
                } else {
                    mViewBinding.titleBar.magicIndicator.visibility = View.INVISIBLE
                    mViewBinding.emptyLayout.root.visibility = View.GONE
                    mViewBinding.errorLayout.root.visibility = View.GONE
                    // The current-location fetch runs only when the view model has no city
                    // container at all. Offline shows the error layout instead. dataState 1 also
                    // shows a failure toast.
                    if (mViewModel.mCityManageData.value?.cities == null) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            //无城市管理，获取当前位置的天气
                            val city = CommonCity()
                            city.cityId = "-1"
                            mWeatherPresenter.fetchWeather(city, true, false)
                        } else {
                            mViewBinding.errorLayout.root.visibility = View.VISIBLE
                        }
                    }
                    if (cityMgrEntity.dataState == 1) {
                        ToastUtils.showCenter(getString(R.string.fetch_weather_info_failed))
                    }
                }
            }
        }
    }

    /**
     * Jumps to the page of the stored current city. It is skipped when the stored id is "_" or
     * blank, equals the home city, or the list is null. When weather is the main tab the jump is
     * instant; otherwise it scrolls smoothly. The loop does not stop, so if an id repeats, the
     * later index is used.
     */
    private fun toCurrentCity(cities: MutableList<WeatherCityMgrEntity.CityInfo>?) {
        val cityId = CurrentCityStore.getCurrentCityId(context)
        if ("_" != cityId && !cityId.isNullOrBlank() && cityId != mHomeCityId && cities != null) {
            for ((index, city) in cities.withIndex()) {
                if (cityId == city.cityId) {
                    if (MainTabManager.isWeatherTab()){
                        mViewBinding.viewPager.setCurrentItem(index, false)
                    }else{
                        mViewBinding.viewPager.currentItem = index
                    }
                }
            }
        }
    }

    /**
     * Resets the dot count and redraws the navigator.
     */
    private fun refreshTitleBar(count: Int) {
        mCircleNavigator.setCircleCount(count)
        mCircleNavigator.notifyDataSetChanged()
    }

    /**
     * The adapter is created before anything else touches it. When weather is the main tab, the
     * select-city button hides and the indicator starts 38dp in; otherwise the button shows and is
     * clickable, with a 72dp margin.
     */
    fun initViews() {
        mAdapter = WeatherTabAdapter(this)
        initIndicator()
        initErrorView()

        val titleBar = mViewBinding.titleBar
        val indicatorLp = titleBar.magicIndicator.layoutParams as ViewGroup.MarginLayoutParams
        if (MainTabManager.isWeatherTab()){
            titleBar.selectCityView.visibility = View.GONE
            indicatorLp.marginStart = DensityUtils.dp(38F)
        }else{
            titleBar.selectCityView.visibility = View.VISIBLE
            titleBar.selectCityView.setOnClickListener(this)
            indicatorLp.marginStart = DensityUtils.dp(72F)
        }

        mViewBinding.emptyLayout.retryButton.setOnClickListener(this)
        mViewBinding.viewPager.adapter = mAdapter
        // ViewPager2 keeps up to 9 pages on each side of the current one alive.
        mViewBinding.viewPager.offscreenPageLimit = 9

        mViewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Scroll progress is forwarded to the dots only when there is more than one page.
                // For any position below itemCount, the modulo leaves the position unchanged.
                if (mAdapter.itemCount > 1) {
                    mViewBinding.titleBar.magicIndicator.onPageScrolled(position % mAdapter.itemCount, positionOffset, positionOffsetPixels)
                }
            }

            // The work runs 300 ms later via postDelayed2. By then the adapter may have changed,
            // so the attachment and the position are re-checked against the current item count. It
            // then records the home city, stores it as current, posts HomeRefreshEvent, updates
            // the title and dots, and broadcasts refresh actions to both widgets.
            override fun onPageSelected(position: Int) {
                postDelayed2({
                    val activity = activity
                    if (activity != null && mAdapter.itemCount > 0 && position < mAdapter.itemCount) {
                        val cityInfo = mAdapter.getItem(position)
                        mHomeCityId = cityInfo.cityId
                        CurrentCityStore.setCurrentCityId(context, cityInfo.cityId)
                        EventBus.getDefault().post(HomeRefreshEvent())
                        refreshTitleCityName(cityInfo)
                        mPosition = position
                        if (mAdapter.itemCount > 1) {
                            mViewBinding.titleBar.magicIndicator.onPageSelected(position % mAdapter.itemCount)
                        }

                        //天气小部件更新
                        val weatherAppWidgetIntent =
                            Intent(activity, WeatherAppWidget::class.java).apply {
                                action = "com.bellerio.weather.appwidget.REFRESH"
                            }
                        activity.sendBroadcast(weatherAppWidgetIntent)
                        //综合信息小部件更新
                        val mixAppWidgetIntent =
                            Intent(activity, MixAppWidget::class.java).apply {
                                action = "com.bellerio.mix.appwidget.REFRESH"
                            }
                        activity.sendBroadcast(mixAppWidgetIntent)
                    }
                }, 300)
            }
        })
    }

    private fun initErrorView() {
        mViewBinding.errorLayout.retryButton.setOnClickListener(this)
    }

    /**
     * Clicking the title city opens city management (see onClick). The dots are 4dp wide and 4dp
     * apart; the normal state uses the same translucent color for fill and stroke, and the current
     * dot is white.
     */
    private fun initIndicator() {
        val titleBar = mViewBinding.titleBar
        titleBar.titleCityLayout.setOnClickListener(this)

        mCircleNavigator = CircleNavigator(context)
        mCircleNavigator.setFollowTouch(false)
        mCircleNavigator.setIndicatorColor(Color.parseColor("#FFFFFF"))
        mCircleNavigator.setIndicatorWidth(DensityUtils.dp(4F))
        mCircleNavigator.setCircleHeight(DensityUtils.dp(4F))
        val color = Color.parseColor("#99dddddd")
        mCircleNavigator.setNormalFillColor(color)
        mCircleNavigator.setNormalStrokeColor(color)
        mCircleNavigator.setNormalWidth(DensityUtils.dp(4F))
        mCircleNavigator.setCircleSpacing(DensityUtils.dp(4F))
        titleBar.magicIndicator.navigator = mCircleNavigator
    }

    /**
     * Swings the hand 120 px left and back over 1500 ms while pulsing the left arrow. When it
     * ends, it starts the right swing and the right arrow's pulse; handToRightAnimator calls back
     * here, so the two alternate with no end condition.
     */
    private fun handToLeftAnimator(leftImage: ImageView, rightImage: ImageView, handImage: ImageView) {
        val animator = ObjectAnimator.ofFloat(handImage, "translationX", 0F, -120F, 0F)
        animator.duration = 1500
        animator.start()
        leftArrowAlphaAnimator(leftImage)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                handToRightAnimator(leftImage, rightImage, handImage)
                rightArrowAlphaAnimator(rightImage)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
    }

    /**
     * Mirror of handToLeftAnimator: swings 120 px right and back over 1500 ms, then starts the
     * left swing and the left arrow pulse again.
     */
    private fun handToRightAnimator(leftImage: ImageView, rightImage: ImageView, handImage: ImageView) {
        val animator = ObjectAnimator.ofFloat(handImage, "translationX", 0F, 120F, 0F)
        animator.duration = 1500
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                handToLeftAnimator(leftImage, rightImage, handImage)
                leftArrowAlphaAnimator(leftImage)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
    }

    /**
     * Alpha runs 0.3 to 1 to 0.3 over 2500 ms, repeating forever in reverse mode.
     */
    private fun leftArrowAlphaAnimator(iv: ImageView) {
        val animator = ObjectAnimator.ofFloat(iv, "alpha", 0.3F, 1F, 0.3F)
        animator.duration = 2500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    /**
     * Same pulse as the left arrow, applied to the right arrow.
     */
    private fun rightArrowAlphaAnimator(iv: ImageView) {
        val animator = ObjectAnimator.ofFloat(iv, "alpha", 0.3F, 1F, 0.3F)
        animator.duration = 2500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    /**
     * Dispatches by view id. City selection opens the picker, back finishes the activity, and the
     * title city opens city management and reports a click statistic. The empty-data retry reloads
     * the city list and re-checks location after 1000 ms.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_select -> {
                ChooseCityActivity.launch(context)
            }
            R.id.title_back -> {
                activity?.finish()
            }

            R.id.ll_title_city -> {
                startActivity(Intent(hostContext, WeatherCityManageActivity::class.java))
                StatisticHelper.reportEvent("天气-添加城市-点击")
            }

            R.id.empty_data_retry_button -> {
                mViewModel.fetchCityManageList(-1)
                ThreadUtils.runOnMainThreadDelayed({
                    checkLocationPermission(false)
                }, 1000)
            }
        }
    }

    /**
     * A null city is ignored. The location icon shows only when the titled city is the located
     * city.
     */
    private fun refreshTitleCityName(cityInfo: WeatherCityMgrEntity.CityInfo?) {
        if (cityInfo != null) {
            mViewBinding.titleBar.cityNameView.text = cityInfo.cityName
            if (!mCurrentCityId.isNullOrBlank() && mCurrentCityId == cityInfo.cityId) {
                mViewBinding.titleBar.locationIcon.visibility = View.VISIBLE
            } else {
                mViewBinding.titleBar.locationIcon.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the @Subscribe handlers receive events for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // onHiddenChanged may have left this fragment registered with UsageTimer, so it is removed
        // here as well.
        UsageTimer.removeObserver(this)
    }

    /**
     * Dismisses loading and shows the title. Only when no page exists is the stored current city
     * reset to "_" and the empty layout shown.
     */
    override fun onFetchFailed() {
        hostActivity.dismissLoading()
        mViewBinding.titleBar.titleCityLayout.visibility = View.VISIBLE
        if (mAdapter.itemCount < 1) {
            CurrentCityStore.setCurrentCityId(
                BaseApplication.getAppContext(),
                "_"
            )
            mViewBinding.emptyLayout.root.visibility = View.VISIBLE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // UsageTimer ticks reach update() only while the fragment is shown.
        if (hidden) {
            UsageTimer.removeObserver(this)
        } else {
            UsageTimer.addObserver(this)
        }

        // When shown as the main weather tab: if the on-screen city differs from the selected
        // city, a TextHolder carrying the home id is posted. If they match, location is re-checked
        // as a refresh.
        if (!hidden && MainTabManager.isWeatherTab() && mHomeCityId != WeatherHelper.getSelectedCity()?.cityId) {
            EventBus.getDefault().post(TextHolder(mHomeCityId))
        } else if (!hidden && MainTabManager.isWeatherTab() && mHomeCityId == WeatherHelper.getSelectedCity()?.cityId) {
            checkLocationPermission(true)
        }
    }

    /**
     * Acts only after a successful jump to location settings, and only once GPS is on. The flag is
     * cleared first, so later resumes do not re-trigger the check.
     */
    override fun onResume() {
        super.onResume()
        // 从系统-定位服务设置应用返回，需要做相应操作
        if (mHasToLocationServiceSettingPage && LocationServiceUtils.isGpsEnabled()) {
            mHasToLocationServiceSettingPage = false
            checkLocationPermission(false)
        }
    }

    /**
     * After 2000 ms, reads the stored location address as "name,id". The name replaces the title
     * only when the id part equals the home city. Example: "Foo,123" with home id "123" sets the
     * title to "Foo". An empty address, or one with no comma, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCityTitleView(event: EventUpdateCityTitle) {
        ThreadUtils.runOnMainThreadDelayed({
            val address = CurrentCityStore.getLocationAddress(BaseApplication.getAppContext())
            if (address.isNotEmpty()) {
                val split = address.split(",")
                if (split.size > 1 && mHomeCityId == split[1]) {
                    mViewBinding.titleBar.cityNameView.text = split[0]
                }
            }
        }, 2000)
    }

    /**
     * For each page whose id matches the event's city, the icon code is updated from the event's
     * current weather. Unless the empty layout is showing, the shared view model's list and
     * WeatherHelper's cached city info are then brought in line with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hotUpdateWeatherImageCode(event: EventWeatherHotUpdate) {
        for (cityInfo in mAdapter.data) {
            if (event.city.equals(cityInfo.cityId)) {
                val weatherInfo = event.weather
                if (weatherInfo != null && weatherInfo.now != null) {
                    val now = weatherInfo.now
                    cityInfo.imgCode = now?.weatherIcon
                    if (mViewBinding.emptyLayout.root.visibility != View.VISIBLE) {
                        val viewModel = WeatherHelper.getViewModel()
                        val cities = viewModel?.mCityManageData?.value?.cities?.items
                        if (cities != null) {
                            // Adds the city only if the list lacks it. An entry with a non-empty
                            // full address is flagged as located and put first with order 0.
                            // Otherwise it is appended with order size+1; for example, a list of 3
                            // gives order 4. The name is taken from event.date.
                            var needAdd = true
                            for (item in cities) {
                                if (item.cityId == event.city) {
                                    // 已经存在
                                    needAdd = false
                                }
                            }
                            if (needAdd) {
                                val tmpInfo = WeatherCityMgrEntity.CityInfo()
                                tmpInfo.setLocation(false)
                                tmpInfo.cityName = event.date
                                tmpInfo.cityId = event.city
                                tmpInfo.order = cities.size + 1
                                tmpInfo.setWeather(now?.weather)
                                tmpInfo.setCurrTemp(now?.temp)
                                tmpInfo.lowTemp = now?.lowTemp
                                tmpInfo.highTemp = now?.highTemp
                                tmpInfo.setImgCode(now?.weatherIcon)
                                if (!TextUtils.isEmpty(weatherInfo.fullAddress)) {
                                    tmpInfo.setLocation(true)
                                    tmpInfo.order = 0
                                    cities.add(0, tmpInfo)
                                } else {
                                    cities.add(tmpInfo)
                                }
                            }
                        } else {
                            // With no list yet, a new entity holding this single city is created
                            // and set on the view model, which notifies its observers,
                            // onWeatherCitiesChanged among them.
                            if (now != null) {
                                val weatherCityMgrEntity = WeatherCityMgrEntity()
                                weatherCityMgrEntity.cities = WeatherCityMgrEntity.ManagerInfo(
                                    event.city,
                                    mutableListOf(
                                        WeatherCityMgrEntity.CityInfo(
                                            false,
                                            false,
                                            event.date,
                                            event.city,
                                            1,
                                            now.weather,
                                            now.temp,
                                            now.lowTemp,
                                            now.highTemp,
                                            now.weatherIcon
                                        )
                                    )
                                )
                                // LiveData.setValue must run on the main thread, which this
                                // subscriber's MAIN thread mode provides.
                                WeatherHelper.getViewModel()?.mCityManageData?.setValue(
                                    weatherCityMgrEntity
                                )
                            }
                        }
                        // When the event is for the selected city, its info is cached in
                        // WeatherHelper with order 0. onWeatherCitiesChanged later puts that cache
                        // first when the located city is missing from the list.
                        val selectedCity = WeatherHelper.getSelectedCity()
                        if (selectedCity != null && selectedCity.cityId != null && selectedCity.cityId == event.city) {
                            val locateCityInfo = WeatherCityMgrEntity.CityInfo()
                            locateCityInfo.cityName = selectedCity.cityZh
                            locateCityInfo.cityId = selectedCity.cityId
                            locateCityInfo.setWeather(now?.weather)
                            locateCityInfo.setCurrTemp(now?.temp)
                            locateCityInfo.lowTemp = now?.lowTemp
                            locateCityInfo.highTemp = now?.highTemp
                            locateCityInfo.setImgCode(now?.weatherIcon)
                            locateCityInfo.order = 0
                            WeatherHelper.setCityInfo(locateCityInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves to the event's position with a smooth scroll and posts HomeRefreshEvent at once. If
     * the page actually changes, onPageSelected posts another one 300 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchCity(cityChangedEvent: EventWeatherSwitchCity) {
        mViewBinding.viewPager.currentItem = cityChangedEvent.position
        EventBus.getDefault().post(HomeRefreshEvent())
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        AdEventTracker.trackInvisible(context, "5", -1)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        TaskActionHelper.tryOpenTask("5", context)
        AnalyticsTracker.trackPage("weatherTabShow")
    }

    /**
     * The arg must be a non-null Long; the cast throws otherwise. The first tick only sets the
     * baseline. A later tick more than 600 past the baseline resets the baseline and, when the
     * on-screen city is the selected city, re-checks location. Example: baseline 1000; a tick at
     * 1500 does nothing, and a tick at 1601 refreshes and becomes the new baseline.
     */
    override fun update(observable: Observable?, arg: Any?) {
        val processTime = arg as Long
        if (mLastRefreshTimestamp == 0L) {
            mLastRefreshTimestamp = processTime
            return
        }
        if (mLastRefreshTimestamp > 0 && processTime - mLastRefreshTimestamp > 600) {
            mLastRefreshTimestamp = processTime
            if (mHomeCityId == WeatherHelper.getSelectedCity()?.cityId) {//定位城市
                checkLocationPermission(true)
            }
        }
    }

    /**
     * Registers a MeasuredLayoutListener built from this view and the callback as a global-layout
     * listener on the view's tree observer.
     */
    private fun <T : View> T.viewMeasured(callback: T.() -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(MeasuredLayoutListener(this, callback))
    }

    companion object {
        /**
         * Compared with the "subTab" intent extra in dealWithOriginLink.
         */
        const val CHOOSE_CITY = "chooseCity"
        @JvmStatic
        fun newInstance() = WeatherTabFragment()

        /**
         * A null context is ignored; otherwise TabShellActivity is started.
         */
        fun openWeatherTab(context: Context?) {
            if (context == null) {
                return
            }
            TabShellActivity.start(context)
        }
    }
}
