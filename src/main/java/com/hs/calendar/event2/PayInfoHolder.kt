package com.hs.calendar.event2

import com.hs.calendar.bean.PayExtra

/**
 * A payment result: the pay mode, the result code (0 is success), the order number and the extra.
 */
class PayInfoHolder(var code: Int, var amount: Int, var orderId: String?, var extra: PayExtra?)
