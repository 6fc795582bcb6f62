/*
 * Hosts the weather tab: a ViewPager2 of per-city pages fed by WeatherTabAdapter, with a circle
 * indicator, title bar, cached background images and a three-step guide overlay. The city list
 * arrives through the view model's mCityManageData and is applied by handleCityListResult. Later
 * cities arrive as HandleWeatherCityResponse EventBus events, or through handleData, which
 * onAddCityResponse saves and routes into addWeatherCity. After the views are built, location
 * permission is checked; a granted permission with no stored location city starts LocationHelper,
 * whose city goes to viewModel.addCity. initViews must run before initData, because the observers
 * use adapter and circleNavigator.
 */
package com.hs.calendar.home.weather.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.hs.calendar.R
import com.hs.calendar.activity.ChooseCityActivity
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.databinding.FragmentWeatherTabBinding
import com.hs.calendar.databinding.ViewWeatherTitleBarLayoutBinding
import com.hs.calendar.event2.EmptyMarker
import com.hs.calendar.event2.IndexHolder
import com.hs.calendar.event2.ObjectListHolder
import com.hs.calendar.event2.ScoreHolder
import com.hs.calendar.event2.StringPairHolder
import com.hs.calendar.event2.TextHolder
import com.bellerio.home.HomeActivity
import com.bellerio.home.weather.view.DispatchTouchListener
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.hs.calendar.http.entity.WeatherCityMgrEntity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.permission.PermissionHelper
import com.hs.calendar.reminder.TaskHandlerFactory
import com.hs.calendar.reminder.TaskLauncher
import com.hs.calendar.utils.location.LocationHelper
import com.hs.calendar.utils.location.LocationListener
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.utils.StatusBarUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.prefs.SwitchPrefs
import com.hs.calendar.view.CircleNavigator
import com.hs.calendar.weather.WeatherManager
import com.hs.calendar.weather.activity.WeatherCityManageActivity
import com.hs.calendar.weather.model.BaseWeatherViewModel
import com.hs.calendar.weather.model.WeatherViewModel
import com.hs.calendar.weather.model.WeatherVideoData
import com.hs.calendar.weather.view.WeatherLoftLayout
import com.galdetix.permissionsdk.bean.PermissionInfo
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.EventTracker
import com.rj.util.thread.ThreadUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 * Implements DispatchTouchListener so HomeActivity can pass raw touch events here; they decide
 * whether the pager may take horizontal swipes.
 */
class WeatherTabFragment : BaseTabFragment(), View.OnClickListener, DispatchTouchListener {
    private lateinit var viewBinding: FragmentWeatherTabBinding
    private lateinit var adapter: WeatherTabAdapter
    private lateinit var viewModel: BaseWeatherViewModel
    private lateinit var circleNavigator: CircleNavigator
    /**
     * Id of the location city. It is read from CityPrefs in initData, then replaced by the
     * server's homeId and by newly located cities. Blank and "0" are both treated as no location
     * city.
     */
    private var homeCityId: String? = null
    /**
     * Background resources, kept index for index with backgroundDrawables; getWeatherBackground
     * looks up a resource id here to return the preloaded Drawable at the same index.
     */
    private val drawables = listOf(
        R.drawable.weather_detail_sun,
        R.drawable.weather_detail_cloudy,
        R.drawable.weather_detail_rain,
        R.drawable.weather_detail_overcast,
        R.drawable.weather_detail_snow
    )
    /**
     * Page index last applied by showPageDelayed.
     */
    private var position: Int = 0
    /**
     * City id of the page last applied by showPageDelayed. toCurrentCity skips its jump when the
     * stored current city equals this id, and image-code updates reload the background only for
     * this city.
     */
    private var currentCityId: String? = null
    /**
     * Touch-down coordinates; each move compares the travel from this point on both axes.
     */
    private var rawY: Float = 0f
    private var rawX: Float = 0f
    /**
     * Created only in startLocation, which may run more than once.
     */
    private lateinit var locationExecutor: LocationHelper
    /**
     * Set to false whenever a guide step is dismissed; checkAndShowGuide shows the guide only
     * while it is false.
     */
    private var showGuide: Boolean = false
    /**
     * Last ScoreHolder value applied to the title style. It starts at -1, so the first event with
     * any other value restyles the title.
     */
    private var scrollState = -1
    /**
     * Filled once by initWeatherBackground; it may hold nulls if a drawable fails to load.
     */
    private val backgroundDrawables = ArrayList<Drawable?>()


