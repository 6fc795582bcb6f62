/*
 * Holds the festival screen's two ad switches and a timestamp that throttles festival detail
 * requests. isDetailRequestExpired checks that timestamp, and markDetailRequested resets it to
 * now.
 */
package com.hs.calendar.utils.prefs

import com.rj.util.KvStorage
import kotlin.math.abs

object FestivalPrefs {

    private const val PREF_NAME = "preferences_festival"

    private const val KEY_AD_MOB_IMGTEXT_SWITCH = "key_ad_mob_imgtext_switch"
    private const val KEY_AD_PRAY_SWITCH = "key_ad_pray_switch"
    private const val KEY_DETAIL_REQUEST_TIME = "key_festival_detail_request_time"

    fun isAdMobImgTextSwitchOn(): Boolean {
        return KvStorage.getValue<Int>(PREF_NAME, KEY_AD_MOB_IMGTEXT_SWITCH, -1)?.let { it == 1 } == true
    }

    fun isAdPraySwitchOn(): Boolean =
        KvStorage.getValue<Int>(PREF_NAME, KEY_AD_PRAY_SWITCH, -1)?.let { it == 1 } == true

    /**
     * 自上次节日详情请求后是否已超过 10 分钟
     */
    fun isDetailRequestExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        // This defaults to 0L, so before the first mark the elapsed time is huge and the check
        // passes.
        val requestTime = KvStorage.getValue<Long>(PREF_NAME, KEY_DETAIL_REQUEST_TIME, 0L)
        // Because of abs, a stored time more than 10 minutes ahead of the clock also counts as
        // expired, and the limit works out to 600000 ms.
        return abs(currentTime - requestTime) > 10 * 60 * 1000L
    }

    /**
     * 标记最近一次节日详情请求时间
     */
    fun markDetailRequested() {
        KvStorage.saveValue(PREF_NAME, KEY_DETAIL_REQUEST_TIME, System.currentTimeMillis())
    }

    /**
     * 保存图文广告与祈福广告开关
     */
    fun saveAdSwitches(adMobImgTextSwitch: Int, adPraySwitch: Int) {
        // Both putInt calls are skipped when no store is returned.
        KvStorage.getStore(PREF_NAME)?.putInt(KEY_AD_MOB_IMGTEXT_SWITCH, adMobImgTextSwitch)
            ?.putInt(KEY_AD_PRAY_SWITCH, adPraySwitch)
    }
}
