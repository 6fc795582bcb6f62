/*
 * Hosts the incense and prayer tab. A presenter fetches the tab data, and the fragment turns the
 * returned pray list, plus one trailing empty entry, into ViewPager2 pages; it also shows the
 * merit total, the scene image and the background music. Results arrive through onFetchSuccess or
 * onFetchFailed, which rebuild the shared prayList and a fresh PrayRoomAdapter; refreshPrayRoom
 * then jumps to a pending target god. EventBus handlers, registered in performActionWithView and
 * unregistered in onDestroyView, re-fetch data or adjust merit and music state. Music goes through
 * a bound IMusicService, and the support-visibility callbacks pause or resume both the music and
 * the current room's prayer.
 */
package com.bellerio.incense.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ToggleButton
import androidx.viewpager2.widget.ViewPager2
import com.bellerio.IMusicService
import com.bellerio.R
import com.bellerio.data.XqlmDataManager
import com.bellerio.model.EventChangePrayScene
import com.bellerio.eventbus.EventGetBlessBoardSuccess
import com.bellerio.eventbus.EventRefreshBlessMusic
import com.bellerio.eventbus.EventRefreshPrayMerit
import com.bellerio.eventbus.InnerPayIncenseEvent
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.bellerio.eventbus.PayResultEvent
import com.bellerio.eventbus.UserBlessChangedEvent
import com.bellerio.eventbus.UserXQInfoEvent
import com.bellerio.home.CacheStore
import com.bellerio.home.ui.fragment.BaseTabFragment
import com.bellerio.http.api.ApiList
import com.bellerio.http.entity.wish.BlessOrderEntity
import com.bellerio.http.entity.wish.NewBlessTabEntity
import com.bellerio.http.entity.wish.NewBlessTabEntity.BlessMusicEntity
import com.bellerio.http.entity.wish.NewBlessTabEntity.PrayInfo
import com.bellerio.http.entity.wish.NewBlessTabEntity.PrayScene
import com.bellerio.http.entity.wish.NewBlessTabEntity.WishDynamic
import com.bellerio.incense.adapter.PrayRoomAdapter
import com.bellerio.incense.presenter.BlessTabPresenter
import com.bellerio.incense.presenter.IBlessTabPresenter
import com.bellerio.stat.ActionReporter
import com.bellerio.task.AdEventTracker
import com.bellerio.task.view.TaskCenterActivity
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.user.upgrade.UserGrowthManager
import com.bellerio.utils.AppUtils
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.ListUtils
import com.bellerio.utils.OnLimitClickListener
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.utils.preferences.BlessTabStore
import com.bellerio.utils.preferences.TaskPreferences
import com.bellerio.view.LoadingDialog
import com.bellerio.wish.BackgroundMusicService
import com.bellerio.wish.WishPrayGodActivity
import com.bellerio.wish.local.WishInviteApi
import com.bellerio.wish.view.CirclePageIndicator2
import com.bellerio.wish.view.WishSuccessDialog
import com.rj.base.BaseApplication
import com.rj.util.JsonUtils
import com.rj.util.TaskRunner
import com.rj.util.statistic.StatisticHelper
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewBlessTabFragment : BaseTabFragment(), INewBlessTabView,
    PrayRoomFragment.ParentViewProxy, OnLimitClickListener {

    /**
     * Pending god to jump to; -1 means none. It is set from the intent's "pos" extra or from a
     * board event, and refreshPrayRoom resets it to -1 once a matching god is found.
     */
    private var targetGodId = -1
    /**
     * Becomes true after the first fetch ends, whether it succeeded or failed. Before that,
     * dealWithOriginLink only stores the target and leaves the jump to onFetchSuccess.
     */
    private var fetchFinished = false
    /**
     * Makes the first onSupportVisible skip resuming the current room. onDestroyView sets it back
     * to true so a recreated view behaves the same way.
     */
    private var isVisibleFirstTime = true
    private var presenter: IBlessTabPresenter? = null

    /**
     * Recorded together with clientTime in onFetchSuccess and exposed through
     * getServerTime/getClientTime; both stay 0 until a fetch succeeds.
     */
    private var serverTime = 0L
    private var clientTime = 0L
    private var loadingDialog: LoadingDialog? = null

    // view
    private lateinit var rootView: FrameLayout
    private var indicatorView: CirclePageIndicator2? = null
    private lateinit var settingsView: ImageView
    private var volumeView: ToggleButton? = null
    private lateinit var praySceneView: ImageView
    private var meritView: TextView? = null
    private var viewPager: ViewPager2? = null

    /**
     * Seeded from the fetched totalMerit, overwritten by UserGrowthManager data, and reduced
     * locally by EventRefreshPrayMerit offsets without a new fetch.
     */
    private var totalMerit = 0 // 功德加减,乐观更新的数据

    private var roomAdapter: PrayRoomAdapter? = null
    /**
     * Resolved only in onPageSelected, so it stays null until a page has been selected or when the
     * lookup does not return a PrayRoomFragment.
     */
    private var currentPrayRoom: PrayRoomFragment? = null

    /**
     * Entries may be null; refreshBgMusic skips null entries when matching the stored selection.
     */
    private var blessMusics: List<BlessMusicEntity?>? = null
    private var wishDynamics: List<WishDynamic>? = null
    private var blessTabEntity: NewBlessTabEntity? = null

    private var musicService: IMusicService? = null

    /**
     * Backing list handed to each PrayRoomAdapter. Every fetch rebuilds it in place, and it always
     * ends with one default PrayInfo.
     */
    private val prayList = ArrayList<PrayInfo>()

    /**
     * The appended default entry keeps the pager at one or more pages even when the fetch fails or
     * returns no prayers.
     */
    private fun addEmptyPrayData() {
        prayList.add(PrayInfo())
    }

    /**
     * When already connected, this only re-applies the music choice. Otherwise it binds with
     * BIND_AUTO_CREATE, and onServiceConnected stores the interface and refreshes the music once
     * tab data exists. Any exception from binding is swallowed.
     */
    private fun bindMusicService() {
        if (musicService != null) {
            refreshBgMusic()
        } else {
            try {
                val intent = Intent()
                intent.component = ComponentName(
                    "com.hs.calendar",
                    BackgroundMusicService::class.java.name
                )
                context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one, and re-attaches the
     * indicator to the pager. It returns early when the fragment is not attached, because the
     * adapter is constructed with this fragment.
     */
    private fun initAdapter() {
        if (!isAdded) return
        roomAdapter = PrayRoomAdapter(this, prayList).apply {
            setWishDynamics(wishDynamics)
        }
        viewPager?.adapter = roomAdapter
        indicatorView?.setViewPager(viewPager)
    }

    private fun initContentView(view: View) {
        rootView = view.findViewById(R.id.root_view)
        viewPager = view.findViewById<ViewPager2?>(R.id.vp_fragment_bless)?.also { viewPager ->
            viewPager.registerOnPageChangeCallback(object :
                androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    roomAdapter?.let { adapter ->
                        if (position < adapter.itemCount) {
                            // Finds the page fragment in the child fragment manager by the tag "f"
                            // + item id; a missing or differently typed result sets
                            // currentPrayRoom to null.
                            val prayRoom = childFragmentManager.findFragmentByTag(
                                "f" + adapter.getItemId(
                                    position
                                )
                            )
                            currentPrayRoom = prayRoom as? PrayRoomFragment
                        }
                    }
                    StatisticHelper.reportEvent("上香-神明切换-点击")
                }
            })
        }
        indicatorView = view.findViewById(R.id.bless_tab_page_indicator)
        view.findViewById<View?>(R.id.ll_bless_tab_merit)?.setOnClickListener(DebouncedClickListener(this))
        meritView = view.findViewById(R.id.tv_bless_tab_merit_total)
        view.findViewById<View?>(R.id.tv_bless_tab_my_bless)?.setOnClickListener(DebouncedClickListener(this))
        // Checked means muted, so the stored flag is the inverse. For example,
        // isBackgroundMusicEnabled true gives isChecked false, and music may play. The initial
        // state is set before the listener is attached, so setup does not fire it.
        volumeView = view.findViewById<ToggleButton?>(R.id.tb_bless_tab_volume)?.apply {
            isChecked = !BlessTabStore.isBackgroundMusicEnabled
            // Checking only pauses playback. Unchecking binds or refreshes, and refreshBgMusic
            // then starts playback only while the fragment is resumed.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    musicService?.pause()
                    StatisticHelper.reportEvent("上香-声音-点击-关闭")
                } else {
                    bindMusicService()
                    StatisticHelper.reportEvent("上香-声音-点击-打开")
                }
                BlessTabStore.isBackgroundMusicEnabled = !isChecked
            }
        }
        view.findViewById<View?>(R.id.tv_bless_tab_god_list_entrance)?.setOnClickListener(DebouncedClickListener(this))
        settingsView = view.findViewById<ImageView>(R.id.iv_bless_tab_settings).apply {
            setOnClickListener(DebouncedClickListener(this@NewBlessTabFragment))
        }
        StatisticHelper.reportEvent("上香-更多按钮-曝光")

        praySceneView = view.findViewById(R.id.iv_pray_scene)

        view.findViewById<ImageView>(R.id.iv_back).apply {
            setOnClickListener(DebouncedClickListener(this@NewBlessTabFragment))
        }
    }

    /**
     * Writes the alpha into the activity window's attributes and adds FLAG_DIM_BEHIND. It is
     * called with 0.6 before the guide and 1.0 after its second step closes.
     */
    private fun setDarkenBackground(alpha: Float) {
        val lp = activity?.window?.attributes
        lp?.alpha = alpha
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Full-screen first guide step. Its dismiss listener opens step two, so every way of
     * dismissing it, not only the next button, leads on to the second step.
     */
    private fun showAutoVisitGuideStep1() {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.pop_bless_guide_auto_visit_step1, null
        )
        val nextView = contentView.findViewById<View>(R.id.tv_bless_guide_auto_visit_next)
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        popupWindow.setOnDismissListener { showAutoVisitGuideStep2() }
        setDarkenBackground(0.6f)
        nextView.setOnClickListener(DebouncedClickListener { popupWindow.dismiss() })
        popupWindow.showAtLocation(view, Gravity.START, 0, 0)
    }

    /**
     * Second guide step. Dismissing it restores alpha 1.0 and starts auto prayer in the current
     * room. It is shown 200 ms later on the main thread rather than at once.
     */
    private fun showAutoVisitGuideStep2() {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.pop_bless_guide_auto_visit_step2, null
        )
        val closeView = contentView.findViewById<View>(R.id.tv_bless_guide_auto_visit_close)
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        popupWindow.setOnDismissListener {
            setDarkenBackground(1.0f)
            currentPrayRoom?.startAutoPray()
        }
        closeView.setOnClickListener { popupWindow.dismiss() }
        TaskRunner.runOnMainThreadDelayed(
            {
                popupWindow.showAtLocation(view, Gravity.START, 0, 0)
            },
            200L
        )
    }

    /**
     * Settings popup anchored 3 dp below the settings icon. Being focusable and outside-touchable,
     * it closes on a tap elsewhere. The auto-visit label is chosen from the stored flag when the
     * popup opens.
     */
    private fun showBlessSettingPop() {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.pop_bless_settings, null)
        val popupWindow = PopupWindow(
            contentView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        val yOffset = DensityUtils.dpToPx(3f)
        popupWindow.showAsDropDown(settingsView, 0, yOffset)

        contentView.findViewById<View>(R.id.ll_bless_settings_music).setOnClickListener(
            DebouncedClickListener {
                CalendarUtils.startActivity(context, BlessMusicMenuActivity::class.java)
                popupWindow.dismiss()
                StatisticHelper.reportEvent("上香-抽签-更换音乐-点击")
            })

        val autoVisitTextView =
            contentView.findViewById<TextView>(R.id.tv_bless_settings_auto_visit)
        autoVisitTextView.setText(
            if (BlessTabStore.isAutoVisit) R.string.bless_tab_settings_auto_visit_close
            else R.string.bless_tab_settings_auto_visit_open
        )
        contentView.findViewById<View>(R.id.ll_bless_settings_auto_visit)
            .setOnClickListener(DebouncedClickListener {
                // The stored flag is flipped before acting. When switching on, the guide runs only
                // the first time and is marked shown immediately; on later switches auto prayer
                // starts directly in the current room.
                val isPauseVisit = BlessTabStore.isAutoVisit
                BlessTabStore.isAutoVisit = !isPauseVisit
                popupWindow.dismiss()
                if (isPauseVisit) {
                    currentPrayRoom?.setAutoPray(true)
                    StatisticHelper.reportEvent("上香-抽签-关闭自动参拜-点击")
                } else {
                    // 首次点击开启时显示引导
                    if (!BlessTabStore.isAutoVisitGuideShown) {
                        showAutoVisitGuideStep1()
                        BlessTabStore.markAutoVisitGuideShown()
                    } else {
                        currentPrayRoom?.startAutoPray()
                    }
                    StatisticHelper.reportEvent("上香-抽签-开启自动参拜-点击")
                }
            })
        contentView.findViewById<View>(R.id.ll_bless_settings_scene).setOnClickListener(
            DebouncedClickListener {
                PraySceneActivity.start(mBaseActivity)
                StatisticHelper.reportEvent("祈福-上香-场景按钮-点击")
                popupWindow.dismiss()
                StatisticHelper.reportEvent("上香-抽签-更换背景-点击")
            })
        // The feedback row is hidden when no customer-service URL is configured, and the click
        // reads the URL again at click time.
        contentView.findViewById<View>(R.id.ll_bless_settings_feedback).also { feedbackView ->
            feedbackView.setOnClickListener(DebouncedClickListener {
                UrlOpener.openUrl(context, AppSwitchStore.getCustomServiceUrl(), null)
                popupWindow.dismiss()
                StatisticHelper.reportEvent("上香-抽签-我要反馈-点击")
            })
            val url = AppSwitchStore.getCustomServiceUrl()
            feedbackView.visibility = if (TextUtils.isEmpty(url)) View.GONE else View.VISIBLE
        }
    }

    /**
     * Scans for the entry whose godId equals targetGodId, records its index and clears the target.
     * With no match the position stays 0 and the target stays pending. For example, target 7 with
     * godIds [3, 7, empty] gives position 1. The jump runs 1000 ms later without animation, and
     * only if the fragment is still attached.
     */
    private fun refreshPrayRoom(prayList: List<PrayInfo?>?) {
        var position = 0
        prayList?.forEachIndexed { index, prayInfo ->
            if (prayInfo?.godId?.toInt() == targetGodId) {
                position = index
                targetGodId = -1
            }
        }
        TaskRunner.runOnMainThreadDelayed({ if (isAdded && position >= 0) viewPager?.setCurrentItem(position, false) }, 1000L)
    }

    /**
     * The first non-null music whose id equals the stored selection wins and ends the scan. Until
     * then, the index of the last entry flagged selected is remembered, starting at 0. For
     * example, with stored id 5 and musics [id 2 selected, id 3], nothing matches, so id 2's path
     * is used and 2 is stored. A null list or a blank path falls back to DEFAULT_MUSIC.
     */
    private fun refreshBgMusic() {
        var musicFilePath: String? = null
        blessMusics?.let { musics ->
            var selected = 0
            run loop@{
                musics.forEachIndexed { index, music ->
                    if (music != null) {
                        if (music.selected) selected = index
                        if (music.id == BlessTabStore.getBackgroundMusicSelected()) {
                            musicFilePath = music.filePath
                            return@loop
                        }
                    }
                }
            }
            if (musicFilePath == null) {
                musicFilePath = ListUtils.getItem(musics, selected)?.filePath
                BlessTabStore.setBackgroundMusicSelected(
                    ListUtils.getItem(musics, selected)?.id ?: 0
                )
            }
        }
        val currentPlayingPath = musicFilePath?.takeIf { it.isNotBlank() } ?: BackgroundMusicService.DEFAULT_MUSIC
        // Playback starts only when the toggle is unchecked and the fragment is resumed; otherwise
        // the path is computed but not played.
        if (volumeView?.isChecked == false && isResumed) {
            musicService?.start(currentPlayingPath)
        }
    }

    /**
     * Reads the god id from the "pos" extra. If the first fetch has not finished, the id waits in
     * targetGodId for onFetchSuccess.
     */
    override fun dealWithOriginLink(intent: Intent?) {
        super.dealWithOriginLink(intent)
        targetGodId = intent?.getIntExtra("pos", -1) ?: -1
        if (targetGodId >= 0 && fetchFinished) {
            refreshPrayRoom(blessTabEntity?.prayList)
        }
    }

    override fun firstCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (inflater == null) return null
        val view = inflater.inflate(R.layout.fragment_new_bless_tab_layout, container, false)
        initContentView(view)
        return view
    }

    /**
     * Registers for events, installs an adapter over the current list, then creates the presenter
     * and starts the fetch; results come back through onFetchSuccess or onFetchFailed.
     */
    override fun performActionWithView(loadingView: View?) {
        EventBus.getDefault().register(this)
        initAdapter()
        presenter = BlessTabPresenter(this)
        presenter?.fetchBlessTabData()
    }

    override fun getClientTime() = clientTime

    override fun getServerTime() = serverTime

    override fun getSourceFrom(): String? = sourceFrom

    /**
     * Safe to call with no dialog shown, and showLoading relies on it to drop any previous dialog.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Takes the scene from CacheStore rather than from the event, and does nothing when nothing is
     * cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePrayScene(e: EventChangePrayScene) {
        CacheStore.getCache("cache_key_pray_scene", PrayScene::class.java)?.let { scene ->
            ImageLoader2.displayImage(mBaseActivity, scene.imageUrl, praySceneView, R.drawable.bless_tab_wall_bg)
        }
    }

    /**
     * Every click reaching here comes through a DebouncedClickListener set in initContentView. "My
     * bless" opens baseUrl plus the configured relative page only when that page is non-empty.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_bless_tab_my_bless -> {
                AppSwitchStore.getWishDetailPageUrl().takeIf { !TextUtils.isEmpty(it) }?.let {
                    UrlOpener.openUrl(context, ApiList.baseUrl + it, sourceFrom)
                }
                StatisticHelper.reportEvent("上香-我的祈福-点击")
            }
            R.id.ll_bless_tab_merit -> {
                TaskCenterActivity.startTaskCenter(context)
                StatisticHelper.reportEvent("上香-功德值-点击")
            }
            R.id.tv_bless_tab_god_list_entrance -> {
                WishPrayGodActivity.start(
                    "calendar_qf_qs",
                    mBaseActivity, ""
                )
                StatisticHelper.reportEvent("上香-请神阁-点击")
            }
            R.id.iv_bless_tab_settings -> {
                showBlessSettingPop()
                StatisticHelper.reportEvent("上香-更多按钮-点击")
            }
            R.id.iv_back -> mBaseActivity?.finish()
        }
    }

    /**
     * Unbinds only while the music service is reported running, and ignores failures; musicService
     * itself was already nulled in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (AppUtils.isServiceRunning(context, BackgroundMusicService::class.java.name)) {
            try {
                context?.unbindService(serviceConnection)
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Resets the per-view state so the next view starts clean: no pending target, fetch not
     * finished, first-visibility skip restored, and no presenter until performActionWithView.
     * prayList and blessTabEntity are kept.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        targetGodId = -1
        fetchFinished = false
        isVisibleFirstTime = true
        presenter = null
        musicService = null
        super.onDestroyView()
    }

    /**
     * The list becomes just the empty entry, giving one page, and any pending target stays
     * unapplied.
     */
    override fun onFetchFailed() {
        prayList.clear()
        addEmptyPrayData()
        initAdapter()
        fetchFinished = true
    }

    /**
     * A null entity only marks the fetch finished and leaves the old list in place. wishDynamics
     * is assigned before initAdapter because the new adapter reads it when constructed.
     */
    override fun onFetchSuccess(entity: NewBlessTabEntity?) {
        blessTabEntity = entity
        if (entity != null) {
            blessMusics = entity.bgMusics?.data
            refreshBgMusic()

            serverTime = entity.serverTime
            clientTime = Calendar.getInstance().timeInMillis
            wishDynamics = entity.wishDynamic

            totalMerit = entity.totalMerit
            meritView?.text = CalendarUtils.formatCount(entity.totalMerit.toLong())

            entity.currentPrayScene?.apply {
                ImageLoader2.displayImage(mBaseActivity, imageUrl, praySceneView, R.drawable.bless_tab_wall_bg)
            }
            prayList.clear()
            entity.prayList?.let { prayList ->
                this.prayList.addAll(prayList)
            }
            addEmptyPrayData()
            initAdapter()
            // Inside this method this refers to the field, including the trailing empty entry, not
            // to the lambda parameter above.
            refreshPrayRoom(prayList)
        }
        fetchFinished = true
    }

    /**
     * A non-null event value becomes the jump target and a null one keeps the old target; the
     * re-fetch then applies it in onFetchSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetBlessBoardSuccess(event: EventGetBlessBoardSuccess?) {
        if (!isAdded) return
        targetGodId = event?.value?.toInt() ?: targetGodId
        presenter?.fetchBlessTabData()
    }

    /**
     * In-app incense payment: shows the toast and success dialog using the order's payMode, then
     * refreshes user info when the user is logged in and the order gives VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInnerPayIncenseEvent(event: InnerPayIncenseEvent?) {
        if (!isAdded) return
        event?.blessOrder?.let {
            DensityUtils.showToast(context, it.msgTitle)
            showPraySuccessDialog(it, it.payMode)

            if (CalendarUserCenterHelper.isLoggedIn(BaseApplication.getInstance()) &&
                it.givenVip == 1
            ) {
                XqlmDataManager.fetchUserInfo(BaseApplication.getInstance(), true, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: LoginStatusChangedEvent) {
        if (!isAdded) return
        presenter?.fetchBlessTabData()
    }

    /**
     * Handles only results with pageDown 3 and amount 0. The re-fetch and the cache clearing run
     * before parsing, so a missing customExtra still refreshes the data. The event's priority is
     * passed on as the pay type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayIncenseEvent(event: PayResultEvent) {
        if (event.extra?.pageDown != 3) {
            return
        }
        if (event.amount == 0) {
            presenter?.fetchBlessTabData()
            WishInviteApi.clearCaches()

            val json = event.extra?.customExtra ?: return
            val orderEntity = JsonUtils.fromJson(json, BlessOrderEntity::class.java)
            if (CalendarUserCenterHelper.isLoggedIn(BaseApplication.getInstance()) &&
                orderEntity?.givenVip == 1
            ) {
                XqlmDataManager.fetchUserInfo(BaseApplication.getInstance(), true, null)
            }

            orderEntity?.let {
                DensityUtils.showToast(context, it.msgTitle)
                showPraySuccessDialog(it, event.priority)
            }
        }
    }

    /**
     * A pay type of 0 updates task "15"; any other value updates task "16". The dialog cannot be
     * cancelled, and its button shows actionText when cloud-jump-first is set or the user is
     * logged in, otherwise the login prompt. The exposure event is reported even when clickInfo is
     * null.
     */
    private fun showPraySuccessDialog(clickInfo: BlessOrderEntity?, payType: Int) {
        clickInfo?.let {
            if (payType == 0) {
                TaskPreferences.setTaskNew("15", false)
                AdEventTracker.recordEvent(context, "15", 1, "1")
                AdEventTracker.updateState(context, "15", -1)
            } else {
                TaskPreferences.setTaskNew("16", false)
                AdEventTracker.recordEvent(context, "16", 1, "1")
                AdEventTracker.updateState(context, "16", -1)
            }

            val isLogin = CalendarUserCenterHelper.isLoggedIn(mBaseActivity)
            WishSuccessDialog(mBaseActivity).apply {
                setIncenseTime(clickInfo.incenseTime)
                setMessage(clickInfo.msgContent)
                if (clickInfo.isCloudJumpFirst || isLogin) {
                    setButtonText(clickInfo.actionText)
                } else {
                    setButtonText(getString(R.string.calendar_login_right_now))
                }
                setCancelable(false)
                setOnDialogClickListener(WishSuccessClickListener(it, this@NewBlessTabFragment, isLogin))
                show()
            }
            if (!isLogin) {
                StatisticHelper.reportEvent("未登录_祈愿成功弹窗_展示")
            }
        }
        StatisticHelper.reportEvent("上香-供奉完成-曝光")
    }

    /**
     * Cloud-jump-first takes priority over login. When the user is logged in and that flag is
     * false, a click does nothing here. The listener holds the fragment to reach its activity.
     */
    class WishSuccessClickListener(
        private val entity: BlessOrderEntity,
        private val fragment: NewBlessTabFragment,
        private val isLogin: Boolean
    ) : WishSuccessDialog.OnDialogClickListener {
        override fun onClick(dialog: WishSuccessDialog) {
            if (entity.isCloudJumpFirst) {
                UrlOpener.openUrlWithType(fragment.mBaseActivity, entity.urlType, entity.url, "prayhutui", null)
                entity.actionText?.takeIf { it.isNotBlank() }?.also {
                    // The event name embeds the action text by replacing the ## placeholder.
                    StatisticHelper.reportEvent("祈福Tab-供奉成功弹窗-##-点击".replace("##", it))
                }
            } else if (!isLogin) {
                CalendarUserCenterHelper.requireLogin(fragment.mBaseActivity, null)
                StatisticHelper.reportEvent("祈福Tab-供奉成功弹窗-前往登录")
            }
        }
    }

    /**
     * Music is paused only when the service is reported running.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // 后台时停止播放音乐
        if (AppUtils.isServiceRunning(context, BackgroundMusicService::class.java.name)) {
            musicService?.pause()
        }
        // 参拜暂停
        currentPrayRoom?.run {
            onPause()
        }
    }

    /**
     * Binding or refreshing does not guarantee playback, since refreshBgMusic also requires the
     * fragment to be resumed and the toggle unchecked.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // 恢复播放音乐
        if (BlessTabStore.isBackgroundMusicEnabled) {
            bindMusicService()
        }
        // 参拜继续
        if (isVisibleFirstTime) {
            isVisibleFirstTime = false
        } else {
            currentPrayRoom?.run {
                onResume()
            }
        }
        ActionReporter.reportActionType(31, null)
        StatisticHelper.reportEvent("上香-曝光")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserBlessChangedEvent(event: UserBlessChangedEvent?) {
        if (!isAdded) return
        presenter?.fetchBlessTabData()
    }

    /**
     * Dismisses any existing dialog first, so only one loading dialog is ever referenced.
     */
    override fun showLoading() {
        hideLoading()
        loadingDialog = LoadingDialog(activity)
        loadingDialog?.setMessage("正在加载...")?.setCancelable(false)
        loadingDialog?.show()
    }

    /**
     * On connect it refreshes music only when tab data exists; otherwise onFetchSuccess does it.
     * Disconnecting nulls the service, so the next bindMusicService binds again.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                musicService = IMusicService.MusicServiceStub.asInterface(service)
                if (blessTabEntity != null) refreshBgMusic()
            } catch (e: Exception) {
                // ignore
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            musicService = null
        }
    }

    companion object {
        const val GOD_ID_EXTRA = "godid"
    }


    /**
     * Only replaces the list; playback changes at the next refreshBgMusic call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshBlessMusicData(e: EventRefreshBlessMusic) {
        blessMusics = e.musics
    }

    /**
     * Replaces the optimistic total with the value from UserGrowthManager when one is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMeritInfo(event: UserXQInfoEvent) {
        if (!isAdded) return
        UserGrowthManager.getUserMeritInfo()?.let { info ->
            totalMerit = info.totalMerit
            meritView?.text = CalendarUtils.formatCount(info.totalMerit.toLong())
        }
    }

    /**
     * Subtracts the offset, so a total of 120 with offset 10 shows 110, and a negative offset adds
     * to the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPrayMerit(e: EventRefreshPrayMerit) {
        totalMerit -= e.offset
        meritView?.text = CalendarUtils.formatCount(totalMerit.toLong())
    }
}
