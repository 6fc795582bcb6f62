/*
 * Shows a configured web page inside a tab. onCreate reads the URL of tab entry type 4 and its
 * pageType and hideShare query parameters. initView then wires the title bar's back, share and
 * refresh buttons and calls setupWebView, which configures the WebView and starts the first load.
 * The loading and failure views hide the WebView until onPageLoaded reveals it. When pageType is
 * "1", a WebAppBridge is exposed to page JavaScript as "tab", is told about visibility changes on
 * resume, pause and hide, and login changes reload the page.
 */
package com.hs.calendar.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.config.DownloadHelper;
import com.hs.calendar.event2.LoginStatusChangedEvent;
import com.hs.calendar.R;
import com.hs.calendar.home.base.LoadingFragment;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.view.WebProgressBar;
import com.hs.calendar.webbridge.WebAppBridge;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesTabFragment extends LoadingFragment {

    /**
     * pageType query value that marks a tab page, which gets the JavaScript bridge and is reloaded
     * on login changes.
     */
    private static final String PAGE_TYPE_TAB_VALUE = "1";

    /**
     * hideShare query value that removes the share button.
     */
    private static final String HIDE_SHARE_VALUE = "1";

    private TextView titleView;

    private View backButton;

    private WebView webView;

    /**
     * Stays null unless isTabPageType holds, and its null state also decides whether
     * onProgressChanged reveals the page early.
     */
    private WebAppBridge jsBridge;

    private WebProgressBar progressBar;

    private View refreshView;

    /**
     * Set in onCreate; also compared against failing and current URLs so that only errors and
     * retries on the starting page swap in the failure or loading view.
     */
    private String directUrl;

    /**
     * Null when the parameter is absent, when no tab entry or URL exists, or when parsing throws.
     */
    private String hideShare;

    private String pageType;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        if (inflater == null) return null;
        return inflater.inflate(R.layout.fragment_activities_tab, viewGroup, false);
    }

    @Override
    protected void initView(View view) {
        // Without a view or host activity no field is assigned, so the later methods all hit their
        // null guards and do nothing.
        if (view == null || baseActivity == null) return;

        baseActivity.setClipPaddingView(view.findViewById(R.id.rl_title_bar));
        baseActivity.setClipPaddingView(view.findViewById(R.id.progress_bar));

        backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // Only walks web history; updateBackButtonVisibility hides the button again once
                // there is nothing left to go back to.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    updateBackButtonVisibility();
                }
            }
        }));

        titleView = view.findViewById(R.id.tv_title);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progress_bar);

        View share = view.findViewById(R.id.share_btn);
        // hideShare is already set because onCreate runs readDirectUrlParams before the view is
        // built, e.g. a URL ending in "?hideShare=1" removes the button.
        if (HIDE_SHARE_VALUE.equals(hideShare)) {
            share.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are needed because the shared text is the title, a newline, then
                    // the URL.
                    if (webView == null || TextUtils.isEmpty(webView.getUrl())
                            || TextUtils.isEmpty(webView.getTitle())) {
                        return;
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_TEXT,
                                    webView.getTitle() + "\n" + webView.getUrl())
                            .setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, BaseApplication.getAppContext().getString(
                            R.string.web_view_share_chooser_title)));
                }
            }));
        }

        refreshView = view.findViewById(R.id.fl_refresh);

        final ImageView refresh = view.findViewById(R.id.iv_refresh);
        // Loaded once and reused; clearAnimation before startAnimation restarts the spin on
        // repeated taps.
        final Animation refreshAnim =
                AnimationUtils.loadAnimation(refresh.getContext(), R.anim.anim_refresh_rotate);
        refreshView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null) {
                    webView.reload();
                    refresh.clearAnimation();
                    refresh.startAnimation(refreshAnim);
                }
            }
        }));

        setRetryListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showNoNetworkToast();
                } else if (webView != null) {
                    String url = webView.getUrl();
                    // The cover is shown only when retrying the starting page: a null URL shows
                    // loading and loads directUrl, a URL equal to directUrl shows loading and
                    // reloads, and any other URL just reloads.
                    if (url == null || url.equals(directUrl)) {
                        showLoading();
                    }
                    if (url == null) {
                        webView.loadUrl(directUrl);
                    } else {
                        webView.reload();
                    }
                }
            }
        });
        setupWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    private void setupWebView() {
        if (webView == null) return;

        // Keeps the WebView hidden until onPageLoaded runs.
        showLoading();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes each load fetch from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // After the fragment detaches getContext returns null and the download is skipped.
                if (getContext() != null) {
                    DownloadHelper.startDownloadWithToast(getContext(), url, true);
                }
            }
        });

        String cacheDirPath = BaseApplication.getAppContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setProgress(newProgress);
                // Non-tab pages are revealed once progress reaches 20, while tab pages wait for
                // onPageFinished because jsBridge is non-null.
                if (newProgress >= 20 && jsBridge == null) {
                    // to show container view earlier
                    onPageLoaded();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView == null || TextUtils.isEmpty(title)) return;
                // Titles longer than 10 characters are ignored, so a 12-character title leaves the
                // previous text in place.
                if (title.length() <= 10) titleView.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The refresh button shows only while a page is loading, mirroring onPageStarted.
                setRefreshVisible(false);
                setProgress(100);
                setProgressBarVisible(false);
                updateBackButtonVisibility();
                onPageLoaded();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setRefreshVisible(true);
                // Starting at 2 gives the bar a visible sliver before the first real progress
                // report.
                setProgress(2);
                setProgressBarVisible(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Failures for any URL other than directUrl leave the current view unchanged.
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.equals(directUrl)) {
                    showLoadFailed();
                    setProgressBarVisible(false);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load with the certificate error, without offering to
                // proceed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Offline, the failure view is shown and true stops the WebView from attempting
                // the navigation.
                if (!NetworkUtils.isNetworkConnected()) {
                    showLoadFailed();
                    return true;
                }

                if (TextUtils.isEmpty(url)) return false;

                final Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Non-HTTP links open in another app when one can handle them; if startActivity
                // throws, execution falls through to false and the WebView tries the URL itself.
                if (CalendarUtils.isNotHttpUrl(url)
                        && CalendarUtils.canResolveIntent(baseActivity, linkIntent)) {
                    try {
                        startActivity(linkIntent);
                        return true;
                    } catch (Exception ignore2) {
                    }
                }
                return false;
            }
        });

        // The bridge is added before loadUrl so the first page already sees the "tab" object.
        if (isTabPageType()) {
            jsBridge = new WebAppBridge(this);
            webView.addJavascriptInterface(jsBridge, "tab");
        }

        // When offline, the retry listener performs the first load later; an empty directUrl
        // leaves the loading view up.
        if (!NetworkUtils.isNetworkConnected()) {
            showLoadFailed();
        } else if (!TextUtils.isEmpty(directUrl)) {
            webView.loadUrl(directUrl);
        }
    }

    private void readDirectUrlParams() {
        TabEntity tabEntity = MainTabManager.findTabByType(4);
        // With no matching tab all three parameters stay null, so nothing loads and the share
        // button stays visible.
        if (tabEntity == null) return;

        directUrl = tabEntity.getDirectUrl();
        if (TextUtils.isEmpty(directUrl)) return;

        try {
            Uri uri = Uri.parse(directUrl);
            pageType = uri.getQueryParameter("pageType");
            hideShare = uri.getQueryParameter("hideShare");
        } catch (Exception ignore) {
        }
    }

    private boolean isTabPageType() {
        return PAGE_TYPE_TAB_VALUE.equals(pageType);
    }

    private void setProgress(float progress) {
        // WebView callbacks can arrive after the fragment is detached, hence the isAdded check
        // here and in the other setters.
        if (!isAdded() || progressBar == null) return;
        progressBar.setProgress(progress);
    }

    private void setProgressBarVisible(boolean visible) {
        if (!isAdded() || progressBar == null) return;
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setRefreshVisible(boolean visible) {
        if (!isAdded() || refreshView == null) return;
        refreshView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setWebViewVisible(boolean visible) {
        if (!isAdded() || webView == null) return;
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showLoading() {
        // The base loading and failure views are shown with the WebView hidden so they don't
        // overlap.
        super.showLoading();
        setWebViewVisible(false);
    }

    @Override
    protected void showLoadFailed() {
        super.showLoadFailed();
        setWebViewVisible(false);
    }

    /**
     * Called from both onProgressChanged and onPageFinished, so it must tolerate repeated calls.
     */
    public void onPageLoaded() {
        hideLoading();
        setWebViewVisible(true);
    }

    /**
     * Unlike onReceivedTitle, this applies a title of any length.
     */
    public void setTitle(String title) {
        if (!isAdded() || titleView == null) return;
        titleView.setText(title);
    }

    @Override
    public boolean onBackPressedSupport() {
        // The back key consumes web history first and only then falls back to the default
        // handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            updateBackButtonVisibility();
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void updateBackButtonVisibility() {
        if (!isAdded() || backButton == null || webView == null) return;
        backButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        EventBus.getDefault().register(this);
        // Run here so pageType and hideShare are ready before initView decides the share button
        // and the bridge.
        readDirectUrlParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            if (jsBridge != null) {
                // The bridge gets 1 for visible and -1 for hidden, the same mapping used in
                // onHiddenChanged.
                jsBridge.notifyVisibilityChanged(webView, 1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            if (jsBridge != null) {
                jsBridge.notifyVisibilityChanged(webView, -1);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (jsBridge != null && webView != null) {
            int hideState = hidden ? -1 : 1;
            jsBridge.notifyVisibilityChanged(webView, hideState);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            System.gc();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(LoginStatusChangedEvent entity) {
        // Only tab pages reload when the login state changes.
        if (isAdded() && isTabPageType() && webView != null) {
            webView.reload();
        }
    }
}
