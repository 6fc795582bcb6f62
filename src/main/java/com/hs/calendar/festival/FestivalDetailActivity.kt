/*
 * Shows the festivals that fall on one date as a horizontal tab strip above a vertical list of
 * detail cards. On creation, the date and an optional target festival id are read from the intent.
 * The festival and solar-term details are then gathered off the main thread into mFestivalData,
 * which is turned into tabs and a comma-joined id string. After that, the views are built and an
 * ad request is sent with that string. Checking a tab sets mCurrentFestivalId and copies that
 * festival's cards into mFesSectionData, the list the section adapter shows. Background images and
 * prayer ads are chosen from cached lists by matching mCurrentFestivalId.
 */
package com.hs.calendar.festival

import com.rj.http.HttpUtils
import com.rj.util.EventTracker
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.home.HomeCache
import com.hs.calendar.festival.model.FestivalTabModel
import com.hs.calendar.lunar.LunarConverter
import com.hs.calendar.utils.isActivityAlive
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.SilentCompletableObserver
import com.hs.calendar.utils.prefs.FestivalPrefs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.festival.adapter.FestivalDetailAdapter
import com.hs.calendar.festival.adapter.FestivalDetailTabAdapter
import com.hs.calendar.festival.adapter.FestivalDetailTabAdapter.ItemCheckedListener
import com.hs.calendar.festival.adapter.FestivalDetailTabAdapter.TabHolder
import com.hs.calendar.http.entity.FestivalDetailInfo
import com.hs.calendar.database.entity.FestivalDetailEntity.DisplayCard
import com.hs.calendar.http.entity.ad.AdFestivalDetail
import com.hs.calendar.http.entity.ad.AdPray
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.HashMap

/**
 * 节日详情
 */
class FestivalDetailActivity : CalendarBaseActivity() {
    private var mIvFestivalBg: ImageView? = null

    private var mTabListView: RecyclerView? = null
    private var mTabAdapter: FestivalDetailTabAdapter? = null

    private var mSectionListView: RecyclerView? = null
    private var mCalendar: Calendar? = null
    private var mSectionAdapter: FestivalDetailAdapter? = null

    /**
     * Id the caller asked to open; its tab is checked first. It is 0 when the intent carries no
     * such extra.
     */
    private var mTargetFestivalId = 0
    /**
     * Set only after a successful ad response; tab switches use it to decide whether ad cards are
     * added to the new cards.
     */
    private var mIsFetchedDetail = false//是否获取到了详情

    /**
     * Holds one entry per tab, in tab order; the tab listener indexes it by position, so it must
     * stay aligned with mTabList.
     */
    private val mFestivalData = mutableListOf<FestivalDetailInfo?>()
    private val mTabList = mutableListOf<FestivalTabModel?>()
    /**
     * Shared by reference with the section adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private var mFesSectionData = mutableListOf<DisplayCard?>()
    /**
     * Comma-joined festival ids of the tabs, sent with the ad request.
     */
    private var mFestivalIds = ""
    /**
     * Festival of the checked tab, and -1 until a tab is checked; prayer ads and backgrounds are
     * matched against it.
     */
    private var mCurrentFestivalId = -1

    // 节日详情页空数据时显示的布局
    private var mEmptyLayout: View? = null

    /**
     * Appends the stored detail for one festival; a negative id or an id without stored detail
     * adds nothing.
     */
    private fun fillFestivalData(festivalId: Int) {
        if (festivalId < 0) {
            return
        }
        FestivalDetailRepository.getFestivalDetailInfo(festivalId)?.apply {
            mFestivalData.add(this)
        }
    }

    private fun fillMobImageTextAd() {
        if (!FestivalPrefs.isAdMobImgTextSwitchOn()) {
            return
        }

        val mobDisplayCard = DisplayCard().apply {
            type = TYPE_MOB_IMAGE_AD
        }
        // Goes after the first card; fillAdData only calls this on a non-empty list, so index 1 is
        // in range.
        mFesSectionData.add(1, mobDisplayCard)
    }

