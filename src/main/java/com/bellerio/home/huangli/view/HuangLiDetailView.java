/*
 * Shows the almanac (黄历) detail page for one chosen day: lunar date, 宜/忌, the twelve two-hour
 * periods with their 吉/凶 marks, god directions, a compass and an image-and-text ad slot. A caller
 * passes a date to setDate, which starts HuangLiDetailLoadTask. That task fills the top lunar
 * lines on the UI thread, builds a HuangLiDetail in the background, then stores it in the
 * huangLiDetail field and binds it to the views. Clicks, sharing and the compass screen all read
 * that stored detail and selectedDate, so they do nothing or use stale data until a load has
 * finished.
 */
package com.bellerio.home.huangli.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bellerio.R;
import com.bellerio.activity.HuangLiTimeDetailActivity;
import com.hs.calendar.activity.HuangliTransActivity;
import com.bellerio.activity.LuckyDayInquiryActivity;
import com.hs.calendar.activity.ShareActivity;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.mobad.MobAdView.MobAdCallback;
import com.hs.calendar.video.view.VideoUnlockDialogBuilder;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.DateInfo;
import com.hs.calendar.bean.HuangLiDetail;
import com.hs.calendar.activity.CompassActivity;
import com.hs.calendar.database.JiXiongDatabase;
import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.database.entity.JiXiongEntity;
import com.hs.calendar.festival.FestivalRepository;
import com.bellerio.http.entity.tab.HuangLiTabEntity;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.huangliyiji.view.HuangLiYiJiActivity;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.share.ShareHelper;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ThreadPoolUtils;
import com.hs.calendar.utils.FileUtils;
import com.bellerio.utils.UrlOpener;
import com.bellerio.utils.preferences.HuangLiTabPreferences;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.SquareImageView;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 黄历详情
 */
public class HuangLiDetailView extends FrameLayout {

    /**
     * Replaces each whitespace or '.' in the 宜 and 忌 strings during loading, so items show two
     * spaces apart.
     */
    public static final String SEPARATOR = "  ";

    /**
     * File name under FileUtils.getShareDir(); each share deletes this file and writes it again,
     * so only the latest share image is kept.
     */
    private static final String SHARE_FILE_NAME = "HuangLiDetailView_Share";

    /**
     * The same object as context, cast in initView; shareHuangLi uses it to check isFinishing and
     * to get back onto the UI thread.
     */
    private CalendarBaseActivity activity;

    private Context context;

    private TextView topLunarText;

    private TextView topHuangLiText;

    private TextView jieQiText;

    private View previousButton;

    private View nextButton;

    private LinearLayout huangLiYiJiLayout;

    private TextView yiText;

    private TextView jiText;

    private MaskableImageView queryLuckyDayImage;

    private TextView huangDiJiYuanText;

    private View compassView;

    private TextView compassDegreeText;

    private SquareImageView compassImage;

    private TextView caiShenText;

    private TextView fuShenText;

    private TextView xiShenText;

    private TextView yangGuiText;

    private TextView chongShaText;

    private TextView wuXingText;

    private TextView taiShenText;

    private TextView pengZuText;

    private TextView xingXiuText;

    private TextView zhiShenText;

    private TextView jianChuText;

    private TextView jiShenText;

    private TextView xiongShenText;

    private LinearLayout shareLayout;

    private ImageView unusedImage;

    private View detailMoreView;

    private View interpretButton;

    private RelativeLayout expandContainer;

    private LinearLayout expandRegion;

    private LinearLayout yiJiContainer;

    /**
     * Whether the extra region is open. The expand click reads it before flipping it, so each
     * branch there describes the state being left.
     */
    private boolean expanded;

    private TextView expandText;

    /**
     * Both arrows get bounds in initView because setCompoundDrawables draws a drawable only at the
     * bounds it already has.
     */
    private Drawable downArrow;

    private Drawable upArrow;

    private Typeface typeface;

    private HuangLiDetailViewListener detailListener;

    private TextView titleDateText;

    private View todayButton;

    private SwitchViewPagerListener switchListener;

    // 十二时辰吉凶
    private TextView[] jiXiongTexts = new TextView[12];

    private SimpleDateFormat dateFormat;

    /**
     * Created on first use in runInBackground from ThreadPoolUtils.getInstance().
     */
    protected ThreadPoolUtils threadPool;

    private Calendar calendar;

    /**
     * A copy of the last date given to setDate; the 时辰宜忌, 日期宜忌 and reading pages open at this day.
     */
    private Calendar selectedDate;

    /**
     * Set only in onPostExecute of the load task; it stays null until the first load ends, and the
     * compass and share actions return early while it is null.
     */
    private HuangLiDetail huangLiDetail;

    /**
     * Detached share layout inflated by fillShareView; shareHuangLi lays it out and draws it to a
     * bitmap.
     */
    private View shareView;

    /**
     * 每N次，刷新广告一次
     */
    public static int adRefreshInterval = HuangLiTabPreferences.INSTANCE.getSwitchMultipleToRefreshAd();

    /**
     * Counts prev/next taps while the ad switch is on; it is only incremented while
     * adRefreshInterval is above zero.
     */
    private int adRefreshCounter = 0;

    private LinearLayout adImgTextLayout;

    private LinearLayout adPrivateImageLayout;

    private ImageView adPrivateImage;

    private FrameLayout adMobContainer;

    private boolean adShown;

    /**
     * Set only by showImgTextAd; while it is null, loadMobAd does nothing, including the call from
     * onAttachedToWindow.
     */
    private MobAdView adMobView;

    public HuangLiDetailView(Context context) {
        this(context, null);
    }

