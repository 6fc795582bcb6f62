/*
 * Stores one version string per local data package in a single preference store, keyed by the
 * constants below. Callers pass one of these keys to read the version they hold or to record a new
 * one.
 */
package com.hs.calendar.utils.prefs

import com.rj.util.KvStorage

/**
 * 各类本地数据包的版本号偏好存储。
 */
object DataVersionPrefs {

    private const val PREF_NAME = "preferences_database"

    const val KEY_FESTIVAL_DATA_VER = "key_festival_data_ver"
    const val KEY_FESTIVAL_UPDATE_DATA_VER = "key_festival_update_data_ver"
    const val KEY_FESTIVAL_DETAIL_DATA_VER = "key_festival_detail_data_ver"
    const val KEY_HUANGLI_DATA_VER = "key_huangli_data_ver"
    const val KEY_HUANGLI_HOUR_DATA_VER = "key_huangli_hour_data_ver"
    const val KEY_HUANGLI_TRANS_DATA_VER = "key_huangli_trans_data_ver"
    const val KEY_HOLIDAY_DATA_VER = "key_holiday_data_ver"

    const val KEY_CALENDAR_AD_DATA_VER = "key_calendar_ad_data_ver"
    const val KEY_CALENDAR_AD_CORNER_VER = "key_calendar_ad_corner_ver"

    fun getDataVersion(key: String?): String? {
        // A null or blank key returns "0.0" without touching storage, the same value passed as the
        // default for a key that was never saved.
        if (key.isNullOrBlank()) return "0.0"
        return KvStorage.getValue<String>(PREF_NAME, key, "0.0")
    }

    fun setDataVersion(key: String?, version: String?) {
        // Blank keys are dropped without any write, while a null version is still passed to
        // saveValue as given.
        if (key.isNullOrBlank()) return
        KvStorage.saveValue(PREF_NAME, key, version)
    }

}
