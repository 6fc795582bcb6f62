/*
 * Adds a single fetch call for the HuangLi tab to the base presenter contract.
 */
package com.bellerio.home.huangli.presenter

import com.hs.calendar.home.base.IBasePresenter

interface IHuangLiTabPresenter : IBasePresenter {
    fun fetchHuangLiTabData()
}
