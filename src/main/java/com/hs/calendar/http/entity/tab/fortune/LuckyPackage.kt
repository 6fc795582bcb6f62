/*
 * Holds one fortune-tab package: a title plus versioned lists of ad pictures, ad scenes and
 * info-flow items. Its getters filter these into what can be shown. The picture getter also lays
 * out the grid: it tags each kept ad with a shadowType, puts a banner first and pads the other ads
 * to an even count.
 */
package com.hs.calendar.http.entity.tab.fortune

import com.hs.calendar.http.entity.ad.AdPicture
import com.hs.calendar.http.entity.ad.AdScene
import com.hs.calendar.http.entity.base.VerData

class LuckyPackage {

    var title: String? = null

    var adPicture: VerData<MutableList<AdPicture?>?>? = null
    var adScene: VerData<MutableList<AdScene?>?>? = null
    var infoFlow: VerData<MutableList<FortuneInfoFlow?>?>? = null

    /***
     * 将无效或者类型不支持的广告删除，筛选出来需要的
     * 1. 通栏类型的不固定可能为 0 个，但是个数为单数的时候要加上一个固定占位
     */
    val fortuneAdPictureList: MutableList<AdPicture>?
        get() {
            // The getter returns null only when adPicture or its data is null, and an empty data
            // list gives an empty result. Each call rewrites shadowType on the source ads.
            val result = mutableListOf<AdPicture>()
            return adPicture?.data?.let {
                var bannerAd: AdPicture? = null
                var count = 0
                for (ad in it) {
                    val adItem = ad?.takeIf { value ->
                        value.isValid()
                    } ?: continue
                    //通栏类型的不需要计算
                    if (adItem.imgType == 1) {
                        adItem.shadowType = 4
                        // Only the last valid banner is kept, so earlier banners are dropped.
                        bannerAd = adItem
                    } else {
                        count++
                        adItem.shadowType = if ((count % 2) == 0) {
                            3
                        } else {
                            2
                        }
                        result.add(adItem)
                        // Scanning stops after the fourth regular ad, so later items are not
                        // looked at, banners included.
                        if (count >= 4) {
                            break
                        }
                    }
                }
                //通栏放到第一个
                bannerAd?.apply {
                    result.add(0, this)
                }
                // Pads the regular ads to an even count. For example, a banner plus 3 regular ads
                // gives size 4, so a placeholder makes it 5 and leaves 4 regular cells.
                if (result.size > 0 &&
                        (bannerAd == null && (result.size % 2) == 1) ||
                        (bannerAd != null && (result.size % 2) == 0)) {
                    //数量为单数添加一个固定的占位
                    result.add(AdPicture().apply {
                        shadowType = 3
                    })
                }
                result
            } ?: run {
                null
            }
        }

    val fortuneAdSceneList: List<AdScene?>?
        get() = adScene?.data?.filter {
            it?.isValid() == true
        }

    val fortuneInfoFlow: List<FortuneInfoFlow?>?
        get() = infoFlow?.data?.filter {
            it?.isValid() == true
        }
}
