/*
 * Builds one ApiList service from a default HttpUtils builder when SingletonHolder is first
 * accessed, then returns that same instance on every getApiList call.
 */
package com.bellerio.http.api

import com.rj.http.HttpUtils

class ApiLoader private constructor() {

    private object SingletonHolder {

        private val apiList: ApiList = HttpUtils.Builder().build().create(ApiList::class.java)

        fun getApiList(): ApiList {
            return apiList
        }
    }

    companion object {

        fun getApiList(): ApiList {
            return SingletonHolder.getApiList()
        }
    }
}
