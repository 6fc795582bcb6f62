/*
 * Shows the membership center: a user header, four benefit tabs, a horizontal price list and a
 * WeChat/Alipay selector that together feed an order request. onCreate registers with EventBus,
 * binds views and click handlers, fills the header from UserInfoManager, and then either loads
 * cached member data when offline or calls MinePresenter.fetchMemberCenter. memberType, memberId,
 * notAllowPayType and mPayMode are shared state: tab clicks set memberType, price selection sets
 * memberId and notAllowPayType, and showHide derives mPayMode from them before submitOder reads
 * it. A PayResultEvent with pageDown 9 and amount 0 refreshes user info, and a later
 * UserInfoChangedEvent builds the success dialog once the user is VIP.
 */
package com.hs.calendar.activity

import com.hs.calendar.utils.isNetworkAvailable
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.data.XqlmDataManager
import com.hs.calendar.event2.MemberCenterEvent
import com.hs.calendar.event2.PayResultEvent
import com.hs.calendar.event2.UserInfoChangedEvent
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.minetab.MinePresenter
import com.hs.calendar.home.mine.view.adapter.MemberPriceAdapter
import com.hs.calendar.http.entity.membercenter.MemberEntity
import com.hs.calendar.http.entity.membercenter.MemberInfo
import com.hs.calendar.http.entity.membercenter.MonthlyPriceList
import com.hs.calendar.pay.PayManager
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.view.MemberSuccessDialog
import com.bellerio.wxapi.WxApiHelper
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every clickable view is wrapped in LimitClickWrapper with this activity as the listener, so all
 * taps arrive in the single onClick below.
 */
class MemberCenterActivity : CalendarBaseActivity(), OnLimitClickListener {
    companion object {
        //免广提示
        const val TAB_AD = 0

        //专属客服
        const val TAB_SERVER = 1

        //尊贵标识
        const val TAB_VIP = 2

        //数据恢复
        const val TAB_DATA = 3
        /**
         * Pay mode codes are stored in mPayMode and passed unchanged to
         * PayManager.requestUnlockOrder.
         */
        const val PAY_MODE_WECHAT = 1
        const val PAY_MODE_ALIPAY = 2
        const val STATE_RECOVERY = 4
        const val STATE_DEFAULT = 3
        /**
         * Compared against a price entry's notAllowPayType in showHide to decide whether WeChat
         * Pay is blocked for that price.
         */
        const val WECHAT_PAY_TYPE = "weixin"

        /**
         * Accepts a nullable Context and forwards it unchanged to CalendarUtils.startActivity.
         */
        fun start(activity: Context?) {
            CalendarUtils.startActivity(activity, MemberCenterActivity::class.java)
        }
    }

    private var mIvMemberHead: ImageView? = null
    private var mIvMemberBg: ImageView? = null
    private var mTvMemberName: TextView? = null
    private var mLlXfXy: LinearLayout? = null
    private var mTvMemberContent: TextView? = null
    private var mRlBuyRecord: RelativeLayout? = null
    /**
     * Refreshed on every initUserInfo call, which runs on open and again after each
     * UserInfoChangedEvent.
     */
    private var mCurrentUser: UserInformation? = null
    /**
     * Loaded only from the versioned cache in initCacheData, and it is the same list the adapter
     * shows, so adapter positions index straight into it.
     */
    private var memberMonthlyPrice: List<MonthlyPriceList?>? = null
    /**
     * Source of the tab titles, tab content, transaction record URL, service agreement URL and
     * customer service WeChat id; it stays null until initCacheData has run.
     */
    private var memberMonthlyInfo: MemberEntity? = null
    private var mTvTabVip: TextView? = null
    private var mTvTabAd: TextView? = null
    private var mTvTabServer: TextView? = null
    private var mTvMemberButton: TextView? = null
    private var mIvMemberPic: ImageView? = null
    private var mTvTabData: TextView? = null
    private var mTvMemberTitle: TextView? = null
    private var mTvMemberSubtitle: TextView? = null
    private var mRlMemberBg: RelativeLayout? = null
    private var mTvMemberDescription: TextView? = null
    private var mRcMemberPriceList: RecyclerView? = null
    private var mLlMemberCenter: LinearLayout? = null
    private var mMemberPriceAdapter: MemberPriceAdapter? = null
    private var mRlWxPay: RelativeLayout? = null
    private var mIvWxFlag: ImageView? = null
    private var mRlAlipay: RelativeLayout? = null
    private var mIvAlipayFlag: ImageView? = null
    private var mTvOpenMember: TextView? = null
    private var mIvWxPay: ImageView? = null
    private var mTvWxPay: TextView? = null
    private var mTvBuyRecord: TextView? = null
    /**
     * Pay type that the currently selected price forbids; showHide reads it after every price
     * selection.
     */
    private var notAllowPayType //不允许的支付方式   weixin 微信支付
            : String? = null
    /**
     * 是否是会员:原先的,只是用来判断是否显示恭喜开通会员
     */
    private var mVipUser = false

