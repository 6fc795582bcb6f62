/*
 * Wraps the yearly sections in a list; both the list and its elements may be null.
 */
package com.hs.calendar.http.entity.tab.fortune

/**
 * 年度运势的内容，按项目分段
 */
class YearFortuneContent(var items: List<YearFortuneItem?>? = null) {
    class YearFortuneItem(var title: String? = null, var content: String? = null)
}
