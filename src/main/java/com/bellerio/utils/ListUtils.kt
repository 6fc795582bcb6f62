/*
 * Null-tolerant list helpers: a null list or an out-of-range index gives null, and a null list has
 * size 0.
 */
package com.bellerio.utils

object ListUtils {

    @JvmStatic
    fun <T> getItem(list: List<T>?, index: Int): T? {
        return list?.getOrNull(index)
    }

    @JvmStatic
    fun sizeOf(list: List<*>?): Int {
        return list?.size ?: 0
    }
}
