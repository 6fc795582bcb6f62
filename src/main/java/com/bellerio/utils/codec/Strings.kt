/*
 * Converts a null string to an empty one and returns other strings unchanged.
 */
package com.bellerio.utils.codec

object Strings {

    @JvmStatic
    fun nullToEmpty(string: String?): String {
        return string ?: ""
    }
}
