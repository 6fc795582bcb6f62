/*
 * One sub-index with its score, analysis text, optional link and chart lists. Java code reads the
 * x-axis list through getxAxisList(), because JvmName renames that getter.
 */
package com.hs.calendar.http.entity.tab.fortune

/**
 * 单项运势指数，tag 为项目（0 财运，1 健康，2 事业，3 爱情）
 */
class SubIndex(
    var index: Int = 0,
    var analysis: String? = null,
    var adLink: FortuneLinkAdItem? = null,
    var indexList: List<Int>? = null,
    @get:JvmName("getxAxisList") var xAxisList: List<String>? = null,
) {
    /**
     * These three fields are set after construction; shadowType starts at 4.
     */
    var tag: Int = 0
    var shadowType: Int = 4
    var activeIndex: Int = 0
}
