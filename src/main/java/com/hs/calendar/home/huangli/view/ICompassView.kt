/*
 * Callback contract for reporting whether fetching compass data succeeded or failed.
 */
package com.hs.calendar.home.huangli.view

import com.hs.calendar.http.entity.CompassEntity

interface ICompassView {

    fun onFetchCompassSuccess(compassEntity: CompassEntity)

    fun onFetchCompassFailure(t: Throwable)
}
