/*
 * Posts a fortune notification in one of two forms. When a valid user profile exists and the user
 * has not acted on this push type today, it shows the user's own fortune: the daily one, or the
 * weekly one on Mondays. If the cached fetch has expired, it first fetches fresh data
 * asynchronously. Otherwise it falls back to the title, text and URL of the configured message.
 */
package com.hs.calendar.push.localpush

import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.FortuneDataManager
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.utils.prefs.LocalPushPrefs
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter
import java.util.Calendar

/**
 * 开运推送
 */
class FortunePush : BaseLocalPush() {

    private var notifyId = 202001

    /**
     * Captured once per instance, so the Monday check uses the weekday at construction; the
     * dispatcher creates a new instance on each pass.
     */
    private val calendar = Calendar.getInstance()

    override fun getNotificationId(): Int = notifyId

    override fun setNotificationId(id: Int) {
        notifyId = id
    }

    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, fallback: Boolean): Boolean {
        val userInfo: UserInformation? =
            UserInfoManager.getUserInfo(BaseApplication.getContext())
        // 1 为开运推送类型
        if (userInfo != null && userInfo.isValid && !LocalPushPrefs.isUserActionToday(
                1
            )
        ) {
            // When the fetch has expired, true is returned as soon as the request starts, and the
            // notification is posted later from onSuccess. So the dispatcher records the push
            // before it appears, and nothing is posted unless onSuccess runs.
            if (FortuneDataManager.isFetchExpired(BaseApplication.getContext())) {
                //异步拉取开运数据
                FortuneDataManager.fetchFortuneData(
                    BaseApplication.getContext(),
                    userInfo,
                    true,
                    0,
                    false,
                    false,
                    object : FortuneDataManager.EmptyFetchFortuneListener() {
                        override fun onSuccess() {
                            showFortune(true, null, userInfo)
                        }
                    })
                return true
            } else {
                return showFortune(true, null, userInfo)
            }
        } else {
            return showFortune(false, pushMsg, null)
        }
    }

    private fun showFortune(
        openFortune: Boolean,
        pushMsg: LocalPushConfig.LocalPushMsg?,
        userInfo: UserInformation?
    ): Boolean {
        if (openFortune) {
            var evaluateText = "今日"
            var subTab = "today"
            var fortunePage = FortuneDataManager.getTodayPaged()
            // On Mondays with a known user, the weekly page replaces today's page, which also
            // switches the title prefix and the link's subTab to week.
            if (calendar[Calendar.DAY_OF_WEEK] == Calendar.MONDAY && userInfo != null) {
                fortunePage = FortuneDataManager.loadWeekPage(userInfo)
                evaluateText = "本周"
                subTab = "week"
            }
            // A null page or a null whole item falls through to return false, letting the
            // dispatcher try the next message.
            val fortuneItem = fortunePage?.whole
            if (fortuneItem != null) {
                val intent = createClickIntent(
                    "com.bellerio://fortune/android?subTab=$subTab",
                    "本地推送-已开运势"
                )
                val title = "你的${evaluateText}运势：${fortuneItem.evaluation}"
                val desc = "“${fortuneItem.analysisTitle}”，点击查看详情>>"
                NotificationHelper.showNotification(getNotificationId(), null, title, desc, intent)
                StatisticReporter.reportEvent("本地推送-已开运势-展示")
                return true
            }
        } else if (pushMsg != null) {
            val intent = createClickIntent(pushMsg.url, "本地推送-未开运势")
            NotificationHelper.showNotification(
                getNotificationId(), null,
                pushMsg.title, pushMsg.desc, intent
            )
            StatisticReporter.reportEvent("本地推送-未开运势-展示")
            return true
        }
        return false
    }
}
