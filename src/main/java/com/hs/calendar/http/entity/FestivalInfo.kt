package com.hs.calendar.http.entity

import com.google.gson.JsonObject
import com.hs.calendar.http.entity.base.OldVerData

/**
 * 节日详情数据
 */
class FestivalInfo(var fesDetail: OldVerData<List<JsonObject>>? = null)
