/*
 * Holds the general switch configuration parsed from the server. Int and Long fields default to 0
 * and nullable sections to null, so a field missing from the payload reads as 0 or null. Several
 * sections are wrapped in VerData, which pairs a version number with data that may be left out, so
 * readers must keep their own copy for when data is null. The two nested types describe page paths
 * and interstitial ad limits.
 */
package com.hs.calendar.http.entity

import com.bellerio.http.entity.AdExitConfirmCustom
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
    var adLuckyDayInterstitial: VerData<AdInterstitial>? = null,
    var canTrafficDirectDownload: Int = 0,
    var userLogoffUrl: String? = null,
    var adLock: AdLock? = null,
    var cookieWhiteList: VerData<List<String>>? = null,
    var exitConfirmMobAdSwitch: Int = 0,
    var appUpdateSwitch: Int = 0,
    var adCloseGuideDesc: String? = null,
    var h5RelativeUrls: VerData<H5RelativeUrls>? = null,
    var exitConfirmCustomAd: VerData<AdExitConfirmCustom>? = null,
) {
    /**
     * Relative page paths, each a nullable string. The field names keep the payload's snake_case
     * form.
     */
    class H5RelativeUrls(
        var constellation_page: String? = null,
        var wish_list_page: String? = null,
        var wish_detail_page: String? = null,
        var salary_rank_page: String? = null,
        var wish_coming_soon: String? = null,
        var merit_home: String? = null,
        var merit_record: String? = null,
        var coin_page: String? = null,
        var lamp_bless_page_url: String? = null,
        var customService: String? = null,
        var add_app_widget_guide_page: String? = null,
    )

    /**
     * Interstitial limits shared by the three interstitial sections above. Counts default to 0,
     * and the intervals and delay are Longs whose unit is not stated here.
     */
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
