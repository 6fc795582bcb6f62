/*
 * Hosts a prayer tab with a swipeable pager of prayer-room pages, a notice bulletin, a merit
 * counter, background-music control and a list of side buttons. The presenter fetches tab data,
 * then calls onFetchSuccess, which caches the entity, captures server and client time, fills the
 * views and picks a starting page. EventBus events for login, payment, incense and merit changes
 * trigger a refetch or a merit popup. Child pages read shared state back through the
 * ParentViewProxy methods, such as getBlessData, getSelectedType and the two time getters.
 * Visibility callbacks start and stop the music service and forward pause and resume to the
 * current page.
 */
package com.hs.calendar.home.bless.view

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hs.calendar.R
import com.hs.calendar.data.XqlmDataManager
import com.hs.calendar.event2.BurnFreeIncenseEvent
import com.hs.calendar.eventbus.FirstIncenseEvent
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.hs.calendar.event2.PayResultEvent
import com.hs.calendar.eventbus.UserBlessChangedEvent
import com.hs.calendar.event2.UserXQInfoEvent
import com.hs.calendar.home.bless.presenter.IBlessTabPresenter
import com.hs.calendar.home.bless.presenter.NewBlessTabPresenter
import com.hs.calendar.home.policy.MainTabManager
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.tab.NewBlessTabEntity
import com.hs.calendar.http.entity.wish.SubmitWishInfo
import com.hs.calendar.http.entity.wish.WishAlertResponse
import com.hs.calendar.reminder.TaskHandlerFactory
import com.hs.calendar.statistics.ActionStatistics
import com.hs.calendar.task.view.TaskCenterActivity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.user.growth.UserGrowthManager
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.wish.BackgroundMusicService
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.utils.prefs.BlessTabPrefs
import com.hs.calendar.utils.prefs.TaskPreferences
import com.hs.calendar.utils.prefs.UserGrowthPrefs
import com.hs.calendar.view.BulletinView
import com.hs.calendar.view.HorizontalTabView
import com.hs.calendar.view.LoadingDialog
import com.hs.calendar.view.StrokeTextView
import com.hs.calendar.wish.WishMainActivity
import com.hs.calendar.wish.data.FirstIncenseManager
import com.hs.calendar.wish.data.WishNetwork
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response
import com.rj.util.AppInfo
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Acts as the view for NewBlessTabPresenter, as the click target for every wrapped click listener,
 * and as the parent proxy that each PrayRoomFragment receives in createFragment.
 */
class NewBlessTabFragment : BaseTabFragment(), INewBlessTabView, OnLimitClickListener, PrayRoomFragment.ParentViewProxy {
    private var bulletinView: BulletinView? = null
    private var meritView: TextView? = null
    private var hintDot: ImageView? = null
    private var lampEntry: View? = null
    private var tabView: HorizontalTabView? = null
    private var viewPager: ViewPager2? = null
    private var loadingDialog: LoadingDialog? = null
    private var leftBtnList: RecyclerView? = null
    private var presenter: IBlessTabPresenter?=null
    /**
     * Holds the notice entries left after blank descriptions are filtered out, not the raw list
     * from the server.
     */
    private var noticeList: List<NewBlessTabEntity.WishDynamic?>? = null
    private var roomAdapter: PrayRoomAdapter? = null
    private var btnAdapter: BtnAdapter? = null
    /**
     * Zero-based pager index, kept current by the page-change callback in bindViews and read by
     * getSelectedType and the visibility hooks.
     */
    private var currentItem: Int = 0
    private var blessTabEntity: NewBlessTabEntity? = null
    /**
     * serverTime and clientTime are captured together in onFetchSuccess, so the pair gives the
     * server clock as seen at one local instant.
     */
    private var serverTime: Long = 0L
    private var clientTime: Long = 0L
    /**
     * Set after any fetch result, success or failure, so that loadSourceFrom knows whether it can
     * apply a requested page at once.
     */
    private var fetchFinished = false
    /**
     * Its size sets the page count for both PrayRoomAdapter and containsItem, and each entry's
     * hash forms the high half of a page id.
     */
    private val tabList = listOf("", "", "", "", "")

    /**
     * Page index requested through the "pos" intent extra, -1 when none. It wins over the
     * automatic default choice and is cleared once applied.
     */
    private var pendingPosition = -1
    /**
     * True until the first onSupportVisible, so the first visibility skips the manual onResume of
     * the current page.
     */
    private var firstShow = true

    override fun getBlessData(): NewBlessTabEntity? {
        return blessTabEntity
    }

