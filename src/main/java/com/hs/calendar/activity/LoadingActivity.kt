/*
 * Base activity that places a subclass layout in a shared screen with loading and load-failure
 * views. onCreate sets fragment_loading, looks up the loading, fail and retry views, then inflates
 * the subclass's addContentView layout into fl_container at index 0, ahead of its existing
 * children. Subclasses switch states with showLoading, showLoadFail and hideLoading.
 */
package com.hs.calendar.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener

abstract class LoadingActivity : CalendarBaseActivity() {
    private var mLlLoading: View? = null
    private var mLlLoadFail: View? = null
    private var mTvRetry: View? = null

    /**
     * The listener is wrapped in LimitClickWrapper. If called before onCreate has found tv_retry,
     * the call has no effect.
     */
    protected fun setRetryListener(listener: OnLimitClickListener?) {
        mTvRetry?.setOnClickListener(LimitClickWrapper(listener))
    }

    protected fun showLoadFail() {
        mLlLoading?.visibility = View.GONE
        mLlLoadFail?.visibility = View.VISIBLE
    }

    /**
     * Like the other state methods, this does nothing before onCreate has assigned the views.
     */
    protected fun showLoading() {
        mLlLoading?.visibility = View.VISIBLE
        mLlLoadFail?.visibility = View.GONE
    }

    protected fun hideLoading() {
        mLlLoading?.visibility = View.GONE
        mLlLoadFail?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_loading)
        mLlLoading = findViewById<View>(R.id.ll_loading)
        mLlLoadFail = findViewById<View>(R.id.ll_load_fail)
        mTvRetry = findViewById<View>(R.id.tv_retry)
        // Any inflate or lookup failure is logged here; the loading and fail views found above
        // keep working.
        try {
            val frameLayout = findViewById<ViewGroup>(R.id.fl_container)
            // attachToRoot is false, so the inflated view comes back unattached and can then be
            // inserted at index 0.
            val view = LayoutInflater.from(this).inflate(addContentView(), frameLayout, false)
            if (view != null) {
                frameLayout.addView(view, 0)
            }
        } catch (e: Exception) {
            Log.e("LoadingActivity", "Failed to add content view", e)
        }
    }

    /** Layout resource inflated into the content container. */
    protected abstract fun addContentView(): Int
}
