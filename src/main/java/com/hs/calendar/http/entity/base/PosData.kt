package com.hs.calendar.http.entity.base

/**
 * 带位置的卡片数据：pos 为排序位置，hide 为 1 时不展示；缓存值把两者记成一个数，0 表示未缓存
 */
class PosData<T>(var data: T? = null, var pos: Int = 0, var hide: Int = 0) : Comparable<PosData<*>> {

    fun canShow(): Boolean = hide != 1

    fun generateCacheValue(): Int = pos * 10 + if (hide == 1) 2 else 1

    override fun compareTo(other: PosData<*>): Int = pos.compareTo(other.pos)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> createInstance(data: T?, cacheValue: Int, showByDefault: Boolean = false): PosData<T> {
            if (cacheValue == 0) {
                return PosData(data, 0, if (showByDefault) 0 else 1)
            }
            return PosData(data, cacheValue / 10, if (cacheValue % 10 == 2) 1 else 0)
        }
    }
}
