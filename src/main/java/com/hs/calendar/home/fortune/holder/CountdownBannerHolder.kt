/*
 * Holder carrying an optional, replaceable list of countdown banners.
 */
package com.hs.calendar.home.fortune.holder

import com.hs.calendar.http.entity.ad.CountdownBanner

class CountdownBannerHolder(var banners: List<CountdownBanner>?)
