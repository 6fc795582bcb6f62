/*
 * Base for the type-specific checks: handle starts OuterNotifyActivity with the app context only
 * when the message is non-null, valid and eligible, and returns whether it was started.
 */
package com.bellerio.push.outernotify

import com.hs.calendar.http.entity.OuterNotifyConfig
import com.rj.base.BaseApplication

abstract class OuterNotifyHandler {

    fun handle(message: OuterNotifyConfig.NotifyMessage?): Boolean {
        if (message != null && message.isValid() && isEligible(message)) {
            OuterNotifyActivity.start(BaseApplication.getAppContext(), message)
            return true
        }
        return false
    }

    abstract fun isEligible(message: OuterNotifyConfig.NotifyMessage): Boolean
}
