package com.hs.calendar.event2

class FlagHolder2(var value: Boolean = false)
