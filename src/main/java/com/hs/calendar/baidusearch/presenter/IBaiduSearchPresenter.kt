/*
 * Presenter contract that adds a single request to fetch search task info.
 */
package com.hs.calendar.baidusearch.presenter

import com.hs.calendar.home.base.IBasePresenter

interface IBaiduSearchPresenter : IBasePresenter {
    fun fetchBaiduSearchTaskInfo()
}
