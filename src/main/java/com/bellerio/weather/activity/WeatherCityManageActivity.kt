/*
 * Shows the user's weather cities in a pull-to-refresh list where they can switch the current
 * city, sort and delete cities in an editing mode, add a city, or replace the current city by
 * locating the device. onCreate inflates the binding and then initView wires the views, the
 * adapter and three LiveData streams from WeatherCityManageViewModel. City-list responses go
 * through setData and setLocationCityData, which rebuild mCityList, mark the located city and
 * update the location label. The current mode is not kept in a field; getModeState reads it back
 * from tvRight's text, so every mode change must set that text. The activity also subscribes to
 * EventBus between initView and onDestroy, and several paths finish it when a switch or add event
 * arrives.
 */
package com.bellerio.weather.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellerio.R
import com.bellerio.activity.ChooseCityActivity
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.app.adapter.BaseRecyclerViewAdapter
import com.bellerio.bean.CommonCity
import com.bellerio.data.CurrentCityStore
import com.bellerio.databinding.ActivityWeatherCityManageBinding
import com.bellerio.eventbus.EventWeatherSwitchCity
import com.bellerio.http.entity.HandleWeatherCityResponse
import com.bellerio.http.entity.WeatherCityMgrEntity
import com.bellerio.http.entity.WeatherCityMgrEntity.CityInfo
import com.bellerio.notification.ResidentNotificationHelper
import com.bellerio.permission.PermissionHelper
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.OnLimitClickListener
import com.bellerio.utils.location.LocationExecutor
import com.bellerio.utils.location.LocationListener
import com.bellerio.utils.location.LocationServiceUtils
import com.bellerio.view.RefreshLayout
import com.bellerio.view.WeatherRefreshHeader
import com.bellerio.weather.WeatherHelper
import com.bellerio.weather.adapter.WeatherCityManageAdapter
import com.bellerio.weather.model.WeatherCityManageViewModel
import com.bellerio.weather.view.ItemVerticalDecoration
import com.bellerio.weather.view.SwipeItemTouchHelper
import com.rj.base.BaseApplication
import com.rj.util.EventStatistics
import com.rj.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each exit from editing mode submits the remaining cities' ids, but only when hasDiff finds the
 * order or membership changed.
 */
class WeatherCityManageActivity : CalendarBaseActivity(), View.OnClickListener {

    /**
     * 界面绑定类
     */
    private lateinit var mViewBinding: ActivityWeatherCityManageBinding

    /**
     * 数据模型
     */
    private lateinit var mViewModel: WeatherCityManageViewModel

    /**
     * 数据 Adapter
     */
    private lateinit var mAdapter: WeatherCityManageAdapter

    /**
     * 数据集合
     */
    private val mCityList = mutableListOf<WeatherCityMgrEntity.CityInfo>()

    /**
     * 是否正在定位
     */
    private var mLocationProcessing = false

    /**
     * 位置处理工具
     */
    private var mLocationExecutor: LocationExecutor? = null

    /**
     * 是否显示引导浮层
     */
    private var mShowGuide = false

    private var mRawX: Float = 0.0F
    private var mRawY: Float = 0.0F

