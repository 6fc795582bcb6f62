package com.bellerio.model

class CalendarDbRefreshEvent
