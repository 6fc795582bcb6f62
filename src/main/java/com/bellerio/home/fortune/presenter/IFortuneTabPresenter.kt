/*
 * Declares the one operation a fortune tab presenter exposes: fetching the tab data.
 */
package com.bellerio.home.fortune.presenter

interface IFortuneTabPresenter {
    fun fetchTabData()
}
