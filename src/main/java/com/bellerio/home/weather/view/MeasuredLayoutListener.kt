/*
 * Calls onMeasured once, the first time a layout pass leaves the view with nonzero width and
 * height, and removes itself beforehand so later passes cannot fire it again.
 */
package com.bellerio.home.weather.view

import android.view.View
import android.view.ViewTreeObserver

class MeasuredLayoutListener(
    private val view: View,
    private val onMeasured: (View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            onMeasured(view)
        }
    }
}
