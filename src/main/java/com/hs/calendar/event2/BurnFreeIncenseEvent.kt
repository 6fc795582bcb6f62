/*
 * Holds one nullable SubmitWishInfo, exposed to Java as a plain field through @JvmField.
 */
package com.hs.calendar.event2

import com.hs.calendar.http.entity.wish.SubmitWishInfo

class BurnFreeIncenseEvent {
    @JvmField
    var wishInfo: SubmitWishInfo? = null
}
