/*
 * Drives local and outer notifications from a heartbeat: register() attaches a fresh observer to
 * the shared HeartbeatManager, which then calls onPulse at the stored interval. Each pulse either
 * shows pushes from configuration fetched today (held in memory, else the CacheStore copy) or,
 * once that configuration belongs to an earlier day, fetches it again. Fetches made in the first
 * five local hours are spread over a random second. Fetch times persist in LocalPushPrefs, so a
 * new instance inherits both the same-day check and the ten-minute retry back-off. While
 * configuration is stale, both dispatch managers are reset and all ten notifications cancelled.
 */
package com.bellerio.push.localpush

import com.bellerio.data.UserInfoStore
import com.bellerio.heartbeat.HeartbeatManager
import com.bellerio.heartbeat.IHeartbeatObserver
import com.bellerio.home.CacheStore
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.LocalPushData
import com.bellerio.notification.ResidentNotificationHelper
import com.bellerio.push.outernotify.OuterNotifyManager
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.preferences.LocalPushPrefs
import com.bellerio.utils.preferences.SwitchPreferences
import java.util.TimeZone
import kotlin.random.Random

/**
 * 本地推送监测器
 */
class LocalPushObserver : IHeartbeatObserver {
    companion object {
        /**
         * Used to reduce epoch milliseconds to a time of day in onPulse.
         */
        const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L

        // 拉取失败后的重试间隔：10分钟
        private const val FETCH_INTERVAL_MS = 10 * 60 * 1000L

        // 错峰拉取的时间窗口：当天前5小时（秒）
        private const val DISPERSE_WINDOW_SECONDS = 5 * 60 * 60

        const val PUSH_TYPE_2 = 2
        const val PUSH_TYPE_1 = 1
        const val PUSH_TYPE_3 = 3
        const val PUSH_TYPE_4 = 4
        const val PUSH_TYPE_6 = 6
        const val PUSH_TYPE_5 = 5
        const val PUSH_TYPE_7 = 7
        const val PUSH_TYPE_3_B = 3
        const val PUSH_TYPE_9 = 9
        const val PUSH_TYPE_8 = 8
        const val PUSH_TYPE_1_B = 1
        const val PUSH_TYPE_2_B = 2

        const val NOTIFICATION_ID_202002: Int = 202002
        const val NOTIFICATION_ID_202001: Int = 202001
        const val NOTIFICATION_ID_202003: Int = 202003
        const val NOTIFICATION_ID_202005: Int = 202005
        const val NOTIFICATION_ID_202004: Int = 202004
        const val NOTIFICATION_ID_202006: Int = 202006
        const val NOTIFICATION_ID_202007: Int = 202007
        const val NOTIFICATION_ID_202008: Int = 202008
        const val NOTIFICATION_ID_202009: Int = 202009
        const val NOTIFICATION_ID_202010: Int = 202010

        /**
         * Resolved once on first use and shared by start() and register().
         */
        private val instance: HeartbeatManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HeartbeatManager.instance()
        }

        fun start() {
            instance.destroy()
        }

