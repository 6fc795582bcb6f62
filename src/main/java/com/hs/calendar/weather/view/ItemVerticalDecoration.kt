package com.hs.calendar.weather.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.utils.DisplayUtils

/**
 * Leaves a gap of the given dp below every row.
 */
class ItemVerticalDecoration(private val spaceDp: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = DisplayUtils.dpToPx(spaceDp)
    }
}
