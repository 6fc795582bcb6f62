/*
 * Adapts the upgrade library to the app's AppUpdateImpl interface. init configures it with an app
 * key, theme 1 and a pop blacklist holding CalendarActivity's class name, and the two check
 * methods forward to it. Each library call is wrapped so no Throwable reaches the caller; only
 * checkAppUpdateOnly reports one, through its callback.
 */
package com.bellerio.update2

import android.app.Application
import android.content.Context
import com.hs.calendar.activity.CalendarActivity
import com.bellerio.update.AppUpdateImpl
import com.bellerio.update.CheckUpdateCallback
import com.jaltetor.commonlib.bean.UpgradeResponse
import com.jaltetor.commonlib.interfacz.ICheckUpdateCallback
import com.jaltetor.upgradecore.config.UpgradeConfig
import com.jaltetor.upgradecore.manager.UpgradeManager

object UpdateManager : AppUpdateImpl {

    override fun init(application: Application?) {
        if (application == null) {
            return
        }
        // Any Throwable from building the config or from init is caught and dropped, so the caller
        // gets no sign that setup failed.
        try {
            val popBlackList = ArrayList<String>()
            popBlackList.add(CalendarActivity::class.java.name)

            val config = UpgradeConfig.UpgradeConfigBuilder()
                .setAppkey("YOUR_UPGRADE_APP_KEY")
                .setPopBlackList(popBlackList)
                .setTheme(1)
                .build()
            UpgradeManager.init(application, false, config)
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Both arguments pass straight on, a null context included; any Throwable is swallowed the
     * same way.
     */
    override fun checkAppUpdate(context: Context?, showDownloaderProgress: Boolean) {
        try {
            UpgradeManager.checkUpdate(context, showDownloaderProgress)
        } catch (throwable: Throwable) {
        }
    }

    /**
     * A null context returns before the callback is ever called.
     */
    override fun checkAppUpdateOnly(context: Context?, callback: CheckUpdateCallback?) {
        if (context == null) {
            return
        }
        try {
            UpgradeManager.onlyCheckUpdate(context, object : ICheckUpdateCallback {
                // Any success reports true, whatever the int argument; any error reports false,
                // and onResponse does nothing.
                override fun onSuccess(i: Int) {
                    if (callback != null) {
                        callback.result(true)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    if (callback != null) {
                        callback.result(false)
                    }
                }

                override fun onResponse(upgradeResponse: UpgradeResponse) {}
            })
        } catch (throwable: Throwable) {
            // A thrown Throwable goes to onError instead of result, and its message may be null.
            if (callback != null) {
                callback.onError(throwable.message)
            }
        }
    }
}
