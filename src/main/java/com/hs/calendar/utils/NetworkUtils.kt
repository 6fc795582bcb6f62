/*
 * Reports connectivity from the application context's ConnectivityManager and its active
 * NetworkInfo. getNetworkType feeds the mobile and Wi-Fi checks, while isNetworkAvailable reads
 * availability directly. Each path maps a missing service, no active network or any thrown error
 * to a negative result.
 */
package com.hs.calendar.utils

import android.content.Context
import android.net.ConnectivityManager
import com.rj.base.BaseApplication

private const val TYPE_NONE = -1

fun getNetworkType(): Int {
    return try {
        val manager = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager = manager as? ConnectivityManager ?: return TYPE_NONE
        // A network that exists but is not available counts as TYPE_NONE, so both isMobileNetwork
        // and isWifiNetwork return false for it.
        connectivityManager.activeNetworkInfo?.takeIf { it.isAvailable }?.let { it.type } ?: TYPE_NONE
    } catch (_: Throwable) {
        TYPE_NONE
    }
}

fun isMobileNetwork(): Boolean {
    return getNetworkType() == ConnectivityManager.TYPE_MOBILE
}

fun isWifiNetwork(): Boolean {
    return getNetworkType() == ConnectivityManager.TYPE_WIFI
}

fun isNetworkAvailable(): Boolean {
    return try {
        val manager = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)
        val connectivityManager = manager as? ConnectivityManager ?: return false
        connectivityManager.activeNetworkInfo?.isAvailable ?: false
    } catch (_: Throwable) {
        false
    }
}

object NetworkUtils {
    /**
     * The calls are fully qualified because these members share the top-level names; an
     * unqualified call would resolve to the member itself and recurse. isNetworkConnected runs the
     * same availability check as isNetworkAvailable.
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean = com.hs.calendar.utils.isNetworkAvailable()

    @JvmStatic
    fun isNetworkConnected(): Boolean = com.hs.calendar.utils.isNetworkAvailable()

    @JvmStatic
    fun isMobileNetwork(): Boolean = com.hs.calendar.utils.isMobileNetwork()

    @JvmStatic
    fun isWifiNetwork(): Boolean = com.hs.calendar.utils.isWifiNetwork()
}
