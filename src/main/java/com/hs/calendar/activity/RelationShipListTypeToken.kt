/*
 * Carries the nullable List<RelationShipEntity?> type for Gson deserialization.
 */
package com.hs.calendar.activity

import com.google.gson.reflect.TypeToken
import com.bellerio.http.entity.questionandanswer.RelationShipEntity

class RelationShipListTypeToken : TypeToken<List<RelationShipEntity?>?>()
