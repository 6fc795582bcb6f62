package com.bellerio.home.calendar.presenter

import com.hs.calendar.home.base.IBasePresenter

/**
 * 日历 Presenter
 */
interface ICalendarTabPresenter : IBasePresenter {
    /**
     * 获取日历面板中的数据
     */
    fun fetchCalendarTabData()

    /**
     * 获取资讯数据
     */
    fun fetchChangeInfoNews()
}
