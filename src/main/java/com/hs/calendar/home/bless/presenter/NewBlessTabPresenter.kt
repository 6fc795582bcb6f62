/*
 * Fetches the bless tab data by turning the HTTP callback into an Observable. On an IO thread it
 * caches the response's extra config and then fills that config from the cache when the response
 * has none. The view gets the result on the main thread. The view reference can be null, and
 * onDestroyView clears it so that late results reach nothing.
 */
package com.hs.calendar.home.bless.presenter

import android.annotation.SuppressLint
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.bless.view.INewBlessTabView
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.tab.NewBlessTabEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class NewBlessTabPresenter(private var view: INewBlessTabView?) : IBlessTabPresenter {
    companion object {
        private const val CACHE_KEY_EXTRA_CONFIG = "cache_key_blesstab_extra_config"
    }

    @SuppressLint("CheckResult")
    override fun fetchBlessTabData(force: Boolean) {
        view?.showLoading()
        
        Observable
            .create<NewBlessTabEntity> { emitter ->
                val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
                ApiProvider.apiList.fetchNewBlessTabData(
                    passId, buildParams()
                ).enqueue(object : Callback<Response<NewBlessTabEntity>> {
                    override fun onResponse(call: Call<Response<NewBlessTabEntity>>?, response: Response<NewBlessTabEntity>?) {
                        // A null response, a response that HttpUtils does not count as a success,
                        // or a response without data all go to onError, so the view gets
                        // onFetchFailed.
                        val data = response?.takeIf { HttpUtils.isSuccess(it) }?.data
                        if (data != null) {
                            emitter.onNext(data)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Exception())
                        }
                    }

                    override fun onFailure(call: Call<Response<NewBlessTabEntity>>?, t: Throwable?) {
                        // A null throwable is replaced so that the error branch still runs.
                        emitter.onError(t ?: Exception())
                    }
                })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // 缓存网络额外配置数据
                cacheExtraConfig(it)

                // 填充额外配置数据
                fillExtraConfig(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onFetchSuccess(it, force)
                // hideLoading runs on both the success and the failure branch, which pairs it with
                // the showLoading call made when the fetch starts.
                view?.hideLoading()
            }, {
                view?.onFetchFailed()
                view?.hideLoading()
            })
    }

    private fun buildParams(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            // Sends the version stored under the same key as the cached extra config, converted to
            // a string, as verExtraConfig.
            put("verExtraConfig", HomeCache.getVerFromVerCache(CACHE_KEY_EXTRA_CONFIG).toString())
        }
    }

    private fun fillExtraConfig(data: NewBlessTabEntity?): NewBlessTabEntity? {
        if (data == null) return null

        // Keeps the extra config from the network when it is present and otherwise falls back to
        // the cached copy.
        data.extraConfig = data.extraConfig
            ?: HomeCache.getVerCache(CACHE_KEY_EXTRA_CONFIG, NewBlessTabEntity.ExtraConfig::class.java)

        return data
    }

    /**
     * The map step calls this before fillExtraConfig, so the cache is written with this response's
     * config before the fill step can read it back.
     */
    private fun cacheExtraConfig(data: NewBlessTabEntity?) {
        HomeCache.putCache(CACHE_KEY_EXTRA_CONFIG, data?.extraConfig)
    }

    /**
     * The subscription is not disposed here. Each later view call becomes a no-op because it goes
     * through this nullable reference.
     */
    override fun onDestroyView() {
        view = null
    }
}
