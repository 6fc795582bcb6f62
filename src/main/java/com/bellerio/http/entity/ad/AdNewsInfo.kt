/*
 * Bundles three optional ad lists, each wrapped in OldVerData: icon ads, high open ads and self
 * open ads, all defaulting to null.
 */
package com.bellerio.http.entity.ad

import com.bellerio.advertise.splash.bean.OpenAdverItem
import com.bellerio.bean.IconAdItem
import com.bellerio.http.entity.base.OldVerData

class AdNewsInfo @JvmOverloads constructor(var iconAdver: OldVerData<List<IconAdItem>>? = null, var openHighAdver: OldVerData<List<OpenAdverItem>>? = null, var openSelfAdver: OldVerData<List<OpenAdverItem>>? = null)
