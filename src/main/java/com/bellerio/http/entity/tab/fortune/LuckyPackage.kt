/*
 * Holds the fortune tab's ad and info flow data plus two titles, and derives display lists from
 * the raw lists. Only valid pictures are kept, the imgType 1 one is put first, and the others are
 * capped at four with alternating shadow types; a placeholder keeps the count of other pictures
 * even. Scenes and info items drop null and invalid entries.
 */
package com.bellerio.http.entity.tab.fortune

import com.bellerio.http.entity.ad.AdPicture
import com.bellerio.http.entity.ad.AdScene
import com.bellerio.http.entity.base.VerData

class LuckyPackage {

    /**运势Tab页，广告数据*/
    var adScene: VerData<List<AdScene?>?>? = null

    /**运势Tab页，广告图数据*/
    var adPicture: VerData<List<AdPicture?>?>? = null

    /**运势Tab页入口*/
    var title: String? = null

    /**运势Tab页信息流入口*/
    var infoTitle: String? = null

    /**运势Tab页，新闻资讯数据*/
    var infoFlow: VerData<List<FortuneInfoFlow?>?>? = null

    fun getFortuneAdPictureList(): List<AdPicture?>? {
        adPicture?.data?.let { list ->
            val adList = mutableListOf<AdPicture?>()
            var tall470Pic: AdPicture? = null
            var count = 0
            list.forEach { picture ->
                picture?.takeIf { it.isValid() }?.run {
                    // imgType为1的图片放在列表首位
                    if (imgType == 1) {
                        shadowType = 4
                        tall470Pic = this
                    } else {
                        count++
                        // 其余图片交替设置阴影类型
                        shadowType = if (count % 2 == 0) 3 else 2
                        position = count
                        // 添加到列表
                        adList.add(this)
                        // 最多加载4条
                        if (count >= 4) return adList.apply {
                            // The loop returns at the fourth other picture, so later entries are
                            // never examined, even an imgType 1 one.
                            tall470Pic?.run { add(0, this) }
                        }
                    }
                }
            }
            tall470Pic?.run { adList.add(0, this) }
            // For example, three other pictures and no type-1 picture give a placeholder at
            // position 4, while a type-1 picture plus one other gives adCount 2 and a placeholder
            // at position 2.
            val adCount = adList.count()
            // 数量不成对时补一个占位图
            if (adCount > 0 && ((tall470Pic == null && adCount % 2 == 1) || (tall470Pic != null && adCount % 2 == 0))) {
                AdPicture().run {
                    position = if (tall470Pic == null) adCount + 1 else adCount
                    shadowType = 3
                    adList.add(this)
                }
            }
            return adList
        }
        return null
    }

    fun getFortuneAdSceneList(): List<AdScene?>? =
        adScene?.data?.run {
            filter { it != null && it.isValid() }
        }

    /**
     * Returns null when infoFlow or its data is null.
     */
    fun getFortuneInfoFlow(): List<FortuneInfoFlow?>? =
        infoFlow?.data?.run {
            filter { it != null && it.isValid() }
        }
}
