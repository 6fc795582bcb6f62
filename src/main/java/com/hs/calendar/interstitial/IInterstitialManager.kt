package com.hs.calendar.interstitial

import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.utils.prefs.CommonSwitchStore

/**
 * Loads an interstitial ad and shows it as a dialog after the configured delay.
 */
interface IInterstitialManager {
    fun loadAndShow(activity: CalendarBaseActivity?, callback: InterstitialCallback?, sourceFrom: String)

    fun showDialog(activity: CalendarBaseActivity?)

    fun dismissDialog()

    fun destroy()

    fun getDelayShowTime(activity: CalendarBaseActivity): Long = CommonSwitchStore.getAdInterstitialDelayShowTime()

    fun getDelayHuangLiShowTime(): Long = CommonSwitchStore.getHuangLiAdInterstitialDelayShowTime()
}
