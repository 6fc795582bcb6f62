/*
 * Drives daily local pushes from a heartbeat. Each pulse refreshes words, then either pushes from
 * the current day's config or fetches a new one. On a new calendar day it fetches before 05:00
 * local time only after a random moment, and right away after 05:00. It also resets the daily
 * counters and clears every local push notification. A fetched config is saved to prefs and to the
 * home cache, so later pulses that day can push without network.
 */
package com.hs.calendar.push.localpush

import com.hs.calendar.alive.heartbeat.HeartbeatManager
import com.hs.calendar.alive.heartbeat.IHeartbeatObserver
import com.hs.calendar.config.WordFetcher
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.LocalPushData
import com.hs.calendar.notification.NotificationHelper
import com.bellerio.push.outernotify.OuterNotifyDispatcher
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.prefs.LocalPushPrefs
import com.hs.calendar.utils.prefs.SwitchPrefs
import java.util.TimeZone

class LocalPushObserver : IHeartbeatObserver {

    companion object {
        /** 最早请求时间 **/
        private const val EARLY_MORNING_CUTOFF_SECONDS = 5 * 60 * 60
        private const val FETCH_RETRY_INTERVAL_MS = 10 * 60 * 1000L
        const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
        const val LOCAL_PUSH_TYPE_1 = 1
        const val LOCAL_PUSH_TYPE_2 = 2
        const val LOCAL_PUSH_TYPE_3 = 3
        const val LOCAL_PUSH_TYPE_4 = 4
        const val LOCAL_PUSH_TYPE_5 = 5
        const val LOCAL_PUSH_TYPE_6 = 6
        const val LOCAL_PUSH_TYPE_7 = 7
        const val LOCAL_PUSH_TYPE_8 = 8
        const val LOCAL_PUSH_TYPE_9 = 9
        const val URL_TYPE_H5 = 1
        const val URL_TYPE_H5_CHANGE = 2
        const val URL_TYPE_CUSTOM = 3
        const val NOTIFICATION_ID_1 = 202001
        const val NOTIFICATION_ID_2 = 202002
        const val NOTIFICATION_ID_3 = 202003
        const val NOTIFICATION_ID_4 = 202004
        const val NOTIFICATION_ID_5 = 202005
        const val NOTIFICATION_ID_6 = 202006
        const val NOTIFICATION_ID_7 = 202007
        const val NOTIFICATION_ID_CALCULATION = 202008
        const val NOTIFICATION_ID_DAILY_SIGN = 202009
        const val NOTIFICATION_ID_PAID_SERVICE = 202010
        /**
         * One heartbeat manager is shared by the process. startIfAllowed attaches a new observer
         * only when the manager is not running, so repeated calls do not stack observers.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartbeatManager() }

        fun start() {
            instance.destroy()
        }

        /**
         * Does nothing before privacy consent, or when the stored heartbeat interval is zero or
         * negative. Otherwise that interval is passed to startPulse.
         */
        fun startIfAllowed() {
            if (!SwitchPrefs.isPrivacyAgreed()) {
                return
            }
            val lastLocationTime= SwitchPrefs.getHeartbeatInterval()
            lastLocationTime.takeIf { it > 0 && !instance.isRunning() }?.let {
                instance.addObserver(LocalPushObserver()).startPulse(it)
            }
        }
    }

    /**
     * Both times start at 0 and are loaded from LocalPushPrefs on first use, so they survive
     * process restarts.
     */
    private var lastFetchSuccessTime: Long = 0
    private var lastFetchFailTime: Long = 0

    /**
     * 清晨中获取配置时，随机的一个时间点
     */
    private var disperseFetchTrigger: Int = 0
    private var localPushManager = LocalPushDispatcher()
    private var outerNotifyManager = OuterNotifyDispatcher()

    private var hasPermission = false

    private var localPushData: LocalPushData? = null

    /**
     * Guards onPulse against re-entry. A pulse that finds it set returns right after refreshing
     * words.
     */
    @Volatile
    private var inPushing = false

    /**
     * Permission is read once here and never refreshed, so a later grant or revoke takes effect
     * only with a new observer.
     */
    override fun onCreate() {
        hasPermission = NotificationHelper.canShowNotification()
    }

