/*
 * Single-operation contract that the bless tab calls to request its data.
 */
package com.hs.calendar.home.bless.presenter

interface IGeneralBlessPresenter {
    fun fetchGeneralBlessData()
}
