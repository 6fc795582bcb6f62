/*
 * Receives a fetched GeneralBlessEntity paired with an untyped item list.
 */
package com.bellerio.home.bless.view

import android.util.Pair
import com.bellerio.http.entity.tab.GeneralBlessEntity

interface IGeneralBlessView {
    fun onFetchSuccess(blessData: Pair<GeneralBlessEntity, List<Any>>)
}
