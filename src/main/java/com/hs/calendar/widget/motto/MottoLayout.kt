/*
 * Shows daily motto pages in a ViewPager2 and acts as its own ViewModelStoreOwner and
 * LifecycleOwner, so it can observe MottoViewModel LiveData without a fragment. loadData asks the
 * view model for data. The motto list observer caches the list, reverses it into mottoListData and
 * signals onPrepared. The widget observer, when pullState is 1, refreshes the adapter and merges
 * praise data into that list, which is then pushed to the adapter with the last page selected as
 * today. Sharing binds a detached share view, captures it and a logo view to files off the main
 * thread, then opens ShareActivity. dispatchTouchEvent shifts the pager at either end to reveal
 * the limit views.
 */
package com.hs.calendar.widget.motto

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hs.calendar.R
import com.hs.calendar.activity.ShareActivity
import com.hs.calendar.app.adapter.BaseRecyclerViewAdapter
import com.hs.calendar.databinding.ViewShareMottoBinding
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.entity.MottoInfo
import com.hs.calendar.http.entity.MottoWidgetEntity
import com.hs.calendar.model.MottoViewModel
import com.hs.calendar.utils.BitmapUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.utils.prefs.CommonSwitchStore
import com.hs.calendar.view.MottoWeatherView
import com.hs.calendar.widget.ImageLoadListener
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import java.io.File
import kotlin.math.abs

class MottoLayout @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ViewModelStoreOwner, LifecycleOwner {

    /**
     * Set from the constructor context in initView and used as the inflater context for the share
     * views and the adapter.
     */
    private var activity: Activity? = null
    lateinit var mViewPager: ViewPager2
    private var leftLimit: FrameLayout? = null
    private var rightLimit: FrameLayout? = null
    private lateinit var viewPagerAdapter: MottoViewsAdapter
    private lateinit var shareView: View
    private lateinit var shareLogoView: View
    private lateinit var shareBg: ImageView
    private lateinit var shareTvWeek: TextView
    private lateinit var shareTvDate: TextView
    private lateinit var shareTvLunarDate: TextView
    private lateinit var shareTvLunarYear: TextView
    private lateinit var shareWeather: MottoWeatherView
    private lateinit var shareTvMotto: TextView
    private lateinit var shareFortune: LinearLayout
    private lateinit var shareNews: LinearLayout
    private lateinit var modelStore: ViewModelStore
    private var clickEnabled = false
    private lateinit var viewModel: MottoViewModel
    /**
     * rawX of the last touch point that the drag logic accepted; each move measures its offset
     * from this.
     */
    private var lastX = 0f
    /**
     * Both flags are updated only in onPageScrolled and read by dispatchTouchEvent to decide
     * whether an edge drag may move the pager.
     */
    private var firstPage = false
    private var lastPage = false
    private var dragging = false
    private var listener: OnMottoViewListener? = null
    /**
     * The file names are fixed, so every share overwrites the same two files in the share
     * directory.
     */
    private val shareLogoFileName = "MottoView_Share_Logo"
    private val shareFileName = "MottoView_Share"
    /**
     * Starts at -1 so the first onPageSelected is recorded without reporting a swipe direction.
     */
    private var viewPagerPosition = -1
    /**
     * Holds the motto list in display order, with today at the last index; getTodayView and
     * appendMottoData rely on this order.
     */
    private val mottoListData: MutableList<MottoInfo> = ArrayList()

    /**
     * Declared above the init block so it exists before initView calls observe(this), which reads
     * getLifecycle.
     */
    private val registry = LifecycleRegistry(this)

    /**
     * ViewPager2 keeps its RecyclerView as its first child, so the cast holds for a pager built
     * this way.
     */
    val viewPagerRV: RecyclerView
        get() = mViewPager.getChildAt(0) as RecyclerView

    override fun getViewModelStore(): ViewModelStore = modelStore

    override fun getLifecycle(): Lifecycle = registry

