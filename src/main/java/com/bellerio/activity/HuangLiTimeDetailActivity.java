/*
 * Shows the twelve two-hour periods of one day, each with a good or bad mark, clash and god text,
 * yi and ji lists, four direction values and an organ, for today or for the day passed to start.
 * initData picks the day, builds the items and finds the current period. initViews binds them to a
 * HuangLiTimeAdapter and scrolls to the highlighted period. The highlight exists only when the day
 * shown is today, and a minute-tick receiver moves it at each period boundary. Sharing renders a
 * separate layout for the current period to a bitmap that ShareImageTask handles on the thread
 * pool; onDestroy clears the share directory.
 */
package com.bellerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.bellerio.R;
import com.bellerio.adapter.HuangLiTimeAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.HuangLiTimeItem;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.lunar.LunarCalendar;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.BitmapUtil;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.utils.preferences.LocalPushPrefs;
import com.rj.base.BaseApplication;
import com.rj.util.statistic.StatisticHelper;
import com.rj.util.process.ThreadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 黄历时辰宜忌详情页
 */
public class HuangLiTimeDetailActivity extends CalendarBaseActivity implements OnLimitClickListener {

    /**
     * Intent extra holding the target day in millis; initData treats Long.MIN_VALUE as "not
     * supplied".
     */
    private static final String EXTRA_TIME_IN_MILLIS = "key_time_in_millis";
    /**
     * Name of the share image inside the share directory; any old file is deleted before each
     * share.
     */
    private static final String SHARE_FILE_NAME = "HuangLiTimeDetailActivity_Share";
    private static final String SEPARATOR = " ";

    private ListView listView;
    private HuangLiTimeAdapter adapter;

    private Calendar calendar;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    /**
     * Stays -1 unless the day shown is today; at -1 the tick receiver never moves it.
     */
    private int highlightHourIndex = -1; // 高亮显示的时辰下标
    /**
     * Always set by initData to 0..11 from the calendar's hour, and used by the share view even
     * for other days.
     */
    private int currentHourIndex = -1; // 当前时辰下标
    private List<HuangLiTimeItem> hourItems; // 存放当天时辰数据列表

    private View shareView; // 分享的View
    private TimeTickReceiver timeTickReceiver = new TimeTickReceiver();

    private List<HuangLiTimeItem> buildHourItems(int daySpu) {
        List<HuangLiTimeItem> items = new ArrayList<>();
        // 黄历时辰吉凶(每个时辰一个字)
        String timeJiXiong = HuangLiUtils.getLuckPattern(daySpu);
        for (int timeIndex = 0; timeIndex < 12; timeIndex++) {
            HuangLiTimeItem item = new HuangLiTimeItem();
            // Passes the even hours 0, 2, ..., 22, one per period, to derive each period's index.
            int hourSpu = LunarCalendar.getMonthSexagenaryIndex(daySpu, timeIndex * 2);
            item.setCyclicalHour(hourSpu);
            item.setTimeSection(HuangLiUtils.HOUR_RANGES[timeIndex]); // 时间
            item.setGoodTime(String.valueOf(timeJiXiong.charAt(timeIndex)).equals("吉"));
            item.setTimeString(LunarCalendar.getYearGanZhi(hourSpu) + "时");
            item.setChongShaString(HuangLiUtils.getClashText(hourSpu, false) + HuangLiUtils.getHourGod(hourSpu));

            // The day index is reduced mod 60 for the lookup. Only a two-element result fills yi
            // and ji, with empty entries shown as "无"; any other result leaves both unset.
            String[] yiJi = HuangliDataManager.queryHourHuangli(this, timeIndex, daySpu % 60);
            if (yiJi != null && yiJi.length == 2) {
                item.setTimeYiString(TextUtils.isEmpty(yiJi[0]) ? "无" : yiJi[0]); // 宜
                item.setTimeJiString(TextUtils.isEmpty(yiJi[1]) ? "无" : yiJi[1]); // 忌
            }
            item.setDirCaiShen(HuangLiUtils.getDirectionByStem(hourSpu));
            item.setDirFuShen(HuangLiUtils.getFiveDirection(hourSpu));
            item.setDirShengMen(HuangLiUtils.getCycleDirection(hourSpu));
            item.setDirXiShen(HuangLiUtils.getDirectionByElement(hourSpu));
            item.setOrgan(HuangLiUtils.ORGANS[timeIndex]); // 时辰所属的经络
            items.add(item);

        }
        return items;
    }

