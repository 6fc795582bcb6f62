/*
 * Shows a countdown banner card on the home page: the first valid banner is shown, after waiting
 * for its start time if needed, and a per-second countdown runs until its end time. The data flows
 * from onBindViewHolder to showBanners, which picks the banner, and then to showBanner, which
 * renders it and schedules the next call to showBanners. One CountDownTimer and one main-thread
 * Handler belong to the binder and are shared by every holder it binds. Each new bind, recycle or
 * switch of banner cancels these first.
 */
package com.hs.calendar.home.calendar.view.binder

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.calendar.model.CountdownBannerModel
import com.hs.calendar.http.entity.ad.CountdownBanner
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.log.StatisticReporter
import java.util.Formatter

/**
 * 首页倒计时 Banner 卡片 Item Binder
 *
 * 职责说明：
 *  1. 从 CountdownBannerModel 中读取 CountdownBanner 列表
 *  2. 优先展示首个有效 Banner
 *  3. Banner 的 startTime 未到时不展示，等到对应时间后自动刷新
 *  4. Banner 图片支持点击跳转
 *  5. 若配置了 showCountdown == -1，隐藏倒计时文字区域
 */
class CountdownBannerBinder : BaseTabBinder<CountdownBannerModel, CountdownBannerBinder.CountdownBannerHolder>() {

    /**
     * Holds only the most recent timer; starting a new countdown cancels the previous one,
     * whichever holder it was writing to.
     */
    private var countdownTimer: CountDownTimer? = null

    /** 跟踪 mTvDayNum 当前是否可见（用于优化倒计时文本更新） */
    private var dayVisible = true

    /**
     * Posts on the main looper so delayed refreshes touch views on the UI thread;
     * removeCallbacksAndMessages(null) drops every pending refresh at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    // region ViewHolder

    class CountdownBannerHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvBanner: ImageView = itemView.findViewById(R.id.iv_banner)
        val mLlCountdown: View = itemView.findViewById(R.id.ll_countdown)
        val mTvPrefix: TextView = itemView.findViewById(R.id.tv_prefix)
        val mTvDayNum: TextView = itemView.findViewById(R.id.tv_day_num)
        val mTvDayUnit: TextView = itemView.findViewById(R.id.tv_day_unit)
        val mTvHourNum: TextView = itemView.findViewById(R.id.tv_hour_num)
        val mTvMinuteNum: TextView = itemView.findViewById(R.id.tv_minute_num)
        val mTvSecondNum: TextView = itemView.findViewById(R.id.tv_second_num)
    }

    // endregion

    // region 生命周期

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RecyclerView.ViewHolder {
        // Passes attachToRoot as false because RecyclerView attaches the item view itself.
        val view = inflater.inflate(R.layout.card_countdown_banner, parent, false)
        return CountdownBannerHolder(view)
    }

    /**
     * Pending delayed refreshes are cleared before anything else, so a callback from an earlier
     * bind cannot show a stale banner in this holder.
     */
    override fun onBindViewHolder(
        holder: CountdownBannerHolder,
        position: Int,
        data: CountdownBannerModel
    ) {
        // 复制 Banner 列表，为空时隐藏卡片
        val activeBanners = data.banners?.toMutableList()

        // 移除旧的延迟回调，防止重复触发
        handler.removeCallbacksAndMessages(null)

        // A null or empty list also stops any running countdown, so the hidden card is not updated
        // in the background.
        if (activeBanners.isNullOrEmpty()) {
            countdownTimer?.cancel()
            holder.setBannerVisible(false)
            return
        }

        showBanners(holder, activeBanners)
    }

    /**
     * Stops timer ticks and delayed refreshes so they cannot write into a view that is about to be
     * rebound.
     */
    override fun onViewRecycled(holder: CountdownBannerHolder) {
        handler.removeCallbacksAndMessages(null)
        countdownTimer?.cancel()
    }


    // endregion

    // region Banner 展示逻辑

    /**
     * 展示首个有效 Banner；若其 startTime 未到，则延迟到开始时间再展示。
     */
    private fun showBanners(holder: CountdownBannerHolder, activeBanners: List<CountdownBanner>) {
        // 仅保留有效的 Banner
        val currentBanners = activeBanners.filter { it.isValid() }

        // All banners failing isValid hides the card and schedules nothing, so it stays hidden
        // until the next bind.
        if (currentBanners.isEmpty()) {
            holder.setBannerVisible(false)
            return
        }

        val firstBanner = ListUtils.getOrNull(currentBanners, 0)
        firstBanner?.let {
            // startTime is in seconds. A startTime 100 s ahead gives a delay of about 100000 ms,
            // and any value at or below zero shows the banner at once.
            val delay = it.startTime * 1000L - System.currentTimeMillis()
            if (delay <= 0L) {
                showBanner(holder, currentBanners, it)
            } else {
                holder.setBannerVisible(false)
                // The delayed call renders this banner directly and does not filter the list
                // again.
                handler.postDelayed( { showBanner(holder, currentBanners, it) }, delay)
            }
        } ?: kotlin.run {
            holder.setBannerVisible(false)
        }
    }

