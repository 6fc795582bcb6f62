/*
 * Holds the lucky-day inquiry page configuration as parsed response data. It carries a video
 * unlock config, banner and prayer ads, hot-day links, instructions and advanced-inquiry switches,
 * each list wrapped in VerData, plus plain switch and text fields. Every property is nullable or
 * defaulted, so an absent field stays null, -1 or 0.
 */
package com.hs.calendar.http.entity

import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.ad.AdPray
import com.hs.calendar.http.entity.base.VerData

/**
 * 好日子查询页面配置
 * @className LuckDayInquiryEntity
 */
class LuckDayInquiryEntity(
        var videoUnlockConfig: VideoUnlockEntity? = null,
        var adBanner: VerData<List<AdBase>>? = null,
        var adPrayList: VerData<List<AdPray>>? = null,
        var hotDaysList: VerData<List<HotDaysInfo>>? = null,
        var mobAdImgTextSwitch: Int = -1,
        var yijiIntroduction: String? = null,
        var instructionList: VerData<List<Instruction>>? = null,
        var advancedInquirySwitchList: VerData<List<AdvancedInquirySwitch>>? = null
) {
    class Instruction(var name: String? = null, var description: String? = null)

    /**
     * Both switch values default to 0 when the response omits them.
     */
    class AdvancedInquirySwitch(var name: String? = null, var switch: Int = 0, var bothSidesSwitch: Int = 0)

    /**
     * 吉日热点信息
     */
    class HotDaysInfo(
            var title: String? = null, // 标题内容
            var urlType: Int = 0, // 跳转类型
            var url: String? = null // 点击跳转地址
    )

}
