/*
 * Reads the active network from ConnectivityManager through the application context and gives its
 * type or whether it is available. A missing service or any exception yields -1 or false instead
 * of propagating. isWifiConnected and isNetworkConnected each compare getNetworkType against a
 * single ConnectivityManager type constant.
 */
package com.bellerio.utils

import android.content.Context
import android.net.ConnectivityManager
import com.rj.base.BaseApplication

private const val TYPE_NONE = -1

/**
 * 获取当前可用网络的类型，不可用时返回-1
 *
 * <br></br> 该方法需要[android.Manifest.permission.ACCESS_NETWORK_STATE] 权限
 *
 * @return 类型[ConnectivityManager.TYPE_MOBILE]、[ConnectivityManager.TYPE_WIFI]
 */
fun getNetworkType(): Int {
    var type = TYPE_NONE
    try {
        val connectivityManager =
            BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as?
            ConnectivityManager ?: return type
        val networkInfo = connectivityManager.activeNetworkInfo
        // A network that exists but is not available counts as none, so the result is -1 rather
        // than its type.
        type = (if (networkInfo != null && networkInfo.isAvailable) networkInfo else null)?.type
            ?: TYPE_NONE
    } catch (_: Throwable) {
    }
    return type
}

/**
 * 获取当前网络类型连接是否可用
 *
 * <br></br> 该方法需要[android.Manifest.permission.ACCESS_NETWORK_STATE] 权限
 *
 * @return 是否联网
 */
fun isNetworkAvailable(): Boolean {
    var result = false
    try {
        val connectivityManager =
            BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as?
            ConnectivityManager
                ?: return false
        val networkInfo = connectivityManager.activeNetworkInfo
        result = networkInfo != null && networkInfo.isAvailable
    } catch (_: Throwable) {
    }
    return result
}

/**
 * 判断当前是否是WIFI网络
 */
fun isWifiConnected(): Boolean {
    return getNetworkType() == ConnectivityManager.TYPE_WIFI
}

/**
 * 判断当前是否是MOBILE网络
 */
fun isNetworkConnected(): Boolean {
    // Returns false on Wi-Fi and when no network is available, since only TYPE_MOBILE matches.
    return getNetworkType() == ConnectivityManager.TYPE_MOBILE
}
