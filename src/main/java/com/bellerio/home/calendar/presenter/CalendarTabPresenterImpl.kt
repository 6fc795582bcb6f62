/*
 * Fetches the calendar tab's card layout and a health news list from the server over RxJava, and
 * passes results to a view that is held until onDestroyView clears it. A tab response goes through
 * buildTabPair on an IO thread. That step checks the server day against the local day, reorders
 * bless items, writes each section to CacheStore and CalendarTabPrefs, fills absent sections from
 * that cache, and then assembleCards flattens the entity into a position-sorted list of card data.
 * On failure, onErrorReturn builds the same list from an empty entity filled only from cache, so
 * the view still receives content. buildVersionParams sends the stored version of each cached
 * section with the request, and saveCacheEntries writes fresh data back under the keys that
 * fillCacheDefaults later reads.
 */
package com.bellerio.home.calendar.presenter

import android.annotation.SuppressLint
import android.util.Pair
import com.bellerio.R
import com.hs.calendar.data.AdCalendarCache
import com.hs.calendar.data.DayInfoCache
import com.hs.calendar.festival.FestivalRepository
import com.hs.calendar.holiday.HolidayManager
import com.bellerio.home.CacheStore
import com.bellerio.home.base.MobAdModels
import com.bellerio.home.calendar.view.ICalendarTabView
import com.hs.calendar.home.corner.AdCornerCache
import com.bellerio.home.userinfo.countdown.CountdownMarker
import com.bellerio.home.calendar.model.CountdownBannerModel
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.ad.AdBottomBanner
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.ad.CountdownBanner
import com.hs.calendar.http.entity.base.PosData
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.healthy.HealthyCardEntity
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.http.entity.wish.CardBlessItem
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.codec.Strings
import com.bellerio.utils.preferences.CalendarTabPrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Holds the view as nullable so that onDestroyView can drop it; every delivery goes through view?,
 * so results that arrive after that call are discarded.
 */
class CalendarTabPresenterImpl(private var view: ICalendarTabView?) : ICalendarTabPresenter {

