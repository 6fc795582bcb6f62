/*
 * Wraps a subclass's content in a shared layout that also holds a loading panel, a load-failure
 * panel and a retry button. createView inflates that layout, keeps the three views and inserts the
 * subclass content. The show and hide methods then switch the two panels so at most one is
 * visible. Each of them does nothing until createView has stored the views, so they only work
 * after it.
 */
package com.hs.calendar.home.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

public abstract class LoadingFragment extends BaseTabFragment {

    private View loadingLayout;
    private View failLayout;
    private View retryButton;

    /**
     * Ignored if called before createView found the retry button; the listener is wrapped in
     * LimitClickWrapper.
     */
    protected void setRetryListener(OnLimitClickListener listener) {
        if (retryButton == null) {
            return;
        }
        retryButton.setOnClickListener(new LimitClickWrapper(listener));
    }

    protected void showLoadFailed() {
        if (loadingLayout == null || failLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (loadingLayout == null || failLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    protected void showLoading() {
        if (loadingLayout == null || failLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    @Override
    @Deprecated
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_loading, container, false);
        ViewGroup flContainer = (ViewGroup) rootView.findViewById(R.id.fl_container);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        failLayout = rootView.findViewById(R.id.ll_load_fail);
        retryButton = rootView.findViewById(R.id.tv_retry);
        try {
            // Content goes in at index 0 of fl_container, ahead of anything the layout already put
            // there. Any throwable from the subclass makes the whole view null rather than a
            // half-built one.
            View contentView = createContentView(inflater, container);
            if (contentView != null) {
                flContainer.addView(contentView, 0);
            }
        } catch (Throwable throwable) {
            return null;
        }
        return rootView;
    }

    @Override
    protected abstract void initView(View rootView);

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
