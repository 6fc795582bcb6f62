/*
 * Reloads fortune data for the current user and broadcasts an update when the fetch succeeds. Each
 * refresh reads the user information, stores it in lastUserInfo, and forces a fetch only when it
 * differs from the value seen on the previous call.
 */
package com.hs.calendar.home.corner

import android.content.Context
import android.content.Intent
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.FortuneDataManager
import com.hs.calendar.data.UserInfoManager

class FortuneRefresher(var context: Context?) {

    private var lastUserInfo: UserInformation? = null

    fun refresh() {
        val userInfo = UserInfoManager.getUserInfo(context)
        // With no user information nothing is fetched, and lastUserInfo keeps its old value.
        if (userInfo == null) {
            return
        }
        // Force a fetch when the user information changed since the last refresh
        val forceFetch = lastUserInfo == null || lastUserInfo != userInfo
        lastUserInfo = userInfo
        FortuneDataManager.fetchFortuneData(
            context, userInfo, forceFetch, 0, false, true,
            object : FortuneDataManager.EmptyFetchFortuneListener() {
                override fun onSuccess() {
                    // A null context means no broadcast is sent.
                    context?.sendBroadcast(Intent("action_update_fortune_calendar2345"))
                }
            },
        )
    }
}