    /**
     * 开通会员标志
     */
    private var mOpenMemberFlag = false

    /**
     * 是否可使用微信支付
     */
    private var mWxIsEnable = false
    /**
     * Colors come from the application context because these initializers run when the activity
     * object is constructed, before onCreate.
     */
    private val mSelectTextColor: Int =
        ContextCompat.getColor(BaseApplication.getContext(), R.color.ff5b2f0b)
    private val mNormalTextColor: Int =
        ContextCompat.getColor(BaseApplication.getContext(), R.color.c56215)
    private val mSelectBoldText = Typeface.defaultFromStyle(Typeface.BOLD)
    private val mSelectNormalText = Typeface.defaultFromStyle(Typeface.NORMAL)
    /**
     * TextView.textSize takes scaled pixels, so tabs change between 14sp and 16sp when selected.
     */
    private val mNormalViewSize = 14f
    private val mSelectViewSize = 16f

    /**
     * Defaults to 0, and submitOder skips the order request while memberId is 0, so no order goes
     * out before a price has been picked up.
     */
    private var memberId: Int? = 0 //选择会员价格id
    /**
     * Holds one of the TAB_ constants; it starts at TAB_AD (0) and decides both the cached content
     * shown and the action of tv_member_button.
     */
    private var memberType: Int? = 0 //类型
    /**
     * Reset to 0 on every price list load, so the first price is reselected each time.
     */
    private var memberPos: Int? = 0 //选择会员价格
    /**
     * Every price selection goes through showHide, which rewrites this field.
     */
    private var mPayMode = PAY_MODE_WECHAT //默认微信支付 1微信支付，2支付宝支付

