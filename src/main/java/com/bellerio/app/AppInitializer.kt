/*
 * Runs app startup setup by initializing StatsTracker.
 */
package com.bellerio.app

import com.bellerio.stat.StatsTracker

object AppInitializer {

    fun init() {
        StatsTracker.init()
    }
}
