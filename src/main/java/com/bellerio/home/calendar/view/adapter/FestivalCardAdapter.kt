/*
 * Shows festival and solar-term entries as cards with a name, a day countdown, a month-day date
 * and an optional solar-term time. setFestivals swaps in a new list and requests a redraw. getView
 * then reads each entry through getItem and reuses rows through a SingleFestivalHolder kept in the
 * row's tag. Each bind rewrites every field it touches, including visibility, top margin and text
 * colour, because a recycled row still carries whatever the previous entry left on it.
 */
package com.bellerio.home.calendar.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bellerio.R
import com.hs.calendar.bean.FestivalSolarTermItem
import com.bellerio.utils.DensityUtils
import com.hs.calendar.utils.ListUtils
import com.rj.base.BaseApplication
import com.rj.util.process.ThreadUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class FestivalCardAdapter(private val context: Context?) : BaseAdapter() {

    private var festivals: List<FestivalSolarTermItem> = ArrayList()

    /**
     * The month and day are not zero-padded, so a calendar on 5 March formats as 3月5日.
     */
    private val dateFormat = SimpleDateFormat("M月d日", Locale.getDefault())

    /**
     * A null calendar yields an empty string, so the date field is blanked instead of showing the
     * previous row's date.
     */
    private fun formatDate(calendar: Calendar?): String
            = if (null == calendar) "" else dateFormat.format(calendar.time)

    override fun getItem(position: Int): FestivalSolarTermItem? = ListUtils.getItem(festivals, position)

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A null or empty list is ignored and the current entries stay in place. Otherwise the given
     * list reference is kept as is, and notifyDataSetChanged is handed to
     * ThreadUtils.runOnMainThread.
     */
    fun setFestivals(festivals: List<FestivalSolarTermItem>?) {
        if (!festivals.isNullOrEmpty()) {
            this.festivals = festivals
            ThreadUtils.runOnMainThread {
                notifyDataSetChanged()
            }
        }
    }

    override fun getCount(): Int = ListUtils.sizeOf(festivals)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: SingleFestivalHolder
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_festival_list, null)
            holder = SingleFestivalHolder().also {
                it.titleView = view.findViewById(R.id.tv_festival_title)
                it.beforeDayView = view.findViewById(R.id.tv_before_day)
                it.dateView = view.findViewById(R.id.tv_festival_date)
                it.solarTermView = view.findViewById(R.id.tv_solar_term_time)
                it.cardAdView = view.findViewById(R.id.iv_card_festival_ad_template)
                it.hintView = view.findViewById(R.id.tv_hint)
            }
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as SingleFestivalHolder
        }

        val item = getItem(position)
        holder.titleView?.text = item?.name
        // An entry due today (leftDays 0) hides the day count and shows 今天 with no top margin. Any
        // other value, say 5, shows 5 followed by 天后, pulled up by 3dp. Both branches write the
        // margin so that a recycled row never keeps the other branch's offset.
        if (item?.leftDays == 0L) {
            // 今天节日不显示 “天” before day
            holder.beforeDayView?.visibility = View.GONE
            holder.hintView?.text = "今天"
            holder.hintView?.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        } else {
            // 非今天节日显示
            holder.beforeDayView?.visibility = View.VISIBLE
            holder.beforeDayView?.text = item?.leftDays.toString()
            holder.hintView?.text = "天后"
            // “天后”文字的上边距设为 -3
            holder.hintView?.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    -DensityUtils.dp2px(3F)
            }
        }
        holder.beforeDayView?.setTextColor(BaseApplication.getInstance().resources.getColor(
            R.color.common_text_color))

        // 节气显示
        if (!TextUtils.isEmpty(item?.time)) {
            holder.solarTermView?.visibility = View.VISIBLE
            holder.solarTermView?.text = item?.time
        } else {
            holder.solarTermView?.visibility = View.GONE
        }

        holder.dateView?.text = formatDate(item?.calendar)
        return view
    }

    private class SingleFestivalHolder {
        var titleView: TextView? = null
        var beforeDayView: TextView? = null
        var dateView: TextView? = null
        var solarTermView: TextView? = null
        var hintView: TextView? = null
        var cardAdView: ImageView? = null
    }
}
