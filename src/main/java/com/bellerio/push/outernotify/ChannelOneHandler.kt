/*
 * Eligibility check the dispatcher picks for message type 3; it ignores the message fields and
 * consults only today's recorded user actions.
 */
package com.bellerio.push.outernotify

import com.hs.calendar.http.entity.OuterNotifyConfig
import com.hs.calendar.utils.prefs.LocalPushPrefs

/**
 * type=3：今日已记录行为1时不展示
 */
class ChannelOneHandler : OuterNotifyHandler() {
    override fun isEligible(notifyMessage: OuterNotifyConfig.NotifyMessage): Boolean {
        return !LocalPushPrefs.isUserActionToday(1)
    }
}
