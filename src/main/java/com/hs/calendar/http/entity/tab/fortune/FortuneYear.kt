package com.hs.calendar.http.entity.tab.fortune

/**
 * 年度运势
 */
class FortuneYear(var title: String? = null)
