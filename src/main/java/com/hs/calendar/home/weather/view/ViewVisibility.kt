/*
 * Shorthand extensions that either show a view or remove it from layout entirely.
 */
package com.hs.calendar.home.weather.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