    /**
     * 渲染单个 Banner，并处理倒计时与跳转逻辑。
     *
     * @param activeBanners 当前所有有效的 Banner
     * @param banner        当前要展示的 Banner
     */
    private fun showBanner(holder: CountdownBannerHolder,activeBanners: List<CountdownBanner>,banner: CountdownBanner
    ) {
        // 1. 展示图片，并注册点击跳转
        holder.setBannerVisible(true)
        try {
            Glide.with(holder.mIvBanner.context)
                .load(banner.imgUrl)
                .listener(BannerImageListener(holder))
                .into(holder.mIvBanner)
        } catch (ex: Exception) {

        }

        // The click target is the whole item, not just the image.
        holder.itemView.setOnClickListener(LimitClickWrapper {
            banner.onClick(activity,pageName)
        })

        // 2. 取消旧定时器
        countdownTimer?.cancel()

        // 3. 计算剩余毫秒数（endTime 单位为秒，转毫秒）
        val remaining = banner.endTime * 1000L - System.currentTimeMillis()
        // An end time that has already passed hides the card, even though it was made visible just
        // above.
        if (remaining <= 0L) {
            holder.setBannerVisible(false)
            return
        }

        val statisticEvent = banner.statisticEvent
        if (!statisticEvent.isNullOrBlank()) {
            // The exposure event name is built by putting statisticEvent in place of the ##
            // marker.
            StatisticReporter.reportEvent("首页-倒计时banner-##-曝光".replace("##",statisticEvent))
        }
        // 4. 判断是否显示倒计时（showCountdown=-1 时隐藏）
        if (banner.showCountdown==-1) {
            // 不显示倒计时文字，但 Banner 仍然展示
            holder.mLlCountdown.visibility = View.GONE
            // 当前 Banner 结束后刷新
            handler.postDelayed({ showBanners(holder, activeBanners) }, remaining)
            // Returns before any timer is created, so the refresh relies on the handler post
            // alone.
            return
        }

        holder.mLlCountdown.visibility = View.VISIBLE
        // The bottom padding grows with the screen: a 2400 px tall screen gives 40 px.
        holder.mLlCountdown.setPadding(0,0,0,  DisplayUtils.getScreenHeight()/60)
        // 5. 设置活动标题前缀
        holder.mTvPrefix.text = banner.desc

        // 6. 启动倒计时
        dayVisible = holder.mTvDayNum.visibility == View.VISIBLE
        countdownTimer = object : CountDownTimer(remaining, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val totalSeconds = millisUntilFinished / 1000L
                val days = totalSeconds / 86400L
                // For example, 90061 s left gives days 1, hours 90061%86400/3600 = "01", minutes
                // "01" and seconds "01". Under a day, 7325 s gives "02" hours, "02" minutes and
                // "05" seconds, with the day fields hidden.
                if (days>0) {
                    if (!dayVisible) {
                        dayVisible = true
                        holder.mTvDayNum.visibility = View.VISIBLE
                        holder.mTvDayUnit.visibility = View.VISIBLE
                    }
                    holder.mTvDayNum.text = "$days"
                    holder.mTvHourNum.text = Formatter().format("%02d", totalSeconds%86400/3600).toString()
                }else {
                    if (dayVisible) {
                        dayVisible = false
                        holder.mTvDayNum.visibility = View.GONE
                        holder.mTvDayUnit.visibility = View.GONE
                    }
                    // With no day field shown, hours are the full total, so hours never run past
                    // 23 in either branch.
                    holder.mTvHourNum.text = Formatter().format("%02d", totalSeconds / 3600L).toString()
                }
                holder.mTvMinuteNum.text = "${Formatter().format("%02d", totalSeconds % 3600 / 60)}"
                holder.mTvSecondNum.text = "${Formatter().format("%02d", totalSeconds % 60)}"
            }

            // Runs the selection again on the same list. If the first banner still passes isValid,
            // its remaining time is now zero or less, so showBanner hides the card.
            override fun onFinish() {
                countdownTimer?.cancel()
                showBanners(holder, activeBanners)
            }
        }

        countdownTimer?.start()
    }

    // endregion

    // region 图片加载监听器

    class BannerImageListener(
        private val holder: CountdownBannerHolder
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // 图片加载失败时隐藏 Banner 视图
            holder.setBannerVisible(false)
            // Returning false lets Glide go on with its usual failure handling after the card is
            // hidden.
            return false
        }

        /**
         * Returning false lets Glide set the loaded drawable on the ImageView as usual.
         */
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean = false
    }

    // endregion
}
