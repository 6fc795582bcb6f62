/*
 * Carries an optional God and lamp; each secondary constructor fills one and leaves the other
 * null.
 */
package com.hs.calendar.event2

import com.hs.calendar.http.entity.notice.NoticeItem
import com.hs.calendar.wish.entity.God

/**
 * 许愿+许愿灯持有者
 */
class WishLampHolder(var god: God? = null, var lamp: NoticeItem.NoticeLamp? = null) {
    constructor(god: God?) : this(god, null)

    constructor(lamp: NoticeItem.NoticeLamp?) : this(null, lamp)
}
