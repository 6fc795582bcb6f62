/*
 * Shows festival details for one date. On open it reads the date and a target festival id from the
 * intent, builds festivalData for that date on an IO thread, then creates a horizontal tab list
 * and a vertical card list on the main thread and requests ad and background settings. When a tab
 * is checked, sectionData is replaced with that festival's cards, its cached background is loaded
 * and ad cards are inserted. The server reply is written to CacheStore and FestivalPrefs before
 * anything reads from them. Views are created before the request is sent, because the reply
 * callback refreshes sectionAdapter.
 */
package com.bellerio.festival

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.festival.model.FestivalTabModel
import com.bellerio.festival.adapter.FestivalDetailAdapter
import com.bellerio.festival.adapter.FestivalDetailTabAdapter
import com.bellerio.home.CacheStore
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.FestivalDetailInfo
import com.bellerio.http.entity.FestivalDetailInfo.DisplayCard
import com.bellerio.http.entity.ad.AdFestivalDetail
import com.bellerio.http.entity.ad.AdPray
import com.bellerio.lunar.SolarTermHelper
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.CompletableObserverAdapter
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ListUtils
import com.bellerio.utils.preferences.FestivalPrefs
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.EventStatistics
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

open class FestivalDetailActivity : CalendarBaseActivity() {

    private var emptyLayout: View? = null
    private var festivalBgView: ImageView? = null
    private var tabListView: RecyclerView? = null
    private var tabAdapter: FestivalDetailTabAdapter? = null
    private var sectionListView: RecyclerView? = null
    private var calendar: Calendar? = null
    private var sectionAdapter: FestivalDetailAdapter? = null
    private var targetFestivalId = 0        // 初次进入节日详情页时指定定位的节日Id
    private var isFetchedDetail = false     // 是否已加载后台配置信息

    /**
     * Festival details in tab order. A tab click indexes this list by tab position.
     */
    private val festivalData = mutableListOf<FestivalDetailInfo?>()
    private val tabList = mutableListOf<FestivalTabModel?>()
    /**
     * The same list object is handed to FestivalDetailAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged; it is never reassigned.
     */
    private var sectionData: MutableList<DisplayCard?> = mutableListOf()

    /**
     * Comma-separated ids built by formatDataList and sent with the detail request. For example,
     * ids 3 and 7 give "3,7".
     */
    private var festivalIds: String? = ""    // 所有节日的Id列表
    /**
     * Stays -1 until a tab is checked. It is matched against pray ad keys and background festival
     * ids.
     */
    private var currentFestivalId = -1

    private fun fetchAdver() {
        val call = ApiLoader.getShareApi().festivalDetail(getVerParams(), festivalIds)
        call.enqueue(object : Callback<Response<AdFestivalDetail>>() {
            override fun onResponse(call: Call<Response<AdFestivalDetail>>?, response: Response<AdFestivalDetail>?) {
                // saveData runs first because fillAdData and updateBackground read the values it
                // has just cached.
                if (response != null && HttpUtils.isSuccess(response)) {
                    saveData(response.data)
                    fillAdData()
                    updateBackground()
                    sectionAdapter?.notifyDataSetChanged()
                    // Set only after a successful reply, so that tab switches from then on insert
                    // ad cards again.
                    isFetchedDetail = true
                }
            }

            // A failure leaves isFetchedDetail false, so tab switches add no ad cards.
            override fun onFailure(call: Call<Response<AdFestivalDetail>>?, t: Throwable?) {
            }
        })
    }

    /**
     * 填充广告数据
     */
    private fun fillAdData() {
        // The non-empty check keeps sectionData.add(1, …) in range. Because the mob ad is inserted
        // before the pray ad, cards [A, B] become [Pray, A, Mob, B].
        if (!sectionData.isEmpty()) {
            fillMobImageTextAd()
            fillPrayAd()
        }
    }

