/*
 * Shows the days that match an inquiry key, either as appropriate or as taboo, over a range of
 * months. It lets the user move between months, filter the list to weekends and share the result
 * as an image. onCreate must run findViews first, because it also builds the month picker and sets
 * the current calendar; initData then reads the intent, fills the optional ad entry and starts the
 * first load. Each load runs on a pool thread through LuckyDayLoadTask and comes back through
 * onInquiryLoaded, which replaces the rows and scrolls to a target row. From then on, scrolling
 * keeps the month header and the match count in step with the top visible row.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.adapter.LuckyDayInquiryAdapter2;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.event2.EventSavedEvent;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.home.huangli.view.HuangLiTabFragment;
import com.hs.calendar.http.entity.ad.AdPray;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.AlertTimePicker;
import com.hs.calendar.view.SwitchButton;
import com.hs.calendar.wish.data.WishResourceManager;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckyDayInquiryResultActivity extends CalendarBaseActivity {

    /**
     * Intent extra saying whether the screen was opened from the inquiry main screen; when it is
     * false, back navigation relaunches LuckyDayInquiryActivity.
     */
    public static final String FROM_INQUIRY_MAIN = "from_inquiry_main";
    /**
     * inquiryKey, appropriate and calendarType are package-visible because LuckyDayLoadTask reads
     * them when it runs, so a load uses their values at run time rather than the values at the
     * moment the task was created.
     */
    String inquiryKey;
    boolean appropriate = true;
    AlertTimePicker.CalendarTypeEnum calendarType = AlertTimePicker.CalendarTypeEnum.SOLAR;

    private SimpleDateFormat dateFormat;
    private TextAppearanceSpan matchCountSpan;
    private TextView titleInquiryKeyView;
    private View emptyView;
    private TextView emptyTextView;
    private TextView dateView;
    private TextView currentMonthMatchView;
    private ListView listView;
    private String appropriateText;
    /**
     * Backing list shared with the adapter; onInquiryLoaded clears and refills this same list
     * instead of replacing it.
     */
    private List<LuckyDayInquiry> inquiryList;
    private LuckyDayInquiryAdapter2 adapter;
    private AlertTimePicker timePicker;

    private LinearLayout wishEntryLayout;
    private ImageView wishImageView;
    private TextView descView;
    private TextView goWishView;
    /**
     * Month the header shows. It is set by the picker, by scrolling and by onInquiryLoaded, and it
     * is the target when a picked month is loaded.
     */
    private Calendar calendar;
    /**
     * Starts at -1 so the first onScroll call is never skipped.
     */
    private int lastScrollFirstVisible = -1;
    /**
     * True when the picked month is earlier than the current month; it decides which toast
     * explains an empty result.
     */
    private boolean isPastDate = false;
    private Typeface numberTypeface;
    private SwitchButton weekendSwitch;
    private View shareLayoutView;
    private LinearLayout shareContentLayout;
    private ImageView shareButton;
    private TextView luckyKeyView;
    private TextView yijiFooterView;
    private View footerDividerView;
    /**
     * Names of the two share images in the share directory; both files are deleted before every
     * share.
     */
    private static final String SHARE_FILE = "LuckyDayInquiryResultActivity_Share";
    private static final String LOGO_SHARE_FILE = "LuckyDayInquiryResultActivity_Logo_Share";
    private ImageView shareIconView;
    /**
     * Month range passed to every load.
     */
    private static final int INQUIRY_RANGE = 3;

    /**
     * Returns an empty string for a null calendar instead of formatting.
     */
    private String formatDate(Calendar cal) {
        if (cal == null) return "";
        return dateFormat.format(cal.getTime());
    }

    /**
     * Keeps only the Saturday and Sunday items, in input order; onInquiryLoaded hands the result
     * to the adapter as the alternate list that the weekend switch shows.
     */
    private List<LuckyDayInquiry> filterWeekends(List<LuckyDayInquiry> fullList) {
        List<LuckyDayInquiry> result = new ArrayList<>();
        for (LuckyDayInquiry item : fullList) {
            Calendar checkCal = (Calendar) item.getCalendar().clone();
            int weekday = checkCal.get(Calendar.DAY_OF_WEEK);
            if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Needs findViews to have run first, both for the views and for calendar. Both extras must be
     * present; otherwise inquiryKey stays null, findAdPray returns null and loadInquiry returns
     * without loading.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("inquiry_key") && intent.hasExtra("inquiry_appropriate_flag")) {
            inquiryKey = intent.getStringExtra("inquiry_key");
            appropriate = intent.getBooleanExtra("inquiry_appropriate_flag", true);
        }
        // The ad entry is shown only when blessing is enabled and a cached ad matches the key; in
        // every other case it is hidden.
        if (ConfigPrefs.isBlessingEnable(this)) {
            final AdPray adPray = findAdPray();
            if (adPray != null) {
                wishEntryLayout.setVisibility(View.VISIBLE);
                String godId = adPray.getGodId();
                // A god id selects a local image file; without one, the ad's remote image is
                // loaded.
                if (!TextUtils.isEmpty(godId)) {
                    ImageLoadUtils.loadImageFile(this, WishResourceManager.getGodImage(godId), wishImageView);
                } else {
                    ImageLoadUtils.loadImageWithDefaults(this, adPray.getImgUrl(), wishImageView);
                }
                // Empty ad texts leave the layout's default texts in place.
                if (!TextUtils.isEmpty(adPray.getDesc())) {
                    descView.setText(adPray.getDesc());
                }
                if (!TextUtils.isEmpty(adPray.getButton())) {
                    goWishView.setText(adPray.getButton());
                }
                goWishView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        // inviteGod is tried first; the ad's own click handling and the report run
                        // only when inviteGod returns false.
                        if (!CalendarUtils.inviteGod(LuckyDayInquiryResultActivity.this, adPray.getGodId(), "luckydayquery_adtop")) {
                            adPray.onClick(LuckyDayInquiryResultActivity.this, "luckydayquery_adtop");
                            StatisticReporter.reportEvent("吉日查询结果页-顶部广告-点击");
                        }
                    }
                }));
            } else {
                wishEntryLayout.setVisibility(View.GONE);
            }
        } else {
            wishEntryLayout.setVisibility(View.GONE);
        }
        dateFormat = new SimpleDateFormat("yyyy年M月");
        appropriateText = appropriate ? getString(R.string.huangli_appropriate) : getString(R.string.huangli_taboo);
        matchCountSpan = new TextAppearanceSpan("sans", Typeface.BOLD, DisplayUtils.spToPx(getApplicationContext(), 16),
                getResources().getColorStateList(R.color.colorMain), getResources().getColorStateList(R.color.colorMain));
        String titleKey = appropriateText + inquiryKey;
        titleInquiryKeyView.setText(titleKey);
        dateView.setText(formatDate(calendar));
        inquiryList = new ArrayList<>();
        adapter = new LuckyDayInquiryAdapter2(this, calendarType, inquiryList);
        listView.setAdapter(adapter);
        setupFooterViews();
        // The first load asks for the nearest day, so when nothing matches, onInquiryLoaded shows
        // the empty state instead of a toast.
        loadInquiry(calendar, INQUIRY_RANGE, true);
    }

    private void setupFooterViews() {
        yijiFooterView = new TextView(this);
        yijiFooterView.setText(getString(R.string.yiji_footer));
        yijiFooterView.setTextColor(getResources().getColor(R.color.text_gray1));
        yijiFooterView.setTextSize(14);
        yijiFooterView.setPadding(0, DisplayUtils.dpToPx(10), 0, DisplayUtils.dpToPx(10));
        yijiFooterView.setGravity(Gravity.CENTER);
        footerDividerView = new View(this);
        footerDividerView.setBackgroundColor(getResources().getColor(R.color.text_gray4));
        FrameLayout.LayoutParams dividerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(5));
        footerDividerView.setLayoutParams(dividerLp);
    }

    /**
     * Writes only the number into the match view and the formatted key sentence into the key view.
     */
    private void showMatchCount(int count) {
        String keyText = getString(R.string.huangli_inquiry_current_key, appropriateText, inquiryKey);
        SpannableStringBuilder sp = new SpannableStringBuilder(keyText);
        sp.setSpan(matchCountSpan, sp.length() - String.valueOf(count).length() - 1, sp.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentMonthMatchView.setText("" + count);
        luckyKeyView.setText(keyText);
    }

    /**
     * Returns the first cached ad whose key occurs inside the inquiry key; for example, ad key
     * "ab" matches inquiry key "xaby". Null ads and null keys are skipped, and an empty cache or
     * an empty inquiry key gives null.
     */
    private AdPray findAdPray() {
        List<AdPray> list = HomeCache.getDataListFromVerCache("cache_key_luckyday_adpray", AdPray.class);
        if (ListUtils.sizeOf(list) > 0 && !TextUtils.isEmpty(inquiryKey)) {
            for (AdPray adPray : list) {
                if (adPray != null) {
                    String key = adPray.getKey();
                    if (key != null && inquiryKey.contains(key)) {
                        return adPray;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Called from findViews, so it also resets calendar to now before initData formats it and
     * loads it; the picker itself is created once and reused.
     */
    private void setupTimePicker() {
        if (timePicker == null) {
            timePicker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH);
        }
        calendar = Calendar.getInstance();
        timePicker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            @Override
            public void onTimePick(AlertTimePicker mAlertTimePicker, AlertTimePicker.AlertTimeValue date) {
                if (date.getType() == AlertTimePicker.CalendarTypeEnum.LUNAR) {
                    Analytics.report(AnalyzeEventName.ANALYZE_EVENT_LUCKY_DAY_INQUIRY_SELECT_DATE_LUNAR_CONFIRM);
                }
                Calendar today = Calendar.getInstance();
                int todayYear = today.get(Calendar.YEAR);
                int todayMonth = today.get(Calendar.MONTH);
                int year = date.getYear();
                int month = date.getMonth();
                int day = date.getDay();
                AlertTimePicker.CalendarTypeEnum type = date.getType();
                // Only year and month count here. If today falls in month 4, picking month 4 or
                // later of the same year, or any later year, is not past, while picking month 3 is
                // past. The picker month is compared with Calendar.MONTH, so both are on the same
                // scale.
                if (year > todayYear || (year == todayYear && date.getMonth() >= todayMonth)) {
                    isPastDate = false;
                } else {
                    isPastDate = true;
                }
                // Starts from now, so the time of day is kept and only the date fields are
                // replaced.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);
                // calendarType is updated before the load starts because LuckyDayLoadTask reads it
                // when it runs.
                calendarType = type;
                calendar = cal;
                updateDateText(cal);
                adapter.setCalendarType(calendarType);
                // With findNearestDay set to false, onInquiryLoaded aims at the picked month and
                // answers an empty result with a toast.
                loadInquiry(cal, INQUIRY_RANGE, false);
            }

            @Override
            public void onCancel(AlertTimePicker mAlertTimePicker) {
            }

            @Override
            public void onDismiss(AlertTimePicker mAlertTimePicker) {
            }
        });
        timePicker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar currentCal = Calendar.getInstance();
        timePicker.setYearRange(currentCal.get(Calendar.YEAR), 2099);
        timePicker.setLunarEnabled(false);
        timePicker.setCalendarType(calendarType);
    }

    private void showTimePicker() {
        timePicker.show();
    }

    /**
     * Does nothing for an empty key. These extra names must match the ones initData reads.
     */
    public static void start(Context context, String key, boolean appropriate, boolean fromInquiryMain) {
        if (!TextUtils.isEmpty(key)) {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("inquiry_key", key);
            extras.put("inquiry_appropriate_flag", appropriate);
            extras.put(FROM_INQUIRY_MAIN, fromInquiryMain);
            CalendarUtils.startActivity(context, LuckyDayInquiryResultActivity.class, extras);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must come before bindListeners, which uses listView, and before initData,
        // which uses the views and the calendar that setupTimePicker sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckyday_inquiry_result);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        findViews();
        bindListeners();
        initData();
        ActionStatistics.INSTANCE.reportAction(2, null);
    }

    private void bindListeners() {
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        findViewById(R.id.lucky_inquiry_date).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.report(AnalyzeEventName.ANALYZE_EVENT_LUCKY_DAY_INQUIRY_SELECT_DATE);
                showTimePicker();
            }
        }));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are dropped before any reporting.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Analytics.report(AnalyzeEventName.ANALYZE_EVENT_LUCKY_DAY_INQUIRY_RESULT_ITEM_CLICK);
                if (adapter == null) return;
                LuckyDayInquiry item = adapter.getItem(position);
                if (item == null) return;
                Calendar cal = item.getCalendar();
                if (cal == null) return;
                // A clone is passed, so changes made through it don't reach the item's own
                // calendar.
                HuangLiTabFragment.launch(LuckyDayInquiryResultActivity.this, (Calendar) cal.clone());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Repeated callbacks with the same top row are ignored unless the last row is
                // visible. For example, first=5, visible=4, total=20 is skipped when 5 was already
                // seen, while first=16, visible=4, total=20 still runs.
                if (firstVisibleItem == lastScrollFirstVisible && firstVisibleItem + visibleItemCount != totalItemCount) {
                    return;
                }
                lastScrollFirstVisible = firstVisibleItem;
                if (firstVisibleItem >= 0 && adapter != null && firstVisibleItem < adapter.getCount()) {
                    final LuckyDayInquiry item = adapter.getItem(firstVisibleItem);
                    if (item != null) {
                        // The item is captured as final, so the posted runnable updates the header
                        // for the row that was on top when this scroll event fired.
                        postNow(new Runnable() {
                            public void run() {
                                Calendar cal = item.getCalendar();
                                showMatchCount(item.getMatchCount());
                                updateDateText(cal);
                                calendar = cal;
                            }
                        });
                    }
                }
            }
        });
        // Registered here and unregistered in onDestroy, so onRemarkDoneEvent receives events only
        // while the activity lives.
        EventBus.getDefault().register(this);
    }

    /**
     * Also stores cal as the current calendar. Solar mode shows the year-month pattern; any other
     * mode converts the date to lunar values and formats them as a lunar year and month.
     */
    private void updateDateText(Calendar cal) {
        if (cal == null) return;
        calendar = cal;
        if (calendarType == AlertTimePicker.CalendarTypeEnum.SOLAR) {
            dateView.setText(formatDate(cal));
        } else {
            int[] lunarDate = LunarCalendar.solarToLunar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            dateView.setText(LunarCalendar.formatLunarYearMonth(lunarDate));
        }
    }

    /**
     * Old files are deleted first so the task writes fresh ones. The visible content is captured
     * first. The offscreen share layout is captured next; it was inflated without a parent, so it
     * must be measured and laid out at screen size before it can be drawn. A null capture or any
     * exception ends the share with no message.
     */
    private void shareResult() {
        StatisticReporter.reportEvent("吉日查询-分享");
        File shareFile = new File(FileUtils.getShareDir(), SHARE_FILE);
        File logoFile = new File(FileUtils.getShareDir(), LOGO_SHARE_FILE);
        if (shareFile.exists()) {
            shareFile.delete();
        }
        if (logoFile.exists()) {
            logoFile.delete();
        }
        try {
            Bitmap bitmap = BitmapUtils.viewToBitmap(shareContentLayout);
            if (bitmap == null) return;
            DisplayUtils.measureAndLayout(shareLayoutView, DisplayUtils.screenWidth(), DisplayUtils.screenHeight());
            Bitmap shareBitmap = BitmapUtils.viewToBitmap(shareLayoutView);
            if (shareBitmap == null) return;
            // Both bitmaps and both files go to ShareImageTask on a pool thread; ShareLaunchTask
            // later opens the share screen or shows a failure toast.
            runOnThreadPool(new ShareImageTask(this, bitmap, shareFile, shareBitmap, logoFile));
        } catch (Exception ignored) {
        }
    }

    private void findViews() {
        titleInquiryKeyView = (TextView) findViewById(R.id.title_inquiry_key);
        emptyView = findViewById(R.id.lucky_inquiry_empty);
        emptyTextView = (TextView) findViewById(R.id.lucky_inquiry_empty_text);
        dateView = (TextView) findViewById(R.id.lucky_inquiry_date);
        currentMonthMatchView = (TextView) findViewById(R.id.lucky_inquiry_current_month_match);
        listView = (ListView) findViewById(R.id.lucky_inquiry_listview);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareContentLayout = (LinearLayout) findViewById(R.id.ll_share_content);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResult();
            }
        });
        wishEntryLayout = (LinearLayout) findViewById(R.id.ll_wish_entry);
        wishImageView = (ImageView) findViewById(R.id.wish_iv);
        descView = (TextView) findViewById(R.id.desc_tv);
        goWishView = (TextView) findViewById(R.id.go_wish_tv);
        weekendSwitch = (SwitchButton) findViewById(R.id.weekend_switch);
        luckyKeyView = (TextView) findViewById(R.id.tv_lucky_key);
        // Inflated with no parent, so it is never part of the screen and is only drawn for
        // sharing.
        shareLayoutView = LayoutInflater.from(this).inflate(R.layout.view_share_yiji_layout, null);
        weekendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch toggles the adapter between the full list and the weekend list, then
                // scrolls back to the top.
                adapter.setShowAlternateList(isChecked, LuckyDayInquiryResultActivity.this);
                listView.smoothScrollToPosition(0);
            }
        });
        // If the font fails to load, the error is ignored and the count keeps its default
        // typeface.
        try {
            numberTypeface = Typeface.createFromAsset(getAssets(), "fonts/DIN_Bold.otf");
            if (numberTypeface != null) {
                currentMonthMatchView.setTypeface(numberTypeface);
            }
        } catch (Exception ignored) {
        }
        // Sets calendar, which initData reads next.
        setupTimePicker();
    }

    /**
     * Returns without loading when cal is null, the key is empty or the type is null; otherwise it
     * computes on a pool thread and answers through onInquiryLoaded.
     */
    private void loadInquiry(Calendar cal, int monthRange, boolean findNearestDay) {
        if (cal == null || TextUtils.isEmpty(inquiryKey) || calendarType == null) return;
        runOnThreadPool(new LuckyDayLoadTask(this, cal, monthRange, findNearestDay));
    }

    /**
     * There are three outcomes. No data at all shows the empty state on the first load, or a toast
     * on later loads. An empty result while rows exist keeps the old rows and shows a toast. Any
     * other result replaces the rows, refreshes the weekend list and scrolls to a target row,
     * updating the header and the count.
     */
    public void onInquiryLoaded(boolean findNearestDay, List<LuckyDayInquiry> newList) {
        LuckyDayInquiry targetItem = null;
        if (newList == null || (newList.size() == 0 && inquiryList.isEmpty())) {
            if (findNearestDay) {
                showMatchCount(0);
                adapter.clearData();
                emptyTextView.setText(getString(R.string.huangli_inquiry_empty, appropriateText, inquiryKey));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (isPastDate) {
                    ToastUtils.showResource(R.string.huangli_inquiry_past);
                } else {
                    ToastUtils.showText(BaseApplication.getInstance().getString(R.string.huangli_inquiry_current_empty, appropriateText, inquiryKey));
                }
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // Given the first test, this branch runs only when newList has items; an empty newList
            // over existing rows falls to the final else and keeps the old rows.
            if (inquiryList.isEmpty() || !newList.isEmpty()) {
                inquiryList.clear();
                inquiryList.addAll(newList);
                adapter.setInquiries(inquiryList);
                adapter.setAlternateInquiries(filterWeekends(newList));
                int targetIndex = -1;
                // The nearest-day load targets the first row whose getDaysAway() is not negative.
                if (findNearestDay) {
                    for (int i = 0; i < inquiryList.size(); i++) {
                        LuckyDayInquiry item = inquiryList.get(i);
                        if (item.getDaysAway() >= 0) {
                            targetIndex = i;
                            targetItem = item;
                            break;
                        }
                    }
                } else {
                    // Jump to the picked month; otherwise to the first day after it, else the last day before it
                    int targetYear = calendar.get(Calendar.YEAR);
                    int targetMonth = calendar.get(Calendar.MONTH);
                    int targetDay = 0;
                    // In lunar mode the target is the picked date's lunar fields at indexes 0, 1
                    // and 3, compared field by field with each item; solar mode compares only year
                    // and month.
                    if (calendarType == AlertTimePicker.CalendarTypeEnum.LUNAR) {
                        int[] lunarFields = LunarConverter.toLunarFields(calendar);
                        targetYear = lunarFields[0];
                        targetMonth = lunarFields[1];
                        targetDay = lunarFields[3];
                    }
                    int lastBeforeIndex = -1;
                    int firstAfterIndex = -1;
                    // During the scan, lastBeforeIndex ends at the last item before calendar and
                    // firstAfterIndex at the first item after it, both counted only over items
                    // seen before a match. Example: items in months 1, 3 and 5 with month 4 picked
                    // in solar mode give no match, lastBeforeIndex 1 and firstAfterIndex 2, so row
                    // 2 is chosen.
                    for (int i = 0; i < inquiryList.size(); i++) {
                        LuckyDayInquiry item = inquiryList.get(i);
                        Calendar itemCal = item.getCalendar();
                        if (itemCal.before(calendar)) {
                            lastBeforeIndex = i;
                        }
                        boolean matched;
                        if (calendarType == AlertTimePicker.CalendarTypeEnum.LUNAR) {
                            int[] itemLunar = LunarConverter.toLunarFields(itemCal);
                            matched = (targetYear == itemLunar[0] && targetMonth == itemLunar[1] && targetDay == itemLunar[3]);
                        } else {
                            matched = (itemCal.get(Calendar.YEAR) == targetYear && itemCal.get(Calendar.MONTH) == targetMonth);
                        }
                        if (matched) {
                            targetIndex = i;
                            targetItem = item;
                            break;
                        }
                        if (itemCal.after(calendar) && firstAfterIndex == -1) {
                            firstAfterIndex = i;
                        }
                    }
                    // A toast is shown whenever no row matches, even though a nearby row is then
                    // chosen.
                    if (targetIndex == -1) {
                        if (isPastDate) {
                            ToastUtils.showResource(R.string.huangli_inquiry_past);
                        } else {
                            ToastUtils.showText(BaseApplication.getInstance().getString(R.string.huangli_inquiry_current_empty, appropriateText, inquiryKey));
                        }
                        if (firstAfterIndex != -1) {
                            targetIndex = firstAfterIndex;
                        } else {
                            targetIndex = lastBeforeIndex;
                        }
                    }
                    targetItem = inquiryList.get(targetIndex);
                }
                if (targetIndex != -1 && targetItem != null) {
                    // Places the target row 10 dp below the top of the list.
                    listView.setSelectionFromTop(targetIndex, DisplayUtils.dpToPx(this, 10));
                    updateDateText(targetItem.getCalendar());
                    showMatchCount(targetItem.getMatchCount());
                }
            } else {
                if (isPastDate) {
                    ToastUtils.showResource(R.string.huangli_inquiry_past);
                } else {
                    ToastUtils.showText(BaseApplication.getInstance().getString(R.string.huangli_inquiry_current_empty, appropriateText, inquiryKey));
                }
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        Intent intent = getIntent();
        // A missing extra counts as false, so the inquiry screen is relaunched before this one
        // finishes.
        if (intent != null && !intent.getBooleanExtra(FROM_INQUIRY_MAIN, false)) {
            LuckyDayInquiryActivity.launch(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and redraws the rows after an EventSavedEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkDoneEvent(EventSavedEvent bean) {
        adapter.notifyDataSetChanged();
    }
}
