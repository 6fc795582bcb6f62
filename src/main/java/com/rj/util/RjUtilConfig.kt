package com.rj.util

/**
 * Remote switches of the util library (written from its callers): the resident notification switch, on unless set off.
 */
class RjUtilConfig {
    companion object {
        @JvmStatic
        fun canStartService() = Switches.isEnabled()
    }

    object Switches {
        @JvmField
        var enabled = true

        @JvmStatic
        fun isEnabled() = enabled
    }
}
