/*
 * Shows one notice row with an icon, a message and an optional action button, and routes taps on
 * the row by notice type. setNoticeData stores the data and binds it. Attaching binds the stored
 * data again, and detaching stops the timer and clears hasBound so the next attach really rebinds.
 * For items in status 2 or 4 with two hours or less left, a CountDownTimer tracks the remaining
 * seconds and posts a WishLampHolder event on EventBus when time runs out.
 */
package com.hs.calendar.home.calendar.view.notice

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hs.calendar.R
import com.hs.calendar.event2.WishLampHolder
import com.hs.calendar.http.entity.notice.NoticeItem
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.UrlRouter
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus

class CalendarNoticeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var countTimer: CountDownTimer? = null
    /**
     * True while the timer runs the long stretch that ends with one hour left; onTick leaves
     * remainTime alone during it.
     */
    private var countDownInHour = false
    /**
     * Seconds left, taken from the item and updated on each minute tick.
     */
    private var remainTime = 0

    /**
     * Cleared on detach, so the equality check in setNoticeData does not skip the rebind after the
     * view is attached again.
     */
    private var hasBound = false
    private var noticeData: Any? = null

    private val ivIcon: ImageView
    private val tvContent: TextView
    private val tvAction: TextView

    init {
        inflate(context, R.layout.view_calendar_notice_item, this)
        // ITEM_HEIGHT is in dp and is converted to pixels here.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(ITEM_HEIGHT))
        gravity = Gravity.CENTER_VERTICAL
        ivIcon = findViewById(R.id.iv_notice_icon)
        tvContent = findViewById(R.id.tv_notice_content)
        tvAction = findViewById(R.id.tv_notice_action)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setNoticeData(noticeData)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountDown()
        hasBound = false
    }

    fun setNoticeData(data: Any?) {
        if (hasBound && noticeData == data) {
            return
        }
        noticeData = data
        hasBound = true

        // Hidden again on every bind; only a NoticeItem with button text shows it. Any other data
        // type changes nothing else.
        tvAction.visibility = GONE
        when (data) {
            is NoticeItem -> {
                bindNotice(data)
            }
        }
    }

    private fun bindNotice(item: NoticeItem) {
        if (!TextUtils.isEmpty(item.icon)) {
            try {
                Glide.with(context).load(item.icon).into(ivIcon)
            } catch (e: Exception) {
            }
        }
        tvContent.text = item.message
        if (!item.buttonText.isNullOrBlank()) {
            tvAction.text = item.buttonText
            tvAction.visibility = VISIBLE
        }

        cancelCountDown()
        // Subtracts the seconds passed since mInitTimeInMillis on the elapsedRealtime clock. For
        // example, remainTime 5000 with 200 s passed gives 4800.
        remainTime = item.remainTime - ((SystemClock.elapsedRealtime() - item.mInitTimeInMillis) / 1000).toInt()
        // Only statuses 2 and 4 with 7200 s or less left start a timer.
        if ((item.status == 2 || item.status == 4) && remainTime <= 2*3600L) {
            startCountDown(item)
        }

        // Each bind replaces the click listener. Notice types other than 1 and 2 only report
        // statistics.
        setOnClickListener(LimitClickWrapper {
            StatisticReporter.reportEvent("首页-祈福动态卡片-去查看-点击")
            if (!TextUtils.isEmpty(item.statisticEvent)) {
                StatisticReporter.reportEvent("${item.statisticEvent}-点击")
            }
            when (item.noticeType) {
                1 -> {
                    dealWithIncenseJump(item)
                }
                2 -> {
                    UrlRouter.handleUrl(context, "", item.url, false, "", "", "", false, "index_withme")
                }
            }
        })
    }

    private fun dealWithIncenseJump(item: NoticeItem) {
        // Taps do not navigate when godId is null or blank.
        if (item.godId.isNullOrBlank()) {
            return
        }
        UrlRouter.incenseOffaing(context, item.urlType, item.url, "", "", "", "", "", "")
    }

    private fun startCountDown(item: NoticeItem) {
        // Time has already run out, so the timeout event is posted at once.
        if (remainTime <= 0) {
            EventBus.getDefault().post(WishLampHolder())
            return
        }
        if (remainTime > 2*3600L) {
            return
        }

        cancelCountDown()

        var countdownTime: Long
        var intervalTime: Long
        // With 5400 s left, the first timer runs 1800 s on an hourly interval. Its onFinish then
        // works out about 3600 s and restarts the timer with minute ticks.
        if (remainTime <= 60*60L) {
            countdownTime = remainTime * 1000L
            intervalTime = 60*1000L
            countDownInHour = false
        } else {
            countdownTime = (remainTime - 60*60L) * 1000L
            intervalTime = 60*60*1000L
            countDownInHour = true
        }
        countTimer = object : CountDownTimer(countdownTime, intervalTime) {
            override fun onTick(millisUntilFinished: Long) {
                if (countDownInHour) return
                remainTime = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                if (countDownInHour) {
                    // 重新计算倒计时
                    remainTime = item.remainTime - ((SystemClock.elapsedRealtime() - item.mInitTimeInMillis) / 1000).toInt()
                    startCountDown(item)
                    return
                }
                // With minute ticks, the event is posted 5 s after the timer ends.
                ThreadUtils.runOnMainDelayed({ postTimeoutEvent() }, 5 * 1000L)
            }

            private fun postTimeoutEvent() {
                EventBus.getDefault().post(WishLampHolder())
            }
        }
        countTimer?.start()
    }

    fun cancelCountDown() {
        // Setting it to null means every start builds a new timer. It is also called before every
        // bind.
        countTimer?.cancel()
        countTimer = null
    }

    companion object {
        const val ITEM_HEIGHT = 52f
    }
}
