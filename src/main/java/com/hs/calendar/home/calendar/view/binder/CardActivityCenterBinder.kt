/*
 * Binds the activity-center card on the calendar tab. It fills in the title, a date label and a
 * thumbnail, and attaches click handlers for the "more" link and the card body. The server time,
 * in seconds, reaches mServerTime through HeartbeatCounter's update callback, and only while the
 * card is attached to the window. The date label compares that time with the item's start time
 * once, at bind. The card click reads it again at click time, so later heartbeats still affect
 * which branch runs.
 */
package com.hs.calendar.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.activity.ActivityCenterActivity
import com.hs.calendar.home.HeartbeatCounter
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.UrlRouter
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.ToastUtils
import com.rj.util.EventTracker
import java.util.Observable
import java.util.Observer

/**
 * 主题：活动中心
 */
class CardActivityCenterBinder :
    BaseTabBinder<CalendarTabEntity.CardActivityCenter, CardActivityCenterBinder.ViewHolder>(), Observer {

    // Server time in seconds, pushed by the heartbeat observable
    var mServerTime: Long = 0

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val itemView = inflater.inflate(R.layout.card_activity_center, parent, false)
        return ViewHolder(itemView)
    }

    private fun onMoreClick(holder: ViewHolder, view: View) {
        ActivityCenterActivity.start(holder.tvMore.context)
        EventTracker.StatisticReporter.reportEvent("活动中心-更多-点击")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: CalendarTabEntity.CardActivityCenter) {
        // A new wrapped listener replaces the previous one on every bind, so a recycled holder
        // never keeps a stale handler.
        holder.tvMore.setOnClickListener(LimitClickWrapper(View.OnClickListener { onMoreClick(holder, it) }))
        holder.tvTitle.text = item.title
        // Both times are in seconds and are scaled by 1000 before CalendarUtils.diffDays. For
        // example, a server time of 0 and a startTime of 259200 pass 0 and 259200000. When the two
        // times are equal, the in-date text is shown.
        holder.tvDate.text = if (mServerTime < item.startTime) {
            activity.getString(
                R.string.activity_before_n_days,
                CalendarUtils.diffDays(mServerTime * 1000, item.startTime * 1000)
            )
        } else {
            activity.getString(R.string.activity_in_date)
        }
        // The view tag caches the URL already loaded, so rebinding the same item skips another
        // image request.
        val tag = holder.ivThumbnail.tag
        if (tag == null || tag != item.thumbnailUrl) {
            holder.ivThumbnail.tag = item.thumbnailUrl
            ImageLoadUtils.loadImageWithPlaceholderAndError(
                activity,
                item.thumbnailUrl,
                holder.ivThumbnail,
                R.drawable.calendar_img_default,
                R.drawable.calendar_img_default
            )
        }
        // The lambda captures item and reads mServerTime when tapped, not when bound.
        holder.rlContent.setOnClickListener(LimitClickWrapper(View.OnClickListener {
            // Only activityType 2 is gated by the start and end times. Any other type opens its
            // URL directly.
            if (item.activityType == 2) {
                if (mServerTime < item.startTime) {
                    ToastUtils.showText(it.context.getString(R.string.activity_not_start))
                } else {
                    // The end time is checked only when hasEndDate is 1. A server time equal to
                    // endTime still opens the link.
                    if (item.hasEndDate == 1 && mServerTime > item.endTime) {
                        ToastUtils.showText(it.context.getString(R.string.activity_already_end))
                    } else {
                        UrlRouter.open(
                            it.context,
                            item.urlType,
                            item.url,
                            "",
                            ""
                        )
                    }
                }
            } else {
                UrlRouter.open(
                    it.context,
                    item.urlType,
                    item.url,
                    "",
                    ""
                )
            }
            // This event is reported after every branch, including the ones that only show a
            // toast.
            EventTracker.StatisticReporter.reportEvent("活动中心-活动-点击")
        }))
    }

    /**
     * Attaching registers this binder for heartbeat time updates. Detaching unregisters it.
     */
    override fun onViewRealAttachedToWindow(holder: ViewHolder) {
        super.onViewRealAttachedToWindow(holder)
        HeartbeatCounter.addObserver(this)
        EventTracker.StatisticReporter.reportEvent("活动中心-首页卡片-曝光")
    }

    override fun onViewRealDetachedFromWindow(holder: ViewHolder) {
        super.onViewRealDetachedFromWindow(holder)
        HeartbeatCounter.removeObserver(this)
    }

    override fun update(o: Observable, arg: Any) {
        // The cast throws if a heartbeat sends anything other than a Long.
        this.mServerTime = arg as Long
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvMore: TextView = itemView.findViewById(R.id.tv_more)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val ivThumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val rlContent: RelativeLayout = itemView.findViewById(R.id.rl_content)
    }
}
