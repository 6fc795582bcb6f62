/*
 * Screen listing official public holidays: it shows any stored holiday data at once, then asks for
 * fresh data and rebuilds the list when that request ends. refreshData reads what
 * HolidayOfficialUtils has stored, lays out the latest year and the prediction year as titled
 * groups for the adapter, and fills the header for one chosen holiday. showLoading, showErrorView
 * and showList each leave exactly one of the loading, error and list views visible. The isLoading
 * flag stops loadData from starting a second request and keeps refreshData from showing an error
 * while a request is pending. Between onResume and onPause a date receiver rebuilds the list when
 * the day changes, and sharing captures the page into an image that is saved off the main thread
 * before ShareActivity opens.
 */
package com.hs.calendar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.R;
import com.hs.calendar.adapter.OfficialHolidayAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.HolidayOfficialData;
import com.hs.calendar.bean.SingleHolidayData;
import com.hs.calendar.bean.YearHolidayData;
import com.hs.calendar.data.HolidayOfficialUtils;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.share.ShareHelper;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HolidayOfficialActivity extends CalendarBaseActivity implements OnLimitClickListener {

    /**
     * 加载进度View
     */
    private View loadingView;

    /**
     * 错误数据View
     */
    private View emptyView;

    /**
     * 节日列表
     */
    private ListView listView;

    /**
     * Stored holiday data from HolidayOfficialUtils, reread by refreshData; null means nothing is
     * stored, which makes loadData show the spinner and, when offline, the no-network error.
     */
    private HolidayOfficialData holidayData;

    private TextView shareTitleView;

    /**
     * Day last seen by the screen; set in initViews and replaced by the date receiver only when a
     * broadcast arrives on a different day.
     */
    private Calendar currentDate;
    /**
     * Month and day without leading zeros, shared by formatCalendarText and formatRangeText.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());

    private OfficialHolidayAdapter adapter;
    private View headerView;
    private TextView indicateView;
    private TextView festivalView;
    private TextView durationView;
    private TextView extraView;

    /**
     * True from the moment a request starts until either of its callbacks runs.
     */
    private boolean isLoading = false;

    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_GENERIC = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_official);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        // Order matters: initData creates the adapter that initViews attaches, and initViews must
        // find the views before refreshData toggles them; refreshData shows stored data before
        // loadData asks for new data.
        initData();
        initViews();
        refreshData();
        loadData();
    }

    private void initViews() {
        View back = findViewById(R.id.title_back);
        // Both buttons go through LimitClickWrapper into this activity's onClick, which switches
        // on the view id.
        back.setOnClickListener(new LimitClickWrapper(this));
        View shareBtn = findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(new LimitClickWrapper(this));

        currentDate = Calendar.getInstance();
        shareTitleView = findViewById(R.id.tv_share_title);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        shareTitleView.setText(sdf.format(currentDate.getTime()));

        listView = findViewById(R.id.holiday_content_listview);
        loadingView = findViewById(R.id.activity_data_loading_view);
        emptyView = findViewById(R.id.activity_empty_data_view);

        // Header is added before setAdapter, which older ListView versions require; it holds the
        // summary of the chosen holiday.
        headerView = getLayoutInflater().inflate(R.layout.item_holiday_official_list_header, null);
        bindHeaderViews(headerView);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The adapter from parent wraps the header, so positions count it; a header added
                // with addHeaderView(View) has null item data, so clicks on it are skipped by the
                // null check.
                SingleHolidayData data = (SingleHolidayData) parent.getAdapter().getItem(position);
                if (data != null) {
                    Calendar calendar = data.getHoliday();
                    // Opens the home screen at this holiday's date, then closes this screen.
                    HomeActivity.startWithCalendar(HolidayOfficialActivity.this, 0, "", calendar, "");
                    Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_FESTIVAL_LIST_TAB_OFFICE_HOLIDAY_ITEM_CLICK);
                    finish();
                }
            }
        });
    }

    private void initData() {
        adapter = new OfficialHolidayAdapter(this);
        // Read up front so loadData can tell whether stored data exists.
        holidayData = HolidayOfficialUtils.getHolidayData(this);
    }

    /**
     * 填充错误信息
     *
     * @param type 1-无网络 2-请求失败
     */
    private void fillErrorView(int type) {
        if (null == emptyView) {
            return;
        }
        ImageView errorImgView = emptyView.findViewById(R.id.empty_data_image_view);
        TextView detailTextView = emptyView.findViewById(R.id.empty_data_detail_text_view);
        View retry = emptyView.findViewById(R.id.empty_data_retry_button);
        if (retry != null) {
            // Retry switches to the loading view and calls loadData again; a new listener is set
            // each time the error view is filled.
            retry.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadData();
                }
            }));
        }
        if (type == ERROR_NETWORK) {
            if (errorImgView != null) {
                errorImgView.setImageResource(R.drawable.holidays_img_nonetwork);
            }
            if (detailTextView != null) {
                detailTextView.setText(R.string.calendar_networking_retry);
            }
        } else {
            if (errorImgView != null) {
                errorImgView.setImageResource(R.drawable.holidays_img_error);
            }
            if (detailTextView != null) {
                detailTextView.setText(R.string.calendar_network_request_failed);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only back and share reach here; other ids are ignored.
        switch (v.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
            case R.id.share_btn: {
                shareHoliday();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Fixed name, so later shares reuse the image written by the first one while the file exists;
     * onDestroy clears the share directory.
     */
    private final String shareFileName = "HolidayOfficialActivity_Share";

    /**
     * Texts for the share message, filled by updateHeader; they stay null until a header has been
     * built from data.
     */
    private String countdownText;
    private String detailText;
    private String rangeText;
    private String datesText;

    private void bindHeaderViews(View view) {
        indicateView = view.findViewById(R.id.holiday_o_header_indicate_view);
        festivalView = view.findViewById(R.id.holiday_o_header_jieri_view);
        durationView = view.findViewById(R.id.holiday_o_header_duration_view);
        extraView = view.findViewById(R.id.holiday_o_header_buban_view);
    }

    /**
     * Null gives an empty string; for a March 5 calendar with dayNameInBrackets true the result is
     * "3月5日(" plus the day name from CalendarUtils plus ")", otherwise the two parts are joined by
     * a space.
     */
    private String formatCalendarText(Calendar calendar, boolean dayNameInBrackets) {
        if (calendar == null) {
            return "";
        }
        String dateText = dateFormat.format(calendar.getTime());
        String dayName = CalendarUtils.dayNameOf(calendar);
        if (dayNameInBrackets) {
            return dateText + "(" + dayName + ")";
        }
        return dateText + " " + dayName;
    }

    /**
     * For start Oct 1, end Oct 7 and a stored duration of 7 this gives "10月1日~10月7日 共7天"; the
     * count comes from getDuration, not from the two dates.
     */
    private String formatRangeText(SingleHolidayData data) {
        if (data == null) {
            return "无";
        }
        return dateFormat.format(data.getStart().getTime())
                + "~"
                + dateFormat.format(data.getEnd().getTime())
                + " 共" + data.getDuration() + "天";
    }

    /**
     * Joins the holiday's dates with "、", each with its day name in brackets; null data or an
     * empty or missing list gives "无".
     */
    private String formatDateList(SingleHolidayData data) {
        if (data == null) {
            return "无";
        }
        List<Calendar> dates = data.getData();
        if (dates == null || dates.size() <= 0) {
            return "无";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Calendar calendar : dates) {
            if (!first) {
                builder.append("、");
            } else {
                first = false;
            }
            builder.append(formatCalendarText(calendar, true));
        }
        return builder.toString();
    }

    /**
     * 分享单个信息
     */
    private void shareHoliday() {
        try {
            Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_SHARE_HOLIDAY);
            File shareFile = new File(FileUtils.getShareDir(), shareFileName);
            // Share text is built from the header texts; any exception in this method is only
            // printed.
            String shareText = ShareHelper.buildShiftReminderText(countdownText, detailText, rangeText, datesText);
            // A saved image from an earlier share is reused; otherwise one is captured now.
            if (shareFile.exists()) {
                ShareActivity.Companion.start(this, shareText, false, shareFile.getAbsolutePath());
            } else {
                if (listView == null || adapter == null) {
                    return;
                }
                Bitmap bitmapTitle = BitmapUtils.captureView(findViewById(R.id.view_share_title));
                // The adapter's calendar views are hidden only while the list is drawn into the
                // bitmap, together with the title bitmap, and shown again right after.
                adapter.setCalendarVisibility(View.GONE);
                Bitmap bitmapListView = BitmapUtils.captureListView(listView, 0, 7, bitmapTitle, null);
                adapter.setCalendarVisibility(View.VISIBLE);
                // Writing the file runs on the thread pool; ShareImageSaver then posts the outcome
                // back to open ShareActivity or show a toast.
                runOnThreadPool(new ShareImageSaver(this, bitmapListView, shareFile, shareText));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示错误View
     */
    private void showErrorView(int type) {
        fillErrorView(type);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示节假日列表
     */
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 装载数据
     */
    private void loadData() {
        if (isLoading) {
            return;
        }
        // The spinner appears only when nothing is stored; otherwise the stored list stays visible
        // while the request runs.
        if (holidayData == null) {
            showLoading();
        }
        // 没有网络且没有缓存数据时显示无网络,否则请求数据
        if (!NetworkUtils.isNetworkAvailable() && holidayData == null) {
            showErrorView(ERROR_NETWORK);
        } else {
            // Both callbacks clear the flag before refreshData, so refreshData can show the error
            // view when no data is stored after a failure, and a failure with stored data keeps
            // showing it.
            isLoading = true;
            HolidayOfficialUtils.requestHolidayData(this, new HolidayOfficialUtils.OnHolidayOfficialListener() {
                @Override
                public void onFailed() {
                    isLoading = false;
                    refreshData();
                }

                @Override
                public void onSuccess() {
                    isLoading = false;
                    refreshData();
                }
            });
        }
    }

    /**
     * 显示加载进度
     */
    private void showLoading() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Null hides the header; otherwise it builds the countdown or in-holiday line, the inner
     * names, the range and the date list, and keeps their plain text for sharing.
     */
    private void updateHeader(SingleHolidayData data) {
        if (data == null) {
            headerView.setVisibility(View.GONE);
            return;
        }
        headerView.setVisibility(View.VISIBLE);

        Calendar now = Calendar.getInstance();
        String festivalName = data.getName();
        // A positive value is treated as days still to go before the start; zero or below means
        // the holiday has begun.
        long diffDays = CalendarUtils.diffDays(now.getTimeInMillis(), data.getStart().getTimeInMillis());
        Calendar holidayStart = data.getHoliday();
        String beforeFestival = "";
        if (diffDays <= 0) {
            // 当前时间已经过了节日开始时间
            int[] holidayDate = LunarConverter.toLunarDate(holidayStart);
            // A bracketed lunar day name is added only when the holiday's lunar date is the lunar
            // New Year's day; nowDate[2] is used as the lunar day.
            if (FestivalRepository.isLunarNewYearDay(holidayDate)) {
                // 如果是正月初一，看当前时间是否是除夕
                int[] nowDate = LunarConverter.toLunarDate(now);
                if (nowDate != null && nowDate.length == 4) {
                    if (FestivalRepository.isLunarNewYearEve(nowDate)) {
                        beforeFestival = "(除夕)";
                    } else {
                        beforeFestival = "(大年" + LunarCalendar.toChineseDay(nowDate[2]) + ")";
                    }
                }
            }

        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Example: three days before the start the line reads "距离 " plus the name in 22dp bold red
        // plus " 放假还有3天".
        if (diffDays > 0) {
            ssb.append("距离 ");
            int start = ssb.length();
            ssb.append(festivalName);
            ssb.setSpan(new AbsoluteSizeSpan(22, true), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#E04F4C")), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" 放假还有").append(String.valueOf(diffDays)).append("天");
        } else {
            ssb.append("今天").append(beforeFestival).append("是 ");
            int start = ssb.length();
            ssb.append(festivalName);
            ssb.setSpan(new AbsoluteSizeSpan(22, true), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Day number is |diffDays| + 1: with duration 7, diffDays -6 gives 7 and shows the
            // last-day text, while -2 shows "放假第3天".
            if (Math.abs(diffDays) + 1 == data.getDuration()) {
                ssb.append(" 放假最后1天");
            } else {
                ssb.append(" 放假第").append(String.valueOf(Math.abs(diffDays) + 1)).append("天");
            }
        }
        indicateView.setText(ssb);
        // Shared countdown drops every space from the styled text.
        countdownText = ssb.toString().replace(" ", "");

        // 构建节日中详细的节日名称和日期列表
        StringBuilder innerBuilder = new StringBuilder();
        List<String> innerNames = data.getInnerNames();
        List<Calendar> innerDates = data.getInnerDates();
        if (innerNames != null && innerDates != null) {
            boolean first = true;
            // Each name is paired with the date at the same index, so innerDates needs at least as
            // many entries as innerNames.
            for (int i = 0, size = innerNames.size(); i < size; i++) {
                if (!first) {
                    innerBuilder.append("\n");
                } else {
                    first = false;
                }
                String name = innerNames.get(i);
                Calendar calendar = innerDates.get(i);
                innerBuilder.append(name).append("：").append(formatCalendarText(calendar, true));
            }
        }
        detailText = innerBuilder.toString();
        festivalView.setText(innerBuilder);

        rangeText = formatRangeText(data);
        durationView.setText(rangeText);

        datesText = formatDateList(data);
        extraView.setText(datesText);
    }

    /**
     * 显示节日信息
     */
    private void showHolidays(List<SingleHolidayData> holidays, SingleHolidayData latest
            , List<String> headers, List<Integer> groupHolidaySize) {
        // Null or empty input returns without touching the views.
        if (null == holidays || holidays.size() <= 0) {
            return;
        }
        showList();
        // headers[i] titles the next groupHolidaySize[i] items of the flat list, so all three
        // lists must stay in the same group order.
        adapter.setData(holidays, headers, groupHolidaySize);
        updateHeader(latest);
    }

    /**
     * 打开法定节假日页面
     */
    public static void start(Context context) {
        CalendarUtils.startActivity(context, HolidayOfficialActivity.class);
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        holidayData = HolidayOfficialUtils.getHolidayData(this);
        if (holidayData == null) {
            // While a request is pending the current view is kept; the error is shown only once
            // nothing is loading.
            if (isLoading == false) {
                showErrorView(ERROR_GENERIC);
            }
            return;
        }
        List<String> headers = new ArrayList<>();
        List<Integer> groupHolidaySize = new ArrayList<>();
        List<SingleHolidayData> holidays = new ArrayList<>();
        // 横版数据
        SingleHolidayData latestHorizontalData = null;
        // 得到列表数据
        YearHolidayData latestYearHoliday = holidayData.getLatestHoliday();
        YearHolidayData predictionYearHoliday = holidayData.getPredictionHoliday();
        if (latestYearHoliday != null) {
            List<SingleHolidayData> singleHolidays = latestYearHoliday.getLatestHoliday();
            if (singleHolidays != null && singleHolidays.size() > 0) {
                holidays.addAll(singleHolidays);
                // Title picks "全部" when every holiday of the year remains, e.g. 10 of 10, and "剩余"
                // when fewer do, e.g. 4 of 10; an unpublished year is marked as a prediction
                // either way.
                boolean inYear = singleHolidays.size() == latestYearHoliday.getDataSize();
                headers.add(latestYearHoliday.getYear()
                        + (latestYearHoliday.isPublish() ? (inYear ? "年全部法定节假日" : "年剩余法定节假日")
                        : "年（预测版）"));
                groupHolidaySize.add(singleHolidays.size());
            }
            // The header holiday comes from the latest year first; the prediction year is used
            // only when that gives none.
            latestHorizontalData = latestYearHoliday.getSingleLatestHoliday();
        }
        if (predictionYearHoliday != null) {
            List<SingleHolidayData> singleHolidays = predictionYearHoliday.getData();
            if (singleHolidays != null && singleHolidays.size() > 0) {
                holidays.addAll(singleHolidays);
                String predictionTitle = predictionYearHoliday.getYear()
                        + (predictionYearHoliday.isPublish() ? "年全部法定节假日" : "年（预测版）");
                headers.add(predictionTitle);
                groupHolidaySize.add(singleHolidays.size());
            }
            if (latestHorizontalData == null) {
                latestHorizontalData = predictionYearHoliday.getSingleLatestHoliday();
            }
        }
        if (holidays.size() > 0) {
            showHolidays(holidays, latestHorizontalData, headers, groupHolidaySize);
        } else {
            showErrorView(ERROR_GENERIC);
        }
    }

    /**
     * 注册系统日期监听器
     */
    protected void registerDateReceiver() {
        // TIME_TICK arrives every minute and can only be received through a receiver registered at
        // runtime; the receiver itself filters for a change of day.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反注册系统日期监听器
     */
    protected void unregisterDateReceiver() {
        try {
            // Unregistering a receiver that is not registered throws, which the catch absorbs.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar now = Calendar.getInstance();
            // Refresh only when the calendar day differs from the last one seen, so minute ticks
            // within a day do nothing; refreshData is handed to post2.
            if (!CalendarUtils.isSameDay(now, currentDate)) {
                currentDate = now;
                post2(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The whole share directory is deleted on the thread pool, so the next visit captures a
        // fresh share image.
        runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(FileUtils.getShareDir().getAbsolutePath());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Receiver is active only while the screen is in the foreground; onResume registers it
        // again.
        unregisterDateReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerDateReceiver();
    }

}
