/*
 * Festival detail page data: versioned lists of pray slots and per-festival backgrounds, plus two
 * Int switches.
 */
package com.hs.calendar.http.entity.ad

import com.hs.calendar.http.entity.base.VerData

/**
 * 节日详情页运营数据
 */
class AdFestivalDetail(
    var adPray: VerData<List<AdPray>>? = null,
    var background: VerData<List<DetailBackground>>? = null,
    var adMobImgTextSwitch: Int = 0,
    var adPraySwitch: Int = 0,
) {
    class DetailBackground(var festivalId: Int = 0, var bgUrl: String? = null)
}
