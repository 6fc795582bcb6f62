/*
 * Shows the twelve two-hour periods of one day with their luck flag, clash text, god directions
 * and suitable and unsuitable activities, and can render the selected period as an image to share.
 * start passes a time in millis, and onCreate calls loadTime before setupViews, because loadTime
 * fixes calendar, both hour indexes and timeItems, and setupViews binds them to the list.
 * buildShareView reads the same timeItems and selectedHourIndex to fill an off-screen layout,
 * which shareImage lays out and captures as a bitmap in a posted callback.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.adapter.HuangLiTimeAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.HuangLiTimeItem;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HuangLiTimeDetailActivity extends CalendarBaseActivity implements OnLimitClickListener {

    /**
     * Intent key shared by start and loadTime; loadTime reads it with Long.MIN_VALUE as the "no
     * time given" default.
     */
    private static final String EXTRA_TIME_IN_MILLIS = "key_time_in_millis";
    /**
     * Fixed file name in the cache directory, so each share overwrites the last one.
     */
    private static final String SHARE_FILE_NAME = "HuangLiTimeDetailActivity_Share";

    /**
     * Returns without launching when either argument is null; only the millis value is passed, and
     * loadTime rebuilds the Calendar from it.
     */
    public static void start(Context context, Calendar calendar) {
        if (context == null || calendar == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put(EXTRA_TIME_IN_MILLIS, calendar.getTimeInMillis());
        CalendarUtils.startActivity(context, HuangLiTimeDetailActivity.class, map);
    }

    private static final String SPACE = " ";

    private Calendar calendar;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());

    private List<HuangLiTimeItem> timeItems;

    private View shareView;
    private ListView hourListView;

    /**
     * Row to highlight in the list; it stays -1 unless the shown day is today.
     */
    private int currentHourIndex = -1;
    /**
     * Always 0..11 after loadTime and used as an index into timeItems, so the share card works for
     * any day.
     */
    private int selectedHourIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_time);

        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.ll_title_bar));
        // Must precede setupViews, which reads calendar, timeItems and currentHourIndex.
        loadTime();
        setupViews();

        LocalPushPrefs.INSTANCE.recordUserAction(3);
    }

    private void loadTime() {
        calendar = Calendar.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            long time = intent.getLongExtra(EXTRA_TIME_IN_MILLIS, Long.MIN_VALUE);
            // If the time is missing or falls on today, calendar keeps the current instant, so the
            // hour is now; otherwise the hour comes from the passed millis.
            if (time != Long.MIN_VALUE && !CalendarUtils.isSameDay(time, System.currentTimeMillis())) {
                calendar.setTimeInMillis(time);
            }
        }
        // This serial day number drives the luck pattern and the day % 60 lookup in
        // buildHourItems.
        int day = LunarCalendar.getSerialDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Worked values: hour 23 gives 24/2 % 12 = 0, hour 0 gives 0, hours 1 and 2 give 1, and
        // hour 12 gives 6. Each index covers an odd hour plus the following even hour, and 23 and
        // 0 share index 0.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 将小时换算为时辰序号
        selectedHourIndex = (hour + 1) / 2 % 12;
        // On any other day currentHourIndex stays -1, so no row is highlighted, but
        // selectedHourIndex is still set for sharing.
        if (CalendarUtils.isSameDay(calendar, Calendar.getInstance())) { // 如果是当日
            currentHourIndex = selectedHourIndex;
        }
        timeItems = buildHourItems(day);
    }

    private void setupViews() {
        TextView shareTitle = (TextView) findViewById(R.id.tv_share_title);
        shareTitle.setText(dateFormat.format(calendar.getTime()) + getString(R.string.huangli_time_yiji));

        findViewById(R.id.iv_back).setOnClickListener(new LimitClickWrapper(this));
        findViewById(R.id.iv_share).setOnClickListener(new LimitClickWrapper(this));

        hourListView = (ListView) findViewById(R.id.lv_hour_yiji);
        HuangLiTimeAdapter adapter = new HuangLiTimeAdapter(this, timeItems);
        // Highlights and scrolls to the current period; for a day other than today both calls
        // receive -1.
        adapter.setSelectedPosition(currentHourIndex);
        hourListView.setAdapter(adapter);
        hourListView.setSelection(currentHourIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletion runs off the main thread and targets the whole cache directory path, which
        // includes the share file.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(FileUtils.getCacheDir().getAbsolutePath());
            }
        });
    }

    private void shareImage() {
        StatisticReporter.reportEvent("");
        // Any exception while building or laying out the view is caught and dropped, so sharing
        // then does nothing. Exceptions inside the posted lambda fall outside this try.
        try {
            final File file = new File(FileUtils.getCacheDir(), SHARE_FILE_NAME);
            // Clears the previous share image before a new one is written to the same path.
            if (file.exists()) {
                file.delete();
            }
            buildShareView();
            // shareView is never attached to the window, so it is sized explicitly (screen width
            // less 10dp, screen height) before it can be drawn.
            DisplayUtils.layoutView(shareView, DisplayUtils.getScreenWidth() - DisplayUtils.dp(10.0F), DisplayUtils.getScreenHeight());
            // The capture runs later on the posted callback, and the bitmap and target file are
            // then handed to ShareImageTask on the thread pool.
            post(() -> {
                Bitmap canvas = BitmapUtils.captureView(shareView);
                runOnThreadPool(new ShareImageTask(HuangLiTimeDetailActivity.this, canvas, file));
            });
        } catch (Exception e) {
        }
    }

    private void buildShareView() {
        // A fresh view is inflated on every share and replaces the previous shareView.
        shareView = LayoutInflater.from(this).inflate(R.layout.share_hour_yiji_layout, null);
        TextView destDate = (TextView) shareView.findViewById(R.id.tv_share_hour_yiji_date);
        TextView shiChen = (TextView) shareView.findViewById(R.id.tv_share_hour_yiji_shi_chen);
        ImageView state = (ImageView) shareView.findViewById(R.id.iv_share_hour_yiji_state);
        TextView chongSha = (TextView) shareView.findViewById(R.id.tv_share_hour_yiji_chong_sha);
        TextView godDir = (TextView) shareView.findViewById(R.id.tv_share_hour_yiji_god_dir);
        TextView appropriate = (TextView) shareView.findViewById(R.id.tv_share_hour_yiji_appropriate);
        TextView taboo = (TextView) shareView.findViewById(R.id.tv_share_hour_yiji_taboo);

        // With no calendar, the date text stays as inflated.
        if (calendar != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
            String dayName = CalendarUtils.dayNameOf(calendar);
            destDate.setText(dateFormat.format(calendar.getTime()) + SPACE + dayName);
        }

        if (ListUtils.sizeOf(timeItems) > 0) {
            // No bounds check is needed because buildHourItems always adds twelve items and
            // selectedHourIndex is 0..11.
            HuangLiTimeItem item = timeItems.get(selectedHourIndex);
            if (item == null) {
                return;
            }

            shiChen.setText(item.getTimeString());
            state.setImageResource(item.isGoodTime() ? R.drawable.share_huangli_icon_ji : R.drawable.share_huangli_icon_xiong);
            chongSha.setText(new StringBuilder(item.getTimeSection()).append(item.getChongShaString()));

            // Builds two rows of two direction pairs. Each pair is a colored label, a space and
            // the direction, and pairs on a row are separated by four tabs.
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(BaseApplication.getInstance().getString(R.string.caishen), new ForegroundColorSpan(Color.parseColor("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(SPACE);
            span.append(item.getDirCaiShen());
            span.append("\t\t\t\t");
            span.append(BaseApplication.getInstance().getString(R.string.fushen), new ForegroundColorSpan(Color.parseColor("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(SPACE);
            span.append(item.getDirFuShen());
            span.append("\n");
            span.append(BaseApplication.getInstance().getString(R.string.shengmen), new ForegroundColorSpan(Color.parseColor("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(SPACE);
            span.append(item.getDirShengMen());
            span.append("\t\t\t\t");
            span.append(BaseApplication.getInstance().getString(R.string.xishen), new ForegroundColorSpan(Color.parseColor("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append(SPACE);
            span.append(item.getDirXiShen());

            godDir.setText(span);
            appropriate.setText(item.getTimeYiString());
            taboo.setText(item.getTimeJiString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Item i is period i, matching selectedHourIndex. The hour passed for the cyclical index is i
     * * 2, so period 0 uses hour 0 and period 6 uses hour 12.
     */
    private List<HuangLiTimeItem> buildHourItems(int day) {
        List<HuangLiTimeItem> hourItems = new ArrayList<>();

        // One character per period is read with charAt(i), so the pattern must hold at least
        // twelve characters or charAt throws.
        String chars = HuangLiUtils.getLuckPattern(day);
        ConfigPrefs.isBlessingEnable(BaseApplication.getInstance());
        for (int i = 0; i < 12; i++) {
            HuangLiTimeItem item = new HuangLiTimeItem();
            int cyclicalHour = LunarCalendar.getMonthSexagenaryIndex(day, i * 2);
            item.setCyclicalHour(cyclicalHour);
            item.setTimeSection(HuangLiUtils.HOUR_RANGES[i]);
            item.setGoodTime(String.valueOf(chars.charAt(i)).equals("")); // 吉时
            item.setTimeString(""+LunarCalendar.getYearGanZhi(cyclicalHour));
            item.setChongShaString(HuangLiUtils.getClashText(cyclicalHour, false) + HuangLiUtils.getHourGod(cyclicalHour));
            // day % 60 gives the position in the sixty-day cycle, and the query is made separately
            // for each period i.
            String[] yiJis = HuangliDataManager.queryHourHuangli(this, i, day % 60);
            // When the result is null or not exactly two entries, the yi and ji strings keep the
            // item's defaults.
            if (yiJis != null && yiJis.length == 2) {
                item.setTimeYiString(TextUtils.isEmpty(yiJis[0]) ? "" : yiJis[0]);
                item.setTimeJiString(TextUtils.isEmpty(yiJis[1]) ? "" : yiJis[1]);
            }

            // All four directions are derived from the same cyclicalHour, so they change together
            // per period.
            item.setDirCaiShen(HuangLiUtils.getDirectionByStem(cyclicalHour));
            item.setDirFuShen(HuangLiUtils.getFiveDirection(cyclicalHour));
            item.setDirShengMen(HuangLiUtils.getCycleDirection(cyclicalHour));
            item.setDirXiShen(HuangLiUtils.getDirectionByElement(cyclicalHour));
            hourItems.add(item);
        }

        return hourItems;
    }
}