    /**
     * Registration in initVariables comes before initData, so events answering the fetch started
     * in initData can reach this activity. Views must be bound before handlers and data touch the
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_center)
        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        initVariables()
        initViews()
        bindEvents()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initVariables.
        EventBus.getDefault().unregister(this)
    }

    private fun initVariables() {
        EventBus.getDefault().register(this)
        // Snapshot of VIP status taken when the screen opens; it is later passed to
        // MemberSuccessDialog.
        mVipUser = UserInfoManager.isVip()
        StatisticReporter.reportEvent("会员中心-曝光")
    }

    private fun initViews() {
        mIvMemberHead = findViewById(R.id.iv_member_head)
        mIvMemberBg = findViewById(R.id.iv_member_bg)
        mTvMemberName = findViewById(R.id.tv_member_name)
        mLlXfXy = findViewById(R.id.ll_xf_xy)
        mTvMemberContent = findViewById(R.id.tv_member_content)
        mRlBuyRecord = findViewById(R.id.rl_buy_record)
        mTvTabAd = findViewById(R.id.tv_tab_ad)
        mTvTabVip = findViewById(R.id.tv_tab_vip)
        mTvTabServer = findViewById(R.id.tv_tab_server)
        mTvTabData = findViewById(R.id.tv_tab_data)


        mIvMemberPic = findViewById(R.id.iv_member_pic)
        mTvMemberTitle = findViewById(R.id.tv_member_title)
        mTvMemberSubtitle = findViewById(R.id.tv_member_subtitle)
        mTvMemberButton = findViewById(R.id.tv_member_button)
        mTvMemberDescription = findViewById(R.id.tv_member_description)
        mRlMemberBg = findViewById(R.id.rl_member_bg)


        mRcMemberPriceList = findViewById(R.id.rc_member_price_list)
        mLlMemberCenter = findViewById(R.id.ll_member_center)

        mRlWxPay = findViewById(R.id.rl_wx_pay)
        mIvWxFlag = findViewById(R.id.iv_wx_flag)

        mRlAlipay = findViewById(R.id.rl_alipay)
        mIvAlipayFlag = findViewById(R.id.iv_alipay_flag)
        mTvOpenMember = findViewById(R.id.tv_open_member)

        mIvWxPay = findViewById(R.id.iv_wx_pay)
        mTvWxPay = findViewById(R.id.tv_wx_pay)

        mTvBuyRecord = findViewById(R.id.tv_buy_record)
    }

    private fun bindEvents() {
        // LimitClickWrapper sits between each view and onClick.
        findViewById<View>(R.id.title_back).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.rl_buy_record).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.ll_login).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.tv_tab_ad).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.tv_tab_vip).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.tv_tab_server).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.tv_tab_data).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.tv_member_button).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.rl_wx_pay).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.rl_alipay).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.ll_free_open).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.tv_member_server).setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.tv_open_member).setOnClickListener(LimitClickWrapper(this))
    }

    private fun initData() {
        initUserInfo()
        //获取会员信息
        if (!isNetworkAvailable()) {
            initCacheData()
        } else {
            MinePresenter.fetchMemberCenter()
        }
    }

    /**
     * 初始化用户信息
     */
    private fun initUserInfo() {
        // Rebuilds the header from UserInfoManager; it is safe to call again because every branch
        // sets all the views it touches.
        mCurrentUser = UserInfoManager.getUserInfo(this)
        if (CalendarUserCenterHelper.isLoggedIn(this)) {
            mCurrentUser?.let {
                ImageLoadUtils.loadImageWithPlaceholderAndError(
                    BaseApplication.getContext(),
                    it.pictureUrl,
                    mIvMemberHead,
                    R.drawable.ic_moren,
                    R.drawable.ic_moren
                )
            }
            mTvMemberName?.let {
                // Fallback chain: user name, then the masked phone if it isn't blank, then the
                // user_phone_none string. With a null name and phone "", takeIf drops the blank
                // phone and the placeholder string is shown.
                it.text = mCurrentUser?.name
                    ?: CalendarUserCenterHelper.getPhone(BaseApplication.getContext())
                        ?.takeIf { phone -> phone.isNotBlank() }
                        ?.let { phone -> CalendarUtils.maskPhone(phone) }
                    ?: BaseApplication.getContext().getString(R.string.user_phone_none)
            }
            // Three layouts by VIP level: -1 shows the buy record entry without the decorated
            // background, 0 hides both, and any other level shows the renewal row, background and
            // due date.
            if (UserInfoManager.getVipLevel() == -1) {
                mLlXfXy?.visibility = View.GONE
                mRlBuyRecord?.visibility = View.VISIBLE
                mIvMemberBg?.visibility = View.GONE
                mTvMemberContent?.text = getString(R.string.member_gq)
                mTvBuyRecord?.text = getString(R.string.buy_record)
            } else if (UserInfoManager.getVipLevel() == 0) {
                mLlXfXy?.visibility = View.GONE
                mRlBuyRecord?.visibility = View.GONE
                mIvMemberBg?.visibility = View.GONE
                mTvMemberContent?.text = getString(R.string.member_mzg)
            } else {
                mLlXfXy?.visibility = View.VISIBLE
                mRlBuyRecord?.visibility = View.VISIBLE
                mIvMemberBg?.visibility = View.VISIBLE
                // Formatted due date followed by the expire suffix; if mCurrentUser is null the
                // text is set to null.
                mTvMemberContent?.text = mCurrentUser?.let {
                    UserInfoManager.formatDate(it.vipDueDate) + getString(R.string.expire)
                }
                mTvBuyRecord?.text = getString(R.string.buy_record)
            }
        } else {
            mIvMemberHead?.setImageResource(R.drawable.ic_moren)
            mTvMemberName?.text = getString(R.string.tourist)
            mLlXfXy?.visibility = View.GONE
            mTvMemberContent?.text = getString(R.string.to_login_open)
            mRlBuyRecord?.visibility = View.VISIBLE
            mIvMemberBg?.visibility = View.GONE
            //游客身份无会员心心
            mTvMemberButton?.visibility = View.GONE
            // For guests the buy record row doubles as a login prompt, and its click handler calls
            // requireLogin when logged out.
            mTvBuyRecord?.text = getString(R.string.login_now)
        }
        // Re-evaluates tv_member_button visibility after the guest branch hid it; for a non-VIP
        // user it stays hidden.
        wxPayEnable()
        // The same two labels are used again in onClick to build the statistics event name.
        if (UserInfoManager.isVip()) {
            mTvOpenMember?.text = getString(R.string.go_pay)
        } else {
            mTvOpenMember?.text = getString(R.string.just_open)
        }
    }

