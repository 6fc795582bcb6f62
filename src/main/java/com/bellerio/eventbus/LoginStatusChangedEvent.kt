package com.bellerio.eventbus

class LoginStatusChangedEvent(val isLogin: Boolean = false)
