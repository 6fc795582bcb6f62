/*
 * A Room row of the category table. isSelect and iconResourceId carry @Ignore, so Room stores
 * neither, and both predicate methods return false.
 */
package com.hs.calendar.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "category")
class DreamCategoryEntity {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
    var parent: Int = 0
    var namePy: String? = null
    var sequence: Int = 0

    @Ignore
    var isSelect: Boolean = false

    @Ignore
    var iconResourceId: Int = 0

    fun isDirectCategory(): Boolean = false

    fun isDreamWiKi(): Boolean = false
}
