/*
 * Binds the user-property card on the mine tab from UserPropertyItem.data, showing the coupon
 * count, the merit total and a new-answer badge, and sets click handlers for coupons, orders,
 * fortune coin, my questions and merit records. When data is null nothing is bound, so the views
 * keep whatever the recycled holder last showed. Each click reports a statistics event before it
 * acts. The fortune coin and my questions entries first require login through
 * CalendarUserCenterHelper and continue only if login succeeds. Opening my questions clears the
 * badge locally by changing hasNewAnswer on the shared info object, so later rebinds of the same
 * item keep the badge hidden.
 */
package com.bellerio.home.mine.view.binder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.activity.MyQuestionsActivity
import com.bellerio.home.card.model.UserPropertyItem
import com.bellerio.http.api.ApiList
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.tab.MineTabEntity
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventStatistics
import com.rj.util.ToastUtils

class UserPropertyCardBinder : SpacedCardBinder<UserPropertyItem, UserPropertyCardBinder.FreeToolsCardViewHolder>() {

    companion object {

        private const val TYPEFACE_DIN_MEDIUM = "fonts/DIN_Medium.otf"
    }

    /**
     * Reassigned on every bind from the DIN medium font asset and applied to the coupon count
     * text.
     */
    var mTypeface: Typeface? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return FreeToolsCardViewHolder(inflater.inflate(R.layout.card_user_property, parent, false))
    }

    override fun onBindViewHolder(holder: FreeToolsCardViewHolder, position: Int, item: UserPropertyItem) {
        // Applies the divider-dependent top margin from SpacedCardBinder before the card content
        // is bound.
        super.onBindViewHolder(holder, position, item)
        item.data?.let { info ->
            if (info.couponNum > 0) {
                holder.couponNumText.text = info.couponNum.toString()
                holder.couponNumText.visibility = View.VISIBLE
            } else {
                holder.couponNumText.visibility = View.INVISIBLE
            }

            // Only the value 1 shows the badge; handleMyQuestionsClicked sets it to -1, so the
            // badge stays hidden afterwards.
            holder.myQuestionsStatusView.visibility = if (info.hasNewAnswer == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (info.totalMerit > 0) {
                // Formatted by CalendarUtils.formatCountWithScale with a scale argument of 1.
                holder.meritText.text = CalendarUtils.formatCountWithScale(info.totalMerit, 1)
                holder.meritText.visibility = View.VISIBLE
            } else {
                holder.meritText.visibility = View.INVISIBLE
            }

            mTypeface = Typeface.createFromAsset(mActivity.assets, TYPEFACE_DIN_MEDIUM)
            holder.couponNumText.typeface = mTypeface

            // Listeners are set again on each bind so the closures capture the current info, and
            // each one is wrapped in DebouncedClickListener.
            holder.couponLayout.setOnClickListener(DebouncedClickListener { view ->
                EventStatistics.StatisticHelper.reportEvent("\u6211\u7684-\u7528\u6237\u8d44\u4ea7\u5361\u7247-\u4f18\u60e0\u5238-\u70b9\u51fb")
                UrlOpener.openUrl(view.context, info.couponUrl, null)
            })

            holder.myOrderLayout.setOnClickListener(DebouncedClickListener { view ->
                EventStatistics.StatisticHelper.reportEvent("\u6211\u7684-\u7528\u6237\u8d44\u4ea7\u5361\u7247-\u6211\u7684\u8ba2\u5355-\u70b9\u51fb")
                UrlOpener.openUrl(view.context, info.orderUrl, null)
            })

            holder.fortuneCoinLayout.setOnClickListener(DebouncedClickListener { view ->
                EventStatistics.StatisticHelper.reportEvent("\u6211\u7684-\u7528\u6237\u8d44\u4ea7\u5361\u7247-\u798f\u5e01-\u70b9\u51fb")
                if (!CalendarUserCenterHelper.isLoggedIn(view.context)) {
                    // On a successful login the fortune coin page opens and a login-success toast
                    // is shown; a failed login does nothing.
                    CalendarUserCenterHelper.requireLogin(mActivity) { isSuccess ->
                        if (isSuccess) {
                            UrlOpener.openUrl(view.context, info.fortuneCoinUrl, null)
                            ToastUtils.showResource(R.string.login_success)
                        }
                    }
                } else {
                    UrlOpener.openUrl(view.context, info.fortuneCoinUrl, null)
                }
            })

            holder.myQuestionsLayout.setOnClickListener(DebouncedClickListener { view ->
                EventStatistics.StatisticHelper.reportEvent("\u6211\u7684-\u7528\u6237\u8d44\u4ea7\u5361\u7247-\u6211\u7684\u63d0\u95ee-\u70b9\u51fb")
                if (!CalendarUserCenterHelper.isLoggedIn(view.context)) {
                    CalendarUserCenterHelper.requireLogin(mActivity) { isSuccess ->
                        if (isSuccess) {
                            handleMyQuestionsClicked(holder, info)
                        }
                    }
                } else {
                    handleMyQuestionsClicked(holder, info)
                }
            })

            holder.meritLayout.setOnClickListener(DebouncedClickListener {
                EventStatistics.StatisticHelper.reportEvent("\u6211\u7684-\u7528\u6237\u8d44\u4ea7\u5361\u7247-\u6211\u7684\u529f\u5fb7-\u70b9\u51fb")
                // The merit record URL is a path from AppSwitchStore that is appended to
                // ApiList.baseUrl; an empty or null value skips navigation.
                val url = AppSwitchStore.getMeritRecordUrl()
                if (!TextUtils.isEmpty(url)) {
                    UrlOpener.openUrl(mActivity, ApiList.baseUrl + url, "")
                }
            })
        }
    }

    /**
     * Clears the badge at most once per info object, then always opens MyQuestionsActivity.
     */
    private fun handleMyQuestionsClicked(holder: FreeToolsCardViewHolder, info: MineTabEntity.UserPropertyInfo) {
        // Clear the new-answer badge before opening the questions page
        if (info.hasNewAnswer == 1) {
            info.hasNewAnswer = -1
            holder.myQuestionsStatusView.visibility = View.GONE

            // Requests the user property with the login pass id; NewAnswerCallback ignores the
            // response.
            ApiLoader.shareApiService.getUserProperty(CalendarUserCenterHelper.getLoginPassId(mActivity))
                .enqueue(NewAnswerCallback())
        }

        MyQuestionsActivity.open(mActivity)
    }

    /**
     * Reports a statistics event each time the holder's view is attached to the window.
     */
    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        EventStatistics.StatisticHelper.reportEvent("\u6211\u7684-\u7528\u6237\u8d44\u4ea7\u5361\u7247-\u66dd\u5149")
    }

    /**
     * Looks up every card view once at construction, so binds do not repeat findViewById.
     */
    class FreeToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {

        var couponLayout: View = itemView.findViewById(R.id.ll_coupon)
        var couponNumText: TextView = itemView.findViewById(R.id.tv_coupon_num)
        var myOrderLayout: LinearLayout = itemView.findViewById(R.id.ll_my_order)
        var fortuneCoinLayout: LinearLayout = itemView.findViewById(R.id.ll_fortune_coin)
        var myQuestionsStatusView: View = itemView.findViewById(R.id.v_my_questions_status)
        var myQuestionsLayout: LinearLayout = itemView.findViewById(R.id.ll_my_questions)
        var meritLayout: View = itemView.findViewById(R.id.rl_user_property_merit)
        var meritText: TextView = itemView.findViewById(R.id.tv_property_merit)
    }
}
