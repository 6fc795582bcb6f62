/*
 * Eligibility check the dispatcher picks for message type 1: rejects once action code 10 is
 * recorded today, otherwise follows SwitchPrefs.isIncenseStatusOn; message fields are unused.
 */
package com.bellerio.push.outernotify

import com.hs.calendar.http.entity.OuterNotifyConfig
import com.hs.calendar.utils.prefs.LocalPushPrefs
import com.hs.calendar.utils.prefs.SwitchPrefs

/**
 * type=1：今日未记录行为10且开关开启时展示
 */
class ChannelTenHandler : OuterNotifyHandler() {
    override fun isEligible(notifyMessage: OuterNotifyConfig.NotifyMessage): Boolean {
        if (LocalPushPrefs.isUserActionToday(10)) return false
        return SwitchPrefs.isIncenseStatusOn()
    }
}
