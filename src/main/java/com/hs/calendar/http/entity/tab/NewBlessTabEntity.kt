/*
 * Holds the blessing tab's response. Both lists allow null elements, so each entry must be checked
 * before use.
 */
package com.hs.calendar.http.entity.tab

import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.wish.ReqGod

/**
 * 祈福页数据，prayList 每项对应一个祈福类型（type 从 1 开始）
 */
class NewBlessTabEntity(
    var serverTime: Long = 0,
    var totalMerit: Int = 0,
    var prayList: List<PrayInfo?>? = null,
    var wishDynamic: List<WishDynamic?>? = null,
    var extraConfig: VerData<ExtraConfig>? = null,
) {
    /**
     * One prayer slot. godId, defaultWishContent and burner default to null.
     */
    class PrayInfo(
        var type: Int = 0,
        var godId: String? = null,
        var godStatus: Int = 0,
        var defaultWishContent: String? = null,
        var burner: ReqGod.Burner? = null,
    )

    class WishDynamic(var desc: String? = null)

    /**
     * A selectable music entry; selected starts false.
     */
    class BlessMusicEntity(var id: Int = 0, var filePath: String? = null, var selected: Boolean = false)

    class ExtraConfig(var leftBtnList: List<AdBase>? = null, var lampPageUrl: String? = null)
}
