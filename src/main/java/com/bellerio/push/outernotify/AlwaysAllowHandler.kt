/*
 * Fallback the dispatcher picks for any type other than 1, 2 or 3.
 */
package com.bellerio.push.outernotify

import com.hs.calendar.http.entity.OuterNotifyConfig

/**
 * 默认兜底handler，始终允许展示
 */
class AlwaysAllowHandler : OuterNotifyHandler() {
    override fun isEligible(notifyMessage: OuterNotifyConfig.NotifyMessage) = true
}
