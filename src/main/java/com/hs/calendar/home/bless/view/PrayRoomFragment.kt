/*
 * Drives one prayer room inside a pager. It takes the pray type from its arguments, picks that
 * type's lamp resources and god, and draws the room from the matching PrayInfo in the parent's
 * bless data. refreshViews chooses between a burning-incense look and an idle look, and each of
 * these decides which looping animations run. While the fragment is started, a HeartbeatCounter
 * observer feeds the time into updateRemainTime, which updates the countdown, retires spent
 * incense and switches to the burned-out state. Taps either open the write-wish activity, whose OK
 * result opens a BurnIncenseDialog, or play a full-screen Lottie animation that counts today's
 * prayers.
 */
package com.hs.calendar.home.bless.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hs.calendar.R
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.home.HeartbeatCounter
import com.hs.calendar.http.entity.Incense
import com.hs.calendar.http.entity.tab.NewBlessTabEntity
import com.hs.calendar.http.entity.wish.LatestWishInfo
import com.hs.calendar.http.entity.wish.ReqGod
import com.hs.calendar.http.entity.wish.UserWish
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.TextLayoutUtils
import com.hs.calendar.utils.formatDurationTwoUnits
import com.hs.calendar.utils.prefs.FirstIncensePrefs
import com.hs.calendar.utils.prefs.SwitchPrefs
import com.hs.calendar.view.GodIntroductionDialog
import com.hs.calendar.view.BurnIncenseDialog
import com.hs.calendar.wish.WriteWishActivity
import com.hs.calendar.wish.data.WishDataStore
import com.hs.calendar.wish.data.WishNetwork
import com.hs.calendar.wish.data.WishResourceManager
import com.hs.calendar.wish.entity.God
import com.hs.calendar.wish.view.IncenseToast
import com.bellerio.wish.view.ViewPagerFragment
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.EventTracker
import java.util.Observable
import java.util.Observer

/**
 * Acts as its own Observer for heartbeat ticks and as the AnimatorListener for the overlay built
 * in addLottieView. It is also the OnLimitClickListener that every clickable view in initView
 * reports to through LimitClickWrapper.
 */
class PrayRoomFragment : ViewPagerFragment(), Observer, Animator.AnimatorListener, OnLimitClickListener {
    //root 容器
    private var mRootView: FrameLayout? = null
    //圆光
    private var mPrayGodHalo: ImageView? = null
    private var mPrayGodLight: ImageView? = null //神像光圈
    /**
     * Rotated opposite to mPrayGodLight, and made visible in the burning state only when the
     * burning incense id equals "4".
     */
    private var mPrayGodLightDiff: ImageView? = null
    private var mPrayIncenseFog1View: View? = null //香火1
    private var mPrayIncenseFog2View: View? = null //香火2
    private var mGodImageView: ImageView? = null //神像
    private var mGodLabelView: TextView? = null //神像标签
    private var mIncenseView: ImageView? = null //香
    private var mLampView: ImageView? = null //自带的灯
    private var mFruitView: ImageView? = null //水果布施
    /**
     * Played only in the burning state, and only while mLampView is selected, which
     * refreshBurnerView sets from the incense's hasLamp.
     */
    private var mLampLottieView: LottieAnimationView? = null //灯(点过的了)
    private var mLampGuideView: TextView? = null //点蜡文本提示
    private var mIncenseRemainTimeView: TextView? = null //香剩余时间
    private var mIncenseBurnerView: ImageView? = null //香炉
    private var mIncenseGuideView: TextView? = null
    private var mFruitGuideView: TextView? = null //水果布施文本提示
    private var mWishContentView: TextView? = null //愿望内容
    private var mPrayCushionView: ImageView? = null //蒲团(祈福)
    private var mPrayBtn: ImageView? = null //按钮(祈福)
    private var mVisitCushionView: ImageView? = null //蒲团(请进)
    private var mVisitTouchSpace: ImageView? = null //触摸空间(请进)
    /**
     * The four frame animations are loaded once in initView. The burner, fruit and lamp ones are
     * swapped back onto their views by startCommonViewAnimation, because refreshBurnerView
     * replaces them with static images.
     */
    private var mPrayBurnerAnimation: AnimationDrawable? = null
    private var mPrayFruitBowlAnimation: AnimationDrawable? = null
    private var mPrayCushionAnimation: AnimationDrawable? = null
    /**
     * Loaded from the same drawable resource as mPrayCushionAnimation.
     */
    private var mVisitCushionAnimation: AnimationDrawable? = null
    /**
     * The five ObjectAnimators are built lazily on the first startBurningViewAnimation and reused
     * after that; stopBurningViewAnimation ends them but keeps the instances.
     */
    private var mPrayLightAnimation: ObjectAnimator? = null //动画(外圆旋转)
    private var mPrayLightDiffAnimation: ObjectAnimator? = null //动画（内圆反向旋转）
    private var mPrayHoloAnimation: ObjectAnimator? = null //动画(光圈闪烁)
    private var mPrayFog1Animation: ObjectAnimator? = null //动画(香火1)
    private var mPrayFog2Animation: ObjectAnimator? = null //动画(香火2)
    /**
     * Full-screen prayer overlay created in addLottieView, with this fragment registered as its
     * AnimatorListener.
     */
    private var mPrayLottieView: LottieAnimationView? = null

