/*
 * Binds a RecyclerView card that shows a timed banner image, with an optional countdown overlay.
 * onBindViewHolder clears pending callbacks and any timer, then showNextBanner picks the first
 * valid banner and either shows it now or posts a delayed show for its start time. showBanner
 * loads the image with Glide and reports an exposure event. It then either posts the next pick for
 * the banner's end time or runs a CountDownTimer whose finish also returns to showNextBanner. The
 * handler, timer and day flag belong to the binder, so every holder it binds shares them.
 */
package com.bellerio.home.calendar.view.binder

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.calendar.model.CountdownBannerModel
import com.hs.calendar.http.entity.ad.CountdownBanner
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.hs.calendar.utils.ListUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

import java.util.Formatter

class CountdownBannerBinder : BaseViewBinder<CountdownBannerModel, CountdownBannerBinder.CountdownBannerHolder>() {

    private val handler = Handler(Looper.getMainLooper())
    private var countdownTimer: CountDownTimer? = null
    /**
     * Tracks whether the day views are shown, so onTick only toggles visibility when the day count
     * crosses zero; it is not reset on rebind.
     */
    private var isDayVisible = true

    class CountdownBannerHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivBanner: ImageView = itemView.findViewById(R.id.iv_banner)
        val llCountdown: View = itemView.findViewById(R.id.ll_countdown)
        val tvPrefix: TextView = itemView.findViewById(R.id.tv_prefix)
        val tvDayNum: TextView = itemView.findViewById(R.id.tv_day_num)
        val tvDayUnit: TextView = itemView.findViewById(R.id.tv_day_unit)
        val tvHourNum: TextView = itemView.findViewById(R.id.tv_hour_num)
        val tvMinuteNum: TextView = itemView.findViewById(R.id.tv_minute_num)
        val tvSecondNum: TextView = itemView.findViewById(R.id.tv_second_num)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return CountdownBannerHolder(inflater.inflate(R.layout.card_countdown_banner, parent, false))
    }

    override fun onViewRecycled(holder: CountdownBannerHolder) {
        // A null token removes every pending callback, including delayed shows and next-banner
        // picks, so none of them can touch a holder reused for another item.
        handler.removeCallbacksAndMessages(null)
        countdownTimer?.cancel()
        countdownTimer = null
    }

    override fun onBindViewHolder(
        holder: CountdownBannerHolder,
        position: Int,
        data: CountdownBannerModel
    ) {
        // toList gives a separate list to filter; a null from getBanners stays null and is caught
        // by isNullOrEmpty below.
        val banners = data.getBanners()?.toList()
        // Cancelling before the empty check stops a previous banner's timer even when this item
        // has nothing to show.
        handler.removeCallbacksAndMessages(null)
        countdownTimer?.cancel()
        countdownTimer = null
        if (banners.isNullOrEmpty()) {
            holder.setVisible(false)
            return
        }
        showNextBanner(holder, banners)
    }

    // Shows the first valid banner, or waits until its start time before showing it.
    private fun showNextBanner(
        holder: CountdownBannerHolder,
        banners: List<CountdownBanner>
    ) {
        val validBanners = banners.filter { it.isValid() }
        if (validBanners.isEmpty()) {
            holder.setVisible(false)
            return
        }
        val banner = ListUtils.getItem(validBanners, 0)
        if (banner == null) {
            holder.setVisible(false)
            return
        }
        // startTime is in seconds and is scaled to epoch millis; e.g. a startTime of 1000 s with
        // the clock at 999,500 ms gives a 500 ms wait.
        val remainingMillis = banner.startTime * 1000L - System.currentTimeMillis()
        if (remainingMillis <= 0) {
            showBanner(holder, validBanners, banner)
        } else {
            holder.setVisible(false)
            handler.postDelayed({
                showBanner(holder, validBanners, banner)
            }, remainingMillis)
        }
    }

    private fun showBanner(
        holder: CountdownBannerHolder,
        banners: List<CountdownBanner>,
        banner: CountdownBanner
    ) {
        // The card is made visible before the image loads; a failed load hides it again through
        // the listener.
        holder.setVisible(true)
        try {
            Glide.with(holder.ivBanner.context)
                .load(banner.imgUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.setVisible(false)
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(holder.ivBanner)
        } catch (_: Exception) {
        }
        // Clicks are debounced and passed to the banner's own onClick with the binder's context
        // and mSource.
        holder.itemView.setOnClickListener(DebouncedClickListener {
            banner.onClick(context, mSource)
        })
        countdownTimer?.cancel()
        // endTime is also in seconds; a banner already past its end hides the card and schedules
        // no further pick.
        val remainingMillis = banner.endTime * 1000L - System.currentTimeMillis()
        if (remainingMillis <= 0) {
            holder.setVisible(false)
            return
        }
        // The exposure event is reported only for a non-blank statisticEvent, whose text replaces
        // the ## placeholder in the event name.
        val statisticEvent = banner.statisticEvent?.takeIf { it.isNotBlank() }
        if (statisticEvent != null) {
            StatisticHelper.reportEvent(
                "首页-倒计时banner-##-曝光".replace("##", statisticEvent)
            )
        }
        // A showCountdown of -1 hides the countdown row and only schedules the next pick for the
        // banner's end time.
        if (banner.showCountdown == -1) {
            holder.llCountdown.isVisible = false
            handler.postDelayed({
                showNextBanner(holder, banners)
            }, remainingMillis)
            return
        }
        holder.llCountdown.isVisible = true
        // Bottom padding is one sixtieth of the screen height, e.g. 40 px on a 2400 px screen.
        holder.llCountdown.setPadding(0, 0, 0, DensityUtils.getScreenHeight() / 60)
        holder.tvPrefix.text = banner.desc
        countdownTimer = object : CountDownTimer(remainingMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 90,061,000 ms gives 90,061 s, which is 1 day, hours 5,661 / 3,600 = 01,
                // minutes 61 / 60 = 01 and seconds 01.
                val totalSeconds = millisUntilFinished / 1000
                val days = totalSeconds / (60 * 60 * 24)
                if (days > 0) {
                    if (!isDayVisible) {
                        isDayVisible = true
                        holder.tvDayNum.isVisible = true
                        holder.tvDayUnit.isVisible = true
                    }
                    holder.tvDayNum.text = days.toString()
                    holder.tvHourNum.text = Formatter()
                        .format("%02d", totalSeconds % (60 * 60 * 24) / (60 * 60)).toString()
                } else {
                    // Under one day the day views are hidden and hours count from the total, e.g.
                    // 7,325 s shows 02:02:05.
                    if (isDayVisible) {
                        isDayVisible = false
                        holder.tvDayNum.isVisible = false
                        holder.tvDayUnit.isVisible = false
                    }
                    holder.tvHourNum.text = Formatter()
                        .format("%02d", totalSeconds / (60 * 60)).toString()
                }
                holder.tvMinuteNum.text = Formatter()
                    .format("%02d", totalSeconds % (60 * 60) / 60).toString()
                holder.tvSecondNum.text = Formatter().format("%02d", totalSeconds % 60).toString()
            }

            // Finishing passes the same list back to showNextBanner, which again filters it and
            // takes the first valid banner.
            override fun onFinish() {
                countdownTimer?.cancel()
                showNextBanner(holder, banners)
            }
        }.start()
    }
}
