/*
 * Room access to the holiday table: insert a list, delete one year's rows or every row, and read
 * every row.
 */
package com.hs.calendar.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.hs.calendar.database.entity.HolidayEntity

@Dao
interface HolidayDao {
    @Insert
    fun insert(holidays: List<HolidayEntity>)

    @Query("DELETE FROM holiday WHERE year = :year")
    fun deleteByYear(year: Int)

    @Query("DELETE FROM holiday")
    fun deleteAll()

    @Query("SELECT * FROM holiday")
    fun queryAll(): List<HolidayEntity>?
}
