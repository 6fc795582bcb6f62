/*
 * Repeating timer built on RxJava: interval starts an Observable.interval stream on the io
 * scheduler and delivers each tick to an RxAction on the chosen scheduler. The Disposable captured
 * in onSubscribe is the only state; while it is non-null, further interval calls are ignored.
 * cancel disposes it and clears the field, so interval must follow cancel to restart.
 */
package com.hs.calendar.heartbeat

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.reactivestreams.Subscription

class RxTimer {
    /**
     * Set in onSubscribe and cleared only by cancel, so a timer that was disposed elsewhere still
     * blocks interval until cancel runs.
     */
    private var disposable: Disposable? = null
    private var subscription: Subscription? = null

    /**
     * 根据时间标准[seconds]启动定时器，时间到，返回[RxAction],并在需要的线程[observeOn]中执行
     */
    fun interval(seconds: Long, rxAction: RxAction?, observeOn: Scheduler? = Schedulers.io()) {
        // 避免重复订阅
        if (null != disposable) {
            return
        }

        // 创建数据流,并设置在异步执行
        val io = Observable.interval(seconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
        // Passing null explicitly, not just omitting the argument, also lands on the io scheduler.
        val internalScheduler = observeOn ?: Schedulers.io()

        io.observeOn(internalScheduler)
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(number: Long) {
                        if (null != rxAction) {
                            rxAction.action(number)
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * 定时器是否还继续活着
     */
    fun isRunning(): Boolean = disposable != null && !disposable!!.isDisposed


    fun cancel() {
        if (disposable == null) return
        (if (disposable!!.isDisposed) null else disposable)?.dispose()
        // Clearing the handle is what lets a later interval call start a new timer.
        disposable = null
    }

    /**
     * Receives the zero-based tick count on the scheduler given to interval.
     */
    interface RxAction {
        fun action(number: Long)
    }
}
