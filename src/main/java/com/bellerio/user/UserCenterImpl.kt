/*
 * Declares the account operations an implementation must provide: initialisation with an init
 * callback, close-account and login callbacks, login-activity detection, account closing and
 * logout.
 */
package com.bellerio.user

import com.hs.calendar.user.CalendarUserCenterHelper

import android.app.Activity
import android.app.Application

interface UserCenterImpl {

    fun init(application: Application?, callback: CalendarUserCenterHelper.InitCallback?)
    fun setAccountCallback(callback: CalendarUserCenterHelper.CloseAccountCallback?)
    fun startLoginActivity(activity: Activity?, callback: CalendarUserCenterHelper.LoginCallback?)
    fun isLoginActivity(activity: Activity?): Boolean
    fun closeAccount()
    fun logout()
}
