/*
 * Fetches compass data over HTTP, stores it in HomeCache and passes it to the view on the main
 * thread. fetchCompassData reads the version stored for the compass cache key and wraps the
 * callback-based request from requestCompass in an Observable. The entity is written to the cache
 * on an io thread, and then success or failure goes to the view. After onDestroyView clears the
 * view, later results are dropped, but the request and subscription keep running.
 */
package com.hs.calendar.home.huangli.presenter

import android.annotation.SuppressLint
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.huangli.view.ICompassView
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.CompassEntity
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CompassPresenter(private var view: ICompassView?) : ICompassPresenter {

    /**
     * Bridges the callback API to the emitter: emits once and completes only for a successful
     * response that carries data, otherwise signals an error.
     */
    private fun requestCompass(ver: Int, emitter: ObservableEmitter<CompassEntity>) {
        ApiProvider.apiList.fetchCompassData(
            ver.toString()
        )
            .enqueue(
                object : Callback<Response<CompassEntity>?> {
                    override fun onResponse(
                        call: Call<Response<CompassEntity>?>?,
                        response: Response<CompassEntity>?
                    ) {
                        var data: CompassEntity? = null
                        if (response != null) {
                            if (HttpUtils.isResponseSuccess(response)) {
                                data = response.data
                                data?.let {
                                    emitter.onNext(it)
                                    emitter.onComplete()
                                }
                            }
                        }
                        // A null response, a failed status or a success with null data all end
                        // here as a plain Exception.
                        if (data == null) {
                            emitter.onError(java.lang.Exception())
                        }
                    }

                    override fun onFailure(call: Call<Response<CompassEntity>?>?, t: Throwable?) {
                        // A null throwable is replaced because the emitter needs a non-null error.
                        emitter.onError(t ?: Exception())
                    }
                }
            )
    }

    /**
     * Runs inside map on an io thread, so the cache write stays off the main thread; returning the
     * same entity keeps the chain going.
     */
    private fun cacheCompass(compassEntity: CompassEntity): CompassEntity {
        HomeCache.putCache("cache_key_huanglitab_compass", compassEntity)
        return compassEntity
    }

    private fun onCompassLoaded(compassEntity: CompassEntity) {
        view?.onFetchCompassSuccess(compassEntity)
    }

    private fun onCompassFailed(throwable: Throwable) {
        view?.onFetchCompassFailure(throwable)
    }

    @SuppressLint("CheckResult")
    override fun fetchCompassData() {
        // The version saved with the cached compass entry is what gets sent as the request
        // parameter.
        val ver: Int = HomeCache.getVerFromVerCache("cache_key_huanglitab_compass")
        Observable.create(ObservableOnSubscribe<CompassEntity> { emitter ->
            requestCompass(
                ver, emitter
            )
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { compassEntity -> cacheCompass(compassEntity) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { compassEntity -> onCompassLoaded(compassEntity) },
                { throwable -> onCompassFailed(throwable) }
            )
    }

    /**
     * Callbacks use view?, so after this they do nothing; the subscription is never disposed.
     */
    override fun onDestroyView() {
        view = null
    }
}