    /**
     * Set through setParentProxy. When it is null, initData gets no bless data, isInSelected is
     * false and both time sources read as 0.
     */
    private var mParentProxy: ParentViewProxy? = null
    /**
     * Read in createView and defaulting to 0 when absent, which PrayRoom handles like TYPE_INCOME.
     * It is also matched against prayList item types, and minus one it is passed to the parent as
     * a pager index.
     */
    private var mPrayType: Int = 0
    /**
     * The last prayList entry whose type equals mPrayType. It keeps its earlier value when new
     * data has no match, and updateRemainTime changes its godStatus in place.
     */
    private var mPrayInfo: NewBlessTabEntity.PrayInfo? = null
    /**
     * Built once in initData; its lampId also serves as the god id and as the WishDataStore key
     * for pray counts.
     */
    private var mPrayRoom: PrayRoom? = null
    /**
     * Must be registered in onCreate before startWriteWishActivity can launch through it.
     */
    private lateinit var mLauncherWriteWish: ActivityResultLauncher<Intent>
    /**
     * True after initView and onDestroy, false after onPause, so onResume fetches the latest wish
     * only until the first pause after the view is created.
     */
    private var mIsFirstVisible = true
    /**
     * Looked up in initData by the lamp id. It is sent to WriteWishActivity and to
     * BurnIncenseDialog, and shown by the god-space click.
     */
    private var currentGod: God? = null
    //写入用户许愿内容实体类
    private var mUserWish: UserWish = UserWish()
    /**
     * updateRemainTime passes mPrayType - 1 to the parent's setCurrentItemIndex, so TYPE_INCOME
     * maps to index 0 and TYPE_LOVE to index 4.
     */
    companion object {
        //祈福页面
        const val TYPE_INCOME = 1 //求财
        const val TYPE_SAFENESS = 2 //安宁
        const val TYPE_HEALTH = 3 //健康
        const val TYPE_WORK = 4 //工作
        const val TYPE_LOVE = 5 //情感

        // Argument key read in createView.
        const val EXTRA_PRAY_TYPE = "pray_type"
    }
    /**
     * Resolves the per-type lamp id, name, opened-lamp icon, selector and frame animation. It is
     * an inner class so that getString can use the fragment's resources, which means it must be
     * built while the fragment is attached.
     */
    inner class PrayRoom(type: Int) {
        var lampName: String? = null
        var lampId: String? = null
        var selectorResId: Int = 0
        var lampOpenResId: Int = 0
        var animation: AnimationDrawable? = null

        /**
         * Types 1 to 5 get their own resources; any other value, including 0 from missing
         * arguments, takes the income set.
         */
        init {
            when (type) {
                TYPE_INCOME -> {
                    lampId = "10"
                    lampName = getString(R.string.lamp_name_income)
                    lampOpenResId = R.drawable.bless_tab_lamp_income_open
                    selectorResId = R.drawable.bless_tab_lamp_income_selector
                    // The cast needs the resource to be an animation-list drawable, otherwise a
                    // ClassCastException is thrown during construction.
                    animation = ContextCompat.getDrawable(
                        BaseApplication.getAppContext(),
                        R.drawable.bless_tab_lamp_income_anim
                    ) as AnimationDrawable
                }
                TYPE_SAFENESS -> {
                    lampId = "5"
                    lampName = getString(R.string.lamp_name_safeness)
                    lampOpenResId = R.drawable.bless_tab_lamp_safeness_open
                    selectorResId = R.drawable.bless_tab_lamp_safeness_selector
                    animation = ContextCompat.getDrawable(
                        BaseApplication.getAppContext(),
                        R.drawable.bless_tab_lamp_safeness_anim
                    ) as AnimationDrawable
                }
                TYPE_HEALTH -> {
                    lampId = "3"
                    lampName = getString(R.string.lamp_name_health)
                    lampOpenResId = R.drawable.bless_tab_lamp_health_open
                    selectorResId = R.drawable.bless_tab_lamp_health_selector
                    animation = ContextCompat.getDrawable(
                        BaseApplication.getAppContext(),
                        R.drawable.bless_tab_lamp_health_anim
                    ) as AnimationDrawable
                }
                TYPE_WORK -> {
                    lampId = "7"
                    lampName = getString(R.string.lamp_name_work)
                    lampOpenResId = R.drawable.bless_tab_lamp_work_open
                    selectorResId = R.drawable.bless_tab_lamp_work_selector
                    animation = ContextCompat.getDrawable(
                        BaseApplication.getAppContext(),
                        R.drawable.bless_tab_lamp_work_anim
                    ) as AnimationDrawable
                }
                TYPE_LOVE -> {
                    lampId = "12"
                    lampName = getString(R.string.lamp_name_love)
                    lampOpenResId = R.drawable.bless_tab_lamp_love_open
                    selectorResId = R.drawable.bless_tab_lamp_love_selector
                    animation = ContextCompat.getDrawable(
                        BaseApplication.getAppContext(),
                        R.drawable.bless_tab_lamp_love_anim
                    ) as AnimationDrawable
                }
                else -> {
                    //未知类型按求财处理
                    lampId = "10"
                    // Same values as TYPE_INCOME, so the page still draws for an unknown type.
                    lampName = getString(R.string.lamp_name_income)
                    lampOpenResId = R.drawable.bless_tab_lamp_income_open
                    selectorResId = R.drawable.bless_tab_lamp_income_selector
                    animation = ContextCompat.getDrawable(
                        BaseApplication.getAppContext(),
                        R.drawable.bless_tab_lamp_income_anim
                    ) as AnimationDrawable
                }
            }
        }
    }
    /**
     * Implemented by the host page. getServerTime and getClientTime feed getBurnedTime and
     * updateRemainTime, and getSelectedType is compared with mPrayType to decide whether
     * animations run.
     */
    interface ParentViewProxy {
        fun getBlessData(): NewBlessTabEntity?
        fun getClientTime(): Long
        fun getSelectedType(): Int
        fun getServerTime(): Long
        fun getSourceFrom(): String?
    }
    //免费祈福状态-默认是0
    private var mTodayFreeStatus =0
    /**
     * Resets the shared mUserWish to id "0", the PrayInfo's default wish text and the current
     * user's name, or an empty name when there is none.
     */
    private fun createNewUserWish(){
        mUserWish.id = "0"
        mUserWish.content = mPrayInfo?.defaultWishContent
        mUserWish.userName = UserInfoManager.getUserInfo(context)?.name?:""
    }
    /**
     * Builds the full-width prayer overlay. Its height is 10/9 of the screen height, anchored to
     * the bottom, so on a 1800 px screen it is 2000 px tall and overflows above the top. It falls
     * back to 400dp when the screen height is not positive.
     */
    private fun addLottieView() {
        mPrayLottieView = LottieAnimationView(context)
        //空点击，消费点击事件
        mPrayLottieView?.setOnClickListener { }
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        if (DisplayUtils.screenHeight() > 0) {
            lp.height = (DisplayUtils.screenHeight() * 10f / 9).toInt()
        } else {
            lp.height = DisplayUtils.dp(400f)
        }
        // Added after all layout children, so in the FrameLayout it draws on top of them.
        mRootView?.addView(mPrayLottieView, lp)
        // Stays hidden until startLottieAnim has loaded a composition.
        mPrayLottieView?.visibility = View.GONE
        mPrayLottieView?.addAnimatorListener(this)
    }

