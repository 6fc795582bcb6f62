/*
 * Room DAO that fetches one huanglijixiong row matching jx and gz, or null if none matches.
 */
package com.hs.calendar.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.hs.calendar.database.entity.JiXiongEntity

@Dao
interface JiXiongDao {

    @Query("SELECT DISTINCT * FROM huanglijixiong WHERE jx = :jx AND gz = :gz")
    fun queryJiXiong(jx: Int, gz: Int): JiXiongEntity?

}
