/*
 * Handler that keeps its compass activity only through a soft reference, so it does not hold the
 * activity strongly; handleMessage takes no action on any message.
 */
package com.hs.calendar.utils

import android.os.Handler
import android.os.Message
import com.hs.calendar.activity.CompassActivity
import java.lang.ref.SoftReference
import kotlin.contracts.ExperimentalContracts

@ExperimentalContracts
class CompassHandler(activity: CompassActivity) : Handler() {
    private val ref = SoftReference(activity)
    override fun handleMessage(msg: Message) {
    }
}
