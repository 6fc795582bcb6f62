/*
 * Builds a home-tab card with a festival/solar-term list and a tools list, and routes their
 * clicks. On bind, the card is hidden unless the tools data has at least three valid items.
 * Otherwise a background task built on TaskRunner collects solar terms and the festivals left in
 * the year, sorts them by leftDays and posts up to three to the festival adapter on the view's
 * thread. The companion's handlers open detail, list or link pages and record tracking events,
 * while the static festivalItemCache is shared by every instance and cleared on each reload.
 */
package com.hs.calendar.home.calendar.view.binder

import app.calendar.core.record.RecentRecordManager
import app.calendar.core.data.FestivalRepository
import com.hs.calendar.home.base.binder.BaseTabBinder
import app.calendar.core.home.calendar.view.adapter.FestivalCardAdapter
import app.calendar.core.home.calendar.view.adapter.ToolsCardAdapter
import app.calendar.core.util.DensityUtils
import app.calendar.core.util.ClickUtils
import app.calendar.core.util.LimitClickWrapper
import app.calendar.core.util.ImageLoader
import app.calendar.core.util.PageRouter
import app.calendar.core.util.ListUtils
import app.calendar.core.lunar.LunarText
import app.common.support.event.EventTracker
import app.common.support.task.TaskRunner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.bean.FestivalSolarTermItem
import com.hs.calendar.festival.FestivalActivity
import com.hs.calendar.festival.FestivalDetailActivity
import com.hs.calendar.http.entity.RecentRecordEntity
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.view.RoundCornerImageView
import com.bellerio.widget.multitype.BaseViewHolder

import java.util.Calendar

