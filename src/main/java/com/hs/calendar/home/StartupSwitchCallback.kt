/*
 * Receives the startup-switch result. A success records the time, applies the host override and
 * saves the switch. It also refreshes the main tabs by broadcast when they changed. A first
 * failure starts one retry through the fixed address.
 */
package com.hs.calendar.home

import android.content.Intent
import com.hs.calendar.database.EmptySingleObserver as OnSingleCallback
import com.hs.calendar.home.policy.MainTabManager
import com.hs.calendar.http.entity.StartupSwitch
import com.hs.calendar.utils.prefs.SwitchPrefs
import com.rj.base.BaseApplication

class StartupSwitchCallback(private val failToRetry: Boolean) : OnSingleCallback<StartupSwitch>() {
    override fun onSuccess(entity: StartupSwitch) {
        StartupConfig.mStartSwitchFetchSuccessTime = System.currentTimeMillis()
        StartupConfig.checkHost()
        SwitchPrefs.LocationServiceChecker.saveStartupSwitch(entity)
        // Tabs are cleared and a refresh broadcast is sent only when saveTabs returns true.
        if (MainTabManager.saveTabs(entity.tabs)) {
            MainTabManager.clearTabs()
            BaseApplication.getContext().sendBroadcast(Intent("action_refresh_main_tab_calendar2345"))
        }
    }

    override fun onError(e: Throwable) {
        // A failed retry stops here, so failures never loop.
        if (!failToRetry) {
            StartupConfig.initStartupSwitchConfig(true)
        }
    }
}