    private void fillShareView() {
        // Inflated again on each share, so every share image is built from scratch.
        shareView = LayoutInflater.from(this).inflate(R.layout.share_hour_yiji_layout, null);
        TextView date = shareView.findViewById(R.id.tv_share_hour_yiji_date);
        TextView shiChen = shareView.findViewById(R.id.tv_share_hour_yiji_shi_chen);
        ImageView stateImg = shareView.findViewById(R.id.iv_share_hour_yiji_state);
        TextView shiDao = shareView.findViewById(R.id.tv_share_hour_yiji_chong_sha);
        TextView godDir = shareView.findViewById(R.id.tv_share_hour_yiji_god_dir);
        TextView appropriateTxt = shareView.findViewById(R.id.tv_share_hour_yiji_appropriate);
        TextView tabooTxt = shareView.findViewById(R.id.tv_share_hour_yiji_taboo);

        if (calendar != null) {
            // Local formatter with the same pattern as the field.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            date.setText(dateFormat.format(calendar.getTime()) + " " + CalendarUtils
                    .getWeekDayNameOf(calendar));
        }
        if (ListUtils.sizeOf(hourItems) > 0) {
            // Uses currentHourIndex, not the highlight, so the shared period is the one computed
            // when the screen opened.
            HuangLiTimeItem item = hourItems.get(currentHourIndex);
            if (item == null) {
                // Returns with the period fields blank; the date is already set at this point.
                return;
            }
            shiChen.setText(item.getTimeString());
            stateImg.setImageResource(item.isGoodTime() ? R.drawable.share_huangli_icon_ji : R.drawable.share_huangli_icon_xiong);
            shiDao.setText(new StringBuilder(item.getTimeSection()).append(item.getChongShaString()));

            // Builds two lines of two pairs each: a colored label, SEPARATOR, the direction value,
            // with four tabs between the pairs.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(BaseApplication.getInstance().getString(R.string.caishen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(SEPARATOR);
            sb.append(item.getDirCaiShen());
            sb.append("\t\t\t\t");
            sb.append(BaseApplication.getInstance().getString(R.string.fushen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(SEPARATOR);
            sb.append(item.getDirFuShen());
            sb.append("\n");
            sb.append(BaseApplication.getInstance().getString(R.string.shengmen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(SEPARATOR);
            sb.append(item.getDirShengMen());
            sb.append("\t\t\t\t");
            sb.append(BaseApplication.getInstance().getString(R.string.xishen), new ForegroundColorSpan(Color.parseColor("#BF9D76")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(SEPARATOR);
            sb.append(item.getDirXiShen());
            godDir.setText(sb);
            appropriateTxt.setText(item.getTimeYiString());
            tabooTxt.setText(item.getTimeJiString());
        }

    }

    private void initData() {
        calendar = Calendar.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            // When the passed time falls on today, the calendar keeps the current time, so the
            // current period matches the clock; another day keeps the passed time, including its
            // hour.
            long timeInMillis = intent.getLongExtra(EXTRA_TIME_IN_MILLIS, Long.MIN_VALUE);
            if (timeInMillis != Long.MIN_VALUE) {
                if (!CalendarUtils.isSameDay(timeInMillis, System.currentTimeMillis())) {
                    // 不是当天时才使用传入的时间
                    calendar.setTimeInMillis(timeInMillis);
                }
            }
        }
        // Calendar.MONTH is zero-based and is passed unchanged.
        int daySpu = LunarCalendar.getSerialDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Periods start at odd hours: hour 23 gives 24/2 % 12 = 0, hour 0 gives 0, hours 1 and 2
        // give 1, and hour 13 gives 7.
        currentHourIndex = (calendar.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
        // Highlight only when the shown day is today.
        if (CalendarUtils.isSameDay(this.calendar, Calendar.getInstance())) {
            highlightHourIndex = currentHourIndex;
        }
        hourItems = buildHourItems(daySpu);
    }

    private void initViews() {
        TextView titleDate = findViewById(R.id.tv_share_title);
        titleDate.setText(dateFormat.format(calendar.getTime()) + getString(R.string.huangli_time_yiji));

        // The activity itself handles both clicks, wrapped in DebouncedClickListener.
        findViewById(R.id.iv_back).setOnClickListener(new DebouncedClickListener(this));
        findViewById(R.id.iv_share).setOnClickListener(new DebouncedClickListener(this));

        listView = findViewById(R.id.lv_hour_yiji);
        adapter = new HuangLiTimeAdapter(this, hourItems, highlightHourIndex);
        listView.setAdapter(adapter);
        // Scrolls the list to the highlighted period.
        listView.setSelection(highlightHourIndex);
    }

    public static void start(Context context, Calendar targetCalendar) {
        // A null context or calendar starts nothing.
        if (context == null || targetCalendar == null)
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put(EXTRA_TIME_IN_MILLIS, targetCalendar.getTimeInMillis());
        CalendarUtils.startActivity(context, HuangLiTimeDetailActivity.class, params);
    }

    private void share() {
        StatisticHelper.reportEvent("时辰宜忌页-分享-点击");
        try {
            File img = new File(AppUtils.getShareDir(), SHARE_FILE_NAME);
            if (img.exists()) {
                img.delete();
            }
            fillShareView();
            // Lays the view out off screen at the screen width minus 10 dp so it can be drawn to a
            // bitmap without being attached.
            DensityUtils.layoutView(shareView, DensityUtils.getScreenWidth() - DensityUtils.dp2px(10F), DensityUtils.getScreenHeight());
            // Creates the bitmap in a posted runnable after layout, then hands it to
            // ShareImageTask on the thread pool. Exceptions are swallowed without any message.
            post(() -> {
                final Bitmap bt = BitmapUtil.createBitmapFromView(shareView);
                runOnThreadPool(new ShareImageTask(HuangLiTimeDetailActivity.this, bt, img));
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_time);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.ll_title_bar));
        initData();
        initViews();

        LocalPushPrefs.INSTANCE.recordUserAction(3);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code;
        // onDestroy removes this one.
        registerReceiver(timeTickReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTickReceiver);
        // 删除分享生成的图
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                AppUtils.deleteRecursively(AppUtils.getShareDir().getAbsolutePath());
            }
        });
    }

    private class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar calendar = Calendar.getInstance();
            // HOUR is the 12-hour field, but odd values still line up: 13:00 reads as 1. The check
            // therefore matches 1, 3, ..., 23 o'clock.
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            // Advances only when a highlight exists and it is exactly the first minute of an odd
            // hour; at 23:00 index 11 wraps to 0.
            if (highlightHourIndex >= 0 && hour % 2 == 1 && minute == 0) {// 在 1,3,5,7... 点整切换时辰
                highlightHourIndex = (highlightHourIndex + 1) % 12;
                adapter.setSelectedPosition(highlightHourIndex);
                listView.setSelection(highlightHourIndex);
            }
        }
    }
}
