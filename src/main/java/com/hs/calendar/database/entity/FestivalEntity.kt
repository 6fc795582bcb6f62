package com.hs.calendar.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A festival on a fixed date: dateType 0 is a solar month and day, 1 a lunar one. startYear and
 * endYear bound the years it is kept (0 leaves that end open).
 */
@Entity(tableName = "festival")
class FestivalEntity {
    @PrimaryKey
    var festivalId: Int = 0
    var name: String? = null
    var shortName: String? = null
    var month: Int = 0
    var day: Int = 0
    var dateType: Int = 0
    var priority: Int = 0
    var type: Int = 0
    var startYear: Int = 0
    var endYear: Int = 0

    fun isValid(year: Int): Boolean = (startYear <= 0 || year >= startYear) && (endYear <= 0 || year <= endYear)
}
