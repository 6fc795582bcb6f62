/*
 * Base list row that wraps a data payload with a position type and a visibility flag. The type
 * picks a shadow background for the top, middle or bottom of a grouped block, while TYPE_NONE or
 * any unknown value gets the rounded standalone background.
 */
package com.hs.calendar.home.list.item

import com.hs.calendar.R

open class ListItemBase<DATA>(
    var data: DATA, var type: Int = TYPE_NONE, var isVisible: Boolean = false,
) {

    /**
     * Background drawable for this item's position in a grouped list.
     */
    val backgroundRes: Int
        get() = when (type) {
            TYPE_TOP -> R.drawable.calendar_shadow_top
            TYPE_MIDDLE -> R.drawable.calendar_shadow_middle
            TYPE_BOTTOM -> R.drawable.calendar_shadow_bottom
            TYPE_NONE -> R.drawable.calendar_main_round_bg
            else -> R.drawable.calendar_main_round_bg
        }

    companion object {

        /**
         * Default type, used by subclasses that are built without a type.
         */
        const val TYPE_NONE = 0

        const val TYPE_TOP = 1

        const val TYPE_MIDDLE = 2

        const val TYPE_BOTTOM = 3
    }
}
