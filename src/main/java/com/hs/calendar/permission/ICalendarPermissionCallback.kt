/*
 * Permission callback that additionally receives an onError notification.
 */
package com.hs.calendar.permission

import com.galdetix.permissionsdk.callback.IPermissionCallback

interface ICalendarPermissionCallback : IPermissionCallback {
    fun onError()
}