    /**
     * 填充普通节日数据
     * @param festivalId 节日Id
     */
    private fun fillFestivalData(festivalId: Int) {
        // Negative ids are skipped, and ids that FestivalDetailManager cannot resolve are dropped
        // without adding an entry.
        if (festivalId >= 0) {
            FestivalDetailManager.getFestivalDetailById(festivalId)?.let {
                festivalData.add(it)
            }
        }
    }

    /**
     * 填充MOB广告数据
     */
    private fun fillMobImageTextAd() {
        if (!FestivalPrefs.isAdMobImgtextSwitchOn()) return
        val mobAdInfo = DisplayCard().apply {
            type = TYPE_MOB_AD
        }
        // Index 1 places the ad after the first content card.
        sectionData.add(1, mobAdInfo)
    }

    /**
     * 获取verCache参数
     */
    fun getVerParams(): HashMap<String, String> {
        // Sends the current version of each of the two caches that saveData fills, under the keys
        // verAdPray and verBackground.
        val params = HashMap<String, String>()
        params["verAdPray"] =
                CacheStore.getVerCache("cache_key_festival_detail_ad_pray").toString()
        params["verBackground"] =
                CacheStore.getVerCache("cache_key_festival_detail_bg").toString()
        return params
    }


    /**
     * Tab列表数据格式化
     */
    private fun formatDataList() {
        tabList.clear()
        var isExistFestivalId = false // 之前选中的Id是否存在
        // Builds one tab for each non-null entry, in festivalData order, and selects the tab whose
        // id equals targetFestivalId.
        festivalData.forEachIndexed { index, festivalDetailInfo ->
            festivalDetailInfo ?: return@forEachIndexed
            val homeCategoryInfo = FestivalTabModel()
            homeCategoryInfo.festivalId = festivalDetailInfo.festivalId
            homeCategoryInfo.name = festivalDetailInfo.name
            if (targetFestivalId == festivalDetailInfo.festivalId) {
                isExistFestivalId = true
                homeCategoryInfo.isSelected = true
            } else {
                homeCategoryInfo.isSelected = false
            }
            tabList.add(homeCategoryInfo)

            // Appends the id plus a comma unless this is the last index. For entries with ids 3
            // and 7, the string grows "" → "3," → "3,7".
            festivalIds = "$festivalIds${festivalDetailInfo.festivalId}${if (index < festivalData.size - 1) "," else ""}"
        }

        // 如果找不到之前选中的Id, 默认选中第一个
        if (!isExistFestivalId && tabList.size > 0) {
            val firstCategoryInfo = tabList[0]
            firstCategoryInfo?.isSelected = true
        }
    }

    /**
     * 填充祷告广告数据
     */
    private fun fillPrayAd() {
        if (!FestivalPrefs.isAdPraySwitchOn()) return
        // 获取缓存
        val adPrayList = CacheStore.getListFromVerCache("cache_key_festival_detail_ad_pray", AdPray::class.java)
        // Only the first cached ad whose key equals the current id as text is used. For example,
        // id 12 matches the key "12".
        if (adPrayList != null) {
            for (adPray in adPrayList) {
                if (adPray != null && adPray.key == "$currentFestivalId") {
                    val detailInfo = DisplayCard().apply {
                        type = TYPE_PRAY_AD
                        setAdPray(adPray)
                    }
                    // Inserted at index 0, so the pray ad sits above every content card.
                    sectionData.add(0, detailInfo)
                    break
                }
            }
        }
    }

    /**
     * 更新背景图
     */
    private fun updateBackground() {
        // 获取缓存
        val backgroundList = CacheStore.getListFromVerCache(
                "cache_key_festival_detail_bg", AdFestivalDetail.DetailBackground::class.java)
        // Uses the first background whose festivalId matches. If none matches, the current
        // background image is kept.
        if (backgroundList != null) {
            for (background in backgroundList) {
                // 找出当前节日的背景图并加载
                if (background != null && currentFestivalId == background.festivalId && festivalBgView != null) {
                    // Any exception from Glide is swallowed. The placeholder and error both show
                    // festival_detail_bg_color.
                    try {
                        Glide.with(this)
                                .asBitmap()
                                .load(background.bgUrl)
                                .apply(RequestOptions.errorOf(R.color.festival_detail_bg_color)
                                        .placeholder(R.color.festival_detail_bg_color))
                                .into(BackgroundTarget(festivalBgView!!))
                    } catch (e: Throwable) {

                    }
                    break
                }
            }
        }
    }

