/*
 * Runs a two-page setup screen: a ViewPager first shows festival categories that the user can
 * switch on and off, then offers a choice of font size, with a circle indicator following the
 * page. Category choices start from mDefaultSelected, held in mSelected. The inner Adapter
 * combines that with mDefaultPriority into FestivalItem rows, and each toggle writes the full map
 * back to mSelected and InformationCache. Font choices go to CalendarTabPrefs. Leaving by back
 * press or the final button opens HomeActivity first, and resumes, clicks and page changes report
 * statistics events.
 */
package com.bellerio.home.calendar.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hs.calendar.cache.InformationCache
import com.bellerio.R
import com.hs.calendar.app.CalendarBaseActivity
import com.bellerio.databinding.ActivityCustomCalendarGuideBinding
import com.bellerio.databinding.LayoutCustomCalendarGuide1Binding
import com.bellerio.databinding.LayoutCustomCalendarGuide2Binding
import com.bellerio.home.HomeActivity
import com.hs.calendar.statistics.UmengStatistics
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.preferences.CalendarTabPrefs
import com.hs.calendar.view.CircleNavigator
import com.rj.util.GsonUtils
import com.rj.util.statistic.StatisticHelper
import org.json.JSONObject

class CustomCalendarGuideActivity : CalendarBaseActivity(), OnLimitClickListener {

    /**
     * Serves two prebuilt views instead of inflating pages. instantiateItem adds the held view
     * instance and returns it as the page key, so isViewFromObject can match by equality.
     * destroyItem detaches that same instance. getCount is fixed at 2, so mViews needs at least
     * two entries.
     */
    private class VpAdapter(val mViews: List<View>) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(mViews[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = mViews[position]
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, any: Any): Boolean = view == any

        override fun getCount(): Int = 2
    }

    private lateinit var mBinding: ActivityCustomCalendarGuideBinding
    private lateinit var mStep1Binding: LayoutCustomCalendarGuide1Binding
    private lateinit var mStep2Binding: LayoutCustomCalendarGuide2Binding

