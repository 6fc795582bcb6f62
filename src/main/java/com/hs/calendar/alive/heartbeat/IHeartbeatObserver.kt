/*
 * Callbacks HeartbeatManager calls on join, on each tick with its count, and on removal.
 */
package com.hs.calendar.alive.heartbeat

interface IHeartbeatObserver {
    fun onPulse(progress: Long)
    fun onCreate()
    fun onDestroy()
}
