/*
 * Shows a daily almanac page for one date and lets the user open related screens and share it.
 * setDate copies the date and starts a DetailLoadTask. Its onPreExecute writes the lunar and
 * sexagenary header on the main thread, its doInBackground builds a HuangLiDetail, and its
 * onPostExecute stores that in the shared detail field and binds it to the text views. Every panel
 * click goes through one shared LimitClickWrapper, which opens interpretation screens or forwards
 * previous/next to a SwitchViewPagerListener. The ad areas are driven by bindPureTextAd,
 * loadPrivateAd, refreshAds and refreshAdIfDue, and loadPrivateAd falls back to showMobAd.
 * shareHuangli renders the stored detail offscreen, captures and saves it on a worker, then opens
 * the share screen.
 */
package com.hs.calendar.home.huangli.view;

import org.jetbrains.annotations.NotNull;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.R;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.activity.HuangLiTimeDetailActivity;
import com.hs.calendar.activity.HuangliTransActivity;
import com.hs.calendar.activity.LuckyDayInquiryActivity;
import com.hs.calendar.activity.ShareActivity;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.DateInfo;
import com.hs.calendar.bean.HuangLiDetail;
import com.hs.calendar.bean.HuangliTrans;
import com.hs.calendar.database.EmptySingleObserver;
import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.http.entity.ad.AdPray;
import com.hs.calendar.http.entity.base.VerData;
import com.bellerio.http.entity.tab.HuangLiTabEntity;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.huangliyiji.view.HuangLiYiJiActivity;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.share.ShareHelper;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ThreadPoolUtils;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.utils.prefs.HuangLiTabPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.SquareImageView;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 黄历查询
 */
public class HuangLiDetailView extends FrameLayout {


    /**
     * Gets clicks from the title date row and the back-to-today icon, both wired in initViews;
     * while no listener is set, those clicks do nothing.
     */
    public interface HuangLiDetailViewListener {
        /**
         * 点击查看日期
         */
        void onDateViewClick();

        /**
         * 返回当天
         */
        void onBackTodayClick();
    }

    /**
     * previous and next are called from the click dispatcher after refreshAdIfDue has counted the
     * switch. onAdPrayHeaderChanged is forwarded from the pray view's change listener.
     * onHuangLiDetailChanged is called at the end of onPostExecute with the freshly bound detail.
     */
    public interface SwitchViewPagerListener {

        void previous();

        void next();

        void onAdPrayHeaderChanged(AdPray adPray, Point pos);

        void onHuangLiDetailChanged(HuangLiDetail detail);
    }

    /**
     * Replacement text passed to replaceAll when doInBackground reformats the suitable and avoid
     * strings.
     */
    public static final String TWO_SPACES = "  ";

    /**
     * Fallback for text that is missing from the lookup tables, so the views receive an empty
     * value instead of null.
     */
    private static final String EMPTY_STRING = "";

    /**
     * Read once from prefs when the class loads and shared by every instance. refreshAdIfDue
     * refreshes the ad on every interval-th page switch, and a value of zero or below turns that
     * refresh off.
     */
    public static int adShowInterval = HuangLiTabPrefs.INSTANCE.getSwitchMultipleToRefreshAd();

    private LinearLayout shareLayout;
    private SimpleDateFormat dateFormat;
    private ImageView bottomImage;
    private TextView lunarText, huangliText, yiText, jiText;
    private View previousView, nextView;
    private View interpretView;

    private ObjectAnimator animator;
    /**
     * Copy of the last date passed to setDate. Click handlers hand it to the time, suitable/avoid
     * and interpretation screens, and it stays null until setDate has run once.
     */
    private Calendar selectedDate;
    private MaskableImageView queryLuckyDayView;
    private CalendarBaseActivity activity;
    private Context context;
    /**
     * Last detail bound by onPostExecute, and the only source for fillShareView and shareHuangli.
     * It stays null until the first load finishes, so sharing before that returns without doing
     * anything.
     */
    private HuangLiDetail detail;
    private SwitchViewPagerListener pagerListener;

    private TextView chongShaCardText;
    private Button chongShaButton;

    private TextView qifuText;
    private ImageView qifuIcon;
    private Button qifuButton;
    private LinearLayout adPureTextLayout;
    private HuangLiTabEntity.AdPureText adPureText;

    private TextView caiShenText, fuShenText, xiShenText, shengMenText;
    private TextView huangDaoText, chongShaText, wuXingText, taiShenText, pengZuText, xingXiuText;

    private LinearLayout compassLayout;
    private SquareImageView compassImage;
    private TextView compassDegreeText;

    private LinearLayout adImgTextLayout;
    private LinearLayout adPrivateImgLayout;
    private ImageView adPrivateImage;
    private MobAdView mobAdView;

    /**
     * Twelve two-hour slot views filled in initViews. Index i must match slot i in the array built
     * by doInBackground, because bindHuangLiDetail pairs them by index.
     */
    private TextView[] hourJiXiongTexts = new TextView[12];
    private HuangLiPrayView prayView;

    /**
     * Counts page switches for refreshAdIfDue. Nothing in this class resets it, so it keeps
     * counting across dates.
     */
    private int refreshCount = 0;
    private boolean adShown;

    private HuangLiDetailViewListener listener;

    /**
     * Created lazily by postToWorker on first use.
     */
    protected ThreadPoolUtils threadPool;


    /**
     * 头部日期
     */
    private TextView titleDateText;

    /**
     * 返回今天
     */
    private View todayBackView;

    /**
     * 展开容器
     */
    private RelativeLayout expandContainer;

    /**
     * 展开区域
     */
    private LinearLayout expandRegion;

    /**
     * 展开文案
     */
    private TextView expandText;

    /**
     * Both arrows get their bounds in initViews, because setCompoundDrawables draws a drawable at
     * its bounds and would show nothing without them.
     */
    private Drawable downArrow;
    private Drawable upArrow;

    /**
     * 是否已展开
     */
    private boolean expanded;

    /**
     * 宜忌区域
     */
    private LinearLayout yijiContainer;

    /**
     * 宜忌布局
     */
    private LinearLayout yijiLayout;

    /**
     * 详情更多
     */
    private View detailMoreView;

    /**
     * Set by refreshAdPray and read by getAdPray on an io thread.
     */
    private List<AdPray> adPrayList;

    /**
     * Delegates with null attributes, so every constructor path ends in initViews.
     */
    public HuangLiDetailView(Context context) {
        this(context, null);
    }

