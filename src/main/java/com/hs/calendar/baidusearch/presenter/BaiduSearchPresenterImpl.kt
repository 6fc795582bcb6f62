/*
 * Requests the current user's search task info over HTTP and hands the result to a view.
 * fetchBaiduSearchTaskInfo wraps the enqueued call in an Observable, then sends the emitted entity
 * or error to the view's success or fail callback on the main thread. onDestroyView clears the
 * view reference, so results that arrive later reach no view.
 */
package com.hs.calendar.baidusearch.presenter

import android.annotation.SuppressLint

import com.hs.calendar.baidusearch.view.IBaiduSearchView
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.BaiduSearchEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.taskid.nullToEmpty
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.contracts.OooO0O0

/**
 * 百度搜索任务信息的presenter
 */
class BaiduSearchPresenterImpl(view: IBaiduSearchView?) : IBaiduSearchPresenter {
    private var searchView: IBaiduSearchView? = view
  private fun subscribeSearchData(observableEmitter: ObservableEmitter<BaiduSearchEntity>) {

    // The pass id goes through nullToEmpty so the request always gets a non-null user id.
    val uid: String = CalendarUserCenterHelper.getPassId(BaseApplication.getApplication()).nullToEmpty()

    ApiProvider.apiList.fetchBaiduSearchTaskInfo(uid).enqueue(object : Callback<Response<BaiduSearchEntity?>>{
        override fun onResponse(call: Call<Response<BaiduSearchEntity?>>?, response: Response<BaiduSearchEntity?>?) {
           // realData stays null unless a response that HttpUtils.isSuccess accepts also carries
           // non-null data, which is the only case that emits and completes.
           var realData: BaiduSearchEntity? = null

            response?.run {
                if (HttpUtils.isSuccess(this)) {
                    data?.run {
                        observableEmitter.onNext(this)
                        observableEmitter.onComplete()
                        realData = this
                    }
                }
            }


            // A null response, a failed response or null data each becomes an error, so every
            // response ends the stream.
            if (realData == null) {
                observableEmitter.onError(Exception())
            }
               }

        override fun onFailure(call: Call<Response<BaiduSearchEntity?>>?, e: Throwable?) {
            // A null throwable is replaced with a plain Exception, because onError needs a
            // non-null value.
            observableEmitter.onError(e ?: Exception())
        }
    })
    }

    private fun dispatchSuccess(
        presenter: BaiduSearchPresenterImpl,
        mCalendarWhiteEntity: BaiduSearchEntity
    ) {
        presenter.searchView?.onFetchSuccess(mCalendarWhiteEntity)
    }

    /**
     * Only tells the view that the fetch failed; the throwable is not passed on.
     */
    private fun dispatchFailure(presenter: BaiduSearchPresenterImpl, thr: Throwable) {
        searchView?.onFetchFail()
    }

    @SuppressLint("CheckResult")
    @OooO0O0
    override fun fetchBaiduSearchTaskInfo() {
       // The request is started on an io thread and its result is observed on the main thread, so
       // the view callbacks can update the UI.
       Observable.create<BaiduSearchEntity> {
           observableEmitter ->
           subscribeSearchData(observableEmitter)
       }.subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe({ dispatchSuccess(this, it) }, { dispatchFailure(this, it) })
    }


    override fun onDestroyView() {
        // Dropping the view means a result that arrives after this reaches no view.
        searchView = null
    }
    }
