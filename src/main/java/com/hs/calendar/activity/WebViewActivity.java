/*
 * Hosts one web page in a WebView and ties it to the native app: it styles the title bar from the
 * page address, writes client and birth-data cookies, registers five JS interfaces, and relays
 * lifecycle, back, pay and download events into the page as JavaScript. Flow runs from an intent
 * (startWithParams, startWithUrl or startOrderPage) through readIntent into onCreate and
 * initWebView, or into refreshPage when a new intent arrives. From there the two inner client
 * classes drive the loading, error and empty views, sharing and full-screen video. Sharing uses a
 * downloaded share image when one was saved, otherwise a captured screenshot or a link panel.
 * releaseWebView tears everything down once; the destroyed flag guards against a second run from
 * onPause and onDestroy.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hs.calendar.R;
import com.hs.calendar.config.DownloadHelper;
import com.hs.calendar.webbridge.OpenBridge;
import com.hs.calendar.webbridge.WebActivityBridge;
import com.hs.calendar.webbridge.WebBridgeManager;
import com.hs.calendar.webbridge2.WebJsBridge;
import com.hs.calendar.event2.PayResultEvent;
import com.hs.calendar.event2.StringHolder;
import com.hs.calendar.event2.TitleCountHolder;
import com.hs.calendar.event2.OpenMottoEvent;
import com.hs.calendar.sdk.web.DownloadJsBridge;
import com.hs.calendar.ad.search.task.SearchWebHelper;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.planet.webpage.model.DownloadStateParams;
import com.hs.calendar.share.ShareHelper;
import com.hs.calendar.share.SharePlatform;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.HijackChecker;
import com.hs.calendar.utils.ImageChooser;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.Md5Utils;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.CommonSwitchStore;
import com.hs.calendar.utils.prefs.HijackReportPrefs;
import com.hs.calendar.utils.prefs.UserGrowthPrefs;
import com.hs.calendar.view.OptimizeIconView;
import com.hs.calendar.view.WebProgressBar;
import com.hs.calendar.wish.PayJsBridge;
import com.hs.calendar.wish.UserWishListActivity;
import com.hs.calendar.wish.WishJsBridge;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.http.security.SecJob;
import com.rj.util.DeviceInfo;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 通用 WebView 页面。
 * <p>
 * 负责 JS Bridge 注册、分享、下载、分享截图、cookie 写入、返回处理与全屏视频等流程。
 */
public class WebViewActivity extends CalendarBaseActivity {

    /**
     * Used both as the file name of the captured screenshot in the share directory and as the
     * share-type key passed to ShareActivity.
     */
    public static final String WEBVIEW_SHARE = "webviewShare";

    /**
     * Intent extra keys: buildParams and startOrderPage write them, and readIntent reads them back
     * under the same names.
     */
    private static final String PARAM_TITLE = "webview_title";
    private static final String PARAM_URL = "webview_url";
    private static final String PARAM_HTML_DATA = "webview_data";
    private static final String PARAM_SHOW_SHARE = "webview_show_share";
    private static final String PARAM_SHARE_TITLE = "webview_share_title";
    private static final String PARAM_SHARE_CONTENT = "webview_share_content";
    private static final String PARAM_SHARE_HEAD = "webview_share_head";
    private static final String PARAM_ORDER_NO = "webview_order_no";
    private static final String PARAM_START_FROM = "webview_start_from";
    private static final String PARAM_SHOW_AD = "webview_show_ad";

    /**
     * Empty-view states: showEmptyView picks the no-network image and text for 1, and the
     * request-failed pair for any other value.
     */
    private static final int STATE_NETWORK_UNAVAILABLE = 1;
    private static final int STATE_LOAD_FAILED = 2;

    
    /**
     * Reloaded from HomeCache on every setCookies call, so it reflects the cache at load time
     * rather than at creation.
     */
    private UserInformation cardInformation;    //试算获取到的生辰信息
    /**
     * Set only inside setBirthCookies, and only when the birth time text lacks the calculate_time
     * marker.
     */
    private String birthTimeRaw;                //试算获取到的出生时间
    private String birthHour;                   //试算获取到的出生小时
    /**
     * Read from the "sourceFrom" extra. It gates the birth cookies and is passed to every
     * SearchWebHelper call.
     */
    public String sourceFrom;                   //页面来源

    /**
     * Created lazily by the first file-chooser request and kept for reuse, so onActivityResult can
     * hand the picked result back to it.
     */
    public ImageChooser fileChooser;

    /**
     * True only when pageUrl equals the switch store's home page URL. handleBack then finishes
     * instead of going back in history.
     */
    private boolean isHomePage = false;
    /**
     * Present only when the hijack report switch is on. onPageFinished uses it to decide whether
     * to start the page's hijack check.
     */
    public HijackChecker hijackChecker;
    /**
     * Set by refreshPage so that the next history update clears the back stack left by the
     * previous page.
     */
    private boolean pendingHistoryClear;

    private View titleBar;
    private WebProgressBar progressBar;
    private View webLayout;
    private WebView webView;
    private TextView titleText;
    private ImageView backButton;
    private View backContainer;
    private View closeDivide;
    private ImageView closeButton;
    private View rightSpace;
    private ImageButton shareButton;
    private TextView explainText;
    private ImageView explainIcon;
    private TextView searchTipsText;
    private View emptyDataView;
    private View loadingView;
    private FrameLayout fullScreenContainer;
    /**
     * Holds the view the page hands over for full-screen video. It is non-null only between
     * onShowCustomView and onHideCustomView.
     */
    protected FrameLayout customViewContainer;
    /**
     * JS interface objects, created in initWebView and registered under fixed names. lightBridge
     * is also consulted by back handling and the explain button.
     */
    private DownloadJsBridge jsMarketBridge;
    private com.hs.calendar.sdk.web.WebJsBridge wechatBridge;
    private WebJsBridge lightBridge;
    private PayJsBridge payBridge;
    private WishJsBridge commonBridge;

    /**
     * Inflated with no parent and laid out by hand in captureShareImage, so it is never attached
     * to the window.
     */
    private View shareView;

