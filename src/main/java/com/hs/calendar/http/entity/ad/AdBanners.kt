/*
 * Decides whether the notification-bar ad uses the lamp style, based on the launch count and the
 * logged-in and logged-out ad entries.
 */
package com.hs.calendar.http.entity.ad

import com.hs.calendar.http.entity.base.OldVerData
import com.hs.calendar.utils.prefs.NewUserPrefs

/**
 * 通知栏广告，配置
 */
class AdBanners (
    /**
     * 打开n次才显示广告
     */
    var hideTimes: Int,
    /**
     * 登录通知栏广告
     */
    var adLogin: OldVerData<AdBase>? = null,
    /**
     * 未登录通知栏广告
     */
    var adLogout: OldVerData<AdBase>? = null
) {
    /**
     * Returns true only when the start count exceeds hideTimes and an ad is valid and tagged
     * "lamp"; with hideTimes 3, the fourth start is the first that can qualify.
     */
    fun isLampType(): Boolean {

        //是否已启动超过n次
        val started = NewUserPrefs.getStartTimes() > hideTimes
        var showLampAd = false
        if (started) {

            adLogin?.data?.let {
                showLampAd = it.isValid() && it.tag == "lamp"
            }

            // The logged-out ad is consulted only when the logged-in ad is absent, invalid or not
            // tagged "lamp".
            if (!showLampAd) {
                adLogout?.data?.let {
                    showLampAd = it.isValid() && it.tag == "lamp"
                }
            }

        }

        return showLampAd
    }

}