    init {
        initView(context)
    }

    /**
     * Both views are inflated with no parent and never attached. share lays them out at screen
     * size before capturing them.
     */
    private fun initShareView() {
        shareLogoView =
            LayoutInflater.from(activity).inflate(R.layout.view_share_yiji_layout, null)
        shareView =
            LayoutInflater.from(activity).inflate(R.layout.view_share_motto, null).apply {
                tag = true
            }
        shareBg = shareView.findViewById(R.id.iv_share_bg)
        shareTvDate = shareView.findViewById(R.id.tv_share_date)
        shareTvWeek = shareView.findViewById(R.id.tv_share_week)
        shareTvLunarDate = shareView.findViewById(R.id.tv_share_lunar_date)
        shareTvLunarYear = shareView.findViewById(R.id.tv_share_lunar_year)
        shareTvMotto = shareView.findViewById(R.id.tv_motto)
        shareWeather = shareView.findViewById(R.id.view_weather_motto)
        shareFortune = shareView.findViewById(R.id.view_fortune_motto)
        shareNews = shareView.findViewById(R.id.view_motto_news)
    }

    /**
     * The listener fires only after Glide finishes, so the text is bound before the share capture
     * starts. With an empty path the default background is set and the listener is called at once.
     */
    private fun bindShareView(info: MottoInfo, listener: ImageLoadListener?) {
        val path = info.img
        if (!TextUtils.isEmpty(path)) {
            try {
                Glide.with(context).asBitmap()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.bg_default_motto)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        // A failed load still binds the text and calls loadSuccess, so sharing
                        // continues with the default background.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            shareBg.setImageResource(R.drawable.bg_default_motto)
                            bindFortuneCard(info)
                            listener?.loadSuccess()
                        }

                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            shareBg.setImageBitmap(resource)
                            bindFortuneCard(info)
                            listener?.loadSuccess()
                        }
                    })
            } catch (e: Exception) {

            }
        } else {
            shareBg.setImageResource(R.drawable.bg_default_motto)
            bindFortuneCard(info)
            listener?.loadSuccess()
        }
    }

    private fun bindFortuneCard(info: MottoInfo?) {
        info?.run {
            shareTvDate.text = date
            shareTvWeek.text = week
            shareTvLunarDate.text = lunarDate
            shareTvLunarYear.text = lunarYear
            // The layout is chosen by the page currently shown, not by the info passed in. Sharing
            // from the last page in user motto mode shows the weather block. Every other case
            // hides fortune, weather and news and binds only the motto text.
            if (isLastPage()) {
                val openWeather = CommonSwitchStore.isUserMottoMode()
                if (CommonSwitchStore.isUserMottoMode()) {
                    shareWeather.visibility = VISIBLE
                    shareWeather.bindView()
                    // Binds to the same detached shareView, so the adapter's weather binding
                    // writes into the share layout.
                    val binding = ViewShareMottoBinding.bind(shareView)
                    viewPagerAdapter.bindWeather(binding, openWeather)
                } else {
                    shareFortune.visibility = GONE
                    shareWeather.visibility = GONE
                    shareNews.visibility = GONE
                    viewPagerAdapter.bindMottoText(info, shareTvMotto)
                }
            } else {
                shareFortune.visibility = GONE
                shareWeather.visibility = GONE
                shareNews.visibility = GONE
                viewPagerAdapter.bindMottoText(info, shareTvMotto)
            }
        }
    }

    private fun notifyPrepared() {
        listener?.onPrepared()
    }

    private fun initView(context: Context) {
        // The constructor context must be an Activity, or this cast throws.
        activity = context as Activity
        // The store has to exist before ViewModelProvider(this) calls getViewModelStore on the
        // next line.
        modelStore = ViewModelStore()
        viewModel = ViewModelProvider(this)[MottoViewModel::class.java]
        inflate(context, R.layout.layout_main_motto, this)
        // Runs after activity is set, because initShareView inflates with it.
        initShareView()
        findViewById<View>(R.id.ll_back_main).setOnClickListener {
            listener?.backToHome(false)
        }
        leftLimit = findViewById(R.id.limit_left)
        rightLimit = findViewById(R.id.limit_right)
        mViewPager = findViewById(R.id.viewPager)
        viewPagerAdapter = MottoViewsAdapter(activity, this)
        mViewPager.adapter = viewPagerAdapter
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // True only when the pager rests exactly on the last index. With 5 items, position
                // 4 and offset 0 set it; position 3 with any offset clears it.
                lastPage = (position == viewPagerAdapter.data.size - 1
                        && positionOffsetPixels == 0)
                firstPage = position == 0 && positionOffsetPixels == 0
                if (lastPage) {
                    rightLimit?.visibility = VISIBLE
                }
                if (firstPage) {
                    leftLimit?.visibility = VISIBLE
                }
                if (position != viewPagerAdapter.itemCount - 1 && positionOffsetPixels == 0) {
                    StatisticReporter.reportEvent("每日一言-非当天-曝光")
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A direction is reported only when the previous position was above 0. Moving from
                // 3 to 4 reports the first event and 4 to 3 the second, but a move from 0 reports
                // nothing.
                if (viewPagerPosition > 0) {
                    if (position > viewPagerPosition) {
                        StatisticReporter.reportEvent("每日一言-往左滑")
                    } else {
                        StatisticReporter.reportEvent("每日一言-往右滑")
                    }
                }
                viewPagerPosition = position
            }
        })
        viewPagerAdapter.setOnItemChildClickListener(object :
            BaseRecyclerViewAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                view: View, holder: BaseRecyclerViewAdapter.ViewBindHolder, position: Int
            ) {
                if (R.id.iv_share == view.id) {
                    StatisticReporter.reportEvent("每日一言-分享-点击")
                    share(viewPagerAdapter.getItem(position) as MottoInfo?)
                }
            }
        })
        // A null entity is still written to the cache. The list and the onPrepared callback change
        // only when data is present.
        viewModel.mMottoEntity.observe(this) { entity ->
            saveData(entity, "cache_key_main_motto")
            entity?.data?.let { list ->
                mottoListData.clear()
                mottoListData.addAll(list)
                // Reversing puts the first entry of the response at the last index, which the rest
                // of this class treats as today.
                mottoListData.reverse()
                notifyPrepared()
            }
        }

        viewModel.mMottoWidgetEntity.observe(this) { entity ->
            entity?.run {
                saveData(this, "cache_key_main_motto_widget")
                // Only a pullState of 1 updates the adapter. Other states are cached and otherwise
                // ignored.
                if (pullState == 1) {
                    viewPagerAdapter.refreshWidgetData(this)
                    mergePraiseData(this)
                }
            }
        }
    }

    private fun isLastPage(): Boolean {
        val currentItem = mViewPager.currentItem
        return currentItem == viewPagerAdapter.itemCount - 1
    }

    private fun mergePraiseData(entity: MottoWidgetEntity?) {
        val values = entity?.praiseData
        // Merging needs both a loaded motto list and praise data. If either is empty, the adapter
        // is not refilled by this path. Matching is by date string, and when several praise
        // entries share a date, the last one wins.
        if (mottoListData.isNotEmpty() && values != null && values.isNotEmpty()) {
            for (motto in mottoListData) {
                for (value in values) {
                    if (TextUtils.equals(motto.date, value.date)) {
                        motto.praiseNum = value.praiseNum
                        motto.praiseStatus = value.praiseStatus
                        motto.urlType = value.linkType
                        motto.linkUrl = value.linkUrl
                    }
                }
            }
            appendMottoData()
        }
    }

    private fun saveData(data: Any?, key: String) {
        HomeCache.putCache(key, data)
    }

    /**
     * Pushes the whole list and jumps to the last index without animation, for example item 6 for
     * 7 mottos.
     */
    private fun appendMottoData() {
        if (mottoListData.isEmpty()) {
            return
        }
        val size = mottoListData.size
        viewPagerAdapter.addNewData(mottoListData)
        mViewPager.setCurrentItem(size - 1, false)
    }

    private fun share(info: MottoInfo?) {
        if (info == null) {
            return
        }
        bindShareView(info, object : ImageLoadListener {
            override fun loadFailed() {
            }

            override fun loadSuccess() {
                // The share views have no parent, so they are given the full screen size here,
                // before the background capture reads them.
                DisplayUtils.layoutView(
                    shareView,
                    DisplayUtils.getScreenWidth(),
                    DisplayUtils.getScreenHeight()
                )
                DisplayUtils.layoutView(
                    shareLogoView,
                    DisplayUtils.getScreenWidth(),
                    DisplayUtils.getScreenHeight()
                )
                // Old files are deleted first so a failed save cannot leave a stale image for
                // ShareActivity. Success depends only on the main image, and the logo save result
                // is ignored. If the main capture returns null, no toast or activity follows.
                ThreadUtils.runInBackground {
                    val outFile = File(FileUtils.getShareDir(), shareFileName)
                    val logoFile = File(FileUtils.getShareDir(), shareLogoFileName)
                    if (outFile.exists()) {
                        outFile.delete()
                    }
                    if (logoFile.exists()) {
                        logoFile.delete()
                    }
                    val bitmap = BitmapUtils.createBitmapFromView(shareView)
                    if (bitmap != null) {
                        val logoBitmap = BitmapUtils.createBitmapFromView(shareLogoView)
                        val success = BitmapUtils.saveBitmap(bitmap, outFile)
                        BitmapUtils.saveBitmap(logoBitmap, logoFile)
                        // UI work returns to the main thread because ShareActivity.start and the
                        // toast touch the UI.
                        ThreadUtils.runOnMain {
                            if (success) {
                                ShareActivity.start(
                                    context,
                                    false,
                                    outFile.absolutePath,
                                    logoFile.absolutePath
                                )
                            } else {
                                ToastUtils.showResource(R.string.share_init_fail)
                            }
                        }
                    }
                }
            }
        })
    }

    fun backToCurrentDayPage() {
        if (viewPagerAdapter.itemCount == 0) {
            return
        }
        // Uses the default smooth scroll, unlike appendMottoData, then turns off weather clicks on
        // today's page.
        mViewPager.setCurrentItem(viewPagerAdapter.itemCount - 1)
        clickEnabled = false
        val todayView = getTodayView()
        val weatherView: MottoWeatherView? = todayView?.findViewById(R.id.view_weather_motto)
        weatherView?.setClickEventEnable(false)
    }

    fun enablePull() {
        viewPagerAdapter.enablePull()
    }

    fun bindTodayWeather() {
        if (!CommonSwitchStore.isUserMottoMode()) {
            return
        }
        // getTodayView returns null when today's page is not currently laid out, so the weather
        // may stay unbound.
        if (mottoListData.isNotEmpty()) {
            val todayView = getTodayView()
            val weatherView: MottoWeatherView? = todayView?.findViewById(R.id.view_weather_motto)
            weatherView?.run {
                visibility = VISIBLE
                bindView()
            }
        }
    }

    fun reportExposedEvent() {
        StatisticReporter.reportEvent("每日一言-曝光")
    }

    fun loadData(source: Int) {
        viewModel.loadData(source)
    }

    private fun getTodayView(): View? {
        val recyclerView = mViewPager.getChildAt(0) as RecyclerView
        val linearLayout = recyclerView.layoutManager
        // Assumes adapter positions match mottoListData indices, so size - 1 is today's page.
        return linearLayout?.findViewByPosition(mottoListData.size - 1)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        //手动处理viewPager到达首尾时的联动
        event?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = rawX
                }

                // Edge drags move the pager by the finger's horizontal offset, and the event is
                // always passed on to super as well. lastX advances only when a move is applied,
                // so a rejected move adds to the next offset.
                MotionEvent.ACTION_MOVE -> {
                    val offsetX = rawX - lastX
                    if (lastPage && abs(offsetX) > 0) {
                        rightLimit?.visibility = VISIBLE
                        val left = mViewPager.left + offsetX
                        val bottom = mViewPager.bottom
                        val top = mViewPager.top
                        val right = mViewPager.right + offsetX
                        // On the last page the pager slides left. The move is allowed while its
                        // new right edge stays within this layout and its current right edge stays
                        // at least 20dp past the left of the right limit view.
                        if (right <= this@MottoLayout.right && mViewPager.right >= (rightLimit?.left
                                ?.plus(DisplayUtils.dp2px(20f)) ?: 0)
                        ) {
                            dragging = true
                            //重新布局
                            mViewPager.layout(left.toInt(), top, right.toInt(), bottom)
                            lastX = rawX
                        }
                    } else {
                        // When not on the last page, ancestors may intercept again and the right
                        // limit is hidden.
                        requestDisallowInterceptTouchEvent(false)
                        rightLimit?.visibility = GONE
                    }
                    if (firstPage && abs(offsetX) > 0) {
                        leftLimit?.visibility = VISIBLE
                        val left = mViewPager.left + offsetX
                        val bottom = mViewPager.bottom
                        val top = mViewPager.top
                        val right = mViewPager.right + offsetX
                        // On the first page the pager slides right. The move is allowed while its
                        // new left edge stays between this layout's left and 20dp before the right
                        // of the left limit view.
                        if (left >= this@MottoLayout.left && left <= (leftLimit?.right
                                ?.minus(DisplayUtils.dp2px(20f)) ?: 0)
                        ) {
                            dragging = true
                            //重新布局
                            mViewPager.layout(left.toInt(), top, right.toInt(), bottom)
                            lastX = rawX
                        }
                    } else {
                        leftLimit?.visibility = GONE
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        lastX = 0f
                        dragging = false
                        // Snaps the pager back to fill this layout once a drag ends. Taps and
                        // normal swipes never set dragging, so they leave the layout as it is.
                        mViewPager.layout(0, 0, this@MottoLayout.right, this@MottoLayout.bottom)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moving to CREATED is not enough for LiveData to deliver values. Delivery waits for
        // ON_START from onWindowVisibilityChanged.
        registry.currentState = Lifecycle.State.CREATED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED makes LiveData drop the observers registered in initView.
        registry.currentState = Lifecycle.State.DESTROYED
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only when this view is inflated from XML, and requests the data with source 0.
        loadData(0)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            VISIBLE -> {
                // Events are sent in lifecycle order. STARTED lets the observers receive any value
                // that arrived while the window was hidden.
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            INVISIBLE, GONE -> {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }

    /**
     * Ignored until the motto list has loaded. Otherwise it stores the flag and forwards it to the
     * weather view on today's page, if that page is laid out.
     */
    fun setClickEnable(enable: Boolean) {
        if (mottoListData.isEmpty()) {
            return
        }
        clickEnabled = enable
        val todayView = getTodayView()
        val weatherView: MottoWeatherView? = todayView?.findViewById(R.id.view_weather_motto)
        weatherView?.setClickEventEnable(enable)
    }

    /**
     * Only records the flag and does not forward to View.setClickable.
     */
    override fun setClickable(clickable: Boolean) {
        clickEnabled = clickable
    }

    fun setOnMottoViewListener(listener: OnMottoViewListener?) {
        this.listener = listener
    }


    /**
     * backToHome is called with false from the back button. onPrepared fires each time a non-null
     * motto list is stored.
     */
    interface OnMottoViewListener {
        fun backToHome(immediately: Boolean)
        fun onPrepared()
    }
}
