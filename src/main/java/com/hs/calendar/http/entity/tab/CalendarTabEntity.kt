/*
 * Models the calendar tab's card payload. Most cards are wrapped in PosData, which adds a sort
 * position and a hide flag. Many are also wrapped in VerData, which adds a version with data that
 * may be left out, so reading a card often means card?.data?.data. The nested types describe
 * single cards, and those with validItems filter their list again on each read.
 */
package com.hs.calendar.http.entity.tab

import com.bellerio.database.entity.AdImageEntity
import com.hs.calendar.database.entity.AdCalEntity
import com.hs.calendar.database.entity.AdCornerEntity
import com.hs.calendar.database.entity.FestivalEntity
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.ad.AdBottomBanner
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.ad.CountdownBanner
import com.hs.calendar.http.entity.base.OldVerData
import com.hs.calendar.http.entity.base.PosData
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.hs.calendar.http.entity.wish.CardBlessItem
import java.util.Calendar

/**
 * 日历页卡片数据
 */
class CalendarTabEntity {
    var serverTime: Long = 0
    var adIcon: AdMultiSource? = null
    var adSide: AdMultiSource? = null
    var cardAppropriate: VerData<List<String>>? = null
    var cardCalendar: CardCalendar? = null
    /**
     * Position and hide flag come from PosData, and the HuangLi data itself sits inside it.
     */
    var cardHuangLi: PosData<CardHuangLi>? = null
    var cardBless: PosData<CardBless>? = null
    var cardMall: PosData<VerData<CardMall>>? = null
    /**
     * These cards carry untyped Any data, so whoever reads them must cast it.
     */
    var cardMobAdImgText: PosData<Any>? = null
    var cardMobAdImgText2: PosData<Any>? = null
    var cardMobAdBigImg: PosData<Any>? = null
    var cardNewMobAdBigImg: PosData<Any>? = null
    var cardMobAdBigImg3: PosData<Any>? = null
    /**
     * Three layers deep: PosData for position and hiding, VerData for the version, then the banner
     * list, read as cardCountdownBanner?.data?.data.
     */
    var cardCountdownBanner: PosData<VerData<List<CountdownBanner>>>? = null
    var cardHotCalculate: PosData<VerData<CardCommon>>? = null
    var cardNews: PosData<Any>? = null
    var cardQuestion: PosData<CardQuestion>? = null
    var cardVideo: PosData<List<Any>>? = null
    var cardSingleFortune: PosData<SingleFortune>? = null
    var cardSingleFestival: PosData<FestivalData>? = null
    var cardSingleTools: PosData<VerData<ToolsEntity>>? = null
    /**
     * Unlike most cards, the text links are not wrapped in PosData, so they have no position or
     * hide flag.
     */
    var cardTextLink: VerData<List<AdBase>>? = null
    var extraConfig: ExtraConfig? = null
    var adCalendarBottomBanner: VerData<AdBottomBanner>? = null

    class CardHuangLi(var calendar: Calendar? = null, var template: VerData<AdBase>? = null)

    class CardBless(var cardInfo: VerData<BlessInfo>? = null) {
        /**
         * The item list itself may contain null entries.
         */
        class BlessInfo(var items: List<CardBlessItem?>? = null) {
            /**
             * filterNotNull drops null entries before isValid is called, so a null in the payload
             * is skipped instead of being dereferenced.
             */
            val validItems: List<CardBlessItem>?
                get() = items?.filterNotNull()?.filter { it.isValid() }
        }
    }

    /**
     * Wraps an untyped video list, while cardVideo holds its List<Any> directly in PosData.
     */
    class VideoModel(var data: List<Any>? = null)

    class SingleFortune(var template: VerData<AdBase>? = null)

    class FestivalData(var template: VerData<AdBase>? = null)

    /**
     * Tool items reuse CardCommon.CardItem, so they get its share-aware jump and prefixed click
     * events.
     */
    class ToolsEntity(var title: String? = null, var items: List<CardCommon.CardItem>? = null)

    /**
     * Plain activity entry, also used for the activity-center page list. hasEndDate and
     * isPreActivity are Int flags.
     */
    class CardActivityCenter(
        var title: String? = null,
        var thumbnailUrl: String? = null,
        var activityType: Int = 0,
        var startTime: Long = 0,
        var endTime: Long = 0,
        var hasEndDate: Int = 0,
        var isPreActivity: Int = 0,
        var urlType: Int = 0,
        var url: String? = null,
        var participantCount: String? = null,
    )

    class CardMall(var moreLink: String? = null, var items: List<MallItem>? = null) {
        /**
         * Recomputed on every read, so callers that need a stable list should read it once.
         */
        val validItems: List<MallItem>?
            get() = items?.filter { it.isValid() }

        /**
         * Mall items are AdBase slots with tags and a buyer count kept as a string.
         */
        class MallItem(var tags: List<String>? = null, var buyerCount: String? = null) : AdBase()
    }

    class CardConstellation {
        class Item(var name: String? = null)
    }

    class CardCalendar {
        /**
         * OldVerData versions are strings, unlike the int versions of VerData used elsewhere in
         * this class.
         */
        var holiday: OldVerData<List<Holiday>>? = null
        var festivalAll: OldVerData<List<FestivalEntity>>? = null
        var festivalUpdate: OldVerData<List<FestivalEntity>>? = null
        var adCalendar: OldVerData<List<AdCalEntity>>? = null
        var adCorner: OldVerData<List<AdCornerEntity>>? = null
        var adImage: AdImageEntity? = null
        var springFestivalStyleShowTimes: Int = 0

        /**
         * Each Holiday groups its dated items under one year, so a full date is that year plus an
         * item's month and day.
         */
        class Holiday(var year: Int = 0, var items: List<Item>? = null) {
            class Item(var month: Int = 0, var day: Int = 0, var status: Int = 0)
        }
    }

    /**
     * Int switches grouped apart from the positioned cards.
     */
    class ExtraConfig(var hideXqNews: Int = 0, var adNoticeMobLittleImgTextSwitch: Int = 0, var newsMeritStatus: Int = 0)

    class PersonalPeriodSign

    class PeriodSignReportMeritResult
}
