/*
 * Carries the compass page's versioned list of business entries. Each entry has a name, jump link,
 * instruction text, button text and image url, and list entries may themselves be null.
 */
package com.hs.calendar.http.entity

import com.hs.calendar.http.entity.base.VerData

/**
 * 罗盘业务分发
 */
class CompassEntity(var compass: VerData<List<BusinessDistribution?>>? = null) {

    class BusinessDistribution(
        var godName: String? = null,
        var jumpUrl: String? = null,
        var instruction: String? = null,
        var buttonText: String? = null,
        var imageUrl: String? = null,
    )
}
