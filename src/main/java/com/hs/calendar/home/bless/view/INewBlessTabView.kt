/*
 * Callbacks for showing and hiding loading and for the outcome of fetching a NewBlessTabEntity,
 * which may be null.
 */
package com.hs.calendar.home.bless.view

import com.hs.calendar.http.entity.tab.NewBlessTabEntity

interface INewBlessTabView {
    fun showLoading()

    fun hideLoading()

    fun onFetchSuccess(entity: NewBlessTabEntity?, isRefresh: Boolean)

    fun onFetchFailed()
}
