/*
 * Runs one shared HeartbeatManager whose single observer launches task "4" on every pulse.
 * startHeartbeat and stopHeartbeat act as its on and off switch.
 */
package com.hs.calendar.home.video

import com.hs.calendar.alive.heartbeat.HeartbeatManager
import com.hs.calendar.alive.heartbeat.IHeartbeatObserver
import com.hs.calendar.reminder.TaskLauncher
import com.rj.base.BaseApplication

class VideoWatchObserver: IHeartbeatObserver {
    override fun onCreate() {
    }

    override fun onPulse(progress: Long) {
        TaskLauncher.launchTask("4", BaseApplication.getContext())
    }

    override fun onDestroy() {
    }

    companion object {
        /**
         * This value is passed to startPulse; its unit is whatever HeartbeatManager uses.
         */
        private const val HEARTBEAT_INTERVAL = 60L

        /**
         * Created on the first start and kept after a stop, so later starts re-add the same
         * observer.
         */
        var INSTANCE: VideoWatchObserver? = null
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartbeatManager() }

        fun startHeartbeat() {
            if (null == INSTANCE) {
                INSTANCE = VideoWatchObserver()
            }
            // A start while the heartbeat is running does nothing, so the observer is never added
            // twice.
            if (!instance.isRunning()) {
                instance.addObserver(INSTANCE).startPulse(HEARTBEAT_INTERVAL)
            }
        }

        fun stopHeartbeat() {
            // Stopping while the heartbeat is not running does nothing.
            if (instance.isRunning()) {
                instance.removeObserver(INSTANCE)
                instance.stop()
            }
        }
    }
}
