/*
 * Builds the member center screen: the user's login and membership status, four benefit tabs whose
 * detail panel comes from a cached MemberEntity, a horizontal list of price plans, a WeChat/Alipay
 * switch, and the button that creates an order. onCreate must run initViews before bindEvents and
 * initData, because those read the view fields, and initVariables must register with EventBus
 * before initData asks for member info. When online, the screen is not filled directly: it fills
 * when a MemberCenterEvent arrives and the cache is read again. The selected tab (memberType), the
 * selected plan (memberPos, memberId, notAllowPayType) and the pay mode (mPayMode, mWxIsEnable)
 * are shared fields that the click handlers and event handlers update. A PayResultEvent followed
 * by a RefreshUserInfoEvent carries a successful purchase through to the success dialog.
 */
package com.bellerio.user.member.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.UserInformation
import com.bellerio.data.UserInfoStore
import com.hs.calendar.data.XqlmDataManager
import com.bellerio.eventbus.MemberCenterEvent
import com.bellerio.eventbus.PayResultEvent
import com.bellerio.model.RefreshUserInfoEvent
import com.bellerio.home.CacheStore
import com.hs.calendar.home.mine.view.adapter.MemberPriceAdapter
import com.hs.calendar.http.entity.membercenter.MemberEntity
import com.hs.calendar.http.entity.membercenter.MemberInfo
import com.hs.calendar.http.entity.membercenter.MonthlyPriceList
import com.bellerio.incense.view.NewBlessActivity
import com.hs.calendar.pay.PayManager
import com.bellerio.stat.ActionReporter
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.user.membercenter.MemberInfoLoader
import com.bellerio.utils.AppUtils
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.UrlOpener
import com.hs.calendar.view.MemberSuccessDialog
import com.bellerio.wxapi.WxApiHelper
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.process.ThreadUtils
import com.rj.util.statistic.StatisticHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each clickable view gets a DebouncedClickListener built with this activity, and onClick then
 * handles the tap by view id.
 */