    public HuangLiDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuangLiDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this FrameLayout and binds every view and click handler. The host
     * context must be a CalendarBaseActivity, or the cast throws ClassCastException and the view
     * cannot be built.
     */
    private void initView(Context context) {
        this.context = context;
        activity = (CalendarBaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.view_huangli_detail, this);
        // Full width and content height are set here, so a parent that adds this view without its
        // own params still gets this sizing.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLunarText = (TextView) findViewById(R.id.tv_top_lunar);
        topHuangLiText = (TextView) findViewById(R.id.tv_top_huangli);
        jieQiText = (TextView) findViewById(R.id.tv_jie_qi);
        previousButton = findViewById(R.id.iv_previous);
        previousButton.setOnClickListener(clickListener);
        nextButton = findViewById(R.id.iv_next);
        nextButton.setOnClickListener(clickListener);
        yiText = (TextView) findViewById(R.id.tv_yi);
        yiText.setOnClickListener(clickListener);
        jiText = (TextView) findViewById(R.id.tv_ji);
        jiText.setOnClickListener(clickListener);
        queryLuckyDayImage = (MaskableImageView) findViewById(R.id.iv_query_lucky_day);
        queryLuckyDayImage.setOnClickListener(clickListener);
        huangLiYiJiLayout = (LinearLayout) findViewById(R.id.fl_huangli_yiji);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        findViewById(R.id.ll_shichen_yiji).setOnClickListener(clickListener);
        huangLiYiJiLayout.setOnClickListener(clickListener);

        jiXiongTexts[0] = (TextView) findViewById(R.id.huangli_jixiong_0);
        jiXiongTexts[1] = (TextView) findViewById(R.id.huangli_jixiong_1);
        jiXiongTexts[2] = (TextView) findViewById(R.id.huangli_jixiong_2);
        jiXiongTexts[3] = (TextView) findViewById(R.id.huangli_jixiong_3);
        jiXiongTexts[4] = (TextView) findViewById(R.id.huangli_jixiong_4);
        jiXiongTexts[5] = (TextView) findViewById(R.id.huangli_jixiong_5);
        jiXiongTexts[6] = (TextView) findViewById(R.id.huangli_jixiong_6);
        jiXiongTexts[7] = (TextView) findViewById(R.id.huangli_jixiong_7);
        jiXiongTexts[8] = (TextView) findViewById(R.id.huangli_jixiong_8);
        jiXiongTexts[9] = (TextView) findViewById(R.id.huangli_jixiong_9);
        jiXiongTexts[10] = (TextView) findViewById(R.id.huangli_jixiong_10);
        jiXiongTexts[11] = (TextView) findViewById(R.id.huangli_jixiong_11);

        huangDiJiYuanText = (TextView) findViewById(R.id.tv_huangli_detail_hdjy);

        compassView = findViewById(R.id.ll_compass);
        compassView.setOnClickListener(clickListener);
        compassImage = (SquareImageView) findViewById(R.id.siv_compass);
        compassDegreeText = (TextView) findViewById(R.id.tv_compass_degree);
        caiShenText = (TextView) findViewById(R.id.tv_caishen);
        fuShenText = (TextView) findViewById(R.id.tv_fushen);
        xiShenText = (TextView) findViewById(R.id.tv_xishen);
        yangGuiText = (TextView) findViewById(R.id.tv_yanggui);
        chongShaText = (TextView) findViewById(R.id.tv_chongsha);
        wuXingText = (TextView) findViewById(R.id.tv_wuxing);
        taiShenText = (TextView) findViewById(R.id.tv_taishen);
        pengZuText = (TextView) findViewById(R.id.tv_pengzu);
        xingXiuText = (TextView) findViewById(R.id.tv_xingxiu);
        zhiShenText = (TextView) findViewById(R.id.tv_zhishen);
        jianChuText = (TextView) findViewById(R.id.tv_jianchu_shiershen);
        jiShenText = (TextView) findViewById(R.id.tv_jishen);
        xiongShenText = (TextView) findViewById(R.id.tv_xiongshen);

        huangDiJiYuanText.setOnClickListener(clickListener);
        findViewById(R.id.ll_chongsha).setOnClickListener(clickListener);
        findViewById(R.id.ll_wuxing).setOnClickListener(clickListener);
        findViewById(R.id.ll_taishen).setOnClickListener(clickListener);
        findViewById(R.id.ll_pengzu).setOnClickListener(clickListener);
        findViewById(R.id.ll_xingxiu).setOnClickListener(clickListener);
        findViewById(R.id.ll_zhishen).setOnClickListener(clickListener);
        findViewById(R.id.ll_jianchu).setOnClickListener(clickListener);
        findViewById(R.id.ll_jishen).setOnClickListener(clickListener);
        findViewById(R.id.ll_xiongshen).setOnClickListener(clickListener);

        detailMoreView = findViewById(R.id.ll_huangli_detail_more);
        interpretButton = findViewById(R.id.fl_huangli_interpret);
        interpretButton.setOnClickListener(clickListener);
        expandRegion = (LinearLayout) findViewById(R.id.ll_expand_region);
        expandContainer = (RelativeLayout) findViewById(R.id.rl_expand_container);
        expandText = (TextView) findViewById(R.id.tv_expand);
        yiJiContainer = (LinearLayout) findViewById(R.id.ll_yiji_container);
        expandContainer.setOnClickListener(clickListener);

        // getDrawable(int) on Resources is the old form without a theme; it still returns the
        // drawable.
        downArrow = context.getResources().getDrawable(R.drawable.huangli_tab_down_arrow);
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        upArrow = context.getResources().getDrawable(R.drawable.huangli_tab_up_arrow);
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());

