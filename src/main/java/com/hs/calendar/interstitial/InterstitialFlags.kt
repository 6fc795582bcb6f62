/*
 * Holds two integer state constants: -1 for none and 1 for active.
 */
package com.hs.calendar.interstitial

object InterstitialFlags {
     const val stateNone: Int = -1
     const val stateActive: Int = 1
}
