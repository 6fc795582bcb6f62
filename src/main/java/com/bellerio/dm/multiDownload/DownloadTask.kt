/*
 * Runs one DownloadModel download and turns its callbacks into LoadListener events through an
 * RxJava stream. start enqueues a KiiDownloadRequest on an io thread. The request callbacks set
 * the model's state to 1, 2 or 3, fill in its progress or path, and emit the same model instance.
 * On the main thread, dispatchEvent maps that state to a listener call. When a download completes
 * or fails, its id is removed from DownloadTaskManager. A failure errors the stream, which ends in
 * onFailed. The listener is read at dispatch time, so registering it after start only misses
 * events already delivered.
 */
package com.bellerio.dm.multiDownload

import android.annotation.SuppressLint
import android.os.RemoteException

import com.bellerio.app.AppRequestManager
import com.bellerio.dm.DownloadCallback
import com.hs.calendar.dm.KiiDownloadRequest
import com.rj.base.BaseApplication

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DownloadTask {
    /**
     * Stays -1 when the task is built with a null model.
     */
    var id: Int = -1
    var model: DownloadModel? = null
    private var mExternalListener: LoadListener? = null

    constructor(loadModel: DownloadModel?) {
        model = loadModel
        if (model != null) {
            id = model!!.getId()
        }
    }

    /**
     * Does nothing when model is null. The Disposable from subscribe is not kept, hence the
     * suppression.
     */
    @SuppressLint("CheckResult")
    fun start() {
        val task = this
        model?.let { loadModel ->
            Observable.create<DownloadModel> { emitter ->
                startDownload(loadModel, emitter)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<DownloadModel> { loadModel ->
                        dispatchEvent(task, loadModel)
                    },
                    Consumer<Throwable> { loadModel ->
                        notifyFailure(task, loadModel)
                    }
                )
        }
    }

    private fun startDownload(loadModel: DownloadModel, emitter: ObservableEmitter<DownloadModel>) {
        val downloadRequest = KiiDownloadRequest(loadModel.getUrl(),
            object : DownloadCallback() {
                override fun onComplete(request: KiiDownloadRequest?) {
                    super.onComplete(request)
                    loadModel.run {
                        setState(3)
                        setPath(request?.getSavePath())
                        // The task is removed from the manager before the final emission, so the
                        // listener's onComplete runs after the manager no longer holds this id.
                        DownloadTaskManager.instance.removeTask(getId())
                        emitter.onNext(this)
                    }
                }

                override fun onProgress(request: KiiDownloadRequest?, total: Long, current: Long) {
                    super.onProgress(request, total, current)
                    loadModel.run {
                        setState(2)
                        setCurrent(current)
                        setTotal(total)
                        emitter.onNext(this)
                    }
                }

                override fun onFailed(request: KiiDownloadRequest?, reason: String?) {
                    super.onFailed(request, reason)
                    DownloadTaskManager.instance.removeTask(loadModel.getId())
                    // The failure reason is dropped, and the stream ends with a bare Throwable. No
                    // event follows this error.
                    emitter.onError(Throwable())
                }

                override fun onPrepared(request: KiiDownloadRequest?) {
                    super.onPrepared(request)
                    loadModel.setState(1)
                    emitter.onNext(loadModel)
                }
            })

        // The request is only handed to the queue here. All further progress comes back through
        // the callback object above.
        BaseApplication.getInstance().let { context ->
            AppRequestManager.enqueueDownload(context, downloadRequest)
        }
    }

    // state: 1 = prepared, 2 = downloading, 3 = complete
    private fun dispatchEvent(task: DownloadTask, loadModel: DownloadModel) {
        // The callback passes (total, current) but the listener takes (current, total). For
        // example, onProgress(request, 1000, 400) sets state 2, and the listener then receives
        // onProgress(400, 1000).
        when(loadModel.getState()) {
            1 -> {
                task.mExternalListener?.onPrepared()
            }
            2 -> {
                task.mExternalListener?.onProgress(loadModel.getCurrent(), loadModel.getTotal())
            }
            3 -> {
                task.mExternalListener?.onComplete(loadModel.getPath())
            }
            else -> {}
        }
    }

    /**
     * The Throwable is ignored. Listeners learn only that the download failed, not why.
     */
    private fun notifyFailure(task: DownloadTask, loadModel: Throwable?) {
        task.mExternalListener?.onFailed()
    }

    /**
     * Replaces any earlier listener. Passing null stops further events from being delivered.
     */
    fun registerListener(listener: LoadListener?) {
        this.mExternalListener = listener
    }

    interface LoadListener {
        fun onPrepared()

        fun onProgress(
            current: Long,
            total: Long
        )

        @Throws(RemoteException::class)
        fun onComplete(path: String?)

        fun onFailed()
    }
}
