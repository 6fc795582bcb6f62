/*
 * Keeps one ResidentNotification for the life of the service, created on the first start command
 * from the model passed in the intent under MODEL_EXTRA_KEY. While FileUtils.isFlagEnabled() is
 * false, each start command puts it in the foreground, stores the latest model and refreshes it.
 * While the flag is true, it starts and then at once stops the foreground notification.
 */
package com.hs.calendar.notification

import android.content.Intent
import android.os.IBinder
import com.hs.calendar.notification.model.ResidentNotificationModel
import com.hs.calendar.utils.FileUtils
import com.galdetix.alive.base.BaseAliveService

/**
 * 常驻通知服务
 */
class ResidentService : BaseAliveService() {

    private var residentNotification: ResidentNotification? = null

    companion object {
        const val MODEL_EXTRA_KEY = "key_resident_notification_model"
    }

    override fun onCreate() {
        super.onCreate()
        if (!FileUtils.isFlagEnabled()) {
            NotificationHelper.createChannel()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, a missing extra or an extra of another type gives a null model, which is
        // passed on as is.
        val model = intent?.getSerializableExtra(MODEL_EXTRA_KEY) as? ResidentNotificationModel
        if (residentNotification == null) {
            // Only the first start's model reaches the constructor. Later models arrive through
            // setModel, and only in the flag-off branch.
            residentNotification = ResidentNotification(model)
        }
        if (!FileUtils.isFlagEnabled()) {
            residentNotification?.startForegroundNotification(this)
            residentNotification?.setModel(model)
            residentNotification?.refreshAndNotify(this, true)
        } else {
            residentNotification?.startForegroundNotification(this)
            residentNotification?.stopForegroundNotification(this)
        }
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onBind(intent: Intent): IBinder? = null
}
