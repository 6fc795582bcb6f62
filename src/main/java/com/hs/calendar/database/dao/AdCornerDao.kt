/*
 * Room access to the ad_corner table: bulk insert, full delete and a capped read.
 */
package com.hs.calendar.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.hs.calendar.database.entity.AdCornerEntity

@Dao
interface AdCornerDao {
    @Insert
    fun insert(adCalendarList: List<AdCornerEntity>)

    @Query("DELETE FROM ad_corner")
    fun deleteAll()

    /**
     * Caps the result at 31 rows, ordered by month, day, then dateType.
     */
    @Query("SELECT * FROM ad_corner ORDER BY month, day, dateType LIMIT 31 OFFSET 0")
    fun queryAll(): List<AdCornerEntity?>?
}
