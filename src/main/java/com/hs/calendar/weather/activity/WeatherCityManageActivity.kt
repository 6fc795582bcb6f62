/*
 * Lets the user manage saved weather cities: it loads the list through WeatherCityManageViewModel,
 * shows it in a RecyclerView with swipe handling, and lets the user open, add, reorder or locate a
 * city. Two UI states, MODE_EDIT and MODE_DONE, are kept only in the text of tvRight, and every
 * mode check reads that text back. Model LiveData feeds setData, which rebuilds cityList and
 * pushes it to the adapter. Leaving MODE_DONE compares the adapter order with the model's last
 * list and sends a changed order back to the view model. EventBus carries results to other screens
 * and back here, and most successful outcomes end with finish().
 */
package com.hs.calendar.weather.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.hs.calendar.R
import com.hs.calendar.activity.ChooseCityActivity
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.app.adapter.BaseRecyclerViewAdapter
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.databinding.ActivityWeatherCityManageBinding
import com.hs.calendar.event2.IndexHolder
import com.hs.calendar.home.weather.view.ImageAnimations
import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.hs.calendar.http.entity.WeatherCityMgrEntity
import com.hs.calendar.http.entity.WeatherCityMgrEntity.CityInfo
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.permission.PermissionHelper
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.location.LocationHelper
import com.hs.calendar.utils.location.LocationListener
import com.hs.calendar.utils.prefs.SwitchPrefs
import com.hs.calendar.view.RefreshLayout
import com.hs.calendar.view.WeatherRefreshHeader
import com.hs.calendar.weather.adapter.WeatherCityManageAdapter
import com.hs.calendar.weather.model.WeatherCityManageViewModel
import com.hs.calendar.weather.view.ItemVerticalDecoration
import com.hs.calendar.weather.view.SwipeItemTouchHelper
import com.rj.base.BaseApplication
import com.rj.util.EventTracker
import com.rj.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherCityManageActivity : CalendarBaseActivity(), OnClickListener {

    private lateinit var adapter: WeatherCityManageAdapter
    private lateinit var viewBinding: ActivityWeatherCityManageBinding
    private lateinit var viewModel: WeatherCityManageViewModel

    /**
     * Created lazily on the first location request and reused afterwards; each request only calls
     * resume on it.
     */
    private var locationExecutor: LocationHelper? = null
    /**
     * Re-entry guard: true from the start of a location request until success or failure, so
     * repeated taps do not stack loading dialogs or requests.
     */
    private var locationProcessing = false
    /**
     * Working copy of the displayed rows, rebuilt by setData; it may end with a footer CityInfo
     * that stands for the "add city" row rather than a real city.
     */
    private val cityList: MutableList<WeatherCityMgrEntity.CityInfo> = ArrayList()
    private var rawX: Float = 0F
    private var rawY: Float = 0F
    /**
     * In-memory flag for the overlay guide; while true, dispatchTouchEvent swallows move gestures
     * and showGuideView will not add a second overlay.
     */
    private var showGuide: Boolean = false

    /**
     * Enters the MODE_EDIT state, in which item taps select a city and pull-to-refresh follows the
     * finger. It ends by saving the order if the adapter differs from the model.
     */
    private fun activateEditModeState() {
        viewBinding.apply {
            tvRight.text = getString(R.string.weather_mode_edit)
            tvLocation.visibility = VISIBLE

            val filter: (cityInfo: WeatherCityMgrEntity.CityInfo) -> Boolean =
                { cityInfo -> !cityInfo.footer }

            // Footer rows are excluded so the count is real cities only; with 3 cities plus a
            // footer, citySize is 3 and tvAddCity is left as it is.
            val cities = cityList.filter(filter)

            // Only 5 to 9 cities show the separate add button; below 5 the footer row serves that
            // purpose, and at 10 or more setData keeps it hidden.
            when (val citySize = cities.size) {
                in 5..9 -> {
                    tvAddCity.visibility = VISIBLE
                }
            }

            refreshLayout.setDrawType(RefreshLayout.RefreshDrawType.FOLLOW)
            adapter.setEditMode(MODE_EDIT)

            // Sends the comma-joined order only when it changed, so toggling modes without moving
            // anything makes no request.
            if (hasDiff()) {
                viewModel.editCityManageList(getLastedCities())
            }
        }
    }

    /**
     * Enters the MODE_DONE state, reached by long press or tvRight. It hides the location button,
     * disables refresh drawing and hides the add button once there are 5 or more real cities.
     */
    private fun activateDoneModeState() {
        viewBinding.apply {
            tvRight.text = getString(R.string.weather_mode_done)
            tvLocation.visibility = GONE

            val filter: (cityInfo: WeatherCityMgrEntity.CityInfo) -> Boolean =
                { cityInfo -> !cityInfo.footer }

            val cities = cityList.filter(filter)

            when (val citySize = cities.size) {
                in 5..Int.MAX_VALUE -> {
                    tvAddCity.visibility = GONE
                }
            }

            refreshLayout.setDrawType(RefreshLayout.RefreshDrawType.NONE)
            adapter.setEditMode(MODE_DONE)
        }
    }

    /**
     * Joins the adapter's city IDs in display order with commas. Rows with a null or blank cityId
     * add no text but still add their separator, so IDs 101, blank and 103 give "101,,103".
     */
    private fun getLastedCities(): String {
        return buildString {
            adapter.data.forEachIndexed { index, item ->
                item as WeatherCityMgrEntity.CityInfo
                item.cityId?.let {
                    if (it.isNotBlank()) {
                        append(item.cityId)
                    }
                }
                // No comma after the last entry, so two cities give "101,102" rather than
                // "101,102,".
                if (index < adapter.getDataSize() - 1) {
                    append(",")
                }
            }
        }
    }

    /**
     * The mode is derived from tvRight's label, so the label must always be set through the two
     * activate methods to keep this in step.
     */
    private fun getModeState(): Int {
        val text: String = viewBinding.tvRight.text.toString()

        if (getString(R.string.weather_mode_edit) != text)
            return MODE_DONE

        return MODE_EDIT
    }

    /**
     * Reports whether the adapter order differs from the list the model last held. With no model
     * data yet, it returns true so the order is sent anyway.
     */
    private fun hasDiff(): Boolean {
        with(viewModel) {
            // Builds the model's order in the same format as getLastedCities, so a plain string
            // comparison detects a reorder.
            val value = mCityManageData.value ?: return true

            val buildString = StringBuilder().apply {
                value.cities?.items?.forEachIndexed { index, cityInfo ->
                    cityInfo.cityId?.let {
                        if (it.isNotBlank()) {
                            append(cityInfo.cityId)
                        }
                    }
                    if (index < adapter.getDataSize() - 1) {
                        append(",")
                    }
                }
            }

            return (getLastedCities() != buildString.toString())
        }
    }

    /**
     * Starts locating straight away when every checked permission is granted; any denial falls
     * through to the dialog-based request.
     */
    private fun requestLocationPermission() {
        PermissionHelper.checkPermissions(this) { grantedList, deniedList ->
            if (!grantedList.isNullOrEmpty() && deniedList.isNullOrEmpty()) {
                startLocation()
            } else {
                requestLocationPermissionWithDialog()
            }
        }
    }

    /**
     * Toggles between the two states; tvRight's click handler routes here.
     */
    private fun switchModeState() {
        if (getModeState() == MODE_EDIT) {
            activateDoneModeState()
        } else {
            activateEditModeState()
        }
    }

    /**
     * Shows the overlay guide at most once per install, tracked by the persisted flag. It is also
     * skipped while an overlay is already up or while the location switch is off.
     */
    private fun showGuideView() {
        val locationSwitch = SwitchPrefs.LocationServiceChecker.isLocationSwitchOn()

        if (!UserInfoManager.isGuideWeatherManageShown(this)
            && !showGuide
            && locationSwitch
        ) {
            showGuide = true
            // The shown flag is persisted before the overlay appears, so closing the screen
            // mid-guide does not bring it back.
            UserInfoManager.setGuideWeatherManageShown(this, true)

            val guideView =
                LayoutInflater.from(this).inflate(R.layout.view_guide_weather_manage, null);
            val params: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            val backgroundColor: String = "";
            guideView.setBackgroundColor(Color.parseColor(backgroundColor))
            // Both buttons remove the overlay and clear showGuide, which re-enables move gestures
            // in dispatchTouchEvent.
            guideView.findViewById<TextView>(R.id.tv_skip).setOnClickListener(View.OnClickListener {
                viewBinding.root.removeView(guideView)
                showGuide = false
            })
            guideView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(View.OnClickListener {
                viewBinding.root.removeView(guideView)
                showGuide = false
            })
            guideView.layoutParams = params

            val ivInner: ImageView = guideView.findViewById(R.id.iv_inner)
            val ivOuter: ImageView = guideView.findViewById(R.id.iv_outer)
            val ivHand: ImageView = guideView.findViewById(R.id.iv_hand)

            viewBinding.root.addView(guideView)

            ImageAnimations.playScaleFadeAnimation(ivInner)
            ImageAnimations.playExpandFadeAnimation(ivOuter)
            ImageAnimations.playPulseAnimation(ivHand)
        }
    }

    /**
     * When only some permissions are denied, the resident notification is refreshed rather than
     * starting location.
     */
    private fun requestLocationPermissionWithDialog() {
        // 请求权限
        PermissionHelper.requestLocationPermission(this) { allGranted, deniedList, allDenied ->
            if (!allGranted.isNullOrEmpty() && deniedList.isNullOrEmpty()) {
                // 所有的权限都授予了
                startLocation()
            } else if (!deniedList.isNullOrEmpty()) {
                // 被拒绝授权
                NotificationHelper.updateResidentNotification(this@WeatherCityManageActivity)
            }
        }
    }

    /**
     * Replaces cityList with newCityList, adds a footer row when there are 4 or fewer cities, sets
     * tvAddCity visibility and hands the list to the adapter. requestState -1 marks a
     * pull-to-refresh result and shows a success toast.
     */
    private fun setData(
        newCityList: List<WeatherCityMgrEntity.CityInfo>,
        requestState: Int
    ): MutableList<WeatherCityMgrEntity.CityInfo> {
        if (requestState == -1) {
            ToastUtils.showCenter(getString(R.string.refresh_success))
        }

        cityList.clear()
        cityList.addAll(newCityList)

        val citySize: Int = cityList.size

        // Example: 10 cities hide the button and add no footer; 3 cities become 4 rows, the last
        // being the footer, with the button hidden; 7 cities show the button.
        when {
            citySize >= 10 -> {
                viewBinding.tvAddCity.visibility = GONE
            }
            citySize <= 4 -> {
                // 末尾追加添加城市项
                val cityInfo = CityInfo(true)
                cityList.add(cityInfo)
                viewBinding.tvAddCity.visibility = GONE
            }
            else -> {
                viewBinding.tvAddCity.visibility = VISIBLE
            }
        }

        // The adapter receives cityList itself, including any footer row, so adapter positions
        // match cityList indices.
        adapter.addNewData(cityList);

        EventTracker.reportEvent("");

        return cityList
    }

    /**
     * Shows a loading dialog and runs one location request. On success, either the already-saved
     * location city is chosen and the screen closes, or the new city is added through the view
     * model.
     */
    private fun startLocation() {
        if (locationProcessing) return

        showLoading(getString(R.string.location_city), true)
        locationProcessing = true


        if (locationExecutor == null) {
            locationExecutor = LocationHelper(this,
                object : LocationListener {
                    override fun onLocationSuccess(city: CommonCity) {
                        locationProcessing = false
                        dismissLoading()
                        city.setLocation(true)

                        // If the located city is already the saved location city, nothing needs
                        // adding; IndexHolder(0) asks listeners to show the first page, and this
                        // activity's own subscriber also finishes on it.
                        val locationCityId = CityPrefs.getLocationCityId(this@WeatherCityManageActivity)
                        if (!locationCityId.isNullOrBlank() && locationCityId == city.cityId) {
                            // 已定位完成，并关闭下
                            EventBus.getDefault().post(IndexHolder(0))
                            finish()
                        } else {
                            // The add result comes back through handleData with location set,
                            // which saves the city, rebroadcasts it and finishes.
                            viewModel.addCity(city, location = true)
                            CityPrefs.saveLocationCityId(
                                this@WeatherCityManageActivity,
                                city.cityId
                            );
                        }
                    }

                    override fun onLocationFailed() {
                        locationProcessing = false
                        dismissLoading()
                        ToastUtils.showResource(R.string.location_city_failed);
                    }
                }
            )
        }
        locationExecutor?.resume()
    }

    /**
     * A broadcast add result with status 1 means a city was added, so this screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addWeatherCity(event: HandleWeatherCityResponse) {
        if (event.status == 1) {
            finish()
        }
    }

    /**
     * While the guide overlay is shown, move events are consumed so the list cannot scroll or
     * swipe underneath; taps still reach the overlay buttons.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (showGuide && event?.actionMasked == MotionEvent.ACTION_MOVE) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Back from MODE_DONE returns to MODE_EDIT, which may save a changed order, instead of closing
     * the screen.
     */
    override fun onBackPressedSupport() {
        if (getModeState() == MODE_DONE) {
            activateEditModeState()
            return
        }

        super.onBackPressedSupport()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_city -> {
                addCity()
            }
            R.id.tv_right -> {
                switchModeState()
            }
            R.id.tv_location -> {
                requestLocationPermission()
            }
        }
    }

    /**
     * The binding must be inflated before initView, because initView wires listeners and observers
     * onto its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityWeatherCityManageBinding.inflate(layoutInflater)

        setContentView(viewBinding.root.rootView)

        initView();
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Any IndexHolder post, including ones this screen sends after picking a city, closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchWeatherCity(event: IndexHolder) {
        finish()
    }

    /**
     * Passes the current adapter rows to the city chooser; the result returns here as a
     * HandleWeatherCityResponse event.
     */
    fun addCity() {
        ChooseCityActivity.startWithCities(this, adapter.getAdapterData())

        EventTracker.reportEvent("")
    }

    /**
     * The adapter is created before the view model observers are attached, because their callbacks
     * call setData and read the adapter.
     */
    fun initView() {
        EventBus.getDefault().register(this)

        viewBinding.apply {

            val refreshHeader = WeatherRefreshHeader(this@WeatherCityManageActivity)

            refreshHeader.setTextColor(R.color.text_gray1)
            refreshHeader.setSunColorFilter(R.color.text_gray1)

            refreshLayout.setDrawType(RefreshLayout.RefreshDrawType.FOLLOW)
            refreshLayout.setHeader(refreshHeader)
            refreshLayout.setRefreshListener(object : RefreshLayout.RefreshListener {
                override fun onLoadMoreEvent() {}

                // Uses -1 as the request state so setData shows the refresh-success toast for
                // pull-to-refresh results only.
                override fun onRefreshEvent() {
                    // 下拉刷新城市列表
                    viewModel.fetchCityManageList(-1)
                }
            })

            adapter = WeatherCityManageAdapter(this@WeatherCityManageActivity)

            titleBack.setOnClickListener(LimitClickWrapper { onBackPressedSupport() })
            tvAddCity.setOnClickListener(this@WeatherCityManageActivity)
            tvRight.setOnClickListener(this@WeatherCityManageActivity)
            tvLocation.setOnClickListener(this@WeatherCityManageActivity)

            recyclerView.layoutManager = LinearLayoutManager(this@WeatherCityManageActivity)
            recyclerView.addItemDecoration(ItemVerticalDecoration(10f))
            recyclerView.adapter = adapter

            val touchHelper = SwipeItemTouchHelper(adapter)

            // Swipe and drag gestures on rows are handled by SwipeItemTouchHelper against the
            // adapter's data.
            ItemTouchHelper(touchHelper).attachToRecyclerView(recyclerView)

            adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
                override fun onItemClick(holder: BaseRecyclerViewAdapter.ViewBindHolder, position: Int) {
                    // Taps act only in MODE_EDIT; in MODE_DONE they are ignored so rows can be
                    // rearranged.
                    if (position < adapter.itemCount
                        && getModeState() == MODE_EDIT
                    ) {
                        // The footer row opens the city chooser instead of selecting a city.
                        if (adapter.getItem(position) != null && (adapter.getItem(position) as CityInfo).footer) {
                            addCity()
                            return
                        }

                        val cityId = (adapter.getItem(position) as CityInfo?)?.cityId

                        CityPrefs.saveCurrentCityId(this@WeatherCityManageActivity, cityId)

                        // Saves the tapped city as current and broadcasts its list position, then
                        // closes the screen.
                        EventBus.getDefault().post(IndexHolder(position))
                        finish()
                    }
                }
            })
            // Long press is the gesture that enters MODE_DONE from MODE_EDIT.
            adapter.setOnItemLongClickListener(object : BaseRecyclerViewAdapter.OnItemLongClickListener {
                override fun onItemLongClick(holder: BaseRecyclerViewAdapter.ViewBindHolder, position: Int) {
                    if (getModeState() == MODE_EDIT) {
                        activateDoneModeState()
                    }
                }
            })

            viewModel = ViewModelProvider(this@WeatherCityManageActivity).get(WeatherCityManageViewModel::class.java)

            // Starts the first load with -2 so setData shows no refresh toast.
            viewModel.fetchCityManageList(-2)
            viewModel.mCityManageData.observe(this@WeatherCityManageActivity) { cityManageEntity ->
                viewBinding.refreshLayout.finishRefresh()

                when (cityManageEntity.dataState) {
                    0 -> {
                        ToastUtils.showCenter(getString(R.string.network_error))
                    }
                }

                cityManageEntity.cities?.let { cities ->
                    when {
                        // A blank homeId, or one starting with "0", shows the "to be located" text
                        // and sets no home city on the adapter.
                        cities.homeId.isNullOrBlank()
                                || cities.homeId!!.startsWith("0") -> {
                            tvCityLocation.text = getString(R.string.to_be_location)

                            cities.items?.let {
                                if (it.isNotEmpty()) {
                                    val newCityList = setData(it, cityManageEntity.dataState)

                                }
                            }
                        }
                        else -> {
                            adapter.setHomeCityId(cityManageEntity.cities?.homeId)
                            cities.items?.let { cityInfoList ->
                                if (cityInfoList.isNotEmpty()) {
                                    val newCityList = setData(cityInfoList, cityManageEntity.dataState)

                                    // Finds the row whose cityId equals homeId and shows its name
                                    // as the current location city.
                                    newCityList.forEachIndexed { index, cityInfo ->
                                        if (cities.homeId == cityInfo.cityId) {
                                            val curLocationCityName = cityInfo.cityName
                                            val str: String = getString(R.string.curr_location_city, curLocationCityName)
                                            tvCityLocation.text = str
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Runs after each list update so the guide can appear once cities are on
                    // screen.
                    showGuideView()
                }
            }

            // Handles view model add or edit results: 0 is a network error, 1 is an add that
            // finishes only when it came from location, and 2 is a saved reorder.
            viewModel.handleData.observe(this@WeatherCityManageActivity) {
                when (it.status) {
                    0 -> {
                        ToastUtils.showCenter(getString(R.string.network_error))
                    }
                    1 -> {
                        if (it.location) {
                            viewBinding.tvCityLocation.text = it.city?.cityZh
                            CityPrefs.saveCity(BaseApplication.getContext(), it.city)
                            EventBus.getDefault().post(it)
                            finish()
                        }
                    }
                    2 -> {
                        // Copies the adapter order into the model's stored items, so a later
                        // hasDiff sees no change and does not resend the same order.
                        viewModel.mCityManageData.value?.cities?.items = adapter.getAdapterData();
                        EventBus.getDefault().post(HandleWeatherCityResponse(2, null, adapter.getAdapterData(), false))
                        // Rebuilds the rows from the adapter data with state 2, so the footer and
                        // add-button rules are applied again without a toast.
                        setData(adapter.getAdapterData(), 2)
                    }
                }
            }

            viewModel.networkState.observe(this@WeatherCityManageActivity) {
                if (!it) {
                    ToastUtils.showCenter(getString(R.string.network_error))
                }
            }

        }
    }

    /**
     * The numeric values behind the two states; getModeState returns one of them from tvRight's
     * label.
     */
    companion object {
        const val MODE_EDIT = 0
        const val MODE_DONE = 1
    }
}
