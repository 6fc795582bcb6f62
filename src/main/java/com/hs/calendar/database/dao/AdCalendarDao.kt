/*
 * Room access to the ad_calendar table: bulk insert, full delete and a capped read.
 */
package com.hs.calendar.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.hs.calendar.database.entity.AdCalEntity

@Dao
interface AdCalendarDao {
    @Insert
    fun insert(adCalendarList: List<AdCalEntity>)

    @Query("DELETE FROM ad_calendar")
    fun deleteAll()

    /**
     * Returns at most 31 rows, ordered by month, then day, then dateType.
     */
    @Query("SELECT * FROM ad_calendar ORDER BY month, day, dateType LIMIT 31 OFFSET 0")
    fun queryAll(): List<AdCalEntity?>?
}
