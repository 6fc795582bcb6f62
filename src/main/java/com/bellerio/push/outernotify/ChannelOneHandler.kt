package com.bellerio.push.outernotify

import com.bellerio.http.entity.OuterNotifyConfig
import com.bellerio.utils.preferences.LocalPushPrefs

/**
 * type=3：今日已记录行为1时不展示
 */
class ChannelOneHandler : OuterNotifyHandler() {
    /**
     * Eligible until user action 1 is recorded today.
     */
    override fun isEligible(notifyMessage: OuterNotifyConfig.NotifyMessage): Boolean {
        return !LocalPushPrefs.isUserActionToday(1)
    }
}
