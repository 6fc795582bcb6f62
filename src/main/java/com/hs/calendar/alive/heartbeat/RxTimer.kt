/*
 * Wraps an RxJava interval so one periodic callback can be started and cancelled; the stored
 * Disposable decides whether it counts as running.
 */
package com.hs.calendar.alive.heartbeat

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.reactivestreams.Subscription

class RxTimer {

    private var mDisposable: Disposable? = null
    private var mSubscription: Subscription? = null

    interface RxAction {
        fun action(number: Long)
    }

    /**
     * The field is nulled even after disposing, because interval will not start while it is set.
     */
    fun cancel() {
        mDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        mDisposable = null
    }

    /**
     * Ticks count up from 0, and the first one comes one period after subscribing; a null
     * scheduler falls back to the io scheduler.
     */
    fun interval(seconds: Long, rxAction: RxAction?, observeOn: Scheduler? = Schedulers.io()) {
        if (null != mDisposable) {
            return
        }
        Observable.interval(seconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(observeOn ?: Schedulers.io())
            .subscribe(object : Observer<Long> {

                private fun emit(number: Long) {
                    rxAction?.action(number)
                }

                override fun onSubscribe(disposable: Disposable) {
                    mDisposable = disposable
                }

                override fun onNext(aLong: Long) {
                   emit(aLong)
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * False when never started or after cancel.
     */
    fun isRunning() = mDisposable?.let { !it.isDisposed } ?: false

}
