/*
 * Pairs a nullable UserGrowthInfo with a mutable expanded flag that must be passed in.
 */
package com.bellerio.model

import com.hs.calendar.http.entity.user.UserGrowthInfo

class GrowthState(var growthInfo: UserGrowthInfo?, var expanded: Boolean)
