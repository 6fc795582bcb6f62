/*
 * Startup switch configuration: the visible tabs, incense flags and several nested policies, each
 * defaulting to 0, -1 or null when missing.
 */
package com.hs.calendar.http.entity

import com.hs.calendar.home.config.entity.TabEntity

/**
 * 启动开关
 */
class StartupSwitch(
    var tabs: List<TabEntity>? = null,
    var incense: IncenseSwitch? = null,
    var fortuneEnable: Int = 0,
    var blockSensitiveData: Int = 0,
    var serverDomain: String? = null,
    var dataValidPeriod: Long = 0,
    var noviceGuide: Int = 0,
    var daemonConfig: DaemonConfig? = null,
    var notiPermGuide: NotiPermGuide? = null,
    var adHideStrategy: AdHideStrategy? = null,
    var customCalendarSwitch: Int = 0,
) {
    /**
     * All four incense flags are Ints that default to 0.
     */
    class IncenseSwitch(var incenseSwitch: Int = 0, var hasIncense: Int = 0, var firstIncense: Int = 0, var needLogin: Int = 0)

    class DaemonConfig(var canKeepByDaemonSDK: Int = 0, var heartbeatInterval: Long = 0)

    /**
     * The -1 defaults set these apart from a zero sent by the server, while cancelTimesForbidShow
     * defaults to 0 like the other fields.
     */
    class NotiPermGuide(var daysNotShowAfterActivate: Int = -1, var showInterval: Int = -1, var cancelTimesForbidShow: Int = 0)

    /**
     * Each close count defaults to -1, so a missing value differs from any count the server sends,
     * including 0.
     */
    class AdHideStrategy(
        var closeTimesToHideCalendarAdSide: Int = -1,
        var closeTimesToHideHuangliAdSide: Int = -1,
        var closeTimesToHideWeatherAdSide: Int = -1,
    )
}
