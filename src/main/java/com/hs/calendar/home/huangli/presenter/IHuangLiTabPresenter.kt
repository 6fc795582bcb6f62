/*
 * Adds a HuangLi tab data fetch to the base presenter contract.
 */
package com.hs.calendar.home.huangli.presenter

import com.hs.calendar.home.base.IBasePresenter

interface IHuangLiTabPresenter : IBasePresenter {
    fun fetchHuangLiTabData()
}
