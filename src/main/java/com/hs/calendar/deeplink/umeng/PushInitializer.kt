/*
 * Sets up the PushSdk push client with the Umeng helper, but only for users who are not VIP. init
 * registers a message listener, supplies the app key settings with the app version, mirrors the
 * debug flag into JUTrack, starts the SDK with init3, and then attaches the user's pass id and a
 * resource package name. The listener is installed and the keys are set before init3, and the pass
 * id is set after it. A Throwable anywhere in this sequence is swallowed, so later steps are
 * skipped while earlier ones stay applied.
 */
package com.hs.calendar.deeplink.umeng

import android.app.Application
import android.content.Context
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.user.CalendarUserCenterHelper
import com.galdetix.push.common.client.PushClientType
import com.galdetix.push.common.entity.MCmdMessage
import com.galdetix.push.common.entity.MCustomMessage
import com.galdetix.push.common.entity.MNotificationMessage
import com.galdetix.push.common.entity.MPushMessage
import com.galdetix.push.common.interfaces.IPushMessageListener
import com.galdetix.push.common.sdk.PushSdk
import com.galdetix.push.thirdumeng.client.UmPushHelper
import com.rj.util.AppInfo
import com.umeng.message.common.impl.JUTrack

object PushInitializer {
    /**
     * Installs one anonymous IPushMessageListener on the PushSdk singleton, replacing whatever
     * listener was set through setMessageListener before.
     */
    private fun registerListener() {
        PushSdk.getInstance().setMessageListener(object : IPushMessageListener {

            override fun onNotifyMessageArrived(
                context: Context?,
                message: MNotificationMessage?,
                type: PushClientType?
            ) {
            }

            override fun onNotifyMessageOpened(
                context: Context?,
                message: MNotificationMessage?,
                type: PushClientType?
            ) {
            }

            override fun onNotifyMessageDismiss(
                context: Context?,
                message: MNotificationMessage?,
                type: PushClientType?
            ) {
            }

            override fun onAliasOperatorResult(
                context: Context?,
                message: MPushMessage?,
                type: PushClientType?
            ) {
            }

            override fun onFeedbackOperatorResult(
                context: Context?,
                message: MPushMessage?,
                type: PushClientType?
            ) {
            }

            override fun onTagOperatorResult(
                context: Context?,
                message: MPushMessage?,
                type: PushClientType?
            ) {
            }

            override fun onCheckTagOperatorResult(
                context: Context?,
                message: MPushMessage?,
                type: PushClientType?
            ) {
            }

            override fun onConnected(context: Context?, connected: Boolean, type: PushClientType?) {
            }

            override fun onRegister(context: Context?, registrationId: String?, type: PushClientType?) {
            }

            override fun onCommandResult(context: Context?, message: MCmdMessage?, type: PushClientType?) {
            }

            override fun onMessage(context: Context?, message: MCustomMessage?, type: PushClientType?) {
            }
        })
    }

    /**
     * VIP users return before any setup, so for them no listener is registered and the SDK is
     * never initialized.
     */
    fun init(application: Application) {
        if (UserInfoManager.isVip()) {
            return
        }
        try {
            registerListener()
            // The app version and the literal "default" are passed to the helper along with the
            // key pair, ahead of init3.
            UmPushHelper.setAppKeyAndScret(
                "",
                "",
                AppInfo.getAppVersion(), "default"
            )
            // SDK tracking debug output follows the app's own debug flag.
            JUTrack.DEBUG = AppInfo.isDebugEnabled()
            PushSdk.getInstance().init3(application)
            // The pass id is read from CalendarUserCenterHelper for this application context and
            // set only after init3 has run.
            PushSdk.getInstance().setPassId(CalendarUserCenterHelper.getPassId(application))
            UmPushHelper.setResourcePackageName(application, "com.bellerio")
        } catch (ignored: Throwable) {
        }
    }
}
