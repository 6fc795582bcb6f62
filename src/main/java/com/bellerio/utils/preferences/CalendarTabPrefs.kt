/*
 * Stores the calendar tab's settings in one KvStore file: a sort value for each of fourteen home
 * cards, the news-feed hide flag, calendar mode, a keyword, guide-page flags, display options and
 * a spring festival shown count. Server values come in through saveCardPositions and
 * saveExtraConfig, which only write values that pass their checks. Until a key has been written,
 * each getter returns the default it hard-codes. Each getter and its setter share only the file
 * name and a key constant, so both must use the same constant.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.rj.util.KvStore

/**
 * 日历 Tab 配置相关，包括部分功能的开关及卡片排序
 */
object CalendarTabPrefs {

    /**
     * Every key in this object is read and written under this one KvStore file name.
     */
    private const val calendarTabPrefsName = "preferences_calendar_tab"

    // 是否隐藏首页资讯信息流
    private const val hideStartNewsKey = "key_hide_startnews"

    private const val huangliPositionHideKey = "key_card_huangli_position_hide"
    /**
     * When nothing is saved, the fourteen card defaults below are distinct even numbers from 2 to
     * 28: huangli 2, single fortune 4, mobad imgtext 6, single festival 8, bless 10, mobad bigimg
     * 12, single tools 14, mobad imgtext2 16, hot calculate 18, mobad bigimg2 20, countdown banner
     * 22, mall 24, mobad bigimg3 26 and video 28.
     */
    private const val huangliDefault = 2

    private const val blessPositionHideKey = "key_card_bless_position_hide"
    private const val blessDefault = 10

    private const val mallPositionHideKey = "key_card_mall_position_hide"
    private const val mallDefault = 24

    private const val mobadImgtextPositionHideKey = "key_card_mobad_imgtext_position_hide"
    private const val mobadImgtextDefault = 6

    private const val mobadImgtext2PositionHideKey = "key_card_mobad_imgtext_2_position_hide"
    private const val mobadImgtext2Default = 16

    private const val mobadBigimgPositionHideKey = "key_card_mobad_bigimg_position_hide"
    private const val mobadBigimgDefault = 12

    private const val countdownBannerPositionHideKey = "key_card_countdown_banner_position_hide"
    private const val countdownBannerDefault = 22

    private const val hotCalculatePositionHideKey = "key_card_hot_calculate_position_hide"
    private const val hotCalculateDefault = 18

    private const val videoPositionHideKey = "key_card_video_position_hide"
    private const val videoDefault = 28

    private const val mobadBigimg2PositionHideKey = "key_card_mobad_bigimg_2_position_hide"
    private const val mobadBigimg2Default = 20

    private const val mobadBigimg3PositionHideKey = "key_card_mobad_bigimg_3_position_hide"
    private const val mobadBigimg3Default = 26

    private const val singleFortunePositionHideKey = "key_single_fortune_position_hide"
    private const val singleFortuneDefault = 4

    private const val singleFestivalPositionHideKey = "key_single_festival_position_hide"
    private const val singleFestivalDefault = 8

    private const val singleToolsPositionHideKey = "key_single_tools_position_hide"
    private const val singleToolsDefault = 14

    /**
     * This key is read and updated only through PackedCounter, not through KvStore.get, so its
     * stored format is whatever PackedCounter uses.
     */
    private const val springFestivalStyleShownTimesKey = "key_spring_festival_style_shown_times"

    // 日历页模式
    private const val calendarModeKey = "key_calendar_mode"

    // 日历页适配关键词
    private const val calendarAppropriateKeywordKey = "key_calendar_appropriate_keyword"

    // 自定义日历展示方式引导遮罩显示状态
    private const val customGuideMaskShowKey = "KEY_CUSTOM_GUIDE_MASK_SHOW"

    // 是否打开过自定义日历展示方式引导页
    private const val hasOpenCustomCalendarGuidePageKey = "key_has_open_custom_calendar_guide_page"

    // 是否单行显示
    private const val isSingleLineKey = "key_is_single_line"

    // 是否标准字号
    private const val isStandardFontSizeKey = "key_is_standard_font_size"

    /** 黄历 */
    fun getHuangliPositionHide(): Int = KvStore.get(calendarTabPrefsName, huangliPositionHideKey, huangliDefault)

    /** 祝福语 */
    fun getBlessPositionHide(): Int = KvStore.get(calendarTabPrefsName, blessPositionHideKey, blessDefault)

