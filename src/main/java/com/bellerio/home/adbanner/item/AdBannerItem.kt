/*
 * Ad banner list entry holding an optional private image, preset with a fixed ad position ID and
 * title.
 */
package com.bellerio.home.adbanner.item

import com.bellerio.home.base.ad.MobAdInfo
import com.bellerio.http.entity.tab.HuangLiTabEntity

class AdBannerItem @JvmOverloads constructor(var img: HuangLiTabEntity.AdPrivateImg? = null) :
    MobAdInfo() {
    init {
        posId = "YOUR_AD_POS_ID"
        title = "黄历页-网盟大图广告"
    }
}
