/*
 * Remembers whether the first incense has been offered, and the name used for wishes.
 */
package com.hs.calendar.utils.prefs

import com.rj.util.KvStorage

object FirstIncensePrefs {

    private const val PREF_NAME = "preferences_first_incense"

    private const val KEY_HAS_FIRST_INCENSE = "key_has_first_incense"
    private const val KEY_WISH_USER_NAME = "key_wish_user_name"

    /**
     * Only a stored 1 counts, and the -1 default means not yet.
     */
    fun hasFirstIncense(): Boolean =
        KvStorage.getValue<Int>(PREF_NAME, KEY_HAS_FIRST_INCENSE, -1)?.let { it == 1 } == true

    fun markFirstIncense(code: Int) {
        if (isFlag(code)) {
            KvStorage.saveValue(PREF_NAME, KEY_HAS_FIRST_INCENSE, code)
        }
    }

    fun getWishUserName(): String? = KvStorage.getValue<String>(PREF_NAME, KEY_WISH_USER_NAME, "")

    fun setWishUserName(name: String?) {
        // Null or blank names are ignored, so an earlier saved name stays.
        if (name.isNullOrBlank()) return
        KvStorage.saveValue(PREF_NAME, KEY_WISH_USER_NAME, name)
    }
}
