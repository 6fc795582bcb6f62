package com.hs.calendar.home.fortune.resource

import com.rj.base.BaseApplication
import kotlin.math.max

object IconResolver {

    /**
     * Name "rain" looks up drawable ic_rain; a null name looks up ic_null.
     */
    fun resolveIconId(name: String?): Int {
        val packageName: String = BaseApplication.getInstance().packageName
        val iconName = "ic_${name}"

        // Finds the resource ID for [iconName] with the type "drawable".
        val iconId: Int = BaseApplication.getInstance().getResources()
            .getIdentifier(iconName, "drawable", packageName)
        // getIdentifier returns 0 when nothing matches, so 0 means no icon.
        return max(0, iconId)
    }
}
