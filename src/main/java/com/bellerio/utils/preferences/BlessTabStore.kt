/*
 * Keeps the bless tab's persisted settings in one KvStore file: background music on or off and its
 * selected index, the first-incense flags, the auto-visit toggle and whether its guide was shown.
 * Reads go through KvStore.get with a default for each key. Writes open the MMKV instance and
 * commit each value at once, and a write is skipped without error when getMMKV returns null.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object BlessTabStore {

    private const val PREFS_NAME = "preferences_bless_tab"
    private const val KEY_BG_MUSIC_ENABLE = "key_background_music_enable"
    private const val KEY_BG_MUSIC_SELECTED = "key_background_music_selected"
    private const val KEY_HAS_BURNED_FIRST_INCENSE = "key_has_burned_first_incense"
    private const val KEY_FIRST_INCENSE_SWITCH_ON = "key_first_incense_switch_on"
    private const val KEY_AUTO_VISIT = "key_auto_visit"
    private const val KEY_AUTO_VISIT_GUIDE_SHOWN = "key_auto_visit_guide_show"

    /**
     * Returns the commit result, or null when no MMKV instance was available and nothing was
     * written.
     */
    fun setFirstIncenseSwitchOn(value: Boolean): Boolean? {
        val mmkv = KvStore.getMMKV(PREFS_NAME)
        return mmkv?.putBoolean(KEY_FIRST_INCENSE_SWITCH_ON, value)?.commit()
    }

    fun isAutoVisit(): Boolean {
        return KvStore.get(PREFS_NAME, KEY_AUTO_VISIT, false)
    }

    fun isFirstIncenseSwitchOn(): Boolean {
        return KvStore.get(PREFS_NAME, KEY_FIRST_INCENSE_SWITCH_ON, false)
    }

    fun hasBurnedFirstIncense(): Boolean {
        return KvStore.get(PREFS_NAME, KEY_HAS_BURNED_FIRST_INCENSE, false)
    }

    fun getBackgroundMusicSelected(): Int {
        // Yields -1 until setBackgroundMusicSelected has stored an index.
        return KvStore.get(PREFS_NAME, KEY_BG_MUSIC_SELECTED, -1)
    }

    fun isAutoVisitGuideShown(): Boolean {
        return KvStore.get(PREFS_NAME, KEY_AUTO_VISIT_GUIDE_SHOWN, false)
    }

    fun isBackgroundMusicEnabled(): Boolean {
        // Defaults to true, so music counts as on until it is turned off.
        return KvStore.get(PREFS_NAME, KEY_BG_MUSIC_ENABLE, true)
    }

    /**
     * Only ever writes true, and nothing in this object clears the flag again.
     */
    fun markAutoVisitGuideShown() {
        val mmkv = KvStore.getMMKV(PREFS_NAME)
        mmkv?.putBoolean(KEY_AUTO_VISIT_GUIDE_SHOWN, true)?.commit()
    }

    fun setAutoVisit(value: Boolean) {
        val mmkv = KvStore.getMMKV(PREFS_NAME)
        mmkv?.putBoolean(KEY_AUTO_VISIT, value)?.commit()
    }

    fun setHasBurnedFirstIncense(value: Boolean): Boolean? {
        val mmkv = KvStore.getMMKV(PREFS_NAME)
        return mmkv?.putBoolean(KEY_HAS_BURNED_FIRST_INCENSE, value)?.commit()
    }

    fun setBackgroundMusicSelected(value: Int) {
        val mmkv = KvStore.getMMKV(PREFS_NAME)
        mmkv?.putInt(KEY_BG_MUSIC_SELECTED, value)?.commit()
    }

    fun setBackgroundMusicEnabled(value: Boolean) {
        val mmkv = KvStore.getMMKV(PREFS_NAME)
        mmkv?.putBoolean(KEY_BG_MUSIC_ENABLE, value)?.commit()
    }
}
