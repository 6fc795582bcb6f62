/*
 * Base for the home tab fragments. onCreateView builds the content view once through
 * createContentView. On later calls it detaches that view from its old parent and reuses it, then
 * reads the arguments and calls onContentViewCreated again. A Handler that holds the fragment
 * through a SoftReference lets subclasses post runnables and numbered messages, which arrive in
 * onHandleMessage. Visibility callbacks count visits, report page start and end to the ad and
 * analytics trackers, and call onReloadRequired when SwitchPreferences judges lastLoadTime no
 * longer valid. Back presses pop child fragments, send the app to the background, go back to the
 * first tab or finish the activity.
 */
package com.bellerio.home.ui.fragment;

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

import com.bellerio.advertise.AdvertiseSwitch.AdPageTracker;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.home.HomeActivity;
import com.bellerio.home.huangli.view.HuangLiTabFragment;
import com.bellerio.home.huangli.view.MixedHuangLiTabFragment;
import com.bellerio.home.tab.MainTabManager;
import com.bellerio.stat.AnalyticsTracker;
import com.bellerio.utils.preferences.SwitchPreferences;
import com.rj.base.BaseApplication;

import java.lang.ref.SoftReference;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @function: 主页各Tab页面Fragment基类
 */
public abstract class BaseTabFragment extends SupportFragment {

