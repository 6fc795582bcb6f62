/*
 * View contract for lucky-day inquiry results, adding a failure callback.
 */
package com.hs.calendar.luckyday

import com.hs.calendar.home.base.IBaseView
import com.hs.calendar.http.entity.LuckDayInquiryEntity

interface ILuckyDayView : IBaseView<LuckDayInquiryEntity> {
    fun onFetchFailed()
}