    /** 商城 */
    fun getMallPositionHide(): Int = KvStore.get(calendarTabPrefsName, mallPositionHideKey, mallDefault)

    /** 自营广告图文 */
    fun getMobadImgtextPositionHide(): Int = KvStore.get(calendarTabPrefsName, mobadImgtextPositionHideKey, mobadImgtextDefault)

    /** 自营广告图文2 */
    fun getMobadImgtext2PositionHide(): Int = KvStore.get(calendarTabPrefsName, mobadImgtext2PositionHideKey, mobadImgtext2Default)

    /** 自营广告大图 */
    fun getMobadBigimgPositionHide(): Int = KvStore.get(calendarTabPrefsName, mobadBigimgPositionHideKey, mobadBigimgDefault)

    /** 倒计时横幅 */
    fun getCountdownBannerPositionHide(): Int = KvStore.get(calendarTabPrefsName, countdownBannerPositionHideKey, countdownBannerDefault)

    /** 热门计算 */
    fun getHotCalculatePositionHide(): Int = KvStore.get(calendarTabPrefsName, hotCalculatePositionHideKey, hotCalculateDefault)

    /** 视频 */
    fun getCardVideoPositionHide(): Int = KvStore.get(calendarTabPrefsName, videoPositionHideKey, videoDefault)

    /** 自营广告大图2 */
    fun getMobadBigimg2PositionHide(): Int = KvStore.get(calendarTabPrefsName, mobadBigimg2PositionHideKey, mobadBigimg2Default)

    /** 自营广告大图3 */
    fun getMobadBigimg3PositionHide(): Int = KvStore.get(calendarTabPrefsName, mobadBigimg3PositionHideKey, mobadBigimg3Default)

    /** 单格运势 */
    fun getSingleFortunePositionHide(): Int = KvStore.get(calendarTabPrefsName, singleFortunePositionHideKey, singleFortuneDefault)

    /** 单格节日 */
    fun getSingleFestivalPositionHide(): Int = KvStore.get(calendarTabPrefsName, singleFestivalPositionHideKey, singleFestivalDefault)

    /** 单格工具 */
    fun getSingleToolsPositionHide(): Int = KvStore.get(calendarTabPrefsName, singleToolsPositionHideKey, singleToolsDefault)

    /**
     * 存储值为 -1 时隐藏首页资讯信息流，未保存时默认为 1
     */
    fun isHideStartNews(): Boolean = KvStore.get(calendarTabPrefsName, hideStartNewsKey, 1) == -1

    /**
     * Returns the count that PackedCounter.getCount reads for this file and key.
     */
    fun getSpringFestivalStyleShownTimes(): Int = PackedCounter.getCount(calendarTabPrefsName, springFestivalStyleShownTimesKey)

    /**
     * Calls PackedCounter.incrementCount with the same file and key that
     * getSpringFestivalStyleShownTimes reads.
     */
    fun clearSpringFestivalStyleShownTimes() = PackedCounter.incrementCount(calendarTabPrefsName, springFestivalStyleShownTimesKey)

    /**
     * Returns 0 if no mode has been saved.
     */
    fun getCalendarMode(): Int = KvStore.get(calendarTabPrefsName, calendarModeKey, 0)

    fun setCalendarMode(mode: Int) {
        // If getMMKV returns null, the safe call skips the write and the mode is not saved.
        KvStore.getMMKV(calendarTabPrefsName)?.putInt(calendarModeKey, mode)
    }

    fun setCalendarAppropriateKeyword(keyword: String?) {
        // A null keyword is passed to putString unchanged, and the write is skipped if the store
        // is unavailable.
        KvStore.getMMKV(calendarTabPrefsName)?.putString(calendarAppropriateKeywordKey, keyword)
    }

    fun getCalendarAppropriateKeyword(): String = KvStore.get(calendarTabPrefsName, calendarAppropriateKeywordKey, "")

    /**
     * Returns false until setCustomGuideMaskShow has run, and this object never sets it back to
     * false.
     */
    fun isCustomGuideMaskShow() = KvStore.get(calendarTabPrefsName, customGuideMaskShowKey, false)

    fun setCustomGuideMaskShow() {
        KvStore.put(calendarTabPrefsName, customGuideMaskShowKey, true)
    }

    /**
     * Only ever writes true, so once the guide page is marked as opened, this object has no way to
     * reset it.
     */
    fun setHasOpenCustomCalendarGuidePage() {
        KvStore.put(calendarTabPrefsName, hasOpenCustomCalendarGuidePageKey, true)
    }

