package com.hs.calendar.http.entity.tab.fortune

import android.content.Context

/**
 * 年度运势
 */
class FortuneYear(var title: String? = null) {
    var tabTitle: String? = null
    var content: YearFortuneContent? = null

    /**
     * The title (when set) and then each content item, as the fortune list shows them.
     */
    fun getYearFortuneConvertList(context: Context?): List<Any> {
        val list = mutableListOf<Any>()
        title?.takeIf { it.isNotEmpty() }?.let { list.add(it) }
        content?.items?.filterNotNull()?.let { list.addAll(it) }
        return list
    }
}
