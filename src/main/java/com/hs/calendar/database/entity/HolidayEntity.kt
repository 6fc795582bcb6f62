package com.hs.calendar.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One day of the official holiday calendar; status tells a day off from a working day.
 */
@Entity(tableName = "holiday")
class HolidayEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var status: Int = 0
)
