/*
 * Receives a dragged row's move between two adapter positions and returns whether the data moved.
 */
package com.hs.calendar.weather.view

interface ItemTouchListener {
    fun onItemSwipe(fromPosition: Int, toPosition: Int): Boolean
}
