/*
 * Extends AdBase with an optional animation asset, and the ad's validity check depends on whether
 * that asset is present.
 */
package com.bellerio.http.entity.motto

import com.bellerio.util.DisplayRules
import com.bellerio.http.entity.LottieEntity
import com.bellerio.http.entity.ad.AdBase

/**
 * 格言页全屏广告
 */
class MottoFullScreenAd : AdBase() {

    /**动画图片素材*/
    var lottieImg: LottieEntity? = null

    /**
     * With lottieImg present, the ad is valid only when zipUrl and md5 are non-blank,
     * startTime..endTime passes DisplayRules.isWithinPeriod, and hasInstalled() is false; AdBase's
     * check decides only when lottieImg is null.
     */
    override fun isValid(): Boolean =
        lottieImg?.let {
            !it.zipUrl.isNullOrBlank()
                    && !it.md5.isNullOrBlank()
                    && DisplayRules.isWithinPeriod(startTime, endTime)
                    && !hasInstalled()
        } ?: super.isValid()

}
