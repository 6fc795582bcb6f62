/*
 * Holds the lamp page links and the wish entries as raw Gson JsonObject values, so each entry's
 * fields stay untyped here.
 */
package com.hs.calendar.http.entity.wish

import com.google.gson.JsonObject

/**
 * 用户祈福列表，wishList 由调用方按类型解析
 */
class WishListInfo(var h5LampEntryUrl: LampURLEntry? = null, var wishList: List<JsonObject>? = null) {

    /**
     * Three lamp page URLs, each of which may be null.
     */
    class LampURLEntry(var lampConfigListUrl: String? = null, var lightAfterUrl: String? = null, var votiveUrl: String? = null)
}
