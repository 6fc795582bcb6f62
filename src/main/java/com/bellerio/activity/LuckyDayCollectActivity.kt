/*
 * Shows the user's collected lucky days, loaded from a database, and lets the user filter them by
 * yiName category through a popup grid. loadData runs on a thread pool. It first deletes rows
 * whose ids were left in LuckDayPreferences by an earlier visit, then queries the collected rows,
 * groups them by category and posts the view work back. Tapping a row's collect icon only flips
 * the in-memory flag and rewrites the pending-deletion id list in preferences; the rows are
 * deleted on the next load. The list Adapter renders the list stored under the current category
 * key, while PopupAdapter and the mLast fields keep one popup entry marked as selected.
 */
package com.bellerio.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.app.CalendarBaseActivity
import com.bellerio.databinding.ActivityLuckyDayCollectBinding
import com.bellerio.databinding.ItemLuckyDayCollectBinding
import com.bellerio.databinding.ItemLuckyDayPopupBinding
import com.bellerio.luckyday.LuckyDayDBBean
import com.bellerio.luckyday.LuckyDayDao
import com.hs.calendar.lunar.LunarCalendar
import com.bellerio.utils.CPair
import com.hs.calendar.activity.HuangLiActivity
import com.hs.calendar.utils.CalendarUtils
import com.bellerio.utils.DateTextUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.PairUtils
import com.bellerio.utils.preferences.LuckDayPreferences
import com.littlejerk.rvdivider.builder.OooO0O0
import com.rj.util.statistic.StatisticHelper
import com.rj.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class LuckyDayCollectActivity : CalendarBaseActivity(), OnLimitClickListener {

    /**
     * ALL_CATEGORY is both the label shown for the unfiltered view and the map key under which the
     * full list is stored.
     */
    companion object {
        const val ALL_CATEGORY = "全部"
        fun start(context: Context?) {
            CalendarUtils.startActivity(context, LuckyDayCollectActivity::class.java)
        }
    }

    private lateinit var mBinding: ActivityLuckyDayCollectBinding
    private var mAdapter: Adapter? = null
    /**
     * Holds the collectDBId values, as text, of rows uncollected in this session or left undeleted
     * by an earlier load; its contents are copied into LuckDayPreferences after each toggle.
     */
    private var mCanceledCollectIds: MutableList<String> = ArrayList()
    /**
     * Popup entries: first is the category name, second is 1 for the selected entry and -1
     * otherwise; once categories exist, index 0 holds ALL_CATEGORY.
     */
    private var mFilterCategoriesList: MutableList<CPair<String, Int>> = ArrayList()
    /**
     * mLastYiName and mLastPosition track the selected popup entry; they start at ALL_CATEGORY and
     * 0 to match the entry groupDataByCategory inserts at index 0.
     */
    private var mLastYiName = ALL_CATEGORY
    private var mLastPosition = 0
    /**
     * Set only in initPopupWindow; they are reached through the filter row, which stays hidden
     * until the query returns data.
     */
    private lateinit var mPopupWindow: PopupWindow
    private lateinit var mPopupAdapter: PopupAdapter
    /**
     * Assigned on the worker thread in loadData and later read on the main thread by the popup's
     * item listener.
     */
    private lateinit var luckyDayDBBeanMap: Map<String, List<LuckyDayDBBean>>
    /**
     * Receives the back button's click through DebouncedClickListener(this).
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_back) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLuckyDayCollectBinding.inflate(
            layoutInflater
        )
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitleBar)
        mBinding.ivBack.setOnClickListener(DebouncedClickListener(this))
        mBinding.tvFilterCategories.text = ALL_CATEGORY
        // The arrow icon switches here when the popup opens and switches back in the popup's
        // dismiss listener.
        mBinding.rlFilterCategories.setOnClickListener {
            mBinding.ivFilterCategories.setImageResource(R.drawable.luckyday_collect_arrow_off)
            mPopupWindow.showAsDropDown(mBinding.rlFilterCategories)
        }
        loadData()
    }

    private fun loadData() {
        showLoading(getString(R.string.calendar_loading_data_wait), false)
        // Database work runs off the main thread, and postNow hands the results back for view
        // updates.
        runOnThreadPool {
            // Ids uncollected in an earlier visit are removed from the database now
            val mCollectionToBeDeleted = LuckDayPreferences.getCollectionToBeDeleted()
            if (!mCollectionToBeDeleted.isNullOrEmpty()) {
                try {
                    // Parses the stored text: "3, 7" splits on commas into "3" and " 7", which
                    // trim to [3, 7]; if any piece fails to parse, the exception is swallowed and
                    // the stored value stays as it was.
                    val list = mCollectionToBeDeleted.split(",".toRegex()).map { it.trim().toInt() }
                    val deleted = LuckyDayDao.delete(this, list)
                    // The stored value is cleared only when at least one row was deleted;
                    // otherwise the ids go into mCanceledCollectIds, so the next toggle writes
                    // them back to preferences.
                    if (deleted > 0) {
                        LuckDayPreferences.setCollectionToBeDeleted("")
                    } else {
                        mCanceledCollectIds.addAll(list.map { it.toString() })
                    }
                } catch (e: Exception) {
                }
            }
            // The query runs after the deletion, so rows removed above no longer appear.
            val data = LuckyDayDao.queryCollected(this@LuckyDayCollectActivity)
            // groupDataByCategory also fills mFilterCategoriesList and posts initPopupWindow.
            luckyDayDBBeanMap = groupDataByCategory(data)
            postNow {
                dismissLoading()
                // An empty result shows rlEmpty and never creates the adapter or reveals the
                // filter row.
                if (data.isNotEmpty()) {
                    mBinding.rv.visibility = View.VISIBLE
                    mBinding.rlFilterCategories.visibility = View.VISIBLE
                    mAdapter = Adapter(luckyDayDBBeanMap, this)
                    mAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(luckyDayDBBean: LuckyDayDBBean) {
                            // A bean with no inquiry or calendar opens nothing; otherwise its date
                            // is passed on as unpadded year-month-day text.
                            luckyDayDBBean.inquiry?.calendar?.let { calendar ->
                                SimpleDateFormat("yyyy-M-d").format(calendar.timeInMillis)
                                    .let { date ->
                                        HuangLiActivity.start(this@LuckyDayCollectActivity, date)
                                    }
                            }
                        }

                        // The toggle flips isCollected between 1 and -1 and adds or removes the
                        // collectDBId in mCanceledCollectIds; the database is not touched until
                        // loadData runs again. A bean with no inquiry is ignored.
                        override fun onItemCollectClick(luckyDayDBBean: LuckyDayDBBean, i: Int) {
                            luckyDayDBBean.inquiry?.let {
                                if (it.isCollected == 1) {
                                    it.isCollected = -1
                                    ToastUtils.showResource(R.string.uncollected)
                                    mCanceledCollectIds.add(it.collectDBId.toString())
                                } else {
                                    it.isCollected = 1
                                    ToastUtils.showResource(R.string.collected)
                                    mCanceledCollectIds.remove(it.collectDBId.toString())
                                }
                                // Example: ids ["3","7"] print as "[3, 7]"; dropping the first and
                                // last characters stores "3, 7", the same format loadData splits
                                // on commas.
                                if (ListUtils.sizeOf(mCanceledCollectIds) > 0) {
                                    // Stored as the list text without its surrounding brackets
                                    LuckDayPreferences.setCollectionToBeDeleted(
                                        mCanceledCollectIds.toString().substring(1)
                                        .let { itt ->
                                            itt.substring(0, itt.length - 1)
                                        })
                                } else {
                                    // When no ids are pending, the stored value is cleared so the
                                    // next load deletes nothing.
                                    LuckDayPreferences.setCollectionToBeDeleted("")
                                }
                                // Rebinds the row so its icon matches the new isCollected; i is
                                // the position captured when the row was last bound.
                                mAdapter?.notifyItemChanged(i)
                            }
                        }
                    })
                    mBinding.rv.layoutManager =
                        LinearLayoutManager(this@LuckyDayCollectActivity)
                    mBinding.rv.adapter = mAdapter
                } else {
                    mBinding.rlEmpty.visibility = View.VISIBLE
                }
            }
        }
    }
    
    /**
     * Uses a LinkedHashMap so keys keep first-seen order: ALL_CATEGORY maps to the whole list,
     * then each yiName maps to its own list in query order. Example: beans A1, B1, A2 give
     * {ALL:[A1,B1,A2], A:[A1,A2], B:[B1]} and popup entries [ALL(1), A(-1), B(-1)].
     */
    private fun groupDataByCategory(list: List<LuckyDayDBBean>): Map<String, List<LuckyDayDBBean>> {
        val map: MutableMap<String, List<LuckyDayDBBean>> = LinkedHashMap()
        // An empty list returns an empty map and adds no popup entries, so initPopupWindow is not
        // posted.
        if (ListUtils.sizeOf(list) == 0) {
            return map
        }
        map[ALL_CATEGORY] = list
        for (bean in list) {
            // Per-category lists are created below as ArrayList, which makes this cast and append
            // work.
            if (map.containsKey(bean.yiName)) {
                (map[bean.yiName] as MutableList<LuckyDayDBBean>?)?.add(bean)
            } else {
                val tempList: MutableList<LuckyDayDBBean> = ArrayList()
                tempList.add(bean)
                map[bean.yiName] = tempList
                mFilterCategoriesList.add(PairUtils.create(bean.yiName, -1))
            }
        }
        // The ALL_CATEGORY entry goes in at index 0, already selected, which matches the initial
        // mLastPosition of 0.
        if (ListUtils.sizeOf(mFilterCategoriesList) > 0) {
            mFilterCategoriesList.add(0, PairUtils.create(ALL_CATEGORY, 1))
            // Posted because this method runs on the worker thread, while the popup and its views
            // are built on the main thread.
            postNow { initPopupWindow() }
        }
        return map
    }

    private fun initPopupWindow() {
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.view_lucky_day_collect_popup_list, null)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv)
        // Four category cells per row.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        mPopupAdapter = PopupAdapter(mFilterCategoriesList)
        recyclerView.addItemDecoration(
            OooO0O0(this).OooOo00(11.5f).OooOoo(12.5f).OooOo0O(true).OooOO0o(
                Color.parseColor("#ffffff")
            ).OooO00o()
        )
        // More than 15 entries, ALL_CATEGORY included, fix the popup height at 120dp so the grid
        // scrolls inside it. With 15 or fewer, the popup wraps its content. For example, 16
        // entries fill four rows of four and take the fixed height.
        mPopupWindow = if (ListUtils.sizeOf(mFilterCategoriesList) > 15) {
            PopupWindow(
                contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(120f)
            )
        } else {
            PopupWindow(
                contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // On dismiss the arrow goes back to its closed icon and the grid scrolls back to its first
        // entry.
        mPopupWindow.setOnDismissListener {
            mBinding.ivFilterCategories.setImageResource(R.drawable.luckyday_collect_arrow_on)
            recyclerView.smoothScrollToPosition(0)
        }
        mPopupAdapter.setOnItemClickListener(object : OnPopupItemClickListener {
            override fun onItemClick(yiName: String, position: Int) {
                StatisticHelper.reportEvent("择吉日-收藏-类别-点击")
                mPopupWindow.dismiss()
                // Picking the category that is already selected only closes the popup.
                if (mLastYiName != yiName) {
                    // Deselects the old entry and selects the new one, repainting only those two
                    // cells.
                    mFilterCategoriesList[mLastPosition].second = -1
                    mPopupAdapter.notifyItemChanged(mLastPosition)
                    mFilterCategoriesList[position].second = 1
                    mPopupAdapter.notifyItemChanged(position)
                    mLastYiName = yiName
                    mLastPosition = position
                    mBinding.tvFilterCategories.text = mLastYiName
                    // A known key switches the list in place through setYiName; a name missing
                    // from the map shows the empty view instead.
                    if (luckyDayDBBeanMap.containsKey(mLastYiName)) {
                        mBinding.rv.visibility = View.VISIBLE
                        mBinding.rlEmpty.visibility = View.GONE
                        mAdapter?.setYiName(mLastYiName)
                    } else {
                        mBinding.rlEmpty.visibility = View.VISIBLE
                        mBinding.rv.visibility = View.GONE
                    }
                }
            }
        })
        recyclerView.adapter = mPopupAdapter
        // With these two flags, touches outside the popup can close it, and closing it runs the
        // dismiss listener above.
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.isFocusable = true
    }

    /**
     * Shows the list stored under mYiName in data; setYiName swaps in another key's list. Taps on
     * rows and collect icons go to the single OnItemClickListener set by the activity.
     */
    private inner class Adapter(
        val data: Map<String, List<LuckyDayDBBean>>,
        val context: Context
    ) : RecyclerView.Adapter<Adapter.Holder>() {
        private var mOnItemClickListener: OnItemClickListener? = null
        /**
         * Colors are resolved once in init and reused on every bind.
         */
        private val mWeekColor: Int
        private val mTextColor: Int
        private val mPastWeekColor: Int
        private val mPastTextColor: Int
        private val mPastTextColor1: Int
        private val mWeekNormalColor: Int
        private val mPastCollectTextColor: Int
        private val mCollectTextColor: Int
        /**
         * Stays null if the font asset fails to load, and then the rows keep their default
         * typeface.
         */
        private var mTypeface: Typeface? = null
        private var mYiName = ALL_CATEGORY

        init {
            mWeekColor = context.resources.getColor(R.color.title_bg_color)
            mTextColor = Color.parseColor("#333333")
            mPastWeekColor = context.resources.getColor(R.color.lucky_day_past_text_color)
            mPastTextColor = Color.parseColor("#999999")
            mPastTextColor1 = Color.parseColor("#999999")
            mWeekNormalColor = Color.parseColor("#666666")
            mPastCollectTextColor = Color.parseColor("#ffadab")
            mCollectTextColor = Color.parseColor("#e04f4c")
            // A missing or unreadable asset throws; the exception is caught so the adapter still
            // builds.
            try {
                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "fonts/DIN_Medium.otf"
                )
                if (typeface != null) {
                    mTypeface = typeface
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val itemViewBinding = ItemLuckyDayCollectBinding.inflate(
                LayoutInflater.from(parent.context)
            )
            return Holder(itemViewBinding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // If mYiName has no list, nothing is bound; getItemCount returns 0 in that case, so no
            // rows are requested.
            data[mYiName]?.let {
                val luckyDayDBBean: LuckyDayDBBean = it[position]
                bindItemView(luckyDayDBBean, holder, position, ListUtils.sizeOf(it))
                holder.itemView.setOnClickListener(
                    DebouncedClickListener {
                        mOnItemClickListener?.onItemClick(luckyDayDBBean)
                    }
                )
            }
        }

        override fun getItemCount(): Int {
            return data[mYiName]?.let {
                ListUtils.sizeOf(it)
            } ?: 0
        }

        private fun bindItemView(luckyDayDBBean: LuckyDayDBBean, holder: Holder, position: Int, size: Int) {
            val viewBinding = holder.mBinding
            viewBinding.tvLeftTopLabel.text = luckyDayDBBean.yiName
            // The header shows only above the first row and the footer only below the last; size
            // comes from the same list.
            viewBinding.header.visibility = if (position == 0) View.VISIBLE else View.GONE
            viewBinding.tvFooter.visibility = if (position == size - 1) View.VISIBLE else View.GONE
            luckyDayDBBean.inquiry?.let {
                // Fields are read from a copy, so the bean's own calendar is left alone.
                val calendar = it.calendar.clone() as Calendar
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH]
                val day = calendar[Calendar.DAY_OF_MONTH]
                // DAY_OF_WEEK values 1 and 7 are Calendar.SUNDAY and Calendar.SATURDAY, used below
                // to color weekends.
                val weekday = calendar[Calendar.DAY_OF_WEEK]
                // Calendar.MONTH counts from 0, so 1 is added: MONTH 2 is shown as 3 before
                // padding.
                val yearMonth = "$year.${DateTextUtils.padZero(month + 1)}"
                val lunarDate = LunarCalendar.formatLunarDateText(calendar, false)
                viewBinding.tvDateYearMonth.text = yearMonth
                viewBinding.tvLunarDate.text = lunarDate
                if (mTypeface != null) {
                    try {
                        viewBinding.tvDateYearMonth.typeface = mTypeface
                        viewBinding.tvDateDay.typeface = mTypeface
                    } catch (e: Exception) {
                    }
                }
                viewBinding.tvDateDay.text = DateTextUtils.padZero(day)
                viewBinding.tvDateWeek.text = CalendarUtils.getWeekDayNameWithType(calendar, 1)
                val isCollect = it.isCollected == 1
                // daysAway == -1 marks a day that has already passed
                if (it.daysAway == -1) {
                    // Past weekends use mPastWeekColor for all three date texts; past weekdays
                    // gray the year-month and week text and give the day mWeekNormalColor.
                    if (weekday == 1 || weekday == 7) {
                        viewBinding.tvDateYearMonth.setTextColor(mPastWeekColor)
                        viewBinding.tvDateDay.setTextColor(mPastWeekColor)
                        viewBinding.tvDateWeek.setTextColor(mPastWeekColor)
                    } else {
                        viewBinding.tvDateYearMonth.setTextColor(mPastTextColor1)
                        viewBinding.tvDateDay.setTextColor(mWeekNormalColor)
                        viewBinding.tvDateWeek.setTextColor(mPastTextColor1)
                    }
                    viewBinding.tvLunarDate.setTextColor(mWeekNormalColor)
                    viewBinding.tvGanzhi.setTextColor(mWeekNormalColor)
                    viewBinding.tvXingshen.setTextColor(mPastTextColor)
                    viewBinding.tvShiershen.setTextColor(mPastTextColor)
                    viewBinding.tvXingxiu.setTextColor(mPastTextColor)
                    viewBinding.tvWhichDay.visibility = View.VISIBLE
                    // Past rows keep tvWhichDay visible but blank, unlike far-future rows, which
                    // hide it.
                    viewBinding.tvWhichDay.text = ""
                    viewBinding.llContent.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_past_item)
                    viewBinding.tvCollect.setTextColor(mPastCollectTextColor)
                    viewBinding.tvShangji.setTextColor(mPastCollectTextColor)
                    if (isCollect) {
                        viewBinding.ivCollect.setImageResource(R.drawable.zejiri_collected_past)
                    } else {
                        viewBinding.ivCollect.setImageResource(R.drawable.zejiri_uncollected_past)
                    }
                } else {
                    // Upcoming rows use the full-strength weekend and weekday colors and the
                    // regular background.
                    if (weekday == 1 || weekday == 7) {
                        viewBinding.tvDateYearMonth.setTextColor(mWeekColor)
                        viewBinding.tvDateDay.setTextColor(mWeekColor)
                        viewBinding.tvDateWeek.setTextColor(mWeekColor)
                    } else {
                        viewBinding.tvDateYearMonth.setTextColor(mTextColor)
                        viewBinding.tvDateDay.setTextColor(mTextColor)
                        viewBinding.tvDateWeek.setTextColor(mTextColor)
                    }
                    viewBinding.tvLunarDate.setTextColor(
                        context.resources.getColor(
                            R.color.text_gray1
                        )
                    )
                    viewBinding.tvGanzhi.setTextColor(context.resources.getColor(R.color.text_gray1))
                    viewBinding.tvXingshen.setTextColor(
                        context.resources.getColor(
                            R.color.text_gray4
                        )
                    )
                    viewBinding.tvShiershen.setTextColor(
                        context.resources.getColor(
                            R.color.text_gray4
                        )
                    )
                    viewBinding.tvXingxiu.setTextColor(context.resources.getColor(R.color.text_gray4))
                    viewBinding.tvWhichDay.visibility = View.VISIBLE
                    // Example: daysAway 0 shows the first label, 1 the second and 30 shows "30天后";
                    // over 365 the text is INVISIBLE, which keeps its space in the layout.
                    // Negative values other than -1 also take the second label.
                    if (it.daysAway <= 1) {
                        viewBinding.tvWhichDay.text = if (it.daysAway == 0) "今天" else "明天"
                    } else if (it.daysAway <= 365) {
                        viewBinding.tvWhichDay.text = "${it.daysAway}天后"
                    } else {
                        viewBinding.tvWhichDay.visibility = View.INVISIBLE
                    }
                    viewBinding.llContent.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_item)
                    viewBinding.tvCollect.setTextColor(mCollectTextColor)
                    viewBinding.tvShangji.setTextColor(mCollectTextColor)
                    if (isCollect) {
                        viewBinding.ivCollect.setImageResource(R.drawable.zejiri_collected)
                    } else {
                        viewBinding.ivCollect.setImageResource(R.drawable.zejiri_uncollected)
                    }
                }
                viewBinding.tvGanzhi.text = it.ganzhi
                viewBinding.tvXingshen.text = "星神：${it.xingshen}"
                viewBinding.tvShiershen.text = "十二神：${it.shiershen}"
                viewBinding.tvXingxiu.text = "星宿：${it.xingxiu}"
                viewBinding.tvShangji.visibility = View.VISIBLE
                // jiLevel 1 and -1 select their own strings; any other value, 0 included, falls
                // through to zhongji.
                val shangji: Int = when {
                    it.jiLevel == 1 -> {
                        R.string.shangji
                    }
                    it.jiLevel == -1 -> {
                        R.string.xiaji
                    }
                    else -> {
                        R.string.zhongji
                    }
                }
                viewBinding.tvShangji.text = context.getString(shangji)
                viewBinding.llCollect.visibility = View.VISIBLE
                // The listener captures this bind's position, which the activity passes to
                // notifyItemChanged after a toggle.
                viewBinding.llCollect.setOnClickListener(DebouncedClickListener {
                    mOnItemClickListener?.onItemCollectClick(
                        luckyDayDBBean,
                        position
                    )
                })
            }
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            mOnItemClickListener = onItemClickListener
        }

        /**
         * Refreshes every row because the new key's list can differ in size and content.
         */
        fun setYiName(yiName: String) {
            mYiName = yiName
            notifyDataSetChanged()
        }

        inner class Holder(val mBinding: ItemLuckyDayCollectBinding) :
            RecyclerView.ViewHolder(mBinding.root)
    }

    /**
     * Holds the same list instance as mFilterCategoriesList, so the activity's changes to second
     * show after notifyItemChanged.
     */
    inner class PopupAdapter(
        val data: List<CPair<String, Int>>,
    ) : RecyclerView.Adapter<PopupAdapter.Holder>() {

        private var mOnItemClickListener: OnPopupItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                ItemLuckyDayPopupBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = data[position]
            // The entry with second == 1 is drawn with the selection drawable and white text;
            // every other entry gets a white background and dark text.
            if (item.second == 1) {
                holder.mBinding.content.setBackgroundResource(R.drawable.bg_item_lucky_day_pop_up)
                holder.mBinding.content.setTextColor(Color.parseColor("#ffffff"))
            } else {
                holder.mBinding.content.setBackgroundColor(Color.parseColor("#ffffff"))
                holder.mBinding.content.setTextColor(Color.parseColor("#333333"))
            }
            holder.mBinding.content.text = item.first
            // Unlike list rows, popup taps are not debounced; position is the index at bind time.
            holder.itemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(item.first, position)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        fun setOnItemClickListener(listener: OnPopupItemClickListener) {
            mOnItemClickListener = listener
        }

        inner class Holder(val mBinding: ItemLuckyDayPopupBinding) :
            RecyclerView.ViewHolder(mBinding.root)
    }

    /**
     * Called by PopupAdapter with the entry's name and its index in mFilterCategoriesList.
     */
    interface OnPopupItemClickListener {
        fun onItemClick(yiName: String, position: Int)
    }

    /**
     * Called by Adapter: a row tap opens that day, and an icon tap toggles its collected state.
     */
    interface OnItemClickListener {
        fun onItemClick(luckyDayDBBean: LuckyDayDBBean)
        fun onItemCollectClick(luckyDayDBBean: LuckyDayDBBean, position: Int)
    }
}
