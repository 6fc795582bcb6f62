/*
 * Bundles the priority and amount Ints with a nullable label and a nullable PayExtra.
 */
package com.bellerio.model

import com.hs.calendar.bean.PayExtra

class PayItem (
    var priority: Int,
    var amount: Int,
    var label: String?,
    var extra: PayExtra?
)