    /**
     * JSON object text that maps each category type to 1 (shown) or -1 (hidden). The Adapter reads
     * it once when built, and saveSelection overwrites it after every toggle.
     */
    private lateinit var mSelected: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityCustomCalendarGuideBinding.inflate(layoutInflater)
        mStep1Binding = LayoutCustomCalendarGuide1Binding.inflate(layoutInflater)
        mStep2Binding = LayoutCustomCalendarGuide2Binding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.constraintLayout)
        // Must be set before initView, because initView builds the Adapter whose init block reads
        // mSelected; reading the lateinit earlier would throw.
        mSelected = mDefaultSelected
        initView()
    }

    private fun initView() {
        // Marks the guide as opened every time the screen is created, before the user makes any
        // choice.
        CalendarTabPrefs.setHasOpenCustomCalendarGuidePage()

        val circleNavigator = CircleNavigator(this)
        circleNavigator.isFollowTouch = false
        circleNavigator.indicatorColor = resources.getColor(R.color.title_bg_color)
        circleNavigator.indicatorWidth = DensityUtils.dp2px(9f)
        circleNavigator.circleHeight = DensityUtils.dp2px(9f)
        val gray = Color.parseColor("#99dddddd")
        circleNavigator.setNormalFillColor(gray)
        circleNavigator.setNormalStrokeColor(gray)
        circleNavigator.setNormalWidth(DensityUtils.dp2px(9f))
        circleNavigator.circleSpacing = DensityUtils.dp2px(9f)
        // Matches the two pages that VpAdapter always reports.
        circleNavigator.circleCount = 2
        circleNavigator.notifyDataSetChanged()
        mBinding.mi.navigator = circleNavigator

        mBinding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                // With only two pages the position is already 0 or 1, so the modulo leaves it
                // unchanged and the indicator simply mirrors the pager.
                mBinding.mi
                        .onPageScrolled(position % 2, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mBinding.mi.onPageSelected(position % 2)
                // Position 0 reports one swipe event and every other position reports the other.
                // Moves made through currentItem, as tv_next does, also arrive here.
                if (position == 0) {
                    StatisticHelper.reportEvent("日历定制引导页-右滑")
                } else {
                    StatisticHelper.reportEvent("日历定制引导页-左滑")
                }
            }
        })
        val viewList: List<View> = listOf(mStep1Binding.root, mStep2Binding.root)
        mBinding.vp.adapter = VpAdapter(viewList)

        // The activity itself handles these clicks through onClick, which dispatches by view id.
        // DebouncedClickListener wraps each one.
        mStep1Binding.tvNext.setOnClickListener(DebouncedClickListener(this))
        mStep1Binding.rv.layoutManager = LinearLayoutManager(this)
        mStep1Binding.rv.adapter = Adapter()

        mStep2Binding.llStandardFontSize.setOnClickListener(DebouncedClickListener(this))
        mStep2Binding.llLargeFontSize.setOnClickListener(DebouncedClickListener(this))
        mStep2Binding.tvUse.setOnClickListener(DebouncedClickListener(this))
    }

    /**
     * Highlights one option and clears the other by swapping their backgrounds and check icons,
     * then saves the flag. For example, setFontSize(false) marks the large option and stores false
     * as the standard-font setting.
     */
    private fun setFontSize(standardFontSize: Boolean) {
        if (standardFontSize) {
            mStep2Binding.llStandardFontSize
                    .setBackgroundResource(R.drawable.bg_font_size_selected)
            mStep2Binding.llLargeFontSize.setBackgroundResource(R.drawable.bg_font_size_default)
            mStep2Binding.ivStandardFontSizeSelect.setImageResource(R.drawable.icon_selected_custom_calendar)
            mStep2Binding.ivLargeFontSizeSelect.setImageResource(R.drawable.icon_default_font_size)
        } else {
            mStep2Binding.llStandardFontSize.setBackgroundResource(R.drawable.bg_font_size_default)
            mStep2Binding.llLargeFontSize.setBackgroundResource(R.drawable.bg_font_size_selected)
            mStep2Binding.ivStandardFontSizeSelect.setImageResource(R.drawable.icon_default_font_size)
            mStep2Binding.ivLargeFontSizeSelect.setImageResource(R.drawable.icon_selected_custom_calendar)
        }
        CalendarTabPrefs.setStandardFontSize(standardFontSize)
    }

    /**
     * HomeActivity is started before super closes this screen, so leaving by back press or by
     * tv_use lands on home.
     */
    override fun onBackPressedSupport() {
        CalendarUtils.startActivity(this, HomeActivity::class.java)
        super.onBackPressedSupport()
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.tv_next -> {
                // Index 1 is the second view, the font size page.
                mBinding.vp.currentItem = 1
                StatisticHelper.reportEvent("日历定制引导页-下一步-点击")
            }
            R.id.ll_large_font_size -> setFontSize(false)
            R.id.ll_standard_font_size -> setFontSize(true)
            R.id.tv_use -> {
                StatisticHelper.reportEvent("日历定制引导页-选择字体-开始使用-点击")
                onBackPressedSupport()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        StatisticHelper.reportEvent("日历定制引导页-曝光")
    }

    companion object {

        /**
         * Keys are category types and values rank them; type 6 is absent. Higher values sort
         * first, so the rows come out as types 0, 1, 2, 3, 4, 5, 7, 8, 9, 10 with priorities 10
         * down to 0.
         */
        private val mDefaultPriority =
                "{\"0\":10,\"1\":9,\"2\":8,\"3\":7,\"4\":6,\"5\":5,\"7\":3,\"8\":2,\"9\":1,\"10\":0}"
        /**
         * Uses the same keys in the same order as mDefaultPriority. Types 0 to 5 and 10 start
         * selected (1), and types 7 to 9 start unselected (-1).
         */
        private val mDefaultSelected =
                "{\"0\":1,\"1\":1,\"2\":1,\"3\":1,\"4\":1,\"5\":1,\"7\":-1,\"8\":-1,\"9\":-1," +
                        "\"10\":1}"

        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.let {
                CalendarUtils.startActivity(context, CustomCalendarGuideActivity::class.java)
            }
        }
    }

    /**
     * Declared inner so it can read the activity's mSelected, resources and context.
     */
    private inner class Adapter : RecyclerView.Adapter<Adapter.FestivalViewHolder>() {

        inner class FestivalViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

            val name: TextView = itemView.findViewById(R.id.tv_name)
            val desc: TextView = itemView.findViewById(R.id.tv_desc)
            val icon: ImageView = itemView.findViewById(R.id.iv_select)
            val bottomLine: View = itemView.findViewById(R.id.v_bottom_line)
        }

        val mData = ArrayList<FestivalItem>()
        private val titles: Map<Int, String>
        private val normalColor: Int
        private val accentColor: Int

        init {
            titles = arrayOf(0 to "中国法定节假日", 1 to "中华传统节日", 2 to "二十四节气", 3 to "中华民俗节日",
                    4 to "国际重要节日", 5 to "国际纪念日", 7 to "佛教节日", 8 to "道教节日", 9 to "基督教节日",
                    10 to "农历").toMap()
            normalColor = resources.getColor(R.color.common_text_color)
            accentColor = resources.getColor(R.color.colorMain)
            try {
                var keys: Iterator<String>
                // Adds one FestivalItem per priority key, in the order keys() returns them.
                val priority = JSONObject(mDefaultPriority)
                keys = priority.keys()
                while (keys.hasNext()) {
                    val item = FestivalItem()
                    val key = keys.next()
                    val value = priority.optInt(key)

                    item.type = key.toInt()
                    item.priority = value
                    mData.add(item)
                }

                // Selections are matched to items by position, not by key: the nth key here fills
                // mData[n]. This JSON must therefore list the same keys in the same order as the
                // priority JSON.
                val selected = JSONObject(mSelected)
                keys = selected.keys()
                var index = 0
                while (keys.hasNext()) {
                    val key = keys.next()
                    mData[index].selected = selected.optInt(key)
                    index++
                }
            } catch (ignored: Exception) {

            }
            // Sorts by descending priority: priority 10 (type 0) comes before 9 (type 1). The rows
            // cut off by getItemCount are therefore the lowest-ranked ones.
            mData.sortWith(Comparator { left, right -> comparePriority(left, right) })
        }

        /**
         * Returns a positive value when right ranks higher, which places higher priorities first.
         */
        private fun comparePriority(left: FestivalItem, right: FestivalItem): Int =
                right.priority - left.priority

        /**
         * Ascending type order. It is used only when saving, so the stored JSON lists types from 0
         * up to 10.
         */
        private fun compareType(left: FestivalItem, right: FestivalItem): Int = left.type - right.type

        // The four lowest-priority categories are not listed.
        override fun getItemCount(): Int = mData.size - 4

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FestivalViewHolder =
                FestivalViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.item_custom_calendar_guide, parent, false)
                )

        override fun onBindViewHolder(holder: FestivalViewHolder, position: Int) {
            val item = mData[position]
            // Colors are set on every bind because holders are recycled between rows.
            updateHolderColors(item.selected == 1, holder)

            holder.name.text = titles[item.type]
            // Only types 3 and 4 carry a description. Other rows clear the text so a recycled
            // holder does not keep old text.
            holder.desc.visibility = if (item.type == 3 || item.type == 4) View.VISIBLE else View.GONE
            when (item.type) {
                3 -> holder.desc.setText(R.string.culture_day_desc)
                4 -> holder.desc.setText(R.string.international_festival_desc)
                else -> holder.desc.text = ""
            }
            // The listener captures this bind's item and holder. Binding again replaces it, so a
            // recycled holder never toggles an earlier row's item.
            holder.itemView.setOnClickListener(DebouncedClickListener { onItemClick(item, holder) })
            // Hides the divider under the last visible row. With the default ten categories and
            // four left out, that row is position 5.
            holder.bottomLine.visibility = if (itemCount - 1 == holder.absoluteAdapterPosition) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        private fun onItemClick(item: FestivalItem, holder: FestivalViewHolder) {
            // A value of 1 becomes -1, and any other value, including the FestivalItem default of
            // -1, becomes 1.
            item.selected = if (item.selected == 1) -1 else 1
            updateHolderColors(item.selected == 1, holder)
            trackSelection(item.selected, item.type)
            // Saves the whole list after every toggle, including rows that are not shown.
            saveSelection()
        }

        private fun updateHolderColors(selected: Boolean, holder: FestivalViewHolder) {
            if (selected) {
                holder.icon.setImageResource(R.drawable.icon_selected_custom_calendar)
                holder.name.setTextColor(accentColor)
                holder.desc.setTextColor(accentColor)
            } else {
                holder.icon.setImageResource(R.drawable.icon_default_custom_calendar)

                holder.name.setTextColor(normalColor)
                holder.desc.setTextColor(normalColor)
            }
        }

        private fun trackSelection(selected: Int, type: Int) {
            val action = if (selected == 1) "guideCheck" else "guideUncheck"
            // Type 10 and any other unlisted type fall into the last branch.
            val name = when (type) {
                0 -> "中国法定节假日"
                1 -> "中华传统节日"
                2 -> "二十四节气"
                3 -> "中国民俗节日"
                4 -> "国际重要节日"
                5 -> "国际纪念日"
                7 -> "佛教节日"
                8 -> "道教节日"
                9 -> "基督教节日"
                else -> "农历"
            }

            UmengStatistics.onEventWithParams(
                    action, mapOf(
                    "item" to name
            )
            )
        }

        private fun saveSelection() {
            val selection = mutableMapOf<String, Int>()
            // Sorting a copy keeps mData in priority order, which the RecyclerView positions
            // depend on.
            val temp = ArrayList<FestivalItem>()
            temp.addAll(mData)
            temp.sortWith(Comparator { left, right -> compareType(left, right) })
            for (item in temp) {
                selection[item.type.toString()] = item.selected
            }
            mSelected = GsonUtils.toJsonSafe(selection)
            // Stores every item in mData keyed by its type as a string, in type order, for example
            // {"0":1,"1":-1,…,"10":1}.
            InformationCache.putString(this@CustomCalendarGuideActivity, "key_festival_selected", mSelected)
        }
    }

    /**
     * Row model for one category: type is the category key, priority its rank, and selected is 1
     * for on and -1 for off. Each field starts at -1 until the Adapter fills it.
     */
    class FestivalItem {

        var type = -1
        var priority = -1
        var selected = -1
    }
}
