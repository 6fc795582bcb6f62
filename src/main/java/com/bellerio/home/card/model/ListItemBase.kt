/*
 * Base model for home list entries. It holds nullable data, a background type and a divider flag.
 * The type determines which background drawable the entry uses.
 */
package com.bellerio.home.card.model

import com.bellerio.R

open class ListItemBase<DATA>(var data: DATA?, var type: Int = TYPE_ROUND, var withDivider: Boolean = false) {
    /**
     * Computed on every read. Any type outside 0–3 falls back to the round background, so type 7
     * returns calendar_main_round_bg, the same as TYPE_ROUND.
     */
    val backgroundResId: Int
        get() {
            var resId = R.drawable.calendar_main_round_bg
            when (type) {
                TYPE_ROUND -> {
                    resId = R.drawable.calendar_main_round_bg
                }
                TYPE_TOP -> {
                    resId = R.drawable.calendar_shadow_top
                }
                TYPE_MIDDLE -> {
                    resId = R.drawable.calendar_shadow_middle
                }
                TYPE_BOTTOM -> {
                    resId = R.drawable.calendar_shadow_bottom
                }
            }
            return resId
        }

    /**
     * Type values read by backgroundResId; constructors that omit a type get TYPE_ROUND.
     */
    companion object {
        const val TYPE_ROUND = 0
        const val TYPE_TOP = 1
        const val TYPE_MIDDLE = 2
        const val TYPE_BOTTOM = 3
    }
}
