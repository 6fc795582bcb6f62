/*
 * Single Room lookup in huanglijixiong that matches both jx and gz, and returns null when no row
 * matches.
 */
package com.bellerio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.bellerio.database.entity.JiXiongEntity

@Dao
interface JiXiongDao {
    @Query("SELECT DISTINCT * FROM huanglijixiong WHERE jx = :jx AND gz = :gz")
    fun queryJiXiong(jx: Int, gz: Int): JiXiongEntity?
}
