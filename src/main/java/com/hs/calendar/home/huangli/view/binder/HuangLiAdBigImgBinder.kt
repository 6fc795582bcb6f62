package com.hs.calendar.home.huangli.view.binder

import com.hs.calendar.home.ad.item.PrivateAdItem
import com.hs.calendar.home.base.binder.BaseMobAdBinder

/**
 * Big-image ad row of the huangli tab list.
 */
class HuangLiAdBigImgBinder : BaseMobAdBinder<PrivateAdItem, BaseMobAdBinder.MobInfoAdHolder>() {

    fun refresh() {
        refreshAd()
    }
}
