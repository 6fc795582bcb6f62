package com.bellerio.home.base.ad

import com.hs.calendar.home.base.feed.MobInfoAdModel

/**
 * Feed ad slot of the fortune pages (page 3).
 */
class MobAdInfo : MobInfoAdModel(1, 3) {
    var placementId: String? = null
    var adName: String? = null
    var backgroundRes: Int = 0
}
