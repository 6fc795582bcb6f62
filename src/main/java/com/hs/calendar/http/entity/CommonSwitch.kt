package com.hs.calendar.http.entity

import com.hs.calendar.http.entity.ad.AdInterstitialPrivate
import com.hs.calendar.http.entity.base.VerData

/**
 * 常规开关
 */
class CommonSwitch(
    var serverTime: Long = 0,
    var webShareSwitch: Int = 0,
    var onlySharePicSwitch: Int = 0,
    var growthReqInterval: Long = 0,
    var prayTabReqInterval: Long = 0,
    var firstIncenseReqInterval: Long = 0,
    var taskCenterReqInterval: Long = 0,
    var lampWebUrls: List<String>? = null,
    var adInterstitial: VerData<AdInterstitial>? = null,
    var adHuangLiInterstitial: VerData<AdInterstitial>? = null,
    var canTrafficDirectDownload: Int = 0,
    var userLogoffUrl: String? = null,
    var adLock: AdLock? = null,
    var cookieWhiteList: VerData<List<String>>? = null,
) {
    class AdInterstitial(
        var totalShowTimesDaily: Int = 0,
        var hotStartShowInterval: Long = 0,
        var delayShowTime: Long = 0,
        var notShowTimesFromInstall: Int = 0,
        var partnerNotShowTimesDaily: Int = 0,
        var partnerType: Int = 0,
        var adPrivate: List<AdInterstitialPrivate>? = null,
    )
}
