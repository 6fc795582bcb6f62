package com.hs.calendar.incense

import com.hs.calendar.http.entity.wish.Incense
import com.hs.calendar.http.entity.wish.OfferingsPackage

/**
 * UserPray page listen listener
 */
interface OnPraySelectorListener {
    /**
     * offering item selected
     *
     * @param offeringPkg
     * @param byUser 是否是用户使用手势导致的
     */
    fun onOfferingsSelected(offeringPkg: OfferingsPackage?, byUser: Boolean)

    /**
     * onIncenseSelected
     * @param incense
     * @param byUser 是否是用户使用手势导致的
     */
    fun onIncenseSelected(incense: Incense?, byUser: Boolean)

    /**
     * 更新选择状态
     */
    fun onChangeNextText(text:String)
}