    fun hasOpenCustomCalendarGuidePage() = KvStore.get(calendarTabPrefsName, hasOpenCustomCalendarGuidePageKey, false)

    /**
     * Returns without writing if the store is unavailable or extraConfig is null.
     */
    fun saveExtraConfig(extraConfig: CalendarTabEntity.ExtraConfig?) {
        val mmkv = KvStore.getMMKV(calendarTabPrefsName) ?: return
        if (extraConfig == null) return
        // hideXqNews is written only when PackedCounter.isValidState accepts it. Otherwise the
        // previous value, or the default 1, stays in place.
        if (PackedCounter.isValidState(extraConfig.hideXqNews)) {
            // 是否隐藏首页资讯信息流：1 表示不隐藏(默认行为)，-1 表示隐藏
            KvStore.putValue(mmkv, hideStartNewsKey, extraConfig.hideXqNews)
        }
    }

    /**
     * Each card's value is written only if it is greater than 0, and there is no upper bound. For
     * example, if bless is 0, the stored bless value stays as it was, and getBlessPositionHide
     * still returns 10 if nothing was ever saved.
     */
    fun saveCardPositions(huangli: Int,
                          bless: Int,
                          mall: Int,
                          mobadImgtext: Int,
                          mobadImgtext2: Int,
                          mobadBigimg: Int,
                          countdownBanner: Int,
                          hotCalculate: Int,
                          video: Int,
                          mobadBigimg2: Int,
                          mobadBigimg3: Int,
                          singleFortune: Int,
                          singleFestival: Int,
                          singleTools: Int) {
        // If the store cannot be opened, none of the fourteen values is written.
        val mmkv = KvStore.getMMKV(calendarTabPrefsName) ?: return
        if (huangli > 0) {
            KvStore.putValue(mmkv, huangliPositionHideKey, huangli)
        }

        if (bless > 0) {
            KvStore.putValue(mmkv, blessPositionHideKey, bless)
        }

        if (mall > 0) {
            KvStore.putValue(mmkv, mallPositionHideKey, mall)
        }

        if (mobadImgtext > 0) {
            KvStore.putValue(mmkv, mobadImgtextPositionHideKey, mobadImgtext)
        }

        if (mobadImgtext2 > 0) {
            KvStore.putValue(mmkv, mobadImgtext2PositionHideKey, mobadImgtext2)
        }

        if (mobadBigimg > 0) {
            KvStore.putValue(mmkv, mobadBigimgPositionHideKey, mobadBigimg)
        }

        if (countdownBanner > 0) {
            KvStore.putValue(mmkv, countdownBannerPositionHideKey, countdownBanner)
        }

        if (hotCalculate > 0) {
            KvStore.putValue(mmkv, hotCalculatePositionHideKey, hotCalculate)
        }

        if (video > 0) {
            KvStore.putValue(mmkv, videoPositionHideKey, video)
        }

        if (mobadBigimg2 > 0) {
            KvStore.putValue(mmkv, mobadBigimg2PositionHideKey, mobadBigimg2)
        }

        if (mobadBigimg3 > 0) {
            KvStore.putValue(mmkv, mobadBigimg3PositionHideKey, mobadBigimg3)
        }

        if (singleFortune > 0) {
            KvStore.putValue(mmkv, singleFortunePositionHideKey, singleFortune)
        }

        if (singleFestival > 0) {
            KvStore.putValue(mmkv, singleFestivalPositionHideKey, singleFestival)
        }

        if (singleTools > 0) {
            KvStore.putValue(mmkv, singleToolsPositionHideKey, singleTools)
        }
    }

    /**
     * Defaults to false, so multi-line display is used until setSingleLine(true) is called.
     */
    fun isSingleLine() = KvStore.get(calendarTabPrefsName, isSingleLineKey, false)

    fun setSingleLine(isSingleLine: Boolean) {
        KvStore.put(calendarTabPrefsName, isSingleLineKey, isSingleLine)
    }

    /**
     * Defaults to true, unlike isSingleLine, so the standard font size applies until it is turned
     * off.
     */
    fun isStandardFontSize() = KvStore.get(calendarTabPrefsName, isStandardFontSizeKey, true)

    fun setStandardFontSize(isStandardFontSize: Boolean) {
        KvStore.put(calendarTabPrefsName, isStandardFontSizeKey, isStandardFontSize)
    }
}
