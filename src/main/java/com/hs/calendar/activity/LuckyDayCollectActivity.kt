/*
 * Shows the user's saved lucky-day records in a list that can be filtered by category, and lets
 * each record be toggled between collected and not collected. loadData reads pending ids from
 * CollectIdStore and the records from LuckyDayDbManager on a background thread. It groups the
 * records by yiName through groupDataByCategory, then builds Adapter over that grouped map on the
 * main thread. groupDataByCategory also fills mFilterCategoriesList and posts initPopupWindow,
 * whose grid of PopupAdapter entries switches the category Adapter shows and the title text.
 * Collect toggles are written back to CollectIdStore as a comma-separated id string, which the
 * next loadData parses again.
 */
package com.hs.calendar.activity

import com.common.util.ToastUtils
import com.common.util.stats.EventTracker
import com.hs.calendar.luckyday.LuckyDayDBBean
import com.hs.calendar.luckyday.LuckyDayDbManager
import com.hs.calendar.lunar.LunarText
import com.hs.calendar.utils.CPair
import com.hs.calendar.utils.CPairUtils
import com.hs.calendar.utils.CollectionUtils
import com.hs.calendar.utils.DensityUtils
import com.hs.calendar.utils.JulianDayUtil
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.PadUtils
import com.hs.calendar.utils.store.CollectIdStore
import com.ui.widget.decoration.GridItemDecoration

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityLuckyDayCollectBinding
import com.hs.calendar.databinding.ItemLuckyDayCollectBinding
import com.hs.calendar.databinding.ItemLuckyDayPopupBinding
import com.hs.calendar.utils.OnLimitClickListener

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements OnLimitClickListener so the back button can route its limited clicks through onClick.
 */
class LuckyDayCollectActivity : CalendarBaseActivity(), OnLimitClickListener {
    private lateinit var mBinding: ActivityLuckyDayCollectBinding
    private var mAdapter: Adapter? = null
    private lateinit var mPopupWindow: PopupWindow
    private lateinit var mPopupAdapter: PopupAdapter
    /**
     * Index in mFilterCategoriesList of the entry currently marked with flag 1; starts at 0
     * because groupDataByCategory inserts the ALL_CATEGORY entry at index 0 already marked.
     */
    private var mLastPosition = 0
    /**
     * Assigned on the background thread in loadData before the adapter is built from it; keys are
     * ALL_CATEGORY plus each distinct yiName.
     */
    private lateinit var luckyDayDBBeanMap: Map<String, List<LuckyDayDBBean>>
    /**
     * Database ids, as strings, of records toggled to uncollected; persisted after every toggle,
     * and seeded from the store when validateCollectIds returns zero or less.
     */
    private val mCanceledCollectIds = mutableListOf<String>()
    /**
     * Popup entries as (category name, flag) pairs, where flag 1 marks the selected entry and -1
     * the others; PopupAdapter renders this same list, so changes here show after
     * notifyItemChanged.
     */
    private var mFilterCategoriesList = mutableListOf<CPair<String, Int>>()
    /**
     * Category currently shown; compared in the popup handler so that choosing the
     * already-selected entry only dismisses the popup.
     */
    private var mLastYiName = ALL_CATEGORY

    // Interface for item clicks
    interface OnItemClickListener {
        /**
         * Called when a row is tapped; the activity opens HuangLiActivity for the record's date.
         */
        fun onItemClick(bean: LuckyDayDBBean)
        /**
         * Called from the row's collect icon with the adapter position captured at bind time,
         * which the receiver uses to refresh only that row.
         */
        fun onItemCollectClick(bean: LuckyDayDBBean, position: Int)
    }

    interface OnPopupItemClickListener {
        /**
         * name is the pair's first value and position its index in mFilterCategoriesList.
         */
        fun onItemClick(name: String, position: Int)
    }

