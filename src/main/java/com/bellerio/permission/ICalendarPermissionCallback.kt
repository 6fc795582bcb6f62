/*
 * Extends the permission callback with an onError hook for failed operations.
 */
package com.bellerio.permission

import com.galdetix.permissionsdk.callback.IPermissionCallback

interface ICalendarPermissionCallback : IPermissionCallback {

    /**
     * 操作出错
     */
    fun onError()
}
