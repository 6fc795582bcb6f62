/*
 * Loads the daily sentence and its widget data from the index API into two LiveData fields,
 * falling back to HomeCache when a request fails or returns no data. loadData fetches the main
 * entity. Once a main entity with non-null inner data is published, from the network or the cache,
 * it chains loadWidgetData with the same pull value. Both requests send passid and a cached
 * version built by getVerParams, and each published object carries the pull value as its pull
 * state, so observers can tell which refresh produced it.
 */
package com.hs.calendar.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.MottoEntity
import com.hs.calendar.http.entity.MottoWidgetEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.json.JSONException

class MottoViewModel : BaseViewModel() {

    /**
     * Set from the network response or from the cached copy.
     */
    var mMottoEntity = MutableLiveData<MottoEntity>()
    var mMottoWidgetEntity = MutableLiveData<MottoWidgetEntity?>()

    // 设置数据
    private fun setEntityFromCache(pull: Int) {
        // A cache miss leaves mMottoEntity unchanged and skips the widget request.
        val mottoEntityDataFromCache =
            HomeCache.getDataFromCache("cache_key_main_motto", MottoEntity::class.java)
        if (mottoEntityDataFromCache != null) {
            mottoEntityDataFromCache.setPullState(pull)
            mMottoEntity.value = mottoEntityDataFromCache
            val data = mottoEntityDataFromCache.getData()
            if (data != null) {
                loadWidgetData(pull)
            }
        }
    }

    // 组装请求参数
    private fun getVerParams(key: String, pull: Int): HashMap<String, String> {
        // Fills passid and ver from the stored version for the given key, and adds pullStatus only
        // when pull is zero or more, so -1 leaves it out. If a JSONException is thrown, the map
        // keeps whatever entries were already set.
        val params = HashMap<String, String>()
        try {
            val ver = HomeCache.getVerFromVerCache(key)
            Log.e("getVerParams", "ver=" + ver)
            val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
            params["passid"] = passId
            // Concatenating with an empty string turns ver into text whatever its type.
            params["ver"] = "" + ver

            // 刷新状态
            if (pull >= 0) {
                params["pullStatus"] = "" + pull
            }
        } catch (e: JSONException) {
        }

        return params
    }

    fun loadData(pull: Int) {
        // Controller and method are chosen through query parameters on the index URL.
        val sendUrl = ApiList.getIndexUrl() + "?c=OneSentenceDay&m=index"

        // Passes -1, so the main request carries no pullStatus, unlike the widget request.
        ApiProvider.apiList.fetchOneSentenceDay(sendUrl, getVerParams("cache_key_main_motto", -1))
            .enqueue(object : Callback<Response<MottoEntity>> {
                override fun onResponse(
                    call: Call<Response<MottoEntity>>?,
                    response: Response<MottoEntity>?
                ) {
                    // A response that fails HttpUtils.isSuccess publishes nothing and reads no
                    // cache; only onFailure and a successful response without data fall back.
                    if (HttpUtils.isSuccess(response)) {
                        // infos is null when the body or its inner data is null. In the second
                        // case the fetched entity is already published, and a cached one then
                        // replaces it if present.
                        val infos = response?.getData()?.let { data ->
                            data.setPullState(pull)
                            mMottoEntity.value = data
                            // 只有数据不为空时才加载
                            data.getData()?.also { loadWidgetData(pull) }
                        }
                        if (infos == null) {
                            setEntityFromCache(pull)
                        }
                    }
                }

                override fun onFailure(call: Call<Response<MottoEntity>>?, e: Throwable?) {
                    setEntityFromCache(pull)
                }
            })
    }

    /**
     * Runs after a main entity with data is published and passes pull as pullStatus when it is
     * zero or more.
     */
    fun loadWidgetData(pull: Int) {
        val sendUrl = ApiList.getIndexUrl() + "?c=OneSentenceDay&m=Other"

        ApiProvider.apiList.fetchMottoWidget(sendUrl, getVerParams("cache_key_main_motto_widget", pull))
            .enqueue(object : Callback<Response<MottoWidgetEntity>> {
                override fun onResponse(
                    call: Call<Response<MottoWidgetEntity>>?,
                    response: Response<MottoWidgetEntity>?
                ) {
                    if (HttpUtils.isSuccess(response)) {
                        // A successful response with null data is treated as absent so it falls
                        // through to the cache below.
                        var data = response
                        if (data?.getData() == null) {
                            data = null
                        }
                        data?.getData()?.pullState = pull
                        // Publishes null first when data is missing, so observers may see null
                        // before a cached value replaces it.
                        mMottoWidgetEntity.value = data?.getData()

                        if (data == null) {
                            // The cached widget entity is read through getData on the object
                            // getVerCache returns.
                            val localDataFromCache =
                                HomeCache.getVerCache("cache_key_main_motto_widget", MottoWidgetEntity::class.java)
                            val obj = localDataFromCache?.getData()
                            if (obj != null) {
                                obj.pullState = pull
                                mMottoWidgetEntity.value = obj
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<Response<MottoWidgetEntity>>?, e: Throwable?) {
                    // Same fallback as an empty response, without publishing null first; a cache
                    // miss keeps the previous widget value.
                    val localDataFromCache =
                        HomeCache.getVerCache("cache_key_main_motto_widget", MottoWidgetEntity::class.java)
                    val obj = localDataFromCache?.getData()
                    if (obj != null) {
                        obj.pullState = pull
                        mMottoWidgetEntity.value = obj
                    }
                }
            })
    }
}
