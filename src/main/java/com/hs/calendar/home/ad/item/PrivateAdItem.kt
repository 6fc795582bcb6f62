/*
 * Ad model that carries an optional private ad image on top of MobInfoAdModel.
 */
package com.hs.calendar.home.ad.item

import com.hs.calendar.home.base.feed.MobInfoAdModel
import com.bellerio.http.entity.tab.HuangLiTabEntity

class PrivateAdItem(var adImage: HuangLiTabEntity.AdPrivateImg? = null) :
    MobInfoAdModel(1, 2)
