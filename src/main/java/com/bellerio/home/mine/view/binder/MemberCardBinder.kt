/*
 * Binds a member card item in a list, showing either an open-membership state or a paid state with
 * an expiry date. onCreateViewHolder inflates the card layout, and FreeToolsCardViewHolder looks
 * up its four views once. onBindViewHolder picks the state from vipLevel, then sets the click
 * handler and the background rounding. Attaching a card reports an exposure event, and detaching
 * it cancels the animation field if one is set.
 */
package com.bellerio.home.mine.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.data.UserInfoStore
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.http.entity.tab.MineTabEntity
import com.bellerio.user.member.view.MemberCenterActivity
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.bellerio.view.RoundCornerImageView
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

class MemberCardBinder :
    BaseViewBinder<MineTabEntity.CardMemberInfo, MemberCardBinder.FreeToolsCardViewHolder>() {

    var animation: Animation? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder = FreeToolsCardViewHolder(
        inflater.inflate(R.layout.card_member_open, parent, false)
    )

    override fun onBindViewHolder(
        holder: FreeToolsCardViewHolder,
        position: Int,
        item: MineTabEntity.CardMemberInfo
    ) {
        // Any vipLevel above zero counts as paid, so 1 shows the expiry date, while 0 or a
        // negative value shows the open state.
        if (item.vipLevel > 0) {
            setPayMemberStatus(holder, item)
        } else {
            setOpenMemberStatus(holder)
        }
        // The listener is set again on every bind, so a recycled view always carries the current
        // handler, which opens the member center and logs a click event.
        holder.itemView.setOnClickListener(DebouncedClickListener {
            MemberCenterActivity.start(context)
            StatisticHelper.reportEvent("我的-会员卡片-点击")
        })
        // The corner radius is 6 dp, converted to pixels for the current screen density.
        holder.mIvMemberBg.setRoundRadius(DensityUtils.dpToPx(6.0f))
        holder.mIvMemberBg.setType(1)
    }

    override fun onViewRealDetachedFromWindow(holder: FreeToolsCardViewHolder) {
        super.onViewRealDetachedFromWindow(holder)
        animation?.cancel()
    }

    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        StatisticHelper.reportEvent("我的-会员卡片-曝光")
    }

    /**
     * 没有开通会员
     */
    private fun setOpenMemberStatus(holder: FreeToolsCardViewHolder?) {
        // Each state method sets the visibility of both images, because a recycled holder may
        // still show the other state's image.
        holder?.mTvMemberCardTitle?.text = context.getString(R.string.member_card_title)
        holder?.mIvMemberOpen?.visibility = (View.VISIBLE)
        holder?.mIvMemberPay?.visibility = (View.GONE)
        ImageLoader2.loadImage(context, "file:///android_asset/web_just_open.gif", holder?.mIvMemberOpen, null)
    }

    /**
     * 已经开通会员,展示过期时间
     */
    private fun setPayMemberStatus(holder: FreeToolsCardViewHolder?, info : MineTabEntity.CardMemberInfo?) {
        // The title is the formatted vipDueDate followed by the expire string.
        holder?.mTvMemberCardTitle?.text = "${info?.let { UserInfoStore.formatDate(it.vipDueDate) }}${context.getString(R.string.expire)}"
        holder?.mIvMemberOpen?.visibility = (View.GONE)
        holder?.mIvMemberPay?.visibility = (View.VISIBLE)
        holder?.mIvMemberPay?.setImageResource(R.drawable.icon_just_pay)
    }

    class FreeToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvMemberCardTitle: TextView = itemView.findViewById(R.id.tv_member_card_title)
        val mIvMemberOpen: ImageView = itemView.findViewById(R.id.iv_member_open)
        val mIvMemberPay: ImageView = itemView.findViewById(R.id.iv_member_pay)
        val mIvMemberBg: RoundCornerImageView = itemView.findViewById(R.id.iv_member_bg)
    }
}
