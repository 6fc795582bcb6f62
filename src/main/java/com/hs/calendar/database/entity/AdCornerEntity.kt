/*
 * Maps AdCalendarBase's columns, unchanged, to the Room table ad_corner.
 */
package com.hs.calendar.database.entity

import androidx.room.Entity

@Entity(tableName = "ad_corner")
class AdCornerEntity : AdCalendarBase()
