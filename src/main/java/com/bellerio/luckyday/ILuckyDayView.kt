package com.bellerio.luckyday

import com.bellerio.home.base.IBaseView
import com.bellerio.http.entity.LuckDayInquiryEntity

interface ILuckyDayView : IBaseView<LuckDayInquiryEntity> {

    /**
     * Also called when the data was already loaded, so it does not always mean a network error.
     */
    fun onFetchFailed()

}
