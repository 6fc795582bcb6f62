/*
 * Room access to festival_detail: bulk upsert, lookup by festivalId, full read and clearing the
 * table.
 */
package com.bellerio.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bellerio.database.entity.FestivalDetailEntity

@Dao
interface FestivalDetailDao {
    /**
     * With REPLACE, the new row takes the place of the old one on a key conflict, so inserting the
     * same list again does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(festivalDetailList: List<FestivalDetailEntity>)

    @Query("SELECT * FROM festival_detail WHERE festivalId = :festivalId")
    fun queryById(festivalId: Int): FestivalDetailEntity?

    @Query("SELECT * FROM festival_detail")
    fun queryAll(): List<FestivalDetailEntity?>?

    @Query("DELETE FROM festival_detail")
    fun deleteAll()
}
