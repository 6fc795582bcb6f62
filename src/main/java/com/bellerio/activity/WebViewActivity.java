/*
 * Shows an H5 page inside a WebView and fits the title bar, share button, music button and loading
 * or error views to each page it loads. The static launchers pack intent extras, and readIntent
 * unpacks them. onCreate binds the views, then reads the intent, configures the WebView, registers
 * three JavaScript bridges and binds a background-music service. During browsing, PageClient and
 * ChromeClient drive the progress bar, the error views, the per-URL title styling, the share-image
 * fetch and music playback. EventBus events for auth, pay and login are passed to the current
 * share bridge or trigger a cookie resync. release runs at most once, guarded by a flag, from
 * onPause when finishing and from onDestroy.
 */
package com.bellerio.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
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
import com.bellerio.IMusicService;
import com.bellerio.R;
import com.bellerio.bean.PayExtra;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.cookie.ShareHandlerManager;
import com.bellerio.cookie.WebBridge;
import com.bellerio.cookie.WebCookieHelper;
import com.bellerio.deeplink.DeepLinkRouter;
import com.bellerio.dm.DownloadHelper;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.model.Idle;
import com.bellerio.model.LabeledValue;
import com.bellerio.model.PayItem;
import com.bellerio.model.SwitchState;
import com.bellerio.share.SharePlatform;
import com.bellerio.share.ShareHelper;
import com.bellerio.utils.ActivityUtils;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.BitmapUtil;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.FileNameHelper;
import com.bellerio.utils.HijackChecker;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.ScreenLayoutAdjuster;
import com.bellerio.utils.UrlOpener;
import com.bellerio.utils.WebFileChooser;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.bellerio.utils.preferences.HijackReportPreferences;
import com.bellerio.view.OptimizeIconView;
import com.bellerio.view.SetWallPaperDialog;
import com.bellerio.view.WebProgressBar;
import com.bellerio.webbridge.WebViewBridge;
import com.bellerio.wish.BackgroundMusicService;
import com.bellerio.wish.CommonWebBridge;
import com.bellerio.wish.H5PayBridge;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.http.security.SecJob;
import com.rj.util.EventStatistics;
import com.rj.util.KvStore;
import com.rj.util.ToastUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 承载H5页面的WebView界面
 */
public class WebViewActivity extends CalendarBaseActivity {
    /**
     * The per-page music switch is stored in this preference file under MUSIC_SWITCH_KEY_PREFIX
     * plus LAMP_KEY or WISHING_TREE_KEY. 1 means on and -1 means off, and a missing key reads as
     * 1, so music plays until the user turns it off.
     */
    private static final String PREF_NAME = "SP_NAME_WEBVIEW";
    private static final String MUSIC_SWITCH_KEY_PREFIX = "sp_key_background_music_switch_status_";
    private static final String LAMP_KEY = "lamp";
    private static final String WISHING_TREE_KEY = "wishing-tree";
    /**
     * Both paths are matched with String.contains against URLs. WISHING_TREE_PATH has no slashes,
     * so it matches the word anywhere in the URL, including in a query string.
     */
    private static final String LAMP_PATH = "/lamp/";
    private static final String WISHING_TREE_PATH = "wishing-tree";
    public static final String SHARE_TYPE_WEBVIEW = "webviewShare";
    /**
     * webUrl is the launch URL, not the current page. Errors, retries, cookie sync and
     * shouldPlayMusic all compare or use this value. webData is optional inline HTML loaded after
     * it.
     */
    private String webUrl;
    private String webData;
    private String webTitle;
    private String shareTitle;
    private String shareContent;
    private String shareImagePath;
    private String shareHead;
    private String orderNo;
    private String startFrom;
    public String sourceFrom;
    /**
     * needClearHistory is set by refreshPage and consumed once in doUpdateVisitedHistory. released
     * makes release idempotent.
     */
    private boolean needClearHistory;
    private boolean released;
    /**
     * showShare comes from the intent extra, and queryShowShare from a showShare=1 query flag.
     * Most visibility rules fall back to the query flag alone when a switch forbids the
     * intent-driven share button.
     */
    private boolean showShare;
    private boolean queryShowShare;
    private boolean showSetWallPaper;
    private boolean showAd;
    private View emptyDataView;
    /**
     * These two types choose the image and text of the empty view. Any value other than
     * NO_NETWORK_TYPE is shown as a request failure.
     */
    private static final int NO_NETWORK_TYPE = 1;
    private static final int REQUEST_FAILED_TYPE = 2;
    private WebView webView;
    private WebProgressBar progressBar;//加载进度条
    private View loadingView;
    private ImageView backButton;
    private ImageButton shareButton;
    private View titleBarView;
    private TextView titleText;
    public WebFileChooser fileChooser;
    protected FrameLayout customViewContainer;
    private FrameLayout fullScreenContainer;
    private View backContainer;
    private View closeDivide;
    private TextView closeText;
    private TextView setWallPaperText;
    private View rightSpace;
    private TextView explainText;
    private ImageView explainIcon;
    private OptimizeIconView titleIconAdView;
    /**
     * When true, set from an immersiveTitle=1 query, the title bar is transparent, the progress
     * bar stays hidden and the web layout is no longer kept below the title bar.
     */
    private boolean immersiveTitle = false;
    private View webLayout;
    /**
     * This flag only chooses which toast share() shows while no share image has been saved.
     */
    private boolean shareLoadFailed = false;
    private H5PayBridge h5PayBridge;
    private WebViewBridge h5LightBridge;
    private CommonWebBridge h5CommonBridge;
    private ImageButton musicButton;
    public HijackChecker hijackChecker;
    // Background music
    private boolean hasBackgroundMusic;
    /**
     * musicStarted records that start(musicUrl) has been called on the service at least once, so a
     * later non-continuous playMusic only resumes with play(). musicPlaying decides which way the
     * music button toggles.
     */
    private boolean musicStarted;
    private boolean musicPlaying;
    private String musicUrl;
    /**
     * This stays null until the service connects. playMusic and pauseMusic return early while it
     * is null.
     */
    private IMusicService musicService;
    /**
     * On connect, the binder is wrapped through the stub's asInterface and playback is tried at
     * once. This covers a music page that started before the service was bound. Any exception is
     * swallowed.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                musicService = IMusicService.MusicServiceStub.asInterface(service);
                playMusic(false);
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };
    /**
     * Set by showExplainLink and not cleared anywhere in this class. Once set,
     * updateTitleBarForUrl no longer hides the explain text on ordinary pages.
     */
    private boolean showingCustomHint;

