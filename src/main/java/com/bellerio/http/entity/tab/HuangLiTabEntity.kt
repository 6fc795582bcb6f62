/*
 * Groups the tab's optional ad slots, cards, unlock data, pray-ad lists, a URL string and an
 * ExtraConfig of integer switches, each nullable and defaulting to null. The nested AdPrivateImg
 * adds logic: isValid checks its own fields, and canShow matches a caller-supplied count against
 * its list of allowed counts.
 */
package com.bellerio.http.entity.tab

import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.hs.calendar.http.entity.VideoUnlockEntity
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.ad.AdPray
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.util.Validators
import com.hs.calendar.utils.ListUtils

class HuangLiTabEntity(
    var adTitleIcon: AdMultiSource? = null,
    var adPrivateImgText: AdPrivateImg? = null,
    var adPrivateBigImg: AdPrivateImg? = null,
    var cardQuestion: CardQuestion? = null,
    var cardTool: VerData<CardCommon>? = null,
    var cardInfoFlow: VerData<CardCommon>? = null,
    var adHuangLiInterpretPray: VerData<List<AdPray>>? = null,
    var videoUnlockHuangLiInterpret: VideoUnlockEntity? = null,
    var calculateUrl: String? = null,
    var extraConfig: ExtraConfig? = null,
    var adPrayList: VerData<List<AdPray>>? = null,
    var adHuangLiPray: VerData<List<AdPray>>? = null,
    var adPureText: VerData<AdPureText>? = null,
) {

    /**
     * All switches are plain Ints; only switchMultipleToRefreshAd has a default (4), so every
     * other field must be supplied when constructing.
     */
    class ExtraConfig(
        var adMobImgTextSwitch: Int,
        var adMobImgTextInfoSwitch: Int,
        var adMobBigImgSwitch: Int,
        var adMobBigImgTransSwitch: Int,
        var switchMultipleToRefreshAd: Int = 4,
        var adPureTextSwitch: Int,
        var showAdPraySide: Int,
        var showAdPrayHeader: Int,
        var showAdPrayHeaderAnim: Int,
    )

    class AdPureText(var iconUrl: String? = null, var desc: String? = null, var buttonText: String? = null) : AdBase()

    class AdPrivateImg(
        var imgUrl: String? = null,
        var urlType: Int = 0,
        var url: String? = null,
        var startTime: Long = 0L,
        var endTime: Long = 0L,
        var todayTimesShow: List<Int>?,
    ) {
        /**
         * True only when the list contains currentTimes, and false when the list is null; e.g. [1,
         * 3] gives true for 3 and false for 2.
         */
        fun canShow(currentTimes: Int): Boolean {
            return todayTimesShow?.contains(currentTimes) == true
        }

        /**
         * All four conditions must hold and are evaluated left to right, stopping at the first
         * failure; a blank imgUrl or an empty todayTimesShow rejects the ad.
         */
        fun isValid(): Boolean {
            return !imgUrl.isNullOrBlank()
                    && Validators.isValidCode(urlType, url)
                    && Validators.isWithinRange(startTime, endTime)
                    && ListUtils.sizeOf(todayTimesShow) > 0
        }
    }
}
