/*
 * Loads the calendar tab's configuration from the server, stores each section in HomeCache or
 * CalendarTabPrefs together with its version, and fills any section the reply lacks from those
 * stores so the view has data to render. fetchCalendarTabData wraps an enqueued API call in an
 * Observable. A loaded entity passes through checkServerTime, saveCacheVersions and
 * fillDefaultCards; a failure produces an entity built only from caches. Both outcomes reach the
 * view through onFetchSuccess. Each request carries the versions stored under the same cache keys
 * that saveCacheVersions writes. myBlessingNotice is set on each successful load and read by
 * isNoticeMatched, and the companion exposes cached ads plus activity calls whose results are
 * posted on EventBus.
 */
package com.hs.calendar.home.calendar.presenter

import android.annotation.SuppressLint
import android.util.Pair
import com.hs.calendar.R
import com.hs.calendar.cache.InformationCache
import com.hs.calendar.data.DayInfoCache
import com.hs.calendar.data.AdCalendarCache
import com.hs.calendar.event2.WishLampHolder
import com.hs.calendar.festival.FestivalRepository
import com.hs.calendar.holiday.HolidayManager
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.calendar.view.ICalendarTabView
import com.hs.calendar.home.corner.AdCornerCache
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.ad.AdBaseShare
import com.hs.calendar.http.entity.ad.AdBottomBanner
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.ad.CountdownBanner
import com.hs.calendar.http.entity.activitycenter.ActivityEntity
import com.hs.calendar.http.entity.base.PosData
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.freeTools.CardCalculateEntity
import com.hs.calendar.http.entity.notice.CalendarNoticeEntity
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.StringUtils
import com.hs.calendar.utils.prefs.CalendarTabPrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.GsonUtils
import com.rj.util.ParameterizedTypeImpl
import com.rj.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.Calendar
import java.util.HashMap
import kotlin.contracts.ExperimentalContracts
import org.greenrobot.eventbus.EventBus

/**
 * The view is nullable so onDestroyView can drop it; every view call below uses a safe call, so
 * results that arrive after destruction are discarded.
 */
class CalendarTabPresenter(private var view: ICalendarTabView?) : ICalendarTabPresenter {

    /**
     * Notice data from the last successful load. It is null until a load finishes, or when the
     * reply has no cardMyBlessingNotice data.
     */
    private var myBlessingNotice: CalendarNoticeEntity? = null

    @SuppressLint("CheckResult")
    @ExperimentalContracts
    override fun fetchCalendarTabData() {
        // fetchTabEntity gives the emitter one outcome: onNext then onComplete, or onError. The
        // entity lambda goes to onTabEntityLoaded and the Throwable lambda goes to
        // buildEmptyTabPair. The final call's result and error lambdas both end in
        // view.onFetchSuccess.
        Observable.create<CalendarTabEntity> { emitter -> fetchTabEntity(emitter) }
            .o00oo0(Schedulers.io())
            .o0oOO(Schedulers.io())
            .o00OO { onTabEntityLoaded(it) }
            .o00OoOO0 { buildEmptyTabPair(it) }
            .o0oOO(AndroidSchedulers.mainThread())
            .o00oOoOo({ result -> onTabPairReady(result) }, { error -> onTabFetchError(error) })
    }

    @SuppressLint("CheckResult")
    @ExperimentalContracts
    override fun fetchCalendarNotices(holder: WishLampHolder?) {
    }

    @SuppressLint("CheckResult")
    @ExperimentalContracts
    override fun reportPeriodSignMerit(b: String?) {

    }

    @SuppressLint("CheckResult")
    @ExperimentalContracts
    override fun fetchChangeInfoNews() {

    }

    @SuppressLint("CheckResult")
    @ExperimentalContracts
    override fun fetchPersonalPeriodSign() {

    }

    /**
     * After this, onTabPairReady and onTabFetchError do nothing, because both reach the view
     * through view?.
     */
    override fun onDestroyView() {
        view = null
    }

