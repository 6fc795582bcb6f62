/*
 * Holds per-date praise counts, status and link for the daily-motto widget.
 */
package com.hs.calendar.http.entity

/**
 * 每日一句小部件的点赞数据，pullState 为客户端的拉取方式
 */
class MottoWidgetEntity(var praiseData: List<PraiseValue>? = null) {
    @Transient
    var pullState: Int = 0

    class PraiseValue(
        var date: String? = null,
        var praiseNum: String? = null,
        var praiseStatus: Int = 0,
        var linkType: Int = 0,
        var linkUrl: String? = null,
    )
}