    override fun onPulse(progress: Long) {
        WordFetcher.fetchWord(false)
        if (inPushing) {
            return
        }
        inPushing = true
        if (lastFetchSuccessTime <= 0) {
            lastFetchSuccessTime = LocalPushPrefs.getLastFetchSuccessTime()
        }
        val currentTimeMillis = System.currentTimeMillis()
        // A success earlier today means the config is current: push from memory, else from the
        // home cache, else fetch again. A fetch here does not push in the same pulse; the next
        // pulse does.
        if (CalendarUtils.isSameDay(currentTimeMillis, lastFetchSuccessTime)) {
            if (localPushData == null) {
                localPushData = HomeCache.getDataFromCache(
                    "cache_key_local_push_data",
                    LocalPushData::class.java
                )
            }
            if (localPushData != null) {
                //有数据，正常推送
                tryToPush(currentTimeMillis)
            } else {
                //获取配置数据
                fetchLocalPushConfig(currentTimeMillis)
            }
            // Cleared so that the next new day draws a fresh random fetch time.
            disperseFetchTrigger = 0
        } else {
            ((currentTimeMillis + TimeZone.getDefault().rawOffset) % MILLIS_PER_DAY / 1000).apply {
                // 0点-5点，随机请求
                // 5点之后每个时间循环定时请求
                if (this < EARLY_MORNING_CUTOFF_SECONDS) {
                    // Here `this` is the number of seconds since local midnight, taken from the
                    // raw offset and ignoring daylight saving. With an offset of +8h at 20:00 UTC,
                    // (72,000,000+28,800,000) mod 86,400,000 = 14,400,000 ms, which is 14,400 s
                    // (04:00) and below the 18,000 s cutoff.
                    if (disperseFetchTrigger <= 0) {
                        // Drawn once per morning from 1..18,000. For example, 7,200 means no fetch
                        // is tried until local time reaches 02:00.
                        disperseFetchTrigger = (1..EARLY_MORNING_CUTOFF_SECONDS).random()
                    }
                    if (this >= disperseFetchTrigger) {
                        fetchLocalPushConfig(currentTimeMillis)
                    }
                } else {
                    fetchLocalPushConfig(currentTimeMillis)
                }
            }
            // 新的一天-----重置本地推送和外部通知的缓存数据
            localPushManager.resetDailyLimit()
            // This branch runs on every pulse until a fetch succeeds on the new day, so these
            // resets and the notification clearing below repeat until then.
            outerNotifyManager.reset()
            // 新的一天-----清除通知栏中的推送
            clearLocalPush()
        }
        inPushing = false
    }

    override fun onDestroy() {
    }

    /**
     * Cancels all ten ids, including the calculation, daily-sign and paid-service ones used by the
     * push classes.
     */
    private fun clearLocalPush() {
        NotificationHelper.cancelNotification(NOTIFICATION_ID_1)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_2)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_3)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_4)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_5)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_6)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_7)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_CALCULATION)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_DAILY_SIGN)
        NotificationHelper.cancelNotification(NOTIFICATION_ID_PAID_SERVICE)
    }

    /**
     * Blocks on a synchronous network call. Any thrown error counts as a failure, the same as a
     * null body.
     */
    private fun fetchLocalPushConfig(currentTimeMillis: Long) {
        // 10分钟失败之后重新拉
        if (lastFetchFailTime <= 0) {
            lastFetchFailTime = LocalPushPrefs.getLastFetchFailTime()
        }
        // A retry waits ten minutes after a failure. For example, a failure five minutes ago gives
        // 300,000 < 600,000 ms, so the method returns without a request.
        if (currentTimeMillis - lastFetchFailTime < FETCH_RETRY_INTERVAL_MS) {
            return
        }
        localPushData = try {
            ApiProvider.apiList.fetchLocalPushConfig(
                birthday = UserInfoManager.getBornDateString()
            ).execute()?.data
        } catch (e: Throwable) {
            null
        }
        localPushData?.let {
            lastFetchSuccessTime = currentTimeMillis
            //成功请求之后，立即存储成功时间
            LocalPushPrefs.saveLastFetchSuccessTime(currentTimeMillis)
            //存储缓存配置里的外部通知有效时间
            val localPushConfig = localPushData?.outerNotifyConfig
            // Falls back to 4 seconds when the response has no outer notify config.
            LocalPushPrefs.saveOuterNotifyShowSeconds(if (localPushConfig == null) 4 else localPushConfig.showSeconds)
            //成功请求时，存储缓存数据
            HomeCache.putCache("cache_key_local_push_data", localPushData)
        } ?: run {
            lastFetchFailTime = currentTimeMillis
            LocalPushPrefs.saveLastFetchFailTime(currentTimeMillis)
        }
    }

    private fun tryToPush(currentTimeMillis: Long) {
        localPushData?.let {
            outerNotifyManager.dispatch(it.outerNotifyConfig, currentTimeMillis)
            // Outer notifications above are dispatched regardless of notification permission.
            if (hasPermission) {
                localPushManager.dispatch(it.localPushConfig, currentTimeMillis)
            }
        }
    }

}