    @ExperimentalContracts
    private fun fetchTabEntity(emitter: ObservableEmitter<CalendarTabEntity>) {
        val passId = StringUtils.nullToEmpty(CalendarUserCenterHelper.getPassId(BaseApplication.getContext()))
        val versions = buildVersionMap()
        // The API receives the pass id and the version map, and the callback turns the enqueued
        // call into emitter events.
        ApiProvider.apiList.fetchCalendarTabData(passId, versions)
            .enqueue(object : Callback<Response<CalendarTabEntity>> {
                override fun onFailure(call: Call<Response<CalendarTabEntity>>?, t: Throwable?) {
                    // RxJava's onError does not accept null, so a missing Throwable is replaced
                    // with a plain Exception.
                    emitter.onError(t ?: Exception())
                }

                // Data is emitted only when the response is non-null, HttpUtils.isSuccess accepts
                // it and its data is non-null. In every other case the local entity stays null and
                // the stream gets onError instead, so it never finishes silently.
                override fun onResponse(call: Call<Response<CalendarTabEntity>>?, response: Response<CalendarTabEntity>?) {
                    var entity: CalendarTabEntity? = null
                    response?.takeIf { HttpUtils.isSuccess(it) }?.data?.let {
                        entity = it
                        emitter.onNext(it)
                        emitter.onComplete()
                    }
                    if (entity == null) {
                        emitter.onError(Exception())
                    }
                }
            })
    }

    /**
     * Order matters here. saveCacheVersions runs before fillDefaultCards, so the values written
     * are the ones the server sent, before nulls are replaced with cached fallbacks.
     */
    private fun onTabEntityLoaded(it: CalendarTabEntity): Pair<CalendarTabEntity, List<Any>?> {
        checkServerTime(it.serverTime)
        saveCacheVersions(it)
        myBlessingNotice = it.cardMyBlessingNotice?.data
        return fillDefaultCards(it).toPair()
    }

    /**
     * The Throwable is ignored. The result is a fresh entity in which every section comes from
     * HomeCache, the banner JSON cache or CalendarTabPrefs.
     */
    private fun buildEmptyTabPair(it: Throwable): Pair<CalendarTabEntity, List<Any>?> {
        return fillDefaultCards(CalendarTabEntity()).toPair()
    }

    private fun onTabPairReady(it: Pair<CalendarTabEntity, List<Any>?>) {
        view?.onFetchSuccess(it)
    }

    /**
     * An error still reaches the view as a success, carrying the same cache-built entity as
     * buildEmptyTabPair.
     */
    private fun onTabFetchError(e: Throwable) {
        view?.onFetchSuccess(fillDefaultCards(CalendarTabEntity()).toPair())
    }

    /**
     * The timestamp is in seconds and is scaled to milliseconds; for example, 86400 becomes
     * 86_400_000. A value of zero or less skips the check. Otherwise a toast is shown when
     * CalendarUtils.isSameDay says the server's day differs from the device's day, with both
     * Calendars in the default time zone.
     */
    private fun checkServerTime(timestamp: Long) {
        if (timestamp > 0) {
            val targetCalendar = Calendar.getInstance().apply {
                this.timeInMillis = timestamp * 1000
            }
            val nowCalendar = Calendar.getInstance()
            if (!CalendarUtils.isSameDay(targetCalendar, nowCalendar)) {
                ToastUtils.showResource(R.string.main_server_time_not_match_local_time)
            }
        }
    }

    /**
     * Type 5 reads the cardtheme cache and type 16 reads the four_square cache; any other type
     * yields null. The loaded data is stamped with the requested cardType, so loadCardByType(16)
     * returns a CardCommon with cardType 16. The result is null when nothing is cached or the
     * cached data is null.
     */
    private fun loadCardByType(type: Int): VerData<CardCommon>? {
        val cardCommon = when (type) {
            5 -> HomeCache.getVerCache(
                "cache_key_calendartab_cardtheme",
                CardCommon::class.java
            )
            16 -> HomeCache.getVerCache(
                "cache_key_calendartab_four_square",
                CardCommon::class.java
            )
            else -> null
        }
        cardCommon?.data?.run {
            cardType = type
        }
        return cardCommon.takeIf { it?.data != null }
    }

