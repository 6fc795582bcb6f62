/*
 * Callback contract reporting whether a newer version exists, or an error message.
 */
package com.bellerio.update

interface CheckUpdateCallback {
    /**
     * @param hasNewVer 是否有新版本
     */
    fun result(hasNewVer: Boolean)
    fun onError(s:String?)
}