    /**
     * 初始化缓存数据
     */
    private fun initCacheData() {
        // Either read can return null; a null price list hides the RecyclerView, and a null info
        // entity hides the content block through initMemberInfo.
        memberMonthlyPrice = HomeCache.getDataListFromVerCache(
            "cache_key_member_monthly_price",
            MonthlyPriceList::class.java
        )
        memberMonthlyInfo =
            HomeCache.getDataFromVerCache("cache_key_member_info", MemberEntity::class.java)
        mTvTabAd?.text = memberMonthlyInfo?.freeAdd?.memberTabTitle
        mTvTabVip?.text = memberMonthlyInfo?.exclusiveLogo?.memberTabTitle
        mTvTabServer?.text = memberMonthlyInfo?.exclusiveCustomer?.memberTabTitle
        mTvTabData?.text = memberMonthlyInfo?.dataRecovery?.memberTabTitle
        // The content area follows the current memberType, which starts at TAB_AD.
        initMemberInfo(
            when (memberType) {
                // Keeps the content matched to the tab already selected, so a reload after a tab
                // tap doesn't jump back to the ad tab.
                TAB_SERVER -> memberMonthlyInfo?.exclusiveCustomer
                TAB_VIP -> memberMonthlyInfo?.exclusiveLogo
                TAB_DATA -> memberMonthlyInfo?.dataRecovery
                else -> memberMonthlyInfo?.freeAdd
            }
        )
        // Rebuilds the adapter and resets the price and pay selection every time the cache is
        // re-read.
        initMemberPriceInfo()
    }

