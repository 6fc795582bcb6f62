/*
 * Plain holder for one festival's id, name and display date, with a nullable list of display cards
 * that may contain nulls.
 */
package com.hs.calendar.http.entity

import com.hs.calendar.database.entity.FestivalDetailEntity.DisplayCard

/**
 * 节日详情：节日信息与其展示卡片
 */
class FestivalDetailInfo {
    var festivalId: Int = 0
    var name: String? = null
    var showDate: String? = null
    var displayCard: List<DisplayCard?>? = null
}
