/*
 * Singleton UserCenterImpl in which init, callback registration, login start, account closing and
 * logout all do nothing, and isLoginActivity always returns false; none of the callbacks passed in
 * is ever invoked.
 */
package com.bellerio.user

import com.hs.calendar.user.CalendarUserCenterHelper

import android.app.Activity
import android.app.Application

object NoOpUserCenter : UserCenterImpl {

    override fun init(application: Application?, callback: CalendarUserCenterHelper.InitCallback?) {
    }

    override fun setAccountCallback(callback: CalendarUserCenterHelper.CloseAccountCallback?) {
    }

    override fun startLoginActivity(activity: Activity?, callback: CalendarUserCenterHelper.LoginCallback?) {
    }

    override fun isLoginActivity(activity: Activity?): Boolean = false

    override fun closeAccount() {
    }

    override fun logout() {
    }

}
