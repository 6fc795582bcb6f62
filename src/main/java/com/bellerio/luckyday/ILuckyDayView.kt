/*
 * Lets the lucky-day loader report results: data on success, onFetchFailed on failure.
 */
package com.bellerio.luckyday

import com.hs.calendar.home.base.IBaseView
import com.hs.calendar.http.entity.LuckDayInquiryEntity

interface ILuckyDayView : IBaseView<LuckDayInquiryEntity> {

    fun onFetchFailed()

}
