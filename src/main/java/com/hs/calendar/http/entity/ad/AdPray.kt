package com.hs.calendar.http.entity.ad

/**
 * 祈福运营位
 */
class AdPray(
    var key: String? = null,
    var desc: String? = null,
    var button: String? = null,
    var godId: String? = null,
) : AdBase()
