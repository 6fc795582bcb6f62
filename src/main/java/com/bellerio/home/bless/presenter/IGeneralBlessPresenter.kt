/*
 * Declares the single call the view uses to start a fetch.
 */
package com.bellerio.home.bless.presenter

interface IGeneralBlessPresenter {
    fun fetchGeneralBlessData()
}
