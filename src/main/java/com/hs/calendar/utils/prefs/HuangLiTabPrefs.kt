/*
 * Stores the HuangLi tab's ad switches, pray-card settings and interpret-unlock options from a
 * HuangLiTabEntity in the "preferences_huangli_tab" KvStorage store, and answers the tab's show
 * and unlock questions from them. saveTabConfig writes the config keys, and each getter reads one
 * key back with its own fallback for a key never saved. The pray header animation key holds a show
 * count packed with a timestamp, which is unpacked to enforce a limit per day. The counter keys
 * are handed to bumpCount, readCount or VideoUnlockDialogBuilder.matchesUnlockCount instead of
 * being read directly.
 */
package com.hs.calendar.utils.prefs

import com.bellerio.home.huangli.view.HuangLiDetailView
import com.bellerio.http.entity.tab.HuangLiTabEntity
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.video.view.VideoUnlockDialogBuilder
import com.rj.util.KvStorage

object HuangLiTabPrefs {
    private const val HUANGLI_TAB_PREFS = "preferences_huangli_tab"

    private const val TITLE_ICON_BUSINESS_ENABLE_KEY = "key_ad_title_icon_business_enable"
    private const val AD_MOB_IMGTEXT_SWITCH_KEY = "key_ad_mob_imgtext_switch"
    private const val AD_MOB_BIGIMG_SWITCH_KEY = "key_ad_mob_bigimg_switch"
    private const val SWITCH_MULTIPLE_TO_REFRESH_AD_KEY= "key_switch_multiple_to_refresh_ad"

    private const val SHOW_AD_PRAY_SIDE_KEY = "key_show_ad_pray_side"
    private const val SHOW_AD_PRAY_HEADER_KEY = "key_show_ad_pray_header"

    private const val PRAY_CARD_ANIM_SHOW_TIMES_KEY = "key_pray_card_anim_show_times"
    private const val AD_PRAY_HEADER_ANIM_SHOW_TIME_KEY = "key_ad_pray_header_anim_show_time"

    private const val INTERPRET_TIMES_UNLOCK_KEY = "key_huangli_interpret_times_unlock"
    private const val INTERPRET_UNLOCK_VIDEO_FROM_KEY = "key_huangli_interpret_unlock_video_from"
    private const val INTERPRET_SUPPORT_PAY_UNLOCK_KEY = "key_huangli_interpret_support_pay_unlock"
    private const val INTERPRET_UNLOCK_VIDEO_URL_KEY = "key_huangli_interpret_unlock_video_url"
    private const val INTERPRET_CLICK_TIMES_KEY = "key_huangli_interpret_click_times"

    private const val PRIVATE_IMGTEXT_TODAY_SHOW_TIMES_KEY = "key_ad_private_imgtext_today_show_times"
    private const val PRIVATE_BIGIMG_TODAY_SHOW_TIMES_KEY = "key_ad_private_bigimg_today_show_times"


    /**
     * Writes nothing when no store is returned, and a null config stores only flags. Switch values
     * go through isFlag first, so a value it rejects leaves the earlier stored value in place. The
     * interpret-unlock fields and the pray animation count are written as given whenever their
     * section is present.
     */
    fun saveTabConfig(flags: Int, config: HuangLiTabEntity?) {
        KvStorage.getStore(HUANGLI_TAB_PREFS)?.let {
            if (isFlag(flags)) {
                KvStorage.writeValue(it, TITLE_ICON_BUSINESS_ENABLE_KEY, flags)
            }
            config?.let { tabConfig ->
                tabConfig.videoUnlockHuangLiInterpret?.let { video ->
                    KvStorage.writeValue(it, INTERPRET_TIMES_UNLOCK_KEY, video.timesUnlock)
                    KvStorage.writeValue(it, INTERPRET_UNLOCK_VIDEO_FROM_KEY, video.videoFrom)
                    KvStorage.writeValue(it, INTERPRET_UNLOCK_VIDEO_URL_KEY, video.videoUrl)
                    KvStorage.writeValue(it, INTERPRET_SUPPORT_PAY_UNLOCK_KEY, video.supportPayUnlock)
                }
                tabConfig.extraConfig?.let { extra ->
                    if (isFlag(extra.showAdPraySide)) {
                        KvStorage.writeValue(it, SHOW_AD_PRAY_SIDE_KEY, extra.showAdPraySide)
                    }
                    if (isFlag(extra.showAdPrayHeader)) {
                        KvStorage.writeValue(it, SHOW_AD_PRAY_HEADER_KEY, extra.showAdPrayHeader)
                    }
                    // Stored without any check; shouldShowPrayHeaderAnim treats 0 or less as never
                    // animate.
                    KvStorage.writeValue(it, PRAY_CARD_ANIM_SHOW_TIMES_KEY, extra.showAdPrayHeaderAnim)
                    if (isFlag(extra.adMobImgTextSwitch)) {
                        KvStorage.writeValue(it, AD_MOB_IMGTEXT_SWITCH_KEY, extra.adMobImgTextSwitch)
                    }
                    if (isFlag(extra.adMobBigImgSwitch)) {
                        KvStorage.writeValue(it, AD_MOB_BIGIMG_SWITCH_KEY, extra.adMobBigImgSwitch)
                    }
                    // A negative interval is ignored. Otherwise the in-memory
                    // HuangLiDetailView.adRefreshInterval is set as well, so the new interval applies
                    // without reading the store again.
                    if (extra.switchMultipleToRefreshAd >= 0) {
                        HuangLiDetailView.adRefreshInterval = extra.switchMultipleToRefreshAd
                        KvStorage.writeValue(it, SWITCH_MULTIPLE_TO_REFRESH_AD_KEY, extra.switchMultipleToRefreshAd)
                    }
                }
            }
        }
    }

