/*
 * Room access for ad_corner, with the same bulk insert, ordered read and delete-all shape as the
 * calendar DAO.
 */
package com.bellerio.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.bellerio.database.entity.AdCornerEntity

@Dao
interface AdCornerDao {
    /**
     * Room's default ABORT strategy applies, so a duplicate key fails the insert.
     */
    @Insert
    fun insert(adCalendarList: List<AdCornerEntity>)

    @Query("SELECT * FROM ad_corner ORDER BY month, day, dateType LIMIT 31 OFFSET 0")
    fun queryAll(): List<AdCornerEntity?>?

    @Query("DELETE FROM ad_corner")
    fun deleteAll()
}