    /**
     * All constructors reach initViews here. initViews casts the context to CalendarBaseActivity,
     * so this view must be created with such an activity as its context or construction throws
     * ClassCastException.
     */
    public HuangLiDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HuangLiDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 开始吉日查询图标的摇摆动画
     */

    public void startShakeAnimation() {
        // Builds a new animator on each call that runs between -10 and 10 over 1500 ms per pass.
        // It repeats forever and reverses direction each pass so the motion swings back and forth
        // around the pivot set in onSizeChanged.
        animator = ObjectAnimator.ofFloat(queryLuckyDayView, "", -10, 10);
        animator.setDuration(1500).setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }


    /**
     * 继续动画
     */
    public void resumeAnimation() {
        // Does nothing before startShakeAnimation or after cancelAnimation, because animator is
        // null then.
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * 暂停动画
     */
    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * 停止动画
     */
    public void cancelAnimation() {
        // Nulls the reference after cancelling, so later pause and resume calls are skipped and a
        // new shake needs startShakeAnimation again.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setDate(Calendar date) {
        if (date == null) {
            return;
        }
        // The date is copied so that later changes to the caller's Calendar cannot alter
        // selectedDate. AsyncTask.execute runs tasks one after another, so results bind in the
        // order the dates were set, while each task's header text is written as soon as it is
        // started.
        selectedDate = CalendarUtils.copyCalendar(date);
        new DetailLoadTask(selectedDate).execute();
    }

    /**
     * Asks the pray view to show its shining state, and only if the view was found in the layout.
     */
    public void resetPrayView(){
        if(prayView!=null){
            prayView.showShining();
        }
    }

    /**
     * Does what refreshAdIfDue does but without the counter. It hides the pray view when that view
     * is showing data, hides the image-text container until the ad callback reports success,
     * resets the ad view and requests a new ad, all only while the image-text switch is on.
     */
    public void refreshAds() {
        if (!HuangLiTabPrefs.INSTANCE.isAdMobImgTextSwitchOn()) {
            return;
        }
        if (prayView.getVisibility() == View.VISIBLE && prayView.getMHasData()) {
            prayView.setVisibility(View.GONE);
        }
        adImgTextLayout.setVisibility(View.GONE);
        mobAdView.resetState();
        showMobAd();
    }

    @SuppressLint("CheckResult")
    public void refreshAdPray(HuangLiTabEntity entity, RefreshAdPrayCallback callback) {
        if (entity == null || entity.getAdPrayList() == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        this.adPrayList = entity.getAdPrayList().getData();
        // getAdPray can return null. RxJava 2 turns a null passed to the emitter's onSuccess into
        // a NullPointerException sent to onError, so finding no matching entry also ends in
        // callback.onFailed.
        Single.create((SingleOnSubscribe<AdPray>) emitter
                -> emitter.onSuccess(getAdPray()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySingleObserver<AdPray>() {

                    // The parent observer's handling runs first, then the caller is told of the
                    // failure if it passed a callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onSuccess(AdPray adPray) {
                    }
                });
    }

    /**
     * 设置罗盘旋转角度
     *
     * @param direction 角度
     */
    public void setCompassRotation(float direction) {
        // The image turns by direction while the text shows the negated angle. For example,
        // direction -90 rotates the image by -90 and showDirection receives 90, which falls in the
        // 68 to 113 bucket.
        compassImage.setRotation(direction);
        showDirection(-direction);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The pivot is set on the first size change only, because the measured width is not known
        // when initViews runs. For a 60 px wide view the pivot becomes (30, 0), the top centre,
        // and later size changes leave it there.
        super.onSizeChanged(w, h, oldw, oldh);
        if (firstLayout) {
            firstLayout = false;
            int pivotX = queryLuckyDayView.getMeasuredWidth() / 2;
            queryLuckyDayView.setPivotX(pivotX);
            queryLuckyDayView.setPivotY(0);
            queryLuckyDayView.invalidate();
        }
    }

    /**
     * Guarded so it is harmless if the title view is missing from the layout.
     */
    public void setDateText(String date) {
        if (titleDateText != null) {
            titleDateText.setText(date);
        }
    }

    /**
     * The pure-text card is shown only when the entity exists, its extra config switch equals 1
     * and ad data is present. A later call that fails these checks returns without hiding the
     * card, so the card keeps its previous content. The ad object is kept for the qifu button's
     * click handler.
     */
    public void bindPureTextAd(HuangLiTabEntity entity) {
        if (entity == null) {
            return;
        }
        HuangLiTabEntity.ExtraConfig extraConfig = entity.getExtraConfig();

        if (extraConfig == null || extraConfig.getAdPureTextSwitch() != 1) {
            return;
        }
        VerData<HuangLiTabEntity.AdPureText> data = entity.getAdPureText();
        if (data == null) {
            return;
        }
        adPureTextLayout.setVisibility(View.VISIBLE);

        adPureText = data.getData();

        final String imgUrl = adPureText.getIconUrl();
        ImageLoadUtils.loadImage(context, imgUrl, qifuIcon);

        final String desc = adPureText.getDesc();
        qifuText.setText(desc);

        final String buttonText = adPureText.getButtonText();
        qifuButton.setText(buttonText);
    }

    /**
     * Falls back to showMobAd when the image-text switch is on but there is no entity, the private
     * ad is invalid, or canShow rejects it. canShow is given today's show count plus one, so after
     * two showings it is asked about a third.
     */
    public void loadPrivateAd(HuangLiTabEntity entity) {
        if (!HuangLiTabPrefs.INSTANCE.isAdMobImgTextSwitchOn()) {
            return;
        }
        if (entity == null) {
            showMobAd();
            return;
        }
        final HuangLiTabEntity.AdPrivateImg adPrivateImgText = entity.getAdPrivateImgText();
        if (adPrivateImgText == null || !adPrivateImgText.isValid() || !adPrivateImgText.canShow(HuangLiTabPrefs.INSTANCE.getPrivateImgTextTodayShowTimes() + 1)) {
            showMobAd();
            return;
        }
        try {
            // preload only starts the download. The drawable is applied in the listener's
            // onResourceReady, and returning false from both callbacks lets Glide carry on with
            // its normal handling.
            Glide.with(context)
                    .load(adPrivateImgText.getImgUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // A failed image load falls back to the mob ad, so the ad area still
                            // gets content.
                            showMobAd();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // On success the container and the private image are shown, the mob ad
                            // view is hidden, the click routes through UrlRouter with the ad's
                            // type and URL, and the prefs' daily counter is cleared.
                            adShown = true;
                            adImgTextLayout.setVisibility(View.VISIBLE);
                            adPrivateImgLayout.setVisibility(View.VISIBLE);
                            mobAdView.setVisibility(View.GONE);
                            adPrivateImage.setImageDrawable(resource);
                            adPrivateImage.setOnClickListener(new LimitClickWrapper(
                                    v -> {
                                        UrlRouter.route(context, adPrivateImgText.getUrlType(), adPrivateImgText.getUrl(), null, null);
                                        StatisticReporter.reportEvent("");
                                    })
                            );
                            HuangLiTabPrefs.INSTANCE.clearPrivateImgTextTodayShowTimes();
                            StatisticReporter.reportEvent("");
                            return false;
                        }
                    })
                    .preload();
        } catch (Exception e) {
        }
    }

