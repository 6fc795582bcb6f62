/*
 * Drives a repeating heartbeat that asks TaskActionHelper to try opening a task on each pulse. One
 * HeartbeatTimer and one observer instance live in the companion and are shared by all callers.
 * start() registers the observer and begins pulsing only when the timer is idle, so repeated
 * starts add no duplicates, and stop() undoes both.
 */
package com.bellerio.home.video

import com.bellerio.heartbeat.HeartbeatTimer
import com.bellerio.heartbeat.IHeartbeatObserver
import com.bellerio.task.TaskActionHelper
import com.rj.base.BaseApplication

/**
 * 小视频观看事件
 *
 * 调用了start()后，调用stop()进行释放
 */
class VideoWatchObserver : IHeartbeatObserver {

    companion object {

        private const val heartbeatInterval: Long = 60 //时间计数间隔

        /**
         * Created on the first start() and kept after stop(), so later starts reuse it.
         */
        var instance: VideoWatchObserver? = null

        /**
         * 计数工具
         * 关键：利用lazy实现单例模式
         * SYNCHRONIZED mode:为了让如果使用者将对象的获取放在多线程环境时，能够确保对象创建过程在一个线程中
         */
        private val heartbeatTimerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartbeatTimer() }

        private val timer get() = heartbeatTimerLazy.value

        fun start() {
            if (instance == null) {
                instance = VideoWatchObserver()
            }
            if (!timer.isTimerRunning()) {
                timer.addObserver(instance).startPulse(heartbeatInterval)
            }
        }

        fun stop() {
            if (timer.isTimerRunning()) {
                timer.removeObserver(instance)
                timer.stopTimer()
            }
        }
    }

    override fun onCreate() {}

    override fun onPulse(progress: Long) {
        val app = BaseApplication.getAppContext()
        TaskActionHelper.tryOpenTask("4", app)
    }

    override fun onDestroy() {}
}