    /**
     * Converts the zero-based page index to a one-based type, the same numbering createFragment
     * puts into "pray_type". Page 0 gives type 1.
     */
    override fun getSelectedType(): Int {
        return currentItem + 1
    }

    override fun getSourceFrom(): String? {
        return sourceFrom
    }

    /**
     * Shows the merit popup for a submitted wish and clears new-task flag "16". Task "15" statuses
     * are dispatched only when the wish type is "free".
     */
    private fun showSubmitMerit(it: SubmitWishInfo) {
        DisplayUtils.showMerit(context, it.merit.toString())
        TaskPreferences.setNewTask("16", false)

        if (TextUtils.equals(it.type, "free")) {
            TaskHandlerFactory.dispatchStatusWithMessage(context, "15", 1, "1")
            TaskHandlerFactory.dispatchStatus(context, "15", -1)
        }
    }

    /**
     * Does nothing for a null or empty order number. A response without data is dropped, and a
     * failure leaves the screen unchanged.
     */
    private fun fetchWishAlert(orderNo: String?) {
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        WishNetwork.fetchOrderAlert(context, orderNo, object : Callback<Response<WishAlertResponse>> {
            override fun onResponse(call: Call<Response<WishAlertResponse>>, response: Response<WishAlertResponse>?) {
                val data = response?.data ?: return
                FirstIncenseManager.setFirstIncenseShown(result = true, isPay = true)
                // Logged-in users see the merit title from the response, while others see the bare
                // merit amount.
                if (CalendarUserCenterHelper.isLoggedIn(context)) {
                    DisplayUtils.showMeritTitle(context, data.meritInfo?.msgTitle)
                } else {
                    DisplayUtils.showMerit(context, data.meritInfo?.merit)
                }
                TaskPreferences.setNewTask("16", false)

                TaskHandlerFactory.dispatchStatusWithMessage(context, "16", 1, "1")
                TaskHandlerFactory.dispatchStatus(context, "16", -1)
            }

            override fun onFailure(call: Call<Response<WishAlertResponse>>, t: Throwable) {

            }
        })
    }

    /**
     * Nulls the reference after dismissing it, so a later showLoading always builds a new dialog.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun initAdapters() {
        roomAdapter = PrayRoomAdapter(this)
        viewPager?.adapter = roomAdapter
        // With 5 pages and a limit of 5, every page stays created while the user swipes.
        viewPager?.offscreenPageLimit = 5
        // The button adapter is not attached here. onFetchSuccess attaches it once it has data.
        btnAdapter = BtnAdapter()
    }

    fun setCurrentItemIndex(index: Int) {
        viewPager?.setCurrentItem(index, true)
    }

    private fun bindViews(view: View?) {
        tabView = view?.findViewById(R.id.htv_fragment_bless_wish_type)
        viewPager = view?.findViewById(R.id.vp_fragment_bless)
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentItem = position
            }
        })
        bulletinView = view?.findViewById(R.id.bv_fragment_bless_notice)
        // Links the tab strip to the pager so that tab taps and swipes stay in step.
        tabView?.bindViewPager(viewPager)
        view?.findViewById<View>(R.id.ll_bless_tab_merit)?.setOnClickListener(LimitClickWrapper(this))
        meritView = view?.findViewById(R.id.tv_bless_tab_merit_total)
        hintDot = view?.findViewById(R.id.iv_bless_tab_hint_dot)
        view?.findViewById<FrameLayout>(R.id.fl_bless_tab_my_bless)?.setOnClickListener(LimitClickWrapper(this))
        view?.findViewById<ToggleButton>(R.id.tb_bless_tab_volume)?.apply {
            // checked means the background music is muted
            isChecked = !BlessTabPrefs.isBackgroundMusicEnabled
            // The toggle starts or stops the music service at once and saves the inverted state,
            // which onSupportVisible reads later.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    FileUtils.stopService(this@NewBlessTabFragment.context, ComponentName(AppInfo.getAppKey(), BackgroundMusicService::class.java.name))
                    StatisticReporter.reportEvent("")
                } else {
                    FileUtils.startService(this@NewBlessTabFragment.context, ComponentName(AppInfo.getAppKey(), BackgroundMusicService::class.java.name))
                    StatisticReporter.reportEvent("")
                }
                BlessTabPrefs.isBackgroundMusicEnabled = !isChecked
            }
        }
        view?.findViewById<View>(R.id.ll_bless_tab_incense_entry)?.setOnClickListener(LimitClickWrapper(this))
        lampEntry = view?.findViewById(R.id.ll_bless_tab_lamp_entry)
        lampEntry?.setOnClickListener(LimitClickWrapper(this))
        leftBtnList = view?.findViewById(R.id.rv_bless_tab_btns_left)
        leftBtnList?.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    /**
     * Each item's one-based type maps to tab index type - 1 for its badge. defaultSelect records
     * the list index of the first item whose godStatus is 2. For statuses [1, 2, 2, 1, 1] it is 1.
     */
    private fun updatePrayTabs(prayList: List<NewBlessTabEntity.PrayInfo?>?, isRefresh: Boolean) {
        var defaultSelect = -1
        prayList?.forEachIndexed { index, it ->
            it?.let {
                if (it.godStatus == 2) {
                    tabView?.updateTabDesc(it.type - 1, true)
                    if (defaultSelect < 0) {
                        defaultSelect = index
                    }
                } else {
                    tabView?.updateTabDesc(it.type - 1, false)
                }
            }

        }
        // On a refresh the badges update but the user stays on the current page.
        if (isRefresh) {
            return
        }
        // The page switch waits one second, and a pending intent position overrides the default.
        // Only the pending position is reset after use.
        ThreadUtils.runOnMainDelayed({
            if (pendingPosition >= 0) {
                viewPager?.setCurrentItem(pendingPosition, true)
                pendingPosition = -1
            } else if (defaultSelect >= 0) {
                viewPager?.setCurrentItem(defaultSelect, true)
            }
        }, 1000L)
    }

