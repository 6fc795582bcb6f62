/*
 * The user's level and growth figures, display colours and links, with the merit account and
 * first-login details nested. Numbers default to 0 and everything else to null, so a missing field
 * reads as 0 or null.
 */
package com.hs.calendar.http.entity.user

import com.hs.calendar.http.entity.task.UserMeritInfo

/**
 * 用户成长与功德信息
 */
class UserGrowthInfo(
    var curLevel: Int = 0,
    var curLevelName: String? = null,
    var nextLevel: Int = 0,
    var maxLevel: Int = 0,
    var requireGrowth: Int = 0,
    var todayGrowth: Int = 0,
    var totalGrowth: Int = 0,
    var hasUpgraded: Int = 0,
    var assetsAmount: Int = 0,
    var needMerit: Int = 0,
    var meritProgress: Int = 0,
    var taskNum: Int = 0,
    var start_color: String? = null,
    var end_color: String? = null,
    var background: String? = null,
    var rightUrl: String? = null,
    var levelColor: String? = null,
    var userMeritInfo: UserMeritInfo? = null,
    var firstLoginInfo: FirstLoginInfo? = null,
) {
    /**
     * Level and link details for the first login; isNewUser is an Int that defaults to 0.
     */
    class FirstLoginInfo(
        var curLevel: Int = 0,
        var curLevelName: String? = null,
        var urlType: Int = 0,
        var url: String? = null,
        var introduceUrl: String? = null,
        var privileges: List<String>? = null,
        var isNewUser: Int = 0,
    )
}
