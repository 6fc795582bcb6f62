package com.hs.calendar.home.mine.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.activity.MessageCenterActivity
import com.hs.calendar.activity.SettingsActivity
import com.hs.calendar.activity.UserInformationActivity
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.event2.RefreshXQInfoEvent
import com.hs.calendar.event2.EmptyMarker3
import com.hs.calendar.event2.EmptyMarkerE
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.hs.calendar.event2.IntValueHolder
import com.hs.calendar.event2.TitleCountHolder
import com.hs.calendar.event2.IncenseSwitchChangedEvent
import com.hs.calendar.event2.UpgradeInfoHolder
import com.hs.calendar.event2.UserXQInfoEvent
import com.hs.calendar.home.list.empty.EmptyPlaceholder
import com.hs.calendar.home.list.item.UserGrowthItem
import com.hs.calendar.home.minetab.MinePresenter
import com.hs.calendar.home.base.IBaseView
import com.hs.calendar.home.calendar.view.binder.BoxToolsCardBinder
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.hs.calendar.http.entity.tab.MineTabEntity
import com.hs.calendar.http.entity.user.UserGrowthInfo
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.user.growth.UpgradeInfoFetcher
import com.hs.calendar.user.growth.UserGrowthManager
import com.hs.calendar.user.growth.view.UserNewLevelDialog
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.ThemeHelper
import com.hs.calendar.utils.prefs.MineTabPrefs
import com.bellerio.widget.multitype.ItemViewCreator
import com.bellerio.widget.multitype.MultiTypeAdapter
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineTabFragment : BaseTabFragment(), OnLimitClickListener, IBaseView<List<Any>> {
    private var meritCenterPosition = -1
    private val presenter = MinePresenter(this)

    //Rv Views
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var personHeadView: ImageView? = null
    private var navPosition = -1
    private var openBoxPosition = -1

    private var floatTitleLayout: FrameLayout? = null
    private var adapter: MultiTypeAdapter? = null
    private var headerView: MineHeaderView? = null


    private var floatTitleAvatar: ImageView? = null

    private lateinit var headerMessagesIcon: ImageView

    private lateinit var headerMessagesText: TextView

    private var lastGetSwitchAndUnreadMessageMillis = 0L

    private var mineMeritPosition = -1
    private var userPropertyPosition = -1
    private var userSignInPosition = -1
    private var privilegePosition = -1
    private var memberCardPosition = -1

    /**
     * 当前所有的未读消息数量，每收到一次已读消息，就减去相应的数量，不用每次都请求
     */
    private var currentAllUnreadMessageNums: Int = 0

    override fun initView(view: View?) {
    } // empty function

    private fun initView2(contentView: View) {
        floatTitleLayout = contentView.findViewById<FrameLayout>(R.id.rl_minetab_title)
        baseActivity.setClipPaddingView(floatTitleLayout)
        val floatSetting: ImageView = contentView.findViewById(R.id.iv_minetab_float_settings)
        floatSetting.setOnClickListener(LimitClickWrapper(this))

        headerMessagesIcon = contentView.findViewById(R.id.iv_minetab_header_messages)
        headerMessagesIcon.setOnClickListener(LimitClickWrapper(this))
        headerMessagesText = contentView.findViewById(R.id.tv_minetab_header_messages)

        floatTitleAvatar = contentView.findViewById<ImageView>(R.id.iv_minetab_title_portrait)
        floatTitleAvatar?.setOnClickListener(LimitClickWrapper(this))
        recyclerView = contentView.findViewById<RecyclerView>(R.id.rv_minetab)
        personHeadView = contentView.findViewById<ImageView>(R.id.iv_person_head)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkTitleStatus()
            }
        })
        recyclerView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> checkTitleStatus() }
        (recyclerView?.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations =
            false //消除局部更新RecyclerView的flash闪烁问题
        layoutManager = LinearLayoutManager(baseActivity)
        recyclerView?.layoutManager = layoutManager
        adapter = MultiTypeAdapter()
        adapter?.addHeader(object : ItemViewCreator() {
            override fun createView(inflater: LayoutInflater?, group: ViewGroup?): View {
                val headerView = MineHeaderView(baseActivity)
                this@MineTabFragment.headerView = headerView
                baseActivity.setClipPaddingView(this@MineTabFragment.headerView)
                return headerView
            }
        })
        adapter?.let {
            it.register(
                CardCommon::class.java,
                BoxToolsCardBinder().setCardKey("index_lucky_magic_box_card").setActivity(activity)
            )
        }
        adapter?.notifyDataSetChanged()
        recyclerView?.adapter = adapter
        refreshUserAvatar()
    }

    private fun refreshUserAvatar() {
        headerView?.refreshView(null)
        if (!CalendarUserCenterHelper.isLoggedIn(baseActivity)) {
            floatTitleAvatar?.visibility = View.GONE
            personHeadView?.visibility = View.GONE
            return
        }
        val userInfo = UserInfoManager.getUserInfo(context)
        personHeadView?.visibility = View.VISIBLE
        if (userInfo != null && userInfo.isVipUser) {
            ImageLoadUtils.loadImageWithPlaceholderAndError(
                context,
                userInfo.pictureUrl,
                personHeadView,
                R.drawable.mine_user_avatar_default,
                R.drawable.mine_user_avatar_default
            )

            floatTitleAvatar?.setImageResource(R.drawable.bg_avatar_mine_tab_float_user_vip)
            floatTitleAvatar?.visibility = View.VISIBLE
        } else {
            if (!MineTabPrefs.shouldShowFloatAvatar()) {
                if (userInfo != null) {
                    ImageLoadUtils.loadImageWithPlaceholderAndError(
                        context,
                        userInfo.pictureUrl,
                        personHeadView,
                        R.drawable.mine_user_avatar_without_bg,
                        R.drawable.mine_user_avatar_without_bg
                    )
                } else {
                    personHeadView?.setImageResource(R.drawable.mine_user_avatar_without_bg)
                }
                floatTitleAvatar?.visibility = View.GONE
            } else {
                if (userInfo != null) {
                    ImageLoadUtils.loadImageWithPlaceholderAndError(
                        context,
                        userInfo.pictureUrl,
                        personHeadView,
                        R.drawable.mine_user_avatar_default,
                        R.drawable.mine_user_avatar_default
                    )
                } else {
                    personHeadView?.setImageResource(R.drawable.mine_user_avatar_default)
                }
                floatTitleAvatar?.setImageResource(R.drawable.bg_avatar_user_normal)
                floatTitleAvatar?.visibility = View.VISIBLE
            }
        }
    }

    override fun onFetchSuccess(list: List<Any>) {
        if (!isAdded) return
        adapter?.setItems(list)
        memberCardPosition = list.indexOfFirst { it is MineTabEntity.CardMemberInfo }
        openBoxPosition = list.indexOfFirst { it is MineTabEntity.OpenBoxInfo }
        userPropertyPosition = list.indexOfFirst { it is MineTabEntity.UserPropertyInfo }
        userSignInPosition = list.indexOfFirst { it is MineTabEntity.ReportInfo }
        meritCenterPosition = list.indexOfFirst { it is UserGrowthItem }
        adapter?.notifyDataSetChanged()
    }

    private fun refreshMemberCard(member: MineTabEntity.CardMemberInfo) {
        if (memberCardPosition < 0) return
        val srcItem = ListUtils.getOrNull(adapter?.getItems(), memberCardPosition)
        val destItem = (srcItem as? MineTabEntity.CardMemberInfo) ?: return
        destItem.memberInfoCopy(member)
        refreshSpecifiedItem(memberCardPosition)
    }

    private fun refreshOpenCardInfo(info: MineTabEntity.OpenBoxInfo) {
        if (openBoxPosition < 0) return
        val item = ListUtils.getOrNull(adapter?.getItems(), openBoxPosition)
        val destItem = (item as? MineTabEntity.OpenBoxInfo) ?: return
        destItem.boxCopy(info)
        refreshSpecifiedItem(openBoxPosition)
    }

    private fun refreshSpecifiedItem(position: Int) {
        if (position < 0) return
        adapter?.let {
            it.notifyItemChanged(position + it.headerCount)
        }
    }

    private fun refreshUserProperty(info: MineTabEntity.UserPropertyInfo) {
        if (userPropertyPosition < 0) return
        val srcitem = ListUtils.getOrNull(adapter?.getItems(), userPropertyPosition)
        val item: MineTabEntity.UserPropertyInfo = (srcitem as? MineTabEntity.UserPropertyInfo)
            ?: return
        item.userPropertyInfoCopy(info)
        refreshSpecifiedItem(userPropertyPosition)
    }

    private fun refreshSwitchAndUnreadNum(switchAndUnreadNum: MessageEntity.SwitchAndUnreadNum) {
        if (switchAndUnreadNum.messageCenterSwitch == 1) {
            headerMessagesIcon.visibility = View.VISIBLE
            headerView?.setMessageIconVisibility(View.VISIBLE)
            currentAllUnreadMessageNums = switchAndUnreadNum.unreadMessageNumber
            switchAndUnreadNum.unreadMessageNumber.takeIf { it > 0 }?.also {
                headerMessagesText.visibility = View.VISIBLE
                headerView?.setMessageTextViewVisibility(View.VISIBLE)
                val showText = if (it > 99) "99+" else "$it"
                headerMessagesText.text = showText
                headerView?.setMessageNum(showText)
            } ?: run {
                headerMessagesText.visibility = View.GONE
                headerView?.setMessageTextViewVisibility(View.GONE)
            }
        } else {
            headerMessagesIcon.visibility = View.GONE
            headerMessagesText.visibility = View.GONE
            headerView?.setMessageIconVisibility(View.GONE)
            headerView?.setMessageTextViewVisibility(View.GONE)
        }
    }

    private fun refreshUserSignIn(refreshSignInEvent: TitleCountHolder) {
        if (userSignInPosition < 0) return
        val srcItem = ListUtils.getOrNull(adapter?.getItems(), userSignInPosition)
        val itemSignIn: MineTabEntity.ReportInfo = (srcItem as? MineTabEntity.ReportInfo) ?: return
        itemSignIn.reportInfoCopy(refreshSignInEvent)
        refreshSpecifiedItem(userSignInPosition)

    }


    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflater ?: return null
        return inflater.inflate(R.layout.fragment_minetab_layout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (baseActivity == null) return
        ThemeHelper.getInstance().init()
        initView2(view)
        presenter.loadData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_minetab_float_settings -> {
                SettingsActivity.launch(baseActivity)
            }
            R.id.iv_minetab_header_messages -> {
                val messageCenterIntent = Intent(baseActivity, MessageCenterActivity::class.java)
                startActivity(messageCenterIntent)
                StatisticReporter.reportEvent("我的Tab-消息中心-点击")
            }
            R.id.iv_minetab_title_portrait -> {
                UserInformationActivity.openFillInfo(baseActivity)
                StatisticReporter.reportEvent("我的-用户头像-上滑")
            }
            else -> {
                // nothing
            }
        }
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        presenter.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMineDataChanged(e: EmptyPlaceholder) {
        presenter.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshXQInfo(e: RefreshXQInfoEvent) {
        if (!isAdded) return
        MinePresenter.fetchUserProperty()
        refreshSpecifiedItem(meritCenterPosition)
        refreshSpecifiedItem(mineMeritPosition)
        refreshUserAvatar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(e: LoginStatusChangedEvent) {
        if (!isAdded) return
        UserGrowthManager.fetchGrowth(false)
        MinePresenter.fetchIfEnabled()
        refreshUserAvatar()
        fullScroll()
        lastGetSwitchAndUnreadMessageMillis = System.currentTimeMillis()
        MinePresenter.fetchSwitchAndUnread()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessWithCoupon(e: IntValueHolder) {
        if (!isAdded) return
        if (meritCenterPosition < 0) return
        val item = ListUtils.getOrNull(adapter?.getItems(), meritCenterPosition) as? UserGrowthItem
            ?: return
        (item.data as UserGrowthInfo?)?.assetsAmount = e.value
        refreshSpecifiedItem(meritCenterPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserProperty(e: MineTabEntity.UserPropertyInfo) {
        if (!isAdded) return
        refreshUserProperty(e)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncenseSwitchChanged(e: IncenseSwitchChangedEvent) {
        if (!isAdded) return
        refreshSpecifiedItem(navPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVipLevelUpdate(e: EmptyMarkerE?) {
        if (!isAdded) return
        refreshUserAvatar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserSignIn(e: TitleCountHolder) {
        if (!isAdded) return
        refreshUserSignIn(e)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoChanged(e: EmptyMarker3) {
        refreshMemberCard(MineTabEntity.CardMemberInfo(UserInfoManager.getVipLevel(), UserInfoManager.getVipExpireTime()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSwitchAndUnreadNum(switchAndUnreadNums: MessageEntity.SwitchAndUnreadNum) {
        if (!isAdded) return
        refreshSwitchAndUnreadNum(switchAndUnreadNums)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveReadNums(readNums: MessageEntity.ReadMessageNums) {
        if (!isAdded) return
        currentAllUnreadMessageNums -= readNums.num
        if (currentAllUnreadMessageNums <= 0) {
            headerMessagesText.visibility = View.GONE
            headerView?.setMessageTextViewVisibility(View.GONE)
        } else {
            headerMessagesText.visibility = View.VISIBLE
            headerView?.setMessageTextViewVisibility(View.VISIBLE)
            val showText = if (currentAllUnreadMessageNums > 99) "99+" else "$currentAllUnreadMessageNums"
            headerMessagesText.text = showText
            headerView?.setMessageNum(showText)
        }
    }

    private fun checkTitleStatus() {
        headerView ?: return
        if (headerView?.top!! < -titleThresholdPx || (headerView?.top == 0 && headerView?.bottom == 0)) {
            floatTitleLayout?.visibility = View.VISIBLE
        } else {
            floatTitleLayout?.visibility = View.GONE
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        UserGrowthManager.showFirstLoginUpgrade(baseActivity)
        UpgradeInfoFetcher.fetchUpgradeInfo(MineTabFragment::class.java.name)
        onSupportVisibleHook()
        var curts=System.currentTimeMillis()
        if( curts- lastGetSwitchAndUnreadMessageMillis>30*1000){
            lastGetSwitchAndUnreadMessageMillis=curts
            MinePresenter.fetchSwitchAndUnread()
        }
    }

    private fun onSupportVisibleHook() {
    }

    private fun fullScroll() {
        if (!isAdded) return
        recyclerView?.smoothScrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpgraded(holder: UpgradeInfoHolder) {
        if (!isAdded) return
        if (TextUtils.equals(MineTabFragment::class.java.name, holder.text)) {
            val info = holder.info
            info?.let {
                UserNewLevelDialog
                    .create(it.curLevel, it.rankTitle, it.levelVlue, it.meritValue)
                    .show(activity?.fragmentManager, info.javaClass.simpleName)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshGrowthInfo(e: UserXQInfoEvent) {
        if (!isAdded) return
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOpenBoxInfo(openBoxInfo: MineTabEntity.OpenBoxInfo) {
        if (!isAdded) return
        refreshOpenCardInfo(openBoxInfo)
    }

    companion object {
        private val titleThresholdPx = DisplayUtils.dp2px(24f)
        fun setLevelBadge(tv: TextView?, level: Int) {
            tv ?: return
            val levelTx = "LV$level"
            when (levelTx.length) {
                3 -> tv.setBackgroundResource(R.drawable.user_level_bg_len3)
                4 -> tv.setBackgroundResource(R.drawable.user_level_bg_len4)
                else -> Unit
            }
            tv.text = levelTx
        }

        fun setLevelNameBadge(tv: TextView?, levelName: String?) {
            tv ?: return
            // 名称长度为4或5时使用对应的背景，否则显示未知身份
            val levelNameCache = run { if (levelName?.length in 4..5) levelName else null }
                ?: (BaseApplication.ctx()
                    .getString(R.string.unknown_identity))
            when (levelNameCache.length) {
                4 -> tv.setBackgroundResource(R.drawable.user_levelname_bg_len4)
                5 -> tv.setBackgroundResource(R.drawable.user_levelname_bg_len5)
                else -> Unit
            }
            tv.text = levelNameCache
        }
    }
}
