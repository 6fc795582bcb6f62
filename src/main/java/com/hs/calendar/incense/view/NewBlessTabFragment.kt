/*
 * Hosts the incense-offering tab: a paged list of shrine pages with a merit total, a scene
 * backdrop and background music. The presenter's fetch drives onFetchSuccess or onFetchFailed,
 * which rebuild the shared prayList, recreate the adapter and may scroll to a pending god id. The
 * fields targetGodId and isFetchFinished coordinate deep links that arrive before or after the
 * fetch. EventBus subscribers refetch data, update merit or show the success dialog after payment,
 * and they are registered in performActionWithView and unregistered in onDestroyView. Music plays
 * through a bound AIDL service that starts on connect and stops when the tab is hidden.
 */
package com.hs.calendar.incense.view

import com.common.lib.AppContextHolder
import com.common.lib.JsonUtils
import com.common.lib.thread.UiScheduler
import com.common.lib.track.EventTracker
import com.hs.calendar.bless.presenter.BlessTabPresenter
import com.hs.calendar.merit.data.UserMeritCache
import com.hs.calendar.pay.cache.PayCache
import com.hs.calendar.report.ExposureReporter
import com.hs.calendar.stats.PrayStatistics
import com.hs.calendar.storage.CacheHelper
import com.hs.calendar.util.AppInfo
import com.hs.calendar.util.DensityUtils
import com.hs.calendar.util.ImageLoader
import com.hs.calendar.util.JulianDayUtil
import com.hs.calendar.util.LimitClickWrapper
import com.hs.calendar.util.UrlJumper
import com.hs.calendar.util.store.PayTracker
import com.hs.calendar.util.store.PrayVoiceSp
import com.hs.calendar.util.store.ShareLinkStore

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.viewpager2.widget.ViewPager2

import com.hs.calendar.IMusicService
import com.hs.calendar.R
import com.hs.calendar.data.XqlmDataManager
import com.hs.calendar.eventbus.EventChangePrayScene
import com.hs.calendar.eventbus.EventGetBlessBoardSuccess
import com.hs.calendar.eventbus.EventRefreshPrayMerit
import com.hs.calendar.eventbus.InnerPayIncenseEvent
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.hs.calendar.event2.PayResultEvent
import com.hs.calendar.eventbus.UserBlessChangedEvent
import com.hs.calendar.event2.UserXQInfoEvent
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.entity.wish.BlessOrderEntity
import com.hs.calendar.http.entity.wish.NewBlessTabEntity
import com.hs.calendar.http.entity.wish.NewBlessTabEntity.PrayInfo
import com.hs.calendar.http.entity.wish.NewBlessTabEntity.WishDynamic
import com.hs.calendar.incense.adapter.PrayRoomAdapter
import com.hs.calendar.incense.presenter.IBlessTabPresenter
import com.hs.calendar.task.view.TaskCenterActivity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.view.LoadingDialog
import com.hs.calendar.wish.WishPrayGodActivity
import com.hs.calendar.wish.view.CirclePageIndicator2
import com.hs.calendar.wish.view.WishSuccessDialog
import com.rj.base.BaseApplication

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 第二版 上香fragment
 */
