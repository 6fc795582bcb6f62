/*
 * Keeps two location-permission flags, requested and rejected, in the KvStore group named by
 * PREFERENCES_PERMISSION. Both read as false until something is stored. The requested flag can
 * only be set to true here.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object PermissionPreferences {
    private const val PREFERENCES_PERMISSION = "preferences_permission"

    // Location
    private const val KEY_PMS_LOCATION_REQUESTED = "key_pms_location_requested"
    private const val KEY_PMS_LOCATION_REJECTED = "key_pms_location_rejected" // 拒绝过为true
    fun isLocationRejected(): Boolean {
        return KvStore.get(
            PREFERENCES_PERMISSION,
            KEY_PMS_LOCATION_REJECTED,
            false
        )
    }

    fun isLocationRequested(): Boolean {
        return KvStore.get(
            PREFERENCES_PERMISSION,
            KEY_PMS_LOCATION_REQUESTED,
            false
        )
    }

    /**
     * Stores whatever value is passed, so passing false clears the rejected flag again.
     */
    fun setLocationRejected(def: Boolean) {
        KvStore.store(PREFERENCES_PERMISSION, KEY_PMS_LOCATION_REJECTED, def)
    }

    fun setLocationRequested() {
        KvStore.store(PREFERENCES_PERMISSION, KEY_PMS_LOCATION_REQUESTED, true)
    }
}