    /**
     * Reads the intent, fills festivalData and the tabs on an IO thread, then creates the views
     * and starts the request on the main thread.
     */
    private fun initVariables() {
        calendar = Calendar.getInstance()
        val intent = getIntent()
        if (intent != null) {
            val year = intent.getIntExtra("year", -1)
            val month = intent.getIntExtra("month", -1)
            val day = intent.getIntExtra("day", -1)
            // The date is overridden only when all three extras are present; otherwise the
            // calendar keeps the current time. month is Calendar's 0-based value, as written by
            // startWithFestivalId.
            if (year != -1 && month != -1 && day != -1) {
                calendar?.set(year, month, day)
            }
            // Defaults to 0 when the extra is absent.
            targetFestivalId = intent.getIntExtra("festival_id", 0)
        }

        // Clears earlier entries, because fillFestivalData and fillSolarTermData only append.
        festivalData.clear()    // 防止数据重叠
        Completable.create {
            val festivalEntities = FestivalHelper.getFestivalEntities(calendar)
            var isSolarTermAdded = false    // 是否已添加节气数据
            if (festivalEntities != null) {
                for (festivalEntity in festivalEntities) {
                    if (festivalEntity != null) {
                        // The solar term is inserted at most once, just before the first festival
                        // whose type priority is lower than the priority of type 2.
                        if (!isSolarTermAdded && FestivalHelper.getPriority(2) >
                                FestivalHelper.getPriority(festivalEntity.type)) {
                            isSolarTermAdded = fillSolarTermData()
                        }
                        // 填充普通节日数据
                        fillFestivalData(festivalEntity.festivalId)
                    }
                }
            }

            // 如果都没有填充过节气数据
            if (!isSolarTermAdded) {
                // 填充节气数据
                fillSolarTermData()
            }
            formatDataList()
            it.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserverAdapter() {
                    override fun onComplete() {
                        // Skips view setup and the request if the activity became invalid while
                        // the IO work ran.
                        if (ActivityUtils.isActivityValid(this@FestivalDetailActivity)) {
                            initViews()
                            // Called after initViews, because the response callback uses
                            // sectionAdapter.
                            fetchAdver()
                        }
                    }
                })
    }

