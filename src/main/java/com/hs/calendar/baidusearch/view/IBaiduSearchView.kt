/*
 * Search screen view receiving the search entity and fetch failures.
 */
package com.hs.calendar.baidusearch.view

import com.hs.calendar.home.base.IBaseView
import com.hs.calendar.http.entity.BaiduSearchEntity

// 百度搜索界面的View
interface IBaiduSearchView : IBaseView<BaiduSearchEntity> {
    fun onFetchFail()
}
