/*
 * Wraps an RxJava interval Observable as a cancellable repeating timer. interval subscribes and
 * stores the Disposable passed to onSubscribe, cancel disposes it and clears the field, and
 * isRunning reads that field. A stored Disposable makes later interval calls return early, so a
 * new timer can start only after cancel.
 */
package com.bellerio.heartbeat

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

    fun cancel() {
        mDisposable?.run {
            val temp = if (!isDisposed) {
                this
            } else {
                null
            }
            temp?.dispose()
        }
        mDisposable = null
    }

    fun interval(seconds: Long, rxAction: RxAction?, observeOn: Scheduler? = Schedulers.io()) {
        if (mDisposable != null) return

        // Observable.interval emits 0, 1, 2 and so on, with the first value after one full period;
        // seconds = 5 emits 0 at 5 s and 1 at 10 s.
        Observable.interval(seconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(observeOn ?: Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    rxAction?.action(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
    }

    fun isRunning(): Boolean {
        return mDisposable != null && mDisposable?.isDisposed != true
    }

    interface RxAction {
        fun action(number: Long)
    }
}