    /**
     * Treats index as both the prayList position and the tab index, unlike updatePrayTabs, which
     * uses type - 1. A missing entry leaves the tab unchanged.
     */
    fun updateSingleTabState(index: Int) {
        blessTabEntity?.prayList?.getOrNull(index)?.let {
            if (it.godStatus == 2) {
                tabView?.updateTabDesc(index, true)
            } else {
                tabView?.updateTabDesc(index, false)
            }
        }
    }


    /**
     * tabView is already bound at this point because createView calls bindViews first. The
     * adapters must exist before the fetch, since onFetchSuccess uses them, and the first fetch
     * passes false so a starting page gets chosen.
     */
    override fun initView(rootView: View?) {
        // Paired with the unregister call in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this)
        FirstIncenseManager.setFirstIncenseDone(false)
        tabView?.bindTabData(tabList)
        initAdapters()
        presenter = NewBlessTabPresenter(this)
        presenter?.fetchBlessTabData(false)
    }

    /**
     * Reads the requested page from the intent. If data has already arrived, the tabs are
     * recomputed now. Otherwise the later onFetchSuccess applies pendingPosition.
     */
    override fun loadSourceFrom(intent: Intent?) {
        super.loadSourceFrom(intent)
        pendingPosition = intent?.getIntExtra("pos", -1) ?: -1
        if (fetchFinished) {
            updatePrayTabs(blessTabEntity?.prayList, false)
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null inflater yields no view, so bindViews never runs and every view field stays null.
        inflater ?: return null
        return inflater.inflate(R.layout.fragment_new_bless_tab_layout, container, false).apply {
            bindViews(this)
        }
    }

    /**
     * A null entity still replaces the cached entity and marks the fetch finished, but leaves the
     * displayed views as they were.
     */
    override fun onFetchSuccess(entity: NewBlessTabEntity?, isRefresh: Boolean) {
        blessTabEntity = entity
        entity?.run {
            this@NewBlessTabFragment.serverTime = entity.serverTime
            this@NewBlessTabFragment.clientTime = Calendar.getInstance().timeInMillis
            setNoticeData(entity.wishDynamic)
            meritView?.text = CalendarUtils.formatCount(totalMerit)
            // The lamp entry appears only when the config holds a non-blank page URL, which
            // onClick then opens.
            lampEntry?.visibility = if (extraConfig?.data?.lampPageUrl.isNullOrBlank()) View.GONE else View.VISIBLE

            updatePrayTabs(prayList, isRefresh)
            // A new entity usually changes the data-hash half of each page id in getItemId, so
            // this notify lets the pager swap in fresh pages.
            roomAdapter?.notifyDataSetChanged()
            btnAdapter?.setDataList(entity.extraConfig?.data?.leftBtnList)
            // Assigning the adapter again makes the list rebind, because setDataList itself sends
            // no change notification.
            leftBtnList?.adapter = btnAdapter
        }

        fetchFinished = true
    }

    /**
     * Marks the fetch finished even on failure, so a later loadSourceFrom still runs
     * updatePrayTabs on whatever data is cached.
     */
    override fun onFetchFailed() {
        fetchFinished = true
    }

    private fun setNoticeData(wishDynamic: List<NewBlessTabEntity.WishDynamic?>?) {
        var has = false
        // Drops null entries and entries whose description is null or blank. For three entries
        // with one blank description, two lines reach the bulletin.
        val infoList = wishDynamic?.filter {
            !it?.desc.isNullOrBlank()
        }
        noticeList = infoList
        infoList?.apply {
            val list = mutableListOf<String>()
            forEach { it ->
                if (it == null) {
                    return@forEach
                }
                list.add(it.desc.orEmpty())
            }
            bulletinView?.setBulletinText(list)
            bulletinView?.visibility = View.VISIBLE
            has = true
        }

        // The bulletin is hidden only when the source list itself is null. An empty filtered list
        // still shows it with no text.
        if (!has) {
            bulletinView?.visibility = View.GONE
        }
    }

    override fun getServerTime(): Long {
        return serverTime
    }

    override fun getClientTime(): Long {
        return clientTime
    }

    /**
     * Dismisses any dialog already showing first, so repeated calls never stack two dialogs.
     */
    override fun showLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
        loadingDialog = LoadingDialog(activity)
        loadingDialog?.setMessage("")?.setCancelable(false)
        loadingDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstIncenseEvent(it: FirstIncenseEvent) {
        if (!isAdded) {
            return
        }
        // The event's flag is passed on as the refresh flag, so true keeps the current page and
        // false lets updatePrayTabs choose one again.
        presenter?.fetchBlessTabData(it.isFlag)
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.ll_bless_tab_merit -> {
                TaskCenterActivity.start(v.context)
                StatisticReporter.reportEvent("")
            }

            R.id.fl_bless_tab_my_bless -> {
                // Opening the bless page records the entrance time and hides the hint dot.
                // onSupportVisible recomputes the dot from the same prefs.
                UrlRouter.open(v.context, "${ApiList.getHostUrl()}/m/pray/", sourceFrom)
                UserGrowthPrefs.recordBlessEntranceTime()
                hintDot?.visibility = View.GONE
                StatisticReporter.reportEvent("")
            }

            R.id.ll_bless_tab_incense_entry->{
                WishMainActivity.startWithRefresh(v.context, true, sourceFrom)
                StatisticReporter.reportEvent("")
            }
            R.id.ll_bless_tab_lamp_entry->{
                // The URL can be null here. The entry is only visible when onFetchSuccess found a
                // non-blank URL.
                UrlRouter.open(v.context, blessTabEntity?.extraConfig?.data?.lampPageUrl, "calendar_qf_dd")
                StatisticReporter.reportEvent("")
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayIncenseEvent(it: PayResultEvent) {
        // Only payment results whose extra has pageDown equal to 3 are handled here.
        if (it.extra?.pageDown != 3) {
            return
        }

        // With an amount of 0, the wish state is refreshed and the order popup is fetched. A
        // malformed customExtra leaves isVip false, so user info is only refetched for a logged-in
        // user with wish_given_vip equal to 1.
        if (it.amount == 0) {
            WishNetwork.refreshWishState()
            fetchWishAlert(it.extra?.orderNo)
            it.extra?.customExtra?.apply {
                var isVip = false
                try {
                    isVip = JSONObject(this).getInt("wish_given_vip") == 1
                } catch (e: Throwable) {

                }
                if (CalendarUserCenterHelper.isLoggedIn(BaseApplication.getInstance())) {
                    if (isVip) {
                        XqlmDataManager.fetchUserInfo(BaseApplication.getInstance(), true, null)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMeritInfo(it: UserXQInfoEvent) {
        if (!isAdded) {
            return
        }
        // Updates only the merit counter from the cached merit info, without a full tab refetch.
        UserGrowthManager.getMeritInfo()?.apply {
            meritView?.text = CalendarUtils.formatCount(totalMerit)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(it: LoginStatusChangedEvent) {
        if (!isAdded) {
            return
        }
        // A login change refetches without the refresh flag, so updatePrayTabs may move to a new
        // default page.
        presenter?.fetchBlessTabData(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserBlessChangedEvent(it: UserBlessChangedEvent?) {
        if (!isAdded) {
            return
        }
        // Refetches as a refresh, so the badges update while the current page stays, and also asks
        // MainTabManager to fetch the pray status.
        presenter?.fetchBlessTabData(true)
        MainTabManager.fetchPrayStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBurnFreeIncenseEvent(it: BurnFreeIncenseEvent?) {
        if (!isAdded) {
            return
        }
        // Only "free" wishes trigger the merit popup. showSubmitMerit checks the same type again
        // before dispatching task "15".
        it?.wishInfo?.apply {
            if (TextUtils.equals(type, "free")) {
                showSubmitMerit(this)
            }
        }
    }

    /**
     * Resets the per-view state, so a recreated view acts like the first show and waits for a new
     * fetch before applying a "pos" request.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        tabView?.unbindViewPager()
        pendingPosition = -1
        fetchFinished = false
        firstShow = true
        presenter = null
        super.onDestroyView()
    }

    /**
     * Side-button list adapter. Data comes from the config's leftBtnList, and clicks are delegated
     * to each AdBase entry.
     */
    inner class BtnAdapter : RecyclerView.Adapter<BtnAdapter.ButtonHolder>() {
        private var dataList: List<AdBase>? = null

        fun setDataList(list: List<AdBase>?) {
            dataList = list
        }

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonHolder {
            // Inflates without a parent, so the root layout params of the item layout are not
            // applied.
            val view = LayoutInflater.from(context).inflate(R.layout.item_bless_btn_list, null)

            return ButtonHolder(view)
        }

        override fun onBindViewHolder(holder: ButtonHolder, position: Int) {
            // Rows with no entry at their position are left unbound.
            val info = dataList?.getOrNull(position) ?: return
            holder.txtView.text = info.title
            ImageLoadUtils.loadImage(context, info.imgUrl, holder.iconView)
            // Clicks go through LimitClickWrapper and call the entry's own onClick with the tab's
            // sourceFrom.
            holder.rootView.setOnClickListener(LimitClickWrapper(OnLimitClickListener {
                info.onClick(context, sourceFrom)
            }))

        }

        inner class ButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var rootView = itemView
            var iconView: ImageView = itemView.findViewById(R.id.iv_bless_tab_entry)
            var txtView: StrokeTextView = itemView.findViewById(R.id.tv_bless_tab_entry)
        }

    }

    /**
     * Page ids combine the tab and the current entity, so containsItem is overridden to accept
     * only ids the current getItemId would produce. That lets the pager drop pages built for an
     * older entity.
     */
    inner class PrayRoomAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return tabList.size
        }

        override fun containsItem(itemId: Long): Boolean {
            for (i in tabList.indices) {
                if (getItemId(i) == itemId) {
                    return true
                }
            }
            return false
        }

        // tab name hash in the high bits, data hash in the low bits, so pages are recreated when the data changes
        override fun getItemId(position: Int): Long {
            // The entity hash is masked to its low 32 bits, so a negative hash such as -1 becomes
            // 0xFFFFFFFF and does not sign-extend into the tab-hash half.
            return (tabList[position].hashCode().toLong() shl 32) or ((blessTabEntity?.hashCode() ?: 0).toLong() and 0xFFFFFFFFL)
        }

        /**
         * Each page learns its one-based type from "pray_type" and reaches this fragment through
         * the parent proxy.
         */
        override fun createFragment(position: Int): Fragment {
            return PrayRoomFragment().apply {
                arguments = Bundle().apply {
                    putInt("pray_type", position + 1)
                }
                setParentProxy(this@NewBlessTabFragment)
            }
        }
    }

    /**
     * Stops the music only when the service is running, then pauses the current page by hand. The
     * lookup uses ViewPager2's "f" plus item-id fragment tag.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()

        if (FileUtils.isServiceRunning(context, BackgroundMusicService::class.java.name)) {
            FileUtils.stopService(context, ComponentName(AppInfo.getAppKey(), BackgroundMusicService::class.java.name))
        }
        roomAdapter?.apply {
            if (currentItem < itemCount) {
                (childFragmentManager.findFragmentByTag("f${getItemId(currentItem)}") as? PrayRoomFragment)?.onPause()
            }
        }

    }

    /**
     * Restarts the music only if the user left it enabled, and shows the hint dot when the prefs
     * say the bless entrance is available.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()

        if (BlessTabPrefs.isBackgroundMusicEnabled) {
            FileUtils.startService(context, ComponentName(AppInfo.getAppKey(), BackgroundMusicService::class.java.name))
        }
        hintDot?.visibility = if (UserGrowthPrefs.isBlessEntranceAvailable()) View.VISIBLE else View.GONE
        // From the second visibility on, the current page gets the onResume that matches the
        // onPause sent in onSupportInvisible.
        if (firstShow) {
            firstShow = false
        } else {
            roomAdapter?.apply {
                if (currentItem < itemCount) {
                    (childFragmentManager.findFragmentByTag("f${getItemId(currentItem)}") as? PrayRoomFragment)?.onResume()
                }
            }
        }

        ActionStatistics.reportAction(31, null)
        StatisticReporter.reportEvent("")
    }
}
