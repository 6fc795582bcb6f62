/*
 * ItemTouchHelper callback that lets rows be dragged up and down. It hands each move to an
 * ItemTouchListener, which reorders the data; swiping is turned off.
 */
package com.hs.calendar.weather.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves rows up and down by drag; the listener swaps the data.
 */
class SwipeItemTouchHelper(private val listener: ItemTouchListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag flags are up and down and swipe flags are 0, so onSwiped never runs.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The listener's answer goes back to ItemTouchHelper, which treats true as the move having
        // happened.
        return listener.onItemSwipe(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
