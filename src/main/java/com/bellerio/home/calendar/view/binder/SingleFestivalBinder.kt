/*
 * Builds a calendar card that lists the nearest festivals and solar terms, with an optional ad
 * image below. On each bind, a background task merges the upcoming solar terms with the festivals
 * found by walking each day from now to the end of the year. It sorts them by time, keeps the
 * first three and posts them to the holder's list adapter. Row clicks open a detail screen, the
 * title opens the full festival screen, and attaching to the window refreshes the list and reports
 * an exposure event.
 */
package com.bellerio.home.calendar.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.bean.FestivalSolarTermItem
import com.hs.calendar.database.entity.FestivalEntity
import com.hs.calendar.festival.FestivalActivity
import com.hs.calendar.festival.FestivalDetailActivity
import com.hs.calendar.festival.FestivalRepository
import com.bellerio.home.base.binder.BaseViewBinder
import com.bellerio.home.calendar.view.adapter.FestivalCardAdapter
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.lunar.LunarCalendar
import com.bellerio.utils.ClickThrottle
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.process.ThreadUtils
import com.rj.util.EventTracker
import java.util.ArrayList
import java.util.Calendar

class SingleFestivalBinder : BaseViewBinder<CalendarTabEntity.FestivalData, SingleFestivalBinder.ViewHolder>() {

    /**
     * Inflates nothing itself; it wires the card layout's list to a fresh adapter at construction,
     * so each holder owns its own adapter for its whole life.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val mRvFestivalList: ListView = itemView.findViewById(R.id.rv_single_festival_list)

        val mFestivalCardAdapter = FestivalCardAdapter(itemView.context)

        init {
            mRvFestivalList.adapter = mFestivalCardAdapter
        }

        val mTitleBarView = itemView.findViewById<View>(R.id.fl_single_festival_title)

        val mAdTemplate: ImageView = itemView.findViewById(R.id.iv_card_festival_ad_template)
    }

    /**
     * Returns one item per festival per day, in day order, for every day from the start date to
     * the end date inclusive. Both bounds are first truncated to midnight on copies, so the
     * caller's calendars are left untouched.
     */
    private fun getFestivalInsideTime(sinceTime: Calendar, endTime: Calendar): List<FestivalSolarTermItem> {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(sinceTime.getTimeInMillis())
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        val calendarEnd = Calendar.getInstance()
        calendarEnd.setTimeInMillis(endTime.getTimeInMillis())
        calendarEnd[Calendar.HOUR_OF_DAY] = 0
        calendarEnd[Calendar.MINUTE] = 0
        calendarEnd[Calendar.SECOND] = 0
        calendarEnd[Calendar.MILLISECOND] = 0

        val list = ArrayList<FestivalSolarTermItem>()
        // Because both ends sit at midnight, an end on the same day as the start still runs once,
        // and a start after the end returns an empty list.
        while (!calendar.after(calendarEnd)) {
            val festivalList: List<FestivalEntity>? = FestivalRepository.getFestivalsOnDate(calendar)
            if (festivalList != null && !festivalList.isEmpty()) {
                for (festivalEntity in festivalList) {
                    val festivalViewEntity = FestivalSolarTermItem()
                    festivalViewEntity.id = festivalEntity.festivalId
                    // The cursor's midnight time is stored on each item, which later drives the
                    // sort.
                    festivalViewEntity.timeInMillis = calendar.getTimeInMillis()
                    festivalViewEntity.time = LunarCalendar.formatLunarDateText(calendar, false)
                    festivalViewEntity.name = festivalEntity.name
                    // An entry whose name equals this exact literal gets its lunar date text
                    // cleared, so no date is shown for it.
                    if ("一九" == festivalViewEntity.name) {
                        festivalViewEntity.time = ""
                    }
                    festivalViewEntity.type = festivalEntity.type
                    list.add(festivalViewEntity)
                }
            }
            calendar.add(5, 1)
        }
        return list
    }