class MemberCenterActivity : CalendarBaseActivity(), OnLimitClickListener {
    private var mIvMemberBg: ImageView? = null
    private var mIvMemberHead: ImageView? = null
    private var mTvMemberName: TextView? = null
    private var mLlXfXy: LinearLayout? = null
    private var mTvMemberContent: TextView? = null
    private var mRlBuyRecord: RelativeLayout? = null
    /**
     * Snapshot of the stored user, re-read on every initUserInfo call; it can be null even when
     * logged in, and then the avatar is not loaded.
     */
    private var mCurrentUser: UserInformation? = null
    /**
     * Price plans read from the version cache; null hides the price row, and single elements may
     * be null, so ids read from them can be null.
     */
    private var memberMonthlyPrice: List<MonthlyPriceList?>? = null
    /**
     * Holds the four benefit blocks plus extraInfo URLs; it stays null until initCacheData runs,
     * so a tab tapped earlier calls initMemberInfo(null), which hides the detail panel.
     */
    private var memberMonthlyInfo: MemberEntity? = null
    private var mTvTabVip: TextView? = null
    private var mTvTabAd: TextView? = null
    private var mTvTabServer: TextView? = null
    private var mLlDataRestore: LinearLayout? = null
    private var mLlNoAd: LinearLayout? = null
    private var mTvTabData: TextView? = null
    private var mLlLogo: LinearLayout? = null
    private var mLlCustomerService: LinearLayout? = null
    private var mIvTabVip: ImageView? = null
    private var mIvTabAd: ImageView? = null
    private var mIvTabServer: ImageView? = null
    /**
     * Assigned in initViews; the ad triangle is assigned before selectTab(TYPE_AD) because that
     * call reads it, and the other triangles are assigned afterwards.
     */
    private lateinit var mIvAdTriangle: ImageView
    private var mIvTabData: ImageView? = null
    private lateinit var mIvVipTriangle: ImageView
    private lateinit var mIvServerTriangle: ImageView
    private var mRlWxPay: RelativeLayout? = null
    private var mTvMemberSubtitle: TextView? = null
    private lateinit var mIvDataTriangle: ImageView
    private var mIvMemberPic: ImageView? = null
    private var mTvMemberTitle: TextView? = null
    private var mTvMemberButton: TextView? = null
    private var mTvMemberDescription: TextView? = null
    private var mRcMemberPriceList: RecyclerView? = null
    private var mRlMemberBg: RelativeLayout? = null
    private var mMemberPriceAdapter: MemberPriceAdapter? = null
    private var mLlMemberCenter: LinearLayout? = null
    private var mTvOpenMember: TextView? = null
    private var mRlAlipay: RelativeLayout? = null
    private var mIvWxFlag: ImageView? = null
    private var mIvAlipayFlag: ImageView? = null
    private var mIvWxPay: ImageView? = null
    private var mTvBuyRecord: TextView? = null
    private val mSelectTextColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.ff5b2f0b)
    private val mNormalTextColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.c56215)
    private val mSelectBoldText = Typeface.defaultFromStyle(Typeface.BOLD)
    private val mSelectNormalText = Typeface.defaultFromStyle(Typeface.NORMAL)
    private val mNormalViewSize = 14f
    private val mSelectViewSize = 16f
    /**
     * Current tab; it starts at 0 (TYPE_AD), matching the selectTab(TYPE_AD) call in initViews,
     * and changeState reads it to know which tab to unselect.
     */
    private var memberType: Int? = 0
    /**
     * Index of the selected plan in memberMonthlyPrice; initMemberPriceInfo resets it to 0 on
     * every rebuild.
     */
    private var memberPos: Int? = 0
    /**
     * Id of the selected plan, passed to PayManager.createOrder; the value 0 makes submitOder do
     * nothing.
     */
    private var memberId: Int? = 0
    /**
     * Pay type the selected plan refuses; when it equals PAY_TYPE_WEIXIN, wxPayEnable greys out
     * WeChat and forces Alipay.
     */
    private var notAllowPayType: String? = null
    private var mTvWxPay: TextView? = null
    /**
     * Set false when the selected plan refuses WeChat; a tap on the WeChat row then only shows a
     * toast.
     */
    private var mWxIsEnable = false
    /**
     * Membership at the time the screen opened; it is passed to MemberSuccessDialog and becomes
     * true after the first success dialog.
     */
    private var mVipUser = false
    /**
     * Set by a matching pay result and cleared by onRefreshUserInfoChanged once the dialog is
     * built, so one payment yields at most one dialog.
     */
    private var mOpenMemberFlag = false
    /**
     * Either PAY_WEIXIN or PAY_ALIPAY; sent unchanged as the pay mode of the order.
     */
    private var mPayMode = PAY_WEIXIN
    private var mLlTabTitle: LinearLayout? = null
    private var mRlRightsIntroduceContainer: RelativeLayout? = null
    /**
     * Order matters: initVariables registers for events, initViews fills the view fields, then
     * bindEvents and initData use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_center)
        makeStatusBarTransparent()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        initVariables()
        initViews()
        bindEvents()
        initData()
        ActionReporter.reportActionType(41)
    }

    /**
     * Pairs with the register call in initVariables, so a closed screen receives no more pay or
     * refresh events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun bindEvents() {
        findViewById<View>(R.id.title_back).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.rl_buy_record).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.ll_login).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.ll_no_ad).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.ll_logo).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.ll_customer_service).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.ll_data_restore).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.tv_member_button).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.rl_wx_pay).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.rl_alipay).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.ll_free_open).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.tv_member_server).setOnClickListener(DebouncedClickListener(this))
        findViewById<View>(R.id.tv_open_member).setOnClickListener(DebouncedClickListener(this))
    }

    /**
     * Unselects the old tab before selecting the new one, and only then stores the new type. If
     * the same tab is tapped again, say TYPE_AD while on TYPE_AD, the shrink is posted first and
     * the grow second; they run in that order, so the tab ends up selected and its triangle is
     * hidden, then shown again.
     */
    private fun changeState(newType: Int?) {
        unselectTab(memberType)
        selectTab(newType)
        memberType = newType
    }

    /**
     * Called when offline and on every MemberCenterEvent; tab titles come from each benefit block,
     * the panel is filled from freeAdd, and the price list is rebuilt from scratch.
     */
    private fun initCacheData() {
        memberMonthlyPrice =
            CacheStore.getListFromVerCache(
                "cache_key_member_monthly_price",
                MonthlyPriceList::class.java
            )
        memberMonthlyInfo =
            CacheStore.getDataFromVerCache(
                "cache_key_member_info",
                MemberEntity::class.java
            )
        mTvTabAd?.text = memberMonthlyInfo?.freeAdd?.memberTabTitle
        mTvTabVip?.text = memberMonthlyInfo?.exclusiveLogo?.memberTabTitle
        mTvTabServer?.text = memberMonthlyInfo?.exclusiveCustomer?.memberTabTitle
        mTvTabData?.text = memberMonthlyInfo?.dataRecovery?.memberTabTitle
        initMemberInfo(memberMonthlyInfo?.freeAdd)
        initMemberPriceInfo()
    }

    /**
     * User info is drawn first in both paths; online, only a request is made here and the content
     * arrives later through onMemberCenterChanged.
     */
    private fun initData() {
        initUserInfo()
        if (!NetworkUtils.isNetworkAvailable()) {
            initCacheData()
        } else {
            MemberInfoLoader.requestMemberInfo()
        }
    }

    /**
     * A non-null block shows the panel and sets the tab row's bottom margin to 0; null hides the
     * panel and the rights container and gives the tab row a 60dp bottom margin.
     */
    private fun initMemberInfo(info: MemberInfo?) {
        info?.run {
            mLlMemberCenter?.visibility = View.VISIBLE
            ImageLoader2.loadImage(BaseApplication.getAppContext(), this.memberIcon, mIvMemberPic)
            mTvMemberTitle?.text = memberTitle
            mTvMemberSubtitle?.text = memberSubtitle
            mTvMemberButton?.text = buttonContent
            mTvMemberDescription?.text = memberContent
            mLlTabTitle?.run {
                val mlp = layoutParams as ViewGroup.MarginLayoutParams
                mlp.bottomMargin = DensityUtils.dpToPx(0F)
            }
            mRlRightsIntroduceContainer?.visibility = View.VISIBLE
        } ?: run {
            mLlMemberCenter?.visibility = View.GONE
            mLlTabTitle?.run {
                val mlp = layoutParams as ViewGroup.MarginLayoutParams
                mlp.bottomMargin = DensityUtils.dpToPx(60F)
            }
            mRlRightsIntroduceContainer?.visibility = View.GONE
        }
    }

    private fun initMemberPriceInfo() {
        // A new layout manager is made on each call; the item click listener below captures this
        // instance for its visible-range lookups.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRcMemberPriceList?.layoutManager = linearLayoutManager
        // With nested scrolling off, the horizontal list does not pass scroll events to the
        // enclosing scroll parent.
        mRcMemberPriceList?.setNestedScrollingEnabled(false)
        mRcMemberPriceList?.setHasFixedSize(true)
        // A rebuild always preselects the first plan, whatever was chosen before.
        memberPos = 0
        val priceList = memberMonthlyPrice
        priceList?.let {
            mRcMemberPriceList?.visibility = View.VISIBLE
            mMemberPriceAdapter = MemberPriceAdapter(R.layout.item_member_price_list, it)
            mRcMemberPriceList?.adapter = mMemberPriceAdapter
            mMemberPriceAdapter?.notifyDataSetChanged()
            // memberId and notAllowPayType are taken from item 0, matching the reset memberPos.
            memberId = memberPos?.let { mid ->
                priceList[mid]?.id
            }
            notAllowPayType = memberPos?.let { mPos ->
                priceList[mPos]?.notAllowPayType
            }
            // Applies item 0's pay restriction, which may switch the pay mode back to WeChat or
            // force Alipay.
            wxPayEnable()
        } ?: run {
            mRcMemberPriceList?.visibility = View.GONE
        }
        // The listener updates the highlighted item, scrolls the list, then reloads id,
        // restriction and pay mode for the tapped plan.
        mMemberPriceAdapter?.setOnItemClickListener { _, _, position ->
            memberPos = position
            mMemberPriceAdapter?.setSelectedIndex(position)
            // Child views are indexed from the first visible item, so a position is turned into a
            // child index by subtracting firstPos.
            val firstPos = linearLayoutManager.findFirstVisibleItemPosition()
            val lastPos = linearLayoutManager.findLastVisibleItemPosition()
            val childViewLeft =
                mRcMemberPriceList?.getChildAt(position - firstPos)?.left
            // The scroll is half the gap between two child left edges. With firstPos 0 and lastPos
            // 2, tapping position 2 uses child 2 (left 400) and child 0 (left 0), so the list
            // scrolls by +200px. Tapping position 0 uses child 0 and child 2, so it scrolls by
            // -200px.
            val childViewRight = mRcMemberPriceList?.getChildAt(lastPos - position)?.left
            mRcMemberPriceList?.let {
                it.scrollBy((childViewLeft!! - childViewRight!!) / 2, 0)
            }
            // Read again from the field rather than the captured list, so the value reflects the
            // latest cache load.
            memberId = memberMonthlyPrice?.get(position)?.id
            notAllowPayType = memberMonthlyPrice?.get(position)?.notAllowPayType
            wxPayEnable()
        }
    }

    /**
     * Fills the header from the stored user and login state, then sets the member-button
     * visibility and the open-button label.
     */
    private fun initUserInfo() {
        mCurrentUser = UserInfoStore.getUserInfo(this)
        if (CalendarUserCenterHelper.isLoggedIn(this)) {
            mCurrentUser?.let { info ->
                ImageLoader2.loadImageWithPlaceholder(
                    BaseApplication.getAppContext(),
                    info.pictureUrl,
                    mIvMemberHead,
                    R.drawable.ic_moren,
                    R.drawable.ic_moren
                )
            }
            if (null != mTvMemberName) {
                var nickname = mCurrentUser?.name
                // Only a null name falls back; a non-null empty name is shown as is. The fallback
                // is the masked phone number, or the user_phone_none string when the phone is null
                // or blank.
                if (null == nickname) {
                    nickname = CalendarUserCenterHelper.getPhone(BaseApplication.getAppContext())
                        ?.takeIf { it.isNotBlank() }
                        ?.let { phone -> CalendarUtils.maskPhoneNumber(phone) }
                        ?: BaseApplication.getAppContext().getString(R.string.user_phone_none)
                }
                mTvMemberName?.text = nickname
            }
            // getVipState is read twice. Both -1 and 0 hide the renewal row and the background,
            // and only -1 keeps the buy-record row; any other value shows all three and the due
            // date.
            if (UserInfoStore.getVipState() == -1) {
                mLlXfXy?.visibility = View.GONE
                mRlBuyRecord?.visibility = View.VISIBLE
                mIvMemberBg?.visibility = View.GONE
                mTvMemberContent?.text = getString(R.string.member_gq)
                mTvBuyRecord?.text = getString(R.string.buy_record)
            } else if (UserInfoStore.getVipState() == 0) {
                mLlXfXy?.visibility = View.GONE
                mRlBuyRecord?.visibility = View.GONE
                mIvMemberBg?.visibility = View.GONE
                mTvMemberContent?.text = getString(R.string.member_mzg, "太白万年历")
            } else {
                mLlXfXy?.visibility = View.VISIBLE
                mRlBuyRecord?.visibility = View.VISIBLE
                mIvMemberBg?.visibility = View.VISIBLE
                // If mCurrentUser is null, the text is set to null.
                mTvMemberContent?.text = mCurrentUser?.let {
                    UserInfoStore.formatVipDueDate(
                        it.vipDueDate
                    ) + getString(R.string.expire)
                }
                mTvBuyRecord?.text = getString(R.string.buy_record)
            }
        } else {
            // Logged-out users see the default avatar, and the buy-record row is relabelled
            // login_now.
            mIvMemberHead?.setImageResource(R.drawable.ic_moren)
            mTvMemberName?.text = getString(R.string.tourist)
            mLlXfXy?.visibility = View.GONE
            mTvMemberContent?.text = getString(R.string.to_login_open)
            mRlBuyRecord?.visibility = View.VISIBLE
            mIvMemberBg?.visibility = View.GONE
            mTvMemberButton?.visibility = View.GONE
            mTvBuyRecord?.text = getString(R.string.login_now)
        }
        // Runs after the branches above, so the visibility it sets on mTvMemberButton replaces the
        // GONE set in the logged-out branch.
        showHide()
        // The label depends on isMember, not on the VIP-state branches above.
        if (UserInfoStore.isMember()) {
            mTvOpenMember?.text = getString(R.string.go_pay)
        } else {
            mTvOpenMember?.text = getString(R.string.just_open)
        }
    }

    /**
     * Registration happens before initData so the MemberCenterEvent answering the request is not
     * missed; mVipUser records membership at entry.
     */
    private fun initVariables() {
        EventBus.getDefault().register(this)
        mVipUser = UserInfoStore.isMember()
        StatisticHelper.reportEvent("会员中心-曝光")
    }

    /**
     * Every view lookup happens here; the fields stay null if an id is absent from the layout, and
     * the safe calls elsewhere then skip them.
     */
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
        mLlNoAd = findViewById(R.id.ll_no_ad)
        mLlLogo = findViewById(R.id.ll_logo)
        mLlCustomerService = findViewById(R.id.ll_customer_service)
        mLlDataRestore = findViewById(R.id.ll_data_restore)
        mIvTabAd = findViewById(R.id.iv_tab_ad)
        mIvTabVip = findViewById(R.id.iv_tab_vip)
        mIvTabServer = findViewById(R.id.iv_tab_server)
        mIvTabData = findViewById(R.id.iv_tab_data)
        mIvAdTriangle = findViewById(R.id.iv_no_ad_triangle)
        // Placed after mIvTabAd and mIvAdTriangle are assigned; earlier, the lateinit read in
        // select would throw UninitializedPropertyAccessException.
        selectTab(TYPE_AD)
        mIvVipTriangle = findViewById(R.id.iv_logo_triangle)
        mIvServerTriangle = findViewById(R.id.iv_customer_service_triangle)
        mIvDataTriangle = findViewById(R.id.iv_data_restore_triangle)
        mIvMemberPic = findViewById(R.id.iv_member_pic)
        mTvMemberTitle = findViewById(R.id.tv_member_title)
        mTvMemberSubtitle = findViewById(R.id.tv_member_subtitle)
        mTvMemberButton = findViewById(R.id.tv_member_button)
        mTvMemberDescription = findViewById(R.id.tv_member_description)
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
        mLlTabTitle = findViewById(R.id.ll_tab_title)
        mRlRightsIntroduceContainer = findViewById(R.id.rl_rights_introduce_container)
    }

    /**
     * The scale animation goes through post, so it runs on a later main-thread message and does
     * not read the view size during onCreate; the triangle is shown at once.
     */
    private fun select(iv: ImageView?, triangle: ImageView?) {
        iv?.post {
            iv?.let { startSelectAnimation(it, iv) }
        }
        triangle?.visibility = View.VISIBLE
    }

    /**
     * 切换选项卡
     */
    private fun selectTab(type: Int?) {
        type?.let {
            when (type) {
                TYPE_AD -> {
                    select(mIvTabAd, mIvAdTriangle)
                }

                TYPE_SERVICE -> {
                    select(mIvTabServer, mIvServerTriangle)
                }

                TYPE_VIP -> {
                    select(mIvTabVip, mIvVipTriangle)
                }

                TYPE_DATA_RESTORE -> {
                    select(mIvTabData, mIvDataTriangle)
                }
            }
        }
    }

    /**
     * A single-value ofFloat animates from the current value to the target, so 1.067 is an
     * absolute scale: a selected tab ends at 1.067 whatever its earlier scale. A 1 ms duration
     * makes the change effectively immediate, and the pivot is the view's center, so it grows in
     * place.
     */
    private fun startSelectAnimation(v: View, src: View) {
        v.setBackgroundResource(R.drawable.bg_vip_rights_icon)
        val measuredWidth = src.measuredWidth
        val measuredHeight = src.measuredHeight
        v.pivotX = measuredWidth.toFloat() / 2
        v.pivotY = measuredHeight.toFloat() / 2
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.067f)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.067f)
        val animSet = AnimatorSet()
        animSet.setDuration(1L)
        animSet.playTogether(scaleX, scaleY)
        animSet.start()
    }

    /**
     * Only swaps backgrounds and check flags; the WeChat icon, text color and mWxIsEnable stay as
     * wxPayEnable or setWxPay left them.
     */
    private fun setAlyPay() {
        mPayMode = PAY_ALIPAY
        mRlWxPay?.background = getDrawable(R.drawable.bg_nomarl_pay)
        mRlAlipay?.background = getDrawable(R.drawable.bg_select_pay)
        mIvWxFlag?.visibility = View.GONE
        mIvAlipayFlag?.visibility = View.VISIBLE
    }

    /**
     * Mirrors select: the shrink is posted and the triangle is hidden at once.
     */
    private fun unselect(iv: ImageView?, triangle: ImageView?) {
        iv?.post {
            iv.let { startUnselectAnimation(it, iv) }
        }
        triangle?.visibility = View.GONE
    }

    /**
     * Skips only when memberId is exactly 0; a null id still reaches createOrder. The 9 passed
     * here is the pageDown value onPayIncenseEvent checks to pick this screen's results.
     */
    private fun submitOder() {
        if (memberId == null || memberId != 0) {
            PayManager.createOrder(this, mPayMode, 9, memberId)
        }
    }

    /**
     * Restores the enabled WeChat icon and text color and sets mWxIsEnable, undoing what the
     * refused-WeChat branch of wxPayEnable changed.
     */
    private fun setWxPay() {
        mPayMode = PAY_WEIXIN
        mRlWxPay?.background = getDrawable(R.drawable.bg_select_pay)
        mRlAlipay?.background = getDrawable(R.drawable.bg_nomarl_pay)
        mIvWxPay?.setImageResource(R.drawable.icon_member_wx)
        mTvWxPay?.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.ffa76146))
        mIvWxFlag?.visibility = View.VISIBLE
        mIvAlipayFlag?.visibility = View.GONE
        mWxIsEnable = true
    }

    private fun unselectTab(type: Int?) {
        type?.let {
            when (it) {
                TYPE_AD -> {
                    unselect(mIvTabAd, mIvAdTriangle)
                }

                TYPE_SERVICE -> {
                    unselect(mIvTabServer, mIvServerTriangle)
                }

                TYPE_VIP -> {
                    unselect(mIvTabVip, mIvVipTriangle)
                }

                TYPE_DATA_RESTORE -> {
                    unselect(mIvTabData, mIvDataTriangle)
                }
            }
        }
    }

    /**
     * Absolute target as in startSelectAnimation: a deselected tab ends at 0.9375 scale with a
     * transparent background.
     */
    private fun startUnselectAnimation(v: View, src: View) {
        v.setBackgroundColor(v.resources.getColor(R.color.transparent))
        val measuredWidth = src.measuredWidth
        val measuredHeight = src.measuredHeight
        v.pivotX = measuredWidth.toFloat() / 2
        v.pivotY = measuredHeight.toFloat() / 2
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.9375f)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.9375f)
        val animSet = AnimatorSet()
        animSet.setDuration(1)
        animSet.playTogether(scaleX, scaleY)
        animSet.start()
    }

    /**
     * TextUtils.equals accepts null. A null or other restriction calls setWxPay, so each plan
     * change reselects WeChat even if the user had chosen Alipay. A plan refusing "weixin" forces
     * Alipay and disables the WeChat row.
     */
    private fun wxPayEnable() {
        if (TextUtils.equals(notAllowPayType, PAY_TYPE_WEIXIN)) {
            mPayMode = PAY_ALIPAY
            mRlWxPay?.background = getDrawable(R.drawable.icon_wx_no_pay)
            mRlAlipay?.background = getDrawable(R.drawable.bg_select_pay)
            mIvWxFlag?.visibility = View.GONE
            mIvAlipayFlag?.visibility = View.VISIBLE
            mIvWxPay?.setImageResource(R.drawable.icon_no_pay)
            mTvWxPay?.setTextColor(
                ContextCompat.getColor(
                    BaseApplication.getAppContext(),
                    R.color.A58579
                )
            )
            mWxIsEnable = false
        } else {
            setWxPay()
        }
    }

    /**
     * The button shows only for members on a tab other than TYPE_AD and TYPE_VIP; of the four
     * tabs, that leaves service and data restore.
     */
    private fun showHide() {
        if (UserInfoStore.isMember() && memberType != TYPE_AD && memberType != TYPE_VIP) {
            mTvMemberButton?.visibility = View.VISIBLE
        } else {
            mTvMemberButton?.visibility = View.GONE
        }
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_back -> finish()
            // Logged-in users open the transaction record URL from cached extraInfo; others are
            // sent to login.
            R.id.rl_buy_record -> {
                if (CalendarUserCenterHelper.isLoggedIn(this)) {
                    UrlOpener.openUrl(
                        this,
                        memberMonthlyInfo?.extraInfo?.transactionRecordUrl,
                        null
                    )
                } else {
                    CalendarUserCenterHelper.requireLogin(this, null)
                }
            }
            R.id.ll_login -> {
                if (!CalendarUserCenterHelper.isLoggedIn(this)) {
                    CalendarUserCenterHelper.requireLogin(this, null)
                }
                // The statistic is reported on every tap, logged in or not.
                StatisticHelper.reportEvent("会员中心-提示卡片-点击")
            }
            // The four tab branches share one order: fill the panel, change the tab, then
            // showHide, which reads the memberType that changeState just stored.
            R.id.ll_no_ad -> {
                initMemberInfo(memberMonthlyInfo?.freeAdd)
                changeState(TYPE_AD)
                showHide()
                StatisticHelper.reportEvent("会员中心-权益icon-去广告-点击")
            }
            R.id.ll_logo -> {
                initMemberInfo(memberMonthlyInfo?.exclusiveLogo)
                changeState(TYPE_VIP)
                showHide()
                StatisticHelper.reportEvent("会员中心-权益icon-尊享标识-点击")
            }
            R.id.ll_customer_service -> {
                initMemberInfo(memberMonthlyInfo?.exclusiveCustomer)
                changeState(TYPE_SERVICE)
                showHide()
                StatisticHelper.reportEvent("会员中心-权益icon-专属客服-点击")
            }
            R.id.ll_data_restore -> {
                initMemberInfo(memberMonthlyInfo?.dataRecovery)
                changeState(TYPE_DATA_RESTORE)
                showHide()
                StatisticHelper.reportEvent("会员中心-权益icon-数据恢复-点击")
            }
            // Acts only on the service and data-restore tabs, the only tabs where showHide lets
            // members see this button.
            R.id.tv_member_button -> {
                when (memberType) {
                    TYPE_SERVICE -> {
                        memberMonthlyInfo?.exclusiveCustomer?.let {
                            // Copies the service WeChat id to the clipboard, shows a toast, then
                            // opens WeChat; nothing happens if the block is not loaded.
                            AppUtils.copyToClipboard(it.customerServiceWechat)
                            ToastUtils.showCenter(getString(R.string.have_copy_add_friend))
                            WxApiHelper.openWechat(this)
                        }
                    }

                    TYPE_DATA_RESTORE -> {
                        // Shows a loading indicator for 3000 ms, then dismisses it and shows the
                        // success toast; the code here starts no other work.
                        showLoading(getString(R.string.recovery_loading), true)
                        ThreadUtils.runOnMainThreadDelayed({
                            dismissLoading()
                            ToastUtils.showCenter(getString(R.string.recovery_success))
                        }, 3000)
                    }
                }
            }
            R.id.rl_wx_pay -> {
                // A plan that refuses WeChat blocks the switch, and the early return leaves the
                // pay mode on Alipay.
                if (!mWxIsEnable) {
                    ToastUtils.showCenter(getString(R.string.function_no_open))
                    return
                }
                setWxPay()
            }
            R.id.rl_alipay -> setAlyPay()

            R.id.ll_free_open -> {
                if (!CalendarUserCenterHelper.isLoggedIn(this)) {
                    CalendarUserCenterHelper.requireLogin(this, null)
                } else {
                    NewBlessActivity.startActivity(this, 0, null)
                }
                StatisticHelper.reportEvent("会员中心-上香开通-点击")
            }
            R.id.tv_member_server -> {
                UrlOpener.openUrl(this, memberMonthlyInfo?.extraInfo?.memberServerUrl, null)
                StatisticHelper.reportEvent("会员中心-协议-服务协议-点击")
            }
            // The statistic name uses the same string resources as the button label, so the event
            // matches the text the user saw.
            R.id.tv_open_member -> {
                if (!CalendarUserCenterHelper.isLoggedIn(this)) {
                    CalendarUserCenterHelper.requireLogin(this, null)
                } else {
                    // 去支付
                    submitOder()
                }
                if (UserInfoStore.isMember()) {
                    StatisticHelper.reportEvent("会员中心-" + getString(R.string.go_pay) + "-点击")
                } else {
                    StatisticHelper.reportEvent("会员中心-" + getString(R.string.just_open) + "-点击")
                }
            }
        }
    }

    /**
     * The event's content is ignored; the screen rebuilds from the version cache, which also
     * resets the plan selection and pay mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberCenterChanged(event: MemberCenterEvent?) {
        initCacheData()
    }

    /**
     * Only results whose pageDown is 9, the value submitOder sends, are handled. When amount is 0,
     * it forces a user-info fetch and raises mOpenMemberFlag for the refresh handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayIncenseEvent(event: PayResultEvent) {
        if (event.extra?.pageDown != 9) {
            return
        }
        if (event.amount == 0) {
            XqlmDataManager.fetchUserInfo(BaseApplication.getAppContext(), true, null)
            mOpenMemberFlag = true
        }
    }

    /**
     * Every refresh redraws the header and re-requests member info. The success dialog is built
     * only when a pay result raised the flag and the user is now a member, and mVipUser is then
     * set true so any later dialog gets true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfoChanged(event: RefreshUserInfoEvent?) {
        initUserInfo()
        MemberInfoLoader.requestMemberInfo()
        if (mOpenMemberFlag && UserInfoStore.isMember()) {
            MemberSuccessDialog(this, mVipUser, R.style.PopupDialogNormal)
            mOpenMemberFlag = false
            mVipUser = true
        }
    }

    /**
     * start opens this screen through CalendarUtils; the tab constants match memberType, and the
     * pay constants match mPayMode.
     */
    companion object {
        fun start(context: Context?) {
            CalendarUtils.startActivity(context, MemberCenterActivity::class.java)
        }

        // 去广告
        const val TYPE_AD = 0

        // 专属客服
        const val TYPE_SERVICE = 1

        // 尊享标识
        const val TYPE_VIP = 2

        // 数据恢复
        const val TYPE_DATA_RESTORE = 3

        /**
         * These are the values stored in mPayMode and passed to createOrder.
         */
        const val PAY_WEIXIN = 1
        const val PAY_ALIPAY = 2
        const val TYPE_UNKNOWN = 4
        /**
         * Another name for TYPE_DATA_RESTORE, so both equal 3.
         */
        const val TYPE_RECOVERY = TYPE_DATA_RESTORE

        /**
         * Compared with each plan's notAllowPayType in wxPayEnable.
         */
        const val PAY_TYPE_WEIXIN = "weixin"
    }
}
