/*
 * Tracks a running seconds count and pushes each new value to java.util.Observer listeners. start
 * records the current time, copies totalSeconds into baseSeconds and stops ticking. pause then
 * adds the whole seconds elapsed since start to that base and restarts a repeating RxTimer on the
 * main thread. Each tick adds one to totalSeconds and notifies observers.
 */
package com.bellerio.home

import com.hs.calendar.heartbeat.RxTimer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Observable
import java.util.Observer

object UsageTimer {

    private val observable = TickObservable()
    private val timer = RxTimer()

    private var startMillis: Long? = null
    var baseSeconds: Long? = null
    var totalSeconds: Long? = null

    var startTime: Long?
        get() = startMillis
        set(value) {
            startMillis = value
        }

    fun notifyTick() {
        // java.util.Observable delivers nothing unless setChanged was called first, and setChanged
        // is protected, hence the subclass hook.
        observable.markChanged()
        observable.notifyObservers(totalSeconds)
    }

    fun addObserver(observer: Observer) {
        observable.addObserver(observer)
    }

    fun start() {
        startMillis = System.currentTimeMillis()
        baseSeconds = totalSeconds
        // Stops ticks so they do not advance totalSeconds while elapsed time is being measured
        // from startMillis.
        stopTimer()
    }

    fun pause() {
        // Does nothing unless start has run and totalSeconds was non-null at that time.
        startMillis?.let { beforeBackMillis ->
            baseSeconds?.let { base ->
                val now = System.currentTimeMillis()
                // Integer division drops the fraction: start with total 120 and pause 45 900 ms
                // later gives 120 + 45 = 165.
                val durationSeconds = (now - beforeBackMillis) / 1000
                totalSeconds = base + durationSeconds
                startTimer()
            }
        }
    }

    fun stopTimer() {
        timer.cancel()
    }

    fun removeObserver(observer: Observer) {
        observable.deleteObserver(observer)
    }

    class TickObservable : Observable() {
        fun markChanged() {
            setChanged()
        }
    }

    fun startTimer() {
        timer.interval(1, TickAction(), AndroidSchedulers.mainThread())
    }

    private class TickAction : RxTimer.RxAction {
        override fun action(number: Long) {
            // A null total becomes 0 on the first tick, and each later tick adds one.
            val number = totalSeconds
            totalSeconds = if (number != null) number + 1 else 0L
            notifyTick()
        }
    }
}
