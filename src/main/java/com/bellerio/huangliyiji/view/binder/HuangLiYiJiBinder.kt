/*
 * Binds one day's HuangLiYiJiModel into a RecyclerView row that shows the lunar date, the calendar
 * date and the yi and ji texts, styled as past, today or future against local midnight of the day
 * the binder was built. onCreateViewHolder inflates the row. onBindViewHolder fills the texts on
 * every bind but restyles only when the row's past/today/future state changes, caching that state
 * in the date view's tag. The row's time is stored in the content view's tag, so the shared click
 * listener can open HuangLiTabFragment at that day.
 */
package com.bellerio.huangliyiji.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.huangli.view.HuangLiTabFragment
import com.bellerio.huangliyiji.model.HuangLiYiJiModel
import com.bellerio.utils.OnLimitClickHelper
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HuangLiYiJiBinder : BaseViewBinder<HuangLiYiJiModel, HuangLiYiJiBinder.HuangLiYiJiHolder>() {

    private val pastTextColor =
        ContextCompat.getColor(BaseApplication.getContext(), R.color.text_gray4)
    private val normalTextColor =
        ContextCompat.getColor(BaseApplication.getContext(), R.color.text_gray1)
    private val dateFutureTextColor =
        ContextCompat.getColor(BaseApplication.getContext(), R.color.text_gray2)
    private val dateTodayTextColor =
        ContextCompat.getColor(BaseApplication.getContext(), R.color.ji_title_color)

    /**
     * Local midnight of the construction day, set once in init and never refreshed.
     */
    private val todayTimeInMillis: Long
    private val dateFormat = SimpleDateFormat("M月d日", Locale.getDefault())

    init {
        val todayCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        todayTimeInMillis = todayCalendar.timeInMillis
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_huangli_yiji, parent, false)
        return HuangLiYiJiHolder(itemView)
    }

    override fun onBindViewHolder(holder: HuangLiYiJiHolder, position: Int, item: HuangLiYiJiModel) {
        // Only the sign is used, so "today" needs an exact match: the item time must equal local
        // midnight. An item at 08:00 today compares greater and is styled as future.
        val timeDiff = item.timeInMillis.compareTo(todayTimeInMillis)
        holder.tvLunarDate.text = item.lunarDate
        // Non-today dates use the "M月d日" pattern, so 5 March becomes "3月5日".
        holder.tvDate.text = if (timeDiff == 0) "今天" else dateFormat.format(Date(item.timeInMillis))
        holder.tvYi.text = item.yi
        holder.tvJi.text = item.ji
        // Holds a Long that the click listener reads back with a safe cast.
        holder.llContent.tag = item.timeInMillis
        holder.llContent.setOnClickListener(clickListener)
        // Skip restyling when the past/today/future state of this row is unchanged
        if (holder.tvDate.tag == timeDiff) {
            return
        }
        // A new or recycled holder that has not been styled yet has a null tag, so its first bind
        // always falls through to here and applies a full style.
        holder.tvDate.tag = timeDiff
        when {
            timeDiff > 0 -> {
                holder.tvLunarDate.setTextColor(normalTextColor)
                holder.tvDate.setTextColor(dateFutureTextColor)
                holder.llContent.setBackgroundResource(R.drawable.huangli_yiji_item_bg)
                holder.ivYi.alpha = 1.0f
                holder.ivJi.alpha = 1.0f
                holder.tvYi.setTextColor(normalTextColor)
                holder.tvJi.setTextColor(normalTextColor)
            }
            // Past rows reuse the normal background but are dimmed: grey text and icons at 40%
            // alpha.
            timeDiff < 0 -> {
                holder.tvLunarDate.setTextColor(pastTextColor)
                holder.tvDate.setTextColor(pastTextColor)
                holder.llContent.setBackgroundResource(R.drawable.huangli_yiji_item_bg)
                holder.ivYi.alpha = 0.4f
                holder.ivJi.alpha = 0.4f
                holder.tvYi.setTextColor(pastTextColor)
                holder.tvJi.setTextColor(pastTextColor)
            }
            else -> {
                holder.tvLunarDate.setTextColor(normalTextColor)
                holder.tvDate.setTextColor(dateTodayTextColor)
                // Only the today row gets the distinct background drawable.
                holder.llContent.setBackgroundResource(R.drawable.huangli_yiji_item_bg_today)
                holder.ivYi.alpha = 1.0f
                holder.ivJi.alpha = 1.0f
                holder.tvYi.setTextColor(normalTextColor)
                holder.tvJi.setTextColor(normalTextColor)
            }
        }
    }

    /**
     * This single listener is shared by every row. A missing tag or a non-positive time leaves the
     * calendar at the current moment.
     */
    private val clickListener = OnLimitClickHelper { v: View ->
        val calendar = Calendar.getInstance()
        val timeInMillis = (v.tag as? Long) ?: 0L
        if (timeInMillis > 0L) {
            calendar.timeInMillis = timeInMillis
        }
        HuangLiTabFragment.start(context, calendar)
    }

    /**
     * Looks up each child view once per inflated row, so rebinding never calls findViewById again.
     */
    class HuangLiYiJiHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvLunarDate: TextView = itemView.findViewById(R.id.tv_lunar_date)
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val llContent: View = itemView.findViewById(R.id.ll_content)
        val ivYi: ImageView = itemView.findViewById(R.id.iv_yi)
        val tvYi: TextView = itemView.findViewById(R.id.tv_yi)
        val ivJi: ImageView = itemView.findViewById(R.id.iv_ji)
        val tvJi: TextView = itemView.findViewById(R.id.tv_ji)
    }
}
