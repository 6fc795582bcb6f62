/*
 * Read-only Room queries over the dreams table: lookup by id or by an id array, name search,
 * recommended rows, and filters on the first or second category. Second-category results put
 * recommended rows first and take no row limit. The other list queries, except the unfiltered full
 * read, take a row limit from the caller.
 */
package com.bellerio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.bellerio.database.entity.DreamEntity

/**
 * The name search wraps its argument in % wildcards, so any % or _ inside it also acts as a
 * wildcard.
 */
@Dao
interface DreamDao {
    @Query("SELECT DISTINCT * FROM dreams WHERE id = :dreamId")
    fun queryById(dreamId: Int): DreamEntity?

    @Query("SELECT DISTINCT * FROM dreams WHERE id IN (:dreams) ORDER BY sequence DESC LIMIT :limit OFFSET 0")
    fun queryByIds(dreams: Array<String>, limit: Int): List<DreamEntity?>?

    @Query("SELECT DISTINCT * FROM dreams WHERE name LIKE '%' || :name || '%' ORDER BY sequence DESC LIMIT :limit OFFSET 0")
    fun queryByName(name: String, limit: Int): List<DreamEntity?>?

    @Query("SELECT DISTINCT * FROM dreams WHERE recommend = 1 ORDER BY sequence DESC LIMIT :limit OFFSET 0")
    fun queryHotDream(limit: Int): List<DreamEntity?>?

    @Query("SELECT * FROM dreams")
    fun queryAll(): List<DreamEntity?>?

    @Query("SELECT DISTINCT * FROM dreams WHERE category2 = :categoryId ORDER BY recommend DESC, sequence DESC")
    fun queryBySecondCategory(categoryId: Int): List<DreamEntity?>?

    @Query("SELECT DISTINCT * FROM dreams WHERE category2 = :categoryId AND recommend = :recommend ORDER BY recommend DESC, sequence DESC")
    fun queryBySecondCategory(categoryId: Int, recommend: Int): List<DreamEntity?>?

    @Query("SELECT DISTINCT * FROM dreams WHERE category1 = :categoryId ORDER BY sequence DESC LIMIT :limit OFFSET 0")
    fun queryByFirstCategory(categoryId: Int, limit: Int): List<DreamEntity?>?
}