        // If the font asset is missing or unreadable, the exception is dropped and the lunar line
        // keeps its default typeface.
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/siyuansong_bold.otf");
        } catch (Exception e) {
        }
        if (typeface != null) {
            topLunarText.setTypeface(typeface);
        }

        adImgTextLayout = (LinearLayout) findViewById(R.id.ll_ad_imgtext);
        adPrivateImageLayout = findViewById(R.id.ll_ad_private_img);
        adPrivateImage = findViewById(R.id.iv_ad_private_img);
        // Closing the self-run ad hides the whole ad row, including the network ad container, not
        // only the image.
        findViewById(R.id.iv_ad_private_close).setOnClickListener(new DebouncedClickListener(view -> {
            adImgTextLayout.setVisibility(View.GONE);
            StatisticHelper.reportEvent("黄历页-左图右文广告位-自运营广告-关闭");
        }));
        adMobContainer = findViewById(R.id.ad_mob_imgtext);

        findViewById(R.id.ll_title_date).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    detailListener.onDateViewClick();
                }
            }
        }));

        titleDateText = (TextView) findViewById(R.id.tv_title_date);
        todayButton = findViewById(R.id.iv_title_back_today);
        todayButton.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    detailListener.onBackTodayClick();
                }
            }
        }));
    }

    /**
     * Loads one day in three steps: onPreExecute computes cheap lunar values on the UI thread and
     * shows them at once, doInBackground does the festival, 宜忌 and 吉凶 lookups, and onPostExecute
     * adds the kept fields to the result and binds it. Values from onPreExecute sit in instance
     * fields so the later steps can read them.
     */
    private class HuangLiDetailLoadTask extends AsyncTask<Calendar, Void, HuangLiDetail> {

        private Calendar date;

        private DateInfo solarDate;

        private String lunarText;

        private DateInfo cyclicalDate;

        private String weekText;

        private int monthBranch;

        private int dayIndex;

        private int[] ganZhi;

        private String zodiac;

        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        /**
         * The date is copied so that changes to the caller's Calendar after execute() cannot
         * change the day being loaded.
         */
        HuangLiDetailLoadTask(Calendar date) {
            this.date = CalendarUtils.copyCalendar(date);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no date or no views, the task is cancelled; doInBackground then returns null at
            // once and onPostExecute is not called.
            if (this.date == null || topLunarText == null || topHuangLiText == null) {
                cancel(true);
                return;
            }

            // Calendar.MONTH is zero-based, so solarDate stores January as 0; fillShareView relies
            // on that when it indexes CHINESE_NUMERALS.
            int year = date.get(Calendar.YEAR);
            int month = date.get(Calendar.MONTH);
            int day = date.get(Calendar.DATE);
            solarDate = new DateInfo(year, month, day);
            int lunarYear = LunarCalendar.getSexagenaryYearIndex(year, month, day);
            monthBranch = LunarCalendar.getMonthIndex(year, month, day);
            dayIndex = LunarCalendar.getSerialDay(year, month, day);
            ganZhi = LunarCalendar.solarToLunar(year, month, day);
            lunarText = LunarCalendar.formatLunarDateString(ganZhi);
            zodiac = LunarCalendar.getZodiacAnimal(ganZhi[0]);
            topLunarText.setText(lunarText);
            // The 节气 label is shown only on a day that has a solar term and hidden otherwise, so
            // no old term stays from the last day.
            String solarTermString = LunarConverter.getSolarTerm(date);
            if (!TextUtils.isEmpty(solarTermString)) {
                jieQiText.setVisibility(View.VISIBLE);
                jieQiText.setText(solarTermString);
            } else {
                jieQiText.setVisibility(View.GONE);
            }
            weekText = CalendarUtils.dayNameOf(date);
            // Holds the year, month and day sexagenary indexes rather than a solar date;
            // fillShareView turns each back into a 干支 name.
            cyclicalDate = new DateInfo(lunarYear, monthBranch, dayIndex);
            String yearName = LunarCalendar.getYearGanZhi(lunarYear);
            String month2Name = LunarCalendar.getYearGanZhi(monthBranch);
            String day2Name = LunarCalendar.getYearGanZhi(dayIndex);
            topHuangLiText.setText(BaseApplication.getAppContext().getString(R.string.huangli_format_suici, yearName, zodiac, month2Name, day2Name, weekText));
        }

        /**
         * Runs on a worker thread; it reads the date and the fields set in onPreExecute and
         * touches no views.
         */
        @Override
        protected HuangLiDetail doInBackground(Calendar... params) {
            if (isCancelled()) {
                return null;
            }

            HuangLiDetail huangLiDetail = new HuangLiDetail();
            // Only the first non-null festival of type 1 or 2 is used, and the loop stops there.
            for (FestivalEntity entity : FestivalRepository.getFestivalsOnDate(date)) {
                if (entity == null) {
                    continue;
                }
                if (entity.getType() == 1
                        || entity.getType() == 2) {
                    // The full name is used when it has one to five characters; an empty or longer
                    // name falls back to the short name.
                    if (!TextUtils.isEmpty(entity.getName()) && entity.getName().length() <= 5) {
                        huangLiDetail.setFestival(entity.getName());
                    } else {
                        huangLiDetail.setFestival(entity.getShortName());
                    }
                    break;
                }
            }

            huangLiDetail.setSolarTerm(LunarConverter.getSolarTerm(date));

            // Turns the month branch into the month key for both lookups; for example monthBranch
            // 5 gives monthIndex 3, and dayIndex 20 then gives dateIndex 17 % 12 = 5.
            int monthIndex = (monthBranch - 2) % 12;
            int dateIndex = (dayIndex - monthIndex) % 12;
            int yiJiIndex = dayIndex % 60;
            String[] yiJi = HuangliDataManager.queryHuangli(BaseApplication.getAppContext(), dateIndex, yiJiIndex);
            // The 吉凶 database is queried only if it already exists; when it does not, or no row
            // matches, the 吉神 and 凶神 fields stay unset.
            JiXiongEntity jixiongEntity = JiXiongDatabase.Companion.exists() ? JiXiongDatabase.Companion.getDatabase().jiXiongDao().queryJiXiong(monthIndex, yiJiIndex) : null;
            if (jixiongEntity != null) {
                huangLiDetail.setJiShenYiQu(formatWrappedText(jixiongEntity.getJs()));
                huangLiDetail.setXiongShenYiJi(formatWrappedText(jixiongEntity.getXs()));
            }

            // 无 is the default for both lists, used when the lookup returns fewer than two strings
            // or an empty entry.
            String appropriate = "无", taboo = "无";
            if (yiJi != null && yiJi.length >= 2) {
                appropriate = TextUtils.isEmpty(yiJi[0]) ? "无" : yiJi[0].replaceAll("(?:\\s|\\.)", SEPARATOR);
                taboo = TextUtils.isEmpty(yiJi[1]) ? "无" : yiJi[1].replaceAll("(?:\\s|\\.)", SEPARATOR);
            }
            huangLiDetail.setAppropriate(appropriate);
            huangLiDetail.setTaboo(taboo);

            // -1 means no period is highlighted, so only the real current day gets a gold entry in
            // the twelve-period row.
            int currentHour = -1;
            if (CalendarUtils.isSameDay(date, Calendar.getInstance())) {
                Calendar calendar = Calendar.getInstance();
                // Maps the clock hour to one of twelve two-hour periods that start on odd hours:
                // 23 gives 24/2 % 12 = 0, 0 gives 0, 1 and 2 give 1, and 13 gives 7.
                currentHour = (calendar.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
            }
            huangLiDetail.setCurrentHourPosition(currentHour);
            String[] hourJixiong = new String[12];
            String shiChen = "";
            // One 吉/凶 character per period; charAt(i) for i from 0 to 11 means this string must
            // have at least twelve characters.
            String dayLuck = HuangLiUtils.getLuckPattern(dayIndex);
            for (int i = 0; i < 12; i++) {
                // Each period uses branch i*2 together with the day index to get that period's
                // sexagenary index.
                int stemIndex = LunarCalendar.getMonthSexagenaryIndex(dayIndex, i * 2);
                // Stem, branch and luck character are on separate lines so each period cell shows
                // them stacked.
                hourJixiong[i] = LunarCalendar.getHeavenlyStem(stemIndex) + "\n" + LunarCalendar.getMonthBranch(stemIndex) + "\n" + dayLuck.charAt(i);
                if (currentHour == i) {
                    shiChen = LunarCalendar.getHeavenlyStem(stemIndex) +  LunarCalendar.getMonthBranch(stemIndex);
                }
            }
            huangLiDetail.setHourJiXiongString(hourJixiong);
            huangLiDetail.setShiChen(shiChen);
            huangLiDetail.setHuangDiJiYuan(HuangLiUtils.getHuangDiJiYuan(ganZhi[0]));
            huangLiDetail.setCaiShen(HuangLiUtils.getDirectionByStem(dayIndex));
            huangLiDetail.setFuShen(HuangLiUtils.getFiveDirection(dayIndex));
            huangLiDetail.setXiShen(HuangLiUtils.getDirectionByElement(dayIndex));
            huangLiDetail.setShengDoor(HuangLiUtils.getCycleDirection(dayIndex));
            huangLiDetail.setYangGui(HuangLiUtils.getYangGui(dayIndex));
            huangLiDetail.setHuangDao(HuangLiUtils.getFullAlmanacHour(monthBranch, dayIndex));
            huangLiDetail.setChongSha(HuangLiUtils.getClashText(dayIndex) + " " + HuangLiUtils.getHourGod(dayIndex));
            huangLiDetail.setWuXing(HuangLiUtils.getNayinOfStemHour(ganZhi[1], dayIndex));
            huangLiDetail.setTaiShen(HuangLiUtils.getHouseOccupation(dayIndex));
            huangLiDetail.setPengZhu(HuangLiUtils.getDailyTaboo(dayIndex));
            String xingXiu = HuangLiUtils.getMansionOfDay(date);
            // Keeps characters 2 and 3 and everything from 5 on, dropping the first two characters
            // and the one at 4; the mansion string must have at least five characters or this
            // throws.
            huangLiDetail.setXingXiu(xingXiu.substring(2, 4) + xingXiu.substring(5));
            huangLiDetail.setZhiShen(HuangLiUtils.getTwelveGod(monthBranch, dayIndex));
            huangLiDetail.setJianChuShiErShen(HuangLiUtils.getPlacementPart(monthBranch, dayIndex));

            return huangLiDetail;
        }

        /**
         * The detail is stored and bound only if it is non-null and the views still exist; the
         * switch listener then gets the same object.
         */
        @Override
        protected void onPostExecute(HuangLiDetail huangLiDetail) {
            if (huangLiDetail != null && context != null && yiText != null) {
                HuangLiDetailView.this.huangLiDetail = huangLiDetail;
                HuangLiDetailView.this.huangLiDetail.setSolar(solarDate);
                HuangLiDetailView.this.huangLiDetail.setLunar(lunarText);
                HuangLiDetailView.this.huangLiDetail.setCyclical(cyclicalDate);
                HuangLiDetailView.this.huangLiDetail.setWeek(weekText);
                HuangLiDetailView.this.huangLiDetail.setZodiac(zodiac);
                bindHuangLiDetail();
                if (switchListener != null) {
                    switchListener.onHuangLiDetailChanged(huangLiDetail);
                }
            }
        }
    }

    /**
     * One debounced handler serves every clickable item in the layout, switching on the view id.
     * Most items open the reading page through jumpToTab with a fixed tab index, and each reports
     * its own statistic event.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener(new OnLimitClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_huangli_interpret:
                    // 黄历解读
                    jumpToTab(0);
                    StatisticHelper.reportEvent("黄历tab页-查看现代文解读");
                    break;
                case R.id.iv_next:
                    // The ad refresh count and the page change happen only with a switch listener
                    // set, but the statistic is sent on every tap.
                    if (switchListener != null) {
                        maybeRefreshAd();
                        switchListener.next();
                    }
                    StatisticHelper.reportEvent("黄历tab页-后一天");
                    break;
                case R.id.iv_previous:
                    if (switchListener != null) {
                        maybeRefreshAd();
                        switchListener.previous();
                    }
                    StatisticHelper.reportEvent("黄历tab页-前一天");
                    break;
                case R.id.iv_query_lucky_day:
                    LuckyDayInquiryActivity.launch(context);
                    StatisticHelper.reportEvent("黄历Tab-择吉日-点击");
                    break;
                case R.id.tv_yi:
                case R.id.tv_ji:
                    jumpToTab(1);
                    StatisticHelper.reportEvent("黄历tab页-" + ((v.getId() == R.id.tv_yi) ? "宜" : "忌"));
                    break;
                case R.id.ll_zhishen:
                    jumpToTab(7);
                    StatisticHelper.reportEvent("黄历tab页-值神");
                    break;
                case R.id.ll_xingxiu:
                    jumpToTab(6);
                    StatisticHelper.reportEvent("黄历tab页-二十八星宿");
                    break;
                case R.id.ll_compass:
                    // Before the first load there are no directions to pass, so the tap is
                    // ignored.
                    if (huangLiDetail == null) {
                        return;
                    }
                    // The four directions go in a fixed order, 喜神, 财神, 生门, 福神, under the key
                    // godDirections; the compass screen must read them in that order.
                    Intent intent = new Intent(context, CompassActivity.class);
                    intent.putExtra("godDirections", new String[]{huangLiDetail.getXiShen(),
                            huangLiDetail.getCaiShen(),
                            huangLiDetail.getShengDoor(),
                            huangLiDetail.getFuShen()});
                    context.startActivity(intent);
                    StatisticHelper.reportEvent("黄历Tab-AR吉凶罗盘-点击");
                    break;
                case R.id.rl_expand_container:
                    // Opening shows the region, switches the label to the hide text, sets the top
                    // margin to 10dp and the bottom margin of the 宜忌 container to 10dp, and shows
                    // the up arrow; closing sets 5dp, 17.5dp and the down arrow.
                    expandRegion.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    expandText.setText(context.getString(expanded ? R.string.click_to_look_more : R.string.click_to_hide_more));

                    MarginLayoutParams containerParams = (MarginLayoutParams) expandContainer.getLayoutParams();
                    containerParams.topMargin = expanded ? DisplayUtils.dp(5) : DisplayUtils.dp(10);

                    MarginLayoutParams yijiParams = (MarginLayoutParams) yiJiContainer
                            .getLayoutParams();
                    yijiParams.bottomMargin = expanded ? DisplayUtils.dp(17.5f) : DisplayUtils.dp(10);

                    expandText.setCompoundDrawables(null, null, expanded ? downArrow
                            : upArrow, null);
                    // Flipped last because every line above reads the state before the tap.
                    expanded = !expanded;
                    break;
                case R.id.ll_wuxing:
                    jumpToTab(3);
                    StatisticHelper.reportEvent("黄历tab页-五行");
                    break;
                case R.id.tv_huangli_detail_hdjy:
                    jumpToTab(0);
                    StatisticHelper.reportEvent("黄历tab页-黄帝纪元");
                    break;
                case R.id.ll_shichen_yiji:
                    // selectedDate is null if setDate was never called, and that null is passed
                    // on.
                    HuangLiTimeDetailActivity.start(getContext(), selectedDate);
                    StatisticHelper.reportEvent("黄历tab页-时辰宜忌");
                    break;
                case R.id.fl_huangli_yiji:
                    HuangLiYiJiActivity.Companion.start(context, selectedDate);
                    StatisticHelper.reportEvent("黄历tab页-日期宜忌-点击");
                    break;
                case R.id.ll_pengzu:
                    jumpToTab(5);
                    StatisticHelper.reportEvent("黄历tab页-彭祖百忌");
                    break;
                case R.id.ll_taishen:
                    jumpToTab(4);
                    StatisticHelper.reportEvent("黄历tab页-今日胎神");
                    break;
                case R.id.ll_jianchu:
                    jumpToTab(8);
                    StatisticHelper.reportEvent("黄历tab页-建除");
                    break;
                case R.id.ll_jishen:
                    jumpToTab(9);
                    StatisticHelper.reportEvent("黄历tab页-吉神");
                    break;
                case R.id.ll_xiongshen:
                    jumpToTab(10);
                    StatisticHelper.reportEvent("黄历tab页-凶神");
                    break;
                case R.id.ll_chongsha:
                    jumpToTab(2);
                    StatisticHelper.reportEvent("黄历tab页-冲煞");
                    break;
            }
        }
    });

    /**
     * Names the compass point for a heading in whole degrees, using 45-degree sectors centred on
     * the eight points. For example 100 gives "东 100°" and 340 gives "北 340°". A value below 0 or
     * above 360 matches no sector and sets empty text.
     */
    private void updateCompassDegree(float degree) {
        int deg = (int) degree;
        String degreeText = "";
        // North covers both ends of the circle, 0 to 23 and 339 to 360, since the sector wraps
        // past 0.
        if ((deg >= 0 && deg <= 23) || (deg > 338 && deg <= 360)) {
            degreeText = "北 " + deg + "°";
        } else if (deg > 23 && deg <= 68) {
            degreeText = "东北 " + deg + "°";
        } else if (deg > 68 && deg <= 113) {
            degreeText = "东 " + deg + "°";
        } else if (deg > 113 && deg <= 158) {
            degreeText = "东南 " + deg + "°";
        } else if (deg > 158 && deg <= 203) {
            degreeText = "南 " + deg + "°";
        } else if (deg > 203 && deg <= 248) {
            degreeText = "西南 " + deg + "°";
        } else if (deg > 248 && deg <= 293) {
            degreeText = "西 " + deg + "°";
        } else if (deg > 293 && deg <= 338) {
            degreeText = "西北 " + deg + "°";
        }
        compassDegreeText.setText(degreeText);
    }

    /**
     * Splits on single spaces and puts a line break after every second word: "a b c d e" becomes
     * "a b\nc d\ne". Null gives an empty string; two spaces in a row give an empty word that still
     * counts.
     */
    private String formatWrappedText(String s) {
        StringBuilder stringBuilder = new StringBuilder();
        if (s != null) {
            String[] strings = s.split(" ");
            for (int i = 0; i < strings.length; i++) {
                if (i % 2 == 1) {
                    stringBuilder.append(strings[i]);
                    if (i != strings.length - 1) {
                        stringBuilder.append("\n");
                    }
                } else {
                    stringBuilder.append(strings[i]);
                    if (i != strings.length - 1) {
                        stringBuilder.append(" ");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a fresh share layout from the loaded detail each time it is called and leaves it in
     * shareView; it does nothing when no detail is loaded.
     */
    private void fillShareView(Context context) {
        if (huangLiDetail == null) {
            return;
        }

        shareView = LayoutInflater.from(context).inflate(R.layout.share_huangli_layout, null);
        TextView tvYear = (TextView) shareView.findViewById(R.id.tv_share_huangli_year);
        TextView tvMonth = (TextView) shareView.findViewById(R.id.tv_share_huangli_month);
        TextView tvDay = (TextView) shareView.findViewById(R.id.tv_share_huangli_day);
        TextView tvWeek = (TextView) shareView.findViewById(R.id.tv_share_huangli_week);
        TextView tvSolarTerm = (TextView) shareView.findViewById(R.id.tv_share_huangli_solar_term);
        TextView tvFestival = (TextView) shareView.findViewById(R.id.tv_share_huangli_festival);
        TextView tvLunarDate = (TextView) shareView.findViewById(R.id.tv_share_huangli_lunar_date);
        TextView tvCyclical = (TextView) shareView.findViewById(R.id.tv_share_huangli_cyclical);
        TextView tvAppropriate = (TextView) shareView.findViewById(R.id.tv_share_huangli_appropriate);
        TextView tvJi = (TextView) shareView.findViewById(R.id.tv_share_huangli_ji);
        TextView tvShiChen = (TextView) shareView.findViewById(R.id.tv_share_huangli_shi_chen);
        ImageView ivState = (ImageView) shareView.findViewById(R.id.iv_share_huangli_sc_state);
        TextView tvChongSha = (TextView) shareView.findViewById(R.id.tv_share_huangli_sc_chong_sha);
        TextView tvGodDir = (TextView) shareView.findViewById(R.id.tv_share_huangli_sc_god_dir);
        if (huangLiDetail.getSolar() != null) {
            tvYear.setText(context.getString(R.string.huangli_date_year, huangLiDetail.getSolar().getYear()));
            // The stored month is zero-based, so CHINESE_NUMERALS is indexed from 0 for January.
            tvMonth.setText(context.getString(R.string.huangli_date_month, HuangLiUtils.CHINESE_NUMERALS[huangLiDetail.getSolar().getMonth()]));
            tvDay.setText(String.valueOf(huangLiDetail.getSolar().getDay()));
        }
        tvWeek.setText(huangLiDetail.getWeek());
        if (TextUtils.isEmpty(huangLiDetail.getSolarTerm())) {
            tvSolarTerm.setVisibility(GONE);
        } else {
            tvSolarTerm.setText(huangLiDetail.getSolarTerm());
            tvSolarTerm.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(huangLiDetail.getFestival())) {
            tvFestival.setVisibility(GONE);
        } else {
            tvFestival.setText(huangLiDetail.getFestival());
            tvFestival.setVisibility(VISIBLE);
        }

        // Empty solar term or festival hides that label; the lunar line always gets the zodiac
        // suffix.
        tvLunarDate.setText(huangLiDetail.getLunar() + context.getString(R.string.huangli_share_zodiac, huangLiDetail.getZodiac()));
        DateInfo cyclical = huangLiDetail.getCyclical();
        if (cyclical != null) {
            String year = LunarCalendar.getYearGanZhi(cyclical.getYear());
            String month = LunarCalendar.getYearGanZhi(cyclical.getMonth());
            String day = LunarCalendar.getYearGanZhi(cyclical.getDay());
            tvCyclical.setText(context.getString(R.string.huangli_date_cyclical, year, huangLiDetail.getZodiac(), month, day));

            // The period shown uses the clock time now, not the selected date, and is combined
            // with the selected day's sexagenary index.
            Calendar calendar = Calendar.getInstance();
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            // The same two-hour mapping as the load task: 14:00 gives 15/2 % 12 = 7, so branch
            // index 14.
            int pos = (hourOfDay + 1) / 2 % 12;
            int branchIndex = pos * 2;
            int stemIndex = LunarCalendar.getMonthSexagenaryIndex(cyclical.getDay(), branchIndex);
            tvShiChen.setText(context.getString(R.string.huangli_date_hour, LunarCalendar.getYearGanZhi(stemIndex)));

            // The loop picks the luck character at pos, which is always 0 to 11; it stays 吉 only
            // if the loop never matches.
            String dayLuck = HuangLiUtils.getLuckPattern(cyclical.getDay());
            String luckState = "吉";
            for (int i = 0; i < 12; i++) {
                if (pos == i) {
                    luckState = String.valueOf(dayLuck.charAt(i));
                    break;
                }
            }
            // Any character other than 吉 shows the 凶 icon.
            ivState.setImageResource("吉".equals(luckState) ? R.drawable.share_huangli_icon_ji : R.drawable.share_huangli_icon_xiong);
            // Uses the period's time range, the clash text and the hour god for stemIndex, the
            // hour's sexagenary index rather than the day's.
            tvChongSha.setText(HuangLiUtils.HOUR_RANGES[pos] + " " + HuangLiUtils.getClashText(stemIndex, false) + HuangLiUtils.getHourGod(stemIndex));
            // Each label is coloured by a ForegroundColorSpan that covers only the label; the
            // directions after it keep the default colour.
            SpannableStringBuilder godDirBuilder = new SpannableStringBuilder();
            godDirBuilder.append(context.getString(R.string.caishen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            godDirBuilder.append(" ");
            godDirBuilder.append(HuangLiUtils.getDirectionByStem(stemIndex));
            godDirBuilder.append("   ");
            godDirBuilder.append(context.getString(R.string.fushen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            godDirBuilder.append(" ");
            godDirBuilder.append(HuangLiUtils.getFiveDirection(stemIndex));
            godDirBuilder.append("   ");
            godDirBuilder.append(context.getString(R.string.shengmen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            godDirBuilder.append(" ");
            godDirBuilder.append(HuangLiUtils.getCycleDirection(stemIndex));
            godDirBuilder.append("   ");
            godDirBuilder.append(context.getString(R.string.xishen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            godDirBuilder.append(" ");
            godDirBuilder.append(HuangLiUtils.getDirectionByElement(stemIndex));
            tvGodDir.setText(godDirBuilder);
        }
        tvAppropriate.setText(huangLiDetail.getAppropriate());
        tvJi.setText(huangLiDetail.getTaboo());
    }

    /**
     * Draws the share layout to a file and opens ShareActivity with that file and the detail text.
     * The bitmap is taken on the UI thread after layout, written on the thread pool, then the
     * result is handled back on the UI thread. Any exception thrown while this is being set up is
     * dropped and nothing is shown.
     */
    public void shareHuangLi() {
        if (context == null || huangLiDetail == null) {
            return;
        }

        try {
            // The old image is deleted first so a failed save cannot leave an older picture to be
            // shared.
            File file = new File(FileUtils.getShareDir(), SHARE_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }

            fillShareView(getContext());

            // The detached view is measured and laid out by hand at screen width minus 12dp,
            // because it is never attached to a window and would otherwise have no size to draw.
            DisplayUtils.layoutView(shareView, DisplayUtils.screenWidth() - DisplayUtils.dp(12),
                    DisplayUtils.screenHeight());

            // Posting puts the capture after the current UI work on this view's message queue.
            post(() -> {
                Bitmap bitmap = BitmapUtils.captureView(shareView);
                // Saving to disk runs off the UI thread; the bitmap is captured before this so
                // only the file write moves.
                runInBackground(() -> {
                    boolean succeeded = BitmapUtils.saveBitmap(bitmap, file);
                    // If the activity has gone or is finishing, nothing is shown and no share
                    // screen opens.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // The toast or the share screen must be started on the UI thread, so the save
                    // result is sent back here.
                    activity.runOnUiThread(() -> {
                        if (succeeded && context != null) {
                            String shareText = ShareHelper.buildDetailText(huangLiDetail);
                            ShareActivity.Companion.start(context, shareText, true, file.getAbsolutePath());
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
     * Runs a task on the shared pool from ThreadPoolUtils, fetching that instance the first time.
     */
    public void runInBackground(Runnable runnable) {
        if (threadPool == null) {
            threadPool = ThreadPoolUtils.getInstance();
        }
        threadPool.execute(runnable);
    }

    /**
     * Copies the loaded detail into the views. It needs a non-null huangLiDetail, and getTaiShen
     * must be non-null because replaceAll is called on it.
     */
    private void bindHuangLiDetail() {
        yiText.setText(huangLiDetail.getAppropriate());
        jiText.setText(huangLiDetail.getTaboo());
        huangDiJiYuanText.setText(huangLiDetail.getHuangDiJiYuan());
        caiShenText.setText(huangLiDetail.getCaiShen());
        fuShenText.setText(huangLiDetail.getFuShen());
        xiShenText.setText(huangLiDetail.getXiShen());
        yangGuiText.setText(huangLiDetail.getYangGui());
        chongShaText.setText(huangLiDetail.getChongSha());
        wuXingText.setText(huangLiDetail.getWuXing());
        // The 胎神 text may hold line breaks; they become spaces so it fits on one line.
        taiShenText.setText(huangLiDetail.getTaiShen().replaceAll("\n", " "));
        pengZuText.setText(huangLiDetail.getPengZhu());
        xingXiuText.setText(huangLiDetail.getXingXiu());
        zhiShenText.setText(huangLiDetail.getZhiShen());
        // 日 is added after the 建除 value.
        jianChuText.setText(huangLiDetail.getJianChuShiErShen() + "日");
        jiShenText.setText(huangLiDetail.getJiShenYiQu());
        xiongShenText.setText(huangLiDetail.getXiongShenYiJi());

        // The twelve-period row is redrawn only when the period strings exist; otherwise the last
        // day's text stays.
        String[] hourJixiong = huangLiDetail.getHourJiXiongString();
        if (hourJixiong != null && hourJixiong.length > 0) {
            int currentHour = huangLiDetail.getCurrentHourPosition();
            int yellowColor = getResources().getColor(R.color.huangli_tab_gold);
            int grayColor = Color.parseColor("#333333");
            // Assumes twelve entries; the current period is bold gold and the rest plain #333333,
            // which also resets the style left from the previous day.
            for (int i = 0; i < 12; i++) {
                jiXiongTexts[i].setText(hourJixiong[i]);
                jiXiongTexts[i].setTextColor(currentHour == i ? yellowColor : grayColor);
                if (currentHour == i) {
                    jiXiongTexts[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    jiXiongTexts[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    /**
     * Opens the reading page at a tab index, behind an unlock dialog when the preference asks for
     * one and the context is an Activity. A video unlock opens the page directly; a pay unlock
     * passes the tab in JSON as huangli_trans_pos for the pay dialog, and nothing shown here opens
     * the page on that path.
     */
    private void jumpToTab(int transPos) {
        // 黄历解读解锁
        if (HuangLiTabPreferences.INSTANCE.getShouldShowHuangLiInterpretUnlock() && context instanceof Activity) {
            // The 5 is passed both here and to the pay dialog below.
            VideoUnlockDialogBuilder.INSTANCE.show((Activity) context,
                    5, HuangLiTabPreferences.INSTANCE.getUnlockVideoFrom(),
                    HuangLiTabPreferences.INSTANCE.getUnlockVideoUrl(), HuangLiTabPreferences.INSTANCE.isHuangLiSupportPayUnlock(),
                    new VideoUnlockDialogBuilder.UnlockCallback() {
                        @Override
                        public void videoUnlock() {
                            openTransPage(transPos);
                        }

                        @Override
                        public void payUnlock() {
                            // A failing put is ignored and the JSON is sent without the tab
                            // position.
                            JSONObject params = new JSONObject();
                            try {
                                params.put("huangli_trans_pos", transPos);
                            } catch (Throwable ignore) {

                            }
                            VideoUnlockDialogBuilder.INSTANCE.showPayPlatformDialog((Activity) context,
                                    5, params.toString());
                        }
                    });
        } else {
            // When no unlock applies the page opens at once and the click counter is reset in
            // openTransPage.
            openTransPage(transPos);
        }
    }

    /**
     * Null is ignored. Each call copies the date into selectedDate and starts a new load task;
     * nothing here cancels an earlier one.
     */
    public void setDate(Calendar date) {
        if (date == null) {
            return;
        }
        selectedDate = CalendarUtils.copyCalendar(date);
        new HuangLiDetailLoadTask(selectedDate).execute();
    }

    /**
     * Opens the reading page for selectedDate at the given tab, then resets the stored reading
     * click count.
     */
    public void openTransPage(int position) {
        HuangliTransActivity.start2(context, selectedDate, position, null);
        // 解读 tab 点击次数清零
        HuangLiTabPreferences.INSTANCE.resetHuangLiInterpretClickTimes();
    }

    // 广告模式下隐藏择吉日入口，并直接展开更多内容
    public void setAdMode(boolean useAdMode) {
        // Only true changes anything; false leaves the layout as it is. The margins set here match
        // the collapsed values of the expand toggle, and expanded stays unchanged, but its
        // container is hidden so that toggle cannot be tapped.
        if (queryLuckyDayImage != null && useAdMode) {
            queryLuckyDayImage.setVisibility(View.GONE);
            expandContainer.setVisibility(View.GONE);
            expandRegion.setVisibility(View.VISIBLE);
            MarginLayoutParams containerParams = (MarginLayoutParams) expandContainer.getLayoutParams();
            containerParams.topMargin = DisplayUtils.dp(5);
            MarginLayoutParams yijiParams = (MarginLayoutParams) yiJiContainer
                    .getLayoutParams();
            yijiParams.bottomMargin = DisplayUtils.dp(17.5f);
        }
    }

    /**
     * Switches the ad row to the network ad: it shows the row, hides the self-run image, puts a
     * new MobAdView in the container in place of any earlier one, and loads it.
     */
    private void showImgTextAd() {
        if (adPrivateImageLayout == null) {
            return;
        }
        adImgTextLayout.setVisibility(View.VISIBLE);
        adPrivateImageLayout.setVisibility(View.GONE);
        adMobContainer.setVisibility(View.VISIBLE);
        MobAdView imgTextAdView = new MobAdView(context);
        adMobContainer.removeAllViews();
        adMobContainer.addView(imgTextAdView);
        adMobView = imgTextAdView;
        loadMobAd();
    }

    /**
     * Called before each previous or next step; with the ad switch on it reloads the network ad
     * every adRefreshInterval taps. With an interval of 3, taps 3, 6 and 9 reload; an interval of
     * 0 or less never reloads.
     */
    private void maybeRefreshAd() {
        boolean isAdMobImgtextSwitchOn = HuangLiTabPreferences.INSTANCE.isAdMobImgtextSwitchOn();
        if (!isAdMobImgtextSwitchOn) {
            return;
        }

        if (adRefreshInterval > 0 && ++adRefreshCounter % adRefreshInterval == 0) {
            // The row is hidden during reload; the success callback shows it again and the failure
            // callback keeps it hidden.
            if (adMobView != null) {
                adImgTextLayout.setVisibility(View.GONE);
            }
            loadMobAd();
            StatisticHelper.reportEvent("黄历tab页-每N次刷新网盟-生效");
        }
    }

    /**
     * Chooses between the self-run ad and the network ad. The network ad is used when the switch
     * is on and there is no data, no valid ad, the ad's canShow check fails for today's count plus
     * one, or the image fails to load. With the switch off nothing changes.
     */
    public void loadPrivateAd(HuangLiTabEntity data) {
        boolean isAdMobImgtextSwitchOn = HuangLiTabPreferences.INSTANCE.isAdMobImgtextSwitchOn();
        if (!isAdMobImgtextSwitchOn) {
            return;
        }
        if (data == null) {
            showImgTextAd();
            return;
        }

        HuangLiTabEntity.AdPrivateImg adPrivateImg = data.getAdPrivateImgText();
        // 自运营广告，没有数据或不可展示，用网盟广告
        if (adPrivateImg == null || !adPrivateImg.isValid() || !adPrivateImg.canShow(HuangLiTabPreferences.INSTANCE.getAdPrivateImgtextTodayShowTimes() + 1)) {
            showImgTextAd();
            return;
        }

        try {
            // preload() fetches the image with no target; the listener then fills the views
            // itself, so the row is shown only once the image is ready.
            Glide.with(context).load(adPrivateImg.getImgUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    showImgTextAd();
                    // Returning false lets Glide carry on with its normal handling after this
                    // callback.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                        boolean isFirstResource) {
                    // 自运营广告展示
                    adShown = true;
                    adImgTextLayout.setVisibility(View.VISIBLE);
                    adPrivateImageLayout.setVisibility(View.VISIBLE);
                    adMobContainer.setVisibility(View.GONE);
                    adPrivateImage.setImageDrawable(resource);
                    adPrivateImage.setOnClickListener(new DebouncedClickListener(view -> {
                        UrlOpener.openUrlWithType(context, adPrivateImg.getUrlType(), adPrivateImg.getUrl(), null, null);
                        StatisticHelper.reportEvent("黄历页-左图右文广告位-自运营广告-点击");
                    }));
                    // 广告展示次数记录
                    HuangLiTabPreferences.INSTANCE.resetAdPrivateImgtextTodayShowTimes();
                    StatisticHelper.reportEvent("黄历页-左图右文广告位-自运营广告-展示");
                    // The click opens the ad's URL with its URL type through UrlOpener and reports
                    // a click event.
                    return false;
                }
            }).preload();
        } catch (Exception ignore) {

        }
    }

    /**
     * Resets and reloads the network ad in adMobView. The callbacks show the ad row on success and
     * hide it on failure or close. It does nothing if no MobAdView was made yet or the switch is
     * off.
     */
    public void loadMobAd() {
        if (adMobView != null) {
            boolean isAdMobImgtextSwitchOn = HuangLiTabPreferences.INSTANCE.isAdMobImgtextSwitchOn();
            if (!isAdMobImgtextSwitchOn) {
                return;
            }
            adMobView.resetState();
            adMobView.loadMobAd("YOUR_TOPON_PLACEMENT_ID", "黄历页-网盟左图右文广告", null, new MobAdCallback() {
                @Override
                public void onMobAdFailed() {
                    adShown = false;
                    adImgTextLayout.setVisibility(View.GONE);
                }

                @Override
                public void onMobAdSuccess() {
                    adShown = true;
                    adImgTextLayout.setVisibility(View.VISIBLE);
                    // 广告展示次数记录
                    HuangLiTabPreferences.INSTANCE.resetAdPrivateImgtextTodayShowTimes();
                }

                @Override
                public void onMobAdClosed() {
                    adShown = false;
                    adImgTextLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The image is turned by the heading and the text gets its negative, so turning by -90 shows
     * "东 90°"; a positive value gives a negative number that updateCompassDegree leaves as empty
     * text.
     */
    public void rotateCompass(float degree) {
        compassImage.setRotation(degree);
        updateCompassDegree(-degree);
    }

    /**
     * Reattaching to a window reloads the network ad when one was already created.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadMobAd();
    }

    public void setDateText(String text) {
        if (titleDateText != null) {
            titleDateText.setText(text);
        }
    }

    public void setHuangLiDetailViewListener(HuangLiDetailViewListener listener) {
        detailListener = listener;
    }

    public void setSwitchViewPagerListener(SwitchViewPagerListener listener) {
        switchListener = listener;
    }

    public void setTodayViewVisible(int visibility) {
        if (todayButton != null) {
            todayButton.setVisibility(visibility);
        }
    }

    /**
     * Callbacks for the title date tap and the back-to-today button, both sent through debounced
     * listeners.
     */
    public interface HuangLiDetailViewListener {

        void onDateViewClick();

        void onBackTodayClick();
    }

    /**
     * Lets the host page the days: next and previous come from the arrow buttons, and
     * onHuangLiDetailChanged gets each detail after it is bound.
     */
    public interface SwitchViewPagerListener {

        void next();

        void previous();

        void onHuangLiDetailChanged(HuangLiDetail data);
    }
}
