/*
 * Base observer for Completable calls where only onComplete matters; the subscription handle and
 * any error are ignored.
 */
package com.hs.calendar.utils

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * onSubscribe 与 onError 为空实现的 CompletableObserver
 * */
abstract class SilentCompletableObserver : CompletableObserver {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {

    }
}
