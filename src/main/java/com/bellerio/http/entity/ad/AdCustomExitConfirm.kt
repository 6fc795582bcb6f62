package com.bellerio.http.entity.ad

import com.hs.calendar.http.entity.ad.AdBase

/**
 * 退出确认弹窗中的自营广告
 */
class AdCustomExitConfirm(
    var content: String? = null,
    var exitButtonText: String? = null,
    var jumpButtonText: String? = null,
) : AdBase()
