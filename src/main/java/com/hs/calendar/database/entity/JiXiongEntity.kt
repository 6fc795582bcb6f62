package com.hs.calendar.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the huanglijixiong table (the ji shen and xiong shen of a month index and sexagenary day),
 * as JiXiongDatabase_Impl creates it.
 */
@Entity(tableName = "huanglijixiong")
class JiXiongEntity(
    @PrimaryKey var id: Int = 0,
    var jx: Int = 0,
    var gz: Int = 0,
    var js: String? = null,
    var xs: String? = null
)
