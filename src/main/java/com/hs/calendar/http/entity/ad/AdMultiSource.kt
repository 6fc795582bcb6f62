/*
 * Defines ad-style codes and a multi-source ad slot holding a business switch, a mob style code
 * and an optional self-run ad.
 */
package com.hs.calendar.http.entity.ad

const val AD_MOB_FLOAT = 1 //悬浮式
const val AD_MOB_IMGTEXT = 2 //图文

/**
 * 多来源广告位：adCustom 为自营广告，adMobType 为联盟广告样式
 */
class AdMultiSource(
    var adBusinessEnable: Int = 0,
    var adMobType: Int = 0,
    var adCustom: com.hs.calendar.http.entity.base.VerData<AdBase>? = null,
)
