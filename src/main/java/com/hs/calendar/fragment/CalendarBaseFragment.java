/*
 * Base fragment that keeps its root view across view recreations and runs a one-time lazy load
 * once the view exists and the fragment is marked visible. It also reports resume and pause to
 * CloudSdkManager on lifecycle, hidden and visibility changes. onCreateView builds the view
 * through the subclass's createView only the first time, then calls initView every time and sets
 * viewPrepared. setUserVisibleHint sets isVisibleToUser, and whichever of the two comes second
 * triggers onLazyLoad through lazyLoadIfReady. post and postDelayed use a Handler created with the
 * fragment, and onDestroy clears it. runOnBackground hands work to a ThreadPoolUtils instance
 * fetched on first use.
 */
package com.hs.calendar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalbevan.shell.sdk.CloudSdkManager;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.utils.ThreadPoolUtils;
import com.rj.base.BaseApplication;

/**
 * BaseFragment
 */
public abstract class CalendarBaseFragment extends Fragment {

    /**
     * Kept after the first inflate so later onCreateView calls reuse it instead of inflating
     * again; refresh also uses it to tell whether any view has been created yet.
     */
    private View rootView;

    protected boolean viewPrepared = false;

    protected boolean isVisibleToUser;

    // 是否可进行懒加载，默认开启
    public boolean isLazyLoadEnabled = true;

    protected ThreadPoolUtils threadPoolUtils;

    /**
     * Needs both flags true and lazy loading enabled. Clearing both flags afterwards means a
     * visibility change alone cannot run onLazyLoad again; it reruns only after onCreateView sets
     * viewPrepared again and the hint turns visible once more.
     */
    private void lazyLoadIfReady() {
        if (!viewPrepared || !isVisibleToUser) {
            return;
        }
        if (!isLazyLoadEnabled) {
            return;
        }

        onLazyLoad();
        // 标记为已加载, 防止重复加载
        viewPrepared = false;
        isVisibleToUser = false;
    }


    protected void onVisible() {

        reportResume();
    }

    protected void onInvisible() {
        reportPause();
    }


    private void reportPause() {
        try {
            CloudSdkManager.onFragmentPause(BaseApplication.getContext(), getClass().getCanonicalName());
        } catch(Throwable ignored) { }
    }

    private void reportResume() {
        try {
            CloudSdkManager.onFragmentResume(BaseApplication.getContext(), getClass().getCanonicalName());
        } catch(Throwable ignored) { }
    }

    protected CalendarBaseActivity activity;
    private Handler handler = new Handler();

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * A delay of zero or less posts at once, and a null runnable is ignored without error.
     */
    public void postDelayed(Runnable runnable, long delay) {
        if(runnable != null) {
            if (delay > 0) {
                handler.postDelayed(runnable, delay);
            } else {
                handler.post(runnable);
            }
        }
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void setActivity(CalendarBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity instanceof CalendarBaseActivity) {
            this.activity = (CalendarBaseActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        } else {
            // A reused view may still be attached to the previous container, and Android rejects
            // adding a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // initView runs on every view creation, including when the cached view is reused, so
        // subclasses must tolerate repeated calls on the same view.
        initView(rootView);
        viewPrepared = true;
        // 尝试去加载数据
        lazyLoadIfReady();
        return rootView;
    }


    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    protected abstract void initView(View inflate);

    protected void onLazyLoad() {}


    public void runOnBackground(Runnable runnable) {
        if (threadPoolUtils == null) {
            threadPoolUtils =  ThreadPoolUtils.getInstance();
        }
        threadPoolUtils.execute(runnable);
    }


    protected void onRefresh() {}
    /**
     * Does nothing until the first view exists, so onRefresh implementations can assume their
     * views were created.
     */
    public final void refresh() {
        if (!isViewCreated()) {
            return;
        }
        onRefresh();
    }

    public boolean isViewCreated() {
        return rootView != null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending post so queued runnables do not run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reportResume();
        } else {
            reportPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportResume();
    }

    /**
     * Becoming visible after the view is prepared runs onLazyLoad here. Becoming visible first
     * leaves the flag set, and onCreateView then triggers the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            onVisible();
            lazyLoadIfReady();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }
}
