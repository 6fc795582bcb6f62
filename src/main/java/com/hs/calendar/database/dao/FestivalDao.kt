/*
 * Room's declared access to the festival table. It reads all rows, one row by festivalId, or the
 * rows on a date, and it writes lists of rows. The four-argument queryByDate checks dateType 0
 * rows against month and day, and dateType 1 rows against lunarMonth and lunarDay, in one query.
 */
package com.hs.calendar.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.hs.calendar.database.entity.FestivalEntity

@Dao
interface FestivalDao {
    @Query("SELECT * FROM festival")
    fun queryAll(): List<FestivalEntity>?

    @Query("SELECT * FROM festival WHERE festivalId = :festivalId")
    fun queryById(festivalId: Int): FestivalEntity?

    @Query("SELECT * FROM festival WHERE dateType = 0 AND month = :month AND day = :day")
    fun queryByDate(month: Int, day: Int): List<FestivalEntity>?

    @Query("SELECT * FROM festival WHERE (dateType = 0 AND month = :month AND day = :day) OR (dateType = 1 AND month = :lunarMonth AND day = :lunarDay)")
    fun queryByDate(month: Int, day: Int, lunarMonth: Int, lunarDay: Int): List<FestivalEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(festivals: List<FestivalEntity>)

    @Update
    fun update(festivals: List<FestivalEntity>)

    /**
     * Keeps only the rows whose type equals the argument.
     */
    @Query("DELETE FROM festival WHERE type != :type")
    fun deleteExceptType(type: Int)
}
