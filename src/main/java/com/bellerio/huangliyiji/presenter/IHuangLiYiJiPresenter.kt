/*
 * Presenter contract for loading a scrollable yi/ji day list around a selected date.
 */
package com.bellerio.huangliyiji.presenter

import com.bellerio.home.base.IBasePresenter
import java.util.Calendar

interface IHuangLiYiJiPresenter : IBasePresenter {
    fun fetchYiJiData(selectCalendar: Calendar, isLunar: Boolean, ignoreDay: Boolean)
}