    override fun createView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        viewBinding = FragmentWeatherTabBinding.inflate(inflater, group, false)
        return viewBinding.root
    }

    /**
     * Order matters: initViews creates the adapter and navigator that the observers registered in
     * initData use.
     */
    override fun initView(view: View?) {
        initViews()
        initData()
        requestLocationPermission()
    }

    /**
     * Returns before anything is set up when the fragment has no activity; viewModel is assigned
     * only after this check.
     */
    fun initData() {
        if (activity == null) {
            return
        }
        (activity as? HomeActivity)?.addTouchListener(this)
        viewModel = ViewModelProvider(this).get(WeatherViewModel::class.java)
        homeCityId = CityPrefs.getLocationCityId(context)
        // The city list is observed for the view's lifetime, while handleData below is observed
        // for the fragment's lifetime.
        viewModel.mCityManageData.observe(viewLifecycleOwner) {
            handleCityListResult(it)
        }
        viewModel.handleData.observe(this) {
            onAddCityResponse(it)
        }
        // Requests the city list once at start; the result arrives through mCityManageData. The
        // retry click repeats this same call.
        viewModel.fetchCityManageList(-1)
    }

    private fun handleCityListResult(entity: WeatherCityMgrEntity) {
        // An empty items list becomes null here, so empty and missing lists both take the run
        // branch below.
        val list = entity.cities?.items?.takeIf { it.isNotEmpty() }
        // homeCityId is replaced by the server's value even when the list is empty.
        homeCityId = entity.cities?.homeId
        list?.run {
            viewBinding.root.setBackgroundResource(R.color.fragment_loading_bg)
            viewBinding.includeTitleBar.llTitleCity.visible()
            if (!homeCityId.isNullOrBlank() && !homeCityId.equals("0")) {
                val locationCityId = CityPrefs.getLocationCityId(context)
                // The server's home id is stored as the location city only when none is stored
                // locally, so a city found on this device is not overwritten.
                if (locationCityId.isNullOrBlank()) {
                    CityPrefs.saveLocationCityId(context, homeCityId)
                }
                // Flags each item whose id equals homeCityId, so the location city is marked by
                // that flag in the list handed to the adapter.
                list.forEachIndexed { _, cityInfo ->
                    if (cityInfo.cityId.equals(homeCityId)) {
                        cityInfo.location = true
                    }
                }
            }


            viewBinding.includeNetworkError.root.gone()
            viewBinding.includeEmpty.root.gone()
            // Replaces the adapter's list, then sizes the indicator to the same count.
            adapter.addNewData(list)
            // The dot indicator is shown only for two or more cities.
            if (list.size > 1) {
                viewBinding.includeTitleBar.vpIndicator.visible()
            } else {
                viewBinding.includeTitleBar.vpIndicator.gone()
            }
            circleNavigator.circleCount = list.size
            circleNavigator.notifyDataSetChanged()
            updateCircleNavigator(list.size)


            // Runs after every non-empty list; the saved shown flag keeps the guide from appearing
            // twice.
            scheduleGuideCheck()
            // dataState 1 jumps to the last page and 2 to the first, while any other value keeps
            // the current page. For example, with three cities, dataState 1 selects page 2.
            if (entity.dataState == 1) {
                viewBinding.viewPager.currentItem = adapter.itemCount - 1
            } else if (entity.dataState == 2) {
                viewBinding.viewPager.currentItem = 0
            }
            // Runs last, so a current city stored in CityPrefs overrides the jump chosen by
            // dataState.
            toCurrentCity(list)
        } ?: run {
            viewBinding.includeTitleBar.vpIndicator.gone()
            viewBinding.includeEmpty.root.gone()
            viewBinding.includeNetworkError.root.gone()
            // A placeholder appears only when the LiveData's current value has no cities object at
            // all. A non-null cities object with empty items leaves both placeholders hidden.
            // Which placeholder appears depends on network availability.
            if (viewModel.mCityManageData.value?.cities == null) {
                if (NetworkUtils.isNetworkAvailable()) {
                    viewBinding.includeEmpty.root.visible()
                } else {
                    viewBinding.includeNetworkError.root.visible()
                }
            }


            // A dataState of 1 with no cities also shows a centered failure toast.
            if (entity.dataState == 1) {
                ToastUtils.showCenter(getString(R.string.fetch_weather_info_failed))
            }
        }
    }

    private fun startLocation() {
        // A new LocationHelper is built on the application context on each call and resumed at
        // once.
        locationExecutor = LocationHelper(BaseApplication.getAppContext(), object : LocationListener {
            override fun onLocationSuccess(city: CommonCity?) {
                city?.run {
                    this.location = true
                    // This local homeCityId shadows the field and is read fresh from CityPrefs.
                    val homeCityId = CityPrefs.getLocationCityId(BaseApplication.getAppContext())
                    // Adds the located city when no location city is stored or the stored one
                    // differs. For example, stored "A" and located "A" adds nothing, while stored
                    // "A" and located "B" adds B. The view model's reply comes back through
                    // handleData into onAddCityResponse.
                    if (homeCityId.isNullOrBlank() || (homeCityId.isNotBlank() && homeCityId != cityId)) {
                        viewModel.addCity(this, true)
                    }
                }
            }

            override fun onLocationFailed() {

            }
        })
        locationExecutor.resume()
    }

    private fun scheduleGuideCheck() {
        // Waits one second on the main thread before checking whether to show the guide.
        ThreadUtils.runOnMainDelayed({
            checkAndShowGuide(this)
        }, 1000)
    }

    /**
     * Moves the pager to the city stored as current. Nothing happens when no city is stored or it
     * equals currentCityId. If the id is not in the list, the page stays; if it appears twice, the
     * later match wins because the loop does not stop.
     */
    private fun toCurrentCity(list: List<WeatherCityMgrEntity.CityInfo>?) {
        val currentCityId = CityPrefs.getCurrentCityId(context)
        if (currentCityId.isNullOrBlank()) {
            return
        }
        if (currentCityId == this.currentCityId) {
            return
        }
        var index = 0
        list?.forEach {
            if (currentCityId == it.cityId) {
                viewBinding.viewPager.currentItem = index
            }
            index++
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WeatherTabFragment {
            return WeatherTabFragment()
        }

        fun launch(context: Context?) {
            if (context == null) {
                return
            }
            // A null context is ignored; otherwise HomeActivity.start receives the context and 10.
            HomeActivity.start(context, 10)
        }
    }

    /**
     * Status 1 adds a single city and status 2 replaces the whole list; other statuses do nothing.
     * onAddCityResponse also calls this directly, with location forced to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addWeatherCity(event: HandleWeatherCityResponse) {
        if (event.status == 1) {
            val city = event.city
            val cityInfo = WeatherCityMgrEntity.CityInfo(
                cityName = city?.cityZh,
                cityId = city?.cityId
            )
            // A location city replaces the previous one at index 0; any other city is appended at
            // the end.
            val index = if (event.location) {
                // Runs before homeCityId is reassigned, because it looks up the old location city
                // by the current value.
                deleteOldLocationCity()
                homeCityId = cityInfo.cityId
                cityInfo.location = true
                0
            } else {
                adapter.itemCount
            }
            adapter.addItem(cityInfo, index)
            if (event.location) {
                viewBinding.viewPager.currentItem = 1
            }

            viewBinding.includeTitleBar.vpIndicator.visible()
            circleNavigator.circleCount = adapter.itemCount
            circleNavigator.notifyDataSetChanged()


            // For a non-location city, a list of three after appending gives 4 and a list of six
            // gives 6. ViewPager2 clamps currentItem to the last page, so both cases land on the
            // last page. A location city selects page 0.
            val pageIndex = if (!event.location) {
                if (adapter.itemCount > 4) adapter.itemCount else adapter.itemCount + 1
            } else {
                0
            }
            viewBinding.viewPager.currentItem = pageIndex
            // With a single page there is no pager callback to set the title, so that is done here.
            if (adapter.itemCount == 1) {
                refreshTitleCityName(cityInfo)
            }
        } else if (event.status == 2) {
            // The event's list replaces the adapter data. Only with more than one city is the
            // indicator shown, resized and the first page selected.
            adapter.addNewData(event.cityList)
            if (adapter.itemCount > 1) {
                viewBinding.includeTitleBar.vpIndicator.visible()
                circleNavigator.circleCount = adapter.itemCount
                circleNavigator.notifyDataSetChanged()
                viewBinding.viewPager.currentItem = 0
            } else {
                viewBinding.includeTitleBar.vpIndicator.gone()
            }
        }
    }

    private fun checkAndShowGuide(fragment: WeatherTabFragment) {
        // The guide appears only if it was never shown, showGuide is false and the switch
        // preference is on. The shown flag is saved before the overlay is built, so later checks
        // skip it.
        val guideShown = UserInfoManager.isGuideWeatherDetailShown(fragment.context)
        val guideEnabled = SwitchPrefs.isWeatherGuideOn()
        if (!guideShown && !fragment.showGuide && guideEnabled) {
            UserInfoManager.setGuideWeatherDetailShown(fragment.context, true)
            fragment.showFirstGuideView()
        }
    }

    private fun updateCircleNavigator(cityCount: Int) {
        // Sets the dot count and redraws the navigator.
        circleNavigator.setCircleCount(cityCount)
        circleNavigator.notifyDataSetChanged()
    }

    /**
     * Removes the first adapter item whose id equals homeCityId, directly from adapter.data, and
     * reports that single removal. With no location city stored it does nothing.
     */
    private fun deleteOldLocationCity() {
        if (homeCityId.isNullOrBlank() || homeCityId.equals("0")) {
            return
        }
        var index = 0
        val iterator = adapter.data.iterator();
        while (iterator.hasNext()) {
            // index counts the items passed, so it equals the position of the item removed.
            if (homeCityId.equals(iterator.next().cityId)) {
                iterator.remove()
                adapter.notifyItemRemoved(index)
                break;
            }
            index++
        }
    }

    /**
     * While a move has traveled farther vertically than horizontally since the down event, pager
     * swiping is off. For example, 10 px across and 40 down disables it, and 30 across and 20 down
     * enables it. Equal travel keeps it enabled. Up events leave the flag unchanged until the next
     * move.
     */
    override fun dispatchTouchEvent(event: MotionEvent?) {
        event?:return
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                rawX = event.rawX
                rawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val distanceX = abs(rawX - event.rawX)
                val distanceY = abs(rawY - event.rawY)
                viewBinding.viewPager.isUserInputEnabled = distanceY <= distanceX
            }
        }
    }

    private fun requestLocationPermission() {
        val appContext = BaseApplication.getAppContext()
        // Checks the current permission state without prompting; the result goes to
        // handleLocationPermissionResult.
        PermissionHelper.checkPermissions(appContext) { successPermissions, failedPermissions ->
            handleLocationPermissionResult(successPermissions, failedPermissions)
        }
    }

    private fun handleLocationPermissionResult(
        successPermissions: Array<String>?,
        failedPermissions: Array<String>?
    ) {
        // Locating starts only when some permissions were granted, none failed and no location
        // city is stored. Any failure, or an empty granted list, moves on to the interactive
        // request.
        if (!successPermissions.isNullOrEmpty() && (failedPermissions.isNullOrEmpty())) {
            val locationCityId = CityPrefs.getLocationCityId(context)
            if (locationCityId.isNullOrBlank()) {
                startLocation()
            }
        } else {
            checkLocationPermission()
        }
    }

    private fun showFirstGuideView() {
        if (context == null) {
            return
        }
        // 加载布局
        val guideView = LayoutInflater.from(context).inflate(R.layout.view_guide_weather_summary, null)
        // 设置布局参数
        val guideParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // semi-transparent background
        guideView.setBackgroundColor(Color.parseColor("#88000000"))
        // tv_next moves on to the second step and tv_skip closes the guide; see
        // onSummaryGuideClick.
        val guideClickListener: View.OnClickListener = View.OnClickListener { v ->
            onSummaryGuideClick(guideView, v)
        }
        guideView.layoutParams = guideParams
        val llContent = guideView.findViewById<LinearLayout>(R.id.ll_content)
        val llTop = guideView.findViewById<LinearLayout>(R.id.ll_top)
        val ivHand = guideView.findViewById<ImageView>(R.id.iv_hand)
        val tvNext = guideView.findViewById<TextView>(R.id.tv_next)
        val ivArrow = guideView.findViewById<ImageView>(R.id.iv_arrow)
        val tvSkip = guideView.findViewById<TextView>(R.id.tv_skip)
        // Waits for llTop to have a measured size, then shifts the content down by header height
        // minus llTop's height. For example, a header of 300 and a top of 120 gives 180.
        viewMeasured(llTop) {
            llContent.translationY = (WeatherLoftLayout.getHeaderHeight() - llTop.measuredHeight).toFloat()
        }
        // The overlay is added on top of the tab's root and stays there until a guide button
        // removes it.
        viewBinding.root.addView(guideView)
        startHandAnimator(ivHand)
        startTopArrowAnim(ivArrow)
        tvNext.setOnClickListener(guideClickListener)
        tvSkip.setOnClickListener(guideClickListener)
    }

    // Runs the action once, after the view has been laid out with a non-zero size.
    private inline fun <T : View> viewMeasured(view: T, crossinline f: T.() -> Unit) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    // The listener is removed before running the action, so later layout passes do
                    // not run it again.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    view.f()
                }
            }
        })
    }

    /**
     * Starts from the hand's on-screen y value as translationY, moves to -150 and back, and
     * repeats forever, reversing every 2 s.
     */
    private fun startHandAnimator(handImage: ImageView) {
        val location = IntArray(2)
        handImage.getLocationOnScreen(location)
        val startY = location[1].toFloat()
        val animator = ObjectAnimator.ofFloat(handImage, "translationY", startY, -150f, startY)
        animator.setDuration(2000)
        animator.setRepeatCount(ValueAnimator.INFINITE)
        animator.setRepeatMode(ValueAnimator.REVERSE)
        animator.start()
    }

    private fun startTopArrowAnim(arrowImage: ImageView) {
        // Pulses alpha 0.3 to 1 and back forever, reversing every 2 s.
        val animator = ObjectAnimator.ofFloat(arrowImage, "alpha", 0.3f, 1f, 0.3f)
        animator.setDuration(2000)
        animator.setRepeatCount(ValueAnimator.INFINITE)
        animator.setRepeatMode(ValueAnimator.REVERSE)
        animator.start()
    }
    private fun showSecondGuideView() {
        // The second step reuses the first step's structure, but its content shift is a fixed 30
        // dp instead of a measured one.
        val guideView = LayoutInflater.from(context).inflate(R.layout.view_guide_weather_second, null)
        // 设置布局参数
        val guideParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        guideView.setBackgroundColor(Color.parseColor("#88000000"))
        val guideClickListener: View.OnClickListener = View.OnClickListener { v ->
            onSecondGuideClick(guideView, v)
        }
        guideView.layoutParams = guideParams

        val arrowY = DisplayUtils.dp2px(30f)

        val llContent = guideView.findViewById<LinearLayout>(R.id.ll_content)
        val tvNext = guideView.findViewById<TextView>(R.id.tv_next)
        val ivInner = guideView.findViewById<ImageView>(R.id.iv_inner)
        val ivOuter = guideView.findViewById<ImageView>(R.id.iv_outer)
        val ivHand = guideView.findViewById<ImageView>(R.id.iv_hand)
        val tvSkip = guideView.findViewById<TextView>(R.id.tv_skip)
        llContent.translationY = arrowY.toFloat()
        viewBinding.root.addView(guideView)
        // Each of the three images gets its own ImageAnimations effect, started right after the
        // overlay is added.
        ImageAnimations.playPulseAnimation(ivInner)
        ImageAnimations.playScaleFadeAnimation(ivOuter)
        ImageAnimations.playExpandFadeAnimation(ivHand)
        tvNext.setOnClickListener(guideClickListener)
        tvSkip.setOnClickListener(guideClickListener)
    }

    /**
     * The last step; both of its buttons close the guide.
     */
    private fun showThirdGuideView() {
        val guideView = LayoutInflater.from(context).inflate(R.layout.view_guide_weather_third, null)
        // 设置布局参数
        val guideParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        guideView.setBackgroundColor(Color.parseColor("#88000000"))
        val guideClickListener: View.OnClickListener = View.OnClickListener { v ->
            onThirdGuideClick(guideView, v)
        }
        guideView.findViewById<TextView>(R.id.tv_skip).setOnClickListener(guideClickListener)
        guideView.findViewById<TextView>(R.id.tv_next).setOnClickListener(guideClickListener)
        guideView.layoutParams = guideParams
        viewBinding.root.addView(guideView)
        val handImg = guideView.findViewById<ImageView>(R.id.iv_hand)
        val leftImg = guideView.findViewById<ImageView>(R.id.iv_left_arrow)
        val rightImg = guideView.findViewById<ImageView>(R.id.iv_right_arrow)
        // Starts the left and right swing chain described on handToLeftAnimator.
        handToLeftAnimator(leftImg, rightImg, handImg)

    }

    /**
     * This and handToRightAnimator restart each other from onAnimationEnd, so the hand swings left
     * and right while it stays attached. Each swing is 1.5 s for 120 px.
     */
    private fun handToLeftAnimator(leftImage: ImageView, rightImage: ImageView, handImage: ImageView) {
        val animator = ObjectAnimator.ofFloat(handImage, "translationX", 0f, -120f, 0f)
        animator.duration = 1500
        animator.start()
        // The left arrow starts pulsing with the leftward swing; its animator is stored in the
        // view's tag.
        leftArrowAlphaAnimator(leftImage)
        // The listener is attached after start(); end is reported only after the 1.5 s run, so it
        // is not missed.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Once the overlay is gone, the chain stops and both endless arrow pulses are
                // cancelled through the animators kept in their tags.
                if (!handImage.isAttachedToWindow) {
                    (leftImage.tag as? Animator)?.cancel()
                    (rightImage.tag as? Animator)?.cancel()
                    return
                }
                handToRightAnimator(leftImage, rightImage, handImage)
                rightArrowAlphaAnimator(rightImage)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }
    /**
     * Mirror of handToLeftAnimator, moving 120 px right; when it ends, the left swing and left
     * arrow pulse start again.
     */
    private fun handToRightAnimator(leftImage: ImageView, rightImage: ImageView, handImage: ImageView) {
        val animator = ObjectAnimator.ofFloat(handImage, "translationX", 0f, 120f, 0f)
        animator.duration = 1500
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (!handImage.isAttachedToWindow) {
                    (leftImage.tag as? Animator)?.cancel()
                    (rightImage.tag as? Animator)?.cancel()
                    return
                }
                handToLeftAnimator(leftImage, rightImage, handImage)
                leftArrowAlphaAnimator(leftImage)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
    }

    /**
     * Both buttons close the last step; no further step follows.
     */
    private fun onThirdGuideClick(guideView: View, clickedView: View) {
        when (clickedView.id) {
            R.id.tv_next -> {
                showGuide = false
                viewBinding.root.removeView(guideView)
            }

            R.id.tv_skip -> {
                showGuide = false
                viewBinding.root.removeView(guideView)
            }
        }
    }

    /**
     * tv_next swaps this overlay for the second step; tv_skip ends the guide.
     */
    private fun onSummaryGuideClick(guideView: View, clickedView: View) {
        when (clickedView.id) {
            R.id.tv_next -> {
                viewBinding.root.removeView(guideView)
                showSecondGuideView()
            }

            R.id.tv_skip -> {
                showGuide = false
                viewBinding.root.removeView(guideView)
            }
        }
    }

    /**
     * tv_next swaps this overlay for the third step; tv_skip ends the guide.
     */
    private fun onSecondGuideClick(guideView: View, clickedView: View) {
        when (clickedView.id) {
            R.id.tv_next -> {
                viewBinding.root.removeView(guideView)
                showThirdGuideView()
            }

            R.id.tv_skip -> {
                showGuide = false
                viewBinding.root.removeView(guideView)
            }
        }
    }

    private fun rightArrowAlphaAnimator(view: ImageView) {
        // Alpha pulses between 0.3 and 1 with no end; each call replaces the previous animator on
        // the view.
        (view.tag as? Animator)?.cancel()
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f, 0.3f)
        // The tag lets the next call and the hand chain cancel this animator.
        view.tag = animator
        animator.duration = 2500
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
    }

    /**
     * Same as rightArrowAlphaAnimator: it cancels the animator in the tag, stores the new one
     * there and pulses alpha every 2.5 s.
     */
    private fun leftArrowAlphaAnimator(view: ImageView) {
        (view.tag as? Animator)?.cancel()
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f, 0.3f)
        view.tag = animator
        animator.duration = 2500
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
    }

    /**
     * Must run before setNormalTitle, which sets circleNavigator's color. Dot sizes and spacing
     * are 4 dp converted to px.
     */
    private fun initIndicator() {
        val binding = viewBinding.includeTitleBar
        binding.llTitleCity.setOnClickListener(this)
        circleNavigator = CircleNavigator(context)
        circleNavigator.isFollowTouch = false
        val parentColor = Color.parseColor("#FFFFFF")
        circleNavigator.indicatorColor = parentColor
        circleNavigator.indicatorWidth =
            DisplayUtils.dp2px(4.0f)
        circleNavigator.circleHeight = DisplayUtils.dp2px(4.0f)
        val childColor = Color.parseColor("#99dddddd")
        circleNavigator.setNormalFillColor(childColor)
        circleNavigator.setNormalStrokeColor(childColor)
        circleNavigator.setNormalWidth(DisplayUtils.dp2px(4f))
        circleNavigator.circleSpacing = DisplayUtils.dp2px(4f)
        binding.vpIndicator.navigator = circleNavigator
    }

    private fun initWeatherBackground() {
        // The range 0..4 covers the five entries of drawables; each loaded Drawable keeps the
        // index of its resource.
        for (i in 0..4) {
            val weatherBg = ContextCompat.getDrawable(BaseApplication.getAppContext(), drawables[i])
            backgroundDrawables.add(weatherBg)
        }
    }

    fun initViews() {
        adapter = WeatherTabAdapter(this)
        initIndicator()
        initWeatherBackground()
        bindRetryClickListener()
        setNormalTitle()
        viewBinding.includeEmpty.selectText.setOnClickListener(this)
        // The pager fills the screen minus the header height, converted from dp. For example, a
        // 2000 px screen with a 100 dp header at density 3 gives 1700 px.
        viewBinding.viewPager.layoutParams.height = DisplayUtils.screenHeight() - DisplayUtils.dp2px(
            WeatherLoftLayout.getHeaderHeight().toFloat()
        )
        viewBinding.viewPager.adapter = adapter
        // ViewPager2 keeps up to nine pages on each side of the current one created, so per-page
        // fragments remain reachable through getItemFragment.
        viewBinding.viewPager.offscreenPageLimit = 9
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Selection is applied 300 ms later through postDelayedRunnable, not at once.
                postDelayedRunnable({ showPageDelayed(this@WeatherTabFragment, position, viewBinding) }, 300)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The indicator follows scrolling only when there is more than one page.
                if (adapter.itemCount > 1) {
                    viewBinding.includeTitleBar.vpIndicator.onPageScrolled(
                        position % adapter.itemCount,
                        positionOffset,
                        positionOffsetPixels
                    )
                }
            }
        })
    }

    /**
     * The light title style, used while updateTitle's value is 0; setHighlightTitle is its
     * counterpart.
     */
    private fun setNormalTitle() {
        viewBinding.includeTitleBar.tvTitleCity.setTextColor(Color.parseColor("#ffffff"))
        viewBinding.includeTitleBar.ivAddCity.setColorFilter(Color.parseColor("#ffffff"))
        circleNavigator.indicatorColor = Color.parseColor("#ffffff")
        circleNavigator.invalidate()
        StatusBarUtils.setStatusBarDarkMode(activity?.window, false)
    }

    private fun refreshWeatherWidget(weatherInfo: WeatherDetailEntity.WeatherInfo?) {
        // The widget receives today's and tomorrow's data; either is null when weatherInfo is
        // null.
        viewBinding.operateView.refreshWidget(
            WeatherVideoData(
                weatherInfo?.now,
                weatherInfo?.tomorrow
            )
        )
    }

    private fun showPageDelayed(
        fragment: WeatherTabFragment,
        position: Int,
        binding: FragmentWeatherTabBinding
    ) {
        fragment.activity?:return
        val adapter = fragment.adapter
        // The position is checked again because the list can change during the 300 ms delay.
        val valid = adapter.itemCount > 0 && position < adapter.itemCount
        if (valid) {
            val home = adapter.getItem(position)
            fragment.currentCityId = home.cityId
            CityPrefs.saveCurrentCityId(fragment.context, home.cityId)
            // An EmptyMarker is posted each time a page is applied.
            EventBus.getDefault().post(EmptyMarker())
            // adapter.data.size is checked separately from itemCount before asking for the page's
            // fragment.
            if (position < adapter.data.size) {
                val weatherDetailFragment = adapter.getItemFragment(position)
                // When the page's fragment is not created, the widget keeps its previous data.
                if (weatherDetailFragment != null) {
                    refreshWeatherWidget((weatherDetailFragment as WeatherDetailFragment).weatherInfo)
                }
            }
            fragment.refreshTitleCityName(home)
            fragment.refreshWeatherBackgroundImage(home.imgCode)
            fragment.position = position
            if (adapter.itemCount > 1) {
                // The dot moves only when there is more than one page; position is below itemCount
                // here, so the modulo leaves it unchanged.
                binding.includeTitleBar.vpIndicator.onPageSelected(position % adapter.itemCount)
            }
        }
    }

    /**
     * The dark title style, used for any nonzero updateTitle value.
     */
    private fun setHighlightTitle() {
        viewBinding.includeTitleBar.tvTitleCity.setTextColor(Color.parseColor("#333333"))
        viewBinding.includeTitleBar.ivAddCity.setColorFilter(Color.parseColor("#333333"))
        circleNavigator.indicatorColor = Color.parseColor("#333333")
        circleNavigator.invalidate()
        StatusBarUtils.setStatusBarDarkMode(activity?.window, true)
    }

    private fun bindRetryClickListener() {
        // The retry view in the network-error placeholder shares onClick with the title and
        // empty-state views.
        viewBinding.includeNetworkError.retryText.setOnClickListener(this)
    }

    private fun refreshWeatherBackgroundImage(imgCode: String?) {
        // Maps the image code to a resource. A preloaded Drawable is used when the resource is one
        // of the five cached ones; otherwise the resource is loaded fresh.
        val backgroundImageResources = WeatherManager.getWeatherIconRes(imgCode)
        val drawable = getWeatherBackground(backgroundImageResources)
        viewBinding.viewBg.setImageDrawable(drawable?:ContextCompat.getDrawable(BaseApplication.getAppContext() ,backgroundImageResources))
    }

    private fun getWeatherBackground(backgroundImageResources: Int): Drawable? {
        // Returns the cached Drawable at the index where the resource appears in drawables, or
        // null when it is not there.
        drawables.forEachIndexed { index, i ->
            if (backgroundImageResources == i) {
                return backgroundDrawables[index]
            }
        }
        return null
    }

    private fun refreshTitleCityName(home: WeatherCityMgrEntity.CityInfo?) {
        home?:return
        viewBinding.includeTitleBar.tvTitleCity.text = home.cityName
        // The location pin is shown only when the shown city is the location city.
        if (!homeCityId.isNullOrBlank() && homeCityId == home.cityId) {
            viewBinding.includeTitleBar.ivLocation.visible()
            return
        }
        viewBinding.includeTitleBar.ivLocation.gone()
    }

    private fun checkLocationPermission() {
        // Prompts for location permission through the activity; the result goes to
        // handleCheckLocationPermissionResult.
        PermissionHelper.requestLocationPermission(activity) { successPermissions: Array<PermissionInfo>?, failedPermissions: Array<PermissionInfo>?, isAllAgree: Boolean ->
            handleCheckLocationPermissionResult(
                successPermissions,
                failedPermissions,
                isAllAgree
            )
        }
    }

    private fun handleCheckLocationPermissionResult(
        successPermissions: Array<PermissionInfo>?,
        failedPermissions: Array<PermissionInfo>?,
        isAllAgree: Boolean
    ) {
        // Unlike handleLocationPermissionResult, this starts locating without checking for a
        // stored location city.
        if (!successPermissions.isNullOrEmpty() && failedPermissions.isNullOrEmpty()) {
            startLocation()
        } else if (!failedPermissions.isNullOrEmpty()) {
            // Any failed permission opens the permission settings for fine location. Empty lists
            // on both sides do nothing.
            PermissionHelper.goPermissionSetting(BaseApplication.getAppContext(), arrayOf("android.permission.ACCESS_FINE_LOCATION"))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens city management and reports a click event.
            R.id.ll_title_city -> {
                val intent = Intent(context, WeatherCityManageActivity::class.java)
                startActivity(intent)
                EventTracker.reportEvent("天气-添加城市-点击")
            }

            R.id.tv_select -> {
                ChooseCityActivity.start(context)
            }

            R.id.empty_data_retry_button -> {
                // Fetches the city list again; the result takes the same observer path as the
                // first load.
                viewModel.fetchCityManageList(-1)
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, so subscribers can run while no view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Updates the stored imgCode for every city with a matching id and reloads the background with
     * the new code when that city is the one shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hotUpdateWeatherImageCode(event: StringPairHolder) {
        adapter.data.forEach { info: WeatherCityMgrEntity.CityInfo ->
            if (event.first.equals(info.cityId)) {
                info.imgCode = event.second
                if (info.cityId == currentCityId) {
                    // The background reloads only when the updated city is the page currently
                    // applied.
                    refreshWeatherBackgroundImage(event.second)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOperateView(event: ObjectListHolder) {
        // Makes the operate view visible and hands it the event's items.
        viewBinding.operateView.visible()
        viewBinding.operateView.refreshView(event.items)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPullDownState(event: TextHolder) {
        viewBinding.includeTitleBar.apply {
            llLoading.visible()
            tvRefreshStatus.text = event.text
            // Each event schedules its own hide, and earlier hides still run. For example, events
            // at 0 s and 2 s both hide the tip at 3 s, only 1 s after the second text appeared.
            tvRefreshStatus.postDelayed( {
                hideTitleTip(this)
            }, 3000)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchCity(event: IndexHolder) {
        // ViewPager2 clamps the index to the valid page range; an EmptyMarker follows, as after a
        // page is applied.
        viewBinding.viewPager.currentItem = event.value
        EventBus.getDefault().post(EmptyMarker())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; the touch listener added in initData is removed
        // here too.
        EventBus.getDefault().unregister(this)
        (activity as? HomeActivity)?.removeTouchListener(this)
    }

    private fun hideTitleTip(binding: ViewWeatherTitleBarLayoutBinding) {
        binding.llLoading.gone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTitle(event: ScoreHolder) {
        // A repeated value is ignored. 0 selects the light title, and any other value selects the
        // dark one.
        if (scrollState == event.value) {
            return
        }
        scrollState = event.value
        if (scrollState == 0) {
            setNormalTitle()
        } else {
            setHighlightTitle()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Visibility changes go to the task code under the same "5" key: TaskLauncher.launchTask
        // when shown, TaskHandlerFactory.dispatchStatus with -1 when hidden.
        TaskHandlerFactory.dispatchStatus(context, "5", -1)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        TaskLauncher.launchTask("5", context)
    }

    private fun onAddCityResponse(response: HandleWeatherCityResponse) {
        if (response.status == 1) {
            // Status 1 saves the city as the location city, then reuses addWeatherCity with
            // location forced to true. That removes the previous location city and inserts this
            // one at index 0.
            CityPrefs.saveLocationCity(context, response.city)
            addWeatherCity(HandleWeatherCityResponse(response.status, response.city, location = true))
        }
    }
}
