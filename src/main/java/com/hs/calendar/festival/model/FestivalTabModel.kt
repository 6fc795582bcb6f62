/*
 * A tab's id, nullable name and checked flag; FestivalDetailTabAdapter rewrites the flag on taps.
 */
package com.hs.calendar.festival.model

/**
 * 节日详情页顶部tab
 */
class FestivalTabModel {
    var festivalId: Int = 0
    var name: String? = null
    var isChecked: Boolean = false
}
