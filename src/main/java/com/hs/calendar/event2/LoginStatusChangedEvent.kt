package com.hs.calendar.event2

class LoginStatusChangedEvent(var value: Boolean = false) {
    /** The bellerio subscribers read a login event's value under this name. */
    val isLogin: Boolean get() = value
}
