/*
 * Gives CompletableObserver empty onSubscribe and onError, so subclasses only implement onComplete
 * and errors are dropped.
 */
package com.bellerio.utils

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

abstract class CompletableObserverAdapter : CompletableObserver {
    override fun onSubscribe(d: Disposable) { }

    override fun onError(e: Throwable) { }
}
