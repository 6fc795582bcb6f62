/*
 * Reads and writes the calendar tab's settings as key/value pairs in one KvStorage store named by
 * calendarTabPrefsName. Getters have no cached state: each access reads the store again and falls
 * back to a hard-coded default until a save has written the key. Server data comes in through
 * saveTabConfig and savePositionHides, and a few single-purpose save methods record local events
 * such as the weather dialog or the speech-guide time. Any save that goes through getStore writes
 * nothing when the store comes back null.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.rj.util.KvStorage

//日历 tab 配置项
object CalendarTabPrefs {
    @JvmField
    val instance = this

    //一级运营位移量（卡片计算）
    private const val defaultCardCalculatePositionHide = 36
    //是否仍在黄历语音播报引导的展示期内
    val isHuangliSpeechGuideRecent: Boolean
        get() {
            // The stored value is a millisecond timestamp written by saveHuangliSpeechGuideTime,
            // and the default 0 stands for "never recorded". The window is 72 * 60 * 60 * 1000 =
            // 259,200,000 ms. A time recorded two days ago gives 172,800,000, which is below that,
            // so this returns true. After four days it returns false.
            val recordTime = KvStorage.getValue(
                calendarTabPrefsName, huangliSpeechGuideKey, 0L
            )
            // 未记录（0）或距记录时间不足3天（72小时）时返回 true，负值返回 false
            return recordTime >= 0 && (recordTime == 0L || ((System.currentTimeMillis() - recordTime) < 72 * 60 * 60 * 1000))
        }
    //日历角标的运营位开关
    //-1:开关关闭 1:开关开启
    val adIconBusinessEnable: Int
        get() {
            // When nothing was saved, the default -1 makes the switch read as off. saveTabConfig
            // writes this key only when isFlag() holds for the incoming value.
            return KvStorage.getValue(
                calendarTabPrefsName, adIconBusinessEnableKey, -1
            )
        }

    //日历侧边栏的运营位开关
    //-1:开关关闭 1:开关开启
    val adSideBusinessEnable: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName, adSideBusinessEnableKey, -1
            )
        }
    //祈福卡片标记
    val blessFlag: Int
        get() {
            // The default is 0, and saveTabConfig overwrites the key on every call without any
            // check.
            return KvStorage.getValue(
                calendarTabPrefsName, blessFlagKey, 0
            )
        }

    private const val adIconBusinessEnableKey = "key_ad_icon_business_enable"
    private const val adSideBusinessEnableKey = "key_ad_side_business_enable"
    private const val blessFlagKey = "key_card_bless_flag"

    //是否隐藏开屏新闻
    private const val hideStartNewsKey = "key_hide_startnews"

    //通知位小图文广告开关
    private const val adNoticeLittleImgTextSwitchKey =
        "key_ad_notice_mod_littleimgtext_switch"

    //限时抢购剩余时间
    private const val flashSaleRemainTimeKey =
        "key_flash_sale_remain_time"

    //日历 tab 配置的存储名
    private const val calendarTabPrefsName = "preferences_calendar_tab"


    //日历模式
    private const val calendarModeKey = "key_calendar_mode"

    /**
     * Returns true only when the stored value is exactly 1. The default -1 and any other stored
     * number read as off. Only saveTabConfig writes this key, and only when its extraConfig is
     * non-null.
     */
    val isAdNoticeLittleImgTextSwitchOn: Boolean
        get() {
            val boolean = KvStorage.getValue(
                calendarTabPrefsName, adNoticeLittleImgTextSwitchKey, -1
            )
            return boolean == 1
        }

    //天气定位弹窗是否展示过
    private const val weatherLocationDialogShowKey = "key_card_weather_location_dialog_show"

    // 检查是否展示过天气定位弹窗
    val isWeatherLocationDialogShow: Boolean
        get() {
            // Only saveWeatherLocationDialogShow writes this key, and it always writes 1. Nothing
            // here sets it back to 0, so once the dialog is marked as shown it stays shown.
            val boolean = KvStorage.getValue(
                calendarTabPrefsName, weatherLocationDialogShowKey, 0
            )
            return boolean == 1
        }

    /**
     * Stores the server's tab config in one pass. The three switches and the two extraConfig
     * switches are written only when isFlag() holds for them, so any other value keeps what was
     * saved before. flashSaleRemainTime and blessFlag are written on every call.
     */
    fun saveTabConfig(
        adIconBusinessEnable: Int,
        adSideBusinessEnable: Int,
        huangliSpeechEnable: Int,
        flashSaleRemainTime: Int,
        blessFlag: Int,
        extraConfig: CalendarTabEntity.ExtraConfig?
    ) {
        val preferences = KvStorage.getStore(calendarTabPrefsName)
        // If getStore returns null, the whole call is dropped and no key is changed.
        preferences?.let {
            if (adIconBusinessEnable.isFlag()) KvStorage.writeValue(
                it, adIconBusinessEnableKey, adIconBusinessEnable
            )
            if (adSideBusinessEnable.isFlag()) KvStorage.writeValue(
                it, adSideBusinessEnableKey, adSideBusinessEnable
            )
            if (huangliSpeechEnable.isFlag()) KvStorage.writeValue(
                it, huangliSpeechEnableKey, huangliSpeechEnable
            )
            // These two writes have no guard, so a 0 from the server replaces any earlier value.
            KvStorage.writeValue(it, flashSaleRemainTimeKey, flashSaleRemainTime)
            KvStorage.writeValue(it, blessFlagKey, blessFlag)
            // With a null extraConfig, the start-news, notice-switch and merit keys keep their
            // previous values.
            extraConfig?.let { extra ->
                if (extra.hideXqNews.isFlag()) KvStorage.writeValue(
                    it, hideStartNewsKey, extra.hideXqNews
                )
                if (extra.adNoticeMobLittleImgTextSwitch.isFlag()) KvStorage.writeValue(
                    it, adNoticeLittleImgTextSwitchKey, extra.adNoticeMobLittleImgTextSwitch
                )
                // newsMeritStatus is written without a guard whenever extraConfig is present, and
                // meritGotNodeTimeNews reads it back.
                KvStorage.writeValue(it, meritGotNodeTimeNewsKey, extra.newsMeritStatus)
            }
        }
    }

    //记录黄历语音播报引导的时间戳
    private const val huangliSpeechGuideKey = "key_card_huangli_speech_guide"

    //黄历语音播报开关
    //-1:开关关闭 1:开关开启
    private const val huangliSpeechEnableKey = "key_card_huangli_speech_enable"

    /**
     * Reads as -1 (off) until saveTabConfig stores a value that passes isFlag().
     */
    val huangliSpeechEnable: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName, huangliSpeechEnableKey, -1
            )
        }


    //一级运营位移量
    private const val huangliPositionHideKey = "key_card_huangli_position_hide"
    private const val fortunePositionHideKey = "key_card_fortune_position_hide"
    private const val noticePositionHideKey = "key_card_notice_position_hide"
    private const val toolsPositionHideKey = "key_card_tools_position_hide"
    private const val freeToolsPositionHideKey = "key_card_free_tools_position_hide"
    private const val flashSalePositionHideKey = "key_card_flash_sale_position_hide"
    private const val themeCardPositionHideKey = "key_card_themecard_position_hide"
    private const val carouselPositionHideKey = "key_card_carousel_position_hide"
    private const val mobadImgTextPositionHideKey = "key_card_mobad_imgtext_position_hide"
    private const val blessPositionHideKey = "key_card_bless_position_hide"
    private const val mallPositionHideKey = "key_card_mall_position_hide"

    private const val constellationPositionHideKey = "key_card_constellation_position_hide"
    private const val countdownBannerPositionHideKey = "key_card_countdown_banner_position_hide"
    private const val mobadBigImgPositionHideKey = "key_card_mobad_bigimg_position_hide"
    private const val fourSquarePositionHideKey = "key_card_four_square_position_hide"

    /**
     * When no position has been saved, these defaults give the cards a fixed order that steps by 2
     * from huangli at 2 up to activity center at 44. Values saved by savePositionHides override
     * them one card at a time.
     */
    private const val defaultNoticePositionHide = 8
    private const val defaultCountdownBannerPositionHide = 4
    private const val defaultHuangliPositionHide = 2
    private const val defaultMobadImgTextPositionHide = 6
    private const val defaultToolsPositionHide = 14
    private const val defaultFreeToolsPositionHide = 16
    private const val defaultFlashSalePositionHide = 18
    private const val defaultBlessPositionHide = 20
    private const val defaultCarouselPositionHide = 22
    private const val defaultMallPositionHide = 24
    private const val defaultMobadBigImgPositionHide = 26

    private const val defaultFortunePositionHide = 10
    private const val defaultThemeCardPositionHide = 12

    private const val defaultFourSquarePositionHide = 32
    private const val defaultUnusedValue28 = 28
    private const val defaultUnusedValue30 = 30
    private const val defaultTimeYiJiPositionHide = 34

    /**
     * Two methods write this key: saveCardCalculatePositionHide and savePositionHides. Both skip
     * values that are 0 or below, and the getter falls back to 36.
     */
    private const val cardCalculatePositionHideKey = "key_card_card_calculate_position_hide"

    //视频卡片顺位
    private const val videoPositionHideKey = "key_card_video_position_hide"
    private const val defaultVideoPositionHide = 38

    //第二个大图广告卡片顺位
    private const val twoCardMobadBigImgPositionHideKey =
        "key_two_card_mobad_bigimg_position_hide"
    private const val defaultTwoMobadBigImgPositionHide = 40

    //文字链广告顺位
    private const val mobadTextLinkPositionHideKey =
        "key_card_mobad_text_link_position_hide"
    private const val defaultTwoMobadTextLinkPositionHide = 42

    //活动中心卡片顺位
    private const val activityCenterPositionHideKey =
        "key_card_activity_center_position_hide"
    private const val defaultActivityCenterPositionHide = 44

    /**
     * Returns the saved position for the fortune card, or 10 if none was saved. For example, after
     * savePositionHides(fortunePositionHide = 0, ...) it still returns 10, or whatever value was
     * saved earlier.
     */
    val fortunePositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                fortunePositionHideKey,
                defaultFortunePositionHide
            )
        }

    /**
     * Writes with the store's own putInt rather than KvStorage.writeValue. A null store drops the
     * write. calendarMode reads the value back with a default of 0.
     */
    fun saveCalendarMode(mode: Int) {
        KvStorage.getStore(calendarTabPrefsName)?.putInt(calendarModeKey, mode)
    }

    /**
     * Lets the card-calculate position be updated on its own, without the full savePositionHides
     * call. The same rule applies: a value of 0 or below changes nothing.
     */
    fun saveCardCalculatePositionHide(positionHide: Int) {
        val preferences = KvStorage.getStore(calendarTabPrefsName)
        preferences?.let {
            if (positionHide > 0) {
                KvStorage.writeValue(it, cardCalculatePositionHideKey, positionHide)
            }
        }
    }

    val toolsPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                toolsPositionHideKey,
                defaultToolsPositionHide
            )
        }

    /**
     * The keyword is stored as given, including a null argument, under appropriateKeywordKey, and
     * appropriateKeyword reads it back.
     */
    fun saveAppropriateKeyword(keyword: String?) {
        val preferences = KvStorage.getStore(calendarTabPrefsName)
        preferences?.let {
            it.putString(appropriateKeywordKey, keyword)
        }
    }

    val freeToolsPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                freeToolsPositionHideKey,
                defaultFreeToolsPositionHide
            )
        }

    // 只保存大于 0 的顺位
    fun savePositionHides(
        huangliPositionHide: Int,
        fortunePositionHide: Int,
        noticePositionHide: Int,
        toolsPositionHide: Int,
        freeToolsPositionHide: Int,
        flashSalePositionHide: Int,
        blessPositionHide: Int,
        mallPositionHide: Int,
        themeCardPositionHide: Int,
        carouselPositionHide: Int,
        mobadImgTextPositionHide: Int,
        mobadBigImgPositionHide: Int,
        countdownBannerPositionHide: Int,
        fourSquarePositionHide: Int,
        timeYiJiPositionHide: Int,
        constellationPositionHide: Int,
        cardCalculatePositionHide: Int,
        videoPositionHide: Int,
        twoCardMobadBigImgPositionHide: Int,
        mobadTextLinkPositionHide: Int,
        activityCenterPositionHide: Int
    ) {
        // Each card has its own guard, so one call can update some positions and leave the others
        // alone. For example, passing tools = 0 and video = 50 writes only the video key. The
        // tools card then keeps its earlier value, or 14 if nothing was ever saved.
        KvStorage.getStore(calendarTabPrefsName)?.let {
            if (huangliPositionHide > 0) KvStorage.writeValue(
                it,
                huangliPositionHideKey,
                huangliPositionHide
            )
            if (fortunePositionHide > 0) KvStorage.writeValue(
                it,
                fortunePositionHideKey,
                fortunePositionHide
            )
            if (noticePositionHide > 0) KvStorage.writeValue(it, noticePositionHideKey, noticePositionHide)
            if (toolsPositionHide > 0) KvStorage.writeValue(it, toolsPositionHideKey, toolsPositionHide)
            if (freeToolsPositionHide > 0) KvStorage.writeValue(
                it,
                freeToolsPositionHideKey,
                freeToolsPositionHide
            )
            if (flashSalePositionHide > 0) KvStorage.writeValue(
                it,
                flashSalePositionHideKey,
                flashSalePositionHide
            )
            if (blessPositionHide > 0) KvStorage.writeValue(
                it,
                blessPositionHideKey,
                blessPositionHide
            )
            if (mallPositionHide > 0) KvStorage.writeValue(it, mallPositionHideKey, mallPositionHide)
            if (themeCardPositionHide > 0) KvStorage.writeValue(
                it,
                themeCardPositionHideKey,
                themeCardPositionHide
            )
            if (carouselPositionHide > 0) KvStorage.writeValue(
                it,
                carouselPositionHideKey,
                carouselPositionHide
            )
            if (mobadImgTextPositionHide > 0) KvStorage.writeValue(
                it,
                mobadImgTextPositionHideKey,
                mobadImgTextPositionHide
            )
            if (mobadBigImgPositionHide > 0) KvStorage.writeValue(
                it,
                mobadBigImgPositionHideKey,
                mobadBigImgPositionHide
            )
            if (countdownBannerPositionHide > 0) KvStorage.writeValue(
                it,
                countdownBannerPositionHideKey,
                countdownBannerPositionHide
            )
            if (constellationPositionHide > 0) KvStorage.writeValue(
                it,
                constellationPositionHideKey,
                constellationPositionHide
            )
            if (fourSquarePositionHide > 0) KvStorage.writeValue(
                it,
                fourSquarePositionHideKey,
                fourSquarePositionHide
            )
            // timeYiJiPositionHideKey is declared further down in the object. Because it is a
            // const, using it here before its declaration is allowed.
            if (timeYiJiPositionHide > 0) KvStorage.writeValue(
                it,
                timeYiJiPositionHideKey,
                timeYiJiPositionHide
            )
            if (cardCalculatePositionHide > 0) KvStorage.writeValue(
                it,
                cardCalculatePositionHideKey,
                cardCalculatePositionHide
            )
            if (videoPositionHide > 0) KvStorage.writeValue(it, videoPositionHideKey, videoPositionHide)
            if (twoCardMobadBigImgPositionHide > 0) KvStorage.writeValue(
                it,
                twoCardMobadBigImgPositionHideKey,
                twoCardMobadBigImgPositionHide
            )
            if (mobadTextLinkPositionHide > 0) KvStorage.writeValue(
                it,
                mobadTextLinkPositionHideKey,
                mobadTextLinkPositionHide
            )
            if (activityCenterPositionHide > 0) KvStorage.writeValue(
                it,
                activityCenterPositionHideKey,
                activityCenterPositionHide
            )
        }
    }

    /**
     * Defaults to 2, the smallest of the position defaults.
     */
    val huangliPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                huangliPositionHideKey,
                defaultHuangliPositionHide
            )
        }


    private const val lampFlagKey = "key_item_lamp_flag"
    private const val incenseFlagKey = "key_item_incense_flag"

    /**
     * Both item flags read as false until saveItemFlags runs.
     */
    val lampFlag: Boolean
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName, lampFlagKey, false
            )
        }

    val incenseFlag: Boolean
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName, incenseFlagKey, false
            )
        }

    /**
     * Always writes both flags together, so a caller cannot change one without also passing the
     * current value of the other. Note that the parameter order (incense first) differs from the
     * order of the getters above.
     */
    fun saveItemFlags(
        incenseFlag: Boolean, lampFlag: Boolean
    ) {
        KvStorage.getStore(calendarTabPrefsName)?.let {
            KvStorage.writeValue(it, incenseFlagKey, incenseFlag)
            KvStorage.writeValue(it, lampFlagKey, lampFlag)
        }
    }

    /**
     * Marks the weather location dialog as shown by storing 1, which makes
     * isWeatherLocationDialogShow return true.
     */
    fun saveWeatherLocationDialogShow() {
        KvStorage.getStore(calendarTabPrefsName)?.let {
            KvStorage.writeValue(it, weatherLocationDialogShowKey, 1)
        }
    }


    /**
     * The logic is inverted compared with the other switches: this returns true only for a stored
     * -1. With nothing saved, the default 1 reads as false, so start news is not hidden.
     */
    val isHideStartNews: Boolean
        get() {
            val boolean = KvStorage.getValue(
                calendarTabPrefsName, hideStartNewsKey, 1
            )
            return boolean == -1
        }

    val calendarMode: Int
        get() {
            return KvStorage.getValue(calendarTabPrefsName, calendarModeKey, 0)
        }

    /**
     * Writes through KvStorage.saveValue using the store name instead of getStore. The value is
     * compared with System.currentTimeMillis(), so it must be epoch milliseconds. A value of 0 is
     * treated as "not recorded" and any negative value makes isHuangliSpeechGuideRecent false.
     */
    fun saveHuangliSpeechGuideTime(time: Long) {
        KvStorage.saveValue(
            calendarTabPrefsName, huangliSpeechGuideKey, time
        )
    }

    val blessPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                blessPositionHideKey,
                defaultBlessPositionHide
            )
        }

    val mallPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                mallPositionHideKey,
                defaultMallPositionHide
            )
        }

    val themeCardPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                themeCardPositionHideKey,
                defaultThemeCardPositionHide
            )
        }

    val flashSalePositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                flashSalePositionHideKey,
                defaultFlashSalePositionHide
            )
        }

    /**
     * Returns the keyword saved by saveAppropriateKeyword, or the default passed to getValue when
     * nothing was saved.
     */
    val appropriateKeyword: String
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName, appropriateKeywordKey, ""
            )
        }

    /**
     * Used both by savePositionHides and by the timeYiJiPositionHide getter, which falls back to
     * 34.
     */
    private const val timeYiJiPositionHideKey = "key_card_time_yi_ji_position_hide"

    val noticePositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                noticePositionHideKey,
                defaultNoticePositionHide
            )
        }

    val constellationPositionHide: Int
        get() {
            // Falls back to defaultUnusedValue28 (28) when unset, a default no other card uses.
            return KvStorage.getValue(
                calendarTabPrefsName,
                constellationPositionHideKey,
                defaultUnusedValue28
            )
        }

    val carouselPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                carouselPositionHideKey,
                defaultCarouselPositionHide
            )
        }

    val mobadImgTextPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                mobadImgTextPositionHideKey,
                defaultMobadImgTextPositionHide
            )
        }

    val mobadBigImgPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                mobadBigImgPositionHideKey,
                defaultMobadBigImgPositionHide
            )
        }

    /**
     * The merit key is filled only from CalendarTabEntity.ExtraConfig.newsMeritStatus inside
     * saveTabConfig.
     */
    private const val meritGotNodeTimeNewsKey = "key_merit_got_node_time_news"
    private const val appropriateKeywordKey = "key_calendar_appropriate_keyword"

    val countdownBannerPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                countdownBannerPositionHideKey,
                defaultCountdownBannerPositionHide
            )
        }

    val fourSquarePositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                fourSquarePositionHideKey,
                defaultFourSquarePositionHide
            )
        }

    val timeYiJiPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                timeYiJiPositionHideKey,
                defaultTimeYiJiPositionHide
            )
        }

    /**
     * Falls back to 36, the value declared near the top of the object.
     */
    val cardCalculatePositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                cardCalculatePositionHideKey,
                defaultCardCalculatePositionHide
            )
        }

    val videoPositionHide: Int
        get() {
            // Defaults to 38 until a positive value is saved through savePositionHides.
            return KvStorage.getValue(calendarTabPrefsName, videoPositionHideKey, defaultVideoPositionHide)
        }

    /**
     * The getter's name drops "Card", but it reads the same key that savePositionHides writes as
     * twoCardMobadBigImgPositionHide.
     */
    val twoMobadBigImgPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                twoCardMobadBigImgPositionHideKey,
                defaultTwoMobadBigImgPositionHide
            )
        }

    /**
     * Reads the key that savePositionHides writes from its mobadTextLinkPositionHide parameter,
     * and defaults to 42.
     */
    val twoMobadTextLinkPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                mobadTextLinkPositionHideKey,
                defaultTwoMobadTextLinkPositionHide
            )
        }

    val activityCenterPositionHide: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName,
                activityCenterPositionHideKey,
                defaultActivityCenterPositionHide
            )
        }

    /**
     * Reads 0 until saveTabConfig runs with a non-null extraConfig.
     */
    val meritGotNodeTimeNews: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName, meritGotNodeTimeNewsKey, 0
            )
        }

    /**
     * Reads 0 until the first saveTabConfig call. Every later call overwrites it, because the
     * write has no guard.
     */
    val flashSaleRemainTime: Int
        get() {
            return KvStorage.getValue(
                calendarTabPrefsName, flashSaleRemainTimeKey, 0
            )
        }

    private const val springFestivalStyleShownTimesKey = "key_spring_festival_style_shown_times"

    /**
     * Reads through readCount, using the same store name and this key.
     * increaseSpringFestivalStyleShownTimes updates the same key through bumpCount, so the reader
     * and the writer must keep using the same key.
     */
    val springFestivalStyleShownTimes: Int
        get() = readCount(calendarTabPrefsName, springFestivalStyleShownTimesKey)

    fun increaseSpringFestivalStyleShownTimes() {
        bumpCount(calendarTabPrefsName, springFestivalStyleShownTimesKey)
    }
}
