/*
 * Groups three nullable ad lists, each wrapped in OldVerData; every field defaults to null, so
 * absent parts stay null.
 */
package com.hs.calendar.http.entity.ad

import com.hs.calendar.advertise.splash.bean.OpenAdverItem
import com.hs.calendar.bean.IconAdItem
import com.hs.calendar.http.entity.base.OldVerData

class AdNewsInfo(
    var iconAdver: OldVerData<List<IconAdItem?>?>? = null,
    var openHighAdver: OldVerData<List<OpenAdverItem?>?>? = null,
    var openSelfAdver: OldVerData<List<OpenAdverItem?>?>? = null
)