class NewBlessTabFragment : BaseTabFragment(), INewBlessTabView, PrayRoomFragment.ParentViewProxy,
    OnLimitClickListener {

    /**
     * Pager whose page changes update selectedIndex; its adapter is replaced on every initAdapter
     * call.
     */
    private var viewPager: ViewPager2? = null
    private var loadingDialog: LoadingDialog? = null
    private var indicatorView: CirclePageIndicator2? = null
    private lateinit var sceneView: ImageView
    private lateinit var prayImageView: ImageView
    /**
     * Recreated on each initAdapter call; null until the fragment is added and initAdapter has
     * run.
     */
    private var plateAdapter: PrayRoomAdapter? = null
    /**
     * Last fetched entity, possibly null; dealWithOriginLink scrolls over its prayList rather than
     * over prayList.
     */
    private var blessTabEntity: NewBlessTabEntity? = null
    /**
     * Set in performActionWithView and cleared in onDestroyView, so events arriving after the view
     * is gone call fetchBlessTabData on null and do nothing.
     */
    private var presenter: IBlessTabPresenter? = null
    private var meritView: TextView? = null

    override fun getSelectedType(): Int {
        // Converts the zero-based page index to a one-based type, so the first page reports 1 and
        // the third page reports 3.
        return selectedIndex + 1;
    }

    override fun getSourceFrom(): String? {
        return mSourceFrom
    }

    /**
     * 选中第几个tab
     */
    private var selectedIndex: Int = 0

    // 接口当前时间
    private var serverTime: Long = 0
    // 客户端时间
    private var clientTime: Long = 0

    // 是否已经请求完接口
    private var isFetchFinished = false

    // 需要跳转到的神明id，-1 表示无
    private var targetGodId = -1

    // 功德值
    private var totalMerit: Int = 0

    /**
     * Set only from onServiceConnected and cleared on disconnect; every call on it is null-safe
     * because binding is asynchronous.
     */
    private var musicService: IMusicService? = null
    /**
     * Becomes true once the service connects, after which bindMusicServiceAndStart only calls
     * start instead of binding again.
     */
    private var isServiceBind = false

    // 列表数据
    private val prayList = mutableListOf<PrayInfo?>()


    /**
     * 在列表末尾添加一条空数据
     */
    private fun addEmptyPrayData() {
        // An empty PrayInfo is always appended after the server's entries, so three gods from the
        // server give a pager with four pages.
        prayList.add(PrayInfo())
    }

    override fun firstCreateView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With no inflater there is no view to build, and initContentView is skipped.
        if (inflater == null) {
            return null;
        }
        val rootView =
            inflater.inflate(R.layout.fragment_new_bless_tab_layout, container, false)
        initContentView(rootView)
        return rootView
    }

    private fun initContentView(contentView: View) {
        viewPager = contentView.findViewById(R.id.vp_fragment_bless)
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            /**
             * @param position Position index of the new selected page.
             */
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The index is kept so that getSelectedType and the resume and pause calls on the
                // visible child page target the current page.
                selectedIndex = position;
                EventTracker.track("上香-神明切换-点击")
            }

        })
        indicatorView = contentView.findViewById(R.id.bless_tab_page_indicator)

        val meritLayout = contentView.findViewById<View>(R.id.ll_bless_tab_merit)
        meritLayout?.setOnClickListener(LimitClickWrapper(this))
        meritView = contentView.findViewById(R.id.tv_bless_tab_merit_total)

        // 我的祈福
        val myBlessView = contentView.findViewById<View>(R.id.tv_bless_tab_my_bless)
        myBlessView?.setOnClickListener(LimitClickWrapper(this))

        // 声音
        val voiceImageView = contentView.findViewById<ToggleButton>(R.id.tb_bless_tab_volume)
        // The toggle is inverted relative to the stored preference: checked means muted, so voice
        // on shows the toggle as unchecked. Each change stops or starts the music and then stores
        // the negated checked state as the new preference.
        voiceImageView?.isChecked = !PrayVoiceSp.isVoiceOn()
        voiceImageView?.setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (isChecked) {
                    musicService?.stop()
                    EventTracker.track("上香-声音-点击-关闭")
                } else {
                    bindMusicServiceAndStart()
                    EventTracker.track("上香-声音-点击-打开")
                }
                //设置声音开关状态
                PrayVoiceSp.setVoiceOn(!isChecked)
            }
        }

        contentView.findViewById<View>(R.id.tv_bless_tab_god_list_entrance)
            ?.setOnClickListener(LimitClickWrapper(this))
        sceneView = contentView.findViewById(R.id.iv_bless_tab_scene)
        sceneView.setOnClickListener(LimitClickWrapper(this))

        prayImageView = contentView.findViewById(R.id.iv_pray_scene)
        // 返回键
        contentView.findViewById<ImageView>(R.id.iv_back).setOnClickListener(
            LimitClickWrapper(
                this@NewBlessTabFragment
            )
        )
    }

    override fun performActionWithView(contentView: View?) {
        // Registration happens here and is undone in onDestroyView, so the subscribers below only
        // run while the view exists.
        EventBus.getDefault().register(this)
        // Builds the pager before the fetch returns, using whatever prayList holds at that point,
        // which is empty on first creation.
        initAdapter()

        presenter = BlessTabPresenter(this)
        // The result comes back through onFetchSuccess or onFetchFailed, which both call
        // initAdapter again.
        presenter?.fetchBlessTabData()
    }

    private fun initAdapter() {
        // While detached, no adapter is created and the pager keeps its previous one.
        if (!isAdded) {
            return
        }
        // The adapter is given prayList itself, so clearing and refilling that list changes what
        // the adapter shows.
        plateAdapter = PrayRoomAdapter(this, prayList)
        plateAdapter?.setDynamicList(wishDynamicList)
        viewPager?.adapter = plateAdapter
        indicatorView?.setViewPager(viewPager)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // 判断播放音乐
        if (PrayVoiceSp.isVoiceOn()) {
            bindMusicServiceAndStart()
        }

        // The first visibility only clears the flag. Later visibilities resume the current page's
        // PrayRoomFragment by hand, matching the pause done in onSupportInvisible.
        if (isFirstVisible) {
            isFirstVisible = false
        } else {
            plateAdapter?.let {
                // The page is found through the tag "f" plus the adapter's item id; if no fragment
                // with that tag is attached, nothing is resumed.
                if (selectedIndex < it.itemCount) {
                    //Fragment: f0    f1     f2
                    childFragmentManager.findFragmentByTag("f" + it.getItemId(selectedIndex))
                        ?.let {
                            (it as? PrayRoomFragment)?.onResume()
                        }
                }
            }
        }

        // Exposure is reported on every visibility, including the first one.
        ExposureReporter.report(31, null)
        EventTracker.track("上香-曝光")

    }

    /**
     * Reset to true in onDestroyView, so a recreated view treats its next visibility as the first.
     */
    private var isFirstVisible = true


    override fun onSupportInvisible() {
        super.onSupportInvisible()

        // Stops playback only while the service process is reported as running; the binding itself
        // stays in place.
        if (AppInfo.isServiceRunning(context, BlessBackgroundMusicService::class.java.name)) {
            musicService?.stop()
        }

        // Pauses the same child page that onSupportVisible resumes, chosen by selectedIndex.
        plateAdapter?.let {
            if (selectedIndex < it.itemCount) {
                childFragmentManager.findFragmentByTag("f" + it.getItemId(selectedIndex))
                    ?.let {
                        (it as? PrayRoomFragment)?.onPause()
                    }
            }
        }
    }

    private fun bindMusicServiceAndStart() {
        // Once the service is bound, playback restarts directly. Otherwise it binds, and playback
        // begins in onServiceConnected after the asynchronous connect.
        if (isServiceBind) {
            musicService?.start()
        } else {
            // A binding failure is swallowed, so the tab simply stays silent.
            try {
                val intent = Intent()
                val componentName = ComponentName(
                    AppContextHolder.get(),
                    BlessBackgroundMusicService::class.java.name
                )
                intent.component = componentName
                context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Holds the AIDL interface for the life of the binding; onDestroy unbinds with this same
     * object.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                // The flag is set before conversion, so later calls skip rebinding even if start
                // throws here.
                isServiceBind = true
                // 获得AIDL的对象
                musicService = IMusicService.Stub.asInterface(service)
                musicService?.start()
            } catch (e: Exception) {

            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clears the interface while isServiceBind stays true, so a later
            // bindMusicServiceAndStart calls start on null and plays nothing.
            musicService = null
        }
    }

    override fun onFetchSuccess(entity: NewBlessTabEntity?) {
        blessTabEntity = entity
        // A null entity leaves prayList, the adapter and the merit text unchanged, but the fetch
        // still counts as finished below.
        if (entity != null) {
            // 保存当前时间
            serverTime = entity.serverTime
            // Server time and device time are captured together and exposed through getServerTime
            // and getClientTime, so a caller can relate the server clock to the device clock at
            // fetch time.
            clientTime = Calendar.getInstance().timeInMillis

            // Stored before initAdapter below so that the new adapter receives this fetch's
            // dynamic list.
            wishDynamicList = entity.wishDynamic
            totalMerit = entity.totalMerit
            meritView?.text = JulianDayUtil.formatMerit(entity.totalMerit)
            entity.currentPrayScene?.let {
                ImageLoader.loadImage(
                    mBaseActivity,
                    it.imageUrl,
                    prayImageView,
                    R.drawable.bless_tab_wall_bg
                )
            }

            // The list is rebuilt in place because the adapter holds this same list instance.
            prayList.clear()
            entity.prayList?.let { prayList.addAll(it) }

            addEmptyPrayData()
            initAdapter()

            // Uses any pending targetGodId, from a deep link or a board event; with none pending,
            // the list scrolls to page 0 after the delay.
            scrollToTarget(prayList)
        }

        // After this flag is set, dealWithOriginLink scrolls immediately instead of waiting for
        // the next fetch.
        isFetchFinished = true
    }

    // 接口请求失败
    override fun onFetchFailed() {
        // On failure, earlier data is kept; only an empty list gets one empty page, so repeated
        // failures never add more than one.
        if (prayList.isEmpty()) {
            addEmptyPrayData()
        }
        initAdapter()
        isFetchFinished = true
    }

    override fun showLoading() {
        // Any earlier dialog is dismissed first, so at most one loading dialog is held.
        loadingDialog?.dismiss()
        loadingDialog = null
        loadingDialog = LoadingDialog(activity)
        loadingDialog?.setMessage("正在加载...")?.setCancelable(false)
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding is attempted only while the service is reported running, and its exceptions
        // are swallowed.
        if (AppInfo.isServiceRunning(context, BlessBackgroundMusicService::class.java.name)) {
            try {
                context?.unbindService(serviceConnection)
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroyView() {
        // Resets deep-link and visibility state, so a recreated view starts as if it were new and
        // waits for a fresh fetch before scrolling.
        EventBus.getDefault().unregister(this)
        targetGodId = -1
        isFetchFinished = false
        isFirstVisible = true
        presenter = null
        super.onDestroyView()
    }

    private fun scrollToTarget(prayList: List<PrayInfo?>?) {

        // Example: with god ids [3, 7, 9] and targetGodId 7, the index becomes 1 and the target
        // resets to -1, so no later entry can match. With no match, the index stays 0.
        var currentIndex = 0
        // 查找目标神明所在的位置
        prayList?.forEachIndexed { index, prayInfo ->
            prayInfo?.godId?.let {
                // The god id is converted with toInt before comparing, because targetGodId is an
                // Int.
                if (it.toInt() == targetGodId) {
                    currentIndex = index
                    targetGodId = -1
                }
            }
        }

        // 延时后切换到目标页
        UiScheduler.postDelayed({
            // The jump runs 1000 ms after the call, without animation, on whatever pager exists at
            // that moment.
            if (currentIndex >= 0) {
                // 跳转到指定位置
                viewPager?.setCurrentItem(currentIndex, false)
            }
        }, 1000)

    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.iv_back -> {
                mBaseActivity?.finish()
            }
            R.id.iv_bless_tab_scene -> {
                PraySceneActivity.start(mBaseActivity)
                EventTracker.track("祈福-上香-场景按钮-点击")
            }
            R.id.ll_bless_tab_merit -> {
                TaskCenterActivity.start(v.context)
                EventTracker.track("上香-功德值-点击")
            }
            R.id.tv_bless_tab_god_list_entrance -> {
                WishPrayGodActivity.start("calendar_qf_qs", mBaseActivity, "")
                EventTracker.track("上香-请神阁-点击")
            }
            R.id.tv_bless_tab_my_bless -> {
                // If no path is stored, nothing opens, but the click is still tracked.
                val prayMyBless = ShareLinkStore.pendingPath
                if (!TextUtils.isEmpty(prayMyBless)) {
                    UrlJumper.jump(v.context, ApiList.getHostUrl() + prayMyBless, mSourceFrom)
                }
                EventTracker.track("上香-我的祈福-点击")
            }

        }
    }

    override fun dealWithOriginLink(intent: Intent?) {
        super.dealWithOriginLink(intent)
        // The god id arrives in the "pos" extra, and a missing extra gives -1. Before the fetch
        // finishes, the id stays pending and onFetchSuccess scrolls to it.
        targetGodId = intent?.getIntExtra("pos", -1) ?: -1
        if (targetGodId >= 0 && isFetchFinished) {
            scrollToTarget(blessTabEntity?.prayList)
        }
    }


    override fun getServerTime(): Long = serverTime

    override fun getClientTime(): Long = clientTime

    override fun refreshIndicator(scrollY: Int) {
        // Moves the indicator against the child's scroll, so a scrollY of 40 gives a translationY
        // of -40.
        indicatorView?.translationY = -scrollY.toFloat()
    }

    //region EventBus
    /**
     * 收到祭坛点亮信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetBlessBoardSuccess(event: EventGetBlessBoardSuccess?) {
        if (!isAdded) {
            return
        }
        // A board id becomes the pending target, so the refetch below ends by scrolling to that
        // god's page.
        event?.boardId?.let { targetGodId = it.toInt() }

        presenter?.fetchBlessTabData()

    }

    /**
     * 切换祈福场景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePrayScene(event: EventChangePrayScene) {
        // The scene comes from the cache, not from the event; if nothing is cached, the backdrop
        // stays unchanged.
        CacheHelper.getObject(
            "cache_key_pray_scene", NewBlessTabEntity.PrayScene::class.java
        )?.let {
            ImageLoader.loadImage(
                mBaseActivity, it.imageUrl, prayImageView, R.drawable.bless_tab_wall_bg
            )
        }
    }


    /**
     * 更新祈福数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: LoginStatusChangedEvent) {
        if (!isAdded) {
            return
        }
        presenter?.fetchBlessTabData()
    }


    /**
     * 内部上香支付完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInnerPayIncenseEvent(it: InnerPayIncenseEvent?) {
        if (!isAdded) {
            return
        }
        // A null event or a null entity ends the handler without a toast or dialog.
        val data = it?.entity ?: return
        DensityUtils.showToast(context, data.msgTitle)
        showPraySuccessDialog(data, data.payMode)
        // VIP state is refreshed only for a logged-in user whose order grants VIP, that is,
        // givenVip equal to 1.
        if (CalendarUserCenterHelper.isLoggedIn(
                BaseApplication.getInstance()
            ) && data.givenVip == 1
        ) {
            XqlmDataManager.refreshVipState(BaseApplication.getInstance(), true, null)
        }
    }

    /**
     * 处理支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayIncenseEvent(event: PayResultEvent) {
        val extra = event.payExtra ?: return
        // Only results whose pageDown is 3 are handled here, and results with any other resultCode
        // than 0 stop at the next line.
        if (extra.pageDown != 3) {
            return
        }
        val payResult = event.takeIf { it.resultCode == 0 } ?: return
        // 刷新数据
        presenter?.fetchBlessTabData()
        // The cache is cleared only after a successful result, before the order details are
        // parsed.
        PayCache.clear()

        // customExtra holds the order as JSON. If it fails to parse, the data is still refetched,
        // but no toast or dialog appears.
        payResult.payExtra?.customExtra?.let { extra ->
            val result = JsonUtils.fromJson(extra, BlessOrderEntity::class.java)
            if (CalendarUserCenterHelper.isLoggedIn(
                    BaseApplication.getInstance()
                ) && result?.givenVip == 1
            ) {
                XqlmDataManager.refreshVipState(BaseApplication.getInstance(), true, null)
            }
            result?.let {
                DensityUtils.showToast(context, it.msgTitle)
                showPraySuccessDialog(it, payResult.payMode)
            }
        }
    }


    /**
     * 更新功德值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMeritInfo(event: UserXQInfoEvent) {
        if (!isAdded) {
            return
        }

        // Merit is read from the cache rather than from the event; with no cached info, the
        // displayed total stays as it is.
        val meritInfo = UserMeritCache.getMeritInfo()
        meritInfo?.let {
            totalMerit = it.totalMerit
            meritView?.text = JulianDayUtil.formatMerit(it.totalMerit)
        }
    }

    /**
     * 修改用户祈福信息
     *
     * @param event 收到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserBlessChangedEvent(event: UserBlessChangedEvent?) {
        if (!isAdded) {
            return
        }
        presenter?.fetchBlessTabData()
    }
    /**
     * 上香完成刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPrayMerit(prayMerit: EventRefreshPrayMerit) {
        // Subtracts locally without a fetch: a total of 100 and an amount of 10 show 90, and the
        // value is replaced on the next fetch or merit event.
        totalMerit -= prayMerit.amount
        meritView?.text = JulianDayUtil.formatMerit(totalMerit)
    }

    //endregion

    private fun showPraySuccessDialog(bean: BlessOrderEntity?, payType: Int) {
        // A payType of 0 reports under "15", and any other value reports under "16". With a null
        // bean, only the final exposure event is tracked.
        bean?.let { entity ->
            if (payType == 0) {
                PayTracker.reportPay("15", false)
                PrayStatistics.reportOpen(
                    context, "15", 1, "1"
                )
                PrayStatistics.reportClose(
                    context, "15", -1
                )
            } else {
                PayTracker.reportPay("16", false)
                PrayStatistics.reportOpen(
                    context, "16", 1, "1"
                )
                PrayStatistics.reportClose(
                    context, "16", -1
                )
            }

            // Login state is read once, so the action text and the click behavior follow the state
            // at the moment the dialog opened.
            val isLogin = CalendarUserCenterHelper.isLoggedIn(mBaseActivity)

            val dialog = WishSuccessDialog(mBaseActivity)
            dialog.setIncenseTime(entity.incenseTime)
            dialog.setMsgContent(entity.msgContent)
            // The order's action text is shown when isCloudJumpFirst is set or the user is logged
            // in; otherwise the button offers login.
            if (entity.isCloudJumpFirst || isLogin) {
                dialog.setActionText(entity.actionText)
            } else {
                dialog.setActionText(getString(R.string.calendar_login_right_now))
            }
            dialog.setCancelable(false)
            dialog.setOnDialogClickListener(object : WishSuccessDialog.OnDialogClickListener {
                override fun onClick(dialog: WishSuccessDialog) {
                    // When isCloudJumpFirst is set, the button opens the order's link. When it is
                    // not set, the button opens login only for a logged-out user, and for a
                    // logged-in user it does nothing here.
                    if (entity.isCloudJumpFirst) {
                        UrlJumper.jumpWithType(
                            mBaseActivity,
                            entity.urlType,
                            entity.url,
                            "prayhutui",
                            null
                        )

                        val action = entity.actionText
                        if (!action.isNullOrBlank()) {
                            EventTracker.track("祈福Tab-供奉成功弹窗-##-点击".replace("##", action))
                        }
                    } else {
                        //未登录
                        if (!isLogin) {
                            CalendarUserCenterHelper.openLogin(mBaseActivity, null)
                            EventTracker.track("祈福Tab-供奉成功弹窗-前往登录")
                        }
                    }
                }
            })
            dialog.show()
            if (!isLogin) {
                EventTracker.track("未登录_祈福成功弹窗_展示")
            }
        }
        // Tracked on every call, even when bean is null and no dialog is shown.
        EventTracker.track("上香-供奉完成-曝光")
    }

    /**
     * Set from each successful fetch and handed to every adapter that initAdapter creates; it is
     * null until the first success.
     */
    private var wishDynamicList: List<WishDynamic>? = null

    companion object {
        const val GOD_ID_KEY = "godid"
    }
}
