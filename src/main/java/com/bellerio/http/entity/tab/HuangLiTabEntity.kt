package com.bellerio.http.entity.tab

import com.bellerio.display.DisplayRules
import com.bellerio.http.entity.VideoUnlockEntity
import com.bellerio.http.entity.ad.AdMultiSource
import com.bellerio.http.entity.ad.AdPray
import com.bellerio.http.entity.base.VerData
import com.bellerio.http.entity.card.CardCommon
import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.bellerio.utils.ListUtils

/**
 * Every section defaults to null, so callers must null-check each one before use.
 */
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
) {

    /**
     * Only switchMultipleToRefreshAd has a default, so it becomes 4 when no value is supplied.
     */
    class ExtraConfig(
        var adMobImgTextSwitch: Int,
        var adMobImgTextInfoSwitch: Int,
        var adMobBigImgSwitch: Int,
        var adMobBigImgTransSwitch: Int,
        var switchMultipleToRefreshAd: Int = 4,
    )

    class AdPrivateImg(
        var imgUrl: String? = null,
        var urlType: Int = 0,
        var url: String? = null,
        var startTime: Long = 0L,
        var endTime: Long = 0L,
        var todayTimesShow: List<Int>?,
    ) {
        fun canShow(currentTimes: Int): Boolean {
            // A null todayTimesShow yields false rather than throwing, so an image with no
            // schedule is never shown; otherwise it is shown only when currentTimes is listed
            // exactly.
            return todayTimesShow?.contains(currentTimes) == true
        }

        fun isValid(): Boolean {
            // All four checks must pass, and they short-circuit in order, so the URL and time
            // rules are never consulted for a blank image.
            return !imgUrl.isNullOrBlank()
                    && DisplayRules.isValidUrl(urlType, url)
                    && DisplayRules.isValidTime(startTime, endTime)
                    && ListUtils.sizeOf(todayTimesShow) > 0
        }
    }
}
