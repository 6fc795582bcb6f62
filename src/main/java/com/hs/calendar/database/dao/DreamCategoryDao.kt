/*
 * Read-only Room lookups on the category table, by id or by parent id.
 */
package com.hs.calendar.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.hs.calendar.database.entity.DreamCategoryEntity

@Dao
interface DreamCategoryDao {
    /**
     * Returns null when no category has this id.
     */
    @Query("SELECT DISTINCT * FROM category WHERE id = :categoryId")
    fun queryById(categoryId: Int): DreamCategoryEntity?

    @Query("SELECT DISTINCT * FROM category WHERE parent = :parentId ORDER BY sequence")
    fun queryByParentId(parentId: Int): List<DreamCategoryEntity?>?
}
