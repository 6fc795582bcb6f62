package com.hs.calendar.eventbus

import com.hs.calendar.event2.FlagHolder2
import com.hs.calendar.event2.PayInfoHolder
import com.hs.calendar.event2.StringPairHolder2
import com.hs.calendar.event2.UnusedMarkerEleven
import com.hs.calendar.event2.UnusedMarkerFour
import com.hs.calendar.event2.UnusedMarkerThree
import com.hs.calendar.event2.UserGrowthHolder
import com.hs.calendar.event2.UserInfoChangedEvent
import com.hs.calendar.event2.WishHolder
import com.hs.calendar.event2.WishStateChangedEvent

/**
 * The bless tab and member center subscribe under these names to the events the app posts.
 */
typealias PayResultEvent = PayInfoHolder
typealias LoginStatusChangedEvent = FlagHolder2
typealias BurnFreeIncenseEvent = WishHolder
typealias UserXQInfoEvent = UserGrowthHolder
typealias UserBlessChangedEvent = WishStateChangedEvent
typealias RefreshUserInfoEvent = UserInfoChangedEvent
typealias MemberCenterEvent = UnusedMarkerFour
typealias RelatedUserUpdateEvent = UnusedMarkerThree
typealias RefreshFortuneEvent = UnusedMarkerEleven
typealias UpdateHeadPictureEvent = StringPairHolder2

class FirstIncenseEvent(var isFlag: Boolean = false)

class ReFreshPositionEvent
