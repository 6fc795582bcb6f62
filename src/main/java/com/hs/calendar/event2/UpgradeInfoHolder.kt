package com.hs.calendar.event2

import com.hs.calendar.http.entity.user.UserUpgradeInfo

/**
 * 升级信息持有者
 */
class UpgradeInfoHolder(var info: UserUpgradeInfo?, var text: String?)