    /**
     * 初始化控件、事件、数据
     */
    fun initView() {
        // Registration here needs the unregister in onDestroy; it lets addWeatherCity and
        // switchWeatherCity close the page.
        EventBus.getDefault().register(this)

        mViewBinding.run {
            mViewBinding.refreshLayout.run {
                val header = WeatherRefreshHeader(this@WeatherCityManageActivity).also{
                    it.setNormalTextColor(R.color.text_gray1)
                    it.setReleaseInColor(R.color.text_gray1)
                }
                // FOLLOW is the pull-to-refresh draw type for normal mode; activateDoneModeState
                // switches it to NONE while editing and activateEditModeState restores it.
                setDrawType(RefreshLayout.RefreshDrawType.FOLLOW)
                setHeader(header)
                setRefreshListener(object : RefreshLayout.RefreshListener {
                    override fun onRefreshEvent() {
                        // Manual refresh passes -1, while the first load in initView passes -2;
                        // setData shows the refresh-success toast only when its state is -1.
                        mViewModel.requestCityManageData(-1)
                    }

                    override fun onLoadMoreEvent() {}
                })

            }

            mAdapter = WeatherCityManageAdapter(this@WeatherCityManageActivity)

            ivBack.setOnClickListener(DebouncedClickListener(OnLimitClickListener {
                onBackPressedSupport()
            }))
            tvAddCity.setOnClickListener(this@WeatherCityManageActivity)
            tvRight.setOnClickListener(this@WeatherCityManageActivity)
            tvLocation.setOnClickListener(this@WeatherCityManageActivity)

            rvCity.layoutManager = LinearLayoutManager(this@WeatherCityManageActivity)
            rvCity.addItemDecoration(ItemVerticalDecoration(10F))

            rvCity.adapter = mAdapter

            // The swipe callback gets the adapter, so swipe gestures act directly on the adapter's
            // list, which getLastedCities later reads.
            val callback = SwipeItemTouchHelper(mAdapter)
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(rvCity)

            mAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                override fun onItemClick(holder: BaseRecyclerViewAdapter.ViewBindHolder, position: Int) {
                    if (position >= mAdapter.itemCount) {
                        return
                    }

                    // Taps act only in MODE_DONE (the normal mode); while editing they are ignored
                    // so swipes are not taken as city switches.
                    if (getModeState() == MODE_DONE) {
                        val cityInfo = mAdapter.getItem(position) as WeatherCityMgrEntity.CityInfo?
                        if (cityInfo?.footer == true) {
                            addCity()
                        } else {
                            // 切换当前城市
                            val cityInfo = mAdapter.getItem(position) as WeatherCityMgrEntity.CityInfo?
                            CurrentCityStore.setCurrentCityId(this@WeatherCityManageActivity, cityInfo?.cityId)
                            // 触发切换城市事件
                            EventBus.getDefault().post(EventWeatherSwitchCity(position))
                            finish()
                        }
                    }
                }
            })