    /**
     * Gson cannot learn nested generic types from a class literal because of erasure, so the full
     * VerData<List<PosData<List<AdBaseShare>>>> type is built by hand. The result is null when
     * parsing yields nothing or the parsed data is null.
     */
    private fun loadBannersCache(): VerData<List<PosData<List<AdBaseShare>>>>? {
        val listType = ParameterizedTypeImpl(VerData::class.java, arrayOf<Type>(
            ParameterizedTypeImpl(List::class.java, arrayOf<Type>(
                ParameterizedTypeImpl(PosData::class.java, arrayOf<Type>(
                    ParameterizedTypeImpl(List::class.java, arrayOf<Type>(AdBaseShare::class.java))
                ))
            ))
        ))
        val bannerJson = InformationCache.getCachedString(BaseApplication.getContext(), "cache_key_calendartab_banners")
        return GsonUtils.fromJsonType<VerData<List<PosData<List<AdBaseShare>>>>>(bannerJson, listType)?.takeIf { it.data != null }
    }

    /**
     * Every pair built in this class carries null as its list element.
     */
    private fun CalendarTabEntity.toPair(): Pair<CalendarTabEntity, List<Any>?> = Pair(this, null)

    /**
     * Mutates and returns the same entity. For most sections, a wrapper the server sent is kept,
     * and its null data is filled from HomeCache. A missing wrapper is replaced by
     * PosData.createInstance with the cached data and the position-hide value from
     * CalendarTabPrefs, which savePositionHides stored on an earlier load.
     */
    private fun fillDefaultCards(it: CalendarTabEntity): CalendarTabEntity {
        // A server-sent AdMultiSource keeps its own adCustom when present. A missing one is
        // rebuilt from the stored business flag, the literal 1 and the cached ad.
        it.adIcon = it.adIcon?.apply {
            adCustom = adCustom
                ?: HomeCache.getVerCache("cache_key_calendartab_adicon", AdBase::class.java)
        } ?: AdMultiSource(
            CalendarTabPrefs.adIconBusinessEnable,
            1,
            HomeCache.getVerCache("cache_key_calendartab_adicon", AdBase::class.java)
        )
        it.cardAppropriate = it.cardAppropriate
            ?: HomeCache.getVerListCache("cache_key_calendartab_appropriate", String::class.java)
        it.adSide = it.adSide?.apply {
            adCustom = adCustom
                ?: HomeCache.getVerCache("cache_key_calendartab_adside", AdBase::class.java)
        } ?: AdMultiSource(
            CalendarTabPrefs.adSideBusinessEnable,
            1,
            HomeCache.getVerCache("cache_key_calendartab_adside", AdBase::class.java)
        )
        // There are three levels of fallback: the wrapper, its CardHuangLi data, and that data's
        // adImage. Each missing level is filled separately.
        it.cardHuangLi = it.cardHuangLi?.apply {
            data = data?.apply {
                adImage = adImage
                    ?: HomeCache.getVerCache("cache_key_calendartab_card_huangli_ad_image", AdBase::class.java)
            } ?: createDefaultHuangLiCard()
        } ?: PosData.createInstance(createDefaultHuangLiCard(), CalendarTabPrefs.huangliPositionHide, true)
        it.cardFortune = it.cardFortune?.apply {
            data = data
                ?: HomeCache.getVerCache("cache_key_calendartab_cardfortune_empty", CalendarTabEntity.CardFortune::class.java)
        } ?: PosData.createInstance(
            HomeCache.getVerCache("cache_key_calendartab_cardfortune_empty", CalendarTabEntity.CardFortune::class.java),
            CalendarTabPrefs.fortunePositionHide, true
        )
        it.cardConstellation = it.cardConstellation?.apply {
            data = data ?: HomeCache.getVerCache("cache_key_calendartab_cardconstellation", CalendarTabEntity.CardConstellation::class.java)
        } ?: PosData.createInstance(
            HomeCache.getVerCache("cache_key_calendartab_cardconstellation", CalendarTabEntity.CardConstellation::class.java),
            CalendarTabPrefs.constellationPositionHide
        )
        it.adCalendarBottomBanner = it.adCalendarBottomBanner
            ?: HomeCache.getVerCache("cache_key_calendartab_bottom_banner_ad", AdBottomBanner::class.java)
        it.adCarousel = it.adCarousel?.apply {
            data = data
                ?: HomeCache.getVerListCache("cache_key_calendartab_adcarousel", AdBaseShare::class.java)
        } ?: PosData.createInstance(
            HomeCache.getVerListCache("cache_key_calendartab_adcarousel", AdBaseShare::class.java),
            CalendarTabPrefs.carouselPositionHide
        )
        it.cardMall = it.cardMall?.apply {
            data = data
                ?: HomeCache.getVerCache("cache_key_calendartab_cardmall", CalendarTabEntity.CardMall::class.java)
        } ?: PosData.createInstance(
            HomeCache.getVerCache("cache_key_calendartab_cardmall", CalendarTabEntity.CardMall::class.java),
            CalendarTabPrefs.mallPositionHide
        )
        it.adLeftTop = it.adLeftTop
            ?: HomeCache.getVerCache("cache_key_calendartab_adlefttop", AdBase::class.java)
        // Server-sent theme data gets cardType 5, matching what loadCardByType(5) stamps on cached
        // data, so both sources carry the same type.
        it.cardTheme = it.cardTheme?.apply {
            data = data?.apply {
                data?.cardType = 5
            } ?: loadCardByType(5)
        } ?: PosData.createInstance(loadCardByType(5), CalendarTabPrefs.themeCardPositionHide)
        // Charge and free tools fall back to cache separately, so a reply containing only one of
        // them keeps it and takes the other from cache.
        it.cardTools = it.cardTools?.apply {
            data = data?.apply {
                chargeTools = chargeTools
                    ?: HomeCache.getVerCache("cache_key_calendartab_cardchargetool", CardCommon::class.java)
                freeTools = freeTools
                    ?: HomeCache.getVerCache("cache_key_calendartab_cardfreetool", CardCommon::class.java)
            } ?: CalendarTabEntity.CardTools(
                HomeCache.getVerCache("cache_key_calendartab_cardchargetool", CardCommon::class.java),
                HomeCache.getVerCache("cache_key_calendartab_cardfreetool", CardCommon::class.java)
            )
        }
            ?: PosData.createInstance(
                CalendarTabEntity.CardTools(
                    HomeCache.getVerCache("cache_key_calendartab_cardchargetool", CardCommon::class.java),
                    HomeCache.getVerCache("cache_key_calendartab_cardfreetool", CardCommon::class.java)
                ),
                CalendarTabPrefs.toolsPositionHide
            )
        // Banners fall back to the JSON cache, parsed with the hand-built generic type.
        it.adBanners = it.adBanners ?: loadBannersCache()
        // This section and the others built with null data have no cached content. Only a wrapper
        // with the stored hide value is created.
        it.cardMobAdImgText = it.cardMobAdImgText ?: PosData.createInstance(null, CalendarTabPrefs.mobadImgTextPositionHide, true)
        it.cardMobAdBigImg = it.cardMobAdBigImg ?: PosData.createInstance(null, CalendarTabPrefs.mobadBigImgPositionHide, true)
        it.cardCountdownBanner = it.cardCountdownBanner?.apply {
            data = data
                ?: HomeCache.getVerListCache("cache_key_calendartab_countdownbanner", CountdownBanner::class.java)
        }
            ?: PosData.createInstance(
                HomeCache.getVerListCache("cache_key_calendartab_countdownbanner", CountdownBanner::class.java),
                CalendarTabPrefs.countdownBannerPositionHide
            )
        it.adNewsSide = it.adNewsSide
            ?: HomeCache.getVerCache("cache_key_calendartab_news_side_ad", AdBase::class.java)
        it.cardTimeYiJi = it.cardTimeYiJi ?: PosData.createInstance(null, CalendarTabPrefs.timeYiJiPositionHide, true)
        it.cardVideo = it.cardVideo ?: PosData.createInstance(null, CalendarTabPrefs.videoPositionHide, true)
        it.cardCalculate = it.cardCalculate?.apply {
            data = data
                ?: HomeCache.getVerCache("cache_key_card_calculate_info", CardCalculateEntity::class.java)
        } ?: PosData.createInstance(
            HomeCache.getVerCache("cache_key_card_calculate_info", CardCalculateEntity::class.java),
            CalendarTabPrefs.cardCalculatePositionHide, true
        )
        it.cardNewMobAdBigImg = it.cardNewMobAdBigImg ?: PosData.createInstance(null, CalendarTabPrefs.twoMobadBigImgPositionHide, true)
        it.cardMobAdTextLink = it.cardMobAdTextLink ?: PosData.createInstance(null, CalendarTabPrefs.twoMobadTextLinkPositionHide, true)
        it.cardActivityCenter = it.cardActivityCenter?.apply {
            data = data
                ?: HomeCache.getVerCache("cache_key_card_activity_center", CalendarTabEntity.CardActivityCenter::class.java)
        } ?: PosData.createInstance(
            HomeCache.getVerCache("cache_key_card_activity_center", CalendarTabEntity.CardActivityCenter::class.java),
            CalendarTabPrefs.activityCenterPositionHide, true
        )
        return it
    }

