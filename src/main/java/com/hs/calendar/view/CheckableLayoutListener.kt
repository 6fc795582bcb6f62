package com.hs.calendar.view

import android.view.ViewGroup

/**
 * The callback passes only the layout, not the new checked state.
 */
interface CheckableLayoutListener {
    /** Called when the checked state of a Checkable layout changes. */
    fun onCheckedChanged(layout: ViewGroup)
}
