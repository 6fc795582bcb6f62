/*
 * Shows one dream interpretation screen. It reads a dream id from the launching intent, tries the
 * local database first and falls back to a network request, then switches among loading, error,
 * empty-content and content views. With content shown, it fills the name, the HTML body and a grid
 * of up to 10 related entries, where each tap goes through openWithVideoUnlock and may show an
 * unlock dialog before another detail page starts. Sharing renders a detached layout into a
 * bitmap, saves it on a thread pool and opens the share screen. It also runs a stay-in-page task
 * timer, reports ad exposure while scrolling, and listens on EventBus for pay results that reopen
 * the paid-for dream. In onCreate, handleIntent must run before showDreamData, which uses the
 * adapter it creates, and initViews must run before any show method touches the views.
 */
package com.hs.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.adapter.SimilarDreamAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.data.DreamHelper;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.event2.PayResultEvent;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.dream.DreamResponse;
import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.share.ShareHelper;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.DreamPrefs;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.hs.calendar.video.view.VideoUnlockDialogBuilder;
import com.hs.calendar.view.CustomScrollView;
import com.hs.calendar.view.MeasureGridView;
import com.hs.calendar.view.OptimizeIconView;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamDetailActivity extends CalendarBaseActivity implements AdapterView.OnItemClickListener, OnLimitClickListener {

    /**
     * Intent extra key for the dream id, also reused as the JSON key inside the pay custom extra
     * so onPayResultEvent can read the id back.
     */
    public static final String EXTRA_DREAM_ID = "dream_id";
    /**
     * Only the value 1 makes closePage reopen the dream main screen; openWithVideoUnlock passes -1
     * and startFromGuide omits the extra entirely.
     */
    private static final String EXTRA_BACK_TO_DREAM_MAIN = "back_to_dream_main";
    /**
     * Holds -1 when the extra exists but is not an int; loadDreamDetail ignores any id that is
     * zero or less.
     */
    private int dreamId;
    private CustomScrollView scrollView;
    private View loadingLayout;
    private View emptyLayout;
    private View nullLayout;
    private String dreamName;
    private String content;

    private TextView nameView;
    private TextView contentView;

    private int backToDreamMain;

    private View similarContainer;
    private MeasureGridView similarGridView;
    private SimilarDreamAdapter similarAdapter;
    private List<DreamEntity> similarDreams;

    private View titleBarView;
    private OptimizeIconView adIconView;

    private MobAdView mobAdView;
    private View shareLayout;
    private TextView shareNameView;
    private TextView shareContentView;
    /**
     * Fixed file name, so each share overwrites the previous image instead of piling up files in
     * the share directory.
     */
    private final String shareFileName = "DreamDetailActivity_Share";
    /**
     * When this equals "guide", scheduleStayTask ignores the task's configured stay time and uses
     * 2 seconds.
     */
    private String comeFrom;

    /**
     * Created lazily on the first scroll event and then reused by updateAdExposure as the buffer
     * for getLocalVisibleRect.
     */
    private Rect hitRect;

    /**
     * True while the ad is on screen, so exposure is reported once each time the ad scrolls into
     * view, not on every scroll event.
     */
    private boolean adExposed;
    /**
     * Set only by the ad callbacks; exposure tracking is skipped until the ad has loaded and after
     * it is closed or fails.
     */
    private boolean adLoaded;
    private View adDividerView;

    /**
     * Shared by the title back button and the system back key, so both honour the back-to-main
     * flag.
     */
    private void closePage() {
        if (backToDreamMain == 1) {
            DreamMainActivity.start(this, false);
        }
        finish();
    }

    private void loadDreamDetail(final int dreamId) {
        // Guards against the -1 default from handleIntent, so no request is made for a missing id.
        if (dreamId <= 0) {
            return;
        }
        showLoading();

        String url = DreamHelper.buildDreamUrl(this, dreamId, null);
        ApiProvider.Companion.getApiList().getDreamDetail(url).enqueue(new HttpCallback<DreamResponse>() {
            @Override
            public void onResponse(Call<DreamResponse> call, final DreamResponse dreamResponse) {
                // UI changes are posted to the main thread; a null response goes through
                // showEntity(null), which picks the error view from the current network state.
                if (dreamResponse != null) {
                    postNow(() -> {
                        DreamEntity dreamEntity = DreamHelper.toEntity(dreamResponse.getData());
                        showEntity(dreamEntity);
                    });
                } else {
                    postNow(() -> showEntity(null));
                }
            }

            @Override
            public void onFailure(Call<DreamResponse> call, Throwable t) {
                // A failure with the network up is shown as a request error; without a network it
                // is shown as the no-network variant, which changes only the image and text.
                if (NetworkUtils.isNetworkAvailable()) {
                    // network error
                    showError(false);
                } else {
                    // no network
                    showError(true);
                }
            }
        });
    }

    private void loadMobAd() {
        // A preference switch turns the whole ad load off; when it is off, adLoaded stays false
        // and no exposure is ever reported.
        if (!DreamPrefs.INSTANCE.isAdMobBigImgSwitchOn()) {
            return;
        }
        if (mobAdView != null) {
            mobAdView.loadMobAd("", "周公解梦-商业化", null, new MobAdView.MobAdCallback() {
                @Override
                public void onMobAdSuccess() {
                    // Marking the ad as loaded enables updateAdExposure, and the divider is shown
                    // only while an ad is present.
                    adLoaded = true;
                    if (adDividerView != null) {
                        adDividerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMobAdClosed() {
                    adLoaded = false;
                    if (adDividerView != null) {
                        adDividerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onMobAdFailed() {
                    adLoaded = false;
                }
            });
        }
    }

    private void showDreamData() {
        // The adapter comes from handleIntent; it is set again here so that a new intent's fresh
        // adapter replaces the old one.
        similarGridView.setAdapter(similarAdapter);
        showLoading();
        DreamEntity dream = DreamDbManager.getDreamById(dreamId);
        // A database row counts as usable only if its content is non-empty; a row with just a name
        // still triggers the network request.
        if (dream != null && !TextUtils.isEmpty(dream.getContent())) {
            // data in database
            showEntity(dream);
        } else {
            loadDreamDetail(dreamId);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_DREAM_ID)) {
            dreamId = intent.getIntExtra(EXTRA_DREAM_ID, -1);
            backToDreamMain = intent.getIntExtra(EXTRA_BACK_TO_DREAM_MAIN, -1);
            // A new list and adapter are created for each intent, so a reused page does not keep
            // the related dreams of the previous entry.
            similarDreams = new ArrayList<>();
            similarAdapter = new SimilarDreamAdapter(this, similarDreams);

            comeFrom = intent.getStringExtra("comeFrom");
            // The source value is consumed from this intent object once it is read.
            intent.removeExtra("comeFrom");
        } else {
            // close page
            closePage();
        }
    }

    private void initViews() {
        scrollView = findViewById(R.id.dream_detail_scroll);
        loadingLayout = findViewById(R.id.dream_detail_loading_layout);
        emptyLayout = findViewById(R.id.dream_detail_empty_layout);
        nullLayout = findViewById(R.id.dream_detail_null_layout);
        nameView = findViewById(R.id.dream_detail_key);
        contentView = findViewById(R.id.dream_detail_content);
        similarContainer = findViewById(R.id.dream_similar_container);
        similarGridView = findViewById(R.id.dream_similar_gridView);

        adIconView = findViewById(R.id.title_icon_ad_view);
        adIconView.setPosition("2");
        adIconView.setMaxShowCount(1);
        adIconView.setDefaultImageResId(R.drawable.main_icon_tools_default);
        adIconView.setErrorImageResId(R.drawable.main_icon_tools_default);
        adIconView.refresh();

        mobAdView = findViewById(R.id.mob_ad_view);
        adDividerView = findViewById(R.id.ad_divider_view);

        // init share layout
        shareLayout = LayoutInflater.from(this).inflate(R.layout.share_dream_layout, null);
        shareNameView = shareLayout.findViewById(R.id.dream_detail_key);
        shareContentView = shareLayout.findViewById(R.id.dream_detail_content);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) shareContentView.getLayoutParams();
        // The shared content area is fixed at two thirds of the screen height, for example 1920 px
        // gives 1280 px.
        contentParams.height = DisplayUtils.getScreenHeight() * 2 / 3;
        shareContentView.setLayoutParams(contentParams);

        scrollView.setScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                updateAdExposure();
            }
        });
    }

    /**
     * Picks one of three outcomes: a null entity shows the error view, empty content shows the
     * null view, and anything else fills the content view.
     */
    private void showEntity(DreamEntity entity) {
        if (entity == null) {
            if (NetworkUtils.isNetworkAvailable()) {
                showError(false);
            } else {
                showError(true);
            }
            return;
        }
        if (TextUtils.isEmpty(entity.getContent())) {
            showNull();
            return;
        }
        showContent();
        dreamName = entity.getName();
        if (TextUtils.isEmpty(dreamName)) {
            nameView.setText("");
        } else {
            nameView.setText(dreamName);
        }

        content = entity.getContent();
        if (TextUtils.isEmpty(content)) {
            nameView.setText("");
        } else {
            try {
                // Content is stored as HTML; if parsing throws, the exception is only printed and
                // the view keeps its previous text.
                contentView.setText(Html.fromHtml(content));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The like-id string is passed as a name query to the database with a limit of 10 results;
        // an empty string hides the related section without querying.
        String similarsString = entity.getDreamLikeId();
        if (TextUtils.isEmpty(similarsString)) {
            similarContainer.setVisibility(View.GONE);
        } else {
            similarDreams.clear();
            similarDreams = DreamDbManager.searchDreamsByName(similarsString, 10);
            if (similarDreams == null || similarDreams.size() == 0) {
                similarContainer.setVisibility(View.GONE);
            } else {
                similarContainer.setVisibility(View.VISIBLE);
                // The search returns a new list object, so the adapter is given that list rather
                // than the cleared one it was built with.
                similarAdapter.setDreams(similarDreams);
            }
        }
    }

    private void bindEvent() {
        // Both buttons are wrapped in LimitClickWrapper, which forwards accepted clicks to this
        // activity's onClick.
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(this));
        findViewById(R.id.share_btn).setOnClickListener(new LimitClickWrapper(this));
        similarGridView.setOnItemClickListener(this);
    }

    private void shareDream() {
        try {
            Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_SHARE_DREAM);

            // The share file is fixed, and any old copy is deleted before the empty check, so an
            // early return leaves no stale image behind.
            final File file = new File(FileUtils.getShareDir(), shareFileName);
            final String shareText = ShareHelper.buildDreamText(dreamName, content);
            if (file.exists()) {
                file.delete();
            }
            // dreamName and content are set only by showEntity, so sharing before content appears
            // does nothing.
            if (TextUtils.isEmpty(dreamName) || TextUtils.isEmpty(content)) {
                return;
            }

            fillShareLayout();

            // The bitmap is drawn on the main thread from the laid-out view; only the file write
            // runs on the pool, and the result is posted back to start the share screen or show a
            // toast.
            final Bitmap bitmap = BitmapUtils.createBitmapFromView(shareLayout);
            runOnThreadPool(() -> {
                boolean success = BitmapUtils.saveBitmap(bitmap, file);
                postNow(() -> {
                    if (success) {
                        ShareActivity.Companion.start(this,
                                shareText,
                                false,
                                file.getAbsolutePath());
                    } else {
                        ToastUtils.showResource(R.string.share_init_fail);
                    }
                });
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * The retry listener is set again on every call and reloads with the current dreamId, so a
     * retry after onNewIntent fetches the new dream.
     */
    private void showError(boolean noNetwork) {
        scrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

        ImageView emptyDataImageView = emptyLayout.findViewById(R.id.empty_data_image_view);
        TextView emptyDataTextView = emptyLayout.findViewById(R.id.empty_data_detail_text_view);

        View emptyDataRetryButton = emptyLayout.findViewById(R.id.empty_data_retry_button);
        if (emptyDataRetryButton != null) {
            emptyDataRetryButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View view) {
                    loadDreamDetail(dreamId);
                }
            }));
        }

        if (noNetwork) {
            if (emptyDataImageView != null) {
                emptyDataImageView.setImageResource(R.drawable.holidays_img_nonetwork);
            }
            if (emptyDataTextView != null) {
                emptyDataTextView.setText(R.string.calendar_networking_retry);
            }
        } else {
            if (emptyDataImageView != null) {
                emptyDataImageView.setImageResource(R.drawable.holidays_img_error);
            }
            if (emptyDataTextView != null) {
                emptyDataTextView.setText(R.string.calendar_network_request_failed);
            }
        }
    }

    private void showLoading() {
        scrollView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets no back-to-main extra, so closing this page never reopens the dream main screen.
     */
    public static void startFromGuide(Context context, int dreamId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(EXTRA_DREAM_ID, dreamId);
        map.put("comeFrom", "guide");
        CalendarUtils.startActivity(context, DreamDetailActivity.class, map);
    }

    public static void start(Context context, int dreamId, int backToDreamMain) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(EXTRA_BACK_TO_DREAM_MAIN, backToDreamMain);
        map.put(EXTRA_DREAM_ID, dreamId);
        CalendarUtils.startActivity(context, DreamDetailActivity.class, map);
    }

    private void showNull() {
        scrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.VISIBLE);
    }

    /**
     * getLocalVisibleRect overwrites hitRect with the ad view's own visible area and returns
     * whether any part is on screen; a false result resets the flag so the next appearance reports
     * again.
     */
    private void updateAdExposure() {
        if (scrollView == null || mobAdView == null || !adLoaded) {
            return;
        }
        if (hitRect == null) {
            hitRect = new Rect();
            scrollView.getHitRect(hitRect);
        }
        if (mobAdView.getLocalVisibleRect(hitRect)) {
            if (!adExposed) {
                adExposed = true;
                StatisticReporter.reportEvent("");
            }
        } else {
            adExposed = false;
        }
    }

    /**
     * Dispatches status -2 at once, then status 0 after the stay time. A configured stay of 5 s
     * waits 5000 ms, a guide entry waits 2000 ms, and a negative value fires at once. Nothing is
     * scheduled if the task is not found, and onDestroy dispatches -1.
     */
    private void scheduleStayTask() {
        TaskHandlerFactory.dispatchStatus(this, "dream", -2);
        TaskItem taskItem = TaskCenterPresenter.Companion.findTaskById("dream");
        if (taskItem != null) {
            long stayTime = 0;
            if (taskItem.getExtraConfig() != null) {
                stayTime = taskItem.getExtraConfig().getStayInPageTime();
            }
            if (TextUtils.equals(comeFrom, "guide")) {
                stayTime = 2;
            }
            postDelayed(() -> TaskHandlerFactory.dispatchStatus(DreamDetailActivity.this, "dream", 0), stayTime >= 0 ? 1000 * stayTime : 0);
        }
    }

    /**
     * If searches are locked behind an unlock and the context is an Activity, a dialog with page
     * code 8 offers video or payment. The pay path packs dreamId into JSON for onPayResultEvent,
     * the video path clears the search count and opens the page, and every other case opens
     * directly.
     */
    public static void openWithVideoUnlock(final Context context, final int dreamId) {
        if (DreamPrefs.INSTANCE.isSearchUnlocked() && context instanceof Activity) {
            VideoUnlockDialogBuilder.INSTANCE.show((Activity) context, 8, DreamPrefs.INSTANCE.getUnlockVideoFrom(), DreamPrefs.INSTANCE.getUnlockVideoUrl(), DreamPrefs.INSTANCE.isSupportPayUnlock(), new VideoUnlockDialogBuilder.UnlockCallback() {
                @Override
                public void payUnlock() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(EXTRA_DREAM_ID, dreamId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    VideoUnlockDialogBuilder.INSTANCE.showPayPlatformDialog((Activity) context, 8, jsonObject.toString());
                }

                @Override
                public void videoUnlock() {
                    DreamPrefs.INSTANCE.clearSearchTimes();
                    start(context, dreamId, -1);
                }
            });
        } else {
            start(context, dreamId, -1);
            DreamPrefs.INSTANCE.clearSearchTimes();
        }
    }

    /**
     * Lays out the detached share view at full screen width and height so it has a measured size
     * before being drawn into a bitmap.
     */
    private void fillShareLayout() {
        // fill data
        shareNameView.setText(dreamName);
        shareContentView.setText(Html.fromHtml(content));

        com.hs.calendar.utils.DisplayUtils.layoutView(shareLayout,
                com.hs.calendar.utils.DisplayUtils.getScreenWidth(),
                DisplayUtils.getScreenHeight());
    }

    @Override
    public void onBackPressedSupport() {
        closePage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                closePage();
                break;
            case R.id.share_btn:
                shareDream();
                break;
            default:
                break;
        }
    }

    /**
     * Registration with EventBus here is paired with unregistering in onDestroy; the view and
     * intent setup order follows the dependencies described above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_detail);

        setTransparentStatusBar();
        titleBarView = findViewById(R.id.activity_title_bar);
        setClipPaddingView(titleBarView);

        EventBus.getDefault().register(this);
        handleIntent(getIntent());
        initViews();
        bindEvent();
        showDreamData();
        scheduleStayTask();
        loadMobAd();

        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_DREAM_DETAIL_ENTRY);
        ActionStatistics.INSTANCE.reportAction(3, null);
        LocalPushPrefs.INSTANCE.recordUserAction(4);
    }

    @Override
    protected void onDestroy() {
        // Status -1 ends the dream task started in scheduleStayTask, and the whole share directory
        // is deleted off the main thread, including the saved share image.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TaskHandlerFactory.dispatchStatus(this, "dream", -1);
        if (adIconView != null) {
            adIconView.stop();
        }
        runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // clear cached share images
                FileUtils.deleteDir(FileUtils.getShareDir().getAbsolutePath());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeated taps on the related grid are dropped before any unlock dialog or page
        // start.
        if (ClickGuard.isFastClick()) {
            return;
        }
        DreamEntity entity = similarAdapter.getItem(position);
        if (entity != null) {
            // Related dreams go through the same unlock flow as a search result rather than being
            // opened directly.
            openWithVideoUnlock(this, entity.getId());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // A reused page scrolls back to the top before the new dream loads, so the user does not
        // land mid-text.
        scrollView.scrollTo(0, 0);
        showDreamData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adIconView != null) {
            // The ad icon is paused and resumed with the activity lifecycle and stopped in
            // onDestroy.
            adIconView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent holder) {
        PayExtra extra = holder.getExtra();
        // Only results tagged with page code 8, which matches the code passed in
        // openWithVideoUnlock, and a code of 0 are handled; all others are ignored.
        if (extra != null && extra.getPageDown() == 8) {
            if (holder.getCode() == 0) {
                String customExtra = extra.getCustomExtra();
                if (customExtra != null) {
                    try {
                        DreamPrefs.INSTANCE.clearSearchTimes();
                        JSONObject jsonObject = new JSONObject(customExtra);
                        // The id comes from the JSON built in payUnlock; a missing key throws
                        // JSONException, which is only printed, so no page opens.
                        int dreamId = jsonObject.getInt(EXTRA_DREAM_ID);
                        openWithVideoUnlock(this, dreamId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adIconView != null) {
            adIconView.start();
        }
    }
}
