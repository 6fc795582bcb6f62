package com.hs.calendar.eventbus

import com.hs.calendar.event2.UserInfoChangedEvent
import com.hs.calendar.event2.WishStateChangedEvent

/**
 * The bless tab and member center subscribe under these names to the events the app posts.
 */
typealias UserBlessChangedEvent = WishStateChangedEvent
typealias RefreshUserInfoEvent = UserInfoChangedEvent

class FirstIncenseEvent(var isFlag: Boolean = false)

class ReFreshPositionEvent
