/*
 * Binds a home-tab card that joins a today's-fortune entry with a lucky-day picker. On each bind
 * it picks the fortune text from the login state, the stored user information and the cached
 * fortune page. It also records whether a fortune tap should lead to entering user information. It
 * then attaches throttled click listeners that route to login, information entry, the fortune
 * detail or a lucky-day inquiry, each logging a tracking event. Exposure events are logged from
 * the attach callback.
 */
package com.hs.calendar.home.calendar.view.binder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.core.almanac.UserInfoProvider
import app.calendar.core.utils.config.InquiryFeatureSwitch
import app.framework.common.tracking.EventTracker
import app.calendar.core.utils.DensityUtils
import app.calendar.core.utils.LimitClickWrapper
import app.framework.common.ToastHelper
import com.hs.calendar.R
import com.bellerio.activity.FortuneActivity
import com.hs.calendar.activity.LuckyDayInquiryActivity
import com.hs.calendar.activity.LuckyDayInquiryResultActivity
import com.hs.calendar.activity.UserInformationActivity
import com.hs.calendar.data.FortuneDataManager
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.view.RoundCornerImageView
import com.bellerio.widget.multitype.BaseViewHolder

/**
 * 今日吉运卡片Binder
 */
class LuckyFortuneCardBinder :
    BaseTabBinder<CalendarTabEntity.LuckyDayAndFortune, LuckyFortuneCardBinder.LuckyFortuneCardViewHolder>() {

    /**
     * Held on the binder, not on a holder, so every card's fortune click reads the value left by
     * the most recent bind.
     */
    private var mIsToInputFortuneInformation = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = inflater.inflate(R.layout.card_lucky_fortune, parent, false)
        return LuckyFortuneCardViewHolder(rootView)
    }

    override fun onBindViewHolder(
        holder: LuckyFortuneCardViewHolder,
        position: Int,
        item: CalendarTabEntity.LuckyDayAndFortune
    ) {
        // Reset first so each bind defaults to the fortune-detail route; only the
        // missing-information branch sets it true.
        mIsToInputFortuneInformation = false
        //未登录未打开运势时
        if (!CalendarUserCenterHelper.isLogin(context)) {
            holder.mTvFortuneInfo.text = context.getString(R.string.open_fortune)
        } else {
            //参数没有录入
            val userInformation = UserInfoProvider.getUserInformation(context)
            // Missing or invalid information leaves the text untouched and only flags the click to
            // open information entry.
            if (userInformation == null || !userInformation.isValid()) {
                mIsToInputFortuneInformation = true
            } else {
                val fortunePage = FortuneDataManager.getFortunePage()
                if (fortunePage == null) {
                    holder.mTvFortuneInfo.text = context.getString(R.string.open_fortune)
                } else {
                    // The evaluation is wrapped in full-width brackets, so an evaluation "X"
                    // becomes "【X】" of length 3, and the analysis title that follows starts at
                    // index 3, outside the colored span.
                    val evaluation = "【" + fortunePage.getFortuneTotalEvaluation() + "】"
                    val ssb = SpannableStringBuilder(evaluation + fortunePage.getFortuneTotalAnalysisTitle())
                    // Colors the bracketed evaluation, both brackets included, whatever its length.
                    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#E04F4C")), 0, evaluation.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.mTvFortuneInfo.text = ssb
                }
            }
        }
        // Login is checked again at click time because it can change after binding. A logged-in
        // tap uses the flag set during bind to choose information entry or the fortune detail.
        holder.mLlTodayFortune.setOnClickListener(LimitClickWrapper {
            if (!CalendarUserCenterHelper.isLogin(context)) {
                ToastHelper.show(R.string.open_fortune_to_login_first)
                CalendarUserCenterHelper.login(context, null)
            } else {
                if (mIsToInputFortuneInformation) {
                    UserInformationActivity.start(context, 1)
                    EventTracker.trackEvent("首页-运势-添加个人信息")
                } else {
                    FortuneActivity.open(context, "fortune", "", 1, false, false)
                    EventTracker.trackEvent("首页-运势-进入详情")
                }
            }
        })
        // Tapping the lucky-day area opens the inquiry with no preset event.
        holder.mLlLuckDay.setOnClickListener(LimitClickWrapper {
            LuckyDayInquiryActivity.start(context)
            EventTracker.trackEvent("挑好日子卡片-点击")
        })
        // Each shortcut passes its own displayed label as the event title, so changing a label's
        // text changes what the inquiry receives.
        holder.mTvMarry.setOnClickListener(LimitClickWrapper { startLuckyDayInquiry(holder.mTvMarry.text.toString()) })
        holder.mTvMeetingRelatives.setOnClickListener(LimitClickWrapper { startLuckyDayInquiry(holder.mTvMeetingRelatives.text.toString()) })
        holder.mTvHousewarming.setOnClickListener(LimitClickWrapper { startLuckyDayInquiry(holder.mTvHousewarming.text.toString()) })
        holder.mTvHaircut.setOnClickListener(LimitClickWrapper { startLuckyDayInquiry(holder.mTvHaircut.text.toString()) })
        // The background corner radius is converted from 6 dp to pixels and set again on every
        // bind.
        holder.mIvFortuneBg.roundRadius = DensityUtils.dp(6f)
        holder.mIvFortuneBg.type = 1
    }

    /**
     * The feature switch chooses between the inquiry screen and the result screen. Both routes log
     * the same click event as the whole-area tap.
     */
    private fun startLuckyDayInquiry(eventTitle: String) {
        if (InquiryFeatureSwitch.isNewInquiryEnabled()) {
            LuckyDayInquiryActivity.start(context, eventTitle)
        } else {
            LuckyDayInquiryResultActivity.start(context, eventTitle, true, true)
        }
        EventTracker.trackEvent("挑好日子卡片-点击")
    }

    /**
     * Both exposure events are logged each time this callback runs for the card.
     */
    override fun onViewRealAttachedToWindow(holder: LuckyFortuneCardViewHolder) {
        EventTracker.trackEvent("挑好日子卡片-曝光")
        EventTracker.trackEvent("首页-运势卡片-曝光")
    }

    /**
     * Looks up every child view once when the holder is created, so binds reuse the references
     * instead of searching again.
     */
    class LuckyFortuneCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mLlTodayFortune: LinearLayout = itemView.findViewById(R.id.ll_today_fortune)
        val mTvFortuneInfo: TextView = itemView.findViewById(R.id.tv_fortune_info)
        val mIvFortuneBg: RoundCornerImageView = itemView.findViewById(R.id.iv_card_fortune_bg)
        val mLlLuckDay: LinearLayout = itemView.findViewById(R.id.ll_luck_day)
        val mTvMarry: TextView = itemView.findViewById(R.id.tv_marry)
        val mTvMeetingRelatives: TextView = itemView.findViewById(R.id.tv_meeting_relatives)
        val mTvHousewarming: TextView = itemView.findViewById(R.id.tv_housewarming)
        val mTvHaircut: TextView = itemView.findViewById(R.id.tv_haircut)
    }
}
