/*
 * Listener to which an ad display reports its progress and outcome.
 */
package com.bellerio.advertise

interface MobAdCallback {
    fun onShowStart()

    fun onMobAdSuccess()

    fun onMobAdClosed()

    fun onMobAdFailed()
}
