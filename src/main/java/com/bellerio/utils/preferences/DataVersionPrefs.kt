/*
 * Stores a version string for each local dataset in the preferences_database KvStore file. Callers
 * pass one of the public key constants below. A null or blank key reads as "0.0", and writes with
 * such a key are ignored.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object DataVersionPrefs {

    const val huangliDataVer = "key_huangli_data_ver"

    const val festivalDataVer = "key_festival_data_ver"

    const val holidayDataVer = "key_holiday_data_ver"

    const val festivalUpdateDataVer = "key_festival_update_data_ver"

    const val festivalDetailDataVer = "key_festival_detail_data_ver"

    const val huangliHourDataVer = "key_huangli_hour_data_ver"

    const val huangliTransDataVer = "key_huangli_trans_data_ver"

    const val calendarAdDataVer = "key_calendar_ad_data_ver"

    const val calendarAdCornerVer = "key_calendar_ad_corner_ver"

    private const val databasePrefsName = "preferences_database"

    /**
     * A null or blank key returns "0.0" without reading the store. Any other key returns the
     * stored string, or "0.0" if nothing has been stored.
     */
    fun getDataVer(key: String?): String? {
        if (key.isNullOrBlank()) {
            return "0.0"
        }
        return KvStore.get(databasePrefsName, key, "0.0")
    }

    /**
     * A value can be null, and it is passed to KvStore.store as is.
     */
    fun setDataVer(key: String?, value: String?) {
        if (key.isNullOrBlank()) return
        KvStore.store(databasePrefsName, key, value)
    }
}
