package com.bellerio.home.calendar.model

import com.hs.calendar.http.entity.ad.CountdownBanner

/**
 * 倒计时横幅卡片的列表项
 */
class CountdownBannerModel(private val banners: List<CountdownBanner>?) {

    fun getBanners(): List<CountdownBanner>? = banners
}
