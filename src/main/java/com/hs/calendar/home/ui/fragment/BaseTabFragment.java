/*
 * Base for the home screen's tab fragments, built on the fragmentation library's SupportFragment.
 * It inflates one root view, keeps it across view recreations and hands it to subclasses through
 * createView and initView. Messages and runnables go through a handler that reaches the fragment
 * only by a soft reference, and the back key picks one of several outcomes depending on the tab
 * and its host. Visibility callbacks count showings, report page start and end to Analytics and
 * the cloud SDK, and trigger onLazyLoad. sourceFrom comes from arguments or an intent and is
 * cleared when the tab is hidden or its view destroyed.
 */
package com.hs.calendar.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.zalbevan.shell.sdk.CloudSdkManager;
import com.hs.calendar.app.CalendarBaseActivity;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.home.bless.view.NewBlessTabFragment;
import com.bellerio.home.huangli.view.HuangLiTabFragment;
import com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.ui.fragment.fortune.FortuneTabFragment;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.rj.base.BaseApplication;

import java.lang.ref.SoftReference;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseTabFragment extends SupportFragment {
    public static final String SHOW_BACK_KEY = "show_back";
    public static final String SOURCE_FROM_KEY = "source_from";

    protected CalendarBaseActivity baseActivity;

    protected String sourceFrom;
    /**
     * Passed to the recency check in onSupportVisible; this class only initialises it to 0, so a
     * subclass that stores a time here changes whether onLazyLoad runs.
     */
    protected Long timestamp = 0L;

    /**
     * Inflated once and reused by later onCreateView calls; null until the first onCreateView,
     * which is why findViewById can return null.
     */
    private View rootView;

    /**
     * Created with no Looper argument, so it delivers on the looper of the thread that constructs
     * the fragment; every message and runnable helper below goes through it.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * pageDown comes from the page_down argument and is 0 when that is absent; visibleCount counts
     * onSupportVisible calls since the view was last destroyed.
     */
    protected int pageDown = 0;
    protected int visibleCount = 0;

    /**
     * Holds the fragment only through a SoftReference, so a pending message does not keep the
     * fragment reachable; once the fragment has been collected, messages are dropped instead of
     * dispatched.
     */
    private static class MessageHandler extends Handler {
        private final SoftReference<BaseTabFragment> fragmentRef;

        MessageHandler(BaseTabFragment fragment) {
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseTabFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onHandleMessage(msg);
            }
        }
    }

    protected OnBackToFirstListener backToFirstListener;

    public void loadSourceFrom(Intent intent) {
        // Reads the extra named sourceFrom, which is a different key from SOURCE_FROM_KEY, the one
        // onCreateView reads from the fragment arguments.
        sourceFrom = intent.getStringExtra("sourceFrom");
    }

    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * 是否在返回按钮被按下时直接触发finish请求。
     *
     * @return {@code true}表示触发，{@code false}表示不触发
     */
    private boolean shouldExitOnBack() {
        // Three cases finish the activity: a fortune tab hosted outside HomeActivity, a bless tab
        // while MainTabManager reports tab switching off, and an advertise tab while that tab is
        // disabled.
        return (this instanceof FortuneTabFragment && !(_mActivity instanceof HomeActivity))
            || (this instanceof NewBlessTabFragment && !MainTabManager.isTabSwitch())
            || (this instanceof AdvertiseTabFragment && !MainTabManager.isAdvertiseTabEnabled());
    }

    private void reportResume() {
        try {
            // Throwable is caught so a failing SDK report never breaks the lifecycle callback that
            // triggered it; reportPause does the same.
            CloudSdkManager.onFragmentResume(BaseApplication.getContext(), getClass().getCanonicalName());
        } catch (Throwable ignored) {
        }
    }

    private void reportPause() {
        try {
            CloudSdkManager.onFragmentPause(BaseApplication.getContext(), getClass().getCanonicalName());
        } catch (Throwable ignored) {
        }
    }

    protected void dispatchMessage(int what, Bundle bundle, long delay) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);

        // Zero and negative delays both send at once; the handler then calls onHandleMessage,
        // which subclasses override to read what and the bundle.
        if (delay > 0) {
            handler.sendMessageDelayed(msg, delay);
        } else {
            handler.sendMessage(msg);
        }
    }

    public void postDelayedRunnable(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        if (delayMillis > 0) {
            handler.postDelayed(runnable, delayMillis);
        } else {
            handler.post(runnable);
        }
    }

    public void postRunnable(Runnable runnable) {
        postDelayedRunnable(runnable, 0);
    }

    public void removeRunnable(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }


    protected void onHandleMessage(Message msg) {

    }

    protected void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    protected void removeMessages(int what) {
        handler.removeMessages(what);
    }

    protected void sendMessageDelayed(int what, long delay) {
        dispatchMessage(what, null, delay);
    }

    protected void sendMessage(int what, Bundle bundle) {
        dispatchMessage(what, bundle, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each field is set only when the activity implements that type, otherwise it stays null,
        // which is why the back-key code checks both before use.
        if (activity instanceof CalendarBaseActivity) {
            baseActivity = (CalendarBaseActivity) activity;
        }
        if (activity instanceof OnBackToFirstListener) {
            backToFirstListener = (OnBackToFirstListener) activity;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Order decides the outcome: a child stack with more than one entry is popped first, then
        // a HuangLi tab inside a parent delegates to that parent. Otherwise the tab finishes the
        // activity, moves the task to the background if it is the current main tab, or asks the
        // listener to return to the first tab. Every branch returns true, so the activity's own
        // back handling is never reached from here.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else if (this instanceof HuangLiTabFragment && getParentFragment() != null) {
            ((MixedHuangLiTabFragment) getParentFragment()).onBackPressedSupport();
        } else {
            if (shouldExitOnBack() && _mActivity != null) {
                _mActivity.finish();
            } else if (MainTabManager.matchesCurrentTab(this)) {
                if (baseActivity != null) {
                    try {
                        // Any throwable from moveTaskToBack is ignored and back handling still
                        // reports the key as consumed.
                        baseActivity.moveTaskToBack(true);
                    } catch (Throwable ignored) {

                    }
                }
            } else {
                if (backToFirstListener != null) {
                    backToFirstListener.onBackToFirstFragment();
                }
            }
        }
        return true;
    }

    public boolean isFirstVisible() {
        // True only for the first showing after each view creation: the first onSupportVisible
        // makes the count 1, a later return makes it 2, and onDestroyView resets it to 0.
        return visibleCount == 1;
    }

    public void onUserVisibilityChanged(boolean isNotHidden) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        } else {
            // A reused view may still be attached to the previous container; removing it first
            // avoids Android's error when a view that already has a parent is added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Arguments are re-read on every view creation, so sourceFrom is restored after
        // onDestroyView cleared it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceFrom = bundle.getString(SOURCE_FROM_KEY);
            pageDown = bundle.getInt("page_down");
        }

        // initView runs on every onCreateView, including when the cached view is reused, so
        // subclass setup must cope with an already initialised view.
        initView(rootView);

        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initView(View rootView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visibleCount = 0;
        sourceFrom = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        backToFirstListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            sourceFrom = null;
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
        // onResume and onSupportVisible both call reportResume, so the SDK can receive more than
        // one resume for a single showing.
        reportResume();
    }

    @CallSuper
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Analytics.onPageEnd(this);
        reportPause();
    }

    @CallSuper
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        visibleCount++;
        Analytics.onPageStart(this);

        // onLazyLoad runs on each showing unless LocationServiceChecker.isRecent accepts the
        // current timestamp.
        if (!SwitchPrefs.LocationServiceChecker.isRecent(timestamp)) {
            onLazyLoad();
        }

        reportResume();
    }

    protected void onLazyLoad() {

    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }

}