    // Main Adapter
    private inner class Adapter(
        val data: Map<String, List<LuckyDayDBBean>>,
        val context: Context
    ) : RecyclerView.Adapter<Adapter.Holder>() {

        private val mWeekColor = context.resources.getColor(R.color.title_bg_color)
        private val mTextColor = Color.parseColor("#333333")
        private val mPastWeekColor = context.resources.getColor(R.color.lucky_day_past_text_color)
        private val mPastTextColor = Color.parseColor("#999999")
        private val mPastTextColor1 = Color.parseColor("#999999")
        private val mWeekNormalColor = Color.parseColor("#666666")
        private val mPastCollectTextColor = Color.parseColor("#ffadab")
        private val mCollectTextColor = Color.parseColor("#e04f4c")
        private var mTypeface: Typeface? = null
        private var mOnItemClickListener: OnItemClickListener? = null
        /**
         * Key into data selecting which list is shown; item count and row contents both depend on
         * it.
         */
        private var mYiName = ALL_CATEGORY

        /**
         * If the font asset cannot be loaded, the exception is printed and mTypeface stays null,
         * so bindItem keeps the default typeface.
         */
        init {
            try {
                mTypeface = Typeface.createFromAsset(context.assets, "fonts/DIN_Medium.otf")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        inner class Holder(val binding: ItemLuckyDayCollectBinding) :
            RecyclerView.ViewHolder(binding.root)

        fun setOnItemClickListener(listener: OnItemClickListener) {
            mOnItemClickListener = listener
        }

        /**
         * notifyDataSetChanged is used rather than item-level notifications because the new
         * category's list can have a different length.
         */
        fun setYiName(name: String) {
            mYiName = name
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                ItemLuckyDayCollectBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        }

        /**
         * A category with no entry in data yields zero rows instead of failing.
         */
        override fun getItemCount(): Int {
            // Retrieve data for the current category only
            val list = data[mYiName] ?: return 0
            return list.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Retrieve data for the current category only
            val list = data[mYiName] ?: return
            val bean = list[position]

            // The list size is passed so bindItem can tell which row is last.
            bindItem(bean, holder, position, CollectionUtils.size(list))

            // The bean is captured here, so each rebind replaces the listener with the current
            // row's bean.
            holder.itemView.setOnClickListener(LimitClickWrapper {
                mOnItemClickListener?.onItemClick(bean)
            })
        }

        /**
         * Fills one row from bean.inquiry; when inquiry is null, only the type text and the spacer
         * visibility are updated.
         */
        private fun bindItem(
            bean: LuckyDayDBBean,
            holder: Holder,
            pos: Int,
            size: Int
        ) {
            val binding = holder.binding
            binding.sivType.text = bean.yiName
            // Spacers appear only above the first row and below the last; for a list of 3, pos 0
            // shows topSpace and pos 2 shows spaceLine.
            binding.topSpace.visibility = if (pos == 0) View.VISIBLE else View.GONE
            binding.spaceLine.visibility = if (pos == size - 1) View.VISIBLE else View.GONE

            bean.inquiry?.let { inquiry ->
                val calendar = inquiry.calendar.clone() as Calendar
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, so a field value of 2 becomes 3 and is padded to
                // "03" in the year-month text.
                val month = calendar.get(Calendar.MONTH) + 1
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

                val yearMonth = year.toString() + "." + PadUtils.padTwoDigits(month)
                val dateWithLunar = LunarText.formatLunar(calendar, false)

                binding.tvYearMonth.text = yearMonth
                binding.tvLunarYear.text = dateWithLunar

                // The typeface applies only to the two numeric text views; any failure while
                // setting it is swallowed and the default font remains.
                mTypeface?.let {
                    try {
                        binding.tvYearMonth.typeface = it
                        binding.tvMonth.typeface = it
                    } catch (e: Exception) {
                    }
                }

                binding.tvMonth.text = PadUtils.padTwoDigits(dayOfMonth)
                binding.tvWeek.text = JulianDayUtil.formatWeekday(calendar, 1)

                // Only the value 1 counts as collected; the toggle in the activity writes either 1
                // or -1.
                val isCollected = inquiry.isCollected == 1
                val daysUntil = inquiry.daysAway

                // A daysAway of -1 selects the past styling and every other value takes the future
                // branch; both branches colour Saturday and Sunday dates apart from weekdays.
                if (daysUntil == -1) {
                    // Past logic
                    if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                        binding.tvYearMonth.setTextColor(mPastWeekColor)
                        binding.tvMonth.setTextColor(mPastWeekColor)
                        binding.tvWeek.setTextColor(mPastWeekColor)
                    } else {
                        binding.tvYearMonth.setTextColor(mPastTextColor1)
                        binding.tvMonth.setTextColor(mWeekNormalColor)
                        binding.tvWeek.setTextColor(mPastTextColor1)
                    }
                    binding.tvLunarYear.setTextColor(mWeekNormalColor)
                    binding.tvGanZhi.setTextColor(mWeekNormalColor)
                    binding.tvXingShen.setTextColor(mPastTextColor)
                    binding.tvShiErShen.setTextColor(mPastTextColor)
                    binding.tvXingXiu.setTextColor(mPastTextColor)
                    // For past dates the offset view stays visible but is emptied, so it keeps its
                    // space in the layout.
                    binding.tvDayOffset.visibility = View.VISIBLE
                    binding.tvDayOffset.text = ""
                    binding.rlInfo.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_past_item)
                    binding.tvFocusName.setTextColor(mPastCollectTextColor)
                    binding.tvCircle.setTextColor(mPastCollectTextColor)
                    // The icon depends on both the past/future branch and the collected state,
                    // giving four drawables in all.
                    if (isCollected) {
                        binding.ivItem.setImageResource(R.drawable.zejiri_collected_past)
                    } else {
                        binding.ivItem.setImageResource(R.drawable.zejiri_uncollected_past)
                    }
                } else {
                    // Future logic
                    if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                        binding.tvYearMonth.setTextColor(mWeekColor)
                        binding.tvMonth.setTextColor(mWeekColor)
                        binding.tvWeek.setTextColor(mWeekColor)
                    } else {
                        binding.tvYearMonth.setTextColor(mTextColor)
                        binding.tvMonth.setTextColor(mTextColor)
                        binding.tvWeek.setTextColor(mTextColor)
                    }
                    binding.tvLunarYear.setTextColor(context.resources.getColor(R.color.text_gray1))
                    binding.tvGanZhi.setTextColor(context.resources.getColor(R.color.text_gray1))
                    binding.tvXingShen.setTextColor(context.resources.getColor(R.color.text_gray4))
                    binding.tvShiErShen.setTextColor(context.resources.getColor(R.color.text_gray4))
                    binding.tvXingXiu.setTextColor(context.resources.getColor(R.color.text_gray4))
                    // Reset to visible first because a recycled row may have been made invisible
                    // by a date more than a year away.
                    binding.tvDayOffset.visibility = View.VISIBLE
                    // Offset text: 0 gives "今天", 1 gives "明天", and 2 to 365 give the count
                    // followed by "天后" (30 gives "30天后"). More than 365 hides the view with
                    // INVISIBLE, so it still takes up space.
                    if (daysUntil > 1) {
                        if (daysUntil > 365) {
                            binding.tvDayOffset.visibility = View.INVISIBLE
                        } else {
                            binding.tvDayOffset.text = "${daysUntil}天后"
                        }
                    } else {
                        binding.tvDayOffset.text = if (daysUntil == 0) "今天" else "明天"
                    }
                    binding.rlInfo.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_item)
                    binding.tvFocusName.setTextColor(mCollectTextColor)
                    binding.tvCircle.setTextColor(mCollectTextColor)
                    if (isCollected) {
                        binding.ivItem.setImageResource(R.drawable.zejiri_collected)
                    } else {
                        binding.ivItem.setImageResource(R.drawable.zejiri_uncollected)
                    }
                }

                // Common Data
                binding.tvGanZhi.text = inquiry.ganzhi
                binding.tvXingShen.text = "星神：${inquiry.xingshen}"
                binding.tvShiErShen.text = "十二神：${inquiry.shiershen}"
                binding.tvXingXiu.text = "星宿：${inquiry.xingxiu}"

                // jiLevel 1 and -1 map to their own strings; any other value, including 0, falls
                // back to zhongji.
                val jiText = when (inquiry.jiLevel) {
                    1 -> R.string.shangji
                    -1 -> R.string.xiaji
                    else -> R.string.zhongji
                }

                binding.tvCircle.visibility = View.VISIBLE
                binding.tvCircle.text = context.getString(jiText)

                binding.ivCollection.visibility = View.VISIBLE
                // pos is captured at bind time and handed to onItemCollectClick so that only this
                // row is refreshed.
                binding.ivCollection.setOnClickListener(
                    LimitClickWrapper {
                        mOnItemClickListener?.onItemCollectClick(
                            bean, pos
                        )
                    }
                )
            }
        }
    }

    /**
     * Grid adapter for the category popup; it holds mFilterCategoriesList by reference, so flag
     * changes made by the activity appear after notifyItemChanged.
     */
    inner class PopupAdapter(val data: List<CPair<String, Int>>) :
        RecyclerView.Adapter<PopupAdapter.Holder>() {
        private var mOnItemClickListener: OnPopupItemClickListener? = null

        inner class Holder(val binding: ItemLuckyDayPopupBinding) :
            RecyclerView.ViewHolder(binding.root)

        fun setOnItemClickListener(listener: OnPopupItemClickListener) {
            mOnItemClickListener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                ItemLuckyDayPopupBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = data[position]
            // Flag 1 gets the highlighted background drawable; any other flag resets to a plain
            // background, so recycled cells do not keep a highlight.
            if (item.second == 1) {
                holder.binding.sivName.setBackgroundResource(R.drawable.bg_item_lucky_day_pop_up)
                holder.binding.sivName.setTextColor(Color.parseColor("#ffffff"))
            } else {
                holder.binding.sivName.setBackgroundColor(Color.parseColor("#ffffff"))
                holder.binding.sivName.setTextColor(Color.parseColor("#333333"))
            }
            holder.binding.sivName.text = item.first
            // position is the bind-time index, matching the index into mFilterCategoriesList that
            // the activity's handler updates.
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(item.first, position)
            }
        }
    }

    /**
     * Builds the category map for Adapter and, as a side effect, appends one popup entry per
     * distinct yiName in first-seen order. Input of size 0 returns an empty map and creates no
     * popup. Example: records with yiName A, B, A produce keys ALL_CATEGORY (all three), A (two)
     * and B (one), and popup entries ALL_CATEGORY, A, B.
     */
    private fun groupDataByCategory(collectList: MutableList<LuckyDayDBBean>): Map<String, List<LuckyDayDBBean>> {
        val map = mutableMapOf<String, MutableList<LuckyDayDBBean>>()
        if (CollectionUtils.size(collectList) == 0) {
            return map
        } else {
            // The input list itself is stored under ALL_CATEGORY, so that category shows every
            // record in query order.
            map[ALL_CATEGORY] = collectList
            for (item in collectList) {
                if (map.containsKey(item.yiName)) {
                    val list = map[item.yiName]
                    list?.add(item)
                } else {
                    val list = mutableListOf<LuckyDayDBBean>()
                    list.add(item)
                    map[item.yiName] = list
                    // New categories start unselected with flag -1.
                    mFilterCategoriesList.add(CPairUtils.create(item.yiName, -1))
                }
            }

            // ALL_CATEGORY goes to index 0 already selected, matching the initial mLastPosition
            // and mLastYiName. Popup creation touches views, so it is posted to the main thread,
            // because this method is called from inside runInBackground.
            if (CollectionUtils.size(mFilterCategoriesList) > 0) {
                mFilterCategoriesList.add(0, CPairUtils.create(ALL_CATEGORY, 1))
                runOnMainThread {
                    initPopupWindow()
                }
            }
        }

        return map
    }

    /**
     * Builds the drop-down shown under the title bar; it has to run before the title is tapped,
     * since mPopupWindow is lateinit and the title click handler reads it.
     */
    private fun initPopupWindow() {
        val contentView = LayoutInflater.from(this).inflate(
            R.layout.view_lucky_day_collect_popup_list, null
        )

        val rv = contentView.findViewById<RecyclerView>(R.id.rv)
        // Four columns per row.
        val manager: RecyclerView.LayoutManager = GridLayoutManager(
            this,
            4
        )
        rv.setLayoutManager(manager)
        mPopupAdapter = PopupAdapter(mFilterCategoriesList)
        val decoration: RecyclerView.ItemDecoration = GridItemDecoration(this)
            .spacingVertical(11.5f)
            .spacingHorizontal(12.5f)
            .includeEdge(true)
            .color(Color.parseColor("#ffffff"))
            .build()
        rv.addItemDecoration(decoration)

        // Width -1 is MATCH_PARENT. With more than 15 entries (at least four rows of four), the
        // height is fixed at 120dp; otherwise -2, WRAP_CONTENT, lets the window fit its content.
        if (CollectionUtils.size(mFilterCategoriesList) > 15) {
            mPopupWindow = PopupWindow(
                contentView,
                -1, DensityUtils.dpToPx(120f)
            )
        } else {
            mPopupWindow = PopupWindow(
                contentView, -1, -2
            )
        }

        // Restores the arrow swapped when the popup opened, and scrolls the grid back to its start
        // for the next showing.
        mPopupWindow.setOnDismissListener {
            mBinding.ivArrow.setImageResource(R.drawable.luckyday_collect_arrow_on)
            rv.smoothScrollToPosition(0)
        }

        mPopupAdapter.setOnItemClickListener(object : OnPopupItemClickListener {
            override fun onItemClick(name: String, position: Int) {
                EventTracker.trackEvent("择吉日-收藏-类别-点击")
                mPopupWindow.dismiss()
                // Selecting the current category only closes the popup. Otherwise the old entry's
                // flag is cleared and the new one set, both cells are redrawn, and the title and
                // shown category are updated.
                if (name != mLastYiName) {
                    mFilterCategoriesList[mLastPosition].second = -1
                    mPopupAdapter.notifyItemChanged(mLastPosition)
                    mFilterCategoriesList[position].second = 1
                    mPopupAdapter.notifyItemChanged(position)
                    mLastYiName = name
                    mLastPosition = position
                    mBinding.tvTitle.text = mLastYiName

                    // A name missing from luckyDayDBBeanMap shows the no-data view instead of the
                    // list and leaves the adapter's category unchanged.
                    if (luckyDayDBBeanMap.containsKey(mLastYiName)) {
                        mBinding.rvList.visibility = View.VISIBLE
                        mBinding.rlNoData.visibility = View.GONE
                        mAdapter?.setYiName(mLastYiName)
                    } else {
                        mBinding.rlNoData.visibility = View.VISIBLE
                        mBinding.rvList.visibility = View.GONE
                    }
                }
            }
        })

        rv.setAdapter(mPopupAdapter)
        // Outside-touchable together with focusable lets the popup be dismissed by touching
        // outside it.
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.isFocusable = true
    }

    /**
     * Does the store and database work inside runInBackground behind a loading dialog, then stops
     * the dialog and builds the list inside runOnMainThread.
     */
    private fun loadData() {
        showLoadingDialog(getString(R.string.calendar_loading_data_wait), false)
        runInBackground {
            val collectIdsCache = CollectIdStore.loadCollectIds()
            // An empty stored string becomes null, so nothing is parsed.
            val collectIds = collectIdsCache.ifEmpty { null }

            if (collectIds != null) {
                try {
                    val ids: MutableList<Int> = ArrayList()
                    // The stored form looks like "3, 7" (written by onItemCollectClick), so each
                    // piece is trimmed before parsing; "3, 7" yields [3, 7]. Any unparsable piece
                    // throws, and the catch skips the whole step, leaving mCanceledCollectIds
                    // unchanged.
                    for (id in collectIds.split(",".toRegex())) {
                        ids.add(id.trim().toInt())
                    }
                    // A result above zero clears the stored ids; otherwise the ids are kept in
                    // mCanceledCollectIds, so later toggles save them together with new ones.
                    val result = LuckyDayDbManager.validateCollectIds(this, ids)
                    if (result > 0) {
                        CollectIdStore.saveCollectIds("")
                    } else {
                        val desc: MutableList<String> = ArrayList()
                        for (id in ids) {
                            desc.add(id.toString())
                        }
                        mCanceledCollectIds.addAll(desc)
                    }
                } catch (ignored: Exception) {
                }
            }

            // Queried only after the stored-id handling above has finished.
            val collectList = LuckyDayDbManager.queryLuckyDayDBBeans(this)

            // Assigned here, off the main thread, before the main-thread block below reads it to
            // build the adapter.
            luckyDayDBBeanMap = groupDataByCategory(collectList)

            runOnMainThread {
                stopLoadingDialog()
                mBinding.run {
                    // An empty result shows the no-data view and creates no adapter;
                    // groupDataByCategory has also skipped the popup in that case.
                    if (collectList.isNotEmpty()) {
                        rvList.visibility = View.VISIBLE
                        llTitle.visibility = View.VISIBLE
                        mAdapter = Adapter(luckyDayDBBeanMap, this@LuckyDayCollectActivity)
                        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(bean: LuckyDayDBBean) {
                                // The date is passed to HuangLiActivity as text in "yyyy-M-d"
                                // form, without zero padding.
                                bean.inquiry?.let { inquiry ->
                                    inquiry.calendar?.let { calendar ->
                                        HuangLiActivity.start(
                                            this@LuckyDayCollectActivity,
                                            SimpleDateFormat("yyyy-M-d").format(
                                                calendar.timeInMillis
                                            )
                                        )
                                    }
                                }
                            }

                            // Flips isCollected between 1 and -1 in memory, keeps
                            // mCanceledCollectIds in step, persists it, and redraws the row.
                            // Example: uncollecting ids 3 then 7 gives the list [3, 7], saved as
                            // "3, 7"; recollecting 3 removes it and saves "7". When the list
                            // becomes empty, an empty string is stored.
                            override fun onItemCollectClick(bean: LuckyDayDBBean, position: Int) {
                                bean.inquiry?.let { inquiry ->
                                    val isCollected = inquiry.isCollected == 1
                                    if (isCollected) {
                                        inquiry.isCollected = -1
                                        ToastUtils.showToast(R.string.uncollected)
                                        mCanceledCollectIds.add(inquiry.collectDBId.toString())
                                    } else {
                                        inquiry.isCollected = 1
                                        ToastUtils.showToast(R.string.collected)
                                        mCanceledCollectIds.remove(inquiry.collectDBId.toString())
                                    }

                                    // List.toString gives "[3, 7]"; the substring from 1 to
                                    // length-1 drops the brackets, producing the comma-and-space
                                    // form that loadData splits and trims.
                                    if (CollectionUtils.size(mCanceledCollectIds) > 0) {
                                        // Store the ids comma-separated, without the list's brackets
                                        CollectIdStore.saveCollectIds(
                                            mCanceledCollectIds.toString()
                                                .substring(
                                                    1,
                                                    mCanceledCollectIds.toString().length - 1
                                                )
                                        )
                                    } else {
                                        CollectIdStore.saveCollectIds("")
                                    }

                                    // Notify change for the specific item
                                    mAdapter?.notifyItemChanged(position)
                                }
                            }
                        })

                        rvList.layoutManager = LinearLayoutManager(
                            this@LuckyDayCollectActivity
                        )
                        rvList.adapter = mAdapter
                    } else {
                        rlNoData.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Reached through LimitClickWrapper(this) on the back button; other view ids are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityLuckyDayCollectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        statusBarTranslucent()
        setClipPaddingView(mBinding.topBarLayout)

        mBinding.ivBack.setOnClickListener(LimitClickWrapper(this))
        mBinding.tvTitle.text = ALL_CATEGORY
        // Swaps the arrow image and opens the popup below the title; the popup's dismiss listener
        // swaps the image back.
        mBinding.llTitle.setOnClickListener {
            mBinding.ivArrow.setImageResource(R.drawable.luckyday_collect_arrow_off)
            mPopupWindow.showAsDropDown(mBinding.llTitle)
        }

        // Data loads last, so the binding, click handlers and title are set before the background
        // work posts its results.
        loadData()
    }

    companion object {
        /**
         * Key for the unfiltered list and for the first popup entry; it is also the initial title
         * and the initially selected category.
         */
        const val ALL_CATEGORY = "全部"

        /**
         * Delegates launching to JulianDayUtil.startActivity with this activity's class.
         */
        fun start(context: Context?) {
            JulianDayUtil.startActivity(context, LuckyDayCollectActivity::class.java)
        }
    }
}
