/*
 * Sets each bound ad item's display field to this binder's adType and then hands binding over to
 * BaseMobAdBinder. Kotlin runs the init block and the property initializers in the order they are
 * declared.
 */
package com.bellerio.home.fortune.view.binder

import com.bellerio.home.base.ad.MobAdInfo
import com.hs.calendar.home.base.binder.BaseMobAdBinder

class FortuneMobAdBinder : BaseMobAdBinder<MobAdInfo, BaseMobAdBinder.MobInfoAdHolder>() {
    init {
        setAdType(1)
    }

    private var adType = 0

    private fun setAdType(type: Int) {
        adType = type
    }

    override fun onBindViewHolder(holder: MobInfoAdHolder, position: Int, item: MobAdInfo) {
        item.display = adType
        super.onBindViewHolder(holder, position, item)
    }
}