    @SuppressLint("CheckResult")
    override fun fetchCalendarTabData() {
        Observable.create<CalendarTabEntity> { emitter -> requestCalendarTab(emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { entity -> buildTabPair(entity) }
            .onErrorReturn { throwable -> fallbackTabPair(throwable) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe (
                { pair -> deliverTab(pair) },
                { throwable -> deliverEmptyTab(throwable) }
            )
    }

    @SuppressLint("CheckResult")
    override fun fetchChangeInfoNews() {
        Observable.create<List<HealthyCardEntity.CardItem>> { emitter -> requestHealthyNews(emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { cardItems -> buildNewsList(cardItems) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cardItems -> dispatchChangeNews(cardItems) },
                { throwable -> ignoreError(throwable) }
            )
    }

    override fun onDestroyView() {
        // Later results still arrive but find view null, so nothing is delivered.
        view = null
    }

    /**
     * Produces the list the tab renders. A CountdownMarker always comes first. Next come the
     * sections that pass canShow, sorted by PosData ordering and unwrapped to their inner data. A
     * MobAdMarker comes last unless CalendarTabPrefs hides it. Sections are checked one by one, so
     * adding a new section means adding another takeIf line here and a matching fill in
     * fillCacheDefaults.
     */
    private fun assembleCards(tabEntity: CalendarTabEntity): Pair<CalendarTabEntity, MutableList<Any>> {
        val dataItems = ArrayList<Any>()
        dataItems.add(CountdownMarker())
        val selectedCards = ArrayList<PosData<*>>()
        // ArrayList.sort is stable, so sections whose PosData compare equal keep the order in
        // which they are added here.
        tabEntity.cardHuangLi?.takeIf { it.canShow() }?.also { selectedCards.add(it) }
        tabEntity.cardBless?.takeIf { it.canShow() }?.also { selectedCards.add(it) }
        tabEntity.cardMall?.takeIf { it.canShow() }?.also { selectedCards.add(it) }

        // For network ad sections only pos and hide are taken from the server object; the card
        // content is a new MobAdInfo with a fixed id, name and round background, and the section's
        // own data is not used.
        tabEntity.cardMobAdImgText?.takeIf { it.canShow() }?.also {
            val mobAdInfo = MobAdModels.MobAdInfo()
            mobAdInfo.setAdId("YOUR_AD_PLACEMENT_ID_1")
            mobAdInfo.setAdName("首页-网盟左图右文广告")
            mobAdInfo.setBackgroundRes(R.drawable.calendar_main_round_bg)
            selectedCards.add(PosData<Any>(mobAdInfo, it.pos, it.hide))
        }
        tabEntity.cardMobAdImgText2?.takeIf { it.canShow() }?.also {
            val mobAdInfo = MobAdModels.MobAdInfo()
            mobAdInfo.setAdId("YOUR_AD_PLACEMENT_ID_2")
            mobAdInfo.setAdName("首页-网盟左图右文广告")
            mobAdInfo.setBackgroundRes(R.drawable.calendar_main_round_bg)
            selectedCards.add(PosData<Any>(mobAdInfo, it.pos, it.hide))
        }
        tabEntity.cardMobAdBigImg?.takeIf { it.canShow() }?.also {
            val mobAdInfo = MobAdModels.MobAdInfo()
            mobAdInfo.setAdId("YOUR_AD_PLACEMENT_ID_3")
            mobAdInfo.setAdName("首页-网盟大图广告")
            mobAdInfo.setBackgroundRes(R.drawable.calendar_main_round_bg)
            selectedCards.add(PosData<Any>(mobAdInfo, it.pos, it.hide))
        }
        tabEntity.cardCountdownBanner?.takeIf { it.canShow() }?.also {
            // The countdown card wraps the inner list of the section's VerData, not the VerData
            // itself.
            selectedCards.add(PosData<Any>(CountdownBannerModel(it.data?.data), it.pos, it.hide))
        }
        tabEntity.cardHotCalculate?.takeIf { it.canShow() }?.also { selectedCards.add(it) }
        tabEntity.cardNews?.takeIf { it.canShow() }?.also { selectedCards.add(it) }
        tabEntity.cardQuestion?.takeIf { it.canShow() }?.also { selectedCards.add(it) }
        // A video section is shown only when its list has at least one entry; an empty list drops
        // the card even if canShow is true.
        tabEntity.cardVideo?.takeIf { it.canShow() && ListUtils.sizeOf(it.data) > 0 }?.also {
            selectedCards.add(PosData<Any>(CalendarTabEntity.VideoModel(it.data), it.pos, it.hide))
        }
        tabEntity.cardNewMobAdBigImg?.takeIf { it.canShow() }?.also {
            val mobAdInfo = MobAdModels.MobAdInfo()
            mobAdInfo.setAdId("YOUR_AD_PLACEMENT_ID_4")
            mobAdInfo.setAdName("首页-网盟大图广告2")
            mobAdInfo.setBackgroundRes(R.drawable.calendar_main_round_bg)
            selectedCards.add(PosData<Any>(mobAdInfo, it.pos, it.hide))
        }
        tabEntity.cardMobAdBigImg3?.takeIf { it.canShow() }?.also {
            val mobAdInfo = MobAdModels.MobAdInfo()
            mobAdInfo.setAdId("YOUR_AD_PLACEMENT_ID_5")
            mobAdInfo.setAdName("首页-网盟大图广告3")
            mobAdInfo.setBackgroundRes(R.drawable.calendar_main_round_bg)
            selectedCards.add(PosData<Any>(mobAdInfo, it.pos, it.hide))
        }
        tabEntity.cardSingleFortune?.takeIf { it.canShow() }?.also { selectedCards.add(it) }
        tabEntity.cardSingleFestival?.takeIf { it.canShow() }?.also { selectedCards.add(it) }
        tabEntity.cardSingleTools?.takeIf { it.canShow() }?.also { selectedCards.add(it) }

        // Sorting happens before unwrapping, because the ordering is defined on PosData and the
        // unwrapped data no longer carries a position.
        selectedCards.sort()
        Calendar.getInstance()
        for (card in selectedCards) {
            // Sections with null data are skipped. A VerData wrapper is unwrapped once and skipped
            // if its inner data is null; for example, a mall section whose cached VerData has no
            // data yields no card.
            var data = card.data ?: continue
            if (data is VerData<*>) {
                data = data.data ?: continue
            }
            dataItems.add(data)
        }
        // The trailing marker is controlled only by CalendarTabPrefs, independent of the server
        // response.
        if (!CalendarTabPrefs.isHideStartNews()) {
            dataItems.add(MobAdModels.MobAdMarker())
        }
        selectedCards.clear()
        return Pair(tabEntity, dataItems)
    }

    /**
     * The server sends time in seconds and Calendar expects milliseconds; for example,
     * 1,700,000,000 becomes 1,700,000,000,000 ms. A value of zero or less skips the check. A toast
     * is shown only when the server instant falls on a different calendar day from the device
     * clock.
     */
    private fun checkServerTime(serverTimeSeconds: Long) {
        if (serverTimeSeconds > 0L) {
            val serverCalendar = Calendar.getInstance()
            serverCalendar.timeInMillis = serverTimeSeconds * 1000L
            val localCalendar = Calendar.getInstance()
            if (!CalendarUtils.isSameDay(serverCalendar, localCalendar)) {
                ToastUtils.showResource(R.string.main_server_time_not_match_local_time)
            }
        }
    }

    /**
     * Turns the callback-style HTTP call into a single emission: exactly one of onNext plus
     * onComplete, or onError, is sent per response. A missing pass id is sent as an empty string.
     */
    private fun requestCalendarTab(emitter: ObservableEmitter<CalendarTabEntity>) {
        val context = BaseApplication.getContext()
        val loginPassId = CalendarUserCenterHelper.getPassId(context)
        val encryptedId = Strings.nullToEmpty(loginPassId)
        val service = ApiProvider.apiList
        service.fetchCalendarTabData(encryptedId, buildVersionParams())
            .enqueue(object : Callback<Response<CalendarTabEntity?>?> {
                override fun onResponse(
                    call: Call<Response<CalendarTabEntity?>?>?,
                    response: Response<CalendarTabEntity?>?
                ) {
                    // A response that is not a success by HttpUtils, or a success with null data,
                    // becomes a bare Exception, which sends the chain to the cache fallback.
                    val success = response?.takeIf { HttpUtils.isSuccess(it) }
                    val data = success?.data
                    if (data != null) {
                        emitter.onNext(data)
                        emitter.onComplete()
                    } else {
                        emitter.onError(java.lang.Exception())
                    }
                }

                override fun onFailure(
                    call: Call<Response<CalendarTabEntity?>?>?,
                    throwable: Throwable?
                ) {
                    // A null throwable is replaced because emitter.onError needs a non-null value.
                    emitter.onError(throwable ?: java.lang.Exception())
                }
            })
    }

    /**
     * Order matters. Bless items are reordered before saving, so the cached bless info holds the
     * sorted list. Saving runs before filling, so only what the server sent is written; defaults
     * built from cache or prefs in fillCacheDefaults are never written back or versioned.
     */
    private fun buildTabPair(tabEntity: CalendarTabEntity): Pair<CalendarTabEntity, MutableList<Any>> {
        checkServerTime(tabEntity.serverTime)
        sortBlessItems(tabEntity)
        saveCacheEntries(tabEntity)
        val filledEntity = fillCacheDefaults(tabEntity)
        return assembleCards(filledEntity)
    }

    /**
     * Ignores the error and starts from an empty entity, so every section comes from CacheStore
     * and CalendarTabPrefs, and nothing is written to the cache.
     */
    private fun fallbackTabPair(throwable: Throwable): Pair<CalendarTabEntity, MutableList<Any>> {
        val fallbackEntity = fillCacheDefaults(CalendarTabEntity())
        return assembleCards(fallbackEntity)
    }

    /**
     * Repeats the cache-only build on the main thread. This is the last path when the fallback or
     * delivery has thrown, so the view still gets a list if the cache can supply one.
     */
    private fun deliverEmptyTab(throwable: Throwable) {
        val fallbackEntity = fillCacheDefaults(CalendarTabEntity())
        val pair = assembleCards(fallbackEntity)
        // The unchecked cast only widens the list's type for the view's signature; the pair object
        // is passed unchanged.
        view?.onFetchSuccess(pair as Pair<CalendarTabEntity, List<*>>)
    }

    private fun deliverTab(pair: Pair<CalendarTabEntity, MutableList<Any>>) {
        view?.onFetchSuccess(pair as Pair<CalendarTabEntity, List<*>>)
    }

    /**
     * Same callback bridge as requestCalendarTab; null entries in the server list are removed
     * before emission, so downstream code sees only non-null items.
     */
    private fun requestHealthyNews(emitter: ObservableEmitter<List<HealthyCardEntity.CardItem>>) {
        val context = BaseApplication.getContext()
        val loginPassId = CalendarUserCenterHelper.getPassId(context)
        val encryptedId = Strings.nullToEmpty(loginPassId)
        val service = ApiProvider.apiList
        service.fetchChangeNews(encryptedId)
            .enqueue(object : Callback<Response<List<HealthyCardEntity.CardItem?>?>?> {
                override fun onResponse(
                    call: Call<Response<List<HealthyCardEntity.CardItem?>?>?>?,
                    response: Response<List<HealthyCardEntity.CardItem?>?>?
                ) {
                    val success = response?.takeIf { HttpUtils.isSuccess(it) }
                    val data = success?.data
                    if (data != null) {
                        emitter.onNext(data.filterNotNull())
                        emitter.onComplete()
                    } else {
                        emitter.onError(java.lang.Exception())
                    }
                }

                override fun onFailure(
                    call: Call<Response<List<HealthyCardEntity.CardItem?>?>?>?,
                    throwable: Throwable?
                ) {
                    emitter.onError(throwable ?: java.lang.Exception())
                }
            })
    }

    /**
     * Returns the list from ensureNewsList, which hands back its argument unchanged.
     */
    private fun buildNewsList(cardItems: List<HealthyCardEntity.CardItem>): List<HealthyCardEntity.CardItem>? {
        return ensureNewsList(cardItems)
    }

    private fun dispatchChangeNews(cardItems: List<HealthyCardEntity.CardItem>?) {
        view?.onFetchChangeNes(cardItems)
    }

    /**
     * Failures of the news request leave the view in its current state.
     */
    private fun ignoreError(throwable: Throwable) {
        // ignore
    }

    private fun ensureNewsList(list: List<HealthyCardEntity.CardItem>?): List<HealthyCardEntity.CardItem>? {
        val data = ArrayList<Any>()
        if (list != null) {
            data.add(list)
        }
        return list
    }

    /**
     * Only card type 16 is served from cache; any other value returns null. The cached CardCommon
     * gets its cardType set to the requested value, and the result is null when there is no cache
     * or the cache has no inner data.
     */
    private fun loadHotCalculateCard(cardType: Int): VerData<CardCommon>? {
        if (cardType == 16) {
            val cache = CacheStore.getVerDataCache(
                "cache_key_calendartab_card_hot_calculate",
                CardCommon::class.java
            )
            cache?.data?.cardType = cardType
            return cache.takeIf { it?.data != null }
        }
        return null
    }

    /**
     * Rebuilds a CardBless from the cached BlessInfo VerData; returns null when nothing is cached
     * or the cached VerData has null data. It reads the same key that saveCacheEntries writes
     * bless.cardInfo to.
     */
    private fun loadBlessCard(): CalendarTabEntity.CardBless? {
        val cache = CacheStore.getVerDataCache(
            "cache_key_calendartab_cardbless",
            CalendarTabEntity.CardBless.BlessInfo::class.java
        )
        return cache?.takeIf { it.data != null }?.let { CalendarTabEntity.CardBless(it) }
    }

    /**
     * Mutates and returns the same entity. For each section the server sent, missing inner parts
     * are taken from CacheStore. For each absent section, a new PosData is created from cached
     * data, with position and visibility from CalendarTabPrefs. Network ad and video sections get
     * null data and only the saved position, which is enough for assembleCards to place an ad
     * card.
     */
    private fun fillCacheDefaults(tabEntity: CalendarTabEntity): CalendarTabEntity {
        // A present adIcon keeps the server adCustom and falls back to the cached AdBase only if
        // that is null; an absent one is built as a new AdMultiSource around the cached value.
        tabEntity.adIcon = if (tabEntity.adIcon != null) {
            tabEntity.adIcon?.also {
                it.adCustom = it.adCustom
                    ?: CacheStore.getVerDataCache("cache_key_calendartab_adicon", AdBase::class.java)
            }
        } else {
            AdMultiSource(
                -1,
                1,
                CacheStore.getVerDataCache("cache_key_calendartab_adicon", AdBase::class.java)
            )
        }

        tabEntity.cardAppropriate = tabEntity.cardAppropriate
            ?: CacheStore.getVerDataListCache("cache_key_calendartab_appropriate", String::class.java)

        tabEntity.adSide = if (tabEntity.adSide != null) {
            tabEntity.adSide?.also {
                it.adCustom = it.adCustom
                    ?: CacheStore.getVerDataCache("cache_key_calendartab_adside", AdBase::class.java)
            }
        } else {
            AdMultiSource(
                -1,
                1,
                CacheStore.getVerDataCache("cache_key_calendartab_adside", AdBase::class.java)
            )
        }

        // The huangli calendar is reset to the current moment on every build, in both branches.
        // The template comes from the server when present and from cache otherwise.
        tabEntity.cardHuangLi = if (tabEntity.cardHuangLi != null) {
            tabEntity.cardHuangLi?.also {
                if (it.data != null) {
                    it.data?.calendar = Calendar.getInstance()
                    it.data?.template = it.data?.template
                        ?: CacheStore.getVerDataCache("cache_key_calendartab_card_huangli_temp", AdBase::class.java)
                } else {
                    it.data = CalendarTabEntity.CardHuangLi(
                        Calendar.getInstance(),
                        CacheStore.getVerDataCache(
                            "cache_key_calendartab_card_huangli_temp",
                            AdBase::class.java
                        )
                    )
                }
            }
        } else {
            PosData.createInstance(
                CalendarTabEntity.CardHuangLi(
                    Calendar.getInstance(),
                    CacheStore.getVerDataCache("cache_key_calendartab_card_huangli_temp", AdBase::class.java)
                ),
                CalendarTabPrefs.getHuangliPositionHide(),
                true
            )
        }

        tabEntity.adCalendarBottomBanner = tabEntity.adCalendarBottomBanner
            ?: CacheStore.getVerDataCache("cache_key_calendartab_bottom_banner_ad", AdBottomBanner::class.java)

        // If the server bless data exists, only its cardInfo is back-filled. If the data is null,
        // the whole CardBless is rebuilt from cache through loadBlessCard, which may itself be
        // null.
        tabEntity.cardBless = if (tabEntity.cardBless != null) {
            tabEntity.cardBless?.also {
                it.data = it.data?.also { entity ->
                    entity.cardInfo = entity.cardInfo
                        ?: CacheStore.getVerDataCache(
                            "cache_key_calendartab_cardbless",
                            CalendarTabEntity.CardBless.BlessInfo::class.java
                        )
                } ?: loadBlessCard()
            }
        } else {
            PosData.createInstance(loadBlessCard(), CalendarTabPrefs.getBlessPositionHide())
        }

        tabEntity.cardMall = if (tabEntity.cardMall != null) {
            tabEntity.cardMall?.also {
                it.data = it.data
                    ?: CacheStore.getVerDataCache("cache_key_calendartab_cardmall", CalendarTabEntity.CardMall::class.java)
            }
        } else {
            PosData.createInstance(
                CacheStore.getVerDataCache("cache_key_calendartab_cardmall", CalendarTabEntity.CardMall::class.java),
                CalendarTabPrefs.getMallPositionHide()
            )
        }

        tabEntity.cardMobAdImgText = tabEntity.cardMobAdImgText
            ?: PosData.createInstance(
                null,
                CalendarTabPrefs.getMobadImgtextPositionHide(),
                true
            )

        tabEntity.cardMobAdImgText2 = tabEntity.cardMobAdImgText2
            ?: PosData.createInstance(
                null,
                CalendarTabPrefs.getMobadImgtext2PositionHide(),
                true
            )

        tabEntity.cardMobAdBigImg = tabEntity.cardMobAdBigImg
            ?: PosData.createInstance(
                null,
                CalendarTabPrefs.getMobadBigimgPositionHide(),
                true
            )

        // The countdown section reads a list cache, matching the list data that saveCacheEntries
        // stores for it.
        tabEntity.cardCountdownBanner = if (tabEntity.cardCountdownBanner != null) {
            tabEntity.cardCountdownBanner?.also {
                it.data = it.data
                    ?: CacheStore.getVerDataListCache("cache_key_calendartab_countdownbanner", CountdownBanner::class.java)
            }
        } else {
            PosData.createInstance(
                CacheStore.getVerDataListCache("cache_key_calendartab_countdownbanner", CountdownBanner::class.java),
                CalendarTabPrefs.getCountdownBannerPositionHide()
            )
        }

        // Server data has its cardType forced to 16, so it carries the same type that
        // loadHotCalculateCard sets on cached data.
        tabEntity.cardHotCalculate = if (tabEntity.cardHotCalculate != null) {
            tabEntity.cardHotCalculate?.also {
                if (it.data != null) {
                    it.data?.data?.cardType = 16
                } else {
                    it.data = loadHotCalculateCard(16)
                }
            }
        } else {
            PosData.createInstance(loadHotCalculateCard(16), CalendarTabPrefs.getHotCalculatePositionHide())
        }

        tabEntity.cardVideo = tabEntity.cardVideo
            ?: PosData.createInstance(
                null,
                CalendarTabPrefs.getCardVideoPositionHide(),
                true
            )

        tabEntity.cardNewMobAdBigImg = tabEntity.cardNewMobAdBigImg
            ?: PosData.createInstance(
                null,
                CalendarTabPrefs.getMobadBigimg2PositionHide(),
                true
            )

        tabEntity.cardMobAdBigImg3 = tabEntity.cardMobAdBigImg3
            ?: PosData.createInstance(
                null,
                CalendarTabPrefs.getMobadBigimg3PositionHide(),
                true
            )

        tabEntity.cardTextLink = tabEntity.cardTextLink
            ?: CacheStore.getVerDataListCache("cache_key_text_link_operate", AdBase::class.java)

        // Fortune and festival work the same way: existing data keeps its server template and
        // falls back to the cached one, and missing data is rebuilt around the cached template
        // alone.
        tabEntity.cardSingleFortune = if (tabEntity.cardSingleFortune != null) {
            tabEntity.cardSingleFortune?.also {
                it.data = it.data?.also { fortune ->
                    fortune.template = fortune.template
                        ?: CacheStore.getVerDataCache("cache_key_card_single_fortune_temp", AdBase::class.java)
                } ?: CalendarTabEntity.SingleFortune(
                    CacheStore.getVerDataCache("cache_key_card_single_fortune_temp", AdBase::class.java)
                )
            }
        } else {
            PosData.createInstance(
                CalendarTabEntity.SingleFortune(
                    CacheStore.getVerDataCache("cache_key_card_single_fortune_temp", AdBase::class.java)
                ),
                CalendarTabPrefs.getSingleFortunePositionHide()
            )
        }

        tabEntity.cardSingleFestival = if (tabEntity.cardSingleFestival != null) {
            tabEntity.cardSingleFestival?.also {
                it.data = it.data?.also { festival ->
                    festival.template = festival.template
                        ?: CacheStore.getVerDataCache("cache_key_card_single_festival_temp", AdBase::class.java)
                } ?: CalendarTabEntity.FestivalData(
                    CacheStore.getVerDataCache("cache_key_card_single_festival_temp", AdBase::class.java)
                )
            }
        } else {
            PosData.createInstance(
                CalendarTabEntity.FestivalData(
                    CacheStore.getVerDataCache("cache_key_card_single_festival_temp", AdBase::class.java)
                ),
                CalendarTabPrefs.getSingleFestivalPositionHide()
            )
        }

        // The tools section is filled from the cache key that saveCacheEntries writes the tools
        // data to.
        tabEntity.cardSingleTools = if (tabEntity.cardSingleTools != null) {
            tabEntity.cardSingleTools?.also {
                it.data = it.data
                    ?: CacheStore.getVerDataCache("cache_key_card_single_tools", CalendarTabEntity.ToolsEntity::class.java)
            }
        } else {
            PosData.createInstance(
                CacheStore.getVerDataCache("cache_key_card_single_tools", CalendarTabEntity.ToolsEntity::class.java),
                CalendarTabPrefs.getSingleToolsPositionHide()
            )
        }

        return tabEntity
    }

    /**
     * Sends the locally stored version of each cached section. Most entries read CacheStore under
     * the same keys that saveCacheEntries writes, while the holiday, festival and calendar-ad
     * versions come from their own caches, with null turned into an empty string.
     */
    private fun buildVersionParams(): HashMap<String, String> {
        return hashMapOf(
            "verAdIcon" to CacheStore.getVerCache("cache_key_calendartab_adicon").toString(),
            "verAdSide" to CacheStore.getVerCache("cache_key_calendartab_adside").toString(),
            "verCardAppropriate" to CacheStore.getVerCache("cache_key_calendartab_appropriate").toString(),
            "verCardCalendarHoliday" to Strings.nullToEmpty(HolidayManager.getDataVersion()),
            "verCardCalendarAdCalendar" to Strings.nullToEmpty(AdCalendarCache.getAdDataVersion()),
            "verCardCalendarAdCorner" to Strings.nullToEmpty(AdCornerCache.getVersion()),
            "verCardCalendarFestivalAll" to Strings.nullToEmpty(FestivalRepository.getDataVer()),
            "verCardCalendarFestivalUpdate" to Strings.nullToEmpty(FestivalRepository.getFestivalUpdateDataVer()),
            "verCardHuangliTemp" to CacheStore.getVerCache("cache_key_calendartab_card_huangli_temp").toString(),
            "verCardBless" to CacheStore.getVerCache("cache_key_calendartab_cardbless").toString(),
            "verCardMall" to CacheStore.getVerCache("cache_key_calendartab_cardmall").toString(),
            "verCardCountdownBanner" to CacheStore.getVerCache("cache_key_calendartab_countdownbanner").toString(),
            "verCardHotCalculate" to CacheStore.getVerCache("cache_key_calendartab_card_hot_calculate").toString(),
            "verCardTextLink" to CacheStore.getVerCache("cache_key_text_link_operate").toString(),
            "verCardSingleFortuneTemp" to CacheStore.getVerCache("cache_key_card_single_fortune_temp").toString(),
            "verCardSingleFestivalTemp" to CacheStore.getVerCache("cache_key_card_single_festival_temp").toString(),
            "verCardSingleTools" to CacheStore.getVerCache("cache_key_card_single_tools").toString()
        )
    }

    // Moves the first "wish" and "lamp" items to the front; the items are cleared unless both exist.
    private fun sortBlessItems(tabEntity: CalendarTabEntity?) {
        // A null entity leaves nothing to reorder.
        if (tabEntity == null) {
            return
        }
        // Runs only when every level down to the bless info is non-null; a null items list stays
        // null.
        tabEntity.cardBless?.data?.cardInfo?.data?.let { blessInfo ->
            blessInfo.items = blessInfo.items?.let { items ->
                val others = ArrayList<CardBlessItem>()
                var wishItem: CardBlessItem? = null
                var lampItem: CardBlessItem? = null
                for (item in items) {
                    if (item == null) {
                        continue
                    }
                    // Only the first wish and the first lamp item are pulled out. Later duplicates
                    // stay in the remaining items in their original order, and null items are
                    // dropped. For example, [lamp A, x, wish B, wish C] becomes [wish B, lamp A,
                    // x, wish C].
                    if ("wish" == item.tag && wishItem == null) {
                        wishItem = item
                        continue
                    }
                    if ("lamp" == item.tag && lampItem == null) {
                        lampItem = item
                        continue
                    }
                    others.add(item)
                }
                if (wishItem != null && lampItem != null) {
                    val sortedItems = arrayListOf(wishItem, lampItem)
                    sortedItems.addAll(others)
                    sortedItems
                } else {
                    null
                }
            }
        }
    }

    /**
     * Writes each section the server sent into CacheStore and CalendarTabPrefs. It computes a
     * cache value per positioned section, using 0 when the section is absent, and passes all of
     * them to saveCardPositions. The appropriate list, the bottom banner and the text link are
     * written even when null.
     */
    private fun saveCacheEntries(tabEntity: CalendarTabEntity) {
        tabEntity.adIcon?.also { CacheStore.putCache("cache_key_calendartab_adicon", it.adCustom) }
        tabEntity.adSide?.also { CacheStore.putCache("cache_key_calendartab_adside", it.adCustom) }
        CacheStore.putCache("cache_key_calendartab_appropriate", tabEntity.cardAppropriate)

        tabEntity.cardCalendar?.also { cardCalendar ->
            val holidayChanged = HolidayManager.updateHolidays(cardCalendar.holiday)
            val festivalAllChanged = FestivalRepository.replaceFestivals(cardCalendar.festivalAll)
            val festivalUpdateChanged = FestivalRepository.updateFestivalData(cardCalendar.festivalUpdate)
            val calendarAdChanged = AdCalendarCache.saveAdData(cardCalendar.adCalendar)
            if (holidayChanged || festivalAllChanged || festivalUpdateChanged || calendarAdChanged) {
                DayInfoCache.clearCache()
            }
            AdCornerCache.refresh(cardCalendar.adCorner)
            // A missing ad image removes the cached one, so a previous image does not outlive a
            // response that no longer has one.
            if (cardCalendar.adImage != null) {
                CacheStore.putCache("cache_key_calendar_ad_image", cardCalendar.adImage)
            } else {
                CacheStore.removeCache("cache_key_calendar_ad_image")
            }
        }
        // The cache value is taken from the PosData even when its data is null; only then is the
        // template written, and it may be null.
        val huangliVersion = tabEntity.cardHuangLi?.let {
            val cacheValue = it.generateCacheValue()
            it.data?.also { data ->
                CacheStore.putCache("cache_key_calendartab_card_huangli_temp", data.template)
            }
            cacheValue
        } ?: 0

        val blessVersion = tabEntity.cardBless?.let {
            val cacheValue = it.generateCacheValue()
            it.data?.also { bless ->
                CacheStore.putCache("cache_key_calendartab_cardbless", bless.cardInfo)
            }
            cacheValue
        } ?: 0

        val mallVersion = tabEntity.cardMall?.let {
            val cacheValue = it.generateCacheValue()
            it.data?.also { mall ->
                CacheStore.putCache("cache_key_calendartab_cardmall", mall)
            }
            cacheValue
        } ?: 0

        CalendarTabPrefs.saveExtraConfig(tabEntity.extraConfig)
        CacheStore.putCache("cache_key_calendartab_bottom_banner_ad", tabEntity.adCalendarBottomBanner)

        // Network ad sections store no content, only the cache value used for their position.
        val mobImgVersion = tabEntity.cardMobAdImgText?.generateCacheValue() ?: 0
        val mobImg2Version = tabEntity.cardMobAdImgText2?.generateCacheValue() ?: 0
        val mobBigImgVersion = tabEntity.cardMobAdBigImg?.generateCacheValue() ?: 0

        // The countdown list is stored even when the section or its data is null.
        val countdownVersion = tabEntity.cardCountdownBanner?.generateCacheValue() ?: 0
        CacheStore.putCache("cache_key_calendartab_countdownbanner", tabEntity.cardCountdownBanner?.data)

        val hotCalculateVersion = tabEntity.cardHotCalculate?.let {
            val cacheValue = it.generateCacheValue()
            it.data?.also { hotCalculate ->
                CacheStore.putCache("cache_key_calendartab_card_hot_calculate", hotCalculate)
            }
            cacheValue
        } ?: 0

        val videoVersion = tabEntity.cardVideo?.generateCacheValue() ?: 0
        val mobBigImgNewVersion = tabEntity.cardNewMobAdBigImg?.generateCacheValue() ?: 0
        val mobBigImg3Version = tabEntity.cardMobAdBigImg3?.generateCacheValue() ?: 0

        CacheStore.putCache("cache_key_text_link_operate", tabEntity.cardTextLink)

        // Fortune and festival templates are written only when non-null, unlike the huangli
        // template, which is written whenever data exists.
        val fortuneVersion = tabEntity.cardSingleFortune?.let {
            val cacheValue = it.generateCacheValue()
            it.data?.also { fortune ->
                fortune.template?.also { template ->
                    CacheStore.putCache("cache_key_card_single_fortune_temp", template)
                }
            }
            cacheValue
        } ?: 0

        val festivalVersion = tabEntity.cardSingleFestival?.let {
            val cacheValue = it.generateCacheValue()
            it.data?.also { festival ->
                festival.template?.also { template ->
                    CacheStore.putCache("cache_key_card_single_festival_temp", template)
                }
            }
            cacheValue
        } ?: 0

        val toolsVersion = tabEntity.cardSingleTools?.let {
            val cacheValue = it.generateCacheValue()
            it.data?.also { tools ->
                CacheStore.putCache("cache_key_card_single_tools", tools)
            }
            cacheValue
        } ?: 0

        // Values are passed by position, so this order must match the parameter order of
        // saveCardPositions, and any new section needs both a new argument and a matching
        // parameter.
        CalendarTabPrefs.saveCardPositions(
            huangliVersion,
            blessVersion,
            mallVersion,
            mobImgVersion,
            mobImg2Version,
            mobBigImgVersion,
            countdownVersion,
            hotCalculateVersion,
            videoVersion,
            mobBigImgNewVersion,
            mobBigImg3Version,
            fortuneVersion,
            festivalVersion,
            toolsVersion
        )
    }
}
