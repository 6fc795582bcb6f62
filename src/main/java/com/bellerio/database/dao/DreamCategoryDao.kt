/*
 * Read-only Room lookups on category: one row by id, or the child rows of a parent ordered by
 * sequence.
 */
package com.bellerio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.bellerio.database.entity.DreamCategoryEntity

@Dao
interface DreamCategoryDao {
    /**
     * Null when no row matches.
     */
    @Query("SELECT DISTINCT * FROM category WHERE id = :categoryId")
    fun queryById(categoryId: Int): DreamCategoryEntity?

    @Query("SELECT DISTINCT * FROM category WHERE parent = :parentId ORDER BY sequence")
    fun queryByParentId(parentId: Int): List<DreamCategoryEntity?>?
}
