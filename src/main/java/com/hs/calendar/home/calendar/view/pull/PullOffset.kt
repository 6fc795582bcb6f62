/*
 * Holds one mutable float offset in an object that callers can share and change in place.
 */
package com.hs.calendar.home.calendar.view.pull

class PullOffset(var offset: Float)
