/*
 * Sends a periodic tick from an RxTimer to every registered observer, calling onCreate when one
 * joins and onDestroy when it leaves or the manager is destroyed. stop halts only the timer and
 * keeps the observers, so startPulse can resume them.
 */
package com.hs.calendar.alive.heartbeat

import java.util.concurrent.CopyOnWriteArrayList

class HeartbeatManager {

    private val observers = CopyOnWriteArrayList<IHeartbeatObserver>()
    private val timer = RxTimer()

    private fun destroyObservers() {
        // CopyOnWriteArrayList iterates a snapshot, so removing inside this loop is allowed.
        for (observer in observers) {
            observers.remove(observer)
            observer.onDestroy()
        }
    }

    fun stop() {
        timer.cancel()
    }

    fun destroy() {
        destroyObservers()
        timer.cancel()
    }

    fun isRunning(): Boolean {
        return timer.isRunning()
    }

    fun startPulse(period: Long) {
        // Runs only for a positive period in seconds, when no timer is running and at least one
        // observer exists; observers added later still get pulses because the list is read on each
        // tick.
        if (period > 0 && !timer.isRunning() && observers.isNotEmpty()) {
            timer.interval(period, object : RxTimer.RxAction {
                override fun action(number: Long) {
                    for (observer in observers) {
                        observer.onPulse(number)
                    }
                }
            })
        }
    }

    fun addObserver(observers: IHeartbeatObserver?): HeartbeatManager {
        // Null or already-registered observers are skipped, so onCreate runs once per observer;
        // returns this for chaining.
        if (null == observers || this.observers.contains(observers)) {
            return this
        }
        observers.onCreate()
        this.observers.add(observers)
        return this
    }

    fun removeObserver(observers: IHeartbeatObserver?) {
        if (null == observers || !this.observers.contains(observers)) {
            return
        }
        this.observers.remove(observers)
        observers.onDestroy()
    }
}
