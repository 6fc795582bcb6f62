/*
 * Holds the fortune tab's response. Day, week and month pages share the FortunePage shape, the
 * year has its own FortuneYear, and card sections come wrapped in VerData. Every field defaults to
 * null, so readers must handle any section being absent.
 */
package com.hs.calendar.http.entity.tab

import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.hs.calendar.http.entity.VideoUnlockEntity
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow
import com.hs.calendar.http.entity.tab.fortune.FortunePage
import com.hs.calendar.http.entity.tab.fortune.FortuneYear
import com.hs.calendar.http.entity.tab.fortune.LuckyPackage

/**
 * 运势页数据：daily 依次为今天、明天
 */
class FortuneTabEntity(
    var daily: MutableList<FortunePage>? = null,
    var week: FortunePage? = null,
    var month: FortunePage? = null,
    var year: FortuneYear? = null,
    var demo: FortunePage? = null,
    var bazi: Bazi? = null,
    var luckyPackage: LuckyPackage? = null,
    var extraConfig: ExtraConfig? = null,
    var cardCalculate: VerData<CardCommon>? = null,
    var cardTools: VerData<CardCommon>? = null,
    var cardQuestions: VerData<CardQuestion>? = null,
    var cardInfoFlow: VerData<CardInfoFlow>? = null,
) {
    /**
     * An information-flow card with a title over a list of FortuneInfoFlow entries; either one may
     * be null.
     */
    class CardInfoFlow(var title: String? = null, var items: List<FortuneInfoFlow>? = null)

    class Bazi(var geju: String? = null, var xingxiu: String? = null)

    /**
     * Per-page switches for the tab. Each Int defaults to 0 and the video unlock settings default
     * to null.
     */
    class ExtraConfig(
        var tomorrowFortuneLock: Int = 0,
        var weekFortuneLock: Int = 0,
        var monthFortuneLock: Int = 0,
        var adMobImgTextSwitch: Int = 0,
        var adMobBigImgSwitch: Int = 0,
        var lotteryNumsCardSwitch: Int = 0,
        var videoUnlockEntity: VideoUnlockEntity? = null,
    )
}
