/*
 * Base class for fragments hosted in a pager: it builds its view once and reuses it, reports page
 * start and end to Analytics, and signals lazy loading. The lifecycle callbacks and
 * setUserVisibleHint share the rootView, userHintReceived and lazyLoaded fields. Whichever comes
 * first, onViewCreated or a visible hint that arrives after the view exists, calls
 * onLazyVisibilityChanged(true). A Handler owned by each fragment backs the post, delay and
 * message helpers, and their messages arrive in onHandleMessage.
 */
package com.bellerio.wish.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.ThreadPoolUtils;
import com.rj.base.BaseApplication;

import java.lang.ref.SoftReference;

/**
 * 容器子Fragment基类
 */
public abstract class ViewPagerFragment extends Fragment {

    /**
     * Runs messages on the thread that created the fragment, because the no-argument Handler
     * constructor binds to that thread's Looper.
     */
    private static class FragmentHandler extends Handler {

        /**
         * Held softly so queued messages do not keep the fragment strongly reachable; once the
         * reference is cleared, handleMessage drops each message.
         */
        private final SoftReference<ViewPagerFragment> fragmentRef;

        FragmentHandler(ViewPagerFragment fragment) {
            super();
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewPagerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onHandleMessage(msg);
            }
        }
    }

    protected Context context;
    protected ThreadPoolUtils threadPoolUtils;
    private View rootView;
    /**
     * True only after setUserVisibleHint has run while rootView existed; from then on
     * onViewCreated leaves lazy notification to the hint.
     */
    private boolean userHintReceived;
    /**
     * Set when onLazyVisibilityChanged(true) is sent and cleared when false is sent, so an
     * invisible hint notifies only a fragment that was loaded.
     */
    private boolean lazyLoaded;
    private Handler handler = new FragmentHandler(this);

    /**
     * Called from onCreate so a newly created fragment instance starts with no hint received and
     * nothing loaded.
     */
    private void resetLazyState() {
        userHintReceived = false;
        lazyLoaded = false;
    }

    private void reportPageStart() {
        Analytics.onPageStart(getClass().getCanonicalName());
    }

    private void reportPageEnd() {
        Analytics.onPageEnd(getClass().getCanonicalName());
    }

    /**
     * Same as postDelayed with zero delay: the runnable runs on the handler's thread on the next
     * turn of its queue, and null is ignored.
     */
    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * Fetches the pool lazily from ThreadPoolUtils.getInstance on first use, unless a subclass has
     * already set threadPoolUtils.
     */
    public void executeInBackground(Runnable runnable) {
        if (threadPoolUtils == null) {
            threadPoolUtils = ThreadPoolUtils.getInstance();
        }
        threadPoolUtils.execute(runnable);
    }

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState);

    /**
     * Searches the cached root view, so it returns null before onCreateView has run.
     */
    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public boolean isLazyLoaded() {
        return lazyLoaded;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            // A delay of zero or less is posted at once instead of being scheduled.
            if (delayMillis > 0) {
                handler.postDelayed(runnable, delayMillis);
            } else {
                handler.post(runnable);
            }
        }
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    protected void removeMessages(int what) {
        handler.removeMessages(what);
    }

    protected void sendMessageDelayed(int what, long delayMillis) {
        sendMessageWithDataDelayed(what, null, delayMillis);
    }

    protected void sendMessage(int what) {
        sendMessageWithData(what, null);
    }

    protected void sendMessageWithData(int what, Bundle data) {
        sendMessageWithDataDelayed(what, data, 0L);
    }

    /**
     * delayMillis of zero or less sends at once, so sendMessage(3) and sendMessageDelayed(3, 0)
     * behave the same way.
     */
    protected void sendMessageWithDataDelayed(int what, Bundle data, long delayMillis) {
        Message message = new Message();
        message.what = what;
        message.setData(data);
        if (delayMillis > 0) {
            handler.sendMessageDelayed(message, delayMillis);
        } else {
            handler.sendMessage(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetLazyState();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call. Later calls reuse it after removing it from
        // its old parent, because a view that still has a parent cannot be added to a new
        // container. initView still runs on every call, so it must cope with a view it has already
        // set up.
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            reportPageStart();
        } else {
            reportPageEnd();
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handles a fragment that is already visible when its view is created and has had no hint
        // since. For example, the first page gets its hint before its view exists, so
        // setUserVisibleHint returned early and this line loads it.
        if (!userHintReceived) {
            if (getUserVisibleHint()) {
                lazyLoaded = true;
                onLazyVisibilityChanged(true);
            }
        }
    }

    protected abstract void initView(View view);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Analytics is reported even when the view does not exist yet; the lazy bookkeeping below
        // needs the view.
        if (isVisibleToUser) {
            reportPageStart();
        } else {
            reportPageEnd();
        }
        if (rootView == null) {
            return;
        }
        userHintReceived = true;
        // A visible hint notifies every time, even when lazyLoaded is already true, so
        // onLazyVisibilityChanged(true) can arrive more than once.
        if (isVisibleToUser) {
            lazyLoaded = true;
            onLazyVisibilityChanged(true);
        } else {
            if (lazyLoaded) {
                lazyLoaded = false;
                onLazyVisibilityChanged(false);
            }
        }
    }

    /**
     * Empty by default; subclasses override it to act on messages sent through the send helpers.
     */
    protected void onHandleMessage(Message message) {

    }

    protected void onLazyVisibilityChanged(boolean visible) {

    }
}
