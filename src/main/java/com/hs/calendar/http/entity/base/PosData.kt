package com.hs.calendar.http.entity.base

/**
 * 带位置的卡片数据：pos 为排序位置，hide 为 1 时不展示；缓存值为 pos * 2 + hide
 */
class PosData<T>(var data: T? = null, var pos: Int = 0, var hide: Int = 0) : Comparable<PosData<*>> {

    fun canShow(): Boolean = hide != 1

    fun generateCacheValue(): Int = pos * 2 + if (hide == 1) 1 else 0

    override fun compareTo(other: PosData<*>): Int = pos.compareTo(other.pos)

    companion object {
        /**
         * Without keepEmpty a card with no data is hidden.
         */
        @JvmStatic
        @JvmOverloads
        fun <T> createInstance(data: T?, cacheValue: Int, keepEmpty: Boolean = false): PosData<T> {
            val hide = if (cacheValue % 2 == 1 || (data == null && !keepEmpty)) 1 else 0
            return PosData(data, cacheValue / 2, hide)
        }
    }
}
