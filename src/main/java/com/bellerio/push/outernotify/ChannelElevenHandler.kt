/*
 * Eligibility check the dispatcher picks for message type 2; it ignores the message fields and
 * consults only today's recorded user actions.
 */
package com.bellerio.push.outernotify

import com.hs.calendar.http.entity.OuterNotifyConfig
import com.hs.calendar.utils.prefs.LocalPushPrefs

/**
 * type=2：今日已记录行为11时不展示
 */
class ChannelElevenHandler : OuterNotifyHandler() {
    override fun isEligible(notifyMessage: OuterNotifyConfig.NotifyMessage): Boolean {
        return !LocalPushPrefs.isUserActionToday(11)
    }
}
