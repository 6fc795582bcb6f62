/*
 * Declares the presenter call that loads daily yi and ji lists, extending IBasePresenter.
 */
package com.hs.calendar.huangliyiji.presenter

import com.hs.calendar.home.base.IBasePresenter

import java.util.Calendar

interface IHuangLiYiJiPresenter : IBasePresenter {
    fun fetchYiJiData(selectCalendar: Calendar, isLunar: Boolean, ignoreDay: Boolean)
}
