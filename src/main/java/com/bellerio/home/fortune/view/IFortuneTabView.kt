package com.bellerio.home.fortune.view

import com.hs.calendar.http.entity.tab.FortuneTabEntity

interface IFortuneTabView {
    fun onFetchSuccess(t: Pair<FortuneTabEntity, List<Any>>)
}