    /**
     * Hides the private image and loads the mob ad. The outer image-text container becomes visible
     * only on onMobAdSuccess, and both failure and close hide the whole container again.
     */
    private void showMobAd() {
        // Returns without loading if the private image layout was never found.
        if (adPrivateImgLayout == null) {
            return;
        }
        adPrivateImgLayout.setVisibility(View.GONE);
        mobAdView.setVisibility(View.VISIBLE);
        mobAdView.loadMobAd("", "", null, new MobAdView.MobAdCallback() {
            @Override
            public void onMobAdSuccess() {
                adShown = true;
                adImgTextLayout.setVisibility(View.VISIBLE);
                HuangLiTabPrefs.INSTANCE.clearPrivateImgTextTodayShowTimes();
            }

            @Override
            public void onMobAdFailed() {
                adShown = false;
                adImgTextLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMobAdClosed() {
                adShown = false;
                adImgTextLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * True until the first onSizeChanged, which uses it to set the lucky-day view's pivot exactly
     * once.
     */
    private boolean firstLayout = true;

    /**
     * Loaded from assets in initViews. If loading throws, it stays null and the title views keep
     * the font from the layout.
     */
    private Typeface typeface;
    /**
     * One wrapper shared by every panel, dispatching on the clicked view's id. Java runs field
     * initializers after super() and before the rest of the constructor body, so this exists when
     * initViews attaches it. Views wired to it without a case here, such as the compass layout,
     * fall to default and do nothing.
     */
    private LimitClickWrapper wrappedListener = new LimitClickWrapper(new OnLimitClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_yi:
                    // The int given to openHuangliTrans is the position passed to
                    // HuangliTransActivity.start2. The suitable text, avoid text and interpret
                    // panel all use 0, and the panels below use 1 to 6.
                    openHuangliTrans(0, "");
                    Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_YI);
                    break;
                case R.id.tv_ji:
                    openHuangliTrans(0, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.fl_huangli_interpret:
                    openHuangliTrans(0, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.iv_query_lucky_day:
                    LuckyDayInquiryActivity.launch(context);
                    Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_QUERY_LUCKY_DAY);
                    break;
                case R.id.ll_shichen_yiji:
                    // Both detail screens receive selectedDate, the date currently shown.
                    HuangLiTimeDetailActivity.start(getContext(), selectedDate);
                    Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_SHICHEN);
                    break;
                case R.id.fl_huangli_yiji:
                    HuangLiYiJiActivity.Companion.start(context, selectedDate);
                    Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_DATE_YIJI_CLICK);
                    break;
                case R.id.btn_qifu_zhuanyun:
                    // Only acts after bindPureTextAd has stored ad data.
                    if (adPureText != null) {
                        adPureText.onClick(context, "");
                        StatisticReporter.reportEvent("");
                    }
                    break;
                case R.id.btn_huajie_chongsha:
                    openHuangliTrans(2, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.ll_chongsha:
                    openHuangliTrans(2, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.ll_huangdao:
                    openHuangliTrans(1, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.ll_wuxing:
                    openHuangliTrans(3, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.ll_taishen:
                    openHuangliTrans(4, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.ll_pengzu:
                    openHuangliTrans(5, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.ll_xingxiu:
                    openHuangliTrans(6, "");
                    StatisticReporter.reportEvent("");
                    break;
                case R.id.iv_previous:
                    // A page switch counts toward the ad refresh only when a pager listener is
                    // set, and the refresh runs before the page changes. The analytics event is
                    // logged either way.
                    if (pagerListener != null) {
                        refreshAdIfDue();
                        pagerListener.previous();
                    }
                    Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_PREVIOUS);
                    break;
                case R.id.iv_next:
                    if (pagerListener != null) {
                        refreshAdIfDue();
                        pagerListener.next();
                    }
                    Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_NEXT);
                    break;
                // Decides the new state from the old value of expanded and flips it last. Starting
                // collapsed, it shows the region, sets the hide-more text, a 10 dp top margin, a
                // 10 dp bottom margin on the suitable/avoid container and the up arrow. Collapsing
                // again restores 5 dp and 17.5 dp with the down arrow.
                case R.id.rl_expand_container:
                    expandRegion.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    expandText.setText(context.getString(expanded ? R.string.click_to_look_more : R.string.click_to_hide_more));
                    ((ViewGroup.MarginLayoutParams) expandContainer.getLayoutParams()).topMargin = expanded ? DisplayUtils.dp(5) : DisplayUtils.dp(10);

                    ((ViewGroup.MarginLayoutParams) yijiContainer.getLayoutParams()).bottomMargin = expanded ?
                            DisplayUtils.dp(17.5F) : DisplayUtils.dp(10);

                    expandText.setCompoundDrawables(null, null, expanded ? downArrow : upArrow, null);
                    expanded = !expanded;
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * The fields below are filled in onPreExecute on the main thread and read afterwards by
     * doInBackground and onPostExecute; AsyncTask guarantees that order. The varargs parameter is
     * unused, and the task works on the calendar copied in the constructor.
     */
    private class DetailLoadTask extends AsyncTask<Calendar, Void, HuangLiDetail> {
        private String weekDay;
        private DateInfo cyclicalDate;
        private Calendar calendar;
        private DateInfo solarDate;
        private String lunarDate;
        private SimpleDateFormat format = new SimpleDateFormat("");
        private int pivotMonth;
        private int dayIndex;
        private String zodiac;
        private int[] iLunar;

        DetailLoadTask(Calendar date) {
            calendar = CalendarUtils.copyCalendar(date);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancels when there is no date or the header views are missing. After cancel,
            // AsyncTask does not call onPostExecute, and doInBackground also checks isCancelled.
            if (calendar == null || lunarText == null || huangliText == null) {
                cancel(true);
                return;
            }
            int solarYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based and is passed on unchanged, so solarDate's month runs
            // from 0 to 11. fillShareView relies on that when it indexes CHINESE_NUMERALS.
            int solarMonth = calendar.get(Calendar.MONTH);
            int solarDay = calendar.get(Calendar.DATE);
            solarDate = new DateInfo(solarYear, solarMonth, solarDay);
            int sexagenaryYear = LunarCalendar.getSexagenaryYearIndex(solarYear, solarMonth, solarDay);
            pivotMonth = LunarCalendar.getMonthIndex(solarYear, solarMonth, solarDay);
            dayIndex = LunarCalendar.getSerialDay(solarYear, solarMonth, solarDay);
            iLunar = LunarCalendar.solarToLunar(solarYear, solarMonth, solarDay);
            lunarDate = LunarCalendar.formatLunarDateString(iLunar);
            zodiac = LunarCalendar.getZodiacAnimal(iLunar[0]);
            lunarText.setText(lunarDate);
            weekDay = CalendarUtils.dayNameOf(calendar);
            // Stores the sexagenary year, month and day indices rather than calendar values.
            // fillShareView turns them back into text with getYearGanZhi.
            cyclicalDate = new DateInfo(sexagenaryYear, pivotMonth, dayIndex);
            String displayYear = LunarCalendar.getYearGanZhi(sexagenaryYear);
            String displayMonth = LunarCalendar.getYearGanZhi(pivotMonth);
            String displayDate = LunarCalendar.getYearGanZhi(dayIndex);
            // The header is built from one format resource taking year text, zodiac, month text,
            // day text and weekday, in that order.
            String text = BaseApplication.getInstance().getString(R.string.huangli_format_suici, displayYear, zodiac, displayMonth, displayDate, weekDay);
            huangliText.setText(text);
        }

        @Override
        protected HuangLiDetail doInBackground(Calendar... calendars) {
            if (isCancelled()) {
                return null;
            }
            HuangLiDetail detail = new HuangLiDetail();

            // The first non-null festival of type 1 or 2 wins. Its name is used when it has one to
            // five characters, otherwise its short name. A seven-character name, for example,
            // shows the short name.
            List<FestivalEntity> entities = FestivalRepository.getFestivalsOnDate(calendar);
            for (FestivalEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                if (entity.getType() == 1 || entity.getType() == 2) {
                    if (!TextUtils.isEmpty(entity.getName()) && entity.getName().length() <= 5) {
                        detail.setFestival(entity.getName());
                    } else {
                        detail.setFestival(entity.getShortName());
                    }
                    break;
                }
            }
            detail.setSolarTerm(LunarConverter.getSolarTerm(calendar));
            // Java's % keeps the sign of the left operand. With pivotMonth 14 and dayIndex 100,
            // the first index is 0, chongshaMonthIndex is 4 and hualiDayIndex is 40. With
            // pivotMonth 1 the first value is -1, which makes chongshaMonthIndex (dayIndex + 1) %
            // 12.
            int sexagenaryMonthDayIndex = (pivotMonth - 2) % 12;
            int chongshaMonthIndex = (dayIndex - sexagenaryMonthDayIndex) % 12;
            int hualiDayIndex = dayIndex % 60;
            String[] truth = HuangliDataManager.queryHuangli(BaseApplication.getInstance(), chongshaMonthIndex, hualiDayIndex);

            String fitText = EMPTY_STRING;
            String different = EMPTY_STRING;

            // Both texts stay empty unless the lookup returns at least two entries; entry 0
            // becomes the suitable text and entry 1 the avoid text.
            if (truth != null && truth.length >= 2) {
                fitText = TextUtils.isEmpty(truth[0]) ? EMPTY_STRING : truth[0].replaceAll("", TWO_SPACES);
                different = TextUtils.isEmpty(truth[1]) ? EMPTY_STRING : truth[1].replaceAll("", TWO_SPACES);
            }
            detail.setAppropriate(fitText);
            detail.setTaboo(different);

            // The current slot is marked only when the date is today, and -1 otherwise means no
            // slot gets highlighted. The formula maps 23:00 and 00:xx to 0, 01:00 and 02:00 to 1,
            // and 13:00 to 7, so each slot spans two hours starting at an odd hour.
            int currentHour = -1;
            if (CalendarUtils.isSameDay(calendar, Calendar.getInstance())) {
                currentHour = ((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
            }
            detail.setCurrentHourPosition(currentHour);
            String[] jixiong = new String[12];

            // The pattern must hold at least 12 characters, because each slot reads one with
            // charAt. Slot i uses hour value i*2 (0, 2, ..., 22), and its text is stem, newline,
            // branch, newline, pattern character. shichen takes the current slot's stem and
            // branch, and stays empty on other days.
            String jixiongStr = HuangLiUtils.getLuckPattern(dayIndex);
            String shichen = EMPTY_STRING;
            for (int i = 0; i < 12; i++) {
                int pengzu = LunarCalendar.getMonthSexagenaryIndex(dayIndex, i * 2);
                jixiong[i] = LunarCalendar.getHeavenlyStem(pengzu) + "\n" + LunarCalendar.getMonthBranch(pengzu) + "\n" + jixiongStr.charAt(i);
                if (currentHour == i) {
                    shichen = LunarCalendar.getHeavenlyStem(pengzu) + LunarCalendar.getMonthBranch(pengzu);
                }
            }
            detail.setHourJiXiongString(jixiong);
            detail.setShiChen(shichen);

            // Most entries below depend only on the day index. The yellow-path text also uses
            // pivotMonth, the five-element text uses the lunar month iLunar[1], and the mansion
            // text uses the calendar itself.
            detail.setCaiShen(HuangLiUtils.getDirectionByStem(dayIndex));
            detail.setFuShen(HuangLiUtils.getFiveDirection(dayIndex));
            detail.setXiShen(HuangLiUtils.getDirectionByElement(dayIndex));
            detail.setShengDoor(HuangLiUtils.getCycleDirection(dayIndex));
            detail.setHuangDao(HuangLiUtils.getFullAlmanacHour(pivotMonth, dayIndex));
            detail.setChongSha(HuangLiUtils.getClashText(dayIndex) + "\n" + HuangLiUtils.getHourGod(dayIndex));
            detail.setWuXing(HuangLiUtils.getNayinOfStemHour(iLunar[1], dayIndex));
            detail.setTaiShen(HuangLiUtils.getHouseOccupation(dayIndex));
            detail.setPengZhu(HuangLiUtils.getDailyTaboo(dayIndex));
            detail.setXingXiu(HuangLiUtils.getMansionOfDay(calendar).replace("", "\n"));

            HuangliTrans chongshaTrans = new HuangliTrans();
            chongshaTrans.setTitle(context.getString(R.string.huangli_chongsha));
            // This joins the clash text and the hour god without the newline used in setChongSha.
            // It must be at least six characters long, because characters 0 and 3 and the last one
            // are cut out. The second and third pieces each fill two slots of the format.
            String chongshaStr = HuangLiUtils.getClashText(dayIndex) + HuangLiUtils.getHourGod(dayIndex);

            if (!TextUtils.isEmpty(chongshaStr) && chongshaStr.length() >= 6) {
                String month = LunarCalendar.getMonthBranch(dayIndex);

                String firstWord = chongshaStr.substring(0, 1);
                String secondWord = chongshaStr.substring(3, 4);
                String thirdWord = chongshaStr.substring(chongshaStr.length() - 1, chongshaStr.length());
                String text = context.getString(R.string.huangli_format_chongsha, month,
                        firstWord, secondWord, secondWord,
                        thirdWord, thirdWord);
                detail.setChongShaContent(text);
            }
            return detail;
        }

        @Override
        protected void onPostExecute(HuangLiDetail huangLiDetail) {
            // Skips binding when the task produced nothing or the views are missing. The shared
            // detail field is replaced only here on the main thread, and it then gets the date
            // fields prepared in onPreExecute before being bound.
            if (huangLiDetail == null || context == null || yiText == null) {
                return;
            }

            detail = huangLiDetail;
            detail.setSolar(solarDate);
            detail.setLunar(lunarDate);
            detail.setCyclical(cyclicalDate);
            detail.setWeek(weekDay);
            detail.setZodiac(zodiac);
            bindHuangLiDetail(yiText, jiText, caiShenText, fuShenText,
                    xiShenText, shengMenText, huangDaoText, chongShaText, wuXingText, taiShenText, pengZuText,
                    xingXiuText, hourJiXiongTexts);

            // Listeners receive the same object that was just bound.
            if (pagerListener != null) {
                pagerListener.onHuangLiDetailChanged(huangLiDetail);
            }
        }
    }

    /**
     * Reads the shared detail field, not a parameter, so detail must already hold the new result.
     * Each of the four direction strings must have at least two characters, since characters 0 and
     * 1 are passed to String.format around a newline.
     */
    private void bindHuangLiDetail(TextView yi,
                                   TextView ji, TextView caiShen, TextView fuShen, TextView xiShen,
                                   TextView shengMen, TextView huangDao, TextView chongSha, TextView wuXing,
                                   TextView taiShen, TextView pengZu, TextView xingXiu, TextView[] jixiong) {
        yi.setText(detail.getAppropriate());
        ji.setText(detail.getTaboo());
        String shen = detail.getCaiShen();
        caiShen.setText(String.format("", shen.charAt(0), '\n', shen.charAt(1)));
        shen = detail.getFuShen();
        fuShen.setText(String.format("", shen.charAt(0), '\n', shen.charAt(1)));
        shen = detail.getXiShen();
        xiShen.setText(String.format("", shen.charAt(0), '\n', shen.charAt(1)));
        shen = detail.getShengDoor();
        shengMen.setText(String.format("", shen.charAt(0), '\n', shen.charAt(1)));
        // Newlines from the lookup text are replaced with spaces so these fields display on one
        // line; chongSha keeps its newline.
        huangDao.setText(detail.getHuangDao().replaceAll("\n", " "));
        chongSha.setText(detail.getChongSha());
        wuXing.setText(detail.getWuXing());
        taiShen.setText(detail.getTaiShen().replaceAll("\n", " "));
        pengZu.setText(detail.getPengZhu().replaceAll("\n", " "));
        xingXiu.setText(detail.getXingXiu().replaceAll("\n", " "));

        String chongshaText = detail.getChongShaContent();
        // Updated only when non-empty, so a day without card text keeps the previous day's text.
        if (!TextUtils.isEmpty(chongshaText)) {
            chongShaCardText.setText(chongshaText);
        }

        String[] jixiongTime = detail.getHourJiXiongString();
        if (jixiongTime == null || jixiongTime.length <= 0) {
            return;
        }
        // Relies on both arrays holding 12 entries. The current slot gets the gold color and bold
        // type and every other slot gets normal type, so -1 highlights none.
        int currentHour = detail.getCurrentHourPosition();
        int currentColor = getResources().getColor(R.color.huangli_tab_gold);
        int ordinaryColor = Color.parseColor("");
        for (int i = 0; i < 12; i++) {
            jixiong[i].setText(jixiongTime[i]);
            jixiong[i].setTextColor(i == currentHour ? currentColor : ordinaryColor);
            if (i == currentHour) {
                jixiong[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                jixiong[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * 打开黄历解读页
     */
    private void openHuangliTrans(int positon, String stat) {
        // A thin wrapper, so every panel click reaches the interpretation screen through
        // startHuangliTrans.
        startHuangliTrans(positon, stat);
    }

    /**
     * refreshAdPray calls onFailed when the entity or its list is missing, and when the Single
     * reports an error.
     */
    public interface RefreshAdPrayCallback {

        void onSuccess();

        void onFailed();
    }

    /**
     * 设置头部日历点击监听
     */
    public void setHuangLiDetailViewListener(HuangLiDetailViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置左右切换监听
     */
    public void setSwitchViewPagerListener(SwitchViewPagerListener listener) {
        this.pagerListener = listener;
    }

    /**
     * 设置今天控件可见
     */
    public void setTodayViewVisible(int visible) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        if (todayBackView != null) {
            todayBackView.setVisibility(visible);
        }
    }

    /**
     * 显示罗盘度数及方位
     *
     * @param direction 角度
     */
    private void showDirection(float direction) {
        // The angle is truncated to an int, so 45.7 becomes 45, and then placed in one of eight
        // buckets about 45 degrees wide. The first bucket covers 0 to 23 together with 339 to 360,
        // so it wraps around 0. An angle below 0 or above 360 matches no branch and the text
        // becomes empty.
        String directionText = EMPTY_STRING;
        int roundDegree = (int) direction;
        if (roundDegree >= 0 && roundDegree <= 23 || (roundDegree > 338 && roundDegree <= 360)) {
            directionText = "" + roundDegree + "";
        } else if (roundDegree > 23 && roundDegree <= 68) {
            directionText = "" + roundDegree + "";
        } else if (roundDegree > 68 && roundDegree <= 113) {
            directionText = "" + roundDegree + "";
        } else if (roundDegree > 113 && roundDegree <= 158) {
            directionText = "" + roundDegree + "";
        } else if (roundDegree > 158 && roundDegree <= 203) {
            directionText = "" + roundDegree + "";
        } else if (roundDegree > 203 && roundDegree <= 248) {
            directionText = "" + roundDegree + "";
        } else if (roundDegree > 248 && roundDegree <= 293) {
            directionText = "" + roundDegree + "";
        } else if (roundDegree > 293 && roundDegree <= 338) {
            directionText = "" + roundDegree + "";
        }
        compassDegreeText.setText(directionText);
    }

    /**
     * Casts the context to CalendarBaseActivity and inflates the layout directly into this
     * FrameLayout. Every id looked up below must exist in that layout, because the results are
     * used without null checks.
     */
    private void initViews(Context context) {
        this.context = context;
        activity = (CalendarBaseActivity) context;
        inflate(context, R.layout.view_huangli_detail, this);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        lunarText = findViewById(R.id.tv_top_lunar);
        huangliText = findViewById(R.id.tv_top_huangli);
        
        previousView = findViewById(R.id.iv_previous);
        previousView.setOnClickListener(wrappedListener);
        nextView = findViewById(R.id.iv_next);
        nextView.setOnClickListener(wrappedListener);

        yiText = findViewById(R.id.tv_yi);
        yiText.setOnClickListener(wrappedListener);
        jiText = findViewById(R.id.tv_ji);
        jiText.setOnClickListener(wrappedListener);


        queryLuckyDayView = findViewById(R.id.iv_query_lucky_day);

        yijiLayout = findViewById(R.id.fl_huangli_yiji);
        shareLayout = findViewById(R.id.ll_share);

        queryLuckyDayView.setColorMaskEnable(true);
        ColorStateList colorStateList = DisplayUtils.createColorStateList(0, Color.parseColor(""));
        queryLuckyDayView.setColorStateList(colorStateList);
        queryLuckyDayView.setOnClickListener(wrappedListener);

        findViewById(R.id.ll_shichen_yiji).setOnClickListener(wrappedListener);
        yijiLayout.setOnClickListener(wrappedListener);

        chongShaCardText = findViewById(R.id.tv_card_chongsha);
        chongShaButton = findViewById(R.id.btn_huajie_chongsha);
        chongShaButton.setOnClickListener(wrappedListener);

        // The order of these ids sets the slot index that bindHuangLiDetail pairs with the text
        // built in doInBackground.
        hourJiXiongTexts[0] = findViewById(R.id.huangli_jixiong_0);
        hourJiXiongTexts[1] = findViewById(R.id.huangli_jixiong_1);
        hourJiXiongTexts[2] = findViewById(R.id.huangli_jixiong_2);
        hourJiXiongTexts[3] = findViewById(R.id.huangli_jixiong_3);
        hourJiXiongTexts[4] = findViewById(R.id.huangli_jixiong_4);
        hourJiXiongTexts[5] = findViewById(R.id.huangli_jixiong_5);
        hourJiXiongTexts[6] = findViewById(R.id.huangli_jixiong_6);
        hourJiXiongTexts[7] = findViewById(R.id.huangli_jixiong_7);
        hourJiXiongTexts[8] = findViewById(R.id.huangli_jixiong_8);
        hourJiXiongTexts[9] = findViewById(R.id.huangli_jixiong_9);
        hourJiXiongTexts[10] = findViewById(R.id.huangli_jixiong_10);
        hourJiXiongTexts[11] = findViewById(R.id.huangli_jixiong_11);

        qifuIcon = findViewById(R.id.iv_card_qifu_icon);
        qifuText = findViewById(R.id.tv_card_qifu);
        qifuButton = findViewById(R.id.btn_qifu_zhuanyun);
        adPureTextLayout = findViewById(R.id.ll_ad_pure_text);
        qifuButton.setOnClickListener(wrappedListener);

        compassLayout = findViewById(R.id.ll_compass);
        compassLayout.setOnClickListener(wrappedListener);
        compassImage = findViewById(R.id.siv_compass);

        compassDegreeText = findViewById(R.id.tv_compass_degree);

        caiShenText = findViewById(R.id.tv_caishen);
        fuShenText = findViewById(R.id.tv_fushen);
        xiShenText = findViewById(R.id.tv_xishen);
        shengMenText = findViewById(R.id.tv_shengmen);

        huangDaoText = findViewById(R.id.tv_huangdao);
        chongShaText = findViewById(R.id.tv_chongsha);
        wuXingText = findViewById(R.id.tv_wuxing);
        taiShenText = findViewById(R.id.tv_taishen);
        pengZuText = findViewById(R.id.tv_pengzu);
        xingXiuText = findViewById(R.id.tv_xingxiu);
        findViewById(R.id.ll_huangdao).setOnClickListener(wrappedListener);
        findViewById(R.id.ll_chongsha).setOnClickListener(wrappedListener);
        findViewById(R.id.ll_wuxing).setOnClickListener(wrappedListener);
        findViewById(R.id.ll_taishen).setOnClickListener(wrappedListener);
        findViewById(R.id.ll_pengzu).setOnClickListener(wrappedListener);
        findViewById(R.id.ll_xingxiu).setOnClickListener(wrappedListener);

        detailMoreView = findViewById(R.id.ll_huangli_detail_more);

        interpretView = findViewById(R.id.fl_huangli_interpret);
        interpretView.setOnClickListener(wrappedListener);


        expandRegion = findViewById(R.id.ll_expand_region);
        expandContainer = findViewById(R.id.rl_expand_container);
        expandText = findViewById(R.id.tv_expand);
        yijiContainer = findViewById(R.id.ll_yiji_container);
        expandContainer.setOnClickListener(wrappedListener);

        downArrow = context.getResources().getDrawable(R.drawable.huangli_tab_down_arrow);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());

        upArrow = context.getResources().getDrawable(R.drawable.huangli_tab_up_arrow);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());

        // A failure to load the font is swallowed, and the null check below then leaves the layout
        // fonts in place.
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "");
        } catch (Exception e) {

        }

        if (typeface != null) {
            lunarText.setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_shichen_yiji_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_caishen_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_fushen_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_xishen_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_shengmen_title)).setTypeface(typeface);

            ((TextView) findViewById(R.id.tv_huangdao_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_chongsha_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_wuxing_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_taishen_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_pengzu_title)).setTypeface(typeface);
            ((TextView) findViewById(R.id.tv_xingxiu_title)).setTypeface(typeface);
        }

        // Header changes from the pray view are forwarded to the pager listener only when one is
        // set.
        prayView = findViewById(R.id.ad_pray_view);
        prayView.setFrom(2);
        prayView.setMOnPrayViewChangeListener(new HuangLiPrayView.OnPrayViewChangeListener() {
            @Override
            public void onPrayViewChanged(@NotNull AdPray adPray, @NotNull Point pos) {
                if (pagerListener != null) {
                    pagerListener.onAdPrayHeaderChanged(adPray, pos);
                }
            }
        });

        adImgTextLayout = findViewById(R.id.ll_ad_imgtext);
        adPrivateImgLayout = findViewById(R.id.ll_ad_private_img);
        adPrivateImage = findViewById(R.id.iv_ad_private_img);
        // The close button hides the whole image-text container, which covers both the private
        // image and the mob ad.
        findViewById(R.id.iv_ad_private_close).setOnClickListener(new LimitClickWrapper(
                v -> {
                    adImgTextLayout.setVisibility(View.GONE);
                    StatisticReporter.reportEvent("");
                }
        ));
        mobAdView = findViewById(R.id.ad_mob_imgtext);

        findViewById(R.id.ll_title_date).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateViewClick();
                }
            }
        }));
        titleDateText = findViewById(R.id.tv_title_date);

        todayBackView = findViewById(R.id.iv_title_back_today);
        todayBackView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackTodayClick();
                }
            }
        }));
    }

    /**
     * Inflates a fresh, unattached share layout on every call and keeps it in shareView for
     * capture. Nothing happens until a detail has been loaded.
     */
    private void fillShareView(Context context) {
        if (detail == null) {
            return;
        }
        shareView = LayoutInflater.from(context).inflate(R.layout.share_huangli_layout, null);

        TextView shareHuangliYear = shareView.findViewById(R.id.tv_share_huangli_year);
        TextView shareHuangliMonth = shareView.findViewById(R.id.tv_share_huangli_month);
        TextView shareHuangliDay = shareView.findViewById(R.id.tv_share_huangli_day);
        TextView shareHuangliWeek = shareView.findViewById(R.id.tv_share_huangli_week);

        TextView shareHuangliSolarTerm = shareView.findViewById(R.id.tv_share_huangli_solar_term);
        TextView shareHuangliFestival = shareView.findViewById(R.id.tv_share_huangli_festival);

        TextView shareHuangliLunarDate = shareView.findViewById(R.id.tv_share_huangli_lunar_date);
        TextView shareHuangliCyclical = shareView.findViewById(R.id.tv_share_huangli_cyclical);
        TextView shareHuangliAppropriate = shareView.findViewById(R.id.tv_share_huangli_appropriate);
        TextView shareHuangliTaboo = shareView.findViewById(R.id.tv_share_huangli_ji);
        TextView shareHuangliShiChen = shareView.findViewById(R.id.tv_share_huangli_shi_chen);

        ImageView shareHuangliScState = shareView.findViewById(R.id.iv_share_huangli_sc_state);

        TextView shareHuangliScChongSha = shareView.findViewById(R.id.tv_share_huangli_sc_chong_sha);
        TextView shareHuangliScGodDir = shareView.findViewById(R.id.tv_share_huangli_sc_god_dir);

        if (detail.getSolar() != null) {
            shareHuangliYear.setText(context.getString(R.string.huangli_date_year, detail.getSolar().getYear()));
            // The month index comes from Calendar.MONTH and is zero-based, so January reads entry
            // 0 of CHINESE_NUMERALS.
            shareHuangliMonth.setText(context.getString(R.string.huangli_date_month, HuangLiUtils.CHINESE_NUMERALS[detail.getSolar().getMonth()]));
            shareHuangliDay.setText(detail.getSolar().getDay() + "");
        }

        shareHuangliWeek.setText(detail.getWeek());
        // The solar term and festival labels are hidden when empty, so a plain day shows neither.
        if (TextUtils.isEmpty(detail.getSolarTerm())) {
            shareHuangliSolarTerm.setVisibility(GONE);
        } else {
            shareHuangliSolarTerm.setText(detail.getSolarTerm());
            shareHuangliSolarTerm.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(detail.getFestival())) {
            shareHuangliFestival.setVisibility(GONE);
        } else {
            shareHuangliFestival.setText(detail.getFestival());
            shareHuangliFestival.setVisibility(VISIBLE);
        }


        shareHuangliLunarDate.setText(detail.getLunar() + context.getString(R.string.huangli_share_zodiac, detail.getZodiac()));
        DateInfo cyclical = detail.getCyclical();
        if (cyclical != null) {
            String year = LunarCalendar.getYearGanZhi(cyclical.getYear());
            String month = LunarCalendar.getYearGanZhi(cyclical.getMonth());
            String day = LunarCalendar.getYearGanZhi(cyclical.getDay());
            shareHuangliCyclical.setText(context.getString(R.string.huangli_date_cyclical, year, detail.getZodiac(), month, day));

            // The hour slot uses the clock now, not the shown day, combined with the shown day's
            // sexagenary index. At 13:00 hourPos is 7 and hourIndex comes from
            // getMonthSexagenaryIndex(day, 14).
            int hourPos = ((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
            int hourIndex = LunarCalendar.getMonthSexagenaryIndex(cyclical.getDay(), hourPos * 2);

            shareHuangliShiChen.setText(context.getString(R.string.huangli_date_hour, LunarCalendar.getYearGanZhi(hourIndex)));

            String jiXiongPattern = HuangLiUtils.getLuckPattern(cyclical.getDay());
            String chosenLuck = EMPTY_STRING;
            // hourPos is always between 0 and 11, so this loop simply takes the pattern character
            // at hourPos.
            for (int i = 0; i < 12; i++) {
                if (hourPos == i) {
                    chosenLuck = String.valueOf(jiXiongPattern.charAt(i));
                    break;
                }
            }
            shareHuangliScState.setImageResource("".equals(chosenLuck) ? R.drawable.share_huangli_icon_ji : R.drawable.share_huangli_icon_xiong);

            shareHuangliScChongSha.setText(HuangLiUtils.HOUR_RANGES[hourPos] + " " + HuangLiUtils.getClashText(hourIndex, false) + HuangLiUtils.getHourGod(hourIndex));

            // Each label gets its own color span and is followed by a direction derived from
            // hourIndex, whereas the main view derives its directions from the day index.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getString(R.string.caishen), new ForegroundColorSpan(Color.parseColor("")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" ").append(HuangLiUtils.getDirectionByStem(hourIndex)).append("   ")
                    .append(context.getString(R.string.fushen), new ForegroundColorSpan(Color.parseColor("")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" ").append(HuangLiUtils.getFiveDirection(hourIndex)).append("   ")
                    .append(context.getString(R.string.shengmen), new ForegroundColorSpan(Color.parseColor("")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" ").append(HuangLiUtils.getCycleDirection(hourIndex)).append("   ")
                    .append(context.getString(R.string.xishen), new ForegroundColorSpan(Color.parseColor("")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" ").append(HuangLiUtils.getDirectionByElement(hourIndex));

            shareHuangliScGodDir.setText(ssb);
        }

        shareHuangliAppropriate.setText(detail.getAppropriate());
        shareHuangliTaboo.setText(detail.getTaboo());
    }

    private View shareView;

    /**
     * Deletes the previous cache file, fills and lays out the share view at screen width minus 12
     * dp, and posts the capture to the main thread. The bitmap is saved on a worker, and the
     * result is handed back to the UI thread, which opens the share screen or shows a failure
     * toast. Nothing is reported if the activity is finishing.
     */
    public void shareHuangli() {
        if (context == null || detail == null) {
            return;
        }
        try {
            File file = new File(FileUtils.getCacheDir(), "");
            if (file.exists()) {
                file.delete();
            }

            fillShareView(getContext());

            DisplayUtils.layoutView(shareView, DisplayUtils.screenWidth() - DisplayUtils.dp(12), DisplayUtils.screenHeight());

            // The capture is posted to run on a later pass of the main loop, after layoutView has
            // sized the offscreen view.
            post(() -> {
                final Bitmap bitmap = BitmapUtils.captureView(shareView);
                postToWorker(() -> {
                    boolean success = BitmapUtils.saveBitmap(bitmap, file);
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        if (success && context != null) {
                            String text = ShareHelper.buildDetailText(detail);
                            ShareActivity.Companion.start(context, text, true, file.getAbsolutePath());
                        } else {
                            ToastUtils.showResource(R.string.share_init_fail);
                        }
                    });
                });
            });
        } catch (Exception e) {
        }
    }

    /**
     * Creates the shared pool on first use; every later call reuses it.
     */
    public void postToWorker(Runnable r) {
        if (threadPool == null) {
            threadPool = ThreadPoolUtils.getInstance();
        }
        threadPool.execute(r);
    }

    /**
     * Opens the interpretation screen for selectedDate at the given position and then clears the
     * interpret click counter in prefs.
     */
    public void startHuangliTrans(int pos, String stat) {
        HuangliTransActivity.start2(context, selectedDate, pos, stat);
        HuangLiTabPrefs.INSTANCE.clearInterpretClickTimes();
    }

    /**
     * Works from today's date, not selectedDate, using the same index arithmetic as
     * doInBackground, and needs only the suitable text in entry 0. Entries with a null or empty
     * key are skipped. The first entry whose key appears in the suitable text is returned at once.
     * The default-key entry is kept as a fallback, and the last one seen wins. For a list of
     * default, A and B where only B's key appears, B is returned; if no key appears, the default
     * or null is returned.
     */
    private AdPray getAdPray() {
        if (ListUtils.sizeOf(adPrayList) <= 0) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        int sexagenaryMonth = LunarCalendar.getMonthIndex(y, m, d);
        int sexagenaryDay = LunarCalendar.getSerialDay(y, m, d);

        int monthIndex = (sexagenaryDay - (sexagenaryMonth - 2) % 12) % 12;
        int dayIndex = sexagenaryDay % 60;
        String fitText = null;
        String[] truth = HuangliDataManager.queryHuangli(BaseApplication.getInstance(), monthIndex, dayIndex);
        if (truth != null && truth.length > 0) {
            fitText = truth[0];
        }

        if (TextUtils.isEmpty(fitText)) {
            return null;
        }

        String defaultAdPrayKey = BaseApplication.getInstance().getString(R.string.huangli_yi_default);
        boolean isLocationEnabled = SwitchPrefs.INSTANCE.isServiceEnabled();

        AdPray defaultAdPray = null;

        for (AdPray adPray : adPrayList) {
            if (adPray == null) {
                continue;
            }
            String adPrayKey = adPray.getKey();
            if (TextUtils.isEmpty(adPrayKey)) {
                continue;
            }
            if (defaultAdPrayKey.equals(adPrayKey)) {
                // Entries with the tag compared here are passed over while SwitchPrefs reports the
                // service as disabled; this applies to default and keyword matches alike.
                if ("".equals(adPray.getTag()) && !isLocationEnabled) {
                    continue;
                }
                defaultAdPray = adPray;
                continue;
            }
            if (fitText.contains(adPrayKey)) {
                if ("".equals(adPray.getTag()) && !isLocationEnabled) {
                    continue;
                }
                return adPray;
            }
        }
        return defaultAdPray;
    }

    /**
     * 每切换指定次数刷新一次图文广告
     */
    private void refreshAdIfDue() {

        // With an interval of 3, the refresh runs on switches 3, 6, 9 and so on. When the interval
        // is zero or less, the short-circuit stops refreshCount from advancing. The refresh
        // repeats refreshAds' steps and reports a statistics event.
        if (!HuangLiTabPrefs.INSTANCE.isAdMobImgTextSwitchOn()) {
            return;
        }

        int interval = adShowInterval;
        if (interval > 0 && ++refreshCount % interval == 0) {
            if (prayView != null) {
                if (prayView.getVisibility() == VISIBLE && prayView.getMHasData()) {
                    prayView.setVisibility(GONE);
                }
                adImgTextLayout.setVisibility(View.GONE);
                mobAdView.resetState();
                showMobAd();
                StatisticReporter.reportEvent("");
            }
        }
    }

}
