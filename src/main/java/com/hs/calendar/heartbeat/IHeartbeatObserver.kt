/*
 * Callback contract with a creation hook, a Long progress pulse and a teardown hook.
 */
package com.hs.calendar.heartbeat

interface IHeartbeatObserver {
    fun onCreate()
    fun onPulse(progress: Long)
    fun onDestroy()
}
