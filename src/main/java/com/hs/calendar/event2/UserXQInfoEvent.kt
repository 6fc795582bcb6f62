/*
 * Pairs a nullable UserGrowthInfo with a required isPrivileged flag; both are mutable.
 */
package com.hs.calendar.event2

import com.hs.calendar.http.entity.user.UserGrowthInfo

class UserXQInfoEvent(var info: UserGrowthInfo?, var isPrivileged: Boolean)