    /**
     * Stops the overlay, rewinds it to progress 0 so the next play starts from the first frame,
     * and hides it. Called from onAnimationEnd, onPause and onDestroy.
     */
    private fun cancelLottieAnim() {
        mPrayLottieView?.run {
            cancelAnimation()
            progress = 0f
            visibility = View.GONE
        }
    }

    /**
     * 消耗下一根有效的香，有变化时返回true
     */
    private fun changeNextIncense(incenseList: List<ReqGod.BurningIncense?>?):Boolean{
        // Burned time is subtracted from each entry's remainTime in order. The first fully
        // consumed entry whose localValidFlag is still set has the flag cleared, and the method
        // returns true, so each call retires at most one entry. Example: 100 burned against [60
        // valid, 80] gives 100 ≥ 60, so the first flag is cleared and true is returned. On the
        // next call that entry is skipped for the flag, 40 remains, 40 < 80, and the result is
        // false.
        if (incenseList.isNullOrEmpty())return false;
        incenseList[0]?.apply {
            // When the first entry is marked as a first incense, its firstIncenseTime scaled by
            // 1000 becomes the start time; for example, 1000 becomes 1,000,000. Otherwise 0 is
            // passed, and getBurnedTime uses the burner's updateTime.
            val firstIncense= if(this.isFirstIncense==1){this.firstIncenseTime*1000L}else{0L}
            var burnedTime = getBurnedTime(firstIncense)
            for (incenseInfo in incenseList) {
                if (incenseInfo == null) continue
                if (burnedTime < incenseInfo.remainTime) {
                    burnedTime = 0L;
                } else {
                    burnedTime -= incenseInfo.remainTime;
                    // Clearing the flag keeps the same entry from reporting a change again, and
                    // the true result makes updateRemainTime redraw through refreshViews.
                    if (incenseInfo.localValidFlag) {
                        incenseInfo.localValidFlag = false
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Fills the wish line with the template string wrapped by TextLayoutUtils to at most 2 lines
     * within 200dp, with the suffix string appended. The first three characters are made bold. The
     * pair's second value is the text shown, and its first flag decides whether tapping opens the
     * full wish.
     */
    private fun formatWishContent(text: String?) {
        mWishContentView?.run {
            // Null or empty text clears the line without touching its click listener.
            if (TextUtils.isEmpty(text)) {
                setText("")
            } else {
                val wish = getString(R.string.bless_tab_wish_content_whole, text)
                val xx = TextLayoutUtils.wrapTextToLines(
                    wish,
                    this,
                    2,
                    DisplayUtils.dp(200f),
                    "",
                    getString(R.string.bless_tab_wish_content_suffix)
                )
                // When wrapping returns null or blank text, the view keeps whatever it showed
                // before.
                if (xx != null && !xx.second.isNullOrBlank()) {
                    val spannableString = SpannableString(xx.second)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("")),
                        0,
                        3,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        3,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    if (xx.first) {
                        //文本被截断时，点击查看完整愿望
                        setOnClickListener(LimitClickWrapper {
                            // The dialog shows the unwrapped text passed in, not the shortened
                            // one.
                            GodIntroductionDialog(context)
                                .setName(getString(R.string.bless_my_wish_content_title))
                                .setIntroduction(text!!)
                                .setButtonText(getString(R.string.pray_god_introduction_i_get_it))
                                .show()
                        })
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("")),
                            spannableString.length - 5,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    } else {
                        // Clears a listener left by an earlier long wish, so a wish that fits no
                        // longer opens the dialog.
                        setOnClickListener(null)
                    }
                    setText(spannableString)
                }
            }
        }
    }

    /**
     * 已经烧的工夫
     */
    private fun getBurnedTime(firstIncenseTime:Long): Long {
        // Returns whole seconds since the start time, shifted by the client-minus-server offset
        // and clamped at 0. The result is 0 when there is no burner. Example: now 1,000,000, start
        // 900,000, client 50,000, server 40,000 gives 1,000,000 − 910,000 = 90,000, which becomes
        // 90.
        var time: Long = 0
        mPrayInfo?.burner?.run {
            val serverDiff = mParentProxy?.getServerTime() ?: 0L
            val clientDiff = mParentProxy?.getClientTime() ?: 0L
            // A positive first-incense time overrides the burner's updateTime, which is scaled by
            // 1000 here.
            val startTime = if (firstIncenseTime > 0) firstIncenseTime else this.updateTime * 1000L
            // Because run is inline, this return leaves getBurnedTime itself, with 0.
            if (startTime <= 0) return 0
            time = (System.currentTimeMillis() - (
                    //客户端与服务器的时间差 + 开始的时间
                    startTime + (clientDiff - serverDiff)
                    ))
            time /= 1000
            if (time < 0) time = 0
        }
        return time
    }

    /**
     * 获取最后一条祈福成功的消息
     */
    private fun getLatestWish(godId: String?, isNewWish: Boolean) {
        // Does nothing for a null or empty god id. A successful response stores todayFreeStatus
        // for the next BurnIncenseDialog, an unsuccessful one shows its msg as a toast, and a
        // network failure is ignored. isNewWish comes from onResume as godStatus 0 or 1.
        if (TextUtils.isEmpty(godId)) return;
        WishNetwork.getLatestWish(context, godId!!, isNewWish,
            object : Callback<Response<LatestWishInfo>> {
                override fun onResponse(
                    call: Call<Response<LatestWishInfo>>?,
                    response: Response<LatestWishInfo>?
                ) {
                    response?.run {
                        if (HttpUtils.isSuccess(this)) {
                            data?.let {
                                mTodayFreeStatus = it.todayFreeStatus
                            }
                        } else IncenseToast.showToast(msg)
                    }
                }

                override fun onFailure(call: Call<Response<LatestWishInfo>>?, throwable: Throwable?) {
                }
            })
    }

    /**
     * 获取燃烧着的香
     */
    private fun getBurningIncense(burner: ReqGod.Burner?): ReqGod.BurningIncense? {
        // Walks the incense list, subtracting each remainTime from the time burned since the
        // burner's updateTime, and returns the first entry that outlasts what is left. Example:
        // 100 burned against [60, 80] returns the second entry. If every entry is used up, the
        // first non-null entry is returned. The result is null when the burner, the list or every
        // entry is null.
        var result: ReqGod.BurningIncense? = null
        var burnedTime: Long = getBurnedTime(0L)
        burner?.let {
            it.incenseList?.run {
                for (incenseInfo in this) {
                    if (incenseInfo == null) continue;
                    if (result == null) result = incenseInfo
                    if (burnedTime < incenseInfo.remainTime) {
                        result = incenseInfo;
                        break;
                    } else burnedTime -= incenseInfo.remainTime;
                }
            }
        }
        return result
    }

    /**
     * Searches the stored incense catalog in order. It returns the first top-level item whose own
     * id matches, or which contains a sub-incense with that id. It returns null when nothing
     * matches or the catalog cannot be loaded.
     */
    private fun getParentIncenseById(childId: String?): Incense? {
        WishDataStore.loadIncense(context)?.run {
            for (item in this) {
                if(item==null)continue
                if (item.id == childId) {
                    return item
                }
                item.subIncenseList?.run {
                    for (incense in this) {
                        if (incense == null) continue
                        if (incense.id == childId) {
                            return item;
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Runs last in initView because it needs the found views. It puts the lamp's frame animation
     * on mLampView, finds the god by lamp id, loads its image with a default on error and fills
     * the label. Then it draws from the parent's data. The context!! call throws if the fragment
     * is detached.
     */
    private fun initData() {
        mPrayRoom = PrayRoom(mPrayType).apply {
            mLampView?.setImageDrawable(animation)
        }
        val gods = WishDataStore.loadGods(context)

        currentGod = WishDataStore.findGodById(gods, mPrayRoom?.lampId)
        mGodImageView?.run {
            val file = WishResourceManager.getGodImage(mPrayRoom?.lampId)
            Glide.with(context!!)
                .load(file)
                .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                .into(this)
        }
        mGodLabelView?.text = currentGod?.name
        // With no proxy or no data, refreshData returns early and the room keeps its layout
        // defaults.
        refreshData(mParentProxy?.getBlessData());
    }

    /**
     * Draws the burning state from the incense getBurningIncense picks. When that incense is null,
     * only mUserWish is reset and nothing else changes. It shows the halo, light and fog at low
     * alpha for the animators to take over, hides the guides, switches the lamp, burner and fruit
     * to static images, and picks the button label and wish text.
     */
    private fun refreshBurnerView(burner: ReqGod.Burner?) {
        val burningIncense = getBurningIncense(burner)
        updateUserWish(burningIncense)
        burningIncense?.run {
            mPrayGodHalo?.run {
                visibility = View.VISIBLE;
                alpha = 0.1f
            }
            mPrayGodLight?.visibility = View.VISIBLE
            if (this.incenseId == "4")
                mPrayGodLightDiff?.visibility = View.VISIBLE
            mIncenseView?.visibility = View.VISIBLE
            mPrayIncenseFog1View?.run {
                visibility = View.VISIBLE;
                alpha = 0.1f
            }
            mPrayIncenseFog2View?.run { visibility = View.VISIBLE; alpha = 0.1f }
            mLampGuideView?.visibility = View.GONE
            mIncenseGuideView?.visibility = View.GONE
            mFruitGuideView?.visibility = View.GONE
            mPrayRoom?.run {
                mLampView?.setImageResource(selectorResId)
                // The selection comes from hasLamp of the burning incense and later decides
                // whether startBurningViewAnimation plays the lamp Lottie.
                mLampView?.isSelected = hasLamp == 1
            }
            mIncenseBurnerView?.setImageResource(R.drawable.bless_tab_burner)
            mFruitView?.setImageResource(R.drawable.bless_tab_fruit)
            // Order matters: with the first-incense switch on and no first incense recorded yet,
            // that label wins even when wishStatus is 2.
            if (SwitchPrefs.LocationServiceChecker.isFirstIncenseEnabled() &&
                !FirstIncensePrefs.hasFirstIncense()
            ) {
                mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_pray_first_incense)
                formatWishContent(wishContent)
            } else if (wishStatus == 2) {
                mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_pray)
                formatWishContent(mPrayInfo?.defaultWishContent)
            } else {
                mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_repray)
                formatWishContent(wishContent)
            }
            // mWriteWishType is sent to WriteWishActivity as "wish_type": 2 here, 3 for an idle
            // room with no incense and 1 for an idle room with an incense entry.
            mWriteWishType = 2
            // The god light and incense icon come from the catalog item that owns this incense id;
            // without a match both keep their earlier images.
            val parentIncense = getParentIncenseById(this.incenseId);
            parentIncense?.run {
                mPrayGodLight?.setImageResource(getDefaultGodLightDrawableId(2))
                mIncenseView?.let {
                    it.setImageResource(this.getSmallDrawableId())
                    EventTracker.StatisticReporter.reportEvent("")
                }
            }
            notifyAnimationRefresh()
        }
    }

    /**
     * False when there is no proxy, since a null type never equals mPrayType.
     */
    private val isInSelected: Boolean
        get() = (mParentProxy?.getSelectedType() == mPrayType)

    /**
     * Does nothing unless the fragment is added. The burning animations run when this page is the
     * selected type or when isLazyLoaded() returns true; otherwise they are ended.
     */
    private fun notifyAnimationRefresh() {
        if (!isAdded) return;
        if (isInSelected || isLazyLoaded()) {
            startBurningViewAnimation()
        } else {
            stopBurningViewAnimation()
        }
    }

    /**
     * Same rule as notifyAnimationRefresh, applied to the idle-room frame animations.
     */
    private fun notifyNoIncenseAnimationRefresh() {
        if (!isAdded) return;
        if (isInSelected || isLazyLoaded()) {
            startCommonViewAnimation()
        } else {
            stopCommonViewAnimation()
        }
    }

    //许愿类型
    private var mWriteWishType=-1
    /**
     * Kept so that onStop can dismiss a dialog still showing.
     */
    private var mBurnIncenseDialog: BurnIncenseDialog? = null

    /**
     * Hides every burning decoration and the lamp Lottie, shows the three guides and deselects the
     * lamp. With no incense entry it shows the default wish. With an entry it shows that entry's
     * wish only when wishStatus is 1, which also selects the repray label.
     */
    private fun refreshNoIncenseView(burner: ReqGod.Burner?) {
        mPrayGodHalo?.visibility = View.GONE;
        mPrayGodLight?.visibility = View.GONE
        mPrayGodLightDiff?.visibility = View.GONE
        mIncenseView?.visibility = View.GONE
        mPrayIncenseFog1View?.visibility = View.GONE
        mPrayIncenseFog2View?.visibility = View.GONE
        mLampLottieView?.visibility = View.GONE
        mLampGuideView?.visibility = View.VISIBLE
        mIncenseGuideView?.visibility = View.VISIBLE
        mFruitGuideView?.visibility = View.VISIBLE
        mLampView?.isSelected = false
        val burningIncense = getBurningIncense(burner)
        // mUserWish is updated before the text is chosen, so the write-wish screen receives the
        // same wish the room shows.
        updateUserWish(burningIncense)
        if (burningIncense == null) {
            formatWishContent(mPrayInfo?.defaultWishContent)
            if (SwitchPrefs.LocationServiceChecker.isFirstIncenseEnabled() &&
                !FirstIncensePrefs.hasFirstIncense()
            ) {
                mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_pray_first_incense)
            } else {
                mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_pray)
            }
            mWriteWishType = 3
        } else {
            if (burningIncense.wishStatus == 1) {
                formatWishContent(burningIncense.wishContent)
            } else {
                formatWishContent(mPrayInfo?.defaultWishContent)
            }
            if (SwitchPrefs.LocationServiceChecker.isFirstIncenseEnabled() &&
                !FirstIncensePrefs.hasFirstIncense()
            ) {
                mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_pray_first_incense)
            } else {
                if (burningIncense.wishStatus == 1) {
                    mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_repray)
                } else {
                    mPrayBtn?.setImageResource(R.drawable.bless_tab_txt_pray)
                }
            }
            mWriteWishType = 1
        }
        notifyNoIncenseAnimationRefresh()
    }

    /**
     * Ignores null data. If several prayList entries share this type, the last one wins. If none
     * match, mPrayInfo keeps its old value, which on the first call means refreshViews draws
     * nothing.
     */
    private fun refreshData(data: NewBlessTabEntity?) {
        if (data == null) {
            return;
        }
        data.prayList?.run {
            for (item in this) {
                if (item == null) continue
                if (item.type == mPrayType) {
                    mPrayInfo = item
                }
            }
        }
        refreshViews();
    }

    /**
     * godStatus 2 draws the burning room with the countdown visible. Status 3 draws the idle room
     * with the incense-over text, and 0, 1 and any other value draw the idle room with the
     * countdown hidden.
     */
    private fun refreshViews() {
        mPrayInfo?.run {
            when (this.godStatus) {
                1, 0 -> {
                    mIncenseRemainTimeView?.visibility = View.GONE
                    refreshNoIncenseView(this.burner)
                }
                2 -> {
                    mIncenseRemainTimeView?.visibility = View.VISIBLE
                    refreshBurnerView(this.burner)
                }
                3 -> {
                    mIncenseRemainTimeView?.run {
                        visibility = View.VISIBLE
                        text = getString(R.string.bless_tab_incense_over)
                    }
                    refreshNoIncenseView(this.burner)
                }
                else -> {
                    mIncenseRemainTimeView?.visibility = View.GONE
                    refreshNoIncenseView(this.burner)
                }
            }
            // Needed for godStatus 2 with a null burner: refreshBurnerView then draws nothing, and
            // only this line sets the wish text.
            if (this.burner == null)
                formatWishContent(this.defaultWishContent)
        }
    }

    private fun startBurningViewAnimation() {
        // Only the burning state animates these views; every other status, or a null mPrayInfo,
        // returns at once.
        if (!(mPrayInfo?.godStatus == 2)) return
        mPrayGodLight?.let { view ->
            if (mPrayLightAnimation == null) {
                // The two rings turn in opposite directions, one full turn per 50 seconds,
                // forever.
                mPrayLightAnimation =
                    ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = Animation.INFINITE
                        duration = 50000
                    }
            }
            mPrayLightAnimation?.run {
                // The isRunning check means repeated calls from onResume and refreshes do not
                // restart a running loop from 0.
                if (!isRunning) start()
            }
        }
        mPrayGodLightDiff?.let { view ->
            if (mPrayLightDiffAnimation == null) {
                mPrayLightDiffAnimation =
                    ObjectAnimator.ofFloat(view, "rotation", 360f, 0f).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = Animation.INFINITE
                        duration = 50000
                    }
            }
            mPrayLightDiffAnimation?.run {
                if (!isRunning) start()
            }
        }
        mPrayGodHalo?.let { view ->
            if (mPrayHoloAnimation == null) {
                // The halo grows from 0.3 to 1.5 every 3 seconds. Ten evenly spaced alpha values
                // give 9 steps of about 333 ms, so it stays opaque until about 1333 ms and fades
                // to 0 by 3000 ms.
                val animX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.5f)
                val animY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.5f)
                val animAlpha = PropertyValuesHolder.ofFloat(
                    "alpha",
                    1.0f,
                    1.0f,
                    1.0f,
                    1.0f,
                    1.0f,
                    0.8f,
                    0.8f,
                    0.6f,
                    0.4f,
                    0.0f
                )
                mPrayHoloAnimation =
                    ObjectAnimator.ofPropertyValuesHolder(view, animX, animY, animAlpha)
                        .apply {
                            repeatCount = Animation.INFINITE
                            duration = 3000
                        }
            }
            mPrayHoloAnimation?.run {
                if (!isRunning) start()
            }
        }
        mPrayIncenseFog1View?.run {
            if (mPrayFog1Animation == null) {
                val width = DisplayUtils.getViewWidth(this)
                val height = DisplayUtils.getViewHeight(this)
                // The pivot at bottom-centre makes the smoke grow upward from its base instead of
                // from its middle.
                pivotX = (width / 2).toFloat()
                pivotY = height.toFloat()
                val animX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.5f)
                val animY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.5f)
                val animAlpha =
                    PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f)
                mPrayFog1Animation =
                    ObjectAnimator.ofPropertyValuesHolder(this, animX, animY, animAlpha).apply {
                        repeatCount = Animation.INFINITE
                        duration = 6000
                    }
            }
            mPrayFog1Animation?.run {
                if (!isRunning)
                    start()
            }
        }
        mPrayIncenseFog2View?.run {
            if (mPrayFog2Animation == null) {
                val width = DisplayUtils.getViewWidth(this)
                val height = DisplayUtils.getViewHeight(this)
                pivotX = (width / 2).toFloat()
                pivotY = height.toFloat()
                val animX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.5f)
                val animY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.5f)
                val animAlpha =
                    PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f)
                mPrayFog2Animation =
                    ObjectAnimator.ofPropertyValuesHolder(this, animX, animY, animAlpha).apply {
                        repeatCount = Animation.INFINITE
                        // The start delay applies once, so the second plume stays 3 seconds, half
                        // a 6-second cycle, behind the first.
                        startDelay = 3000
                        duration = 6000
                    }
            }
            mPrayFog2Animation?.run {
                if (!isRunning)
                    start()
            }
            // Lamp Lottie playback follows mLampView's selection from refreshBurnerView.
            mLampView?.run {
                if (isSelected) {
                    mLampLottieView?.visibility = View.VISIBLE
                    mLampLottieView?.playAnimation()
                } else {
                    mLampLottieView?.cancelAnimation()
                    mLampLottieView?.visibility = View.GONE
                }
            }
            startNoIncenseViewAnimation()
        }
    }

    /**
     * Loads the prayer composition from assets asynchronously, then shows the overlay and plays
     * it; onAnimationStart then locks the visit touch area. It does nothing while an animation is
     * already running, so repeated visits do not restart it. Exceptions thrown while starting the
     * load are caught and ignored.
     */
    private fun startLottieAnim() {
        try {
            mPrayLottieView?.run {
                if (!isAnimating) {
                    imageAssetsFolder = "pray/images"
                    val task = LottieCompositionFactory.fromAsset(
                        BaseApplication.getAppContext(),
                        "pray/data.json"
                    );
                    task.addListener { composition ->
                        visibility = View.VISIBLE;
                        setComposition(composition);
                        repeatMode =
                            ValueAnimator.RESTART;
                        playAnimation();
                    }
                }
            }
        } catch (e: Throwable) {

        }
    }

    /**
     * Runs in every state except burning. It puts the frame animations back onto the lamp, burner
     * and fruit views and starts them along with the cushions.
     */
    private fun startCommonViewAnimation() {
        if (mPrayInfo?.godStatus == 2) return
        mLampView?.setImageDrawable(mPrayRoom?.animation)
        mPrayRoom?.animation?.run {
            start()
        }
        mIncenseBurnerView?.setImageDrawable(mPrayBurnerAnimation)
        mPrayBurnerAnimation?.run {
            start()
        }
        mFruitView?.setImageDrawable(mPrayFruitBowlAnimation)
        mPrayFruitBowlAnimation?.run {
            start()
        }
        startNoIncenseViewAnimation()

    }

    /**
     * Updates the per-lamp daily pray count, then plays the overlay; onAnimationEnd reads the
     * count back for its toast. When wasPryToday returns false, the count is set to 0 first, so
     * that prayer stores 1.
     */
    private fun startPray() {
        if (!isAdded) return
        mPrayRoom?.run {
            //确认当前是否为当天的记录，若不是清零
            if (!WishDataStore
                    .wasPryToday(context, this.lampId)
            ) WishDataStore.savePryCount(
                context,
                this.lampId,
                0
            )
            //同时更新起始时间
            WishDataStore.savePryTime(
                context,
                this.lampId,
                System.currentTimeMillis()
            )
            //更新当日祈福数据
            val prayCount = WishDataStore.getPryCount(
                context,
                this.lampId
            ) + 1
            WishDataStore.savePryCount(
                context,
                this.lampId,
                prayCount
            )
            startLottieAnim()
        }
    }

    /**
     * Sends the god, the current mUserWish, mWriteWishType and a page_down of 3. The result comes
     * back through the launcher registered in onCreate.
     */
    private fun startWriteWishActivity() {
        val intent = Intent(activity,WriteWishActivity::class.java)
        intent.putExtra("", currentGod)
        intent.putExtra("wish_content", mUserWish)
        //设置许愿类型
        intent.putExtra("wish_type",mWriteWishType)
        intent.putExtra("page_down",3)
        //许愿来源
        intent.putExtra("sourceFrom","")
        mLauncherWriteWish.launch(intent)
    }

    /**
     * end() rather than cancel() leaves each animator at its final values, so the halo and fog
     * finish at alpha 0.
     */
    private fun stopBurningViewAnimation() {
        mPrayLightAnimation?.run {
            end()
        }
        mPrayLightDiffAnimation?.run {
            end()
        }
        mPrayHoloAnimation?.run {
            end()
        }
        mPrayFog1Animation?.run {
            end()
        }
        mPrayFog2Animation?.run {
            end()
        }
        mLampLottieView?.run {
            cancelAnimation()
            visibility = View.GONE
        }

    }

    /**
     * Stops the cushion frame animations; startNoIncenseViewAnimation restarts them.
     */
    private fun stopNoIncenseViewAnimation() {
        mPrayCushionAnimation?.run {
            stop()
        }
        mVisitCushionAnimation?.run {
            stop()
        }
    }

    /**
     * Stops the lamp, burner and fruit frame animations that startCommonViewAnimation started.
     */
    private fun stopCommonViewAnimation() {
        mPrayRoom?.animation?.run {
            stop()
        }
        mPrayBurnerAnimation?.run {
            stop()
        }
        mPrayFruitBowlAnimation?.run {
            stop()
        }
    }

    /**
     * Returns without doing anything when no positive server time is available. Remaining time is
     * totalRemainTime minus the time elapsed since the server time. Example: total 3600 with
     * current minus server 600 gives 3000, formatted into the countdown. While time remains, every
     * tick may retire one incense and redraw.
     */
    private fun updateRemainTime(currentTime: Long) {
        val serverCurrentTime = mParentProxy?.getServerTime() ?: 0L
        if (serverCurrentTime <= 0) return
        mPrayInfo?.run {
            this.burner?.run {
                val remainTime: Long = this.totalRemainTime - (currentTime - serverCurrentTime)
                if (remainTime > 0) {
                    mIncenseRemainTimeView?.run {
                        text = getString(
                            R.string.bless_tab_incense_remain_time,
                            formatDurationTwoUnits(remainTime)
                        )
                    }
                    //更新香的信息
                    if (changeNextIncense(this.incenseList)) {
                        refreshViews()
                    }

                } else if (godStatus != 3) {
                    mIncenseRemainTimeView?.run {
                        text = getString(R.string.bless_tab_incense_over)
                    }
                    godStatus = 3
                    refreshViews()
                    val parentFragment = parentFragment
                    (parentFragment as? NewBlessTabFragment)?.setCurrentItemIndex(mPrayType-1)
                }
            }
        }
    }

    //设置用户许愿字段
    private fun updateUserWish(incense: ReqGod.BurningIncense?){
        // A burning incense with wishStatus 1 supplies the wish id, content and user name; a null
        // incense or any other status resets to the default wish.
        if(incense==null){
            //设置默认内容
            createNewUserWish()
        }else{
            if(incense.wishStatus==1){
                mUserWish.id=incense.wishId
                mUserWish.content=incense.wishContent
                mUserWish.userName=incense.userName
            }else{
                createNewUserWish()
            }
        }
    }

    /**
     * Starts the two cushion frame animations; both the burning and idle paths call this.
     */
    private fun startNoIncenseViewAnimation() {
        mPrayCushionAnimation?.run {
            start()
        }
        mVisitCushionAnimation?.run {
            start()
        }
    }

    /**
     * The layout is inflated into the given container.
     */
    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments give type 0, which PrayRoom draws as income.
        mPrayType = arguments?.getInt(EXTRA_PRAY_TYPE) ?: 0
        return inflater?.inflate(R.layout.fragment_pray_room_layout, container)
    }

    /**
     * The frame drawables are loaded before the views are looked up, because the cushion views get
     * them right away. addLottieView needs mRootView, and initData needs every view, so these two
     * calls come last.
     */
    override fun initView(view: View?) {
        mIsFirstVisible = true
        mPrayBurnerAnimation = ContextCompat.getDrawable(
            BaseApplication.getAppContext(),
            R.drawable.bless_tab_burner_anim
        ) as AnimationDrawable
        mPrayFruitBowlAnimation = ContextCompat.getDrawable(
            BaseApplication.getAppContext(),
            R.drawable.bless_tab_fruit_bowl_anim
        ) as AnimationDrawable
        mPrayCushionAnimation = ContextCompat.getDrawable(
            BaseApplication.getAppContext(),
            R.drawable.bless_tab_user_cushion_anim
        ) as AnimationDrawable
        mVisitCushionAnimation = ContextCompat.getDrawable(
            BaseApplication.getAppContext(),
            R.drawable.bless_tab_user_cushion_anim
        ) as AnimationDrawable
        //root 容器
        mRootView = view?.findViewById(R.id.bless_tab_root_view)
        //圆光
        mPrayGodHalo = view?.findViewById(R.id.iv_bless_tab_god_halo_view)
        mPrayGodLight = view?.findViewById(R.id.iv_bless_tab_god_light_view)
        mPrayGodLightDiff = view?.findViewById(R.id.iv_bless_tab_god_light_diff)
        mPrayIncenseFog1View = view?.findViewById(R.id.iv_bless_tab_fog1_view)
        mPrayIncenseFog2View = view?.findViewById(R.id.iv_bless_tab_fog2_view)
        mGodImageView = view?.findViewById(R.id.iv_bless_tab_god_image_view)
        mGodLabelView = view?.findViewById(R.id.iv_bless_tab_god_label)
        mIncenseView = view?.findViewById(R.id.iv_bless_tab_incense)
        mLampView = view?.findViewById(R.id.iv_bless_tab_lamp)
        // Every clickable view gets its own LimitClickWrapper around this fragment, so all taps
        // end in onClick.
        mLampView?.setOnClickListener(LimitClickWrapper(this))
        //点蜡动画
        mLampLottieView = view?.findViewById(R.id.lav_bless_tab_lamp)
        // Only the composition is loaded here. Playback starts later, in
        // startBurningViewAnimation, once the lamp is selected.
        mLampLottieView?.run {
            try {
                setImageAssetsFolder("blesslamp/images")
                val task = LottieCompositionFactory.fromAsset(
                    BaseApplication.getAppContext(),
                    "blesslamp/data.json"
                );
                task.addListener { composition ->
                    setComposition(composition)
                    repeatMode = ValueAnimator.RESTART
                }
                this.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }
                })
            } catch (e: Throwable) {

            }
        }
        mFruitView = view?.findViewById(R.id.iv_bless_tab_fruit)
        mFruitView?.setOnClickListener(LimitClickWrapper(this))
        mLampGuideView = view?.findViewById(R.id.tv_bless_tab_guide_lamp)
        mIncenseGuideView = view?.findViewById(R.id.tv_bless_tab_guide_incense)
        mIncenseBurnerView = view?.findViewById(R.id.iv_bless_tab_burner)
        mIncenseBurnerView?.setOnClickListener(LimitClickWrapper(this))
        mFruitGuideView = view?.findViewById(R.id.tv_bless_tab_guide_fruit)
        mWishContentView = view?.findViewById(R.id.tv_bless_tab_wish_content)
        mIncenseRemainTimeView = view?.findViewById(R.id.tv_bless_tab_remain_time)
        mPrayBtn = view?.findViewById(R.id.iv_bless_tab_pray_btn)
        mPrayBtn?.setOnClickListener(LimitClickWrapper(this))
        mPrayCushionView = view?.findViewById(R.id.iv_bless_tab_pray_cushion)
        mPrayCushionView?.setImageDrawable(mPrayCushionAnimation)
        view?.findViewById<ImageView>(R.id.iv_bless_tab_visit_btn)
            ?.setOnClickListener(LimitClickWrapper(this))
        mVisitCushionView = view?.findViewById(R.id.iv_bless_tab_visit_cushion)
        mVisitCushionView?.setImageDrawable(mVisitCushionAnimation)
        view?.findViewById<ImageView>(R.id.iv_bless_tab_pray_btn_bg)
            ?.setOnClickListener(LimitClickWrapper(this))
        mVisitTouchSpace = view?.findViewById(R.id.iv_bless_tab_visit_btn_bg)
        mVisitTouchSpace?.setOnClickListener(LimitClickWrapper(this))
        view?.findViewById<View>(R.id.view_bless_tab_god_space)?.apply {
            setOnClickListener(LimitClickWrapper(this@PrayRoomFragment))
        }
        addLottieView()
        initData()
    }

    /**
     * Should be called before initView runs, since initData and isInSelected read the proxy.
     */
    fun setParentProxy(parentProxy: ParentViewProxy?) {
        mParentProxy = parentProxy
    }

    /**
     * Disables the visit touch area so that another startPray cannot begin during the overlay.
     * onAnimationEnd and onAnimationCancel enable it again.
     */
    override fun onAnimationStart(animation: Animator?) {
        mPrayLottieView?.visibility = View.VISIBLE
        mVisitTouchSpace?.isEnabled = false
    }

    /**
     * Rewinds and hides the overlay. Then, when the god for this lamp id has a name, it shows a
     * toast with today's pray count stored by startPray.
     */
    override fun onAnimationEnd(animation: Animator?) {
        cancelLottieAnim()

        //展示祈福次数
        val god = WishDataStore.getGodById(
            context,
            mPrayRoom?.lampId
        )
        if (context != null && god != null && !TextUtils.isEmpty(god.name)) {
            //判断存储祈福记录 并展示
            val pryCount = WishDataStore.getPryCount(
                context,
                god.id
            )
            //展示吐司
            IncenseToast.showToast(
                BaseApplication.getAppContext()
                    .getString(R.string.wish_pray_count_toast, pryCount, god.name)
            )
        }
        mVisitTouchSpace?.isEnabled = true
    }

    /**
     * Covers cancellation by cancelLottieAnim, for example from onPause, so the touch area is not
     * left disabled.
     */
    override fun onAnimationCancel(animation: Animator?) {
        mVisitTouchSpace?.isEnabled = true
    }

    /**
     * Repeats need no handling.
     */
    override fun onAnimationRepeat(animation: Animator?) {
    }

    /**
     * Visit taps play the prayer overlay, the god area opens the god's introduction, and the
     * burner, fruit, pray button and lamp all open the write-wish screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_bless_tab_visit_btn, R.id.iv_bless_tab_visit_btn_bg -> {
                startPray()
                EventTracker.StatisticReporter.reportEvent("")
            }
            R.id.view_bless_tab_god_space -> {
                currentGod?.run {
                    val file = WishResourceManager.getGodImage(this.id)
                    GodIntroductionDialog(context)
                        .setImageFile(file)
                        .setName(this.name)
                        .setIntroduction(this.desc)
                        .setButtonText(context!!.getString(R.string.pray_god_introduction_i_get_it))
                        .show()
                }
                EventTracker.StatisticReporter.reportEvent("")
            }
            //直接跳转写祈福的页面
            R.id.iv_bless_tab_burner, R.id.iv_bless_tab_fruit, R.id.iv_bless_tab_pray_btn,
            R.id.iv_bless_tab_pray_btn_bg, R.id.iv_bless_tab_lamp -> {
                startWriteWishActivity()
                EventTracker.StatisticReporter.reportEvent("")
            }
        }
    }

    /**
     * 生命周期
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // registerForActivityResult has to be called before the fragment is started, so the
        // launcher is set up here.
        super.onCreate(savedInstanceState)
        mLauncherWriteWish =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val userWish:UserWish? = result.data?.getSerializableExtra("wish_content") as? UserWish
                    //接收从祈福页面中写入value值
                    mPrayRoom?.let { data ->
                        mBurnIncenseDialog=BurnIncenseDialog(context)
                            .setLampIconRes(data.lampOpenResId)
                            .setLampName(data.lampName)
                            .setGod(currentGod)
                            .setWishType(mTodayFreeStatus)
                            .setUserWish(userWish)
                        mBurnIncenseDialog?.show()
                    }
                }
            }
    }

    /**
     * Resets the first-visible flag and stops the overlay so no Lottie callbacks arrive later.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIsFirstVisible = true
        cancelLottieAnim()
    }

    /**
     * Stops every animation loop and the overlay. Clearing mIsFirstVisible keeps later resumes
     * from fetching the latest wish again.
     */
    override fun onPause() {
        super.onPause()
        mIsFirstVisible = false
        stopBurningViewAnimation()
        stopCommonViewAnimation()
        stopNoIncenseViewAnimation()
        cancelLottieAnim()
    }

    /**
     * Both start methods check godStatus themselves, so with PrayInfo loaded only the burning set
     * or the idle set actually starts.
     */
    override fun onResume() {
        super.onResume()
        startBurningViewAnimation()
        startCommonViewAnimation()
        val data = mPrayInfo
        if (data != null && mIsFirstVisible) {
            // Sends isNewWish as true when godStatus is 0 or 1.
            getLatestWish(mPrayRoom?.lampId, data.godStatus == 0 || data.godStatus == 1)
        }
    }

    /**
     * Heartbeat ticks are received only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        HeartbeatCounter.addObserver(this)
    }

    /**
     * A burn dialog still showing is dismissed so it does not outlive the visible page.
     */
    override fun onStop() {
        super.onStop()
        mBurnIncenseDialog?.dismiss()
        HeartbeatCounter.removeObserver(this)
    }

    /**
     * Ticks are skipped while the fragment is hidden. The argument must be a Long, otherwise the
     * cast throws.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (isHidden) return;
        updateRemainTime((arg as Long));
    }

}
