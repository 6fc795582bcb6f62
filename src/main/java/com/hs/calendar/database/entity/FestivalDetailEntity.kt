/*
 * Holds a festival's detail page as stored text and turns it into card objects on demand. parse
 * copies a server JSONObject and keeps the displayCard array as its JSON string.
 * getDisplayCardList decodes that string with Gson on first use and caches the list in an unstored
 * field.
 */
package com.hs.calendar.database.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.hs.calendar.http.entity.ad.AdPray
import org.json.JSONObject

/**
 * A festival's detail page; detailJsonStr holds its cards as a JSON list.
 */
@Entity(tableName = "festival_detail")
class FestivalDetailEntity {
    @PrimaryKey
    var festivalId: Int = 0
    var name: String? = null
    var showDate: String? = null
    var detailJsonStr: String? = null

    @Ignore
    private var cards: List<DisplayCard>? = null

    fun getDisplayCardList(): List<DisplayCard>? {
        // Decodes only while nothing is cached. A failed or empty decode leaves cards null, so the
        // next call tries again.
        if (cards == null && !detailJsonStr.isNullOrEmpty()) {
            cards = try {
                Gson().fromJson<List<DisplayCard>>(detailJsonStr, object : TypeToken<List<DisplayCard>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        return cards
    }

    companion object {
        fun parse(json: JSONObject): FestivalDetailEntity {
            val entity = FestivalDetailEntity()
            entity.festivalId = json.optInt("festivalId")
            entity.name = json.optString("name")
            entity.showDate = json.optString("showDate")
            // A missing or non-array displayCard leaves detailJsonStr null, so getDisplayCardList
            // returns null.
            entity.detailJsonStr = json.optJSONArray("displayCard")?.toString()
            return entity
        }
    }

    class DisplayCard {
        var title: String? = null
        var content: String? = null
        var image: String? = null
        var type: Int = 0
        var detail: String? = null
        var eventPrefix: String? = null
        var adPray: AdPray? = null
    }
}
