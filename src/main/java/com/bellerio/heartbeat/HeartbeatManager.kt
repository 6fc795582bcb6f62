/*
 * Drives a set of observers from one repeating timer: an observer gets onCreate when it is added
 * and onDestroy when it is removed or on teardown, and each timer tick is passed to every
 * observer's onPulse. Observers must be added before startPulse, because it ignores the call while
 * the list is empty.
 */
package com.bellerio.heartbeat

import com.hs.calendar.heartbeat.RxTimer

import java.util.concurrent.CopyOnWriteArrayList

class HeartbeatManager {

    private val observers = CopyOnWriteArrayList<IHeartbeatObserver>()
    private val timer = RxTimer()

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside the loop does
     * not throw and every observer present at the start gets onDestroy.
     */
    private fun destroyObservers() {
        for (observer in observers) {
            observers.remove(observer)
            observer.onDestroy()
        }
    }

    fun stopTimer() {
        timer.cancel()
    }

    fun destroy() {
        destroyObservers()
        timer.cancel()
    }

    fun isTimerRunning(): Boolean = timer.isRunning()

    fun startPulse(seconds: Long) {
        // Any failed condition makes the call a silent no-op; for example, startPulse(0), or a
        // call with no observers, starts nothing.
        if (seconds > 0 && !isTimerRunning() && observers.isNotEmpty()) {
            timer.interval(seconds, object : RxTimer.RxAction {
                override fun action(number: Long) {
                    for (observer in observers) {
                        observer.onPulse(number)
                    }
                }
            })
        }
    }

    fun addObserver(observer: IHeartbeatObserver?): HeartbeatManager {
        if (observer != null) {
            if (!observers.contains(observer)) {
                observer.onCreate()
                observers.add(observer)
            }
        }
        return this
    }

    fun removeObserver(observer: IHeartbeatObserver?) {
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer)
            observer.onDestroy()
        }
    }
}
