package com.hs.calendar.event2

import com.hs.calendar.bean.PayExtra

/**
 * A payment result: the pay mode, the result code (0 is success, also read as amount), the order
 * number and the extra.
 */
class PayResultEvent(var type: Int, var code: Int, var orderId: String?, var extra: PayExtra?) {
    val amount: Int
        get() = code
}