    /**
     * Only a stored 1 counts as on, so the -1 fallback, 0 or any other value reads false; the
     * other is...On and isShow... switches follow the same rule.
     */
    fun isSupportPayUnlock(): Boolean {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, INTERPRET_SUPPORT_PAY_UNLOCK_KEY, -1) == 1
    }

    fun isAdMobBigImgSwitchOn(): Boolean {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, AD_MOB_BIGIMG_SWITCH_KEY, -1) == 1
    }

    fun isAdMobImgTextSwitchOn(): Boolean {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, AD_MOB_IMGTEXT_SWITCH_KEY, -1) == 1
    }

    fun getSwitchMultipleToRefreshAd(): Int {
        // Falls back to 4 when saveTabConfig has never stored a non-negative interval.
        return KvStorage.getValue(HUANGLI_TAB_PREFS, SWITCH_MULTIPLE_TO_REFRESH_AD_KEY, 4)
    }

    private fun getInterpretUnlockTimes(): Int {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, INTERPRET_TIMES_UNLOCK_KEY, 0)
    }

    private fun getPrayHeaderAnimTimes(): Int {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, PRAY_CARD_ANIM_SHOW_TIMES_KEY, -1)
    }

    fun getInterpretUnlockVideoFrom(): Int {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, INTERPRET_UNLOCK_VIDEO_FROM_KEY, 1)
    }

    fun getInterpretUnlockVideoUrl(): String? {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, INTERPRET_UNLOCK_VIDEO_URL_KEY, "")
    }

    fun isShowAdPraySide(): Boolean {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, SHOW_AD_PRAY_SIDE_KEY, -1) == 1
    }

    fun isShowAdPrayHeader(): Boolean {
        return KvStorage.getValue(HUANGLI_TAB_PREFS, SHOW_AD_PRAY_HEADER_KEY, -1) == 1
    }

    fun shouldShowPrayHeaderAnim(): Boolean {
        // -1 when never stored, which the check below treats as disabled.
        val times = getPrayHeaderAnimTimes()
        // For example, times 3 with the header ad switch stored as 0 returns false before the
        // packed value is read.
        if (times <= 0 || !isShowAdPrayHeader()) return false
        // stored value packs the show count together with the time of the last show
        val (count, timestamp) = KvStorage.getValue(
            HUANGLI_TAB_PREFS,
            AD_PRAY_HEADER_ANIM_SHOW_TIME_KEY,
            0L).unpack()
        // Shows while the stored count is below the limit, or once the stored timestamp falls on
        // another day. With times 3, a stored (3, earlier today) gives false, but (3, yesterday)
        // gives true.
        return count < times || !CalendarUtils.isSameDay(System.currentTimeMillis(), timestamp)
    }

    fun shouldShowInterpretUnlock(): Boolean {
        // 0 when no interpret unlock config was saved; matchesUnlockCount decides the answer from
        // the store, the click key and this number.
        val times = getInterpretUnlockTimes()
        return VideoUnlockDialogBuilder.matchesUnlockCount(HUANGLI_TAB_PREFS, INTERPRET_CLICK_TIMES_KEY, times)
    }

    fun clearPrayHeaderAnimShowTime() {
        // Whatever bumpCount leaves under this packed key is what shouldShowPrayHeaderAnim unpacks
        // on its next call.
        bumpCount(HUANGLI_TAB_PREFS, AD_PRAY_HEADER_ANIM_SHOW_TIME_KEY)
    }

    fun clearInterpretClickTimes() {
        // This is the same click key that shouldShowInterpretUnlock hands to matchesUnlockCount.
        bumpCount(HUANGLI_TAB_PREFS, INTERPRET_CLICK_TIMES_KEY)
    }

    fun getPrivateImgTextTodayShowTimes(): Int {
        // readCount here and bumpCount in the matching clear method use the same key.
        return readCount(HUANGLI_TAB_PREFS, PRIVATE_IMGTEXT_TODAY_SHOW_TIMES_KEY)
    }

    fun getPrivateBigImgTodayShowTimes(): Int {
        return readCount(HUANGLI_TAB_PREFS, PRIVATE_BIGIMG_TODAY_SHOW_TIMES_KEY)
    }

    fun clearPrivateImgTextTodayShowTimes() {
        bumpCount(HUANGLI_TAB_PREFS, PRIVATE_IMGTEXT_TODAY_SHOW_TIMES_KEY)
    }

    fun clearPrivateBigImgTodayShowTimes() {
        bumpCount(HUANGLI_TAB_PREFS, PRIVATE_BIGIMG_TODAY_SHOW_TIMES_KEY)
    }

    fun getTitleIconBusinessEnable(): Int {
        // -1 when saveTabConfig has never stored flags.
        return KvStorage.getValue(HUANGLI_TAB_PREFS, TITLE_ICON_BUSINESS_ENABLE_KEY, -1)
    }
}