        /**
         * Pulsing starts only when privacy is agreed, the stored interval is positive and the
         * timer is not already running. Each call that passes adds a new observer, so its
         * in-memory state starts at zero and is reloaded from prefs.
         */
        fun register() {
            if (!SwitchPreferences.isPrivacyAgreed()) return
            (SwitchPreferences.getHeartbeatInterval().takeIf { it > 0 && !instance.isTimerRunning })
                ?.let {
                    instance.addObserver(LocalPushObserver()).startPulse(it)
                }
        }
    }

    /**
     * 上次成功拉取本地推送配置的时间（毫秒）
     */
    private var mLastFetchSuccessTime: Long = 0L
    /**
     * Persisted back-off anchor: after a failed fetch, further fetches are blocked for
     * FETCH_INTERVAL_MS.
     */
    private var mLastFetchFailTime: Long = 0L
    /**
     * In-memory configuration; a failed fetch overwrites it with null.
     */
    private var mLocalPushData: LocalPushData? = null

    /**
     * 错峰拉取的触发时间（当天秒数，0代表尚未生成）
     */
    private var mDisperseFetchTrigger: Int = 0
    /**
     * Set only in onCreate, so local pushes follow the notification permission as it was at that
     * time; outer notifications ignore this flag.
     */
    private var mHasPermission: Boolean = false

    private var mLocalPushManager: LocalPushManager = LocalPushManager()
    private var mOuterNotifyManager: OuterNotifyManager = OuterNotifyManager()

    /**
     * Makes a pulse that arrives while another is running return at once; cleared at the end of
     * onPulse.
     */
    @Volatile
    private var mInPushing: Boolean = false

    /**
     * Cancels all ten IDs, 202001 through 202010, so no notification from stale configuration
     * stays visible.
     */
    private fun clearLocalPush() {
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202001)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202002)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202003)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202004)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202005)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202006)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202007)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202008)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202009)
        ResidentNotificationHelper.cancelNotification(NOTIFICATION_ID_202010)
    }

    /**
     * The persisted failure time is loaded lazily. A value of zero or less means no failure is
     * known, and the difference from now then clears the back-off. Example: a failure at 10:00
     * blocks every pulse until 10:10.
     */
    private fun fetchLocalPushConfig(now: Long) {
        if (mLastFetchFailTime <= 0) {
            mLastFetchFailTime = LocalPushPrefs.getLastFetchFailTime()
        }
        if (now - mLastFetchFailTime < FETCH_INTERVAL_MS) {
            return
        }

        // The request runs synchronously via execute(); any Throwable, or a response without data,
        // counts as a failure.
        mLocalPushData = try {
            val calendarLocalPushApi =
                ApiLoader.calendarLocalPushApi
            calendarLocalPushApi.requestLocalPush(
                passId = UserInfoStore.passId
            ).execute()?.data
        } catch (e: Throwable) {
            null
        }

        if (mLocalPushData != null) {
            mLastFetchSuccessTime = now
            LocalPushPrefs.setLastFetchSuccessTime(now)
            // Falls back to 4 seconds when the outer-notify config or its value is missing.
            LocalPushPrefs.setOuterNotifyShowSeconds(
                mLocalPushData?.outerNotifyConfig?.showSeconds ?: 4
            )
            // The cached copy lets a later pulse or a new instance push on the same day without
            // refetching.
            CacheStore.putCache(
                "cache_key_local_push_data",
                mLocalPushData
            )
        } else {
            mLastFetchFailTime = now
            LocalPushPrefs.setLastFetchFailTime(now)
        }
    }

    /**
     * Does nothing without configuration. Otherwise outer notifications are always dispatched
     * first, and local pushes only with permission.
     */
    private fun tryToPush(now: Long) {
        mLocalPushData?.let {
            mOuterNotifyManager.dispatch(it.outerNotifyConfig, now)

            if (mHasPermission) {
                mLocalPushManager.dispatch(it.localPushConfig, now)
            }
        }
    }

    override fun onCreate() {
        mHasPermission = ResidentNotificationHelper.canShowResidentNotification()
    }

    override fun onPulse(progress: Long) {
        if (mInPushing) return
        mInPushing = true

        val now = System.currentTimeMillis()

        // Lazily seeds the success time from prefs; a 0 there fails the same-day check and forces
        // a fetch.
        if (mLastFetchSuccessTime <= 0) {
            mLastFetchSuccessTime = LocalPushPrefs.getLastFetchSuccessTime()
        }

        // Same calendar day as the last successful fetch, so the configuration counts as current.
        if (CalendarUtils.isSameDayMillis(now, mLastFetchSuccessTime)) {
            // 已成功拉取且缓存未过期
            if (mLocalPushData == null) {
                mLocalPushData = CacheStore.getCache(
                    "cache_key_local_push_data",
                    LocalPushData::class.java
                )
            }
            if (mLocalPushData != null) {
                tryToPush(now)
            } else {
                // 缓存异常，尝试重新拉取
                fetchLocalPushConfig(now)
            }

            // Clears the random trigger so the next stale day draws a new one.
            mDisperseFetchTrigger = 0
        } else {
            // 缓存已过期，进行错峰拉取
            val localTime = (now + TimeZone.getDefault().rawOffset) % MILLIS_PER_DAY / 1000
            if (localTime < DISPERSE_WINDOW_SECONDS) {
                if (mDisperseFetchTrigger <= 0) {
                    // Drawn once per stale period from 1..18000. With a trigger of 12000, fetching
                    // waits until 03:20 local time and then runs on each pulse until one fetch
                    // succeeds.
                    mDisperseFetchTrigger = (1..DISPERSE_WINDOW_SECONDS).random(Random.Default)
                }
                if (localTime >= mDisperseFetchTrigger) {
                    fetchLocalPushConfig(now)
                }
            } else {
                // Past the window, every pulse tries to fetch, still subject to the ten-minute
                // back-off.
                fetchLocalPushConfig(now)
            }

            // Runs even when this pulse's fetch succeeded, so pushing resumes on the next pulse
            // with fresh manager state.
            mLocalPushManager.reset()
            mOuterNotifyManager.reset()
            clearLocalPush()
        }
        mInPushing = false
    }

    override fun onDestroy() {

    }
}
