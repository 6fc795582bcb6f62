/*
 * Binds the member card row of a list, choosing between an "open membership" layout and a "paid
 * member" layout from the item's vipLevel. onBindViewHolder picks one of two setters, and each
 * setter writes the same title and four visibility states so that a recycled holder never keeps
 * views from the other state. A tap anywhere on the row opens MemberCenterActivity, and attaching
 * and tapping each report a tracking event.
 */
package com.hs.calendar.home.mine.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.activity.MemberCenterActivity
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.http.entity.tab.MineTabEntity
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class MemberCardBinder : BaseTabBinder<MineTabEntity.CardMemberInfo,
        MemberCardBinder.FreeToolsCardViewHolder>() {
    /**
     * Nothing in this class assigns it; it is only cancelled on detach, so a null value makes that
     * a no-op.
     */
    var animation: Animation? = null
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView  = inflater.inflate(R.layout.card_member_open, parent, false)
        return FreeToolsCardViewHolder(itemView)
    }

    /**
     * Looks up the card's views once per holder so that binding only changes text, images and
     * visibility.
     */
    class FreeToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvMemberCardTitle: TextView = itemView.findViewById(R.id.tv_member_card_title)
        val mTvLookMemberLevel: TextView = itemView.findViewById(R.id.tv_look_member_level)
        val mLlMemberServer: LinearLayout = itemView.findViewById(R.id.ll_member_server)
        val mIvMemberOpen : ImageView = itemView.findViewById(R.id.iv_member_open)
        val mIvMemberPay : ImageView = itemView.findViewById(R.id.iv_member_pay)

    }

    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        // Reported on each real attach, so a row scrolled out and back reports again.
        EventTracker.reportEvent("我的-会员卡片-曝光")
    }

    override fun onBindViewHolder(holder: FreeToolsCardViewHolder, position: Int, item: MineTabEntity.CardMemberInfo) {
        // Any positive level counts as paid: vipLevel 2 takes the paid layout, while 0 or a
        // negative value takes the open layout.
        if (item.vipLevel > 0){
            setPayMemberStatus(holder,item)
        }else{
            setOpenMemberStatus(holder)
        }

        // The listener is set on every bind, replacing the one left by the holder's previous item.
        holder.itemView.setOnClickListener(
            LimitClickWrapper(View.OnClickListener {
                MemberCenterActivity.start(activity)
                EventTracker.reportEvent("我的-会员卡片-点击")
            }))


    }

    private fun setOpenMemberStatus(holder: FreeToolsCardViewHolder?) {
        //开通会员状态
        holder?.mTvMemberCardTitle?.text = activity.getString(R.string.member_card_title)
        holder?.mTvLookMemberLevel?.visibility = View.GONE
        holder?.mLlMemberServer?.visibility = View.VISIBLE

        holder?.mIvMemberOpen?.visibility = View.VISIBLE
        holder?.mIvMemberPay?.visibility = View.GONE

        // The GIF is loaded from the app's bundled assets into the open icon, which the line above
        // made visible.
        ImageLoadUtils.loadGif(activity,"file:///android_asset/web_just_open.gif",holder?.mIvMemberOpen, null)


    }
    private fun setPayMemberStatus(holder: FreeToolsCardViewHolder?,info:MineTabEntity.CardMemberInfo?){
        //已经付费状态
        holder?.mTvMemberCardTitle?.text = info?.let { UserInfoManager.formatDate(it.vipExpireTime) } + activity.getString(R.string.expire)
        holder?.mTvLookMemberLevel?.visibility = View.VISIBLE
        holder?.mLlMemberServer?.visibility = View.GONE
        holder?.mIvMemberOpen?.visibility = View.GONE
        holder?.mIvMemberPay?.visibility = View.VISIBLE
        holder?.mIvMemberPay?.setImageResource(R.drawable.icon_just_pay)



    }

    override fun onViewRealDetachedFromWindow(holder: FreeToolsCardViewHolder) {
        super.onViewRealDetachedFromWindow(holder)
        // The super call runs first, then any stored animation is stopped.
        animation?.cancel()
    }

}