    private String pageUrl;
    private String htmlData;
    private String pageTitle;
    private String shareTitle;
    private String shareContent;
    private String shareHead;
    private String orderNo;
    private String startFrom;
    private boolean showShare;
    /**
     * True when the page address carries immersiveTitle=1. While set, updateProgress and
     * setProgressVisible leave the progress bar alone.
     */
    private boolean immersiveTitle = false;
    // 本地分享图路径
    private String localShareImagePath;
    /**
     * Whether the title-bar icon ad is shown and started, taken from the intent extra.
     */
    private boolean showAd;
    /**
     * Records whether loading the share image failed. shareCurrentPage uses it to choose between
     * the failed and still-loading toasts.
     */
    private boolean shareLoadFailed = false;
    /**
     * Height in pixels passed to the WebView capture, set by setShareImageHeight. It is 0 until
     * the page sets it.
     */
    private int shareImageHeight;
    /**
     * Makes releaseWebView run at most once, even though both onPause (when finishing) and
     * onDestroy call it.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        // If the layout cannot be inflated, onCreate returns with every view field null. The later
        // lifecycle methods null-check their views for this reason.
        try {
            setContentView(R.layout.activity_webview);
        } catch (Throwable e) {
            return;
        }

        titleBar = findViewById(R.id.activity_title_bar);
        // Lets the title bar and progress bar be padded clear of the transparent status bar set
        // just above.
        setClipPaddingView(titleBar);
        setClipPaddingView(findViewById(R.id.progress_bar));
        titleText = (TextView) findViewById(R.id.title_text);
        webLayout = findViewById(R.id.web_layout);
        // Called before the buttons and progress bar are looked up, so applyTitleBarStyle inside
        // it can style only the title bar, title text and web layout at this point. onPageStarted
        // styles the rest later.
        readIntent(getIntent());
        // Registration pairs with the unregister call in releaseWebView. It is needed for the
        // onPayResult subscription.
        EventBus.getDefault().register(this);

        progressBar = findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);

        backButton = (ImageView) findViewById(R.id.back_btn);
        backContainer = findViewById(R.id.back_container);
        closeDivide = findViewById(R.id.close_divide);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        rightSpace = findViewById(R.id.right_space);
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        explainText = findViewById(R.id.explain_tv);
        explainIcon = findViewById(R.id.iv_explain);
        searchTipsText = findViewById(R.id.search_task_tips_tv);
        emptyDataView = findViewById(R.id.activity_empty_data_view);
        loadingView = findViewById(R.id.activity_data_loading_view);
        fullScreenContainer = findViewById(R.id.fl_video_full_screen);
        // Template for the share screenshot. captureShareImage puts the captured page into its
        // image view.
        shareView = LayoutInflater.from(this).inflate(R.layout.share_meritday_layout, null);
        if (pageTitle != null) {
            titleText.setText(pageTitle);
        }

        // The title-bar back button goes through the same path as the system back key, so the JS
        // back hook and history navigation both apply.
        backButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                handleBack(true);
            }
        }));
        // The close area passes false, which skips the JS hook and history and always finishes the
        // activity.
        backContainer.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                handleBack(false);
            }
        }));

        shareButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                // With no WebView or no current URL there is nothing to share.
                if (webView == null || TextUtils.isEmpty(webView.getUrl())) {
                    return;
                }
                // Merit pages delegate sharing to the page's main bridge, which presumably builds
                // its own share, instead of the generic share flow.
                if (webView.getUrl().contains("meritHome.html")) {
                    WebActivityBridge mainBridge = WebBridgeManager.INSTANCE.getMainBridge();
                    // Since mainBridge is already typed WebActivityBridge, this instanceof test
                    // only filters out null.
                    if (mainBridge instanceof WebActivityBridge) {
                        mainBridge.requestNativeShare();
                    }
                } else {
                    shareCurrentPage();
                }
            }
        }));
        explainText.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                CharSequence text = textView.getText();
                // Chooses the action by the text updateExplainViews last set: "my wish" opens the
                // wish list, "my bless" loads the pray page, and anything else (the explain text)
                // notifies the page's lamp instructions.
                if (getString(R.string.web_view_my_wish).contentEquals(text)) {
                    UserWishListActivity.startWithSource(WebViewActivity.this, "");

                    StatisticReporter.reportEvent("业务承载页-我的心愿-点击");

                } else if (getString(R.string.web_view_my_bless).contentEquals(text)) {
                    // Loads the pray page in this same WebView. Its onPageFinished then switches
                    // the explain button to "my wish".
                    webView.loadUrl(ApiList.Companion.getHostUrl() + "/m/pray/");
                    UserGrowthPrefs.INSTANCE.recordBlessEntranceTime();

                    StatisticReporter.reportEvent("点灯结果页-我的祈福-点击");
                } else {
                    if (lightBridge != null) {
                        lightBridge.callLampInstructionsClicked();
                    }

                    StatisticReporter.reportEvent("点灯转运主页-说明-点击");

                }
            }
        }));
        explainIcon.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                // Calls a function defined by the record page, which is the only page where
                // updateExplainViews shows this icon.
                runJavascript("javascript:showMeritIntroduceDialog()");
            }
        }));

        // Configures the title icon ad for position "2" with at most one showing. It is started
        // only when the intent asked for ads.
        titleIconAd = (OptimizeIconView) findViewById(R.id.title_icon_ad_view);
        titleIconAd.setPosition("2");
        titleIconAd.setMaxShowCount(1);
        titleIconAd.setDefaultImageResId(R.drawable.main_icon_tools_default);
        titleIconAd.setErrorImageResId(R.drawable.main_icon_tools_default);
        if (showAd) {
            titleIconAd.setVisibility(View.VISIBLE);
            titleIconAd.start();
        } else {
            titleIconAd.setVisibility(View.GONE);
        }

        // The report switch is read once, so turning it on later has no effect on an activity that
        // is already open.
        if (HijackReportPrefs.INSTANCE.isReportSwitchOn()) {
            hijackChecker = new HijackChecker();
        }
        // Must run after readIntent, because it needs pageUrl and htmlData for cookies and the
        // first load.
        initWebView();
    }

    /**
     * Declared here but assigned in onCreate. onResume, onPause, refreshPage and releaseWebView
     * null-check it because onCreate may have returned early.
     */
    private OptimizeIconView titleIconAd;

    @Override
    protected void onResume() {
        // Resumes the WebView before the base class. Then the page is told it is visible and
        // download state is resent, since either may have changed while the activity was paused.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
        // Tells the page it is visible by calling onWebViewStateChanged(0). runJavascript drops
        // the call if there is no page URL or the activity is finishing.
        notifyStateShown();
        if (jsMarketBridge != null) {
            jsMarketBridge.sendDownloadState();
        }
        if (titleIconAd != null) {
            titleIconAd.refresh();
        }
        if (wechatBridge != null) {
            wechatBridge.notifyWebViewShown();
        }
        WebBridgeManager.INSTANCE.onShow();
    }

    @Override
    protected void onPause() {
        // Mirror of onResume: pause the WebView, notify the page and bridges, and pause the ad.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
        notifyStateHidden();
        if (titleIconAd != null) {
            titleIconAd.pause();
        }
        if (wechatBridge != null) {
            wechatBridge.notifyWebViewHidden();
        }
        WebBridgeManager.INSTANCE.onHide();
        // Releases early when finishing, so the WebView is torn down without waiting for
        // onDestroy. The destroyed flag makes the onDestroy call a no-op.
        if (isFinishing()) {
            releaseWebView();
        }
    }


