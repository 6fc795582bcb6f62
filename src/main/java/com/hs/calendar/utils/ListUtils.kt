/*
 * Gives null-tolerant list access: the extensions return null or 0 for a null list, and ListUtils
 * exposes them as static aliases for Java callers.
 */
package com.hs.calendar.utils

import kotlin.collections.getOrNull

fun <T> List<T>?.getOrNull(i: Int): T? {
    if (this == null) {
        return null
    }
    // Now that the receiver is non-null, this resolves to the standard getOrNull, so any index
    // outside 0 until size, negative ones included, gives null.
    return getOrNull(i)
}


/**
 *
 * @return 集合的大小，null 返回 0
 */
fun List<*>?.sizeOf(): Int {
    if (this == null) return 0
    return this.size
}

object ListUtils {
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, i: Int): T? = list.getOrNull(i)

    @JvmStatic
    fun <T> get(list: List<T>?, i: Int): T? = list.getOrNull(i)

    @JvmStatic
    fun <T> getItem(list: List<T>?, i: Int): T? = list.getOrNull(i)

    @JvmStatic
    fun <T> safeGet(list: List<T>?, i: Int): T? = list.getOrNull(i)

    @JvmStatic
    fun sizeOf(list: List<*>?): Int = list.sizeOf()

    @JvmStatic
    fun size(list: List<*>?): Int = list.sizeOf()
}
