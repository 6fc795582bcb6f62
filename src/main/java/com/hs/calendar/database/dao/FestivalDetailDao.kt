/*
 * Room access to festival_detail: lookup by festivalId, reading all rows, a bulk insert that
 * replaces rows with a conflicting key, and clearing the table.
 */
package com.hs.calendar.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.hs.calendar.database.entity.FestivalDetailEntity

@Dao
interface FestivalDetailDao {
    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM festival_detail WHERE festivalId = :festivalId")
    fun queryById(festivalId: Int): FestivalDetailEntity?

    @Query("SELECT * FROM festival_detail")
    fun queryAll(): List<FestivalDetailEntity?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(festivalDetailList: List<FestivalDetailEntity>)

    @Query("DELETE FROM festival_detail")
    fun deleteAll()
}