    @Override
    protected void onStop() {
        // Clears the download bridge's state each time the activity stops. onResume later sends
        // the download state again.
        super.onStop();
        if (jsMarketBridge != null) {
            jsMarketBridge.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    @Override
    public void onBackPressedSupport() {
        // The system back key goes through handleBack with isSystemKey true.
        handleBack(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent payInfo) {
        // Pay results without an extra are ignored, because the page-down type lives in the extra.
        PayExtra extra = payInfo.getExtra();
        if (extra == null) {
            return;
        }
        int type = extra.getPageDown();
        // Types 100 to 999 are forwarded to the page's main bridge. For example, type 109 is
        // forwarded and also triggers the pray-status refresh below, while 50 does nothing.
        if (type >= 100 && type <= 999) {
            WebActivityBridge mainBridge = WebBridgeManager.INSTANCE.getMainBridge();
            if (mainBridge != null) {
                mainBridge.sendPayResult(payInfo.getType(), payInfo.getCode(), payInfo.getOrderId(), extra);
            }
        }
        if (type == 109) {
            MainTabManager.fetchPrayStatus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces every intent-derived field and reloads. isHomePage is not recomputed here,
        // because it is set only in initWebView.
        readIntent(intent);
        refreshPage();
    }


    /**
     * Posts OpenMottoEvent right after finish, so subscribers learn that this page is closing.
     */
    public void closeAndNotify() {
        finish();
        EventBus.getDefault().post(new OpenMottoEvent());
    }

    public void hideBackContainer() {
        if (backContainer != null) {
            backContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands file-picker results to the chooser that onShowFileChooser opened. If no chooser
        // was ever created, the result is dropped.
        if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Detaches the WebView from its parent before stopping and destroying it. The field is then
     * nulled, which turns every later runJavascript and loadUrl guard into a no-op.
     */
    private void releaseWebView() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        isHomePage = false;
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (hijackChecker != null) {
            hijackChecker.release();
            hijackChecker = null;
        }
        if (titleIconAd != null) {
            titleIconAd.stop();
        }
        if (jsMarketBridge != null) {
            jsMarketBridge.unregisterReceiver();
        }
        // Also clears the shared bridge manager and the search ad state for this source, so these
        // singletons keep nothing from this page.
        WebBridgeManager.INSTANCE.destroy();
        SearchWebHelper.INSTANCE.clearAdState(this, sourceFrom);
    }

    /**
     * 1 means hidden and 0 means shown, matching notifyStateShown. Both go through runJavascript
     * and share its guards.
     */
    public void notifyStateHidden() {
        runJavascript("javascript:onWebViewStateChanged(1)");
    }

    public void notifyStateShown() {
        runJavascript("javascript:onWebViewStateChanged(0)");
    }

    /**
     * Posts a TitleCountHolder on the default EventBus for any subscriber, with the name and count
     * as given.
     */
    public void postCustomEvent(String eventName, int count) {
        TitleCountHolder holder = new TitleCountHolder(eventName, count);
        EventBus.getDefault().post(holder);
    }

    public void postMessageEvent(String message) {
        StringHolder holder = new StringHolder(message);
        EventBus.getDefault().post(holder);
    }

    /**
     * State -1 reloads the page instead of reporting. Other states are sent as JSON to the page's
     * downloadChange function, wrapped in single quotes.
     */
    public void onDownloadStateChanged(DownloadStateParams params) {
        if (params != null && webView != null && params.getState() == -1) {
            webView.reload();
            return;
        }
        String jsonParams = params == null ? null : params.toJSONString();
        // Drops the report when there is no JSON, no page URL, no WebView, or the activity is
        // finishing.
        if (TextUtils.isEmpty(jsonParams) || isFinishing() || webView == null || pageUrl == null) {
            return;
        }
        webView.loadUrl("javascript:downloadChange('" + jsonParams + "')");
    }

    /**
     * Immersive pages never show progress, so updates are skipped while immersiveTitle is set.
     */
    protected void updateProgress(float progress) {
        if (progressBar != null && !immersiveTitle) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Clamps alpha to the range 0 to 1 and scales it to 0–255 for the background. For example, 0.5
     * gives (int) 127.5 = 127, and 1.3 is clamped to 1, which gives 255.
     */
    public void setTitleAlpha(float alpha) {
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        try {
            if (titleBar != null) {
                // getBackground() can be null for some backgrounds. The catch below absorbs that
                // case and any other failure.
                titleBar.getBackground().setAlpha((int) (alpha * 255));
            }
            if (titleText != null) {
                titleText.setAlpha(alpha);
            }
        } catch (Exception ignored) {
        }
    }

    protected void setProgressVisible(boolean visible) {
        if (progressBar != null && !immersiveTitle) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hidden uses INVISIBLE, not GONE, so the WebView keeps its layout size while the loading or
     * empty view covers it.
     */
    protected void setWebVisible(boolean visible) {
        if (webView != null) {
            webView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The state is applied only when showing. When hiding, the value passed in is ignored.
     */
    protected void setEmptyViewState(boolean visible, int state) {
        if (emptyDataView != null) {
            emptyDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible) {
            showEmptyView(state);
        }
    }

    /**
     * Empty titles are ignored, so the current title text stays.
     */
    public void setTitle(String title) {
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * 显示加载中视图，隐藏网页
     */
    protected void showWebPage() {
        // The STATE_LOAD_FAILED passed here has no effect, because the empty view is being hidden.
        setLoadingVisible(true);
        setWebVisible(false);
        setEmptyViewState(false, STATE_LOAD_FAILED);
    }

    /**
     * 页面加载时错误，显示错误页面
     */
    protected void showEmptyPage(int state) {
        setLoadingVisible(false);
        setWebVisible(false);
        setEmptyViewState(true, state);
    }

    /**
     * 加载完毕正确显示网页
     */
    protected void showWebContent() {
        setLoadingVisible(false);
        setWebVisible(true);
        setEmptyViewState(false, STATE_LOAD_FAILED);
    }

    /**
     * Takes the title from the title bar text, which may be the intent title or a short page title
     * set by onReceivedTitle.
     */
    public void shareCurrentPage() {
        String title = null;
        if (titleText != null && titleText.getText() != null) {
            title = titleText.getText().toString();
        }

        // 有本地分享图时优先分享图片，否则走 H5 链接分享。
        if (!TextUtils.isEmpty(localShareImagePath)) {
            ShareActivity.Companion.start(this, null, WEBVIEW_SHARE, Boolean.FALSE, localShareImagePath, title);
        } else if (CommonSwitchStore.INSTANCE.isShareH5PicOnly()) {
            // In image-only mode with no saved share image, the toast says whether loading failed
            // or is still in progress.
            ToastUtils.show(shareLoadFailed ? R.string.share_init_fail : R.string.share_in_loading);
        } else {
            List<SharePlatform> platforms = Arrays.asList(SharePlatform.WECHAT, SharePlatform.WECHATMOMENTS, SharePlatform.QQ, SharePlatform.QQZONE);
            // Falls back to the page title for the share title and head, and keeps the fallback in
            // the fields for later shares.
            shareTitle = TextUtils.isEmpty(shareTitle) ? webView.getTitle() : shareTitle;
            shareHead = TextUtils.isEmpty(shareHead) ? webView.getTitle() : shareHead;
            ShareHelper.showSharePanel(this, platforms, shareTitle, shareContent, shareHead, webView.getUrl());

            // WebView页面 - 分享按钮 - 点击
            Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_WEBVIEW_SHARE);
        }
    }

    /**
     * Treats the value as density-independent units and converts it to pixels with the system
     * density. For example, "100" at density 2.75 gives 275. A string that is not a number makes
     * the BigDecimal constructor throw NumberFormatException.
     */
    public void setShareImageHeight(String height) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        BigDecimal bigDecimal = new BigDecimal(height);
        float v1 = bigDecimal.floatValue();
        shareImageHeight = (int) (v1 * density);
    }

    public void shareMerit(String title, String shareUrl) {
        List<SharePlatform> platforms = Arrays.asList(SharePlatform.WECHAT, SharePlatform.WECHATMOMENTS, SharePlatform.QQ, SharePlatform.QQZONE);
        String content = getString(R.string.share_merit_content);
        ShareHelper.showSharePanel(this, platforms, shareUrl, content, shareUrl, title);
    }

    /**
     * Scrolls to the top and hides the scroll bar before capturing, so the shot starts at the top
     * of the page without a scroll bar. Any leftover file from a previous capture is deleted
     * first.
     */
    public void captureShareImage() {
        try {
            webView.setVerticalScrollBarEnabled(false);
            webView.scrollTo(0, 0);
            final File file = new File(FileUtils.getShareDir(), WEBVIEW_SHARE);
            if (file.exists()) {
                file.delete();
            }
            // Captures the WebView at shareImageHeight, puts the result into the detached share
            // template, and measures the template to screen size. It then captures the whole
            // template.
            Bitmap bitmap1 = BitmapUtils.captureWebView(webView, shareImageHeight);
            ImageView imageView = shareView.findViewById(R.id.iv_share_h5);
            if (bitmap1 != null) {
                imageView.setImageBitmap(bitmap1);
                DisplayUtils.layoutView(shareView, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
                final Bitmap bitmap = BitmapUtils.captureView(shareView);
                if (bitmap != null) {
                    // The file write runs on the thread pool. The share screen and the scroll-bar
                    // reset then run back on the UI thread, and only if the activity is not
                    // finishing.
                    runOnThreadPool(() -> {
                        final boolean bool = BitmapUtils.saveToFile(bitmap,
                                file);
                        if (!isFinishing()) {
                            runOnUiThread(() -> {
                                webView.setVerticalScrollBarEnabled(true);
                                if (bool) {
                                    String title = null;
                                    if (titleText != null && titleText.getText() != null) {
                                        title = titleText.getText().toString();
                                    }
                                    ShareActivity.Companion.start(WebViewActivity.this, "", WEBVIEW_SHARE, Boolean.FALSE, file.getAbsolutePath(), title);
                                } else {
                                    ToastUtils.show(R.string.share_init_fail);
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (webView != null) {
                webView.setVerticalScrollBarEnabled(true);
            }
            ToastUtils.show(R.string.share_init_fail);
        }
    }

    /**
     * Reapplies the intent-derived title and ad state, then reloads pageUrl with fresh cookies.
     * With no network it shows the offline empty view and loads nothing.
     */
    public void refreshPage() {
        if (pageTitle != null && titleText != null) {
            titleText.setText(pageTitle);
        }
        if (titleIconAd != null) {
            if (showAd) {
                titleIconAd.setVisibility(View.VISIBLE);
                titleIconAd.start();
            } else {
                titleIconAd.setVisibility(View.GONE);
            }
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            showEmptyPage(STATE_NETWORK_UNAVAILABLE);
            return;
        }
        if (webView != null && !TextUtils.isEmpty(pageUrl)) {
            showWebPage();
            // Set before the load, so that doUpdateVisitedHistory for this load clears the history
            // left by the previous page.
            pendingHistoryClear = true;
            setCookies(pageUrl);
            webView.loadUrl(pageUrl);
        }
    }

    /**
     * 加载分享图
     */
    public void loadShareImage(final String imageUrl) {
        // Runs only while the share button is visible. Otherwise there is nothing to share the
        // image with.
        if (isFinishing() || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (shareButton == null || shareButton.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            // Glide delivers the bitmap to the CustomTarget callbacks. Any failure or clear path
            // hides the share button when image-only mode is on, and records the failure.
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            hideShareButton(true);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            hideShareButton(true);
                        }

                        @Override
                        public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                            if (resource == null) {
                                hideShareButton(true);
                                return;
                            }
                            // The file name is the MD5 of the image URL, so the same URL always
                            // writes to the same file in the share directory.
                            final String filename = Md5Utils.md5(imageUrl);
                            if (!TextUtils.isEmpty(filename)) {
                                try {
                                    File file = new File(FileUtils.getShareDir(), filename);
                                    final Bitmap bitmap = resource;
                                    boolean saved = BitmapUtils.saveToFile(bitmap, file);
                                    if (saved) {
                                        // localShareImagePath is set only when saving succeeds.
                                        // shareCurrentPage then prefers this image over a link
                                        // share.
                                        localShareImagePath = file.getAbsolutePath();
                                    }
                                } catch (Exception e) {
                                    hideShareButton(true);
                                }
                            } else {
                                hideShareButton(true);
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStartFrom() {
        return startFrom;
    }

    /**
     * Every JavaScript call from this class goes through here. It does nothing without a page URL,
     * without a WebView, or while finishing.
     */
    public void runJavascript(String js) {
        if (TextUtils.isEmpty(js) || isFinishing() || webView == null || pageUrl == null) {
            return;
        }
        try {
            webView.loadUrl(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Restyles the title bar from the new URL. On first creation, only the views already
        // looked up in onCreate are affected.
        pageUrl = intent.getStringExtra(PARAM_URL);
        //根据 url 设置标题栏样式
        applyTitleBarStyle(pageUrl);
        htmlData = intent.getStringExtra(PARAM_HTML_DATA);
        pageTitle = intent.getStringExtra(PARAM_TITLE);
        showShare = intent.getBooleanExtra(PARAM_SHOW_SHARE, false);
        showAd = intent.getBooleanExtra(PARAM_SHOW_AD, false);
        shareTitle = intent.getStringExtra(PARAM_SHARE_TITLE);
        shareContent = intent.getStringExtra(PARAM_SHARE_CONTENT);
        shareHead = intent.getStringExtra(PARAM_SHARE_HEAD);
        orderNo = intent.getStringExtra(PARAM_ORDER_NO);
        startFrom = intent.getStringExtra(PARAM_START_FROM);
        // Unlike the other fields, this extra uses a literal key, which matches the one
        // buildParams writes.
        sourceFrom = intent.getStringExtra("sourceFrom");
    }

    /**
     * The back-or-finish decision is made inside the posted runnable, so canGoBack is read when
     * the runnable runs, not when this method is called.
     */
    public void goBackOrFinish() {
        postNow(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Writes the birth data as separate name=value cookies on the given URL. setCardCookies calls
     * it with the origin URL and setWnlCookies with the full URL.
     */
    private void setBirthCookies(CookieManager cookieManager, UserInformation cardInformation, String webUrl) {
        cookieManager.setCookie(webUrl, "birthDay=" + cardInformation.birthDay);
        cookieManager.setCookie(webUrl, "StrName=" + cardInformation.getName());
        cookieManager.setCookie(webUrl, "StrSex=" + cardInformation.sex);
        cookieManager.setCookie(webUrl, "birthDayType=" + cardInformation.birthType);
        //出生年、月、日
        cookieManager.setCookie(webUrl, "birthDayYear=" + cardInformation.getBornYear());
        cookieManager.setCookie(webUrl, "birthDayMonth=" + cardInformation.getBornMonth());
        cookieManager.setCookie(webUrl, "birthDayDay=" + cardInformation.getBornDay());

        // Text containing the calculate_time string is sent as is. Otherwise only the hour part is
        // sent, with the time suffix appended.
        if (cardInformation.birthTimeText.contains(BaseApplication.getInstance().getString(R.string.calculate_time))) {
            cookieManager.setCookie(webUrl, "birthHour=" + cardInformation.birthTimeText);
            cookieManager.setCookie(webUrl, "birthDayText=" + cardInformation.birthDayText + cardInformation.birthTimeText);
        } else {
            if (!TextUtils.isEmpty(cardInformation.birthTimeText)) {
                // The hour part is cut from index 12 up to the first time_end marker, so the text
                // must hold that marker at or after index 12.
                birthTimeRaw = cardInformation.birthTimeText;
                // 截取出生时间中的小时部分
                birthHour = birthTimeRaw.substring(12, birthTimeRaw.indexOf(BaseApplication.getInstance().getString(R.string.time_end)));
                cookieManager.setCookie(webUrl, "birthHour=" + birthHour + BaseApplication.getInstance().getString(R.string.time));
                cookieManager.setCookie(webUrl, "birthDayText=" + cardInformation.birthDayText + birthHour + BaseApplication.getInstance().getString(R.string.time));
            }
        }

        cookieManager.setCookie(webUrl, "birthHourIndex=" + cardInformation.birthHourIndex);
        // birthDate is the derived index from toBirthDateIndex, sent next to the raw hour index.
        cookieManager.setCookie(webUrl, "birthDate=" + toBirthDateIndex(cardInformation.birthHourIndex));
    }

    public static void startWithParams(Context context, String title, String url, boolean showShare,
                                       String shareTitle, String shareContent, String shareHead,
                                       boolean showAd, String sourceFrom) {
        // A null context or an empty URL starts nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        CalendarUtils.startActivity(
                context,
                WebViewActivity.class,
                buildParams(title, url, showShare, shareTitle, shareContent, shareHead, showAd, sourceFrom)
        );
    }

    /**
     * Starts a page with no share texts, no ad and an empty source.
     */
    public static void startWithUrl(Context context, String title, String url, boolean share) {
        startWithParams(context, title, url, share, "", "", "", false, "");
    }

    /**
     * An empty URL starts nothing. The page opens with no title, no share button and no ad,
     * carrying the order number and start source for the page to read through the getters.
     */
    public static void startOrderPage(Context context, String orderNo, String url, String startFrom) {
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(PARAM_ORDER_NO, orderNo);
            params.put(PARAM_URL, url);
            params.put(PARAM_SHOW_SHARE, false);
            params.put(PARAM_START_FROM, startFrom);
            CalendarUtils.startActivity(context, WebViewActivity.class, params);
        }
    }

    /**
     * 写入 cx_ 前缀的 cookie，字段与 setWnlCookies 相同
     */
    private void setCardCookies(CookieManager cookieManager, String url, UserInformation cardInformation) {
        // These cookies go on the origin address passed in by setCookies, so every path on that
        // host receives them.
        if (cookieManager == null || TextUtils.isEmpty(url)) {
            return;
        }
        cookieManager.setCookie(url, "cx_sdk_int=" + Build.VERSION.SDK_INT); //系统版本
        cookieManager.setCookie(url, "cx_passid=" + CalendarUserCenterHelper.getPassId(this));    //账号id
        cookieManager.setCookie(url, "cx_vn=" + FileUtils.getVersionName());   //日历版本名称
        cookieManager.setCookie(url, "cx_vc=" + FileUtils.getVersionCode());     //日历版本号
        cookieManager.setCookie(url, "cx_bvn=" + FileUtils.getVersionName());
        cookieManager.setCookie(url, "cx_bvc=" + FileUtils.getVersionCode());
        cookieManager.setCookie(url, "cx_cn=" + FileUtils.getChannel());        //渠道号
        cookieManager.setCookie(url, "cx_device_id=" + DeviceInfo.getWlbUuid());  //设备标识
        // uid is written only here. The wnl_ set has no matching cookie.
        cookieManager.setCookie(url, "uid=" + DeviceInfo.getWlbUid());
        // The birth cookies are added only for the calculate-card source, and only when cached
        // card data exists.
        if (cardInformation != null && "index_card_calculate_card".equals(sourceFrom)) {  //试算卡片进入时附带生辰信息
            setBirthCookies(cookieManager, cardInformation, url);
        }
    }

    /**
     * The flag is recorded in every case. The button itself is hidden only in image-only share
     * mode, and only when it is currently visible.
     */
    private void hideShareButton(boolean load) {
        shareLoadFailed = load;
        if (shareButton != null && shareButton.getVisibility() == View.VISIBLE && CommonSwitchStore.INSTANCE.isShareH5PicOnly()) {
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 为页面写入客户端信息 cookie
     */
    private void setCookies(String url) {
        // The cached card data is read even when the URL is not whitelisted, but it is used only
        // for whitelisted URLs.
        cardInformation = HomeCache.getDataFromCache("cache_key_card_calculate", UserInformation.class);
        if (OpenBridge.Companion.isCookieWhiteListed(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            // 去除旧的cookie
            if (Build.VERSION.SDK_INT >= 21) {
                // Clears session cookies before writing the new set. API 21 and above use
                // removeSessionCookies and flush; older versions use the deprecated call with a
                // CookieSyncManager sync.
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }
            // The cx_ set goes on the origin (scheme and host), and the wnl_ set goes on the full
            // page URL.
            setCardCookies(cookieManager, toOriginUrl(url), cardInformation);
            setWnlCookies(cookieManager, url, cardInformation);
        }
    }

    private void setWnlCookies(CookieManager cookieManager, String url, UserInformation cardInformation) {
        if (cookieManager == null || TextUtils.isEmpty(url)) {
            return;
        }
        cookieManager.setCookie(url, "wnl_sdk_int=" + Build.VERSION.SDK_INT); //系统版本
        cookieManager.setCookie(url, "wnl_passid=" + CalendarUserCenterHelper.getPassId(this));    //账号id
        cookieManager.setCookie(url, "wnl_vn=" + FileUtils.getVersionName());   //日历版本名称
        cookieManager.setCookie(url, "wnl_vc=" + FileUtils.getVersionCode());     //日历版本号
        cookieManager.setCookie(url, "wnl_bvn=" + FileUtils.getVersionName());
        cookieManager.setCookie(url, "wnl_bvc=" + FileUtils.getVersionCode());
        cookieManager.setCookie(url, "wnl_cn=" + FileUtils.getChannel());        //渠道号
        cookieManager.setCookie(url, "wnl_device_id=" + DeviceInfo.getWlbUuid());  //设备标识
        if (cardInformation != null && "index_card_calculate_card".equals(sourceFrom)) {  //试算卡片进入时附带生辰信息
            setBirthCookies(cookieManager, cardInformation, url);
        }
    }

    /**
     * 返回处理
     *
     * @param isSystemKey 是否是系统back键
     */
    private void handleBack(boolean isSystemKey) {

        // The page is told about every system back press before the intercept check below.
        if (isSystemKey && lightBridge != null) {
            lightBridge.callNotifyBackPressed();
        }
        //判断 JS 层是否拦截返回
        if (isSystemKey && lightBridge != null && lightBridge.isNeedInterceptBack()) {
            // When the page has asked to intercept back, this press is swallowed and the intercept
            // flag is reset, so the next press is handled normally.
            lightBridge.clearInterceptBack();
            return;
        }

        // History navigation applies only to the system key, and not on the home page. Otherwise
        // the activity finishes.
        if (isSystemKey && webView != null && webView.canGoBack() && !isHomePage) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 将出生小时序号换算为 birthDate 序号
     */
    private int toBirthDateIndex(int hourIndex) {
        // Maps an hour index to a birthDate index. 0, 1 and negative values give 0; even values
        // subtract 1; odd values subtract 2. For example, 2→1, 3→1, 4→3, 5→3, 8→7.
        int birthDate = 0;
        if (hourIndex <= 0 || hourIndex == 1) {
            return birthDate;
        } else if (hourIndex % 2 == 0) {
            birthDate = hourIndex - 1;
        } else {
            birthDate = hourIndex - 2;
        }
        return birthDate;
    }

    private String toOriginUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return urlStr;
        }
        //只保留协议和域名，去掉 path
        try {
            URL url = new URL(urlStr);
            String domain = url.getHost();
            urlStr = url.getProtocol() + "://" + domain + "/";
        } catch (Exception e) {
        }
        return urlStr;
    }


    /**
     * Drives the loading, error and empty views, the title-bar buttons and URL routing for this
     * WebView.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Clears history once, on the first history update after refreshPage starts a load, so
            // back cannot return to the page shown before the new intent.
            if (pendingHistoryClear && webView != null) {
                webView.clearHistory();
                pendingHistoryClear = false;
            }
        }

        /**
         * After a load, updates the title-bar buttons and share image for the new URL, hides
         * progress and shows the content, then runs the hijack and search hooks.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isFinishing()) {
                return;
            }
            updateExplainViews(url);
            fetchShareImage(url);
            if (backContainer != null && webView != null) {
                if (CalendarUtils.isHttpUrl(url)) {
                    boolean hideCloseBtn = false;
                    // Only http pages are checked. A hideCloseBtn=1 query parameter hides the
                    // close area; otherwise it shows only when there is history to go back to.
                    String paramValue = Uri.parse(url).getQueryParameter("hideCloseBtn");
                    if (!TextUtils.isEmpty(paramValue) && "1".equals(paramValue)) {
                        hideCloseBtn = true;
                    }
                    if (hideCloseBtn) {
                        backContainer.setVisibility(View.GONE);
                    } else {
                        int visibility = webView.canGoBack() ? View.VISIBLE : View.GONE;
                        backContainer.setVisibility(visibility);
                        // rightSpace mirrors the close area, which presumably keeps the title
                        // centred.
                        rightSpace.setVisibility(visibility);
                    }
                }
            }
            updateProgress(100.0F);
            setProgressVisible(false);
            showWebContent();
            // The page's startCheckHijack function is called only when the checker exists and
            // accepts this URL.
            if (hijackChecker != null && hijackChecker.checkNavigation(url)) {
                runJavascript("javascript:startCheckHijack()");
            }
            SearchWebHelper.INSTANCE.dispatchPageFinished(view, url, sourceFrom, searchTipsText);
        }

        /**
         * Restyles the title bar for each new URL and restarts progress at 2%, so the bar shows as
         * soon as loading begins.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            applyTitleBarStyle(url);
            updateProgress(2.0F);
            setProgressVisible(true);
            SearchWebHelper.INSTANCE.dispatchPageLoaded(view, url, sourceFrom, searchTipsText);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try {
                // Errors show the failed view only when they concern pageUrl itself. A null
                // failingUrl throws inside the try and is ignored.
                if (failingUrl.equals(pageUrl)) {
                    showEmptyPage(STATE_LOAD_FAILED);
                    setProgressVisible(false);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load. onReceivedError may then show the failed view.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without a network, the navigation is blocked and the offline view is shown.
            if (!NetworkUtils.isNetworkAvailable()) {
                showEmptyPage(STATE_NETWORK_UNAVAILABLE);
                return true;
            }
            if (SearchWebHelper.INSTANCE.shouldInterceptUrl(view, url, sourceFrom)) {
                return true;
            }
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Only non-http URLs that some activity can handle are routed natively. The
                // deep-link router gets the first chance, then a plain ACTION_VIEW intent.
                if (CalendarUtils.isNotHttpUrl(url) && CalendarUtils.canResolveIntent(getApplicationContext(), intent)) {
                    try {
                        if (DeepLinkRouter.navigate(WebViewActivity.this, Uri.parse(url))) {
                            return true;
                        }
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                    }
                    // If routing throws, returning false lets the WebView try the URL itself.
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Handles progress, titles, full-screen video and file upload requests from the page.
     */
    private class PageChromeClient extends WebChromeClient {

        /**
         * Undoes onShowCustomView: removes the video container, hides the full-screen layer,
         * clears the fullscreen flag and returns to portrait.
         */
        @Override
        public void onHideCustomView() {
            if (!ActivityStateKt.isActivityValid(WebViewActivity.this)) {
                return;
            }
            if (fullScreenContainer != null && customViewContainer != null) {
                fullScreenContainer.removeView(customViewContainer);
            }
            if (fullScreenContainer != null) {
                fullScreenContainer.setVisibility(View.GONE);
            }
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            android.content.pm.ApplicationInfo applicationInfo = getApplicationInfo();
            // The orientation request is skipped only on API 26 when the app targets 27 or higher.
            // On every other combination portrait is requested.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || applicationInfo.targetSdkVersion < Build.VERSION_CODES.O_MR1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            customViewContainer = null;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            updateProgress(newProgress);
            SearchWebHelper.INSTANCE.dispatchScrollProgress(view, newProgress, sourceFrom);
            // Content is shown at 15% progress, so the loading view goes away before the page
            // finishes.
            if (newProgress >= 15) {
                showWebContent();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleText == null) {
                return;
            }
            // A page title is used only when the intent gave no title and the page title has at
            // most 10 characters. For example, an 11-character title leaves the text empty.
            if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title) && title.length() <= 10) {
                titleText.setText(title);
            } else if (!TextUtils.isEmpty(pageTitle)) {
                titleText.setText(pageTitle);
            } else {
                titleText.setText("");
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (!ActivityStateKt.isActivityValid(WebViewActivity.this)) {
                return;
            }
            if (fullScreenContainer != null) {
                fullScreenContainer.setVisibility(View.VISIBLE);
                // Wraps the video view in a new black container added to the full-screen layer.
                // onHideCustomView later removes that same container.
                customViewContainer = new FrameLayout(WebViewActivity.this);
                customViewContainer.setBackgroundColor(Color.parseColor("#000000"));
                customViewContainer.setVisibility(View.VISIBLE);
                customViewContainer.bringToFront();
                customViewContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                fullScreenContainer.addView(customViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                Window window = getWindow();
                if (window != null) {
                    // Switches the window to fullscreen, and from API 28 lets content use the
                    // short-edge cutout area. The attributes are set back even if the cutout step
                    // fails.
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    WindowManager.LayoutParams wParams = window.getAttributes();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            wParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        }
                    } catch (Throwable ex) {
                    }
                    window.setAttributes(wParams);
                }
                android.content.pm.ApplicationInfo applicationInfo = getApplicationInfo();
                // The same API 26 and target-SDK condition as in onHideCustomView decides whether
                // landscape is requested.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || applicationInfo.targetSdkVersion < Build.VERSION_CODES.O_MR1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        @Override   // 重写 WebChromeClient 的 onShowFileChooser 方法，用于处理文件上传请求
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true takes ownership of the callback. ImageChooser must deliver a result
            // or cancellation through onActivityResult.
            if (fileChooser == null) {
                fileChooser = new ImageChooser();
            }
            fileChooser.openChooser(WebViewActivity.this, filePathCallback);
            StatisticReporter.reportEvent("灵机-AI手相-拍照/上传美照");
            return true;
        }
    }

    /**
     * 根据 url 中的 actid 请求分享图；没有 actid 时不请求
     */
    private void fetchShareImage(String url) {
        // Merit pages are skipped, because their share goes through the main bridge.
        if (!TextUtils.isEmpty(url) && !url.contains("meritHome.html")) {
            int actId = -1;
            try {
                //解析出actid
                Uri uri = Uri.parse(url);
                String actIdStr = uri.getQueryParameter("actid");
                // A missing or non-numeric actid makes parseInt throw. actId then stays -1 and no
                // request is made.
                actId = Integer.parseInt(actIdStr);
            } catch (Exception e) {
            }

            // No actid hides the button without marking a failure, so shareCurrentPage shows the
            // loading toast rather than the failed one.
            if (actId <= 0) {
                hideShareButton(false);
            } else {
                // Asks the server for the share image of this activity id. Success with data goes
                // on to loadShareImage; any other outcome marks the failure.
                ApiProvider.Companion.getApiList().fetchH5ShareImg(
                        actId,
                        ApiList.Companion.getIndexUrl() + "?c=WebShare&m=WebShare"
                ).enqueue(new Callback<Response<String>>() {
                    @Override
                    public void onResponse(Call<Response<String>> call, Response<String> response) {
                        if (HttpUtils.isSuccess(response) && response.getData() != null) {
                            loadShareImage(response.getData());
                        } else {
                            hideShareButton(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<String>> call, Throwable t) {
                        hideShareButton(true);
                    }
                });
            }
        }
    }

    /**
     * Collects the launch parameters under the same keys that readIntent reads back.
     */
    private static HashMap<String, Object> buildParams(String title, String url,
                                                       boolean showShare, String shareTitle, String shareContent, String shareHead,
                                                       boolean showAd, String sourceFrom) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(PARAM_TITLE, title);
        params.put(PARAM_URL, url);
        params.put(PARAM_SHOW_SHARE, showShare);
        params.put(PARAM_SHARE_TITLE, shareTitle);
        params.put(PARAM_SHARE_CONTENT, shareContent);
        params.put(PARAM_SHARE_HEAD, shareHead);
        params.put(PARAM_SHOW_AD, showAd);
        params.put("sourceFrom", sourceFrom);
        return params;
    }

    /**
     * Checks are in order, so the first matching fragment wins. Each of the first three sets the
     * explain text that the click handler in onCreate later branches on.
     */
    private void updateExplainViews(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("wishes.html")) {
            shareButton.setVisibility(View.GONE);
            explainText.setText(R.string.web_view_explain);
            explainText.setVisibility(View.VISIBLE);
            explainIcon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(url) && url.contains("/m/pray")) {
            shareButton.setVisibility(View.GONE);
            explainText.setText(R.string.web_view_my_wish);
            explainText.setVisibility(View.VISIBLE);
            explainIcon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(url) && url.contains("lightAfter.html")) {
            shareButton.setVisibility(View.GONE);
            explainText.setText(R.string.web_view_my_bless);
            explainText.setVisibility(View.VISIBLE);
            explainIcon.setVisibility(View.GONE);
        } else if ((ApiList.Companion.getHostUrl() + "/h5/record/index.html#/").equals(url)) {
            explainText.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            explainIcon.setVisibility(View.VISIBLE);
        } else {
            explainText.setVisibility(View.GONE);
            explainIcon.setVisibility(View.GONE);
            // On other pages the share button follows the intent flag. INVISIBLE keeps its space
            // in the title bar.
            shareButton.setVisibility(showShare ? View.VISIBLE : View.INVISIBLE);
        }
        // A final switch check can still hide a button made visible above, when H5 sharing is
        // disabled.
        if (shareButton.getVisibility() == View.VISIBLE && !CommonSwitchStore.INSTANCE.isShareH5Enabled()) {
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the empty view's image and text for the given state, and rebinds its retry button each
     * time it is shown.
     */
    private void showEmptyView(int state) {

        if (emptyDataView == null) {
            return;
        }

        ImageView imageView = (ImageView) emptyDataView.findViewById(R.id.empty_data_image_view);
        TextView textView = (TextView) emptyDataView.findViewById(R.id.empty_data_detail_text_view);
        View retryButton = emptyDataView.findViewById(R.id.empty_data_retry_button);
        if (retryButton != null) {
            retryButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {

                @Override
                public void onClick(View view) {
                    // With no network, retry shows the offline view again along with a network
                    // error toast.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        showEmptyPage(STATE_NETWORK_UNAVAILABLE);
                        ToastUtils.showNetworkError();
                        return;
                    }
                    if (webView != null) {
                        String reloadUrl = webView.getUrl();
                        // The loading view is shown only when retrying the original page, or when
                        // nothing has loaded yet.
                        if (reloadUrl == null || reloadUrl.equals(pageUrl)) {
                            showWebPage();
                        }
                        // With no current URL the original page is loaded again; otherwise the
                        // current page is reloaded.
                        if (reloadUrl == null) {
                            webView.loadUrl(pageUrl);
                        } else {
                            webView.reload();
                        }
                    }
                }
            }));
        }
        // Any state other than no-network uses the request-failed image and text.
        if (state == STATE_NETWORK_UNAVAILABLE) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.holidays_img_nonetwork);
            }
            if (textView != null) {
                textView.setText(R.string.calendar_networking_retry);
            }
        } else {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.holidays_img_error);
            }
            if (textView != null) {
                textView.setText(R.string.calendar_network_request_failed);
            }
        }
    }

    /**
     * Sets up the WebView, its clients and bridges, then makes the first load. Without a network,
     * setup still completes but nothing is loaded.
     */
    private void initWebView() {
        if (webView == null) {
            return;
        }
        // 显示加载中
        showWebPage();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Pages are always fetched without the HTTP cache, while DOM storage and databases stay
        // enabled.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        String userAgent = webView.getSettings().getUserAgentString();
        // Appends fixed client markers to the default user agent, so pages can tell they run
        // inside this WebView.
        userAgent = userAgent + " RJWebView-Android/0.1.0 Calendar/" + "3.0" + " Initiator/WebView";
        webView.getSettings().setUserAgentString(userAgent);
        webView.setHorizontalScrollBarEnabled(false);
        // Any download the page starts is handed to DownloadHelper with a toast.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DownloadHelper.startDownloadWithToast(WebViewActivity.this, url, true);
            }
        });
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebChromeClient(new PageChromeClient());
        webView.setWebViewClient(new PageWebViewClient());

        // Cookies must be written before loadUrl below, so the first request carries them.
        if (!TextUtils.isEmpty(pageUrl)) {
            setCookies(pageUrl);
        }

        // Each bridge is exposed to page JavaScript under the name given here.
        jsMarketBridge = new DownloadJsBridge(WebViewActivity.this);
        webView.addJavascriptInterface(jsMarketBridge, "market");

        wechatBridge = new com.hs.calendar.sdk.web.WebJsBridge(this);
        webView.addJavascriptInterface(wechatBridge, "wechat");

        payBridge = new PayJsBridge(this);
        webView.addJavascriptInterface(payBridge, "h5pay");

        lightBridge = new WebJsBridge(WebViewActivity.this);
        webView.addJavascriptInterface(lightBridge, "h5light");

        commonBridge = new WishJsBridge(this);
        webView.addJavascriptInterface(commonBridge, "h5common");

        // The shared bridge manager gets this activity, WebView and URL. releaseWebView later
        // destroys it.
        WebBridgeManager.INSTANCE.attach(WebViewActivity.this, webView, pageUrl);

        // The offline check comes after bridge setup, so a later retry can load into a fully
        // set-up WebView.
        if (!NetworkUtils.isNetworkAvailable()) {
            showEmptyPage(STATE_NETWORK_UNAVAILABLE);
            return;
        }
        // The home-page status is decided once, against the first pageUrl.
        if (TextUtils.equals(CommonSwitchStore.INSTANCE.getHomePageUrl(), pageUrl)) {
            isHomePage = true;
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
            // When inline HTML was passed, it is loaded right after the URL with no base URL.
            if (!TextUtils.isEmpty(htmlData)) {
                webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
            }
        }

    }

    /**
     * 控制 title bar 背景；
     */
    private void applyTitleBarStyle(String page) {
        // An empty address leaves the current style as it is.
        if (TextUtils.isEmpty(page)) {
            return;
        }
        // Reset first, so a missing or unparsable immersiveTitle parameter means not immersive.
        immersiveTitle = false;
        try {
            Uri pageUri = Uri.parse(page);
            String immersiveStr = pageUri.getQueryParameter("immersiveTitle");
            immersiveTitle = Integer.parseInt(immersiveStr) == 1;
        } catch (Exception e) {
        }
        try {
            // Lamp pages use fixed drawables and a fixed title colour, with top padding on the
            // title text. Other pages use colours that the URL may carry.
            if (CommonSwitchStore.INSTANCE.isLampWebUrl(page)) {
                if (titleBar != null) {
                    titleBar.setBackgroundResource(R.drawable.lamp_title_bar_bg);
                }
                if (titleText != null) {
                    titleText.setBackgroundResource(R.drawable.lamp_title_bar_title_bg);
                    titleText.setPadding(0, DisplayUtils.dp2px(6.0F), 0, 0);
                    titleText.setTextColor(Color.parseColor("#ffdea4"));
                }
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.lamp_title_bar_back_selector);
                }
                if (closeDivide != null) {
                    closeDivide.setBackgroundResource(R.drawable.lamp_title_bar_close_divide);
                }
                if (closeButton != null) {
                    closeButton.setImageResource(R.drawable.lamp_title_bar_close_selector);
                }
            } else {
                int textColor = Color.parseColor("#ffffff");
                int bgColor = getResources().getColor(R.color.title_bg_color);
                // iconColor stays 0 unless textColor parses. Icons receive 0 as their colour
                // filter in that case.
                int iconColor = 0x0;
                try {
                    String colorString = null;
                    Uri pageUri = Uri.parse(page);
                    String colorEncrypt = pageUri.getQueryParameter("color");
                    // The "color" query value is decrypted by SecJob into a JSON object. textColor
                    // and bgColor each parse independently, and a failure keeps the default for
                    // that field alone.
                    colorString = SecJob.decryptString(colorEncrypt);
                    if (!TextUtils.isEmpty(colorString)) {
                        JSONObject colorJson = new JSONObject(colorString);
                        try {
                            textColor = Color.parseColor(colorJson.getString("textColor"));
                            iconColor = textColor;
                        } catch (Exception e) {
                        }
                        try {
                            bgColor = Color.parseColor(colorJson.getString("bgColor"));
                        } catch (Exception e1) {
                        }
                    }
                } catch (Exception e) {
                }

                // Non-lamp pages get plain colours and have the lamp drawables and padding
                // removed, so moving from a lamp page resets the look.
                if (titleBar != null) {
                    titleBar.setBackgroundColor(bgColor);
                }
                if (titleText != null) {
                    titleText.setBackgroundColor(0x00000000);
                    titleText.setPadding(0, 0, 0, 0);
                    titleText.setTextColor(textColor);
                }
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.calendar_icon_back_selector);
                    backButton.setColorFilter(iconColor);
                }
                if (closeDivide != null) {
                    closeDivide.setBackgroundColor(textColor);
                    closeDivide.setAlpha(0.45f);
                }
                if (closeButton != null) {
                    closeButton.setImageResource(R.drawable.browser_icon_close_selector);
                    closeButton.setColorFilter(iconColor);
                }
                if (shareButton != null) {
                    shareButton.setColorFilter(iconColor);
                }
                if (explainIcon != null) {
                    explainIcon.setColorFilter(iconColor);
                }
            }

            // Immersive pages get a fully transparent title bar and title, with the progress bar
            // removed.
            if (titleBar != null) {
                titleBar.getBackground().setAlpha(immersiveTitle ? 0 : 255);
            }
            if (titleText != null) {
                titleText.setAlpha(immersiveTitle ? 0.0f : 1.0f);
            }

            if (progressBar != null) {
                progressBar.setVisibility(immersiveTitle ? View.GONE : View.VISIBLE);
            }

            if (webLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webLayout.getLayoutParams();
                // An anchor id of 0 removes the BELOW rule, so the web layout moves up under the
                // transparent title bar. Otherwise it sits below the title bar.
                layoutParams.addRule(RelativeLayout.BELOW, immersiveTitle ? 0 : R.id.activity_title_bar);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