    /**
     * 初始化月度价格信息
     */
    private fun initMemberPriceInfo() {
        // Horizontal manager; it is also captured by the click listener below to find the visible
        // range.
        val layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL, false
        )
        mRcMemberPriceList?.layoutManager = layoutManager
        mRcMemberPriceList?.isNestedScrollingEnabled = false
        mRcMemberPriceList?.setHasFixedSize(true)
        // Starting from index 0 means the first price is the default choice after each load.
        memberPos = 0
        val priceList = memberMonthlyPrice
        if (priceList != null) {
            mRcMemberPriceList?.visibility = View.VISIBLE
            // A new adapter is built on every load, replacing any previous one and its selection.
            mMemberPriceAdapter = MemberPriceAdapter(
                R.layout.item_member_price_list,
                priceList
            )
            mRcMemberPriceList?.adapter = mMemberPriceAdapter
            mMemberPriceAdapter?.notifyDataSetChanged()
            //init choose month
            memberId = memberPos?.let { priceList.getOrNull(it) }?.id
            notAllowPayType = memberPos?.let { priceList.getOrNull(it) }?.notAllowPayType
            showHide()
        } else {
            mRcMemberPriceList?.visibility = View.GONE
        }
        //点击选择月的时候，
        mMemberPriceAdapter?.setOnItemClickListener { adapter, view, i ->
            memberPos = i
            mMemberPriceAdapter?.setSelectedIndex(memberPos!!)
            // First and last visible adapter positions, used to turn adapter indices into child
            // indices of the RecyclerView.
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // Takes the left edge of the clicked child (i - first) and of the child at index last
            // - i, and scrolls by half their difference. With first 0, last 2 and i 0, child 0 at
            // 0 and child 2 at 400 give scrollBy(-200).
            val left = mRcMemberPriceList?.getChildAt(i - first)?.left
            val right = mRcMemberPriceList?.getChildAt(last - i)?.left
            mRcMemberPriceList?.scrollBy((left!! - right!!) / 2, 0)
            // Reads the same list the adapter was built from, so i indexes the matching entry.
            memberId = memberMonthlyPrice?.get(i)?.id
            notAllowPayType = memberMonthlyPrice?.get(i)?.notAllowPayType
            showHide()
        }
    }

    /**
     * 初始化会员信息
     *
     * @param memberInfo 会员相关信息
     */
    private fun initMemberInfo(memberInfo: MemberInfo?) {
        // A null benefit entry hides the whole content block rather than showing stale text.
        if (memberInfo == null) {
            mLlMemberCenter?.visibility = View.GONE
        } else {
            mLlMemberCenter?.visibility = View.VISIBLE
            //icon
            ImageLoadUtils.loadImage(BaseApplication.getContext(), memberInfo.memberIcon, mIvMemberPic)
            mTvMemberTitle?.text = memberInfo.memberTitle
            mTvMemberSubtitle?.text = memberInfo.memberSubtitle
            mTvMemberButton?.text = memberInfo.buttonContent
            mTvMemberDescription?.text = memberInfo.memberContent
        }
    }

    /**
     * 选中样式
     *
     * @param view
     */
    private fun setSelectStyle(view: TextView?) {
        // Applied to the tapped tab; setNormalStyle resets the other three tabs in the same click.
        view?.setTextColor(mSelectTextColor)
        view?.typeface = mSelectBoldText
        view?.textSize = mSelectViewSize
    }

    /**
     * 正常样式
     */
    private fun setNormalStyle(mtvView1: TextView?, mtvView2: TextView?, mtvView3: TextView?) {
        // Resets color, weight and size on the three tabs not selected.
        mtvView1?.setTextColor(mNormalTextColor)
        mtvView2?.setTextColor(mNormalTextColor)
        mtvView3?.setTextColor(mNormalTextColor)
        mtvView1?.typeface = mSelectNormalText
        mtvView2?.typeface = mSelectNormalText
        mtvView3?.typeface = mSelectNormalText
        mtvView1?.textSize = mNormalViewSize
        mtvView2?.textSize = mNormalViewSize
        mtvView3?.textSize = mNormalViewSize
    }

    /**
     * 选择微信支付
     */
    private fun setWxPay() {
        // Restores the WeChat icon and text color that showHide may have greyed out, and sets
        // mWxIsEnable true so rl_wx_pay taps are accepted again.
        mPayMode = PAY_MODE_WECHAT
        mRlWxPay?.background = getDrawable(R.drawable.bg_select_pay)
        mRlAlipay?.background = getDrawable(R.drawable.bg_nomarl_pay)
        mIvWxPay?.setImageResource(R.drawable.icon_member_wx)
        mTvWxPay?.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.ffa76146))
        mIvWxFlag?.visibility = View.VISIBLE
        mIvAlipayFlag?.visibility = View.GONE
        mWxIsEnable = true
    }

    /**
     * 选择支付宝支付
     */
    private fun setAlyPay() {
        // Changes only the backgrounds and check marks; the WeChat icon, text color and
        // mWxIsEnable stay as they were, so a later WeChat tap still works when it is allowed.
        mPayMode = PAY_MODE_ALIPAY
        mRlWxPay?.background = getDrawable(R.drawable.bg_nomarl_pay)
        mRlAlipay?.background = getDrawable(R.drawable.bg_select_pay)
        mIvWxFlag?.visibility = View.GONE
        mIvAlipayFlag?.visibility = View.VISIBLE
    }

    private fun showHide() {
        // If the selected price forbids WeChat Pay, Alipay is forced and the WeChat option is
        // greyed out. Otherwise the selector is reset to WeChat, so changing price drops an
        // earlier Alipay choice.
        if (TextUtils.equals(notAllowPayType, WECHAT_PAY_TYPE)) { //如果某一个会员价格不允许微信支付
            mPayMode = PAY_MODE_ALIPAY
            mRlWxPay?.background = getDrawable(R.drawable.icon_wx_no_pay)
            mRlAlipay?.background = getDrawable(R.drawable.bg_select_pay)
            mIvWxFlag?.visibility = View.GONE
            mIvAlipayFlag?.visibility = View.VISIBLE
            mIvWxPay?.setImageResource(R.drawable.icon_no_pay)
            mTvWxPay?.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.A58579))
            mWxIsEnable = false
        } else {
            setWxPay()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.title_back -> finish()
            // Logged-in users open the transaction record URL from the cached info; guests are
            // sent to login instead.
            R.id.rl_buy_record -> if (CalendarUserCenterHelper.isLoggedIn(this)) {
                val bean = memberMonthlyInfo
                UrlRouter.openUrl(
                    this,
                    bean?.extraInfo?.transactionRecordUrl,
                    null
                )
            } else {
                CalendarUserCenterHelper.requireLogin(this, null)
            }

            // Login is requested only when logged out, but the click is reported in both cases.
            R.id.ll_login -> {
                if (!CalendarUserCenterHelper.isLoggedIn(this)) {
                    CalendarUserCenterHelper.requireLogin(this, null)
                }
                StatisticReporter.reportEvent("会员中心-提示卡片-点击")
            }

            // Each tab tap swaps the content, background and styles, records memberType, and then
            // re-runs wxPayEnable, which depends on the new memberType.
            R.id.tv_tab_ad -> {
                initMemberInfo(memberMonthlyInfo?.freeAdd)
                mRlMemberBg?.background = getDrawable(R.drawable.icon_tip_one)
                setSelectStyle(mTvTabAd)
                setNormalStyle(mTvTabVip, mTvTabServer, mTvTabData)
                memberType = TAB_AD
                wxPayEnable()
                StatisticReporter.reportEvent("会员中心-权益icon-去广告-点击")
            }

            R.id.tv_tab_vip -> {
                initMemberInfo(memberMonthlyInfo?.exclusiveLogo)
                mRlMemberBg?.background = getDrawable(R.drawable.icon_tip_two)
                setSelectStyle(mTvTabVip)
                setNormalStyle(mTvTabAd, mTvTabServer, mTvTabData)
                memberType = TAB_VIP
                wxPayEnable()
                StatisticReporter.reportEvent("会员中心-权益icon-尊享标识-点击")
            }

            R.id.tv_tab_server -> {
                initMemberInfo(memberMonthlyInfo?.exclusiveCustomer)
                mRlMemberBg?.background = getDrawable(R.drawable.icon_tip_three)
                setSelectStyle(mTvTabServer)
                setNormalStyle(mTvTabAd, mTvTabData, mTvTabVip)
                memberType = TAB_SERVER
                wxPayEnable()
                StatisticReporter.reportEvent("会员中心-权益icon-专属客服-点击")
            }

            R.id.tv_tab_data -> {
                initMemberInfo(memberMonthlyInfo?.dataRecovery)
                mRlMemberBg?.background = getDrawable(R.drawable.icon_tip_four)
                setSelectStyle(mTvTabData)
                setNormalStyle(mTvTabAd, mTvTabServer, mTvTabVip)
                memberType = TAB_DATA
                wxPayEnable()
                StatisticReporter.reportEvent("会员中心-权益icon-数据恢复-点击")
            }

            R.id.tv_member_button -> {
                // On the customer service tab the WeChat id is copied to the clipboard before
                // WeChat is opened, so the user can paste it to add the contact.
                if (memberType == TAB_SERVER) {
                    //跳转微信 跳转前可以把微信号复制到粘贴板
                    val cmb =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = memberMonthlyInfo?.exclusiveCustomer?.customerServiceWechat
                    ToastUtils.showCenter(getString(R.string.have_copy_add_friend))
                    WxApiHelper.openWechat(this)
                } else if (memberType == TAB_DATA) {
                    // On the data tab a loading dialog is shown, and after 3000 ms on the main
                    // thread it is dismissed and a success toast appears.
                    showLoading(getString(R.string.recovery_loading), true)
                    ThreadUtils.runOnMainDelayed({
                        dismissLoading()
                        ToastUtils.showCenter(getString(R.string.recovery_success))
                    }, 3000L)
                }
            }

            // A tap on WeChat is refused with a toast while showHide has disabled it for the
            // selected price.
            R.id.rl_wx_pay -> if (!mWxIsEnable) {
                ToastUtils.showCenter(getString(R.string.function_no_open))
            } else {
                setWxPay()
            }

            R.id.rl_alipay -> setAlyPay()
            // Logged-in users go to the bless tab through TabShellActivity.startBlessTab; guests
            // are sent to login. The click is reported either way.
            R.id.ll_free_open -> {
                if (!CalendarUserCenterHelper.isLoggedIn(this)) {
                    CalendarUserCenterHelper.requireLogin(this, null)
                } else {
                    TabShellActivity.startBlessTab(this, 0, null)
                }
                StatisticReporter.reportEvent("会员中心-上香开通-点击")
            }

            // The order is submitted only when logged in. The reported label follows VIP status at
            // click time and matches the button text set in initUserInfo.
            R.id.tv_open_member -> {
                if (!CalendarUserCenterHelper.isLoggedIn(this)) {
                    CalendarUserCenterHelper.requireLogin(this, null)
                } else {
                    submitOder()
                }
                if (UserInfoManager.isVip()) {
                    StatisticReporter.reportEvent("会员中心-" + getString(R.string.go_pay) + "-点击")
                } else {
                    StatisticReporter.reportEvent("会员中心-" + getString(R.string.just_open) + "-点击")
                }
            }

            R.id.tv_member_server -> {
                // Opens the service agreement URL from the cached info; if the info isn't loaded
                // the URL passed is null.
                UrlRouter.openUrl(
                    this,
                    memberMonthlyInfo?.extraInfo?.memberServerUrl,
                    null
                )
                StatisticReporter.reportEvent("会员中心-协议-服务协议-点击")
            }
        }
    }

    /**
     * The action button is shown only to VIP users on the customer service or data tab. A VIP on
     * TAB_SERVER sees it; a non-VIP on any tab, or anyone on TAB_AD or TAB_VIP, does not.
     */
    private fun wxPayEnable() {
        if (!UserInfoManager.isVip() || memberType == TAB_AD || memberType == TAB_VIP) {
            mTvMemberButton?.visibility = View.GONE
        } else {
            mTvMemberButton?.visibility = View.VISIBLE
        }
    }

    /**
     * The literal 9 identifies this page; onPayIncenseEvent acts only on results whose pageDown is
     * 9.
     */
    private fun submitOder() {
        // memberId 0 (the default before any price loads) sends no request; a null or any nonzero
        // id is passed on to PayManager.
        if (memberId == null || memberId != 0) {
            PayManager.requestUnlockOrder(this, mPayMode, 9, memberId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayIncenseEvent(event: PayResultEvent) {
        // Results without extra data cannot be matched to a page and are ignored.
        if (event.extra == null) {
            return
        }
        val from: Int = event.extra?.pageDown ?: return
        if (from == 9) {
            // Only results with amount 0 trigger the user info refresh and arm mOpenMemberFlag for
            // the success dialog.
            if (event.amount == 0) {
                XqlmDataManager.fetchUserInfo(BaseApplication.getContext(), true, null)
                mOpenMemberFlag = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoChanged(event: UserInfoChangedEvent?) {
        // Re-renders the header and fetches the member center again, so prices and tabs reload
        // after a membership change.
        initUserInfo()
        MinePresenter.fetchMemberCenter()

        // The dialog is built only once per purchase: the flag is cleared here, and mVipUser
        // becomes true so any later dialog receives the updated status.
        if (mOpenMemberFlag && UserInfoManager.isVip()) {
            MemberSuccessDialog(this, mVipUser, R.style.PopupDialogNormal)
            mOpenMemberFlag = false
            //开通成功
            mVipUser = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberCenterChanged(event: MemberCenterEvent?) {
        // Re-reads both caches and rebuilds tabs, content and the price list; memberType is kept,
        // but the price selection resets to index 0.
        initCacheData()
    }
}