            mAdapter.setOnItemLongClickListener(object : BaseRecyclerViewAdapter.OnItemLongClickListener {
                override fun onItemLongClick(holder: BaseRecyclerViewAdapter.ViewBindHolder, position: Int) {
                    // A long press in normal mode enters editing mode, the same as tapping
                    // tvRight.
                    if (getModeState() == MODE_DONE) {
                        activateDoneModeState()
                    }
                }
            })
        }

        // 城市列表数据
        mViewModel = ViewModelProvider(this).get(WeatherCityManageViewModel::class.java)
        mViewModel.run {
            requestCityManageData(-2)
            mCityManageData.observe(this@WeatherCityManageActivity) {
                // Every emission stops the refresh indicator, whether it came from a pull or the
                // initial load.
                mViewBinding.refreshLayout.finishRefresh()

                // A dataState of 0 only triggers the error toast; the rest of the handler still
                // runs on whatever cities the response holds.
                if (it.dataState == 0) {
                    ToastUtils.showCenter(getString(R.string.network_error))
                }

                val selectCity = WeatherHelper.getSelectedCity()
                var cityId = selectCity?.cityId
                val weatherCity = WeatherHelper.getSelectedCity()
                val cityInfo = WeatherHelper.getCityInfo()

                // data is null when the response has no cities, when items is null, or when no
                // city is selected and items is empty; those cases use the cached-weather fallback
                // below.
                val data = it.cities?.let { cities ->
                    if (TextUtils.isEmpty(cityId)) {
                        // With no selected city, the server's homeId is treated as the located
                        // city.
                        cityId = cities.homeId
                    }

                    // A blank id or "0" means no located city, so the list is shown without any
                    // location mark.
                    if (cityId.isNullOrBlank() || cityId == "0") {
                        mViewBinding.tvRadio.text = getString(R.string.to_be_location)

                        return@let cities.items?.takeIf { items -> items.isNotEmpty() }
                            ?.let { items -> setData(items, it.dataState) }
                    }

                    cities.items?.apply {
                        var addLocationCity = true

                        // Each item whose id matches is marked as located and the list is redrawn
                        // through setLocationCityData.
                        forEach { city ->
                            if (city.cityId.equals(cityId)) {
                                city.location = true

                                cityId?.let { id -> setLocationCityData(id, cities.items, it.dataState) }

                                addLocationCity = false
                            }
                        }

                        // If the located city is missing from the server list, the city stored in
                        // WeatherHelper is put first, but only when it is the same city as the
                        // selected one.
                        if (addLocationCity) {
                            if (weatherCity != null && cityInfo != null && weatherCity.cityId == cityInfo.cityId) {
                                add(0, cityInfo)

                                cityId?.let { id -> setLocationCityData(id, cities.items, it.dataState) }
                            }
                        }
                    }
                }

                // Fallback for a missing list: a single entry is built from the selected city's
                // cached current weather, using state -2 so no refresh toast appears.
                if (data == null) {
                    cityId?.let { id ->
                        if (weatherCity != null && cityInfo != null && weatherCity.cityId == cityInfo.cityId) {
                            val weatherInfo = WeatherHelper.getWeatherInfo(weatherCity)
                            weatherInfo?.now?.let { now ->
                                setLocationCityData(id, mutableListOf(
                                    CityInfo(
                                        false, true, weatherCity.cityZh, weatherCity.cityId, 1, now.weather, now.temp, now.lowTemp, now.highTemp, now.weatherIcon
                                    )
                                ), -2)
                            }
                        }
                    }
                }
            }
            handleData.observe(this@WeatherCityManageActivity) {
                when (it.status) {
                    // Status 1 with location set comes from startLocation; it updates the label,
                    // refreshes and stores the located city, posts the response, then closes the
                    // page.
                    1 -> {
                        if (it.location) {
                            mViewBinding.tvRadio.text = it.city?.cityZh
                            CurrentCityStore.refreshWeatherForCity(BaseApplication.getAppContext(), it.city)
                            CurrentCityStore.setCurrentCityId(BaseApplication.getAppContext(), it.city?.cityId)
                            EventBus.getDefault().post(it)
                            finish()
                        }
                    }

                    // Status 2 follows a saved edit. Writing the adapter's list into the cached
                    // response makes later hasDiff checks compare against the saved order, and the
                    // post shares the new list with other subscribers.
                    2 -> {
                        val cityInfo = mViewModel.mCityManageData.value
                        cityInfo?.cities?.items = mAdapter.getCityList()
                        EventBus.getDefault().post(HandleWeatherCityResponse(2, items = mAdapter.getCityList()))
                        setData(mAdapter.getCityList(), 2)
                    }

                    0 -> {
                        ToastUtils.showCenter(getString(R.string.network_error))
                    }
                }
            }
            requestSuccess.observe(this@WeatherCityManageActivity) {
                if (!it) {
                    ToastUtils.showCenter(getString(R.string.network_error))
                }
            }
        }
    }

    /**
     * 设置填充数据
     * @param list List<CityInfo>
     * @param state Int
     * @return List<CityInfo>
     */
    private fun setData(list: List<CityInfo>, state: Int): List<CityInfo> {
        // Rebuilds mCityList from list and gives it to the adapter, returning the same list with
        // any footer row.
        if (state == -1) {
            ToastUtils.showCenter(getString(R.string.refresh_success))
        }

        mCityList.clear()

        mCityList.addAll(list)

        val size = mCityList.size

        // Rules by real city count: 10 or more hides the add button; 4 or fewer adds a footer row
        // that acts as the add entry and hides the button; 5 to 9 shows the button. For example, 3
        // cities give 4 rows with the button hidden, and 7 cities give 7 rows with the button
        // shown.
        if (size >= 10) {
            mViewBinding.tvAddCity.visibility = View.GONE
        } else if (mCityList.size <= 4) {
            mCityList.add(
                CityInfo(true)
            )

            mViewBinding.tvAddCity.visibility = View.GONE
        } else {
            mViewBinding.tvAddCity.visibility = View.VISIBLE
        }

        mAdapter.addNewData(mCityList)

        EventStatistics.onEvent("天气-城市管理页-曝光")
        return mCityList
    }

    /**
     * 设置数据
     * @param locationCityId String
     */
    private fun setLocationCityData(locationCityId: String, items: List<CityInfo>?, state: Int) {
        // The adapter gets the located id even when items is empty, although the list and label
        // then stay unchanged.
        mAdapter.setLocationCityId(locationCityId)
        items?.takeIf { it.isNotEmpty() }?.let { list ->
            setData(list, state).forEach {
                // The label names the matching entry from the rebuilt list, so it reflects a city
                // that setData just showed.
                if (locationCityId == it.cityId) {
                    mViewBinding.tvRadio.text = getString(R.string.curr_location_city, it.cityName)
                }
            }
        }
    }

    /**
     * 点击新增城市
     */
    fun addCity() {
        // The adapter's current list is passed so the chooser receives the cities already shown.
        ChooseCityActivity.start(this, mAdapter.getCityList())
        EventStatistics.onEvent("天气-城市管理页-添加城市-点击")
    }

    /**
     * 添加城市成功后关闭页面
     * @param event HandleWeatherCityResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addWeatherCity(event: HandleWeatherCityResponse) {
        when (event.status) {
            // Only status 1 closes the page; the status 2 event this activity posts after an edit
            // is ignored here.
            1 -> finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchWeatherCity(event: EventWeatherSwitchCity) {
        finish()
    }

    /**
     * 恢复为普通模式，城市列表有变动时提交
     */
    private fun activateEditModeState() {
        mViewBinding.run {
            tvRight.text = getString(R.string.weather_mode_edit)

            tvLocation.visibility = View.VISIBLE

            // The footer row is left out of the count so the add-button rule matches setData's 5
            // to 9 range.
            val size = mCityList.filter { !it.footer }.size

            if (size in 5..9) {
                tvAddCity.visibility = View.VISIBLE
            }

            refreshLayout.setDrawType(RefreshLayout.RefreshDrawType.FOLLOW)
        }

        // 重置选中的状态
        mAdapter.setModeState(MODE_DONE)
        // Nothing is sent when the order and membership are unchanged, so entering and leaving
        // editing mode without edits makes no request.
        if (hasDiff()) {
            mViewModel.editCityManageList(getLastedCities())
        }
    }

    /**
     * 变更成完成状态
     */
    private fun activateDoneModeState() {
        mViewBinding.run {
            tvRight.text = getString(R.string.weather_mode_done)

            tvLocation.visibility = View.GONE

            val size = mCityList.filter { !it.footer }.size

            // With more than 4 real cities the add button is hidden while editing; with 4 or fewer
            // it is already hidden because the footer row serves as the add entry.
            if (size > 4) {
                tvAddCity.visibility = View.GONE
            }

            refreshLayout.setDrawType(RefreshLayout.RefreshDrawType.NONE)
        }

        // 重置选中的状态
        mAdapter.setModeState(MODE_EDIT)
    }

    /**
     * 当前列表中除所选城市外的城市 id，以逗号分隔
     */
    private fun getLastedCities(): String {
        // Reads the adapter's data, so it reflects swipes made while editing; blank ids and the
        // selected city are skipped.
        val sbCityIds = StringBuilder()
        val selectCity = WeatherHelper.getSelectedCity()
        val cityId = selectCity?.cityId
        mAdapter.getData().forEachIndexed { index, cityInfo ->
            val curCityId = cityInfo.cityId

            if (!curCityId.isNullOrBlank() && curCityId != cityId) {
                // A comma goes before every kept id except the first. With ids a, b, c and b
                // selected, this yields "a,c".
                if (sbCityIds.isNotEmpty()) {
                    sbCityIds.append(",")
                }

                sbCityIds.append(curCityId)
            }
        }

        return sbCityIds.toString()
    }

    /**
     * 城市列表是否与已加载的数据不同
     */
    private fun hasDiff(): Boolean {
        // With no loaded response there is nothing to compare against, so the list counts as
        // changed and is submitted.
        val response = mViewModel.mCityManageData.value ?: return true

        val sbCityIds = StringBuilder()
        val selectCity = WeatherHelper.getSelectedCity()
        val cityId = selectCity?.cityId
        response.cities?.items?.forEachIndexed { index, cityInfo ->
            val curCityId = cityInfo.cityId

            if (!curCityId.isNullOrBlank() && curCityId != cityId) {
                // The separator follows the same rule as getLastedCities. That keeps the two
                // strings comparable, so any change in membership or order shows up as a
                // difference.
                if (sbCityIds.isNotEmpty()) {
                    sbCityIds.append(",")
                }

                sbCityIds.append(cityInfo.cityId)
            }
        }

        return getLastedCities() != sbCityIds.toString()
    }

    /**
     * 切换模式
     */
    private fun switchModeState() {
        // Toggles by current mode; both branches rewrite tvRight's text, and getModeState reads
        // the new mode from that text.
        if (getModeState() == MODE_DONE) {
            activateDoneModeState()
        } else {
            activateEditModeState()
        }
    }

    /**
     * 申请定位权限
     */
    private fun requestLocationPermission() {
        // With location services off, the settings screen opens and nothing else happens in this
        // call; the user must tap again afterwards.
        if (!LocationServiceUtils.isLocationServiceEnabled()) {
            // 定位不可用
            LocationServiceUtils.openLocationSettings(this@WeatherCityManageActivity)
            return
        }
        // Location starts only when some permission was granted and none was denied; any denial
        // goes to handleLocationCity.
        PermissionHelper.requestLocationPermission(this) { grantedPermissions, deniedPermissions ->
            if (grantedPermissions?.isNotEmpty() == true && (deniedPermissions == null || deniedPermissions.isEmpty())) {
                // 没有禁止权限
                startLocation()
            } else {
                // 有禁止申请权限
                handleLocationCity()
            }
        }
    }

    /**
     * 处理定位城市
     */
    private fun handleLocationCity() {
        // Second permission pass: full authorisation starts location, and any remaining refusal
        // only refreshes the resident notification.
        PermissionHelper.handleLocationPermission(this, { authorizedLocation, unauthorizedLocation, _ ->
            if (authorizedLocation?.isNotEmpty() == true && (unauthorizedLocation == null || unauthorizedLocation.isEmpty())) {
                // 没有禁止权限
                startLocation()
            } else if (unauthorizedLocation?.isNotEmpty() == true) {
                // 有禁止申请权限
                ResidentNotificationHelper.refreshResidentNotification(this@WeatherCityManageActivity)
            }
        }, true)
    }

    /**
     * 重新定位
     */
    private fun startLocation() {
        // This flag blocks a second request while one runs; both listener callbacks clear it.
        if (mLocationProcessing) {
            return
        }
        showLoading(getString(R.string.location_city), true)
        mLocationProcessing = true

        // The executor is created once and reused, so each later tap only calls resume.
        if (mLocationExecutor == null) {
            mLocationExecutor = LocationExecutor(this, object : LocationListener {
                override fun onLocationFailed() {
                    mLocationProcessing = false
                    dismissLoading()
                    ToastUtils.showResource(R.string.location_city_failed)
                }

                override fun onLocationSuccess(city: CommonCity?) {
                    mLocationProcessing = false
                    dismissLoading()

                    // A null city only removes the loading dialog, with no message.
                    if (city != null) {
                        // 使用定位城市
                        WeatherHelper.setSelectedCity(city)

                        val response = HandleWeatherCityResponse()
                        response.status = 1
                        response.city = city
                        response.location = true

                        // The located result goes through handleData so it takes the same status 1
                        // path as other location results.
                        mViewModel.handleData.value = response
                    }
                }
            })
        }

        mLocationExecutor?.resume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_city -> addCity()

            R.id.tv_right -> switchModeState()

            R.id.tv_location -> requestLocationPermission()
        }
    }

    override fun onBackPressedSupport() {
        // In editing mode, back leaves editing mode and may submit changes instead of closing the
        // page.
        if (getModeState() == MODE_EDIT) {
            activateEditModeState()
        } else {
            super.onBackPressedSupport()
        }
    }

    private fun getModeState(): Int {
        // The mode is derived from the button text. If tvRight shows the weather_mode_edit string,
        // the list is in normal mode (MODE_DONE); any other text means MODE_EDIT.
        return if (getString(R.string.weather_mode_edit) == mViewBinding.tvRight.text.toString()) {
            MODE_DONE
        } else {
            MODE_EDIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set before initView, which uses it throughout.
        mViewBinding = ActivityWeatherCityManageBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root.rootView)

        initView()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While the guide layer is shown, move events are consumed so the list cannot scroll or
        // swipe; taps still pass through.
        if (mShowGuide) {
            if (ev?.actionMasked == MotionEvent.ACTION_MOVE) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * 模式完成
         */
        const val MODE_DONE = 0

        /**
         * 编辑模式
         */
        const val MODE_EDIT = 1

    }
}
