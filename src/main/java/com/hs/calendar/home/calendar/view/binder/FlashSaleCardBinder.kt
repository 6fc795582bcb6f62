/*
 * Binds a flash-sale card in a list. The card is hidden when its time has run out or it has no
 * valid items; otherwise it shows the title, price, hint and a grid of tools, and starts a
 * countdown that ticks once per second. The remaining time is worked out again on each bind from
 * the item's stored seconds, less the time elapsed since its start mark. The binder keeps one
 * timer field. Each bind cancels that timer before starting a new one, and recycling a view also
 * cancels it.
 */
package com.hs.calendar.home.calendar.view.binder

import com.hs.calendar.utils.ClickUtils
import com.hs.calendar.utils.CollectionUtils
import com.tracking.core.event.EventTracker

import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.adapter.FlashSaleAdapter
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.http.entity.tab.CalendarTabEntity.CardFlashSale
import com.bellerio.widget.multitype.BaseViewHolder

import java.util.Formatter

class FlashSaleCardBinder : BaseTabBinder<CardFlashSale, FlashSaleCardBinder.FlashSaleCardViewHolder>() {

    /**
     * There is one timer per binder, not one per holder. Binding another card cancels the
     * countdown of the card bound before it, so at most one card counts down at a time.
     */
    private var mCountTimer: CountDownTimer? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_flash_sale, parent, false)
        return FlashSaleCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: FlashSaleCardViewHolder, position: Int, item: CardFlashSale) {
        // Despite its name, this value is in seconds: remainTime minus the whole seconds elapsed
        // since initTimeInMillis, measured on the elapsedRealtime clock. Example: remainTime 3600
        // with 90500 ms elapsed gives 90 s elapsed and 3510 s left.
        val remainTimeInMillis = item.remainTime - ((SystemClock.elapsedRealtime() - item.initTimeInMillis) / 1000).toInt()

        // A value of zero or below means the sale has expired, so the card is hidden and no new
        // timer is started.
        if (remainTimeInMillis <= 0) {
            // 不显示卡片
            holder.setItemVisible(false)
            return
        }

        val cardFlashSale = item.flashSale?.data
        val toolsList = cardFlashSale?.validItems

        // An empty tool list hides the card as well.
        if (CollectionUtils.sizeOf(toolsList) <= 0) {
            // 不显示卡片
            holder.setItemVisible(false)
            return
        }
        // 显示卡片
        holder.setItemVisible(true)

        // 工具点击事件
        holder.mToolsGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onItemClick(holder, this, parent, view, position, id)
        }

        // 标题
        holder.mCardTitleView.text = cardFlashSale?.cardTitle

        // 价格
        holder.mCardPriceView.text = cardFlashSale?.price

        // 提示
        holder.mCardHintView.text = cardFlashSale?.hint

        // 倒计时
        mCountTimer?.cancel()
        // Seconds are turned back into milliseconds for the timer, so 3510 becomes 3510000.
        mCountTimer = FlashSaleCountDownTimer(holder, remainTimeInMillis * 1000L)
        mCountTimer?.start()

        // 工具
        holder.mToolsAdapter.setData(toolsList)
    }

    /**
     * 工具点击事件
     */
    companion object {
        /**
         * This helper lives in the companion object, so it receives the binder explicitly in order
         * to read mPageSource.
         */
        private fun onItemClick(holder: FlashSaleCardViewHolder, binder: FlashSaleCardBinder, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // A fast repeat click returns before both the action and the tracking event, so
            // throttled clicks are not counted.
            if (ClickUtils.isFastClick()) {
                // 防止快速点击
                return
            }

            // If getItem returns null, onClick is skipped but the click event is still logged.
            val clickObj = holder.mToolsAdapter.getItem(position)
            clickObj?.onClick(holder.itemView.context, "charge", false, binder.mPageSource)

            // 点击打点
            EventTracker.onEvent("首页-限时特价-点击")
        }
    }

    /**
     * Each real attach refreshes the grid and logs one exposure, so re-attaching the same card
     * logs it again.
     */
    override fun onViewRealAttachedToWindow(holder: FlashSaleCardViewHolder) {
        holder.mToolsAdapter.notifyDataSetChanged()

        // 曝光打点
        EventTracker.onEvent("首页-限时特价-曝光")
    }

    override fun onViewRecycled(holder: FlashSaleCardViewHolder) {
        // This cancels the binder's single timer, which may belong to a different holder than the
        // one being recycled.
        mCountTimer?.cancel()
    }

    class FlashSaleCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        // 标题
        val mCardTitleView: TextView = itemView.findViewById(R.id.tv_flash_sale_card_title)

        // 信息
        val mCardPriceView: TextView = itemView.findViewById(R.id.tv_flash_sale_card_price)
        val mCardHintView: TextView = itemView.findViewById(R.id.tv_flash_sale_card_hint)

        // 倒计时
        val mCardTimerView1: TextView = itemView.findViewById(R.id.tv_flash_sale_time_1)
        val mCardTimerUnit1: TextView = itemView.findViewById(R.id.tv_flash_sale_time_unit_1)

        val mCardTimerView2: TextView = itemView.findViewById(R.id.tv_flash_sale_time_2)
        val mCardTimerUnit2: TextView = itemView.findViewById(R.id.tv_flash_sale_time_unit_2)

        val mCardTimerView3: TextView = itemView.findViewById(R.id.tv_flash_sale_time_3)
        val mCardTimerUnit3: TextView = itemView.findViewById(R.id.tv_flash_sale_time_unit_3)

        // 功能插件
        val mToolsGridView: GridView = itemView.findViewById(R.id.gv_card_flash_sale)
        val mToolsAdapter = FlashSaleAdapter(itemView.context)

        init {
            // The adapter is attached once here, so each bind only swaps its data through setData.
            mToolsGridView.setAdapter(mToolsAdapter)
        }
    }

    /**
     * The timer fires onTick every 1000 ms until millisInFuture has elapsed.
     */
    class FlashSaleCountDownTimer(private val holder : FlashSaleCardViewHolder, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val remainSeconds = millisUntilFinished / 1000

            // 有多少天
            val remainDays = remainSeconds / (60 * 60 * 24)

            // Example: 90061 s gives 1 day, then 90061 % 86400 = 3661, which is 1 hour ("01"), and
            // 3661 % 3600 = 61, which is 1 minute ("01"). The card shows 1天 01时 01分.
            if (remainDays > 0) {
                // 格式化时间 xx天:xx小时:xx分钟
                var remainDaysStr = remainDays.toString()
                var remainHoursStr = Formatter().format("%02d", remainSeconds % (60 * 60 * 24) / (60 * 60)).toString()
                var remainMinutesStr = Formatter().format("%02d", remainSeconds % (60 * 60 * 24) % (60 * 60) / 60).toString()

                holder.mCardTimerView1.text = remainDaysStr
                holder.mCardTimerUnit1.text = "天"

                holder.mCardTimerView2.text = remainHoursStr
                holder.mCardTimerUnit2.text = "时"

                holder.mCardTimerView3.text = remainMinutesStr
                holder.mCardTimerUnit3.text = "分"
            } else {
                // 格式化时间 xx小时:xx分钟:xx秒钟
                var remainHoursStr = Formatter().format("%02d", remainSeconds / (60 * 60)).toString()
                var remainMinutesStr = Formatter().format("%02d", remainSeconds % (60 * 60) / 60).toString()
                var remainSecondsStr = Formatter().format("%02d", remainSeconds % (60 * 60) % 60).toString()

                holder.mCardTimerView1.text = remainHoursStr
                holder.mCardTimerUnit1.text = "时"

                holder.mCardTimerView2.text = remainMinutesStr
                holder.mCardTimerUnit2.text = "分"

                holder.mCardTimerView3.text = remainSecondsStr
                holder.mCardTimerUnit3.text = "秒"
            }
        }

        override fun onFinish() {
            // When the countdown ends, the card hides itself. A later bind also hides it, because
            // its remaining time is then zero or less.
            holder.setItemVisible(false)
        }
    }
}
