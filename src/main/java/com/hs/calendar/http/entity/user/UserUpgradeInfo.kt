package com.hs.calendar.http.entity.user

/**
 * 用户升级信息
 */
class UserUpgradeInfo(
    var curLevel: Int = 0,
    var curLevelName: String? = null,
    var rankTitle: String? = null,
    var levelVlue: Int = 0,
    var meritValue: Int = 0,
    var urlType: Int = 0,
    var url: String? = null,
    var privileges: List<String>? = null,
)
