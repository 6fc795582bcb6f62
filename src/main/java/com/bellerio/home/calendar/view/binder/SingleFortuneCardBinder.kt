/*
 * Binds a single-day fortune card in a RecyclerView list. Each bind either loads today's real
 * fortune page or a demo page, depending on whether the user's fortune info has been opened, and
 * fills the overall donut gauge, four category scores, the suggest and not-suggest tips, and an
 * optional bottom ad image. The view holder looks up every child view once at creation, and
 * onBindViewHolder writes into those views on each bind. setSubItemData fills the title and value
 * inside each category subgroup. Card and ad clicks go through DebouncedClickListener, and an
 * exposure event is reported from the attach hook.
 */
package com.bellerio.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.activity.TabShellActivity
import com.hs.calendar.data.FortuneDataManager
import com.bellerio.data.UserInfoStore
import com.bellerio.home.HomeActivity
import com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment
import com.bellerio.home.base.binder.BaseViewBinder
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.http.entity.tab.fortune.FortunePage
import com.hs.calendar.statistics.ActionStatistics
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.view.DonutProgress
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication
import com.rj.util.statistic.StatisticHelper

/**
 * 单天运势卡片
 */
class SingleFortuneCardBinder : BaseViewBinder<CalendarTabEntity.SingleFortune, SingleFortuneCardBinder.SingleFortuneCardViewHolder>() {