    private fun initViews() {
        sectionAdapter = FestivalDetailAdapter(sectionData)
        sectionListView = findViewById(R.id.plv_festival_detail)
        val sectionLayoutManager = LinearLayoutManager(this)
        sectionLayoutManager.orientation = LinearLayoutManager.VERTICAL
        sectionListView?.layoutManager = sectionLayoutManager
        sectionListView?.adapter = sectionAdapter

        tabAdapter = FestivalDetailTabAdapter(tabList)
        tabListView = findViewById(R.id.rv_festival_tab)
        val tabLayoutManager = LinearLayoutManager(this)
        tabLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tabListView?.layoutManager = tabLayoutManager
        tabListView?.adapter = tabAdapter

        tabAdapter?.setItemCheckedListener(object : FestivalDetailTabAdapter.ItemCheckedListener {
            override fun onChecked(holder: FestivalDetailTabAdapter.TabHolder, position: Int) {
                // Picks where to scroll. If the checked tab's left edge is within 100dp of the
                // screen's left, it scrolls to the previous tab, or 0 at position 0. If the right
                // edge is within 100dp of the screen's right, it scrolls to the next tab, or stays
                // put on the last. Otherwise it scrolls to the tab itself.
                val itemPosition = if (holder.left < 0 + DensityUtils.dpToPx(100f)) {
                    if (position - 1 >= 0) {
                        position - 1
                    } else {
                        0
                    }
                } else if (holder.right > DensityUtils.screenWidth() - DensityUtils.dpToPx(100f)) {
                    if (position + 1 < tabList.size) {
                        position + 1
                    } else {
                        position
                    }
                } else {
                    position
                }
                tabListView?.smoothScrollToPosition(itemPosition)

                // Looked up in festivalData by the tab position.
                val festivalInfo: FestivalDetailInfo? = ListUtils.getItem(festivalData, position)
                festivalInfo?.let {
                    currentFestivalId = it.festivalId

                    val detailInfo = it.getDisplayCard()
                    if (detailInfo != null) {
                        // Runs after currentFestivalId is updated, so the background matches the
                        // newly checked festival.
                        updateBackground()

                        sectionData.clear()
                        // Copied into the adapter's list rather than replacing it, so the adapter
                        // keeps seeing the same list.
                        sectionData.addAll(detailInfo)

                        if (isFetchedDetail) {   // 如果已经加载过后台配置信息，需要重新填充广告数据
                            fillAdData()
                        }

                        sectionAdapter?.notifyDataSetChanged()
                    } else {
                        sectionData.clear()
                        sectionAdapter?.notifyDataSetChanged()
                    }
                }

                // Hides the card list and shows the empty layout whenever the checked festival has
                // no cards.
                if (sectionData.isEmpty()) {
                    sectionListView?.visibility = View.INVISIBLE
                    emptyLayout?.visibility = View.VISIBLE
                } else {
                    sectionListView?.visibility = View.VISIBLE
                    emptyLayout?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 添加节气数据
     */
    private fun fillSolarTermData(): Boolean {
        // The solar term index is used as a festival detail id. Returns true only when an entry
        // was actually added, which is what stops initVariables from adding it again.
        val solarTermId = SolarTermHelper.getSolarTermIndex(calendar)
        if (solarTermId >= 0) {
            FestivalDetailManager.getFestivalDetailById(solarTermId)?.let {
                festivalData.add(it)
                return true
            }
        }
        return false
    }

    /**
     * 保存数据
     */
    private fun saveData(data: AdFestivalDetail?) {
        // A null payload leaves the caches and switches unchanged.
        data?: return
        CacheStore.putCache("cache_key_festival_detail_ad_pray", data.adPray)
        CacheStore.putCache("cache_key_festival_detail_bg", data.background)
        // These switches control whether fillMobImageTextAd and fillPrayAd insert anything.
        FestivalPrefs.saveAdSwitches(data.adMobImgTextSwitch, data.adPraySwitch)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival_detail)
        makeStatusBarTransparent()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        // The background view and empty layout are looked up before initVariables, because its
        // main-thread callbacks use them.
        festivalBgView = findViewById(R.id.iv_festival_bg)

        findViewById<View>(R.id.iv_title_bar_back).setOnClickListener(DebouncedClickListener { finish() })

        emptyLayout = findViewById(R.id.one_festival_detail_empty_layout)

        initVariables()
        EventStatistics.StatisticHelper.reportEvent("节日详情页-曝光")
    }

    /**
     * TYPE_* values are assigned to DisplayCard.type to mark content cards and the two kinds of ad
     * card.
     */
    companion object {
        // DisplayCard数据类型
        const val TYPE_NORMAL = 0
        const val TYPE_MOB_AD = 1
        const val TYPE_PRAY_AD = 2

        fun start(context: Context?, calendar: Calendar?) {
            // -1 selects no particular festival. Negative ids never reach festivalData, so the
            // first tab becomes selected.
            startWithFestivalId(context, calendar, -1)
        }

        fun startWithFestivalId(context: Context?, calendar: Calendar?, festivalId: Int) {
            // Returns without starting anything if the context or calendar is null.
            if (context == null || calendar == null) {
                return
            }
            val bundle = HashMap<String, Any?>()
            bundle["year"] = calendar.get(Calendar.YEAR)
            bundle["month"] = calendar.get(Calendar.MONTH)
            bundle["day"] = calendar.get(Calendar.DAY_OF_MONTH)
            bundle["festival_id"] = festivalId
            // The map entries become the intent extras that initVariables reads back under the
            // same keys.
            CalendarUtils.startActivity(context, FestivalDetailActivity::class.java, bundle)
        }
    }
}
