/*
 * Ignores the message it is given and instead requests the paid-service message for the current
 * pass ID. It shows that message only when the request succeeds and the returned title is
 * non-blank. The request runs synchronously through execute(), so showPush waits for the network
 * on the calling thread.
 */
package com.bellerio.push.localpush

import com.hs.calendar.push.localpush.LocalPushObserver

import android.net.Uri
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.LocalPushConfig
import com.bellerio.notification.ResidentNotificationHelper
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.util.statistic.StatisticHelper

/**
 * description: 分渠道：付费业务
 */
class PushStrategy202010 : LocalPushStrategy() {
    override var notificationId: Int = LocalPushObserver.NOTIFICATION_ID_PAID_SERVICE

    override fun showPush(
        pushMsg: LocalPushConfig.LocalPushMsg,
        silent: Boolean
    ): Boolean {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext())
        // An Exception, an empty body or missing data all give null, which makes showPush return
        // false.
        var localPushMsgResult: LocalPushConfig.LocalPushMsg? = try {
            val response = ApiProvider.apiList.fetchLocalPushPaymentService(
                passid = passId
            )
                .execute()?.data
            response
        } catch (e: Exception) {
            null
        }

        if (localPushMsgResult != null) {
            // Unlike the other strategies, a missing URL does not stop the push: createClickIntent
            // then returns null, and the notification is requested with a null content intent.
            val url: String? = when (localPushMsgResult.urlType) {
                1 -> "com.bellerio://web/android?url=${Uri.encode(localPushMsgResult.url)}"
                2 -> localPushMsgResult.url
                else -> null
            }

            val contentIntent = createClickIntent(url, "本地推送-付费业务")

            if (localPushMsgResult.title.isNullOrBlank()) {
                // 标题为空，不展示
                return false
            } else {
                ResidentNotificationHelper.showNotification(
                    notificationId,
                    null,
                    localPushMsgResult.title,
                    localPushMsgResult.desc,
                    contentIntent
                )

                StatisticHelper.reportEvent("本地推送-付费业务-展示")
            }
        } else {
            return false
        }
        return true
    }
}