    private var mIsToInputFortuneInformation = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_single_fortune, parent, false)
        return SingleFortuneCardViewHolder(view)
    }

    /**
     * Holders are recycled, so each block below guarded by let leaves its views untouched when its
     * data is null, keeping whatever an earlier bind wrote. Only the demo tag and the ad view are
     * reset on every bind.
     */
    override fun onBindViewHolder(holder: SingleFortuneCardViewHolder, position: Int, item: CalendarTabEntity.SingleFortune) {
        mIsToInputFortuneInformation = false

        // Tapping the card opens HomeActivity on the fortune tab and reports two statistics
        // events. Setting the listener on every bind replaces the one left by a previous item.
        holder.itemView.setOnClickListener(DebouncedClickListener {
            HomeActivity.startWithCalendar(mActivity, 8, MixedHuangLiTabFragment.FORTUNE_TAB, null, null)

            StatisticHelper.reportEvent("首页-运势卡片-更多")
            ActionStatistics.reportAction(39)
        })

        // 如果已经填了信息，使用真实的信息，否则展示默认的信息
        val isUserInfoOpened = UserInfoStore.isFortuneOpened(mActivity)
        // This is declared without an initializer, so both branches must assign it before the
        // reads below.
        val fortunePage: FortunePage?
        if (isUserInfoOpened) {
            holder.mDemoTagView.visibility = View.GONE
            fortunePage = FortuneDataManager.getTodayPaged()
        } else { // 展示默认的示例用户
            holder.mDemoTagView.visibility = View.VISIBLE
            // The demo name is only a default, because the current-user block further down
            // overwrites it whenever the stored user has a non-blank name.
            holder.mUserNameView.text = BaseApplication.ctx().getString(R.string.fortune_demo_user_name)
            fortunePage = FortuneDataManager.getDemoPage()
        }
        // 总体指数
        fortunePage?.whole?.let { fortuneWhole ->
            holder.mProgressView.setInnerBottomText(fortuneWhole.evaluation)
            // The same index drives both the label and the gauge fill, so an index of 85 shows the
            // text "85" and sets progress to 85f.
            holder.mProgressView.text = fortuneWhole.index.toString()
            holder.mProgressView.progress = fortuneWhole.index.toFloat()
        }
        // 用户名
        UserInfoStore.getCurrentUser(mActivity)?.name?.takeIf { it.isNotBlank() }?.let {
            holder.mUserNameView.text = it
        }
        // 财运
        fortunePage?.index?.money?.let { subIndex ->
            setSubItemData(holder.mMoneyItemView, BaseApplication.ctx().getString(R.string.fortune_category_money), subIndex.index)
        }
        // 健康
        fortunePage?.index?.health?.let { subIndex ->
            setSubItemData(holder.mHealthItemView, BaseApplication.ctx().getString(R.string.fortune_category_health), subIndex.index)
        }
        // 工作
        fortunePage?.index?.work?.let { subIndex ->
            setSubItemData(holder.mWorkItemView, BaseApplication.ctx().getString(R.string.fortune_category_work), subIndex.index)
        }
        // 爱情
        fortunePage?.index?.love?.let { subIndex ->
            setSubItemData(holder.mLoveItemView, BaseApplication.ctx().getString(R.string.fortune_category_love), subIndex.index)
        }
        // 宜、不宜
        fortunePage?.tips?.let { fortuneTips ->
            if (!fortuneTips.suggest.isNullOrEmpty()) {
                holder.mSuggestView.text = fortuneTips.suggest
            } else {
                // A null or empty suggestion shows "无" instead of an empty line, and the
                // not-suggest line below follows the same rule.
                holder.mSuggestView.text = "无"
            }
            if (!fortuneTips.notSuggest.isNullOrEmpty()) {
                holder.mNotSuggestView.text = fortuneTips.notSuggest
            } else {
                holder.mNotSuggestView.text = "无"
            }
        }
        // 底部广告模板
        val adBase = item.template?.data?.takeIf { it.isValid() }
        if (adBase != null) {
            holder.mTemplateView.visibility = View.VISIBLE
            ImageLoader2.display(mActivity, adBase.imgUrl, holder.mTemplateView, R.drawable.calendar_img_default)
            holder.mTemplateView.setOnClickListener(DebouncedClickListener {
                adBase.onClick(mActivity)
            })
        } else {
            holder.mTemplateView.visibility = View.GONE
        }
    }

    /**
     * The four category groups reuse the same child ids, so these lookups stay inside the given
     * group. For example, a value of 72 is displayed as "72".
     */
    private fun setSubItemData(group: ViewGroup, title: String, value: Int) {
        group.findViewById<TextView>(R.id.tv_card_fortune_sub_title).text = title
        group.findViewById<TextView>(R.id.tv_card_fortune_sub_value).text = value.toString()
    }

    /**
     * The exposure event is sent each time this hook fires and does not depend on what was bound.
     */
    override fun onViewRealAttachedToWindow(holder: SingleFortuneCardViewHolder) {
        StatisticHelper.reportEvent("首页-运势卡片-曝光")
    }

    class SingleFortuneCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

        // 默认用户
        val mDemoTagView: ImageView = itemView.findViewById(R.id.iv_card_fortune_demo_tag)
        // 查看更多
        val mMoreView: TextView = itemView.findViewById(R.id.card_title_more_view)
        // 用户名
        val mUserNameView: TextView = itemView.findViewById(R.id.tv_card_fortune_user_name)
        // 总体指数
        val mProgressView: DonutProgress = itemView.findViewById(R.id.dp_single_fortune_whole)
        // 财运、健康、工作、爱情
        val mMoneyItemView: ViewGroup = itemView.findViewById(R.id.card_fortune_item_money)
        val mHealthItemView: ViewGroup = itemView.findViewById(R.id.card_fortune_item_health)
        val mWorkItemView: ViewGroup = itemView.findViewById(R.id.card_fortune_item_work)
        val mLoveItemView: ViewGroup = itemView.findViewById(R.id.card_fortune_item_love)
        // 宜、不宜
        val mSuggestView: TextView = itemView.findViewById(R.id.tv_card_fortune_suggest)
        val mNotSuggestView: TextView = itemView.findViewById(R.id.tv_card_fortune_not_suggest)
        // 底部模板
        val mTemplateView: ImageView = itemView.findViewById(R.id.iv_card_fortune_ad_template)
    }
}