    public static final String SHOW_BACK_KEY = "show_back";
    public static final String SOURCE_FROM_KEY = "source_from";
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new FragmentHandler(this);
    /**
     * Stays 0 until a subclass assigns it; only onSupportVisible reads it here.
     */
    protected Long lastLoadTime = 0L;
    /**
     * Kept after onDestroyView, so the same view tree returns when the view is created again.
     */
    private View contentView;
    /**
     * Goes up on each onSupportVisible and back to 0 in onDestroyView, so isFirstVisible is true
     * on the first showing after each view creation.
     */
    protected int visibleCount = 0;
    /**
     * Set from the "source_from" argument in onCreateView and from the "sourceFrom" intent extra
     * in applyIntent; cleared when hidden or when the view is destroyed.
     */
    protected String sourceFrom;
    /**
     * Read from the "page_down" argument; 0 when absent.
     */
    protected int pageDown = 0;

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);

    protected abstract void onContentViewCreated(View rootView);

    /**
     * Called from onSupportVisible; does nothing unless overridden.
     */
    protected void onReloadRequired() {

    }

    protected OnBackToFirstListener backToFirstListener;
    protected CalendarBaseActivity hostActivity;

    /**
     * 供子类重写的方法，处理消息
     *
     * @param msg 消息
     */
    protected void onHandleMessage(Message msg) {

    }

    private void reportPageStart() {
        // The class's canonical name is the page name, so subclasses report under their own names.
        AdPageTracker.onPageStart(BaseApplication.getContext(), getClass().getCanonicalName());
    }

    private void reportPageEnd() {
        AdPageTracker.onPageEnd(BaseApplication.getContext(), getClass().getCanonicalName());
    }

    public void applyIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.sourceFrom = intent.getStringExtra("sourceFrom");
    }

    /**
     * Returns null before the first onCreateView.
     */
    public View findContentView(int viewId) {
        if (this.contentView != null) {
            return this.contentView.findViewById(viewId);
        }
        return null;
    }

    public boolean isFirstVisible() {
        return this.visibleCount == 1;
    }

    public void onUserVisibleChanged(boolean isVisibleToUser) {

    }

    /**
     * A delay of 0 or less sends at once; otherwise the message is delayed.
     */
    protected void enqueueMessage(int messageType, Bundle bundle, long delayMillis) {
        Message message = new Message();
        message.what = messageType;
        message.setData(bundle);
        if (delayMillis > 0L) {
            this.handler.sendMessageDelayed(message, delayMillis);
        } else {
            this.handler.sendMessage(message);
        }
    }

    /**
     * A null runnable is ignored; a delay of 0 or less posts without delay.
     */
    public void postDelayed2(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            if (delayMillis > 0L) {
                this.handler.postDelayed(runnable, delayMillis);
            } else {
                this.handler.post(runnable);
            }
        }
    }

    public void postRunnable(Runnable runnable) {
        postDelayed2(runnable, 0);
    }

    public void removeCallbacks(Runnable runnable) {
        this.handler.removeCallbacks(runnable);
    }

    /**
     * Sends with a null bundle and no delay.
     */
    protected void sendMessage(int messageType) {
        sendMessageWithData(messageType, null);
    }

    protected void removeMessages(int messageType) {
        this.handler.removeMessages(messageType);
    }

    protected void sendMessageDelayed(int messageType, long delayMillis) {
        enqueueMessage(messageType, (Bundle) null, delayMillis);
    }

    protected void sendMessageWithData(int messageType, Bundle bundle) {
        enqueueMessage(messageType, bundle, 0L);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each field is set only if the activity has that type and otherwise stays null; onDetach
        // clears only backToFirstListener.
        if (activity instanceof CalendarBaseActivity) {
            hostActivity = (CalendarBaseActivity)activity;
        }
        if (activity instanceof OnBackToFirstListener) {
            backToFirstListener = (OnBackToFirstListener)activity;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops only while more than one child entry exists, so the root child is never popped
        // here.
        if (this.getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else if (this instanceof HuangLiTabFragment && this.getParentFragment() != null) {
            ((MixedHuangLiTabFragment) this.getParentFragment()).onBackPressedSupport();
        } else if (hostActivity instanceof HomeActivity) {
            // On the current tab a back press sends the task to the background instead of
            // finishing. Example: with sorted tabs [0, 8, 7], a back press in the type 8 tab is
            // not current (type 0 is), so the listener returns to the first tab.
            if (MainTabManager.isFragmentOfCurrentTab(this)) {
                if (hostActivity != null) {
                    try {
                        hostActivity.moveTaskToBack(true);
                    } catch (Throwable ignore) {
                    }
                }
            } else if (this.backToFirstListener != null) {
                this.backToFirstListener.onBackToFirstFragment();
            }
        } else {
            // Hosts other than HomeActivity are finished.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Always true, so the fragment consumes every back press.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created only once; later calls reuse the cached view.
        if (this.contentView == null) {
            this.contentView = createContentView(inflater, container, savedInstanceState);
        } else {
            // A view can have only one parent, and adding it again while it is still attached
            // throws an IllegalStateException.
            ViewGroup contentParent = (ViewGroup)this.contentView.getParent();
            if (contentParent != null) {
                contentParent.removeView(this.contentView);
            }
        }
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Overwrites any source set by applyIntent each time the view is created; null when
            // the argument is absent.
            this.sourceFrom = arguments.getString(SOURCE_FROM_KEY);
            this.pageDown = arguments.getInt("page_down");
        }
        onContentViewCreated(this.contentView);
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view's first showing counts as first again.
        this.visibleCount = 0;
        this.sourceFrom = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.backToFirstListener = null;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Cleared on hide, so a source applies only until the tab is hidden.
        if (isHidden) {
            this.sourceFrom = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPageEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageStart();
    }

    @CallSuper
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        AnalyticsTracker.onFragmentInvisible(this);
        reportPageEnd();
    }

    @CallSuper
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Counted before subclass code that runs after super, so isFirstVisible returns true there
        // on the first showing.
        visibleCount++;
        AnalyticsTracker.onFragmentVisible(this);
        // Calls onReloadRequired when isDataValid returns false for lastLoadTime.
        if (!SwitchPreferences.INSTANCE.isDataValid(lastLoadTime)) {
            onReloadRequired();
        }
        reportPageStart();
    }

    public interface OnBackToFirstListener {
        /**
         * 回到第一个fragment页面
         */
        void onBackToFirstFragment();
    }

    /**
     * The SoftReference lets the fragment be collected while messages are pending; messages then
     * arrive with no fragment and are dropped.
     */
    private static class FragmentHandler extends Handler {
        private final SoftReference<BaseTabFragment> fragmentRef;

        FragmentHandler(BaseTabFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            BaseTabFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onHandleMessage(message);
            }
        }
    }
}
