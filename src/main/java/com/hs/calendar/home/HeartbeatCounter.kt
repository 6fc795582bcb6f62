/*
 * Counts timer ticks and passes each new count to registered java.util.Observer instances through
 * one shared Observable. startHeartbeat schedules TickAction on the Android main thread. Each tick
 * advances tickCount and calls notifyTick, and stopTimer cancels the schedule.
 */
package com.hs.calendar.home

import com.hs.calendar.alive.heartbeat.RxTimer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Observable
import java.util.Observer

object HeartbeatCounter {

    /**
     * Null until the first tick, then 0, 1, 2 and so on; the count the timer passes in is ignored.
     */
    var tickCount: Long? = null
    private val observable: TickObservable = TickObservable()
    private val timer: RxTimer = RxTimer()

    fun addObserver(observer: Observer) {
        observable.addObserver(observer)
    }

    fun stopTimer() {
        timer.cancel()
    }

    fun removeObserver(observer: Observer) {
        observable.deleteObserver(observer)
    }

    class TickAction : RxTimer.RxAction {
        override fun action(count: Long) {
            // 首次回调时从 0 开始计数
            val current = tickCount
            tickCount = if (current == null) 0L else current + 1
            notifyTick()
        }
    }

    fun startHeartbeat() {
        timer.interval(1L, TickAction(), AndroidSchedulers.mainThread())
    }

    class TickObservable : Observable() {
        fun markChanged() {
            setChanged()
        }
    }

    fun notifyTick() {
        // java.util.Observable skips notification unless its changed flag is set, so markChanged
        // must run first on every tick.
        observable.markChanged()
        observable.notifyObservers(tickCount)
    }
}
