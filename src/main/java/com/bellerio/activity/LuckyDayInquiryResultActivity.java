/*
 * Shows the lucky-day search result for one inquiry key over a chosen date range, with a weekend
 * filter, a level-one filter and an optional birthday-based advanced query. onCreate must run
 * bindViews (which builds the pickers and default calendars), then bindClickListeners (which
 * registers on EventBus), then populateFromIntent (which reads the key, builds the adapters and
 * starts the first load). Results come by two paths: a local search through
 * LoadInquiryDataRunnable into showInquiryResult, or a remote request through LuckyDayRepository
 * answered in onReceivedAdvancedInquiryResult. Both paths fill inquiryList plus three filtered
 * lists in the adapter, and the switches only choose which list is shown.
 */
package com.bellerio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.adapter.LuckDayInquiryResultAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.bellerio.data.LuckyDayRepository;
import com.bellerio.home.CacheStore;
import com.bellerio.home.huangli.view.LuckyDaySubpageDaysView;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;
import com.hs.calendar.http.entity.ad.AdPray;
import com.hs.calendar.lunar.LunarCalendar;
import com.bellerio.luckyday.LuckyDayDao;
import com.bellerio.model.LuckDayList;
import com.bellerio.model.Stub;
import com.hs.calendar.statistics.ActionStatistics;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.BitmapUtil;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.ClickThrottle;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.AlertTimePicker;
import com.hs.calendar.view.SwitchButton;
import com.hs.calendar.view.TabSelectorView;
import com.bellerio.view.consecutivescrollview.ConsecutiveScrollerLayout;
import com.bellerio.view.consecutivescrollview.HeaderAndFooterWrapper;
import com.hs.calendar.wish.data.WishResourceManager;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckyDayInquiryResultActivity extends CalendarBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * File names inside the app's share directory for the captured result list and the logo image
     * handed to the share screen. shareResult deletes both before writing them again.
     */
    private static final String SHARE_FILE_NAME = "LuckyDayInquiryResultActivity_Share";
    private static final String LOGO_SHARE_FILE_NAME = "LuckyDayInquiryResultActivity_Logo_Share";
    /**
     * Intent extra telling whether the inquiry main page opened this screen. onBackPressedSupport
     * reads it to decide whether to relaunch that page.
     */
    public static final String FROM_INQUIRY_MAIN_EXTRA = "from_inquiry_main";

    /**
     * Wraps adapter so daysView can sit as a header. It is the adapter the RecyclerView holds, so
     * every change notification goes through it.
     */
    private HeaderAndFooterWrapper wrapperAdapter;

    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LuckyDaySubpageDaysView daysView;
    private ImageView shareIcon;

    private LinearLayout wishEntry;
    private ImageView wishIcon;
    private TextView goWishText;
    private TextView wishDesc;

    private TextView yijiInstruction;
    private ConsecutiveScrollerLayout scrollerLayout;
    private ImageView backToTopIcon;

    private LinearLayout filterContainer;

    private LinearLayout beginDateLayout;
    private TextView beginDateText;
    private SwitchButton weekendSwitch;

    private LinearLayout endDateLayout;
    private TextView endDateText;

    private LinearLayout shangjiLayout;
    private SwitchButton shangjiSwitch;

    private View bottomCircleView;

    /**
     * Package-private, like appropriateFlag, beginCalendar, endCalendar and calendarType, because
     * LoadInquiryDataRunnable reads these fields when it builds the query. It stays null if the
     * launch intent lacks the extras, which makes loadInquiryData skip every load.
     */
    String inquiryKey;
    private TextView titleInquiryKey;
    /**
     * Selects the huangli_appropriate or huangli_taboo label. Only the true case shows the
     * advanced section and the shangji switch row.
     */
    boolean appropriateFlag = true;
    private LinearLayout advancedTitleContainer;
    private SwitchButton advancedSwitch;
    private TextView advancedHint;
    private LinearLayout advancedContentContainer;
    private TextView manSideHint;
    private TextView manSideDate;
    private TextView manSideZodiac;
    private TextView manSideMinggong;
    private TextView manSideQianzao;
    private RelativeLayout womanSideLayout;
    private TextView womanSideDate;
    private TextView womanSideZodiac;
    private TextView womanSideMinggong;
    private TextView womanSideKunzao;
    private TabSelectorView manSideGenderTabs;
    private LinearLayout manSideGenderContainer;
    private TextView manSideQianzaoHint;

    private LuckDayInquiryResultAdapter adapter;
    private List<LuckyDayInquiry> inquiryList;
    private AlertTimePicker beginPicker;
    private AlertTimePicker endPicker;
    private AlertTimePicker manSidePicker;
    private AlertTimePicker womanSidePicker;
    private View shareView;
    /**
     * Set only after an advanced result is shown and cleared on any advanced error. Together with
     * the advanced switch it picks the advanced variant of the header text.
     */
    private boolean hasLoadedResult;

    Calendar beginCalendar;
    Calendar endCalendar;
    private Calendar manSideCalendar;
    private Calendar womanSideCalendar;
    /**
     * Copied from the remote switch's both-sides value. When set, buildRequestParams also sends
     * the second birthday.
     */
    private boolean bothSidesEnabled;
    /**
     * Mirrors the advanced switch. After a range change it chooses a remote request over a local
     * search.
     */
    private boolean advancedEnabled;
    private SimpleDateFormat dateFormat;
    /**
     * Calendar type last chosen in any picker. Every pick or dismiss pushes its type to the other
     * pickers and the adapter so the date texts agree.
     */
    AlertTimePicker.CalendarTypeEnum calendarType = AlertTimePicker.CalendarTypeEnum.SOLAR;
    /**
     * True when the last accepted range date lies in an earlier year, or in an earlier month of
     * this year. It only picks which toast an empty search shows.
     */
    private boolean isPastDate;
    /**
     * Position in the gender tabs: 0 for the first tab, 1 for the second. It is reset to -1 when
     * advanced mode is turned off, so the next tab selection is never skipped as a repeat.
     */
    private int genderIndex;
    /**
     * Appropriate or taboo label. It is prefixed to the key in the title and passed into every
     * empty-state and header message.
     */
    private String appropriateLabel;

    /**
     * Ignores null so the field and the date text are only ever replaced together.
     */
    private void setBeginCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        this.beginCalendar = calendar;
        this.beginDateText.setText(formatDateWithLunar(calendar));
    }

    /**
     * Sums the four decimal digits of the year and folds a two-digit sum once by adding its
     * digits. Gender 1 then maps sum s to 11 - s, except that 1 stays 1; other genders keep s.
     * Sums 1, 3, 4, 5 and 9 give the first label, 2, 6, 7 and 8 the second, and any other value
     * gives an empty string. For 1985: 1+9+8+5 = 23, which folds to 5. Gender 1 gives 11 - 5 = 6
     * and the second label; gender -1 keeps 5 and the first label.
     */
    private String getMinggongDirection(Calendar calendar, int gender) {
        if (calendar == null) {
            return "";
        }
        int year = calendar.get(Calendar.YEAR);
        int sum = (year % 10) + (year % 100 / 10) + (year % 1000 / 100) + (year / 1000);
        if (sum > 9) {
            sum = sum % 10 + sum / 10;
        }
        if (gender == 1) {
            sum = sum == 1 ? 1 : 11 - sum;
        } else if (sum > 5) {
            sum = sum % 10 + sum / 10;
        }
        switch (sum) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 9:
                return "东四宫";
            case 2:
            case 6:
            case 7:
            case 8:
                return "西四宫";
            default:
                return "";
        }
    }

    /**
     * Wires the back, back-to-top, range-date and birthday-date clicks, each behind
     * DebouncedClickListener. It also registers this activity on the default EventBus; onDestroy
     * unregisters it, so the two calls must stay paired.
     */
    private void bindClickListeners() {
        findViewById(R.id.title_back).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                LuckyDayInquiryResultActivity.this.finish();
            }
        }));

        backToTopIcon.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the first visible block from the top: the wish entry, then the
                // instruction text, then the filter bar.
                if (wishEntry != null && wishEntry.getVisibility() == View.VISIBLE) {
                    scrollerLayout.scrollToView(wishEntry);
                } else if (yijiInstruction != null && yijiInstruction.getVisibility() == View.VISIBLE) {
                    scrollerLayout.scrollToView(yijiInstruction);
                } else {
                    scrollerLayout.scrollToView(filterContainer);
                }
            }
        }));

        scrollerLayout.setOnVerticalScrollChangeListener((view, scrollY, oldScrollY, oldScrollX) -> {
            // The back-to-top icon appears only after the content has scrolled more than one
            // screen height.
            if (DensityUtils.getScreenHeight() < scrollY) {
                backToTopIcon.setVisibility(View.VISIBLE);
            } else {
                backToTopIcon.setVisibility(View.GONE);
            }
        });

        beginDateLayout.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                StatisticHelper.reportEvent("吉日查询_选择开始日期");
                showBeginDatePicker();
            }
        }));

        endDateLayout.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                StatisticHelper.reportEvent("吉日查询_选择结束日期");
                showEndDatePicker();
            }
        }));

        manSideDate.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                manSidePicker.show();
            }
        }));

        womanSideDate.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                womanSidePicker.show();
            }
        }));

        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Keeps items whose level equals 1, in input order, without changing the input. The result is
     * the adapter's "future" list, which the shangji switch shows.
     */
    private List<LuckyDayInquiry> filterLevelOne(List<LuckyDayInquiry> list) {
        List<LuckyDayInquiry> result = new ArrayList();
        for (LuckyDayInquiry item : list) {
            if (item.getJiLevel() == 1) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Starts a local search only when both range ends, the key and a calendar type are set;
     * otherwise nothing happens and the list keeps its content. isFirstPage becomes the refresh
     * flag that showInquiryResult receives as firstPage, so only the first load clears the list
     * when nothing is found.
     */
    private void loadInquiryData(boolean isFirstPage) {
        if (beginCalendar != null && endCalendar != null && !TextUtils.isEmpty(inquiryKey) && calendarType != null) {
            runOnThreadPool(new LoadInquiryDataRunnable(this, isFirstPage));
        }
    }

    /**
     * Creates each of the four pickers only when it is null, so a second call keeps the existing
     * pickers and the listeners set on them.
     */
    private void initTimePickers() {
        if (beginPicker == null) {
            beginPicker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        }
        if (endPicker == null) {
            endPicker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        }
        if (manSidePicker == null) {
            manSidePicker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        }
        if (womanSidePicker == null) {
            womanSidePicker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        }
    }

    /**
     * Produces yyyy.M.d (no leading zeros), a space, and the lunar date text from LunarCalendar.
     * The month passed to LunarCalendar is Calendar's zero-based value. Needs dateFormat, which
     * populateFromIntent creates, so no date text can be built before that.
     */
    private String formatDateWithLunar(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        int[] lunarCalendar = LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        String lunarDate = LunarCalendar.formatLunarDateString(lunarCalendar);
        return dateFormat.format(calendar.getTime()) + " " + lunarDate;
    }

    /**
     * Keeps Saturday and Sunday items. The result is the adapter's "past" list, which the weekend
     * switch shows.
     */
    private List<LuckyDayInquiry> filterWeekend(List<LuckyDayInquiry> list) {
        List<LuckyDayInquiry> result = new ArrayList();
        for (LuckyDayInquiry item : list) {
            // Reads the weekday from a copy so the item's own Calendar is left as it is.
            int day = ((Calendar) item.getCalendar().clone()).get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Keeps items that are both level 1 and on a weekend; this list is shown when both switches
     * are on.
     */
    private List<LuckyDayInquiry> filterLevelOneWeekend(List<LuckyDayInquiry> list) {
        List<LuckyDayInquiry> result = new ArrayList();
        for (LuckyDayInquiry item : list) {
            int day = ((Calendar) item.getCalendar().clone()).get(Calendar.DAY_OF_WEEK);
            if (item.getJiLevel() == 1 && (day == Calendar.SATURDAY || day == Calendar.SUNDAY)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Clears hasLoadedResult, so the header falls back to the non-advanced text, then shows the
     * message. The second argument receives the result's expanded flag. When it is false the
     * screen falls back to a local search for the same range; when it is true the current list is
     * left as is.
     */
    private void showInquiryError(String errorText, boolean isEmpty) {
        hasLoadedResult = false;

        ToastUtils.showShort(errorText);

        if (!isEmpty) {
            loadInquiryData(false);
        }
    }

    /**
     * Looks up the cached advanced-inquiry switch whose name occurs in the key. With no entry, or
     * a switch value other than 1, only the bottom circle is shown. Otherwise the advanced title,
     * hint and first birthday row are filled, using gender 1. A both-sides value of 1 also shows
     * the second row, filled from manSideCalendar because both birthdays start on the same default
     * day. Any other value keeps one row, relabels it as the user's birthday and shows the gender
     * tabs.
     */
    private void updateAdvancedSection() {
        LuckDayInquiryEntity.AdvancedInquirySwitch advancedSwitch = findAdvancedInquirySwitch();
        if (advancedSwitch == null || advancedSwitch.getSwitch() != 1) {
            bottomCircleView.setVisibility(View.VISIBLE);
        } else {
            advancedTitleContainer.setVisibility(View.VISIBLE);
            advancedHint.setVisibility(View.VISIBLE);
            String date = formatDateWithLunar(manSideCalendar);
            manSideDate.setText(date);
            updateSideViews(manSideZodiac, manSideMinggong, manSideQianzao, manSideCalendar, 1);
            if (advancedSwitch.getBothSidesSwitch() == 1) {
                bothSidesEnabled = true;
                womanSideLayout.setVisibility(View.VISIBLE);
                womanSideDate.setText(date);
                updateSideViews(womanSideZodiac, womanSideMinggong, womanSideKunzao, manSideCalendar, -1);
            } else {
                manSideHint.setText(R.string.user_birthday);
                manSideGenderContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both extras must be present, or neither is read. Without them inquiryKey stays null, so the
     * ad, instruction and advanced lookups all return null and loadInquiryData starts no search.
     * The key is read first because findAdPray and the later lookups match against it.
     */
    private void populateFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("inquiry_key") && intent.hasExtra("inquiry_appropriate_flag")) {
            inquiryKey = intent.getStringExtra("inquiry_key");
            appropriateFlag = intent.getBooleanExtra("inquiry_appropriate_flag", true);
        }

        AdPray adPray = findAdPray();
        if (adPray != null) {
            wishEntry.setVisibility(View.VISIBLE);
            String godId = adPray.getGodId();
            // A god id selects the locally stored god image; otherwise the ad's image URL is
            // loaded.
            if (!TextUtils.isEmpty(godId)) {
                ImageLoader2.loadFile(this, WishResourceManager.getGodImage(godId), wishIcon);
            } else {
                ImageLoader2.loadUrl(this, adPray.getImgUrl(), wishIcon);
            }
            if (!TextUtils.isEmpty(adPray.getDesc())) {
                wishDesc.setText(adPray.getDesc());
            }
            if (!TextUtils.isEmpty(adPray.getButton())) {
                goWishText.setText(adPray.getButton());
            }

            goWishText.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad's own click handling and the click report run only when inviteGod
                    // returns false.
                    if (!CalendarUtils.inviteGod(LuckyDayInquiryResultActivity.this, adPray.getGodId(), "luckydayquery_adtop")) {
                        adPray.onClick(LuckyDayInquiryResultActivity.this, "luckydayquery_adtop");
                        StatisticHelper.reportEvent("吉日查询结果页-顶部广告-点击");
                    }
                }
            }));
        } else {
            wishEntry.setVisibility(View.GONE);
        }

        LuckDayInquiryEntity.Instruction instruction = findInstruction();
        if (instruction != null) {
            yijiInstruction.setVisibility(View.VISIBLE);
            yijiInstruction.setText(instruction.getDescription());
        } else {
            yijiInstruction.setVisibility(View.GONE);
        }

        // Must be created before updateAdvancedSection and the date texts below, since
        // formatDateWithLunar uses it.
        dateFormat = new SimpleDateFormat("yyyy.M.d");
        if (appropriateFlag) {
            updateAdvancedSection();
            shangjiLayout.setVisibility(View.VISIBLE);
        } else {
            bottomCircleView.setVisibility(View.VISIBLE);
        }
        appropriateLabel = appropriateFlag ? getString(R.string.huangli_appropriate) : getString(R.string.huangli_taboo);
        titleInquiryKey.setText(appropriateLabel + inquiryKey);
        beginDateText.setText(formatDateWithLunar(beginCalendar));
        endDateText.setText(formatDateWithLunar(endCalendar));
        // The adapter holds this same list, and later loads clear and refill it in place rather
        // than replace it.
        inquiryList = new ArrayList<>();
        adapter = new LuckDayInquiryResultAdapter(this, calendarType, inquiryList, appropriateFlag);
        adapter.setOnItemClickListener(new LuckDayInquiryResultAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Rapid repeat taps are dropped before any lookup.
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                StatisticHelper.reportEvent("吉日查询_结果页日期点击");

                if (adapter == null) {
                    return;
                }
                LuckyDayInquiry inquiry = adapter.getItem(position);
                if (inquiry == null) {
                    return;
                }
                Calendar calendar = inquiry.getCalendar();
                if (calendar == null) {
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
                // Opens HuangLiActivity for the tapped day, passed as a yyyy-M-d string.
                com.hs.calendar.activity.HuangLiActivity.Companion.start(LuckyDayInquiryResultActivity.this, simpleDateFormat.format(calendar.getTimeInMillis()));
            }

            @Override
            public void onItemCollectClick(LuckyDayInquiry inquiry) {
                // A collected item has state 1, and the row changes state only after the database
                // call succeeds. Uncollecting deletes by the stored row id and resets both the
                // flag and the id to -1. Collecting inserts the key with a yyyy-M-d date and
                // treats a returned id of -1 as failure.
                if (inquiry.getIsCollected() == 1) {
                    int id = inquiry.getCollectDBId();

                    // The database work goes through runOnThreadPool; the item update and the
                    // toast go through postNow.
                    runOnThreadPool(() -> {
                        boolean result = LuckyDayDao.INSTANCE.delete(LuckyDayInquiryResultActivity.this, id);

                        postNow(() -> {
                            if (result) {
                                inquiry.setIsCollected(-1);
                                inquiry.setCollectDBId(-1);
                                wrapperAdapter.notifyDataSetChanged();
                                ToastUtils.showShort(getString(R.string.uncollected));
                            } else {
                                ToastUtils.showShort(getString(R.string.fail_to_uncollect));
                            }
                        });
                    });
                } else {
                    StatisticHelper.reportEvent("择吉日-吉详情页-收藏");

                    runOnThreadPool(() -> {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
                        String date = format.format(inquiry.getCalendar().getTimeInMillis());
                        int id = LuckyDayDao.INSTANCE.insert(LuckyDayInquiryResultActivity.this, inquiryKey, date);

                        postNow(() -> {
                            if (id != -1) {
                                inquiry.setIsCollected(1);
                                inquiry.setCollectDBId(id);
                                wrapperAdapter.notifyDataSetChanged();
                                ToastUtils.showShort(getString(R.string.collected));
                            } else {
                                ToastUtils.showShort(getString(R.string.fail_to_collect));
                            }
                        });
                    });
                }
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // daysView is added as the header before the first load so the result count text has a
        // place to show.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.addHeaderView(daysView);
        // First load: passing true lets an empty result clear the list and refresh the header.
        loadInquiryData(true);
    }

    /**
     * Sets up the range pickers. beginCalendar, endCalendar and the pickers must already exist, so
     * initDates calls this only after creating them.
     */
    private void setupBeginAndEndPickers() {
        beginPicker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            public void onTimePick(AlertTimePicker picker, AlertTimePicker.AlertTimeValue pickResult) {
                AlertTimePicker.CalendarTypeEnum newCalendarType = pickResult.getType();
                if (newCalendarType == AlertTimePicker.CalendarTypeEnum.LUNAR) {
                    StatisticHelper.reportEvent("吉日查询_选择日期_按农历选择并确认");
                }

                // The picked date is written into a Calendar for now, so its time of day stays the
                // current time. currentYear and now (the zero-based current month) are read before
                // the date is overwritten.
                Calendar today = Calendar.getInstance();
                int currentYear = today.get(Calendar.YEAR);
                int now = today.get(Calendar.MONTH);
                int selectedYear = pickResult.getYear();
                int selectedMonth = pickResult.getMonth();
                int selectedDay = pickResult.getDay();
                today.set(Calendar.YEAR, selectedYear);
                today.set(Calendar.MONTH, selectedMonth);
                today.set(Calendar.DAY_OF_MONTH, selectedDay);

                // Re-picking the current begin day only applies a change of calendar type,
                // rebinding rows if the type differs; no new search runs.
                if (CalendarUtils.isSameDay(today, beginCalendar)) {
                    boolean calendarTypeChanged = calendarType != newCalendarType;
                    calendarType = newCalendarType;
                    adapter.setCalendarType(calendarType);
                    notifyAdapterIfChanged(calendarTypeChanged);
                } else if (CalendarUtils.daysBetween(today, endCalendar) < 0) {
                    ToastUtils.showShort(
                            BaseApplication.getInstance().getString(R.string.begin_date_can_not_be_later_than_end_date));
                } else if (CalendarUtils.daysBetween(today, endCalendar) > 365) {
                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.can_not_more_than_one_year));
                } else {
                    // With the current month index at 5: month 3 of this year gives true, month 5
                    // of this year gives false, and any month of an earlier year gives true.
                    isPastDate = selectedYear <= currentYear && (selectedYear != currentYear || pickResult.getMonth() < now);
                    calendarType = newCalendarType;
                    // The new calendar type is pushed to the other three pickers and to the
                    // adapter.
                    endPicker.setCalendarType(calendarType);
                    manSidePicker.setCalendarType(calendarType);
                    womanSidePicker.setCalendarType(calendarType);
                    adapter.setCalendarType(calendarType);
                    beginCalendar = today;
                    setBeginCalendar(today);
                    // Advanced mode re-runs the remote query with the new range. Otherwise a local
                    // search runs with firstPage false, so an empty result keeps the current list
                    // and shows a toast.
                    if (advancedEnabled) {
                        requestData(false);
                    } else {
                        loadInquiryData(false);
                    }
                }
            }

            public void onCancel(AlertTimePicker picker) {
            }

            // Dismissal copies this picker's calendar type to the other pickers, even when no date
            // was picked.
            public void onDismiss(AlertTimePicker picker) {
                AlertTimePicker.CalendarTypeEnum currentCalendarType = picker.getCalendarType();
                endPicker.setCalendarType(currentCalendarType);
                manSidePicker.setCalendarType(currentCalendarType);
                womanSidePicker.setCalendarType(currentCalendarType);
            }
        });

        endPicker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            public void onTimePick(AlertTimePicker picker, AlertTimePicker.AlertTimeValue pickResult) {
                AlertTimePicker.CalendarTypeEnum newCalendarType = pickResult.getType();
                if (newCalendarType == AlertTimePicker.CalendarTypeEnum.LUNAR) {
                    StatisticHelper.reportEvent("吉日查询_选择日期_按农历选择并确认");
                }

                Calendar today = Calendar.getInstance();
                int currentYear = today.get(Calendar.YEAR);
                int now = today.get(Calendar.MONTH);
                int selectedYear = pickResult.getYear();
                int selectedMonth = pickResult.getMonth();
                int selectedDay = pickResult.getDay();
                today.set(Calendar.YEAR, selectedYear);
                today.set(Calendar.MONTH, selectedMonth);
                today.set(Calendar.DAY_OF_MONTH, selectedDay);

                // Same rules as the begin picker with the roles reversed. Re-picking the end day
                // only applies a type change; an end before the begin, or a span over 365 days, is
                // rejected.
                if (CalendarUtils.isSameDay(today, endCalendar)) {
                    boolean calendarTypeChanged = calendarType != newCalendarType;
                    calendarType = newCalendarType;
                    adapter.setCalendarType(calendarType);
                    notifyAdapterIfChanged(calendarTypeChanged);
                } else if (CalendarUtils.daysBetween(beginCalendar, today) < 0) {
                    ToastUtils.showShort(
                            BaseApplication.getInstance().getString(R.string.end_date_can_not_be_earlier_than_begin_date));
                } else if (CalendarUtils.daysBetween(beginCalendar, today) > 365) {
                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.can_not_more_than_one_year));
                } else {
                    isPastDate = selectedYear <= currentYear && (selectedYear != currentYear || pickResult.getMonth() < now);
                    calendarType = newCalendarType;
                    beginPicker.setCalendarType(calendarType);
                    manSidePicker.setCalendarType(calendarType);
                    womanSidePicker.setCalendarType(calendarType);
                    adapter.setCalendarType(calendarType);
                    endCalendar = today;
                    setEndCalendar(today);
                    if (advancedEnabled) {
                        requestData(false);
                    } else {
                        loadInquiryData(false);
                    }
                }
            }

            public void onCancel(AlertTimePicker picker) {
            }

            public void onDismiss(AlertTimePicker picker) {
                AlertTimePicker.CalendarTypeEnum currentCalendarType = picker.getCalendarType();
                beginPicker.setCalendarType(currentCalendarType);
                manSidePicker.setCalendarType(currentCalendarType);
                womanSidePicker.setCalendarType(currentCalendarType);
            }
        });

        // Seeds both pickers with the current range, limits years to the current year through
        // 2099, and applies the shared calendar type.
        beginPicker.setSelectedDate(beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH),
                beginCalendar.get(Calendar.DAY_OF_MONTH));
        endPicker.setSelectedDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar today = Calendar.getInstance();
        beginPicker.setYearRange(today.get(Calendar.YEAR), 2099);
        endPicker.setYearRange(today.get(Calendar.YEAR), 2099);
        beginPicker.setLunarEnabled(false);
        endPicker.setLunarEnabled(false);
        beginPicker.setCalendarType(calendarType);
        endPicker.setCalendarType(calendarType);
    }

    private void setupBirthdayPickers() {
        // Both birthdays default to the fixed year, month and day set here, keeping the current
        // time of day. The second side starts as a separate clone.
        manSideCalendar = Calendar.getInstance();
        manSideCalendar.set(Calendar.YEAR, 1985);
        manSideCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        manSideCalendar.set(Calendar.DAY_OF_MONTH, 1);
        womanSideCalendar = (Calendar) manSideCalendar.clone();

        manSidePicker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            // Any pick, even of the same day, adopts the picked calendar type and, the first time,
            // turns the three result texts to the active color.
            public void onTimePick(AlertTimePicker picker, AlertTimePicker.AlertTimeValue pickResult) {
                Calendar newCalendar = Calendar.getInstance();
                int selectedYear = pickResult.getYear();
                int selectedMonth = pickResult.getMonth();
                int selectedDay = pickResult.getDay();
                newCalendar.set(Calendar.YEAR, selectedYear);
                newCalendar.set(Calendar.MONTH, selectedMonth);
                newCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                AlertTimePicker.CalendarTypeEnum newCalendarType = pickResult.getType();
                boolean calendarTypeChanged = calendarType != newCalendarType;
                calendarType = newCalendarType;
                adapter.setCalendarType(calendarType);
                int activeTextColor = Color.parseColor("#9d590c");
                if (manSideZodiac.getCurrentTextColor() != activeTextColor) {
                    manSideZodiac.setTextColor(activeTextColor);
                    manSideMinggong.setTextColor(activeTextColor);
                    manSideQianzao.setTextColor(activeTextColor);
                }
                // A changed birthday syncs the type to the other pickers, recomputes zodiac,
                // palace and pillars, and re-runs the remote query. The gender passed is -1 for
                // the second tab and 1 otherwise, including the reset value -1.
                if (CalendarUtils.isSameDay(newCalendar, manSideCalendar)) {
                    notifyAdapterIfChanged(calendarTypeChanged);
                } else {
                    beginPicker.setCalendarType(calendarType);
                    endPicker.setCalendarType(calendarType);
                    womanSidePicker.setCalendarType(calendarType);
                    manSideCalendar = newCalendar;
                    updateSideViews(manSideZodiac, manSideMinggong, manSideQianzao, manSideCalendar, genderIndex == 1 ? -1 : 1);
                    setCalendarText(manSideCalendar, manSideDate);
                    requestData(true);
                }
            }

            public void onCancel(AlertTimePicker picker) {
            }

            public void onDismiss(AlertTimePicker picker) {
                AlertTimePicker.CalendarTypeEnum currentCalendarType = picker.getCalendarType();
                beginPicker.setCalendarType(currentCalendarType);
                endPicker.setCalendarType(currentCalendarType);
                womanSidePicker.setCalendarType(currentCalendarType);
            }
        });

        womanSidePicker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            public void onTimePick(AlertTimePicker picker, AlertTimePicker.AlertTimeValue pickResult) {
                Calendar newCalendar = Calendar.getInstance();
                int selectedYear = pickResult.getYear();
                int selectedMonth = pickResult.getMonth();
                int selectedDay = pickResult.getDay();
                newCalendar.set(Calendar.YEAR, selectedYear);
                newCalendar.set(Calendar.MONTH, selectedMonth);
                newCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                AlertTimePicker.CalendarTypeEnum newCalendarType = pickResult.getType();
                boolean calendarTypeChanged = calendarType != newCalendarType;
                calendarType = newCalendarType;
                adapter.setCalendarType(calendarType);
                int activeTextColor = Color.parseColor("#9d590c");
                if (womanSideZodiac.getCurrentTextColor() != activeTextColor) {
                    womanSideZodiac.setTextColor(activeTextColor);
                    womanSideMinggong.setTextColor(activeTextColor);
                    womanSideKunzao.setTextColor(activeTextColor);
                }
                // The second birthday is always computed with gender -1.
                if (CalendarUtils.isSameDay(newCalendar, womanSideCalendar)) {
                    notifyAdapterIfChanged(calendarTypeChanged);
                } else {
                    beginPicker.setCalendarType(calendarType);
                    endPicker.setCalendarType(calendarType);
                    manSidePicker.setCalendarType(calendarType);
                    womanSideCalendar = newCalendar;
                    updateSideViews(womanSideZodiac, womanSideMinggong, womanSideKunzao, womanSideCalendar, -1);
                    setCalendarText(womanSideCalendar, womanSideDate);
                    requestData(true);
                }
            }

            public void onCancel(AlertTimePicker picker) {
            }

            public void onDismiss(AlertTimePicker picker) {
                AlertTimePicker.CalendarTypeEnum currentCalendarType = picker.getCalendarType();
                beginPicker.setCalendarType(currentCalendarType);
                endPicker.setCalendarType(currentCalendarType);
                manSidePicker.setCalendarType(currentCalendarType);
            }
        });

        manSidePicker.setSelectedDate(manSideCalendar.get(Calendar.YEAR), manSideCalendar.get(Calendar.MONTH),
                manSideCalendar.get(Calendar.DAY_OF_MONTH));
        womanSidePicker.setSelectedDate(womanSideCalendar.get(Calendar.YEAR), womanSideCalendar.get(Calendar.MONTH),
                womanSideCalendar.get(Calendar.DAY_OF_MONTH));
        // Birthdays range over 1901 to 2099, wider than the range pickers, which start at the
        // current year.
        manSidePicker.setYearRange(1901, 2099);
        womanSidePicker.setYearRange(1901, 2099);
        manSidePicker.setLunarEnabled(false);
        womanSidePicker.setLunarEnabled(false);
        manSidePicker.setCalendarType(calendarType);
        womanSidePicker.setCalendarType(calendarType);
    }

    /**
     * Order matters: pickers first, then a default range from now to six months later, then the
     * listeners and seeds that read those calendars.
     */
    private void initDates() {
        initTimePickers();
        beginCalendar = Calendar.getInstance();
        endCalendar = CalendarUtils.copyCalendar(beginCalendar);
        endCalendar.add(Calendar.MONTH, 6);
        setupBeginAndEndPickers();
        setupBirthdayPickers();
    }

    /**
     * Looks up the views and hooks the three switches to onCheckedChanged and the gender tabs to
     * their listener. It ends with initDates, so the pickers and default calendars exist before
     * populateFromIntent runs.
     */
    private void bindViews() {
        titleInquiryKey = findViewById(R.id.title_inquiry_key);
        emptyView = findViewById(R.id.lucky_inquiry_empty);
        emptyText = findViewById(R.id.lucky_inquiry_empty_text);
        recyclerView = findViewById(R.id.lucky_inquiry_listview);

        daysView = new LuckyDaySubpageDaysView(this);

        shareIcon = findViewById(R.id.iv_share);
        shareIcon.setOnClickListener((view) -> shareResult());

        scrollerLayout = findViewById(R.id.csl);
        wishEntry = findViewById(R.id.ll_wish_entry);
        wishIcon = findViewById(R.id.wish_iv);
        wishDesc = findViewById(R.id.desc_tv);
        goWishText = findViewById(R.id.go_wish_tv);
        yijiInstruction = findViewById(R.id.tv_yiji_instruction);
        filterContainer = findViewById(R.id.ll_filter_container);
        beginDateLayout = findViewById(R.id.ll_begin_date);
        beginDateText = findViewById(R.id.tv_begin_date);
        weekendSwitch = findViewById(R.id.sb_weekend);
        weekendSwitch.setOnCheckedChangeListener(this);
        endDateLayout = findViewById(R.id.ll_end_date);
        endDateText = findViewById(R.id.tv_end_date);
        shangjiLayout = findViewById(R.id.ll_shangji);
        shangjiSwitch = findViewById(R.id.sb_shangji);
        shangjiSwitch.setOnCheckedChangeListener(this);
        bottomCircleView = findViewById(R.id.v_bottom_circle);
        advancedTitleContainer = findViewById(R.id.ll_advanced_inquiry_title_container);
        advancedSwitch = findViewById(R.id.sb_advanced_inquiry);
        advancedSwitch.setOnCheckedChangeListener(this);
        advancedHint = findViewById(R.id.tv_advanced_inquiry_hint);
        advancedContentContainer = findViewById(R.id.ll_advanced_inquiry_content_container);
        manSideHint = findViewById(R.id.tv_man_side_hint);
        manSideDate = findViewById(R.id.tv_man_side_date);
        manSideZodiac = findViewById(R.id.tv_man_side_zodiac);
        manSideMinggong = findViewById(R.id.tv_man_side_minggong);
        manSideQianzao = findViewById(R.id.tv_man_side_qianzao);
        manSideQianzaoHint = findViewById(R.id.tv_man_side_qianzao_hint);
        manSideGenderContainer = findViewById(R.id.ll_man_side_gender_container);
        manSideGenderTabs = findViewById(R.id.tsv_man_side_gender);
        manSideGenderTabs.setDefaultHeight(20);
        manSideGenderTabs.setTabArray(Arrays.asList(new String[] { getString(R.string.user_male), getString(R.string.user_female) }));
        manSideGenderTabs.setCurrentPosition(0);
        // Tab 0 is male and shows the qianzao hint; tab 1 shows kunzao. Re-selecting the current
        // tab does nothing. Otherwise the first birthday row is recomputed with gender 1 or -1 to
        // match.
        manSideGenderTabs.setOnTabSelectedListener(index -> {
            if (genderIndex == index) {
                return;
            }
            genderIndex = index;
            boolean isMale = genderIndex == 0;
            if (isMale) {
                manSideQianzaoHint.setText(getString(R.string.qianzao));
            } else {
                manSideQianzaoHint.setText(getString(R.string.kunzao));
            }
            updateSideViews(manSideZodiac, manSideMinggong, manSideQianzao, manSideCalendar, isMale ? 1 : -1);
        });
        womanSideLayout = findViewById(R.id.rl_woman_side);
        womanSideDate = findViewById(R.id.tv_woman_side_date);
        womanSideZodiac = findViewById(R.id.tv_woman_side_zodiac);
        womanSideMinggong = findViewById(R.id.tv_woman_side_minggong);
        womanSideKunzao = findViewById(R.id.tv_woman_side_kunzao);
        // Inflated without a parent; shareResult measures it to screen size before capturing it.
        shareView = LayoutInflater.from(this).inflate(R.layout.view_share_yiji_layout, null);
        backToTopIcon = findViewById(R.id.iv_back_to_top);
        initDates();
    }

    /**
     * Times are sent as whole seconds by integer division of the millisecond time, so
     * 1,700,000,000,999 ms becomes 1,700,000,000. A key is left out when its calendar is null, and
     * womanSideDate is sent only in both-sides mode.
     */
    private Map<String, Long> buildRequestParams() {
        Map<String, Long> params = new HashMap();
        if (beginCalendar != null) {
            params.put("beginDate", beginCalendar.getTimeInMillis() / 1000);
        }
        if (endCalendar != null) {
            params.put("endDate", endCalendar.getTimeInMillis() / 1000);
        }
        if (manSideCalendar != null) {
            params.put("manSideDate", manSideCalendar.getTimeInMillis() / 1000);
        }
        if (bothSidesEnabled && womanSideCalendar != null) {
            params.put("womanSideDate", womanSideCalendar.getTimeInMillis() / 1000);
        }
        return params;
    }

    /**
     * Returns the first cached entry whose key occurs inside inquiryKey, so list order decides
     * between several matches. Entries with a null key are skipped, and an empty cache or key
     * gives null.
     */
    private AdPray findAdPray() {
        List<AdPray> prayList = CacheStore.getListFromVerCache("cache_key_luckyday_adpray", AdPray.class);
        if (ListUtils.sizeOf(prayList) > 0 && !TextUtils.isEmpty(inquiryKey)) {
            for (AdPray adPray : prayList) {
                if (adPray != null && adPray.getKey() != null && inquiryKey.contains(adPray.getKey())) {
                    return adPray;
                }
            }
        }

        return null;
    }

    /**
     * Same first-substring-match rule on the cached switch list, skipping null or empty names.
     */
    private LuckDayInquiryEntity.AdvancedInquirySwitch findAdvancedInquirySwitch() {
        List<LuckDayInquiryEntity.AdvancedInquirySwitch> list = CacheStore.getListFromVerCache(
                "cache_key_yi_advanced_inquiry_switch", LuckDayInquiryEntity.AdvancedInquirySwitch.class);
        if (ListUtils.sizeOf(list) > 0 && !TextUtils.isEmpty(inquiryKey)) {
            for (LuckDayInquiryEntity.AdvancedInquirySwitch item : list) {
                if (item != null && !TextUtils.isEmpty(item.getName()) && inquiryKey.contains(item.getName())) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Same first-match rule for the cached instruction texts.
     */
    private LuckDayInquiryEntity.Instruction findInstruction() {
        List<LuckDayInquiryEntity.Instruction> list = CacheStore.getListFromVerCache("cache_key_yiji_instruction",
                LuckDayInquiryEntity.Instruction.class);
        if (ListUtils.sizeOf(list) > 0 && !TextUtils.isEmpty(inquiryKey)) {
            for (LuckDayInquiryEntity.Instruction instruction : list) {
                if (instruction == null || TextUtils.isEmpty(instruction.getName()) || !inquiryKey.contains(instruction.getName())) {
                    continue;
                }
                return instruction;
            }
        }

        return null;
    }

    /**
     * Always shows the loading dialog, which onReceivedAdvancedInquiryResult dismisses.
     * showLoading is forwarded to the repository together with the request times and the key.
     */
    private void requestData(boolean showLoading) {
        showLoading(getString(R.string.calendar_loading_data_wait), true);
        LuckyDayRepository.fetchAdvancedLuckyDays(buildRequestParams(), showLoading, inquiryKey);
    }

    private void notifyAdapterIfChanged(boolean hasChanged) {
        if (hasChanged) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    private void setCalendarText(Calendar calendar, TextView textView) {
        if (calendar == null) {
            return;
        }
        textView.setText(formatDateWithLunar(calendar));
    }

    /**
     * An empty key launches nothing. The extra names match those that populateFromIntent and
     * onBackPressedSupport read.
     */
    public static void launch(Context context, String inquiryKey, boolean appropriateFlag, boolean fromInquiryMain) {
        if (TextUtils.isEmpty(inquiryKey)) {
            return;
        }

        HashMap<String, Object> paras = new HashMap<>();
        paras.put("inquiry_key", inquiryKey);
        paras.put("inquiry_appropriate_flag", appropriateFlag);
        paras.put(FROM_INQUIRY_MAIN_EXTRA, fromInquiryMain);
        CalendarUtils.startActivity(context, LuckyDayInquiryResultActivity.class, paras);
    }

    private void showBeginDatePicker() {
        beginPicker.show();
    }

    private void setEndCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        endCalendar = calendar;
        endDateText.setText(formatDateWithLunar(calendar));
    }

    private void showEndDatePicker() {
        endPicker.show();
    }

    /**
     * Uses the advanced text id only when the advanced switch is on and an advanced result has
     * been shown. When the chosen list is empty, the empty view appears and the header gets a
     * count of 0; otherwise the header gets that list's count.
     */
    private void updateRecyclerSelection(int key, int keyAdvanced, boolean pastEmpty, int pastCount) {
        int textId = key;
        if (advancedSwitch.isChecked() && hasLoadedResult) {
            textId = keyAdvanced;
        }
        if (pastEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.huangli_inquiry_empty, appropriateLabel, inquiryKey));
            daysView.bindText(textId, 0, appropriateLabel, inquiryKey);
        } else {
            emptyView.setVisibility(View.GONE);
            daysView.bindText(textId, pastCount, appropriateLabel, inquiryKey);
        }
    }

    /**
     * The last argument is the gender passed to getMinggongDirection. The zodiac name comes from
     * the lunar year, the first element of solarToLunar's result. The pillar text joins the year,
     * month and day names with single spaces. Any of the three views may be null and is then
     * skipped.
     */
    private void updateSideViews(TextView zodiacView, TextView minggongView, TextView qianzaoView, Calendar calendar, int i) {
        if (calendar == null) {
            return;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String zodiacName = LunarCalendar.getZodiacAnimal(LunarCalendar.solarToLunar(year, month, day)[0]);
        if (zodiacView != null) {
            zodiacView.setText(zodiacName);
        }
        if (minggongView != null) {
            minggongView.setText(getMinggongDirection(calendar, i));
        }
        int yearIndex = LunarCalendar.getSexagenaryYearIndex(year, month, day);
        int monthIndex = LunarCalendar.getMonthIndex(year, month, day);
        int dayIndex = LunarCalendar.getSerialDay(year, month, day);
        String yearName = LunarCalendar.getYearGanZhi(yearIndex);
        String monthName = LunarCalendar.getYearGanZhi(monthIndex);
        String dayName = LunarCalendar.getYearGanZhi(dayIndex);
        if (qianzaoView != null) {
            qianzaoView.setText(yearName + ' ' + monthName + ' ' + dayName);
        }
    }

    /**
     * Captures the whole result list on a fixed background color, then the share layout, and stops
     * if either capture is null. Both bitmaps are then saved through SaveShareImagesRunnable on
     * the thread pool.
     */
    private void shareResult() {
        StatisticHelper.reportEvent("吉日查询-分享");

        File shareImage = new File(AppUtils.getShareDir(), SHARE_FILE_NAME);
        File logoImage = new File(AppUtils.getShareDir(), LOGO_SHARE_FILE_NAME);
        // Files from an earlier share are removed before the new images are written.
        if (shareImage.exists()) {
            shareImage.delete();
        }
        if (logoImage.exists()) {
            logoImage.delete();
        }

        try {
            Bitmap bitmap = BitmapUtil.captureList(recyclerView, Color.parseColor("#FBF9F3"), false);
            if (bitmap == null) {
                return;
            }

            DensityUtils.measureView(shareView, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
            Bitmap logo = BitmapUtil.captureView(shareView);
            if (logo == null) {
                return;
            }

            runOnThreadPool(new SaveShareImagesRunnable(this, bitmap, shareImage, logo, logoImage));
        } catch (Exception e) {
        }
    }

    /**
     * Maps the two switches to the list in view. Both on uses the level-1 weekend list; weekend
     * alone uses the weekend ("past") list; shangji alone uses the level-1 ("future") list;
     * neither uses the full list.
     */
    private void refreshFilterTitle() {
        boolean weekend = this.weekendSwitch.isChecked();
        boolean shangji = this.shangjiSwitch.isChecked();
        if (weekend && shangji) {
            updateRecyclerSelection(R.string.huangli_inquiry_current_key_weekend_and_shangji,
                    R.string.huangli_inquiry_current_key_weekend_and_shangji_advanced,
                    this.adapter.isPastFutureEmpty(), this.adapter.getPastFutureItemCount());
        } else if (weekend) {
            updateRecyclerSelection(R.string.huangli_inquiry_current_key_weekend, R.string.huangli_inquiry_current_key_weekend_advanced,
                    this.adapter.isPastEmpty(), this.adapter.getPastCount());
        } else if (shangji) {
            updateRecyclerSelection(R.string.huangli_inquiry_current_key_shangji, R.string.huangli_inquiry_current_key_shangji_advanced,
                    this.adapter.isFutureEmpty(), this.adapter.getFutureCount());
        } else {
            updateRecyclerSelection(R.string.huangli_inquiry_current_key, R.string.huangli_inquiry_current_key_advanced,
                    this.adapter.isItemsEmpty(), this.adapter.getDefaultItemCount());
        }
    }

    /**
     * Reached through ShowInquiryResultRunnable. With no items and nothing shown yet, a first page
     * clears the adapter and shows the empty state, while a later load only toasts. With rows
     * shown and an empty new result, the old rows stay and a toast explains; for example, a range
     * change that finds nothing keeps the previous rows. Otherwise the list is replaced in place
     * and the three filtered lists are rebuilt from it.
     */
    public void showInquiryResult(boolean firstPage, List<LuckyDayInquiry> items) {
        if (items == null || (items.size() == 0 && inquiryList.isEmpty())) {
            if (firstPage) {
                adapter.clearAll();
                wrapperAdapter.notifyDataSetChanged();
                refreshFilterTitle();
            } else if (isPastDate) {
                // isPastDate picks the past-range message over the general empty message.
                ToastUtils.showResource(R.string.huangli_inquiry_past);
            } else {
                ToastUtils.showShort(BaseApplication.getInstance().
                        getString(R.string.huangli_inquiry_current_empty, appropriateLabel, inquiryKey));
            }
        } else if (!inquiryList.isEmpty() && items.isEmpty()) {
            if (isPastDate) {
                ToastUtils.showResource(R.string.huangli_inquiry_past);
            } else {
                ToastUtils.showShort(BaseApplication.getInstance().
                        getString(R.string.huangli_inquiry_current_empty, appropriateLabel, inquiryKey));
            }
        } else {
            inquiryList.clear();
            inquiryList.addAll(items);
            adapter.setPastItems(filterWeekend(items));
            adapter.setFutureItems(filterLevelOne(items));
            adapter.setPastFutureItems(filterLevelOneWeekend(items));
            adapter.setItems(inquiryList);
            wrapperAdapter.notifyDataSetChanged();
            refreshFilterTitle();
        }
    }

    /**
     * When the screen was not opened from the inquiry main page, that page is launched before
     * finishing, so back leads there. With no intent the screen just finishes.
     */
    @Override
    public void onBackPressedSupport() {
        Intent intent = getIntent();
        if (intent != null && !intent.getBooleanExtra(FROM_INQUIRY_MAIN_EXTRA, false)) {
            LuckyDayInquiryActivity.launch(this);
        }

        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()) {
            // Turning advanced on shows the birthday rows and requests remote results. Turning it
            // off hides them, returns to a local search and resets genderIndex.
            case R.id.sb_advanced_inquiry:
                if (isChecked) {
                    StatisticHelper.reportEvent("择吉日-吉详情页-高级择日-开启");
                    advancedEnabled = true;
                    advancedHint.setVisibility(View.GONE);
                    advancedContentContainer.setVisibility(View.VISIBLE);
                    requestData(true);
                } else {
                    StatisticHelper.reportEvent("择吉日-吉详情页-高级择日-关闭");
                    advancedEnabled = false;
                    advancedHint.setVisibility(View.VISIBLE);
                    advancedContentContainer.setVisibility(View.GONE);
                    loadInquiryData(false);
                    genderIndex = -1;
                }
                break;
            case R.id.sb_shangji:
                if (isChecked) {
                    StatisticHelper.reportEvent("择吉日-吉详情页-只看上吉-开启");
                } else {
                    StatisticHelper.reportEvent("择吉日-吉详情页-只看上吉-关闭");
                }

                // Both filter switches only change which adapter list is shown, then scroll to the
                // top and refresh the header; no new search runs.
                adapter.setShowFuture(isChecked);
                wrapperAdapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(0);
                refreshFilterTitle();
                break;
            case R.id.sb_weekend:
                adapter.setShowPast(isChecked);
                wrapperAdapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(0);
                refreshFilterTitle();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luckyday_inquiry_result);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        bindViews();
        bindClickListeners();
        populateFromIntent();
        ActionStatistics.INSTANCE.reportAction(2, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindClickListeners.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The loading dialog is dismissed first, even for a null result.
     * Type 1 with days builds the list, refills inquiryList in place, sets all four adapter lists
     * and marks hasLoadedResult. Type 1 without days and type 0 report an empty advanced result,
     * type -1 reports a load error, and any other type only dismisses the dialog.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode=org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onReceivedAdvancedInquiryResult(LuckDayList result) {
        dismissLoading();
        if (result == null) {
            return;
        }

        int status = result.getType();
        if (status == 1) {
            if (result.getLuckDays() == null) {
                String errorMsg = getString(R.string.huangli_inquiry_empty_advanced, appropriateLabel, inquiryKey);
                showInquiryError(errorMsg, result.getExpanded());
            } else {
                List<LuckyDayInquiry> tempList = LuckyDayRepository.buildLuckyDayList(this, result.getLuckDays(), calendarType, inquiryKey);
                if (inquiryList != null) {
                    inquiryList.clear();
                    inquiryList.addAll(tempList);
                } else {
                    inquiryList = tempList;
                }

                adapter.setAllItems(inquiryList, filterWeekend(inquiryList), filterLevelOne(inquiryList),
                        filterLevelOneWeekend(inquiryList));
                wrapperAdapter.notifyDataSetChanged();
                hasLoadedResult = true;
                refreshFilterTitle();
            }
        } else if (status == 0) {
            String errorMsg = getString(R.string.huangli_inquiry_empty_advanced, appropriateLabel, inquiryKey);
            showInquiryError(errorMsg, result.getExpanded());
        } else if (status == -1) {
            showInquiryError(getString(R.string.get_data_error), result.getExpanded());
        }
    }

    /**
     * Any Stub event rebinds the visible rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkDoneEvent(Stub stub) {
        wrapperAdapter.notifyDataSetChanged();
    }
}
