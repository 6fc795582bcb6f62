/*
 * Provides one shared ApiList service. It is built with a default HttpUtils builder the first time
 * apiList is read and reused for every later read.
 */
package com.hs.calendar.http.api

import com.rj.http.HttpUtils

class ApiProvider private constructor() {
    companion object {
        //静态内部类实现单例模式，当且仅当第一次使用INSTANCE时才会去创建对象，避免了线程同步的问题
        val apiList: ApiList
            get() = SingletonLoader.getApiList()
    }

    private object SingletonLoader {
        private val apiList: ApiList = HttpUtils.Builder().build().create(ApiList::class.java)
        fun getApiList(): ApiList {
            return apiList
        }
    }
}