    /**
     * Delegates to launch with empty share texts, no ad and an empty sourceFrom. An empty url is
     * dropped there.
     */
    public static void start(Context context, String title, String url, boolean showShare) {
        launch(context, title, url, showShare, "", "", "", false, "");
    }

    /**
     * Detaches the WebView from its parent before stopping, clearing and destroying it, then nulls
     * the field. After that, callJs, setupWebView and the retry handler see null and do nothing.
     * Because both onPause (when finishing) and onDestroy call this, the flag keeps the EventBus
     * unregister, the hijack-checker release and the share-manager release to a single run.
     */
    private void release() {
        if (released) {
            return;
        }
        released = true;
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
        if (titleIconAdView != null) {
            titleIconAdView.releaseAd();
        }
        // ShareHandlerManager is a shared singleton; this releases what attachWebView bound to
        // this activity.
        ShareHandlerManager.instance.release();
    }

    /**
     * Keys here must match the names readIntent reads, for example webview_url and sourceFrom. A
     * renamed key silently becomes null or false on the receiving side.
     */
    private static HashMap<String, Object> buildExtras(String title, String url, boolean showShare, String shareTitle, String shareContent, String shareHead, boolean showAd, String sourceFrom) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("webview_title", title);
        params.put("webview_url", url);
        params.put("webview_show_share", showShare);
        params.put("webview_share_title", shareTitle);
        params.put("webview_share_content", shareContent);
        params.put("webview_share_head", shareHead);
        params.put("webview_show_ad", showAd);
        params.put("sourceFrom",sourceFrom);
        return params;
    }

    /**
     * Runs from readIntent and from every onPageStarted, so each navigation restyles the title bar
     * from its own query. It touches setWallPaperText and shareButton without null checks, so
     * views must be bound before the first call; onCreate binds them before readIntent. An empty
     * url leaves all styling as it was.
     */
    private void applyUrlParams(String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }

        // Reset first so that a flag from the previous page does not carry over when the new URL
        // lacks it.
        immersiveTitle = false;
        showSetWallPaper = false;
        queryShowShare = false;
        try {
            immersiveTitle = isQueryFlagOn(url, "immersiveTitle");
            showSetWallPaper = isQueryFlagOn(url, "showSetWallPaper");
            queryShowShare = isQueryFlagOn(url, "showShare");
        } catch (Exception e) {
            // Ignore
        }
        // At this point the share button follows only the query flag. updateTitleBarForUrl can
        // widen this to showShare when the page finishes.
        setWallPaperText.setVisibility(showSetWallPaper ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(queryShowShare ? View.VISIBLE : View.GONE);
        try {
            // Lamp pages get fixed drawables and fixed text colours. Any custom color query is
            // ignored on these pages.
            if (AppSwitchStore.INSTANCE.isInLampWebUrls(url)) {
                // Lamp page
                if (titleBarView != null) {
                    titleBarView.setBackgroundResource(R.drawable.lamp_title_bar_bg);
                }

                if (titleText != null) {
                    titleText.setBackgroundResource(R.drawable.lamp_title_bar_title_bg);
                    titleText.setPadding(0, DensityUtils.dpToPx(6), 0, 0);
                    titleText.setTextColor(Color.parseColor("#ffdea4"));
                }

                if (backButton != null) {
                    backButton.setImageResource(R.drawable.lamp_title_bar_back_selector);
                }

                if (closeDivide != null) {
                    closeDivide.setBackgroundResource(R.drawable.lamp_title_bar_close_divide);
                }

                if (closeText != null) {
                    closeText.setTextColor(Color.parseColor("#ffe29e"));
                }

            } else {
                // The defaults are white text, the theme title colour and a button tint of 0. The
                // tint stays 0 unless textColor parses, so icons keep their drawable colours.
                int titleTextColor = Color.parseColor("#ffffff");
                int titleBgColor = getResources().getColor(R.color.title_bg_color);
                int titleButtonColor = 0;

                // 配色
                try {
                    // The color parameter is run through SecJob.decode and then read as JSON.
                    // textColor and bgColor are parsed in separate try blocks, so a bad value for
                    // one keeps the other. For example, textColor #333333 with an unparsable
                    // bgColor gives dark text and icons on the default background.
                    String val = SecJob.decode(Uri.parse(url).getQueryParameter("color"));
                    if (!TextUtils.isEmpty(val)) {
                        JSONObject object = new JSONObject(val);
                        try {
                            titleTextColor = Color.parseColor(object.getString("textColor"));
                            titleButtonColor = titleTextColor;
                        } catch (Exception e) {
                            // Ignore
                        }
                        try {
                            titleBgColor = Color.parseColor(object.getString("bgColor"));
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                } catch (Exception e) {
                    // Ignore
                }

                if (titleBarView != null) {
                    titleBarView.setBackgroundColor(titleBgColor);
                }
                if (titleText != null) {
                    titleText.setBackgroundColor(0);
                    titleText.setPadding(0, 0, 0, 0);
                    titleText.setTextColor(titleTextColor);
                }
                if (backButton != null) {
                    backButton.setImageResource(R.drawable.calendar_icon_back_selector);
                    backButton.setColorFilter(titleButtonColor);
                }
                if (closeDivide != null) {
                    closeDivide.setBackgroundColor(titleTextColor);
                    closeDivide.setAlpha(0.45f);
                }
                if (closeText != null) {
                    closeText.setTextColor(Color.WHITE);
                }
                if (shareButton != null) {
                    shareButton.setColorFilter(titleButtonColor);
                }
                if (explainIcon != null) {
                    explainIcon.setColorFilter(titleButtonColor);
                }
            }

            // For immersive pages the background alpha is 0, otherwise 255. setTitleAlpha can
            // later change it in steps. Any exception in this block, such as a missing background
            // drawable, is swallowed.
            if (titleBarView != null) {
                titleBarView.getBackground().setAlpha(immersiveTitle ? 0 : 255);
            }
            if (titleText != null) {
                titleText.setAlpha(immersiveTitle ? 0 : 1);
            }
            if (progressBar != null) {
                progressBar.setVisibility(immersiveTitle ? View.GONE : View.VISIBLE);
            }
            // Anchor 0 clears the BELOW rule, so on immersive pages the web layout can extend
            // under the transparent title bar.
            if (webLayout != null) {
                ((RelativeLayout.LayoutParams) webLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, immersiveTitle ? 0 : R.id.activity_title_bar);
            }
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * True only when the parameter parses as the integer 1. A missing parameter (null), "true" or
     * "2" all give false, while "01" parses to 1 and gives true.
     */
    private static boolean isQueryFlagOn(String url, String key) {
        try {
            return Integer.parseInt(Uri.parse(url).getQueryParameter(key)) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The order matters. Settings and clients come first. Cookies are synced and the three bridges
     * (h5pay, h5light, h5common) are registered before loadUrl, so the first page can call them.
     * Without network the error view is shown and nothing loads; the retry button loads the page
     * later.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        if (null == webView) {
            return;
        }
        showWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // 禁止缩放
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);

        // optimize webview
        webView.getSettings().setLoadWithOverviewMode(true);
        // 不使用缓存:
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 开启缓存
        webView.getSettings().setAppCacheEnabled(true);

        // 开启本地存储
        webView.getSettings().setDomStorageEnabled(true);

        // 启用数据库
        webView.getSettings().setDatabaseEnabled(true);

        // 加载完成后, 调整图片大小以适应其容器
        webView.getSettings().setUseWideViewPort(true);

        // 不需要用户触摸即可播放Html 5标准中的video
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        String userAgent = webView.getSettings().getUserAgentString();
        // Appends fixed markers and the app display version to the default agent string, so pages
        // can tell they run inside this container.
        userAgent += " RJWebView-Android/0.1.0 Calendar/" + AppUtils.getDisplayVersion() + " Initiator/WebView";
        webView.getSettings().setUserAgentString(userAgent);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download link the page triggers is handed to DownloadHelper instead of
                // being handled by the WebView.
                DownloadHelper.download(WebViewActivity.this, url,true);
            }
        });
        // 开启Application Cache存储机制
        String cache_path = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cache_path);
        webView.getSettings().setAllowFileAccess(true);
        // CookieManager is process-wide, so this affects every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new PageClient());
        if (!TextUtils.isEmpty(webUrl)) {
            WebCookieHelper.syncWebCookies(webUrl, sourceFrom);
        }
        // 添加js调用对象
        h5PayBridge = new H5PayBridge(this);
        webView.addJavascriptInterface(h5PayBridge, "h5pay");
        h5LightBridge = new WebViewBridge( this);
        webView.addJavascriptInterface(h5LightBridge, "h5light");
        h5CommonBridge = new CommonWebBridge( this);
        webView.addJavascriptInterface(h5CommonBridge, "h5common");
        // The share manager is attached with the launch URL; it is not updated on later
        // navigations.
        ShareHandlerManager.instance.attachWebView(this, webView, webUrl);

        if (!NetworkUtils.isNetworkAvailable()) {
            showErrorView(NO_NETWORK_TYPE);
            return;
        }

        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
            // When inline HTML is supplied, it is loaded with a null base URL right after the URL
            // request is issued.
            if (!TextUtils.isEmpty(webData)){
                webView.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * Only pages with a positive integer actid get a server-side share image. For example,
     * ?actid=42 requests image 42, while ?actid=abc or a missing actid becomes -1 and only updates
     * the share flag with no failure. meritHome pages return before any state changes.
     */
    private void fetchShareImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("meritHome.html")) {
            // ignore
            return;
        }
        int actId = -1;
        try {
            actId = Integer.parseInt(Uri.parse(url).getQueryParameter("actid"));
        } catch (Exception e) {
            //ignore
        }
        if (actId <= 0) {
            updateShareButton(false);
            return;
        }
        // The callback can arrive after the user has left. loadShareImage checks isFinishing and
        // the share button's visibility before doing anything.
        ApiLoader.Companion.getShareApi().fetchH5ShareImg(actId, ApiList.Companion.getApiBaseUrl() + "?c=WebShare&m=WebShare")
                .enqueue(new Callback<Response<String>>() {
                    @Override
                    public void onResponse(Call<Response<String>> call, Response<String> response) {
                        if (HttpUtils.isSuccess(response) && response.getData() != null) {
                            loadShareImage(response.getData());
                        } else {
                            updateShareButton(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<String>> call, Throwable t) {
                        updateShareButton(true);
                    }
                });
    }

    /**
     * Rebinds the retry listener each time the error view is shown. On retry without network, the
     * error view stays and a toast is shown. With network, the loading view returns only when the
     * WebView has no URL yet or is still on webUrl. A null URL means nothing has loaded, so webUrl
     * is loaded fresh; otherwise the current page is reloaded.
     */
    private void showEmptyView(int type) {
        if (null == emptyDataView) {
            return;
        }
        ImageView img = (ImageView) emptyDataView.findViewById(R.id.empty_data_image_view);
        TextView detailTv = (TextView) emptyDataView.findViewById(R.id.empty_data_detail_text_view);
        View retryBtn = emptyDataView.findViewById(R.id.empty_data_retry_button);

        if (retryBtn != null) {
            retryBtn.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        showErrorView(NO_NETWORK_TYPE);
                        ToastUtils.showNetworkError();
                        return;
                    }
                    if (webView != null) {
                        String currUrl = webView.getUrl();
                        if (null == currUrl || currUrl.equals(webUrl)) {
                            showWebView();
                        }
                        if (null == currUrl) {
                            webView.loadUrl(webUrl);
                        } else {
                            webView.reload();
                        }

                    }
                }
            }));
        }

        // Any type other than NO_NETWORK_TYPE gets the request-failed image and text.
        if (type == NO_NETWORK_TYPE) {
            if (null != img) {
                img.setImageResource(R.drawable.holidays_img_nonetwork);
            }
            if (null != detailTv) {
                detailTv.setText(R.string.calendar_networking_retry);
            }
        } else {
            if (null != img) {
                img.setImageResource(R.drawable.holidays_img_error);
            }
            if (null != detailTv) {
                detailTv.setText(R.string.calendar_network_request_failed);
            }
        }
    }

    /**
     * 刷新界面
     */
    private void refreshPage() {
        // Called after onNewIntent has overwritten the fields. It reapplies the title and the ad,
        // then loads the new webUrl. needClearHistory makes the next history update wipe the back
        // stack, so Back does not return to the previous launch's pages.
        if (null != webTitle && null != titleText) {
            titleText.setText(webTitle);
        }

        if (null != titleIconAdView) {
            if (showAd) {
                titleIconAdView.setVisibility(View.VISIBLE);
                titleIconAdView.startAd();
            } else {
                titleIconAdView.setVisibility(View.GONE);
            }
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            showErrorView(NO_NETWORK_TYPE);
            return;
        }
        if (null != webView && !TextUtils.isEmpty(webUrl)) {
            showWebView();
            needClearHistory = true;
            //重新加载url前同步一下cookie
            WebCookieHelper.syncWebCookies(webUrl, sourceFrom);
            webView.loadUrl(webUrl);
        }

    }

    /**
     * Called at each page start. updateTitleBarForUrl may show the text again once the page
     * finishes.
     */
    private void hideExplain() {
        explainText.setVisibility(View.GONE);
    }

    /**
     * True when webUrl contains the lamp path and the lamp switch is 1, or contains the
     * wishing-tree path and that switch is 1; && binds tighter than ||. This uses the launch URL,
     * so it does not follow navigations. For example, a launch URL under /lamp/ with a stored -1
     * gives false.
     */
    private boolean shouldPlayMusic() {
        return !TextUtils.isEmpty(webUrl) && (
                webUrl.contains(LAMP_PATH) && KvStore.get(PREF_NAME, MUSIC_SWITCH_KEY_PREFIX + LAMP_KEY, 1) == 1 ||
                        webUrl.contains(WISHING_TREE_PATH) && KvStore.get(PREF_NAME, MUSIC_SWITCH_KEY_PREFIX + WISHING_TREE_KEY, 1) == 1);
    }


    /**
     * 启动导航浏览器
     *
     * @param context
     * @param title   导航标题
     * @param url     页面链接
     */
    public static void launch(Context context, String title, String url, boolean showShare, String shareTitle, String shareContent, String shareHead, boolean showAd, String sourceFrom) {
        // A null context or an empty url is dropped silently with no error shown.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, Object> params = buildExtras(title, url, showShare, shareTitle, shareContent, shareHead, showAd, sourceFrom);
        CalendarUtils.startActivity(context, WebViewActivity.class, params);
    }

    /**
     * Records whether loading the share image failed. When the picture-only switch is on and the
     * button is showing, visibility is narrowed to the query flag. A button shown only because of
     * showShare is therefore hidden even when false is passed.
     */
    private void updateShareButton(boolean shareLoadFailed) {
        this.shareLoadFailed = shareLoadFailed;
        if (shareButton != null && shareButton.getVisibility() == View.VISIBLE && AppSwitchStore.INSTANCE.isH5SharePicOnlyOn()) {
            shareButton.setVisibility(queryShowShare ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 启动导航浏览器
     */
    public static void startWithOrder(Context context, String orderNo, String url, String startFrom) {
        // Carries an order number and a start-from tag with sharing off. The title and share-text
        // extras are absent, so readIntent sets those fields to null.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("webview_order_no", orderNo);
        params.put("webview_url", url);
        params.put("webview_show_share", false);
        params.put("webview_start_from", startFrom);
        CalendarUtils.startActivity(context, WebViewActivity.class, params);
    }

    /**
     * The bridge is told about the press first, so the page can ask to intercept it. An intercept
     * is consumed once and reset, so the next press navigates back or finishes.
     */
    private void goBackOrFinish() {
        if (h5LightBridge != null) {
            h5LightBridge.notifyBackPressed2();
        }
        if (h5LightBridge != null && h5LightBridge.isInterceptBack()) {
            h5LightBridge.resetInterceptBack();
            return;
        }
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Three cases are picked by URL. A wishes.html page shows the explain text. The merit home, an
     * exact match of the H5 base URL plus the configured path, shows only the question icon. Any
     * other page uses showShare or the query flag. Afterwards, if the H5 share switch is off, a
     * visible button is narrowed to the query flag. For example, showShare true with no query flag
     * and the switch off ends hidden.
     */
    private void updateTitleBarForUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("wishes.html")) {
            shareButton.setVisibility(queryShowShare ? View.VISIBLE : View.GONE);
            explainText.setText(R.string.web_view_explain);
            explainText.setTextColor(Color.parseColor("#ffdea4"));
            explainText.setVisibility(View.VISIBLE);
            explainIcon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(AppSwitchStore.INSTANCE.getMeritHomeUrl())
                && (ApiList.Companion.getH5BaseUrl() + AppSwitchStore.INSTANCE.getMeritHomeUrl()).equals(url)) {
            //功德主页不显示导航说明文本，只有一个问号的icon
            explainText.setVisibility(View.GONE);
            shareButton.setVisibility(queryShowShare ? View.VISIBLE : View.GONE);
            explainIcon.setVisibility(View.VISIBLE);
        } else {
            if (!showingCustomHint) {
                explainText.setVisibility(View.GONE);
            }
            explainIcon.setVisibility(View.GONE);
            shareButton.setVisibility(showShare || queryShowShare ? View.VISIBLE : View.GONE);
        }

        if (shareButton.getVisibility() == View.VISIBLE && !AppSwitchStore.INSTANCE.isShareH5On()) {
            shareButton.setVisibility(queryShowShare ? View.VISIBLE : View.GONE);
        }
    }

    public String getStartFrom() {
        return startFrom;
    }

    /**
     * Runs only while the share button is visible. Glide fetches the bitmap, which is saved in the
     * share directory under a name derived from the URL. Once shareImagePath is set, share() uses
     * that file ahead of anything else. Every failure path, including onLoadCleared, sets
     * shareLoadFailed through updateShareButton. A path that was already saved still takes
     * priority in share().
     */
    public void loadShareImage(final String url) {
        if (isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        if (shareButton == null || shareButton.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (null == resource) {
                        updateShareButton(true);
                        return;
                    }
                    String pathName = FileNameHelper.fileNameFromUrl(url);
                    if (TextUtils.isEmpty(pathName)) {
                        updateShareButton(true);
                        return;
                    }
                    try {
                        File f = new File(AppUtils.getShareDir(), pathName);
                        if (BitmapUtil.saveBitmap(resource, f)) {
                            shareImagePath = f.getAbsolutePath();
                        }
                    } catch (Exception e) {
                        updateShareButton(true);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    updateShareButton(true);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    updateShareButton(true);
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Later page finishes can show the close area again through onPageFinished.
     */
    public void hideBackContainer() {
        if (null !=backContainer){
            backContainer.setVisibility(View.GONE);
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * webUrl is read first and applyUrlParams runs at once, because the title styling depends only
     * on the URL. On onNewIntent every field is overwritten, so missing string extras become null
     * and missing booleans become false.
     */
    protected void readIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        webUrl = intent.getStringExtra("webview_url");
        applyUrlParams(webUrl);
        webData = intent.getStringExtra("webview_data");
        webTitle = intent.getStringExtra("webview_title");
        showShare = intent.getBooleanExtra("webview_show_share", false);
        showAd = intent.getBooleanExtra("webview_show_ad", false);
        shareTitle = intent.getStringExtra("webview_share_title");
        shareContent = intent.getStringExtra("webview_share_content");
        shareHead = intent.getStringExtra("webview_share_head");
        orderNo = intent.getStringExtra("webview_order_no");
        startFrom = intent.getStringExtra("webview_start_from");
        sourceFrom = intent.getStringExtra("sourceFrom");
    }

    /**
     * Unlike goBackOrFinish, this skips the bridge back-intercept check. The work is deferred
     * through postRunnable instead of touching the WebView in the caller's frame.
     */
    public void goBack() {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();

                }
            }
        });
    }

    /**
     * Returns early unless the current page has music, a URL is set, the service is bound and the
     * stored switch allows playback. With continuous false after a first start, play() resumes.
     * Otherwise start(musicUrl) starts again from the URL. onResume passes true, so each resume
     * calls start again, while the music button and page starts pass false.
     */
    public void playMusic(boolean continuous) {
        if (!hasBackgroundMusic || TextUtils.isEmpty(musicUrl) || musicService == null || !shouldPlayMusic()) {
            return;
        }
        try {
            if (musicStarted && !continuous) {
                musicService.play();
            } else {
                musicService.start(musicUrl);
                musicStarted = true;
            }
            musicPlaying = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Idle is posted after finish() is requested, so other screens can react to this page closing.
     */
    public void closeAndNotify() {
        finish();
        EventBus.getDefault().post(new Idle());
    }

    /**
     * Runs a javascript: URL through loadUrl. It needs both a WebView and a non-null webUrl, and
     * it is ignored while finishing. Errors are only printed.
     */
    public void callJs(String js) {
        if (TextUtils.isEmpty(js) || isFinishing()) {
            return;
        }
        if (null != webView && null != webUrl) {
            try {
                webView.loadUrl(js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clamps to the range 0 to 1 and scales to the drawable's 0–255 alpha. For example, 0.5 gives
     * (int) 127.5 = 127 for the background and 0.5 for the title text.
     */
    public void setTitleAlpha(float alpha) {
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        try {
            if (titleBarView != null) {
                titleBarView.getBackground().setAlpha((int) (255 * alpha));
            }
            if (titleText != null) {
                titleText.setAlpha(alpha);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    protected void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both progress setters do nothing on immersive pages, matching applyUrlParams, which keeps
     * the bar hidden there.
     */
    protected void setProgressVisible(boolean visible) {
        if (progressBar != null && !immersiveTitle) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setLoadProgress(float value) {
        if (progressBar != null && !immersiveTitle) {
            progressBar.setProgress(value);
        }
    }

    /**
     * Replaces the explain-text click listener set in onCreate. Each click reports statEvent.
     * actionType 1 forwards the click to the current share bridge. Otherwise a non-empty link
     * opens in a new instance of this activity (openType 1) or through UrlOpener (openType 2).
     * Other openType values only report the event.
     */
    public void showExplainLink(@NotNull String text, final int openType, @NotNull final String link, final String statEvent, final int actionType) {
        showingCustomHint = true;
        explainIcon.setVisibility(View.GONE);
        explainText.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.white));
        explainText.setVisibility(View.VISIBLE);
        explainText.setText(text);
        explainText.setOnClickListener(new DebouncedClickListener(v -> {
            EventStatistics.StatisticHelper.reportEvent(statEvent);
            if (actionType == 1) {
                WebBridge payBridge = ShareHandlerManager.instance.getCurrentBridge();
                if (payBridge != null) {
                    payBridge.notifyTopRightClicked();
                }
            } else if (!TextUtils.isEmpty(link)) {
                if (openType == 1) {
                    WebViewActivity.start(this, "", link, false);
                } else if (openType == 2) {
                    UrlOpener.openUrl(this, link, true, "");
                }
            }
        }));

    }

    /**
     * type is used only when the view is being shown.
     */
    protected void setEmptyVisible(boolean visible, int type) {
        if (emptyDataView != null) {
            emptyDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible) {
            showEmptyView(type);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        if (null != titleBarView) {
            titleBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        if (null != titleText && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * The page receives 0 on resume and 1 on pause through onWebViewStateChanged. A page that does
     * not define it gets no effect beyond a script error inside the page.
     */
    public void notifyWebViewShown() {
        callJs("javascript:onWebViewStateChanged(0)");
    }

    protected void setWebViewVisible(boolean visible) {
        if (null != webView) {
            webView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The three view helpers set three display states. The error state hides loading and the web
     * content. showWebView actually shows the loading view, with the WebView INVISIBLE so it keeps
     * its layout while loading. hideLoadingAndShowWeb reveals the content.
     */
    protected void showErrorView(int type) {
        setLoadingVisible(false);
        setWebViewVisible(false);
        setEmptyVisible(true, type);
    }

    protected void showWebView() {
        setLoadingVisible(true);
        setWebViewVisible(false);
        setEmptyVisible(false, REQUEST_FAILED_TYPE);
    }

    public void notifyWebViewHidden() {
        callJs("javascript:onWebViewStateChanged(1)");
    }

    protected void hideLoadingAndShowWeb() {
        setLoadingVisible(false);
        setWebViewVisible(true);
        setEmptyVisible(false, REQUEST_FAILED_TYPE);
    }

    /**
     * The order is: a saved share image opens ShareActivity; otherwise the picture-only switch
     * shows a loading or failed toast; otherwise the share panel opens for four fixed platforms.
     * Empty share title and head fall back to the page title and are stored in the fields, so
     * later shares reuse that first fallback. The title-bar share button does not call this; it
     * runs the page's startShare script.
     */
    public void share() {
        String title = null;
        if (titleText != null && titleText.getText() != null) {
            title = titleText.getText().toString();
        }
        if (!TextUtils.isEmpty(shareImagePath)) {
            ShareActivity.Companion.start(this, null, SHARE_TYPE_WEBVIEW, false, shareImagePath,title);
        } else if (AppSwitchStore.INSTANCE.isH5SharePicOnlyOn()) {
            ToastUtils.showResource(shareLoadFailed ? R.string.share_init_fail : R.string.share_in_loading);
        } else {
            List<SharePlatform> platformCollection = Arrays.asList(
                    SharePlatform.WECHAT, SharePlatform.WECHATMOMENTS,
                    SharePlatform.QQ, SharePlatform.QQZONE
            );
            shareTitle = TextUtils.isEmpty(shareTitle) ? webView.getTitle() : shareTitle;
            shareHead = TextUtils.isEmpty(shareHead) ? webView.getTitle() : shareHead;
            ShareHelper.showSharePanel(this, platformCollection, shareTitle, shareContent, shareHead, webView.getUrl());
            EventStatistics.StatisticHelper.reportEvent("WebView分享点击");
        }
    }

    /**
     * Does nothing until playback has been started once. It also checks the page has music and the
     * service is bound.
     */
    public void pauseMusic() {
        if (!hasBackgroundMusic || musicService == null || !musicStarted) {
            return;
        }
        try {
            musicService.pause();
            musicPlaying = false;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors goBackOrFinish for the close area. An intercepting page gets the close notice once,
     * then the flag is reset.
     */
    public void closeOrBack() {
        if (h5LightBridge != null && h5LightBridge.isInterceptClose()) {
            h5LightBridge.notifyClosePressed2();
            h5LightBridge.resetInterceptClose();
            return;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Auth results arrive on the main thread and are passed on only when a share bridge is
     * current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthResult(LabeledValue event) {
        WebBridge shareBridge = ShareHandlerManager.instance.getCurrentBridge();
        if (shareBridge != null) {
            shareBridge.notifyAuthResult(event.getCode(), event.getCount(), event.getTitle(), event.getSummary());
        }
    }

    @Override
    public void onBackPressedSupport() {
        goBackOrFinish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If inflation throws, onCreate returns with all view fields null. Views must be bound
        // before readIntent because applyUrlParams touches them. The hijack checker must exist
        // before setupWebView starts the load that onPageFinished will check.
        super.onCreate(savedInstanceState);

        makeStatusBarTransparent();
        try {
            setContentView(R.layout.activity_webview);
        } catch (Throwable e) {
            return;
        }
        ScreenLayoutAdjuster.attach(this);
        titleBarView = findViewById(R.id.activity_title_bar);
        setClipPaddingView(titleBarView);
        setClipPaddingView(findViewById(R.id.progress_bar));
        titleText = (TextView) findViewById(R.id.title_text);
        webLayout = findViewById(R.id.web_layout);

        // Registers the three @Subscribe handlers; release unregisters them.
        EventBus.getDefault().register(this);
        progressBar = (WebProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backContainer = findViewById(R.id.back_container);
        closeDivide = findViewById(R.id.close_divide);
        closeText = (TextView) findViewById(R.id.tv_close);
        rightSpace = findViewById(R.id.right_space);
        setWallPaperText = (TextView) findViewById(R.id.tv_set_wall_paper);
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        musicButton = (ImageButton) findViewById(R.id.ib_music);
        explainText = (TextView) findViewById(R.id.explain_tv);
        explainIcon = (ImageView) findViewById(R.id.iv_explain);
        emptyDataView = findViewById(R.id.activity_empty_data_view);
        loadingView = findViewById(R.id.activity_data_loading_view);
        fullScreenContainer = (FrameLayout) findViewById(R.id.fl_video_full_screen);
        readIntent(getIntent());
        if (null != webTitle) {
            titleText.setText(webTitle);
        }
        backButton.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        }));
        backContainer.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                closeOrBack();
            }
        }));
        setWallPaperText.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                new SetWallPaperDialog(WebViewActivity.this).setOnConfirmClickListener(new SetWallPaperDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        callJs("javascript:setWallPaper()");
                    }
                }).show();
            }
        }));
        // Sharing is started by the page's startShare script, which decides what to do.
        shareButton.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                callJs("javascript:startShare()");
            }
        }));
        explainText.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                if (h5LightBridge != null) {
                    h5LightBridge.notifyLampInstructionsClicked();
                }
                EventStatistics.StatisticHelper.reportEvent("点灯转运主页-说明-点击");
            }
        }));
        explainIcon.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                callJs("javascript:showMeritIntroduceDialog()");
            }
        }));
        // The title ad uses position "2", at most one showing, and the tools icon as both
        // placeholder and error image.
        titleIconAdView = (OptimizeIconView) findViewById(R.id.title_icon_ad_view);
        titleIconAdView.setPosition("2");
        titleIconAdView.setMaxShowCount(1);
        titleIconAdView.setDefaultImageResId(R.drawable.main_icon_tools_default);
        titleIconAdView.setErrorImageResId(R.drawable.main_icon_tools_default);
        if (showAd) {
            titleIconAdView.setVisibility(View.VISIBLE);
            titleIconAdView.startAd();
        } else {
            titleIconAdView.setVisibility(View.GONE);
        }
        if (HijackReportPreferences.INSTANCE.isHijackReportSwitchOn()) {
            hijackChecker = new HijackChecker();
        }
        setupWebView();
        // Stores the new switch value before calling play or pause. playMusic(false) checks
        // shouldPlayMusic, which reads the store, so turning music back on only plays once 1 has
        // been written. The switch is written only for lamp or wishing-tree launch URLs.
        musicButton.setOnClickListener(new DebouncedClickListener(v -> {
            if (musicPlaying) {
                musicButton.setImageResource(R.drawable.icon_music_pausing);
                if (!TextUtils.isEmpty(webUrl)) {
                    if (webUrl.contains(LAMP_PATH)) {
                        KvStore.store(PREF_NAME, MUSIC_SWITCH_KEY_PREFIX + LAMP_KEY, -1);
                        EventStatistics.StatisticHelper.reportEvent("点灯-音乐按钮-关闭");
                    } else if (webUrl.contains(WISHING_TREE_PATH)) {
                        KvStore.store(PREF_NAME, MUSIC_SWITCH_KEY_PREFIX + WISHING_TREE_KEY, -1);
                        EventStatistics.StatisticHelper.reportEvent("许愿树-音乐按钮-关闭");
                    }
                }
                pauseMusic();
            } else {
                musicButton.setImageResource(R.drawable.icon_music_playing);
                if (!TextUtils.isEmpty(webUrl)) {
                    if (webUrl.contains(LAMP_PATH)) {
                        KvStore.store(PREF_NAME, MUSIC_SWITCH_KEY_PREFIX + LAMP_KEY, 1);
                        EventStatistics.StatisticHelper.reportEvent("点灯-音乐按钮-开启");
                    } else if (webUrl.contains(WISHING_TREE_PATH)) {
                        KvStore.store(PREF_NAME, MUSIC_SWITCH_KEY_PREFIX + WISHING_TREE_KEY, 1);
                        EventStatistics.StatisticHelper.reportEvent("许愿树-音乐按钮-开启");
                    }
                }
                playMusic(false);
            }
        }));
        // Binds the service by explicit component name with BIND_AUTO_CREATE. Playback starts from
        // onServiceConnected once binding completes, and failures are ignored.
        try {
            Intent musicIntent = new Intent();
            musicIntent.setComponent(new ComponentName("com.hs.calendar", BackgroundMusicService.class.getName()));
            bindService(musicIntent, musicConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        if (AppUtils.isServiceRunning(this, BackgroundMusicService.class.getName())) {
            try {
                unbindService(musicConnection);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(SwitchState event) {
        if (isFinishing() || TextUtils.isEmpty(webUrl) || null == webView) {
            return;
        }
        WebCookieHelper.syncWebCookies(webUrl, sourceFrom);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // The new extras replace all fields, then refreshPage reloads with history clearing.
        super.onNewIntent(intent);
        readIntent(intent);
        refreshPage();
    }

    @Override
    protected void onPause() {
        if (null != webView) {
            webView.onPause();
        }
        pauseMusic();
        super.onPause();
        notifyWebViewHidden();
        if (null != titleIconAdView) {
            titleIconAdView.pauseAd();
        }
        ShareHandlerManager.instance.pause();
        if (isFinishing()) {
            release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayItem event) {
        PayExtra extra = event.getExtra();
        if (extra == null) {
            return;
        }
        int groupId = extra.getPageDown();
        if (groupId < 100 || groupId > 999) {
            return;
        }
        WebBridge payBridge = ShareHandlerManager.instance.getCurrentBridge();
        if (payBridge != null) {
            payBridge.notifyPayCompleted(event.getPriority(), event.getAmount(), event.getLabel(), extra);
        }
    }

    @Override
    protected void onResume() {
        if (null != webView) {
            webView.onResume();
        }
        super.onResume();
        notifyWebViewShown();
        if (null != titleIconAdView) {
            titleIconAdView.resumeAd();
        }
        ShareHandlerManager.instance.resume();
        playMusic(true);
    }

    private class ChromeClient extends WebChromeClient {

        /**
         * Reverses onShowCustomView: it removes the black wrapper, hides the container, clears
         * full screen and returns to portrait. Both methods skip orientation changes on API 26
         * when targetSdkVersion is 27 or higher.
         */
        @Override
        public void onHideCustomView() {
            if (!ActivityUtils.isAlive(WebViewActivity.this)) {
                return;
            }
            if (fullScreenContainer != null && customViewContainer != null) {
                fullScreenContainer.removeView(customViewContainer);
            }
            if (fullScreenContainer != null) {
                fullScreenContainer.setVisibility(View.GONE);
            }
            Window window = WebViewActivity.this.getWindow();
            if (null != window) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT != 26 || getApplicationInfo().targetSdkVersion < 27) {
                WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            customViewContainer = null;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            setLoadProgress(newProgress);
            if (newProgress >= 15) {
                hideLoadingAndShowWeb();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (null != titleText) {
                if (TextUtils.isEmpty(webTitle) && !TextUtils.isEmpty(title) && title.length() <= 10) {
                    titleText.setText(title);
                } else if (!TextUtils.isEmpty(webTitle)) {
                    titleText.setText(webTitle);
                } else {
                    titleText.setText("");
                }

            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (!ActivityUtils.isAlive(WebViewActivity.this)) {
                return;
            }

            if (fullScreenContainer != null) {
                fullScreenContainer.setVisibility(View.VISIBLE);
                customViewContainer = new FrameLayout(WebViewActivity.this);
                customViewContainer.setBackgroundColor(Color.parseColor("#000000"));
                customViewContainer.setVisibility(View.VISIBLE);
                customViewContainer.bringToFront();
                customViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fullScreenContainer.addView(customViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Window window = WebViewActivity.this.getWindow();
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    WindowManager.LayoutParams attr = window.getAttributes();
                    try {
                        if (Build.VERSION.SDK_INT >= 28) {
                            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        }
                    } catch (Throwable e) {
                    }
                    window.setAttributes(attr);
                }
                if (Build.VERSION.SDK_INT != 26 || getApplicationInfo().targetSdkVersion < 27) {
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            if (null == fileChooser) {
                fileChooser = new WebFileChooser();
            }
            fileChooser.openFileChooser(WebViewActivity.this, uploadMsg);
            EventStatistics.StatisticHelper.reportEvent("灵机-AI手相-拍照/上传美照");
            return true;
        }
    }

    private class PageClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            super.doUpdateVisitedHistory(webView, s, b);
            if (needClearHistory && null != WebViewActivity.this.webView) {
                WebViewActivity.this.webView.clearHistory();
                needClearHistory = false;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (isFinishing()) {
                return;
            }
            updateTitleBarForUrl(url);
            fetchShareImage(url);
            if (backContainer != null && null != WebViewActivity.this.webView  && CalendarUtils.isHttpUrl(url)) {
                String hiddenCloseBtn = Uri.parse(url).getQueryParameter("hideCloseBtn");
                //hideCloseBtn为1时隐藏关闭按钮，否则仅在可后退时显示
                if (!TextUtils.isEmpty(hiddenCloseBtn) && "1".equals(hiddenCloseBtn)) {
                    backContainer.setVisibility(View.GONE);
                } else {
                    backContainer.setVisibility(WebViewActivity.this.webView.canGoBack() ? View.VISIBLE : View.GONE);
                    rightSpace.setVisibility(WebViewActivity.this.webView.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }
            setLoadProgress(100.0f);
            setProgressVisible(false);
            hideLoadingAndShowWeb();
            if (hijackChecker != null && hijackChecker.shouldBlockUrl(url)) {
                callJs("javascript:startCheckHijack()");
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            hideExplain();
            applyUrlParams(s);
            setLoadProgress(2);
            setProgressVisible(true);
            if (s.contains(LAMP_PATH)) {
                hasBackgroundMusic = true;
                musicUrl = BackgroundMusicService.LAMP_MUSIC_URL;
            } else if (s.contains(WISHING_TREE_PATH)) {
                hasBackgroundMusic = true;
                musicUrl = BackgroundMusicService.WISHING_TREE_MUSIC_URL;
            } else {
                hasBackgroundMusic = false;
                if (musicStarted && musicService != null) {
                    try {
                        musicService.pause();
                        musicPlaying = false;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (hasBackgroundMusic) {
                // Lamp pages that offer sharing or wallpaper setting hide the music button. Music
                // can still play through the playMusic call below.
                if (BackgroundMusicService.LAMP_MUSIC_URL.equals(musicUrl) && (queryShowShare || showSetWallPaper)) {
                    // 灯详情页，有设置壁纸\分享时不展示音乐按钮
                    musicButton.setVisibility(View.GONE);
                } else {
                    musicButton.setVisibility(View.VISIBLE);
                    musicButton.setImageResource(shouldPlayMusic() ? R.drawable.icon_music_playing : R.drawable.icon_music_pausing);
                }
            } else {
                musicButton.setVisibility(View.GONE);
            }
            playMusic(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try {
                if (failingUrl.equals(webUrl)) {
                    showErrorView(REQUEST_FAILED_TYPE);
                    setProgressVisible(false);
                }
            } catch (Exception e) {
                //ignore
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!NetworkUtils.isNetworkAvailable()) {
                showErrorView(NO_NETWORK_TYPE);
                return true;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (CalendarUtils.isNotHttpUrl(url) && CalendarUtils.isIntentResolvable(getApplicationContext(), intent)) {
                try {
                    Uri u = Uri.parse(url);
                    if (DeepLinkRouter.route(WebViewActivity.this, u)) {
                        return true;
                    }
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            return false;
        }
    }
}
