/*
 * Persists whether the bless tab plays background music; it is off by default.
 */
package com.hs.calendar.utils.prefs

import com.rj.util.KvStorage

/** 祈福 tab 的配置。 */
object BlessTabPrefs {
    private const val PREFS_NAME = "preferences_bless_tab"
    private const val KEY_BACKGROUND_MUSIC_ENABLE = "key_background_music_enable"

    var isBackgroundMusicEnabled: Boolean
        get() = KvStorage.getValue(PREFS_NAME, KEY_BACKGROUND_MUSIC_ENABLE,false)
        set(value) {
            // When the store cannot be obtained, the null-checked chain skips the write and the
            // flag keeps its old value.
            KvStorage.getStore(PREFS_NAME)
                ?.putBoolean(KEY_BACKGROUND_MUSIC_ENABLE, value)?.commit()
        }
}