    /**
     * 处理祈福广告
     */
    private fun fillPrayAd() {
        // 是否开放了祈福广告
        if (!FestivalPrefs.isAdPraySwitchOn()) {
            return
        }
        val adPrays = HomeCache.getDataListFromVerCache("cache_key_festival_detail_ad_pray", AdPray::class.java) ?: return
        for (pray in adPrays) {
            pray?.apply {
                // Only the first cached prayer ad whose key equals the current id as a string is
                // used; the return inside apply leaves the whole method once it is inserted.
                if (key != mCurrentFestivalId.toString()) return@apply
                DisplayCard().apply {
                    type = TYPE_PRAY_AD
                    adPray = pray
                    mFesSectionData.add(0, this)
                    return
                }
            }
        }
    }

    // 二十四节气的特殊处理
    private fun fillSolarTermData(): Boolean {
        // Looks up the solar term on the selected date; a negative id means there is none, so
        // nothing is added and false is returned.
        var solarTermId = LunarConverter.getDateId(LunarConverter.getSolarTerm(mCalendar))
        if (solarTermId < 0) {
            return false
        }
        // Returns true only when a detail entry was actually appended.
        FestivalDetailRepository.getFestivalDetailInfo(solarTermId)?.apply {
            mFestivalData.add(this)
            return true
        }
        return false
    }

    private fun buildFestivalData(emitter: CompletableEmitter) {

        var insertSolar = false//是否已插入节气
        // Festivals keep the repository's order, and the solar term goes just before the first
        // festival with priority below 40; for example, priorities 60, 50, 30 give festival,
        // festival, solar term, festival.
        FestivalRepository.getFestivalsOnDate(mCalendar)?.forEach {
            if (it == null) {
                return@forEach
            }
            // While fillSolarTermData returns false, it is tried again for each later low-priority
            // festival and once more after the loop.
            if (!insertSolar && it.priority < 40) {
                insertSolar = fillSolarTermData()
            }
            fillFestivalData(it.festivalId)
        }
        // With no low-priority festival, or no festivals at all, the solar term is placed last.
        if (!insertSolar) {
            fillSolarTermData()
        }
        // Tabs are built here, still on the worker thread, before completion hands control to the
        // main thread.
        formatDataList()
        emitter.onComplete()
    }