class CardFestivalToolsBinder :
    BaseTabBinder<CalendarTabEntity.FestivalAndTools, CardFestivalToolsBinder.ViewHolder>() {

    /**
     * 获取处于某个时间区间的活动
     */
    private fun getFestivalInsideTime(
        sinceTime: Calendar,
        endTime: Calendar
    ): MutableList<FestivalSolarTermItem> {
        // Both ends are moved to midnight so the loop compares whole days; otherwise an end time
        // earlier in its day than the start's time would drop the last day.
        val temp = Calendar.getInstance()
        temp.timeInMillis = sinceTime.timeInMillis
        temp[Calendar.HOUR_OF_DAY] = 0
        temp[Calendar.MINUTE] = 0
        temp[Calendar.SECOND] = 0
        temp[Calendar.MILLISECOND] = 0

        val temp2 = Calendar.getInstance()
        temp2.timeInMillis = endTime.timeInMillis
        temp2[Calendar.HOUR_OF_DAY] = 0
        temp2[Calendar.MINUTE] = 0
        temp2[Calendar.SECOND] = 0
        temp2[Calendar.MILLISECOND] = 0

        val results = ArrayList<FestivalSolarTermItem>()

        // The range is inclusive: a start of Dec 30 15:00 and an end of Dec 31 give two passes,
        // one per day.
        while (!temp.after(temp2)) {
            val eventEntities = FestivalRepository.getFestivalsOfDay(temp)
            // A day with a null or empty result adds nothing, but the date must still advance or
            // the loop would never end.
            if (eventEntities == null || eventEntities.isEmpty()) {
                temp.add(Calendar.DATE, 1)
                continue
            }

            for (p in eventEntities) {
                val e = FestivalSolarTermItem()
                e.id = p.festivalId
                // Each item carries the midnight millis of the day it was found on, not the
                // caller's original time.
                e.timeInMillis = temp.timeInMillis
                e.name = p.name
                e.type = p.type
                results.add(e)
            }

            temp.add(Calendar.DATE, 1)
        }

        return results
    }

    /**
     * 剩余的节日活动
     */
    private fun getLeftFestivalInYear(calendar: Calendar): MutableList<FestivalSolarTermItem>? {
        val temp = Calendar.getInstance()
        temp.timeInMillis = calendar.timeInMillis
        val temp2 = Calendar.getInstance()
        // Only year, month and day are set, so the current time of day remains;
        // getFestivalInsideTime zeroes it anyway, so the range runs from today through Dec 31, one
        // pass if today is Dec 31.
        temp2[calendar[Calendar.YEAR], Calendar.DECEMBER] = 31
        return getFestivalInsideTime(temp, temp2)
    }

    /**
     * 初始化节日数据
     */
    private fun initFestivalData(holder: ViewHolder) {
        val currentDate = Calendar.getInstance()
        val currentYear = currentDate[Calendar.YEAR]

        // Solar-term items come first and festivals are appended, so before sorting the two
        // sources are simply concatenated.
        val monthList = LunarText.getSolarTermItems(currentYear, currentDate)
        val festivalList = getLeftFestivalInYear(currentDate)
        val allDataList = ArrayList<FestivalSolarTermItem>()

        allDataList.addAll(monthList)
        if (festivalList != null) {
            allDataList.addAll(festivalList)
        }

        // sortWith is stable, so items with equal leftDays keep their concatenation order and
        // solar terms stay ahead of festivals on the same day.
        if (allDataList.size > 1) {
            allDataList.sortWith(LeftDaysComparator())
        }

        // This runs on the TaskRunner thread, so the adapter update is posted to the view's
        // thread; take(3) yields fewer items when the list is shorter.
        holder.itemView.post {
            festivalItemCache.clear()
            holder.mFestivalCardAdapter.setData(allDataList.take(3))
        }
    }

    /**
     * Orders ascending by leftDays, so the nearest upcoming entries reach the three shown slots.
     */
    private class LeftDaysComparator : Comparator<FestivalSolarTermItem> {
        override fun compare(o1: FestivalSolarTermItem, o2: FestivalSolarTermItem): Int {
            return compareValues(
                o1.leftDays,
                o2.leftDays
            )
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.card_festival_tools, parent, false))
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        item: CalendarTabEntity.FestivalAndTools
    ) {
        // The tools list is copied with toList before its size is checked and handed to the
        // adapter.
        val validItems = item.tools?.data?.validItems?.toList()
        if (validItems == null || ListUtils.sizeOf(validItems) < 3) {
            holder.setItemVisible(false)
            return
        }

        holder.setItemVisible(true)
        // Festival data is rebuilt on every bind, so a rebind after a date change shows fresh
        // entries.
        TaskRunner.execute {
            reloadFestivalData(this, holder)
        }

        ImageLoader.load(holder.mIvFestivalBg.context, item.festival?.data?.imgUrl, holder.mIvFestivalBg)
        holder.mIvFestivalBg.setRoundRadius(DensityUtils.dp2px(6.3f))
        holder.mIvFestivalBg.setType(1)

        holder.mToolsCardAdapter.setData(validItems)
        // Listeners are reset on each bind so the tools-more handler captures the item currently
        // bound.
        holder.mRvFestivalList.setOnItemClickListener { parent, view, position, id ->
            onFestivalItemClick(holder, parent, view, position, id)
        }
        holder.mTvFestivalView.setOnClickListener(LimitClickWrapper({ view ->
            onFestivalMoreClick(holder, view)
        }))
        holder.mTvToolsView.setOnClickListener(LimitClickWrapper({ view ->
            onToolsMoreClick(item, view)
        }))
        holder.mLvToolsView.setOnItemClickListener { parent, view, position, id ->
            onToolItemClick(this, holder, parent, view, position, id)
        }

    }

    /**
     * Runs each time the card is attached, so both adapters refresh and both exposure events fire
     * per attach, not once per bind.
     */
    override fun onViewRealAttachedToWindow(holder: ViewHolder) {
        holder.mToolsCardAdapter.notifyDataSetChanged()
        holder.mFestivalCardAdapter.notifyDataSetChanged()
        EventTracker.onEvent("节日节气卡片-曝光")
        EventTracker.onEvent("实用工具卡片-曝光")
    }

    companion object {
        /**
         * JvmField exposes this list as a static field; being in the companion, it is shared by
         * all binder instances.
         */
        @JvmField
        var festivalItemCache = ArrayList<FestivalSolarTermItem>()

        private fun reloadFestivalData(
            binder: CardFestivalToolsBinder,
            holder: com.hs.calendar.home.calendar.view.binder.CardFestivalToolsBinder.ViewHolder
        ) {
            // The companion can reach the private initFestivalData because it sits inside the same
            // class.
            binder.initFestivalData(holder)
        }

        private fun onFestivalItemClick(
            holder: com.hs.calendar.home.calendar.view.binder.CardFestivalToolsBinder.ViewHolder,
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Fast repeated taps are ignored, and a null item from the adapter opens nothing.
            if (!ClickUtils.isFastClick()) {
                val item = holder.mFestivalCardAdapter.getItem(position)
                if (item != null) {
                    FestivalDetailActivity.start(
                        holder.mIvFestivalBg.context,
                        item.calendar,
                        item.id
                    )
                    EventTracker.onEvent("节日节气卡片-点击")
                }
            }
        }

        private fun onFestivalMoreClick(
            holder: com.hs.calendar.home.calendar.view.binder.CardFestivalToolsBinder.ViewHolder,
            view: View
        ) {
            FestivalActivity.start(holder.mIvFestivalBg.context, 2)
            EventTracker.onEvent("节日节气卡片-更多-点击")
        }

        private fun onToolItemClick(
            binder: CardFestivalToolsBinder,
            holder: com.hs.calendar.home.calendar.view.binder.CardFestivalToolsBinder.ViewHolder,
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            if (!ClickUtils.isFastClick()) {
                // onItemClick accepts a null entry, so no null check is needed here.
                binder.onItemClick(holder.mToolsCardAdapter.getItem(position))
                EventTracker.onEvent("实用工具卡片-点击")
            }
        }

        private fun onToolsMoreClick(
            item: CalendarTabEntity.FestivalAndTools,
            view: View
        ) {
            // moreLink may be null when tools or data is null; it is passed as is.
            PageRouter.openLink(
                view.context,
                "",
                item.tools?.data?.moreLink,
                true,
                "",
                "",
                "",
                false,
                ""
            )
            EventTracker.onEvent("实用工具卡片-点击")
        }
    }

    /**
     * Acts only when both the activity and the entry are non-null; the entry is recorded as recent
     * after its own click handling.
     */
    private fun onItemClick(entity: RecentRecordEntity?) {
        mActivity?.let { activity ->
            entity?.let { e ->
                e.onClick(activity, mView)
                RecentRecordManager().addRecord(e)
            }
        }
    }

    /**
     * Properties initialize in declaration order, so each ListView is found before the apply block
     * that attaches its adapter; reordering them would use an uninitialized view.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val mIvFestivalBg: RoundCornerImageView = itemView.findViewById(R.id.iv_festival_bg)
        val mTvFestivalView: TextView = itemView.findViewById(R.id.tv_festival_view)
        val mRvFestivalList: ListView = itemView.findViewById(R.id.rv_festival_list)
        val mFestivalCardAdapter: FestivalCardAdapter = FestivalCardAdapter(itemView.context, R.layout.item_festival_list).apply {
            mRvFestivalList.adapter = this
        }

        val mTvToolsView: TextView = itemView.findViewById(R.id.tv_tools_view)
        val mLvToolsView: ListView =  itemView.findViewById(R.id.lv_tools_view)
        val mToolsCardAdapter: ToolsCardAdapter = ToolsCardAdapter(itemView.context, R.layout.item_tools_list).apply {
            mLvToolsView.adapter = this
        }
    }
}