    /**
     * Covers the rest of the given year. For example, from December 30 the walk checks December 30
     * and December 31.
     */
    private fun getLeftFestivalInYear(calendar: Calendar): List<FestivalSolarTermItem>? {
        val sinceTime = Calendar.getInstance()
        sinceTime.setTimeInMillis(calendar.getTimeInMillis())
        val endTime = Calendar.getInstance()
        // Month index 11 with day 31 is the last day of the given year, since Calendar months
        // count from zero; the copied time of day does not matter, because it is truncated later.
        endTime[calendar[Calendar.YEAR], 11] = 31
        return getFestivalInsideTime(sinceTime, endTime)
    }

    /**
     * Runs off the main thread, which is why the result is handed to the adapter through a post.
     */
    private fun initFestivalData(holder: ViewHolder) {
        val curTime = Calendar.getInstance()
        val curYear: Int = curTime.get(Calendar.YEAR)

        cachedFestivals.clear()
        val solarTermList: MutableList<FestivalSolarTermItem> = LunarCalendar.getUpcomingSolarTerms(curYear, curTime)
        val leftList: List<FestivalSolarTermItem>? = getLeftFestivalInYear(curTime)
        val list = ArrayList<FestivalSolarTermItem>()

        list.addAll(solarTermList)
        if (leftList != null) {
            list.addAll(leftList)
        }

        // 按时间排序：时间最近的最前面
        if (list.size > 1) {
            // Sorting by timeInMillis puts solar terms and festivals into one timeline, so the
            // nearest come first whichever list they came from.
            list.sortBy { it.timeInMillis }
        }
        // Keeps at most three items; fewer are shown if the year has fewer left.
        val finalList = list.take(3)
        holder.itemView.post {
            holder.mFestivalCardAdapter.setFestivals(finalList)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_single_festival, parent, false)
        return ViewHolder(view)
    }

    /**
     * Reloads the festival data on every bind rather than reusing earlier results.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: CalendarTabEntity.FestivalData) {
        holder.setVisible(true)

        ThreadUtils.runOnBackground {
            initFestivalData(holder)
        }

        holder.mRvFestivalList.setOnItemClickListener { adapterView, view, i, l ->
            if (ClickThrottle.isRapidCall()) {
                return@setOnItemClickListener
            }

            val festivalViewEntity = holder.mFestivalCardAdapter.getItem(i)
            if (festivalViewEntity != null) {
                FestivalDetailActivity.start(context, festivalViewEntity.calendar)
                EventTracker.reportEvent("节日节气卡片-点击")
            }
        }

        holder.mTitleBarView.setOnClickListener(DebouncedClickListener {
            FestivalActivity.start(context, 0)
            EventTracker.reportEvent("节日节气卡片-更多-点击")
        })

        // 广告位
        val template = item.template
        val adBase = template?.getData()
        // The ad is shown only when the template has data that reports itself valid.
        adBase?.takeIf { it.isValid() }?.let { ad ->
            holder.mAdTemplate.visibility = View.VISIBLE
            ImageLoader2.loadImage(context, ad.imgUrl, holder.mAdTemplate, R.drawable.calendar_img_default)
            holder.mAdTemplate.setOnClickListener(DebouncedClickListener {
                ad.onClick(context)
            })
        } ?: let {
            // Hiding it otherwise matters because holders are reused, and an ad from an earlier
            // bind would stay visible.
            holder.mAdTemplate.visibility = View.GONE
        }
    }

    override fun onViewRealAttachedToWindow(holder: ViewHolder) {
        // Redraws the list from what the adapter already holds when the card actually appears on
        // screen.
        holder.mFestivalCardAdapter.notifyDataSetChanged()
        EventTracker.reportEvent("节日节气卡片-曝光")
    }

    companion object {

        private var cachedFestivals = ArrayList<FestivalSolarTermItem>()
    }

}
