/*
 * Keeps the time of the motto widget's last update in SharedPreferences through SpUtils and
 * reports whether more than ten minutes have passed since then. saveUpdateTime records the current
 * time, and resetUpdateTime stores 0 so the next check is due.
 */
package com.hs.calendar.data

import android.content.Context
import com.hs.calendar.utils.SpUtils

/**
 * 格言小部件的更新计时
 */
class MottoWidgetTimer {

    companion object {

        private const val MOTTO_UPDATE_TIME_KEY = "lru_motto_update_widget_time_key"

        /**
         * 获取最后更新的时间戳
         */
        private fun getUpdateTime(context: Context?): Long {
            return SpUtils.getLong(context, MOTTO_UPDATE_TIME_KEY, 0L)
        }

        /**
         * 重置时间戳
         */
        fun resetUpdateTime(context: Context?) {
            SpUtils.putLong(context, MOTTO_UPDATE_TIME_KEY, 0L)
        }

        /**
         * 保存时间
         */
        fun saveUpdateTime(context: Context?) {
            SpUtils.putLong(context, MOTTO_UPDATE_TIME_KEY, System.currentTimeMillis())
        }

        /**
         * 判断是否已间隔超过10分钟
         */
        fun isUpdateDue(context: Context?): Boolean {
            return try {
                val currentTime = System.currentTimeMillis()
                val lastQueryTime = getUpdateTime(context)
                // For example, a save at 1,000,000 ms checked at 1,500,000 ms gives a gap of
                // 500,000, below 600,000, so no update is due. Taking the absolute value means a
                // clock set backwards also counts as a gap.
                val gap: Long = Math.abs(currentTime - lastQueryTime)
                gap > 10 * 60 * 1000
            } catch (e: Exception) {
                false
            }
        }
    }
}