    private fun initVariables() {
        mCalendar = Calendar.getInstance()

        intent?.apply {
            val year: Int = this.getIntExtra("year", -1)
            val month: Int = this.getIntExtra("month", -1)
            val day: Int = this.getIntExtra("day", -1)
            // Month is Calendar's zero-based month, as startWithFestivalId sends it; if any of the
            // three extras is missing, the page shows today.
            if (year != -1 && month != -1 && day != -1) {
                mCalendar?.set(year, month, day)
            }
            mTargetFestivalId = this.getIntExtra("festival_id", 0)
        }

        // Cleared before the async build appends to it.
        mFestivalData.clear()
        Completable.create { emitter ->
            buildFestivalData(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentCompletableObserver() {
                override fun onComplete() {
                    // The build can finish after the activity is gone; in that case views are not
                    // touched.
                    if (!isActivityAlive(this@FestivalDetailActivity)) {
                        return
                    }
                    // Views are created only after the data is built, because the adapters are
                    // handed the filled tab list.
                    initViews()
                    fetchAdver()
                }
            })
    }

    private fun formatDataList() {
        mTabList.clear()
        var businessTarget = false

        var listIndex = 0
        for (data in mFestivalData) {
            if (data == null) {
                listIndex++
                continue
            }
            FestivalTabModel().apply {
                festivalId = data.festivalId
                name = data.name
                if (mTargetFestivalId == data.festivalId) {
                    isChecked = true
                    businessTarget = true
                } else {
                    isChecked = false
                }
                mTabList.add(this)
                // Ids are joined with commas and nothing follows the last one, so ids 3 and 8 give
                // "3,8".
                mFestivalIds += "${data.festivalId}${if (listIndex < mFestivalData.size - 1) "," else ""}"
            }
            listIndex++
        }

        // If the target id matches no entry, for example -1 from start, the first tab is checked
        // instead.
        if (!businessTarget && mTabList.isNotEmpty()) {
            mTabList[0]?.apply {
                isChecked = true
            }
        }
    }

    // 设置节日详情背景图
    private fun updateBackground() {
        // Only the first cached background whose festival id equals the current one is loaded. The
        // return after it ends the search, and a null image view also ends the method.
        val detailsBgLists =
            HomeCache.getDataListFromVerCache(
                "cache_key_festival_detail_bg",
                AdFestivalDetail.DetailBackground::class.java
            )
                ?: return
        for (detailBackground in detailsBgLists) {
            detailBackground?.apply {
                if (mCurrentFestivalId != this.festivalId) return@apply
                // Errors thrown while starting the image load are caught and ignored.
                try {
                    Glide.with(this@FestivalDetailActivity)
                        .asBitmap()
                        .load(this.bgUrl)
                        .apply(RequestOptions.errorOf(R.color.festival_detail_bg_color).placeholder(R.color.festival_detail_bg_color))
                        .into(mIvFestivalBg?.let { FestivalDetailBgTarget(it) } ?: return)
                } catch (error: Throwable) {
                    // 图片加载异常时忽略
                }
                return
            }
        }
    }

    // 获取节日详情页广告数据
    private fun fetchAdver() {
        // Sends the cached versions and the tab ids; on failure the page shows no ads and
        // mIsFetchedDetail stays false.
        ApiProvider.apiList.fetchFestivalDetail(
            this.getVerParams(), mFestivalIds
        ).enqueue(object : Callback<Response<AdFestivalDetail?>?> {
            override fun onResponse(
                call: Call<Response<AdFestivalDetail?>?>?,
                response: Response<AdFestivalDetail?>?
            ) {
                response?.takeIf { HttpUtils.isSuccess(it) }?.apply {
                    // Caching comes first because fillAdData and updateBackground read from the
                    // cache and the prefs, not from the response itself.
                    this@FestivalDetailActivity.saveData(this.data)
                    this@FestivalDetailActivity.fillAdData()
                    this@FestivalDetailActivity.updateBackground()
                    mSectionAdapter?.notifyDataSetChanged()
                    mIsFetchedDetail = true
                }
            }

            override fun onFailure(call: Call<Response<AdFestivalDetail?>?>?, e: Throwable?) {

            }
        })
    }

    private fun initViews() {
        // 设置详情列表和tab控件数据
        mSectionAdapter = FestivalDetailAdapter(mFesSectionData)
        mSectionListView = findViewById<RecyclerView>(R.id.plv_festival_detail)
        mSectionListView?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mSectionListView?.adapter = mSectionAdapter

        mTabAdapter = FestivalDetailTabAdapter(mTabList)
        mTabListView = findViewById<RecyclerView>(R.id.rv_festival_tab)
        mTabListView?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mTabListView?.adapter = mTabAdapter

        // Keeps the tab strip scrolled so a neighbouring tab stays in view, and swaps the card
        // list to the chosen festival.
        mTabAdapter?.setItemCheckedListener(object : ItemCheckedListener {
            override fun onChecked(holder: TabHolder, oldPosition: Int) {
                var newPosition: Int

                // A tab within 100dp of the left edge scrolls one position back and one within
                // 100dp of the right edge scrolls one forward, clamped to the list; tab 3 of 4
                // near the right edge stays at 3.
                if (holder.getItemLeft() < DisplayUtils.dp2px(100f)) {
                    newPosition = oldPosition - 1
                    if (newPosition < 0) {
                        newPosition = 0
                    }
                } else if (holder.getItemRight() > DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(100f)) {
                    newPosition = oldPosition + 1
                    if (newPosition >= mTabList.size) {
                        newPosition = oldPosition
                    }
                } else {
                    newPosition = oldPosition
                }
                mTabListView?.smoothScrollToPosition(newPosition)
                // oldPosition indexes mFestivalData directly, which relies on tabs and data
                // sharing one order.
                ListUtils.safeGet(
                    mFestivalData,
                    oldPosition
                )?.apply {
                    mCurrentFestivalId = this.festivalId
                    this.displayCard?.apply {
                        updateBackground()
                        mFesSectionData.clear()
                        mFesSectionData.addAll(this)
                        // Ads are added again because clearing the list dropped the previous tab's
                        // ad cards.
                        if (mIsFetchedDetail) {
                            fillAdData()
                        }
                        mSectionAdapter?.notifyDataSetChanged()
                    } ?: run {
                        mFesSectionData.clear()
                        mSectionAdapter?.notifyDataSetChanged()
                    }
                }
                // An empty card list is replaced on screen by the empty layout; INVISIBLE keeps
                // the list's space in the layout.
                if (mFesSectionData.isEmpty()) {
                    mSectionListView?.visibility = View.INVISIBLE
                    mEmptyLayout?.visibility = View.VISIBLE
                } else {
                    mSectionListView?.visibility = View.VISIBLE
                    mEmptyLayout?.visibility = View.GONE
                }
            }
        })
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Stores the ad lists under the keys the fill and background steps read, plus the two switches
     * checked by fillMobImageTextAd and fillPrayAd.
     */
    private fun saveData(adFestivalDetail: AdFestivalDetail?) {
        adFestivalDetail ?: return
        HomeCache.putCache(
            "cache_key_festival_detail_ad_pray",
            adFestivalDetail.adPray
        )
        HomeCache.putCache(
            "cache_key_festival_detail_bg",
            adFestivalDetail.background
        )

        FestivalPrefs.saveAdSwitches(
            adFestivalDetail.adMobImgTextSwitch,
            adFestivalDetail.adPraySwitch
        )
    }

    /**
     * The mob ad goes in at index 1 first, then the prayer ad at 0, so cards [A, B] become
     * [prayer, A, mob, B]; an empty list gets no ads.
     */
    private fun fillAdData() {
        if (mFesSectionData.isNotEmpty()) {
            fillMobImageTextAd()
            fillPrayAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival_detail)
        setTransparentStatusBar()
        setClipPaddingView(findViewById<View>(R.id.activity_title_bar))
        mIvFestivalBg = findViewById(R.id.iv_festival_bg)

        findViewById<View>(R.id.iv_title_bar_back).setOnClickListener(LimitClickWrapper { view ->
            onBackClick(
                view
            )
        })

        // 节日详情空数据布局
        mEmptyLayout = findViewById<View>(R.id.one_festival_detail_empty_layout)
        // Runs after the image view and empty layout are bound, since its completion may build
        // views and load the background.
        initVariables()
        EventTracker.onEvent("节日详情页-曝光")
    }

    // 获取版本号参数
    fun getVerParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["verAdPray"] =
            HomeCache.getVerFromVerCache("cache_key_festival_detail_ad_pray").toString()
        params["verBackground"] =
            HomeCache.getVerFromVerCache("cache_key_festival_detail_bg").toString()
        return params
    }

    companion object {
        /**
         * Values for DisplayCard.type; the ad cards inserted by this activity use 1 and 2.
         */
        const val TYPE_FESTIVAL = 0     // 节日类型
        const val TYPE_MOB_IMAGE_AD = 1 // 通用图文广告
        const val TYPE_PRAY_AD = 2      // 祈福卡片广告

        fun start(mContext: Context?, mCalendar: Calendar?) {
            startWithFestivalId(mContext, mCalendar, -1)
        }

        fun startWithFestivalId(
            mContext: Context?,
            mCalendar: Calendar?,
            festivalId: Int
        ) {
            if (mContext == null || mCalendar == null) {
                return
            }
            // These keys, and the zero-based month, must match what initVariables reads.
            val bundle = HashMap<String, Any>()
            bundle["year"] = mCalendar[Calendar.YEAR]
            bundle["month"] = mCalendar[Calendar.MONTH]
            bundle["day"] = mCalendar[Calendar.DAY_OF_MONTH]
            bundle["festival_id"] = festivalId
            CalendarUtils.startActivity(
                mContext, FestivalDetailActivity::class.java,
                bundle
            )
        }
    }
}
