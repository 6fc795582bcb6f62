/*
 * Chooses the user whose fortune data should be loaded and passes it to FortuneDataManager. A
 * logged-in user comes directly from UserInfoStore. Otherwise a cached related user is used. If
 * there is none, a related-user list is fetched on the IO scheduler, cached, and its first entry
 * is delivered on the main thread. Every path ends in dispatchUserInfo, which keeps the last
 * dispatched user so that the next dispatch can tell whether the user changed.
 */
package com.bellerio.home.adcorner

import android.content.Context
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.FortuneDataManager
import com.bellerio.data.UserInfoStore
import com.bellerio.database.ResultObserver
import com.bellerio.home.CacheStore
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.preferences.FortunePreferences
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class UserInfoLoader(var context: Context?) {
    /**
     * Last user handed to dispatchUserInfo; null until the first dispatch.
     */
    private var mUserInfo: UserInformation? = null

    fun loadUserInfo(){
        if(CalendarUserCenterHelper.isLoggedIn(context)){
            // 已经登录
            val loginUser: UserInformation?
            if (FortunePreferences.showFortuneOrRelated == 0) {
                // A preference value of 0 uses the logged-in account itself; any other value uses
                // the stored default user.
                loginUser = UserInfoStore.getLoginUser(context)
            } else {
                loginUser = UserInfoStore.getDefaultUser(context)
            }
            dispatchUserInfo(loginUser)
        }else{
            // 未登录, 从缓存中加载
            val relatedUser = UserInfoStore.getCachedUser(context)
            if (relatedUser != null) {
                dispatchUserInfo(relatedUser)
            } else {
                // 没有缓存, 尝试通过网络获取
                Single.create(SingleOnSubscribe { e: SingleEmitter<List<UserInformation>> ->
                    try {
                        // The blocking execute runs off the main thread because subscribeOn below
                        // moves this whole block onto the IO scheduler.
                        val call = ApiProvider.apiList.queryRelatedUser("")
                        val response = call.execute()
                        if (response != null && response.data != null) {
                            val list = ArrayList<UserInformation>()
                            // Null entries are dropped, so a response of [a, null, b] emits [a,
                            // b].
                            for (userInformation in response.data!!) {
                                if (userInformation != null) {
                                    list.add(userInformation)
                                }
                            }
                            e.onSuccess(list)
                        } else {
                            // A missing response or missing data becomes an empty list rather than
                            // an error, so onSuccess clears the cache and dispatches null.
                            e.onSuccess(ArrayList())
                        }
                    } catch (ex: Exception) {
                        // Network or parsing exceptions reach onError, which dispatches this
                        // observer's field; that field is still null unless onSuccess set it.
                        e.onError(ex)
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultObserver<List<UserInformation>>() {
                        private var userInformation: UserInformation? = null
                        override fun onSuccess(userInformations: List<UserInformation>) {
                            // 保存信息到缓存中
                            if (ListUtils.sizeOf(userInformations) > 0) {
                                // Only the first related user becomes current, while the full list
                                // is cached under the not-logged-in key.
                                userInformation = userInformations[0]
                                UserInfoStore.saveRelatedUser(context, userInformation)
                                CacheStore.putCache<List<UserInformation>>(
                                    "cache_not_login_key_related_info",
                                    userInformations
                                )
                            } else {
                                // An empty result removes any stale cached list, and the user
                                // dispatched below stays null.
                                CacheStore.removeCache("cache_not_login_key_related_info")
                            }
                            dispatchUserInfo(userInformation)
                        }

                        override fun onError(e: Throwable) {
                            dispatchUserInfo(userInformation)
                        }
                    })
            }
        }
    }

    /**
     * The loading flag is true when there was no previous user or the new user is not equal to it.
     * For example, an old user of null and a new user of null still gives true. Dispatching the
     * same non-null user twice gives false on the second call.
     */
    private fun dispatchUserInfo(user: UserInformation?) {
        val oldUserInfo = mUserInfo
        val showLoading = oldUserInfo == null || oldUserInfo != user
        mUserInfo = user
        FortuneDataManager.fetchFortuneData(context, user, showLoading, 0, false, true, null)
    }

}
