/*
 * Pairs a nullable UserUpgradeInfo with a nullable tip string, and both are mutable.
 */
package com.bellerio.model

import com.hs.calendar.http.entity.user.UserUpgradeInfo

class UpgradePrompt(
    var upgradeInfo: UserUpgradeInfo?,
    var tip: String?
)
