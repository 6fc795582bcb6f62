/*
 * Maps rows of the Room table "dreams" and converts them to and from org.json objects. parse
 * builds an instance from JSON by reading each field through JsonUtils. toJSONObjectWithoutContent
 * writes every column except content. Both return null instead of throwing when any JSON call
 * fails.
 */
package com.bellerio.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.bellerio.utils.JsonUtils

import org.json.JSONObject

@Entity(tableName = "dreams")
class DreamEntity {
    @PrimaryKey
    var id: Int = 0
    var category1: Int = 0
    var category2: Int = 0
    var name: String? = null
    var content: String? = null
    var recommend: Int = 0
    var sequence: Int = 0
    /**
     * The Kotlin name longName maps to the column is_long, and both JSON methods use the key
     * is_long too.
     */
    @ColumnInfo(name = "is_long")
    var longName: Int = 0
    @ColumnInfo(name = "dream_like_id")
    var dreamLikeId: String? = null

    /**
     * Leaves out content, so a result of this method passed back to parse cannot restore that
     * field.
     */
    fun toJSONObjectWithoutContent(): JSONObject? = try {
        JSONObject().apply {
            put("id", id)
            put("category1", category1)
            put("category2", category2)
            put("name", name)
            put("recommend", recommend)
            put("sequence", sequence)
            put("is_long", longName)
            put("dream_like_id", dreamLikeId)
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        /**
         * Unlike the serializer, this also reads "content". The key names match the column names,
         * so JSON from toJSONObjectWithoutContent round-trips for every other field.
         */
        fun parse(jsonObject: JSONObject): DreamEntity? =
            try {
                DreamEntity().apply {
                    id = JsonUtils.getInt(jsonObject, "id")
                    category1 = JsonUtils.getInt(jsonObject, "category1")
                    category2 = JsonUtils.getInt(jsonObject, "category2")
                    name = JsonUtils.getString(jsonObject, "name")
                    content = JsonUtils.getString(jsonObject, "content")
                    recommend = JsonUtils.getInt(jsonObject, "recommend")
                    sequence = JsonUtils.getInt(jsonObject, "sequence")
                    longName = JsonUtils.getInt(jsonObject, "is_long")
                    dreamLikeId = JsonUtils.getString(jsonObject, "dream_like_id")
                }
            } catch (e: Exception) {
                null
            }
    }
}
