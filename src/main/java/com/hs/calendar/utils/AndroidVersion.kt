/*
 * Version checks computed once, when the object is first used, from Build.VERSION.SDK_INT.
 */
package com.hs.calendar.utils

import android.os.Build

object AndroidVersion {
    @JvmField
    val AT_LEAST_M = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    val isAtLeastM = AT_LEAST_M

    val isAtLeastP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
