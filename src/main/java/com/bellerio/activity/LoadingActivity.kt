/*
 * Base screen that places a subclass layout in a shared frame with a loading view and a failure
 * view. onCreate sets up the frame and caches the loading, failure and retry views. It then
 * inflates the layout from addContentView() into fl_container at index 0. Subclasses switch state
 * with showLoading, showLoadFail and hideLoading, and attach retry handling through
 * setRetryListener. Before onCreate the cached views are null, so these calls do nothing.
 */
package com.bellerio.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.OnLimitClickListener

abstract class LoadingActivity : CalendarBaseActivity() {

    private var loadingView: View? = null
    private var loadFailView: View? = null
    private var retryView: View? = null

    /**
     * Layout resource for the screen content. If inflating it throws, the catch ignores the error
     * and only the frame is shown.
     */
    protected abstract fun addContentView(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_loading)

        loadingView = findViewById(R.id.ll_loading)
        loadFailView = findViewById(R.id.ll_load_fail)
        retryView = findViewById(R.id.tv_retry)

        try {
            val container: ViewGroup = findViewById(R.id.fl_container)
            val contentView =
                LayoutInflater.from(this).inflate(addContentView(), container, false)
            contentView?.let {
                // Index 0 puts the content before any children fl_container already has, so those
                // children draw over it.
                container.addView(contentView, 0)
            }
        } catch (e: Exception) {
            // content layout is optional; failures are ignored
        }
    }

    protected fun setRetryListener(listener: OnLimitClickListener?) {
        // Each call replaces the retry view's earlier click listener.
        retryView?.setOnClickListener(DebouncedClickListener(listener))
    }

    protected fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        loadFailView?.visibility = View.GONE
    }

    protected fun showLoadFail() {
        loadingView?.visibility = View.GONE
        loadFailView?.visibility = View.VISIBLE
    }

    /**
     * Hiding both overlay views leaves the content visible.
     */
    protected fun hideLoading() {
        loadingView?.visibility = View.GONE
        loadFailView?.visibility = View.GONE
    }

}
