/*
 * Provides a base tab fragment whose content sits inside a shared loading shell. createContentView
 * inflates the shell, keeps references to the loading, load-fail and retry views, and places the
 * subclass's createInnerView result inside fl_container. Subclasses then switch between the
 * loading, failed and hidden states with showLoading, showLoadFail and hideLoading, and attach
 * retry handling through setRetryClickListener. All four of these methods silently do nothing
 * until the shell views have been found.
 */
package com.bellerio.home.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.home.ui.fragment.BaseTabFragment;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.OnLimitClickListener;

public abstract class LoadingFragment extends BaseTabFragment {

    private View loadingView;
    private View loadFailView;

    private View retryView;

    @Override
    @Deprecated
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null inflater returns no view and leaves every state-view field null, so the later
        // show/hide and retry calls become no-ops.
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        ViewGroup flContainer = view.findViewById(R.id.fl_container);
        loadingView = view.findViewById(R.id.ll_loading);
        loadFailView = view.findViewById(R.id.ll_load_fail);
        retryView = view.findViewById(R.id.tv_retry);
        // Any Throwable from createInnerView is logged and shows the load-fail state instead of propagating.
        try {
            View innerView = createInnerView(inflater, container);
            if (innerView != null) {
                // Index 0 puts the inner view first among fl_container's children, so it is drawn
                // below any other children of that container.
                flContainer.addView(innerView, 0);
            }
            return view;
        } catch (Throwable tr) {
            Log.e("LoadingFragment", "createInnerView failed", tr);
            showLoadFail();
            return view;
        }
    }

    protected abstract View createInnerView(LayoutInflater inflater, ViewGroup viewContainer);

    @Override
    protected abstract void onContentViewCreated(View contentView);

    /**
     * This only takes effect once createContentView has found tv_retry; called earlier, the
     * listener is dropped. Clicks go through DebouncedClickListener.
     */
    protected void setRetryClickListener(OnLimitClickListener listener) {
        if(retryView == null) {
            return;
        }
        retryView.setOnClickListener(new DebouncedClickListener(listener));
    }

    protected void showLoadFail() {
        if (loadingView == null || loadFailView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (loadingView == null || loadFailView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
    }

    protected void showLoading() {
        if (loadingView == null || loadFailView == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.GONE);
    }
}
