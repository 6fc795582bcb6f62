/*
 * Binds almanac list rows that show a lunar title, a date label and two text lines beside the
 * mIvYi and mIvJi icons. Each row is styled as past, today or future by comparing its timestamp
 * with local midnight, which is captured once when the binder is built. Colors, midnight and the
 * date formatter are computed once and shared by every bind. Each row's content view carries its
 * timestamp as a tag, which the one shared click handler reads to open the almanac page for that
 * date.
 */
package com.hs.calendar.huangliyiji.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.entry.ItemEntry
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.bellerio.home.huangli.view.HuangLiTabFragment
import com.hs.calendar.utils.OnLimitClickHelper
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 黄历宜忌适配器绑定器，负责将数据渲染到黄历列表视图。
 * 同时支持根据日期状态（今日、未来、过去）切换不同的样式。
 */
class HuangLiYiJiBinder : BaseTabBinder<ItemEntry, HuangLiYiJiBinder.HuangLiYiJiHolder>() {

    // 缓存颜色值，避免频繁查询
    private val mPastTextColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.text_gray4)
    private val mNormalTextColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.text_gray1)
    private val mDateFutureTextColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.text_gray2)
    private val mDateTodayTextColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.ji_title_color)

    // 缓存今天零点的时间戳
    private val mTodayTimeInMillis: Long
    // 日期格式化器，避免重复创建
    private val mDateFormat: SimpleDateFormat

    /**
     * A single listener instance serves every row, so the per-row date must travel through the
     * clicked view's tag rather than through captured state.
     */
    private val mClickListener: OnLimitClickHelper

    init {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        mTodayTimeInMillis = calendar.timeInMillis
        mDateFormat = SimpleDateFormat("M月d日", Locale.getDefault())

        // 点击后打开对应日期的黄历页
        mClickListener = OnLimitClickHelper { view ->
            val c = Calendar.getInstance()
            // A missing or non-Long tag becomes 0, and the calendar then stays at the current time
            // instead of the row's date.
            val timeMillis = (view.tag as? Long) ?: 0L
            if (timeMillis > 0) {
                c.timeInMillis = timeMillis
            }
            HuangLiTabFragment.start(activity, c)
        }
    }

    /**
     * Child views are looked up once per inflated row and reused across rebinds.
     */
    class HuangLiYiJiHolder(itemView: View) : BaseViewHolder(itemView) {
        val mTvLunarDate: TextView = itemView.findViewById(R.id.tv_lunar_date)
        val mTvDate: TextView = itemView.findViewById(R.id.tv_date)
        val mLlContent: View = itemView.findViewById(R.id.ll_content)
        val mIvYi: ImageView = itemView.findViewById(R.id.iv_yi)
        val mTvYi: TextView = itemView.findViewById(R.id.tv_yi)
        val mIvJi: ImageView = itemView.findViewById(R.id.iv_ji)
        val mTvJi: TextView = itemView.findViewById(R.id.tv_ji)

    }

    /**
     * The row is not attached to the parent here, because RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_huangli_yiji, parent, false)
        return HuangLiYiJiHolder(view)
    }

    override fun onBindViewHolder(holder: HuangLiYiJiHolder, position: Int, item: ItemEntry) {
        // 使用缓存的今天时间戳
        val isToday = item.time.compareTo(mTodayTimeInMillis)

        holder.mTvLunarDate.text = item.title

        holder.mTvDate.text = if (isToday == 0) {
            "今天"
        } else {
            mDateFormat.format(Date(item.time))
        }

        // 设置宜忌数据
        holder.mTvYi.text = item.content
        // The entry's url field supplies the text shown beside mIvJi.
        holder.mTvJi.text = item.url

        // 设置点击事件
        holder.mLlContent.tag = item.time
        // Text, tag and listener are set before the early return below, so they refresh on every
        // bind even when the style is reused.
        holder.mLlContent.setOnClickListener(mClickListener)

        // 检查是否需要更新样式，避免不必要的UI操作
        if (holder.mTvDate.tag == isToday) {
            return
        }
        holder.mTvDate.tag = isToday
        
        // 根据日期状态设置不同的样式
        when {
            // Future rows use full-opacity icons and the normal background, with only the date in
            // the future gray.
            isToday > 0 -> {
                holder.mTvLunarDate.setTextColor(mNormalTextColor)
                holder.mTvDate.setTextColor(mDateFutureTextColor)
                holder.mLlContent.setBackgroundResource(R.drawable.huangli_yiji_item_bg)
                holder.mIvYi.alpha = 1.0f
                holder.mIvJi.alpha = 1.0F
                holder.mTvYi.setTextColor(mNormalTextColor)
                holder.mTvJi.setTextColor(mNormalTextColor)
            }
            // Past rows gray out every text and dim both icons to 40% opacity.
            isToday < 0 -> {
                holder.mTvLunarDate.setTextColor(mPastTextColor)
                holder.mTvDate.setTextColor(mPastTextColor)
                holder.mLlContent.setBackgroundResource(R.drawable.huangli_yiji_item_bg)
                holder.mIvYi.alpha = 0.4F
                holder.mIvJi.alpha = 0.4F
                holder.mTvYi.setTextColor(mPastTextColor)
                holder.mTvJi.setTextColor(mPastTextColor)
            }
            else -> {
                // 今天
                holder.mTvLunarDate.setTextColor(mNormalTextColor)
                // Today's row uses its own date color and background drawable.
                holder.mTvDate.setTextColor(mDateTodayTextColor)
                holder.mLlContent.setBackgroundResource(R.drawable.huangli_yiji_item_bg_today)
                holder.mIvYi.alpha = 1.0f
                holder.mIvJi.alpha = 1.0F
                holder.mTvYi.setTextColor(mNormalTextColor)
                holder.mTvJi.setTextColor(mNormalTextColor)
            }
        }
    }
}
