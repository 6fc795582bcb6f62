/*
 * Binds a card that shows a pending-payment count and a coupon count, and sets two status labels
 * from flags on the item. Tapping one of three areas reports a tracking event and then opens the
 * matching URL from the item. A separate exposure event is reported when the card's holder is
 * attached.
 */
package com.hs.calendar.home.mine.view.binder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.http.entity.tab.MineTabEntity
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.utils.LimitClickWrapper
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class UserPropertyCardBinder : BaseTabBinder<MineTabEntity.UserPropertyInfo, UserPropertyCardBinder.FreeToolsCardViewHolder>() {

    /**
     * Looks up each child view once when the holder is created, so binding only sets text,
     * visibility, typeface and listeners.
     */
    class FreeToolsCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var mtvExpire: TextView = itemView.findViewById(R.id.tv_expire)
        var mtvOverDue: TextView = itemView.findViewById(R.id.tv_overdue)
        var mllWaitPay: LinearLayout = itemView.findViewById(R.id.ll_wait_pay)
        var mtvWaiPay: TextView = itemView.findViewById(R.id.tv_wait_pay)
        var mllCoupon: LinearLayout = itemView.findViewById(R.id.ll_coupon)
        var mtvCouponNum: TextView = itemView.findViewById(R.id.tv_coupon_num)
        var mllMyOrder: LinearLayout = itemView.findViewById(R.id.ll_my_order)
    }

    /**
     * Holds the typeface most recently loaded in onBindViewHolder, which replaces it on every
     * bind.
     */
    var mTypeface: Typeface? = null

    /**
     * Each open method reports its own event and then routes to one URL from the item, using the
     * clicked view's context.
     */
    private fun openCoupon(item: MineTabEntity.UserPropertyInfo, view: View) {
        EventTracker.reportEvent("我的-用户资产卡片-优惠券-点击")
        UrlRouter.openUrl(view.context, item.couponUrl, null)
    }

    private fun openWaitPayment(item: MineTabEntity.UserPropertyInfo, view: View) {
        EventTracker.reportEvent("我的-用户资产卡片-待付款-点击")
        UrlRouter.openUrl(view.context, item.waitPaymentUrl, null)
    }

    private fun openOrder(item: MineTabEntity.UserPropertyInfo, view: View) {
        EventTracker.reportEvent("我的-用户资产卡片-我的订单-点击")
        UrlRouter.openUrl(view.context, item.orderUrl, null)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        val view = inflater.inflate(R.layout.card_user_property, parent, false)
        return FreeToolsCardViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: FreeToolsCardViewHolder,
        position: Int,
        item: MineTabEntity.UserPropertyInfo,
    ) {

        // Counts are converted with a string template, so numbers appear without formatting.
        holder.mtvWaiPay.text = "${item.waitPaymentNum}"
        holder.mtvCouponNum.text = "${item.couponNum}"
        // orderStatus 1 hides the expire label and any other value shows it; INVISIBLE keeps the
        // label's space, so the layout does not shift.
        holder.mtvExpire.visibility =
            if (item.orderStatus == 1) View.INVISIBLE else View.VISIBLE
        // Uses the opposite sense: couponStatus 1 hides the overdue label, and 0 or any other
        // value shows it.
        holder.mtvOverDue.visibility =
            if (item.couponStatus != 1) View.VISIBLE else View.INVISIBLE
        // The font is read from the activity's assets on every bind, not once per binder.
        mTypeface = Typeface.createFromAsset(activity.assets, "fonts/DIN_Medium.otf")
        holder.mtvWaiPay.typeface = mTypeface
        holder.mtvCouponNum.typeface = mTypeface

        // Listeners are set again on each bind so that, after recycling, each one captures the
        // item now shown. Every click passes through LimitClickWrapper first.
        holder.mllWaitPay.setOnClickListener(LimitClickWrapper {
            openWaitPayment(item, it)
        })
        holder.mllCoupon.setOnClickListener(LimitClickWrapper {
            openCoupon(item, it)
        })
        holder.mllMyOrder.setOnClickListener(LimitClickWrapper {
            openOrder(item, it)
        })
    }

    /**
     * Reports the card's exposure event each time the base class calls this hook.
     */
    override fun onViewRealAttachedToWindow(holder: FreeToolsCardViewHolder) {
        EventTracker.reportEvent("我的-用户资产卡片-曝光")
    }
}
