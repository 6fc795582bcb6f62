/*
 * Shows one dream-interpretation entry: the id comes from the launching intent, and the entry is
 * looked up in the local DreamDao first. If the local copy is missing or has no content, it is
 * fetched from the network instead, and the page switches between loading, error, no-content and
 * content panels. Entries sharing the dream's like-id fill a grid, and tapping one goes through
 * launchWithUnlock, which may first show a video or pay unlock dialog. The page also hosts a title
 * icon ad and a big-image ad, reports stay time for the task center, renders a detached layout
 * into a share image, and reacts to pay results from EventBus. onCreate must run handleIntent
 * before initViews and loadDream, because the adapter that loadDream attaches is created there.
 */
package com.bellerio.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.adapter.DreamAdapter;
import com.bellerio.advertise.MobAdCallback;
import com.bellerio.advertise.video.view.VideoUnlockDialogBuilder;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.PayExtra;
import com.bellerio.data.DreamHelper;
import com.bellerio.database.DreamDao;
import com.bellerio.database.entity.DreamEntity;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.dream.DreamResponse;
import com.bellerio.http.entity.task.TaskItem;
import com.bellerio.model.PayItem;
import com.bellerio.platformTopon.advertise.view.BigImgAdView;
import com.bellerio.share.ShareHelper;
import com.bellerio.stat.ActionReporter;
import com.bellerio.task.presenter.TaskCenterPresenterImpl;
import com.bellerio.task.AdEventTracker;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.BitmapUtil;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.ClickThrottle;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.DreamPrefs;
import com.bellerio.utils.LocalPushPrefs;
import com.bellerio.view.CustomScrollView;
import com.bellerio.view.MeasureGridView;
import com.bellerio.view.OptimizeIconView;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.util.ToastUtils;
import com.rj.util.StatisticHelper;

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
     * Key of the int extra holding the dream id; handleIntent closes the page when an intent lacks
     * it.
     */
    public static final String DREAM_ID_KEY = "dream_id";
    /**
     * Key of an int extra; only the value 1 makes exitPage open DreamMainActivity before
     * finishing, and a missing extra reads as -1.
     */
    private static final String BACK_TO_DREAM_MAIN_KEY = "back_to_dream_main";

    /**
     * Id of the entry being shown; loadDetail ignores any value of zero or below.
     */
    private int dreamId;
    private int backToDreamMain;
    /**
     * Kept from the last shown dream so share can build its text and image from it.
     */
    private String content;
    private String name;
    private View emptyLayout;
    private View loadingLayout;
    /**
     * Panel for a dream that exists but has empty content, as opposed to emptyLayout, which
     * showError uses for failures.
     */
    private View nullLayout;
    private TextView nameView;
    private TextView contentView;
    private CustomScrollView scrollView;
    private View similarContainer;
    private MeasureGridView similarGridView;
    /**
     * Replaced by the DreamDao result in showDream and handed to the adapter through updateData.
     */
    private List<DreamEntity> similarDreams;
    private DreamAdapter dreamAdapter;
    private TextView shareNameView;
    private TextView shareContentView;
    /**
     * Inflated without a parent and never attached; fillShareView fills and measures it, then
     * share captures it as a bitmap.
     */
    private View shareView;
    /**
     * Fixed name inside the share directory, so each share overwrites the previous image;
     * onDestroy removes the whole directory.
     */
    private final String shareFileName = "DreamDetailActivity_Share";

    private View titleBarView;
    private OptimizeIconView titleIconAdView;

    //第三方banner广告
    private FrameLayout mobAdContainer;
    //第三方广告曝光事件统计
    private boolean mobAdLoaded;
    /**
     * Keeps the exposure event to one report each time the ad enters view; checkExposure resets it
     * when the ad leaves the viewport.
     */
    private boolean exposed;
    /**
     * Created lazily from the scroll view's hit rect, then reused as the out-parameter of
     * getLocalVisibleRect, which overwrites it on every check.
     */
    private Rect visibleRect;
    private View adDividerView;

    /**
     * Holds "guide" only when the page was opened through launch(); startStayTimer uses it to
     * shorten the stay delay.
     */
    private String comeFrom;

    /**
     * Puts no back-to-main flag, so the opened page reads -1 and exitPage just finishes.
     */
    public static void launch(Context fromContext, int dreamId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(DREAM_ID_KEY, dreamId);
        data.put("comeFrom", "guide");
        CalendarUtils.startActivity(fromContext, DreamDetailActivity.class, data);
    }

    /**
     * When DreamPrefs reports that the search allowance applies and the context is an Activity,
     * the target is gated by an unlock dialog with page code 8. Otherwise the page opens directly
     * and the search count is cleared afterwards. A non-Activity context always takes the direct
     * path.
     */
    public static void launchWithUnlock(final Context fromContext, final int dreamId) {
        if (DreamPrefs.INSTANCE.canUseSearchTimes()&&fromContext instanceof Activity) {
            VideoUnlockDialogBuilder.INSTANCE.showVideoUnlockDialog((Activity)fromContext, 8,
                    DreamPrefs.INSTANCE.getUnlockVideoFrom(), DreamPrefs.INSTANCE.getUnlockVideoUrl(),
                    DreamPrefs.INSTANCE.isSupportPayUnlock(),new VideoUnlockDialogBuilder.UnlockCallback() {
                        @Override
                        public void videoUnlock() {
                            // The count is cleared before the page opens, the reverse of the order
                            // in the direct branch.
                            DreamPrefs.INSTANCE.clearSearchTimes();
                            launchDetail(fromContext, dreamId, -1);
                        }

                        @Override
                        public void payUnlock() {
                            // The dream id travels as JSON in the pay order's custom extra;
                            // onPayResultEvent parses it back to open the same entry.
                            JSONObject customExtraJson = new JSONObject();
                            try {
                                customExtraJson.put("dream_id", dreamId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Page code 8 must match the check in onPayResultEvent, or the pay
                            // result is ignored.
                            VideoUnlockDialogBuilder.INSTANCE.showPayPlatformDialog((Activity) fromContext, 8, customExtraJson.toString());
                        }
                    });
        } else  {
            launchDetail(fromContext, dreamId, -1);
            DreamPrefs.INSTANCE.clearSearchTimes();
        }
    }

    /**
     * Every caller in this class passes -1, so pages opened from here never return to
     * DreamMainActivity.
     */
    public static void launchDetail(Context fromContext, int dreamId, int backToDreamMain) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(BACK_TO_DREAM_MAIN_KEY, backToDreamMain);
        data.put(DREAM_ID_KEY, dreamId);
        CalendarUtils.startActivity(fromContext, DreamDetailActivity.class, data);
    }

    /**
     * Builds a fresh list and adapter on every call, including from onNewIntent, so similar
     * entries from a previous dream are not reused.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(DREAM_ID_KEY)) {
            exitPage();
            return;
        }
        dreamId = intent.getIntExtra(DREAM_ID_KEY, -1);
        backToDreamMain = intent.getIntExtra(BACK_TO_DREAM_MAIN_KEY, -1);
        similarDreams = new ArrayList<>();
        dreamAdapter = new DreamAdapter(this, similarDreams);

        comeFrom = intent.getStringExtra("comeFrom");
        // Removed after reading, so a later read of this same intent object finds no source.
        intent.removeExtra("comeFrom");
    }

    /**
     * This and the other three show methods each leave exactly one of the four panels visible.
     */
    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * The flag only picks the image and text; the retry button always reloads from the network
     * with the current dreamId.
     */
    private void showError(boolean isNetworkingError) {
        scrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView)emptyLayout.findViewById(R.id.empty_data_image_view);
        TextView textView = (TextView)emptyLayout.findViewById(R.id.empty_data_detail_text_view);
        View view = emptyLayout.findViewById(R.id.empty_data_retry_button);
        if(view != null) {
            // A new debounced listener replaces the old one on each error, so repeated failures do
            // not stack retries.
            view.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View view) {
                    loadDetail(dreamId);
                }
            }));
        }
        if (isNetworkingError) {
            if(imageView != null){
                imageView.setImageResource(R.drawable.holidays_img_nonetwork);
            }
            if(textView != null){
                textView.setText(R.string.calendar_networking_retry);
            }
        } else {
            if(imageView != null){
                imageView.setImageResource(R.drawable.holidays_img_error);
            }
            if(textView != null) {
                textView.setText(R.string.calendar_network_request_failed);
            }
        }
    }

    private void showEmpty() {
        scrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        scrollView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        nullLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null dream shows an error, and network availability decides whether it reads as no network
     * or a failed request. A dream with empty content shows the no-content panel; only a dream
     * with content fills the views.
     */
    private void showDream(DreamEntity dream) {
        if (dream == null) {
            if (NetworkUtils.isNetworkAvailable()) {
                showError(false);
            } else {
                showError(true);
            }
            return;
        }
        if (TextUtils.isEmpty(dream.getContent())) {
            showEmpty();
            return;
        }
        showContent();
        name = dream.getName();
        if (TextUtils.isEmpty(name)) {
            nameView.setText("");
        } else {
            nameView.setText(name);
        }
        content = dream.getContent();
        if (TextUtils.isEmpty(content)) {
            nameView.setText("");
        } else {
            try{
                // The content is HTML markup; if parsing throws, the exception is printed and the
                // content view keeps its previous text.
                contentView.setText(Html.fromHtml(content));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Entries sharing this like-id are read from DreamDao, up to 10; an empty id or an empty
        // result hides the whole similar section.
        String tag = dream.getDreamLikeId();
        if (TextUtils.isEmpty(tag)) {
            similarContainer.setVisibility(View.GONE);
        } else {
            // Clears the list the adapter currently holds before the field is pointed at the new
            // DAO result.
            similarDreams.clear();
            similarDreams=DreamDao.getSimilarDreams(tag,10);
            if (similarDreams == null || similarDreams.size() == 0) {
            	similarContainer.setVisibility(View.GONE);
            } else {
            	similarContainer.setVisibility(View.VISIBLE);
            	dreamAdapter.updateData(similarDreams);
            }
        }
    }

    /**
     * The activity is the OnLimitClickListener for both buttons, wrapped in
     * DebouncedClickListener; onClick tells them apart by view id.
     */
    private void bindEvent() {
        findViewById(R.id.title_back).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.share_btn).setOnClickListener(new DebouncedClickListener(this));
        similarGridView.setOnItemClickListener(this);
    }

    /**
     * The share view is detached, so it is measured against the full screen size to give it
     * dimensions before share captures it.
     */
    private void fillShareView() {
        shareNameView.setText(name);
        shareContentView.setText(Html.fromHtml(content));
        DensityUtils.measureView(shareView, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
    }

    /**
     * Both back paths, the title button and the system back, end here, so the return-to-main rule
     * applies to both.
     */
    private void exitPage() {
        if (backToDreamMain == 1) {
            DreamMainActivity.launch(this,false);
        }
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        exitPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            exitPage();
        } else if (id == R.id.share_btn) {
            share();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Icon ad playback follows the page lifecycle: paused here, resumed in onResume, released
        // in onDestroy.
        if (titleIconAdView != null) {
            titleIconAdView.pause();
        }
    }

    /**
     * 加载第三方的bannerAd
     */
    private void loadBannerAd() {
        // Remote switch in DreamPrefs; when it is off, the container keeps its layout visibility
        // and no ad is requested.
        if (!DreamPrefs.INSTANCE.isAdMobBigimgSwitchOn()) {
            return;
        }
        if (mobAdContainer != null) {
            BigImgAdView bigImgAdView = new BigImgAdView(this);
            // Clears any earlier ad view so repeated loads do not stack views in the container.
            mobAdContainer.removeAllViews();
            mobAdContainer.addView(bigImgAdView);
            mobAdContainer.setVisibility(View.VISIBLE);
            bigImgAdView.loadMobAdBySelf("your_placement_id", "周公解梦-商业化", null, new MobAdCallback() {
                @Override
                public void onShowStart() {

                }

                // Closing or failing hides the container and divider and clears mobAdLoaded, which
                // stops checkExposure from reporting.
                @Override
                public void onMobAdClosed() {
                    mobAdLoaded = false;
                    if (adDividerView != null) {
                        adDividerView.setVisibility(View.GONE);
                    }
                    mobAdContainer.setVisibility(View.GONE);
                }

                @Override
                public void onMobAdSuccess() {
                    // The container was already made visible before loading, so success only needs
                    // to reveal the divider and enable exposure checks.
                    mobAdLoaded = true;
                    if (adDividerView != null) {
                        adDividerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onMobAdFailed() {
                    mobAdLoaded = false;
                    if (adDividerView != null) {
                        adDividerView.setVisibility(View.GONE);
                    }
                    mobAdContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (titleIconAdView != null) {
            titleIconAdView.resume();
        }
    }

    /**
     * Reuses the running page for a new dream: the intent is re-read, the scroll is reset to the
     * top and the entry reloaded. Views, ads and the stay timer are not set up again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        scrollView.scrollTo(0, 0);
        loadDream();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_detail);
        makeStatusBarTransparent();
        titleBarView = findViewById(R.id.activity_title_bar);
        setClipPaddingView(titleBarView);
        // Registered for onPayResultEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        handleIntent(getIntent());
        initViews();
        bindEvent();
        loadDream();
        startStayTimer();
        loadBannerAd();
        StatisticHelper.reportEvent("周公解梦结果页-进入");
        ActionReporter.INSTANCE.reportActionType(3, null);
        LocalPushPrefs.INSTANCE.recordUserAction(4);
    }

    /**
     * Sends tracker code -2 on entry, 0 once the stay delay passes and -1 in onDestroy. The delay
     * is the task's stay time in seconds, 0 without extra config, forced to 2 for "guide";
     * negatives become 0. For example, 15 gives 15000 ms and -5 gives 0, and with no task item no
     * delayed event is sent.
     */
    private void startStayTimer(){
        AdEventTracker.trackEvent(this, "dream", -2);
        TaskItem item = TaskCenterPresenterImpl.Companion.getTaskItem("dream");
        if (item != null) {
            long time = item.getExtraConfig() != null ? item.getExtraConfig().getStayInPageTime() : 0;
            if (TextUtils.equals(comeFrom, "guide")) {
                time = 2;
            }
            long delayMillis = time >= 0 ? time * 1000 : 0;
            postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    AdEventTracker.trackEvent(DreamDetailActivity.this, "dream", 0);
                }
            }, delayMillis);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AdEventTracker.trackEvent(this, "dream", -1);
        if (titleIconAdView != null) {
            titleIconAdView.release();
        }
        // The share directory is deleted on a pool thread, so saved share images do not outlive
        // the page.
        postToThreadPool(new Runnable() {
            @Override
            public void run() {
                AppUtils.deleteRecursively(AppUtils.getShareDir().getAbsolutePath());
            }
        });
    }

    /**
     * 梦境详情
     */
    private void loadDetail(final int dreamId) {
        // A non-positive id returns at once, leaving whichever panel is already showing.
        if (dreamId <= 0) {
            return;
        }
        showLoading();
        String dreamUrl = DreamHelper.buildDreamUrl(this, dreamId, null);
        ApiLoader.Companion.getService().getDreamDetail(dreamUrl).enqueue(new HttpCallback<DreamResponse>() {
            @Override
            public void onResponse(Call<DreamResponse> call, final DreamResponse response) {
                if (response != null) {
                    // The entity is built and shown through postRunnable; a null conversion result
                    // falls into showDream's error branch.
                    postRunnable(()->{
                        DreamEntity dream = DreamHelper.toDreamEntity(response.getData());
                        showDream(dream);
                    });
                } else {
                    postRunnable(() -> showDream(null));
                }
            }

            @Override
            public void onFailure(Call<DreamResponse> call, Throwable t) {
                if (NetworkUtils.isNetworkAvailable()) {
                    showError(false);
                } else {
                    showError(true);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Drops taps that ClickThrottle judges too close together, so one burst cannot launch
        // several pages.
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        DreamEntity dream = dreamAdapter.getItem(position);
        if (dream != null) {
            // Similar entries go through the same unlock gate as any other launch.
            launchWithUnlock(this, dream.getId());
        }
    }

    /**
     * The adapter is re-attached here because handleIntent may have replaced it; local data is
     * tried first, and the network is used only when the entry is missing or has empty content.
     */
    private void loadDream() {
        similarGridView.setAdapter(dreamAdapter);
        showLoading();
        DreamEntity dream = DreamDao.getDreamById(dreamId);
        if (dream == null || TextUtils.isEmpty(dream.getContent())) {
            loadDetail(dreamId);
        } else {
            showDream(dream);
        }
    }

    /**
     * Any earlier image is deleted first, and nothing is shared unless both name and content are
     * non-empty. The view is captured on the calling thread, the bitmap is written on a pool
     * thread, and the result is posted back to open ShareActivity or show a failure toast.
     */
    private void share() {
        try {
            StatisticHelper.reportEvent("周公解梦_分享_点击");
            File shareFile = new File(AppUtils.getShareDir(), shareFileName);
            final String shareContent = ShareHelper.buildShareText(name,content);
            // Deletion happens even when the share is then skipped, so no stale image from a
            // previous dream can be sent.
            if (shareFile.exists()) {
                shareFile.delete();
            }
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(content)) {
                fillShareView();
                final Bitmap bitmap = BitmapUtil.captureView(shareView);
                postToThreadPool(() -> {
                    // The file path and share text were fixed before the background step, so later
                    // changes to name or content do not affect this share.
                    final boolean handleResult = BitmapUtil.saveBitmapToFile(bitmap, shareFile);
                    postRunnable(() -> {
                        if (handleResult) {
                            ShareActivity.Companion.start(this, shareContent, Boolean.FALSE, shareFile.getAbsolutePath());
                        } else {
                            ToastUtils.showResource(R.string.share_init_fail);
                        }
                    });
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView and before bindEvent, since the lookups here feed every other
     * method.
     */
    private void initViews() {
        scrollView = (CustomScrollView)findViewById(R.id.dream_detail_scroll);
        loadingLayout = findViewById(R.id.dream_detail_loading_layout);
        emptyLayout = findViewById(R.id.dream_detail_empty_layout);
        nullLayout = findViewById(R.id.dream_detail_null_layout);
        nameView = (TextView)findViewById(R.id.dream_detail_key);
        contentView = (TextView)findViewById(R.id.dream_detail_content);
        similarContainer = findViewById(R.id.dream_similar_container);
        similarGridView = (MeasureGridView)findViewById(R.id.dream_similar_gridView);
        titleIconAdView = (OptimizeIconView)findViewById(R.id.title_icon_ad_view);
        // Configures the icon ad with position "2", at most one display and a fallback image, then
        // starts loading.
        titleIconAdView.setPosition("2");
        titleIconAdView.setMaxShowCount(1);
        titleIconAdView.setDefaultImageResId(R.drawable.main_icon_tools_default);
        titleIconAdView.setErrorImageResId(R.drawable.main_icon_tools_default);
        titleIconAdView.loadIcon();
        mobAdContainer = (FrameLayout)findViewById(R.id.mob_ad_view);
        adDividerView = findViewById(R.id.ad_divider_view);
        shareView = LayoutInflater.from(this).inflate(R.layout.share_dream_layout, null);
        shareNameView = (TextView)shareView.findViewById(R.id.dream_detail_key);
        shareContentView = (TextView)shareView.findViewById(R.id.dream_detail_content);
        // The share content box is fixed at two thirds of the screen height; on a 1920-pixel
        // screen it is 1280 pixels, whatever the text length.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)shareContentView.getLayoutParams();
        params.height = DensityUtils.getScreenHeight() * 2 / 3;
        shareContentView.setLayoutParams(params);
        // Every scroll re-checks whether the big-image ad is on screen.
        scrollView.setScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                checkExposure();
            }
        });
    }

    /**
     * Runs only while an ad is loaded. Each time the ad container becomes visible again after
     * leaving the viewport, one exposure event is reported.
     */
    private void checkExposure(){
        if (scrollView != null && mobAdContainer != null && mobAdLoaded) {
            if(visibleRect == null){
                visibleRect = new Rect();
                scrollView.getHitRect(visibleRect);
            }
            if (mobAdContainer.getLocalVisibleRect(visibleRect)){
                if(!exposed){
                    exposed = true;
                    StatisticHelper.reportEvent("周公解梦-商业化-曝光");
                }
            } else {
                exposed = false;
            }
        }
    }

    /**
     * Delivered on the main thread. Only events whose extra carries page code 8 and whose amount
     * is 0 are handled. The search count is cleared, then the dream id from the custom extra is
     * opened through launchWithUnlock; a missing or invalid id is printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayItem payItem) {
        PayExtra payExtra = payItem.getExtra();
        if (payExtra != null && payExtra.getPageDown() == 8 && payItem.getAmount() == 0) {
            String customExtra = payExtra.getCustomExtra();
            if (customExtra != null) {
                try {
                    DreamPrefs.INSTANCE.clearSearchTimes();
                    JSONObject json = new JSONObject(customExtra);
                    launchWithUnlock(this, json.getInt("dream_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
