package com.hs.calendar.interstitial

/**
 * What an interstitial manager reports to its controller.
 */
interface InterstitialCallback {
    fun waitToShowInRightTab()
    fun onAdClose()
    fun onAdPresent()
    fun onAdFail()
    fun onAdClick()
}