    /**
     * The default card pairs the cached HuangLi ad image with the speech flag read from
     * CalendarTabPrefs.
     */
    private fun createDefaultHuangLiCard() = CalendarTabEntity.CardHuangLi(
        HomeCache.getVerCache("cache_key_calendartab_card_huangli_ad_image", AdBase::class.java),
        CalendarTabPrefs.huangliSpeechEnable
    )

    /**
     * Each entry pairs a request parameter name with the version of the matching local store.
     * HomeCache versions are sent via toString, while the holiday, ad calendar, ad corner and
     * festival versions pass through StringUtils.nullToEmpty.
     */
    @ExperimentalContracts
    private fun buildVersionMap(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            put("verAdIcon", HomeCache.getVerFromVerCache("cache_key_calendartab_adicon").toString())
            put("verAdSide", HomeCache.getVerFromVerCache("cache_key_calendartab_adside").toString())
            put("verCardAppropriate", HomeCache.getVerFromVerCache("cache_key_calendartab_appropriate").toString())

            put("verCardCalendarHoliday", StringUtils.nullToEmpty(HolidayManager.getDataVersion()))
            put("verCardCalendarAdCalendar", StringUtils.nullToEmpty(AdCalendarCache.getAdDataVersion()))
            put("verCardCalendarAdCorner", StringUtils.nullToEmpty(AdCornerCache.getVersion()))
            put("verCardCalendarFestivalAll", StringUtils.nullToEmpty(FestivalRepository.getDataVer()))
            put("verCardCalendarFestivalUpdate", StringUtils.nullToEmpty(FestivalRepository.getFestivalUpdateDataVer()))

            put("verCardCalendarAdLoginBanner", HomeCache.getVerFromVerCache("cache_key_calendartab_adbanner_login").toString())
            put("verCardCalendarAdLogoutBanner", HomeCache.getVerFromVerCache("cache_key_calendartab_adbanner_logout").toString())
            put("verCardHuangLiAdImage", HomeCache.getVerFromVerCache("cache_key_calendartab_card_huangli_ad_image").toString())


            put("verCardFortuneEmpty", HomeCache.getVerFromVerCache("cache_key_calendartab_cardfortune_empty").toString())
            put("verCardFreeTool", HomeCache.getVerFromVerCache("cache_key_calendartab_cardfreetool").toString())
            put("verCardChargeTool", HomeCache.getVerFromVerCache("cache_key_calendartab_cardchargetool").toString())
            put("verCardFlashSale", HomeCache.getVerFromVerCache("cache_key_calendartab_cardflashsale").toString())
            // This entry sends a flag from CalendarTabPrefs rather than a cache version.
            put("cardBlessFlag", CalendarTabPrefs.blessFlag.toString())
            put("verCardBless", HomeCache.getVerFromVerCache("cache_key_calendartab_cardbless").toString())
            put("verCardBlessRecommend", HomeCache.getVerFromVerCache("cache_key_calendartab_cardbless_recommend").toString())
            put("verAdCarousel", HomeCache.getVerFromVerCache("cache_key_calendartab_adcarousel").toString())
            put("verCardMall", HomeCache.getVerFromVerCache("cache_key_calendartab_cardmall").toString())
            put("verAdRightTopLogin", HomeCache.getVerFromVerCache("cache_key_calendartab_adrighttop_login").toString())
            put("verAdRightTopLogout", HomeCache.getVerFromVerCache("cache_key_calendartab_adrighttop_logout").toString())
            put("verAdLeftTop", HomeCache.getVerFromVerCache("cache_key_calendartab_adlefttop").toString())

            put("verCardTheme", HomeCache.getVerFromVerCache("cache_key_calendartab_cardtheme").toString())
            put("verAdBanners", HomeCache.getVerFromVerCache("cache_key_calendartab_banners").toString())
            put("verCardCountdownBanner", HomeCache.getVerFromVerCache("cache_key_calendartab_countdownbanner").toString())
            put("verAdNewsSide", HomeCache.getVerFromVerCache("cache_key_calendartab_news_side_ad").toString())
            put("verCardOperation", HomeCache.getVerFromVerCache("cache_key_calendartab_four_square").toString())
            put("verCardTimeYiJi", HomeCache.getVerFromVerCache("cache_key_calendartab_time_yj").toString())
            put("verPeriodSign", HomeCache.getVerFromVerCache("cache_key_calendartab_period_sign").toString())
            put("verCardCalculate", HomeCache.getVerFromVerCache("cache_key_card_calculate_info").toString())
            put("verCardActivityCenter", HomeCache.getVerFromVerCache("cache_key_card_activity_center").toString())
        }
    }

    /**
     * Writes each section of the reply to its store and collects enable flags and per-section hide
     * values. It then saves them to CalendarTabPrefs in two calls: saveTabConfig and
     * savePositionHides. A section missing from the reply contributes 0.
     */
    private fun saveCacheVersions(it: CalendarTabEntity) {
        // The also block writes adCustom to the cache as a side effect, and the chain then reads
        // adBusinessEnable. A missing adIcon yields 0.
        val adIconEnable = it.adIcon?.also {
            HomeCache.putCache("cache_key_calendartab_adicon", it.adCustom)
        }?.adBusinessEnable ?: 0
        val adSideEnable = it.adSide?.also {
            HomeCache.putCache("cache_key_calendartab_adside", it.adCustom)
        }?.adBusinessEnable ?: 0
        HomeCache.putCache("cache_key_calendartab_appropriate", it.cardAppropriate)
        // All four update calls are stored in vals before being combined. This guarantees each
        // store is updated; inlining them into the || expression would skip later updates once one
        // returned true. DayInfoCache is cleared if any of them reports a change.
        it.cardCalendar?.also {
            var calendarCardCacheUpdated: Boolean
            val calendarHolidayUpdated = HolidayManager.updateHolidays(it.holiday)
            val calendarFestivalUpdated = FestivalRepository.replaceFestivals(it.festivalAll)
            val calendarFestivalUpdateUpdated = FestivalRepository.updateFestivalData(it.festivalUpdate)
            val calendarAdUpdated = AdCalendarCache.saveAdData(it.adCalendar)
            calendarCardCacheUpdated = calendarHolidayUpdated || calendarFestivalUpdated || calendarFestivalUpdateUpdated || calendarAdUpdated
            if (calendarCardCacheUpdated) {
                DayInfoCache.clearCache()
            }
            AdCornerCache.refresh(it.adCorner)
            it.adCalendarBanner?.also {
                HomeCache.putCache("cache_key_calendartab_adbanner_login", it.adLogin)
                HomeCache.putCache("cache_key_calendartab_adbanner_logout", it.adLogout)
            }
        }
        // This stays 0 when the HuangLi section or its data is absent.
        var speechEnable = 0
        // The data is cached only when present, but generateCacheValue runs on the wrapper either
        // way, so the hide value is recorded even for an empty section.
        val hideHuangLi = it.cardHuangLi?.run {
            data?.also {
                speechEnable = it.speechEnable
                HomeCache.putCache("cache_key_calendartab_card_huangli_ad_image", it.adImage)
            }
            generateCacheValue()
        } ?: 0
        val hideFortune = it.cardFortune?.run {
            data?.also {
                HomeCache.putCache("cache_key_calendartab_cardfortune_empty", it)
            }
            generateCacheValue()
        } ?: 0
        val hideCarousel = it.adCarousel?.run {
            data?.also {
                HomeCache.putCache("cache_key_calendartab_adcarousel", it)
            }
            generateCacheValue()
        } ?: 0
        val hideMall = it.cardMall?.run {
            data?.also {
                HomeCache.putCache("cache_key_calendartab_cardmall", it)
            }
            generateCacheValue()
        } ?: 0
        // These two fixed zeros are passed to both saveTabConfig and savePositionHides.
        val cardComeinCardEnable = 0
        val cardComeinSideEnable = 0
        it.adRightTop?.also {
            HomeCache.putCache("cache_key_calendartab_adrighttop_login", it.adLogin)
            HomeCache.putCache("cache_key_calendartab_adrighttop_logout", it.adLogout)
        }

        CalendarTabPrefs.saveTabConfig(
            adIconEnable, adSideEnable, speechEnable, cardComeinCardEnable, cardComeinSideEnable, it.extraConfig
        )
        HomeCache.putCache("cache_key_calendartab_adlefttop", it.adLeftTop)

        val hideThemeCard = it.cardTheme?.run {
            data?.also {
                HomeCache.putCache("cache_key_calendartab_cardtheme", it)
            }
            generateCacheValue()
        } ?: 0
        val hideToolCard = it.cardTools?.run {
            data?.also {
                it.chargeTools?.also {
                    HomeCache.putCache("cache_key_calendartab_cardchargetool", it)
                }
                it.freeTools?.also {
                    HomeCache.putCache("cache_key_calendartab_cardfreetool", it)
                }
            }
            generateCacheValue()
        } ?: 0

        val constellationHideValue = it.cardConstellation?.run {
            data?.also {
                HomeCache.putCache("cache_key_calendartab_cardconstellation", it)
            }
            generateCacheValue()
        } ?: 0

        HomeCache.putCache("cache_key_calendartab_bottom_banner_ad", it.adCalendarBottomBanner)

        it.adBanners?.also {
            HomeCache.putCache("cache_key_calendartab_banners", it)
        }
        val matImageValue = it.cardMobAdImgText?.generateCacheValue() ?: 0
        val matBigImageValue = it.cardMobAdBigImg?.generateCacheValue() ?: 0
        val matCountdownValue = it.cardCountdownBanner?.generateCacheValue() ?: 0
        // The countdown banner list is written with a safe-call value, which is null when the
        // section or its data is absent.
        HomeCache.putCache("cache_key_calendartab_countdownbanner", it.cardCountdownBanner?.data)
        val newsSideValue = 0
        HomeCache.putCache("cache_key_calendartab_news_side_ad", it.adNewsSide)
        val matTimeYiJiValue = it.cardTimeYiJi?.generateCacheValue() ?: 0
        val matVideoValue = it.cardVideo?.generateCacheValue() ?: 0
        // also keeps the wrapper as the chain's value, so generateCacheValue runs on it after the
        // data is cached.
        val matCalculateValue = it.cardCalculate?.also {
            it.data?.also {
                HomeCache.putCache("cache_key_card_calculate_info", it)
            }
        }?.generateCacheValue() ?: 0
        val nmatBigImageValue = it.cardNewMobAdBigImg?.generateCacheValue() ?: 0
        val nmatTextLinkValue = it.cardMobAdTextLink?.generateCacheValue() ?: 0
        val cardActivityCenterValue = it.cardActivityCenter?.also {
            it.data?.also {
                HomeCache.putCache("cache_key_card_activity_center", it)
            }
        }?.generateCacheValue() ?: 0
        val myBlessingNoticeValue = it.cardMyBlessingNotice?.generateCacheValue() ?: 0

        // The arguments are positional and must follow savePositionHides' parameter order. The
        // seventh slot is a literal 0.
        CalendarTabPrefs.savePositionHides(
            hideHuangLi,
            hideFortune,
            myBlessingNoticeValue,
            hideToolCard,
            cardComeinCardEnable,
            cardComeinSideEnable,
            0,
            hideMall,
            hideThemeCard,
            hideCarousel,
            matImageValue,
            matBigImageValue,
            matCountdownValue,
            newsSideValue,
            matTimeYiJiValue,
            constellationHideValue,
            matCalculateValue,
            matVideoValue,
            nmatBigImageValue,
            nmatTextLinkValue,
            cardActivityCenterValue,
        )
    }

    /**
     * Returns false for a null holder, or when bit 0 of noticePositionHide is set; for example, 3
     * and 1 equals 1 gives false, while 2 and 1 equals 0 continues. It returns true when the
     * holder has neither god nor lamp. It returns false when there is no god id and no lamp id.
     * Otherwise it returns true only if a stored notice shares the god id, or shares both the lamp
     * id and the wish id.
     */
    private fun isNoticeMatched(holder: WishLampHolder?): Boolean {
        if (holder == null) {
            return false
        }
        val CARD_CALENDAR_NOTICE = 1
        if (CalendarTabPrefs.noticePositionHide and CARD_CALENDAR_NOTICE.shl(0) == CARD_CALENDAR_NOTICE) {
            return false
        }
        if (holder.god == null && holder.lamp == null) {
            return true
        }
        val godId = holder.god?.id
        // -1 marks a missing lamp, so lamp and wish ids from a present lamp never equal it unless
        // they are also -1.
        val lampId = holder.lamp?.lampId ?: -1
        val wishId = holder.lamp?.wishId ?: -1
        if (godId.isNullOrBlank() && lampId == -1) {
            return false
        }
        // return@bind skips null entries like continue. Because forEach is inline, return true
        // exits isNoticeMatched itself.
        myBlessingNotice?.noticeList?.forEach bind@{
            if (it == null) {
                return@bind
            }
            if (it.godId == godId || (it.lamp?.lampId == lampId && it.lamp?.wishId == wishId)) {
                return true
            }
        }
        return false
    }

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3

        @SuppressLint("CheckResult")
        fun fetchActivities(startTime: Int, endTime: Int) {
            ApiProvider.apiList.getActivityInfo(startTime, endTime)
                .enqueue(ActivityCallback())
        }

        /**
         * These getters read keys that saveCacheVersions fills from the calendar card's banner and
         * from adRightTop.
         */
        fun getLoginBannerAd(): AdBase? {
            return HomeCache.getDataFromVerCache("cache_key_calendartab_adbanner_login", AdBase::class.java)
        }

        fun getLoginRightTopAd(): AdBase? {
            return HomeCache.getDataFromVerCache("cache_key_calendartab_adrighttop_login", AdBase::class.java)
        }

        fun getLogoutBannerAd(): AdBase? {
            return HomeCache.getDataFromVerCache("cache_key_calendartab_adbanner_logout", AdBase::class.java)
        }

        @SuppressLint("CheckResult")
        fun reportActivity(activityId: String) {
            ApiProvider.apiList.reportActivityParticipant(
                activityId
            ).enqueue(ReportCallback())
        }

        fun getLogoutRightTopAd(): AdBase? {
            return HomeCache.getDataFromVerCache("cache_key_calendartab_adrighttop_logout", AdBase::class.java)
        }

        private class ReportCallback : HttpCallback<Response<Unit>>() {
            override fun onResponse(call: Call<Response<Unit>>?, response: Response<Unit>?) {
            }

            override fun onFailure(call: Call<Response<Unit>>?, t: Throwable?) {
            }
        }

        /**
         * Each request posts exactly one event. It posts the response data on success with data,
         * and ActivityEntity(0, -1, null) when the response is unsuccessful, has null data, or the
         * call fails.
         */
        private class ActivityCallback : HttpCallback<Response<ActivityEntity>>() {
            override fun onResponse(call: Call<Response<ActivityEntity>>?, response: Response<ActivityEntity>?) {
                if (!HttpUtils.isSuccess(response)) {
                    EventBus.getDefault().post(ActivityEntity(0, -1, null))
                    return
                }

                response?.data?.also {
                    EventBus.getDefault().post(it)
                } ?: EventBus.getDefault().post(ActivityEntity(0, -1, null))
            }

            override fun onFailure(call: Call<Response<ActivityEntity>>?, t: Throwable?) {
                EventBus.getDefault().post(ActivityEntity(0, -1, null))
            }
        }
    }
}
