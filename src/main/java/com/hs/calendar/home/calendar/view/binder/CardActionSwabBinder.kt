/*
 * Renders a home-tab card that pairs an activity entry with a daily sign entry, using
 * CardActionAndDivination data. onBindViewHolder fills the texts and image and attaches click
 * handlers that open URLs and record statistics. The binder registers with ObserverHub while a
 * card view is attached and unregisters on detach; update() stores the pushed server time in
 * mServerTime. The activity click handler reads that field when the click happens, so its start
 * and end checks use the latest time received.
 */
package com.hs.calendar.home.calendar.view.binder

import com.hs.calendar.home.ObserverHub
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.card.statistics.CardStatistics
import com.hs.calendar.util.DensityUtils
import com.hs.calendar.util.ImageLoader
import com.hs.calendar.util.LimitClickWrapper
import com.hs.calendar.util.UrlJumper
import com.common.base.ToastUtils
import com.common.base.track.EventTracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.activity.ActivityCenterActivity
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.view.RoundCornerImageView
import com.bellerio.widget.multitype.BaseViewHolder

import java.util.Observable
import java.util.Observer

/**
 * Implements Observer so ObserverHub can push server time into mServerTime.
 */
class CardActionSwabBinder :
    BaseTabBinder<CalendarTabEntity.CardActionAndDivination, CardActionSwabBinder.ViewHolder>(),
    Observer {

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mLlActionView: LinearLayout = itemView.findViewById(R.id.ll_action_view)
        val mTvActionTitle: TextView = itemView.findViewById(R.id.tv_action_title)
        val mTvActionJiYouNum: TextView = itemView.findViewById(R.id.tv_action_ji_you_num)
        val mLlHolyWab: LinearLayout = itemView.findViewById(R.id.ll_holy_swab)
        val mIvImg: ImageView = itemView.findViewById(R.id.iv_img)
        val mTvHolySwabTitle: TextView = itemView.findViewById(R.id.tv_holy_swab_title)
        val mTvHolyJiYouNum: TextView = itemView.findViewById(R.id.tv_holy_ji_you_num)
        val mLlActionSingle: LinearLayout = itemView.findViewById(R.id.ll_action_single)

        val mIvHolySwabBg: RoundCornerImageView = itemView.findViewById(R.id.iv_holy_swab_bg)
    }

    /**
     * Server timestamp from the last update call, compared directly with startTime and endTime, so
     * it must use their unit; it stays 0 until the first push, so any activity with a positive
     * startTime counts as not started.
     */
    var mServerTime = 0L

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.card_activity_holy_swab, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        item: CalendarTabEntity.CardActionAndDivination
    ) {
        // Returning here also skips the divinaiton binding and the background setup further down.
        if (item.action?.data == null) {
            holder.setActionVisible(false)
            return
        }
        holder.setActionVisible(true)
        item.action?.apply {
            data?.apply {
                holder.mLlActionView.setOnClickListener(LimitClickWrapper {
                    ActivityCenterActivity.start(holder.mLlActionView.context)
                    EventTracker.track("活动中心-更多-点击")
                })
                holder.mTvActionTitle.text = title
                holder.mTvActionJiYouNum.text = desc

                // Only activityType 2 is gated: with mServerTime 100, startTime 200 shows the
                // not-started toast; with startTime 50, hasEndDate 1 and endTime 80 it shows the
                // ended toast; otherwise it jumps. Any other type always jumps, and tracking runs
                // in every case.
                holder.mLlActionSingle.setOnClickListener(LimitClickWrapper {
                    if (activityType == 2) {
                        if (mServerTime < startTime) {
                            ToastUtils.show(it.context.getString(R.string.activity_not_start))
                        } else if (hasEndDate == 1 && mServerTime > endTime) {
                            ToastUtils.show(it.context.getString(R.string.activity_already_end))
                        } else {
                            UrlJumper.jump(it.context, urlType, url, "", "")
                        }
                    } else {
                        UrlJumper.jump(it.context, urlType, url, "", "")
                    }
                    EventTracker.track("活动中心-活动-点击")

                    // A null activityId skips only the click statistic.
                    activityId?.apply {
                        CardStatistics.onActivityClick(this)
                    }
                })
            }
        }


        item.divinaiton?.apply {
            data?.apply {
                holder.mLlHolyWab.setOnClickListener(LimitClickWrapper {
                    UrlJumper.jump(it.context, urlType, url, "", statisticEvent)
                    CardStatistics.onHolySwabClick()
                    EventTracker.track("每日灵签卡片-点击")
                })

                // The tag remembers the URL last loaded into this ImageView, so rebinding with the
                // same imgUrl skips a reload, while a recycled holder with a different URL loads
                // again.
                if (holder.mIvImg.tag == null || holder.mIvImg.tag != imgUrl) {
                    holder.mIvImg.tag = imgUrl
                    ImageLoader.load(
                        context,
                        imgUrl,
                        holder.mIvImg,
                        R.drawable.main_icon_tools_default,
                        R.drawable.main_icon_tools_default,
                    )

                }
                holder.mTvHolySwabTitle.text = title
                holder.mTvHolyJiYouNum.text = desc
            }
        }

        // The corner radius and type are reapplied on every bind that gets past the early return.
        holder.mIvHolySwabBg.setRoundRadius(DensityUtils.dp(6f))
        holder.mIvHolySwabBg.setType(1)

    }

    /**
     * Each attach registers the binder and records both exposure events, so an event fires again
     * whenever the card re-enters the window.
     */
    override fun onViewRealAttachedToWindow(holder: ViewHolder) {
        super.onViewRealAttachedToWindow(holder)
        ObserverHub.register(this)
        EventTracker.track("活动中心-首页卡片-曝光")
        EventTracker.track("每日灵签卡片-曝光")
    }

    /**
     * Unregistering stops the hub from updating mServerTime for a card that is no longer shown.
     */
    override fun onViewRealDetachedFromWindow(holder: ViewHolder) {
        super.onViewRealDetachedFromWindow(holder)
        ObserverHub.unregister(this)
    }

    override fun update(o: Observable, arg: Any) {
        // A non-Long arg makes this cast throw ClassCastException.
        mServerTime = arg as Long
    }
}
