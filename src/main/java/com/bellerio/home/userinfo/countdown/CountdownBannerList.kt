/*
 * Holds a mutable, nullable list of countdown banners; null and empty differ.
 */
package com.bellerio.home.userinfo.countdown

import com.hs.calendar.http.entity.ad.CountdownBanner

class CountdownBannerList(var banners: List<CountdownBanner>?)
