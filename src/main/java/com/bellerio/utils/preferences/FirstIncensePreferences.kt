/*
 * Persists the wish user name in its own key-value store, reading back an empty string when none
 * was saved.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

/**
 * 首柱香
 */
object FirstIncensePreferences {

    private const val preferencesName = "preferences_first_incense"

    private const val keyWishUserName = "key_wish_user_name"

    val wishUserName: String?
        get() = KvStore.get(preferencesName, keyWishUserName, "")

    fun setWishUserName(userName: String?) {
        // Null or blank input is dropped, so any earlier stored name stays.
        if (userName.isNullOrBlank()) {
            return
        }
        KvStore.store(preferencesName, keyWishUserName, userName)
    }

}
