/*
 * Callbacks an observer gets when added, on each tick, and when removed.
 */
package com.bellerio.heartbeat

interface IHeartbeatObserver {
    fun onCreate()

    fun onPulse(progress: Long)

    fun onDestroy()
}
