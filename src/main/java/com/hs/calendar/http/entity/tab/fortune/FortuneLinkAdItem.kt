package com.hs.calendar.http.entity.tab.fortune

/**
 * 运势解读后附带的文字链接
 */
class FortuneLinkAdItem(var text: String? = null, var url: String? = null)
