/*
 * Shows the almanac tab for one selected day: a detail header view sits on top of a RecyclerView
 * feed of cards, tools and ads. The selected date comes from fragment arguments or defaults to
 * today, and day-by-day moves outside a fixed range are ignored. Every date change goes through
 * refreshPage, which pushes the date text, the back-to-today state and the date into the header
 * view. A presenter fetches the feed and reports back through onFetchSuccess, which replaces the
 * adapter items. EventBus registration in onCreate is paired with removal in onDestroy, and the
 * orientation sensor listens only between onResume and onPause.
 */
package com.hs.calendar.home.huangli.view;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hs.calendar.event2.VipLevelUpdateEvent;
import com.hs.calendar.event2.PayResultEvent;
import com.hs.calendar.event2.RefreshTopEvent;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.reminder.TaskLauncher;
import com.hs.calendar.R;
import com.hs.calendar.bean.HuangLiDetail;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.home.ad.item.PrivateAdItem;
import com.hs.calendar.home.base.binder.InfoFlowItemBinder;
import com.hs.calendar.home.base.binder.InfoFlowTitleBinder;
import com.hs.calendar.home.huangli.presenter.HuangLiTabPresenter;
import com.hs.calendar.home.huangli.view.binder.HuangLiAdBigImgBinder;
import com.hs.calendar.home.huangli.view.binder.HuangLiCardToolBinder;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.http.entity.ad.AdPray;
import com.hs.calendar.http.entity.card.CardCommon;
import com.bellerio.http.entity.tab.HuangLiTabEntity;
import com.bellerio.home.huangli.view.HuangLiDetailView;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.prefs.HuangLiTabPrefs;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.view.AlertTimePicker;
import com.bellerio.widget.multitype.ClassLinker;
import com.bellerio.widget.multitype.ItemViewCreator;
import com.bellerio.widget.multitype.ItemViewBinder;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HuangLiTabFragment extends BaseTabFragment implements IHuangLiTabView, HuangLiDetailView.SwitchViewPagerListener, SensorEventListener {
    private MultiTypeAdapter adapter;
    private HuangLiDetailView detailView;
    private LinearLayoutManager layoutManager;
    private HuangLiRecyclerView recyclerView;
    private SimpleDateFormat dateFormat;

    /**
     * selectedDate is the day on screen. minDate and maxDate bound day-by-day paging and are set
     * in initDateRangeAndSensor.
     */
    private Calendar selectedDate, minDate, maxDate;
    private HuangLiTabPresenter presenter;
    private HuangLiAdBigImgBinder adBigImgBinder;

    private PrayLottieView prayView;

    // orientation sensor for the compass
    private SensorManager sensorManager;
    /**
     * Holds the default TYPE_ORIENTATION sensor, or null when the device has none, in which case
     * onResume and onPause skip registration.
     */
    private Sensor lightSensor;
    /**
     * Index of the last feed item, set on each fetch. It stays -1 until then, which makes the
     * "calculate" scroll in loadSourceFrom do nothing.
     */
    private int lastItemIndex = -1;
    /**
     * Stores the negated heading last applied to the compass, so adding a new reading gives the
     * change since then.
     */
    private float lastSensorOffset;

    /**
     * A null context or date is ignored; otherwise the home activity opens this tab on the given
     * date with an empty tag.
     */
    public static void launch(Context context, Calendar date) {
        if (context == null || date == null) {
            return;
        }
        HomeActivity.startWithCalendar(context, 8, "huangli", date, "");
    }

    public static void launchWithTag(Context context, Calendar date, String tag) {
        if (context == null || date == null) {
            return;
        }
        HomeActivity.startWithCalendar(context, 8, "huangli", date, tag);
    }

    /**
     * Jumps to the top without animation before sharing. Any exception from scrolling, sharing or
     * reporting is swallowed, so callers get no failure signal.
     */
    public void refreshData() {
        if (detailView == null) {
            return;
        }
        try {
            scrollToTop(false, false);
            detailView.shareHuangLi();
            StatisticReporter.reportEvent("");
        } catch (Exception e) {
            // ignore
        }

    }

    /**
     * Works on a copy, so selectedDate is untouched when the shifted day falls outside
     * minDate..maxDate. The scroll to top happens either way.
     */
    private void shiftDay(int direction) {
        if (!isAdded()) {
            return;
        }
        scrollToTop(true, false);
        Calendar shiftedDate = CalendarUtils.copyCalendar(selectedDate);
        // Calendar is lenient by default, so the day rolls into the neighbouring month: the last
        // day of a month plus 1 becomes the first of the next.
        shiftedDate.set(Calendar.DATE, shiftedDate.get(Calendar.DATE) + direction);
        if (CalendarUtils.isBetweenDays(shiftedDate, minDate, maxDate)) {
            selectedDate = shiftedDate;
            refreshPage();
        }
    }

    /**
     * Requires recyclerView and detailView to exist, since detailView becomes the adapter's header
     * view; initViews creates both before calling this.
     */
    private void setupAdapter() {
        if (baseActivity == null) {
            return;
        }
        adapter = new MultiTypeAdapter();
        adapter.addHeader(new ItemViewCreator() {
            @Override
            protected View createView(LayoutInflater layoutInflater, ViewGroup parent) {
                return detailView;
            }
        });

        InfoFlowTitleBinder titleBinder = new InfoFlowTitleBinder();
        titleBinder.setPosition(3);
        adapter.registerOneToMany(CardCommon.class)
                .to(new HuangLiCardToolBinder(baseActivity, 4f, R.drawable.calendar_main_round_bg, "", ""), titleBinder)
                .withClassLinker(new ClassLinker<CardCommon>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<CardCommon, ?, ?>> index(@NonNull CardCommon card) {
                        // Cards of type 1 render as a title row; every other type renders as a
                        // tool card.
                        return card.getCardType() == 1 ? InfoFlowTitleBinder.class : HuangLiCardToolBinder.class;
                    }
                });
        adBigImgBinder = new HuangLiAdBigImgBinder();
        adBigImgBinder.setActivity(getActivity());
        adapter.register(PrivateAdItem.class, adBigImgBinder);

        InfoFlowItemBinder itemBinder = new InfoFlowItemBinder();
        itemBinder.setPosition(3)
                .setPageName("almanactab_informationflow_card");
        adapter.register(CardCommon.CardItem.class, itemBinder);

        recyclerView.setAdapter(adapter);

        // When nested, the parent fragment is cast to MixedHuangLiTabFragment and receives the
        // list's toggle events through setCalculateMode. A parent of any other type makes this
        // cast throw.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            recyclerView.setMOnToggleListener(((MixedHuangLiTabFragment) fragment)::setCalculateMode);
        }
    }


    public void scrollToTopIfNeeded() {
        if (recyclerView == null) {
            return;
        }
        // Scrolls only when the list is not already at the top; index 0 gives a smooth scroll in
        // scrollToItem.
        if (recyclerView.canScrollVertically(-1)) {
            scrollToItem(0);
        }
    }

    /**
     * Does nothing without a non-empty date extra. The scrollTo extra is handled before the date,
     * and an unparsable date falls back to today.
     */
    @Override
    public void loadSourceFrom(Intent intent) {
        if (intent == null) {
            return;
        }
        String dateStr = intent.getStringExtra("date");
        if (TextUtils.isEmpty(dateStr)) {
            return;
        }
        String scrollTo = intent.getStringExtra("scrollTo");
        if ("top".equals(scrollTo)) {
            scrollToTop(true, true);
        } else if ("calculate".equals(scrollTo)) {
            // Targets the last feed row: with one header and five fetched items, lastItemIndex is
            // 4 and the index is 5. Before any fetch, or with no adapter, the index stays -1 and
            // scrollToItem ignores it.
            int scrollIndex = -1;
            if (adapter != null) {
                int headerCount = adapter.getHeaderCount();
                if (lastItemIndex >= 0) {
                    scrollIndex = headerCount + lastItemIndex;
                }
            }
            scrollToItem(scrollIndex);
        }
        Calendar date = CalendarUtils.parseDate(dateStr);
        if (date == null) {
            date = Calendar.getInstance();
        }
        // During onCreate selectedDate is still null, so the date is only stored and initView
        // draws it later. Afterwards setSelectedDate refreshes only if the day differs.
        if (selectedDate == null) {
            selectedDate = date;
        } else {
            setSelectedDate(date);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        if (layoutInflater == null) {
            return null;
        }
        return layoutInflater.inflate(R.layout.fragment_tab_huangli, viewGroup, false);
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        // Any visibility change resets the list to the top with a smooth scroll and no pray
        // animation.
        scrollToTop(true, false);
    }

    /**
     * The order matters. Views and the adapter come first, then a background load of almanac
     * tables starts. Next the page is drawn for selectedDate, and only then does the presenter
     * start the fetch that lands in onFetchSuccess.
     */
    @Override
    protected void initView(View view) {
        initViews(view);
        copyHuangLiData();

        refreshPage();
        presenter = new HuangLiTabPresenter(this);
        presenter.fetchHuangLiTabData();

        Analytics.reportEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_SHOW);
    }


    private void copyHuangLiData() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. A null database skips both loads silently; otherwise
                // both loads share the one writable handle.
                SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(BaseApplication.getAppContext());
                if (db == null) {
                    return;
                }
                HuangliDataManager.loadHourData(BaseApplication.getAppContext(), db);
                HuangliDataManager.loadTrans(BaseApplication.getAppContext(), db);
            }
        });
    }


    private void initViews(View view) {
        if (view == null) {
            return;
        }
        // Built in code, not from the layout, and handed to the adapter as its header in
        // setupAdapter, so it must exist before that call.
        detailView = new HuangLiDetailView(baseActivity);
        detailView.setSwitchViewPagerListener(this);
        detailView.setHuangLiDetailViewListener(new HuangLiDetailView.HuangLiDetailViewListener() {
            @Override
            public void onBackTodayClick() {
                // Back-to-today resets to the current instant, refreshes, then scrolls to the top
                // with the pray animation allowed.
                selectedDate = Calendar.getInstance();
                refreshPage();
                scrollToTop(true, true);
                StatisticReporter.reportEvent("");
            }

            @Override
            public void onDateViewClick() {
                showDatePicker();
            }
        });

        recyclerView = (HuangLiRecyclerView) view.findViewById(R.id.rl_huangli_tab);
        layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        setupAdapter();

        prayView = (PrayLottieView) findViewById(R.id.view_lottie);
        prayView.setAnimListener(new PrayLottieView.AnimListener() {
            @Override
            public void onAnimEnd() {
                if (!isAdded()) {
                    return;
                }
            }
        });

    }


    /**
     * This is the single path for showing a new selectedDate: the header text and back-to-today
     * control are updated first, then the detail view reloads for the date. It is skipped while
     * the fragment is detached.
     */
    private void refreshPage() {
        if (!isAdded()) {
            return;
        }
        updateDateHeader();
        if (detailView != null) {
            detailView.setDate(selectedDate);
        }
    }

    private void setSelectedDate(Calendar changedDate) {
        // A null selectedDate is treated as today, so an incoming date of today then causes no
        // refresh.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        if (CalendarUtils.isSameDay(changedDate, selectedDate)) {
            return;
        }
        selectedDate = changedDate;
        refreshPage();
    }

    private void updateDateHeader() {
        if (!isAdded()) {
            return;
        }
        if (detailView != null) {
            detailView.setDateText(dateFormat.format(selectedDate.getTime()));
        }
        // The back-to-today control is hidden only when the selected day is today.
        if (CalendarUtils.isSameDay(selectedDate, Calendar.getInstance())) {
            if (detailView != null) {
                detailView.setTodayViewVisible(View.GONE);
            }
        } else {
            if (detailView != null) {
                detailView.setTodayViewVisible(View.VISIBLE);
            }
        }
    }

    private void scrollToItem(int startIndex) {
        // Negative indices are ignored. Index 0 scrolls smoothly; any other index jumps directly
        // and aligns that item with the top edge.
        if (startIndex >= 0 && layoutManager != null && recyclerView != null) {
            if (startIndex == 0) {
                recyclerView.smoothScrollToPosition(startIndex);
            } else {
                layoutManager.scrollToPositionWithOffset(startIndex, 0);
            }
        }
    }

    private void showDatePicker() {
        if (isAdded() && baseActivity != null) {
            AlertTimePicker picker = new AlertTimePicker(baseActivity, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
            picker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
                @Override
                public void onCancel(AlertTimePicker picker) {
                }

                @Override
                public void onTimePick(AlertTimePicker picker, AlertTimePicker.AlertTimeValue result) {
                    // Starts from now, so the time-of-day fields keep the current time; only year,
                    // month and day come from the picker. The month goes straight to Calendar.set,
                    // which expects a zero-based month.
                    Calendar changedDate = Calendar.getInstance();
                    changedDate.set(result.getYear(), result.getMonth(), result.getDay());
                    selectedDate = changedDate;
                    scrollToTop(true, true);
                    refreshPage();
                    StatisticReporter.reportEvent("");
                }

                @Override
                public void onDismiss(AlertTimePicker picker) {
                }
            });
            picker.setCalendar(selectedDate);
            picker.show();
        }
    }

    private void initDateRangeAndSensor() {
        dateFormat = new SimpleDateFormat("", Locale.getDefault());
        minDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is the second month and 11 the twelfth. These
        // bounds are checked only in shiftDay.
        minDate.set(1901, 1, 19);
        maxDate = Calendar.getInstance();
        maxDate.set(2099, 11, 31);
        // Defaults to today only if loadSourceFrom has not already set a date from the arguments.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }

        // Reads baseActivity, so this must run once the base fragment holds its activity.
        // getDefaultSensor returns null when no orientation sensor exists.
        sensorManager = (SensorManager) baseActivity.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Does nothing when detached or already at the top. A smooth scroll is used when smoothScroll
     * is true, unless a pray animation is due: shouldPlayPrayAnim is true, prayView exists, it has
     * not played and the prefs allow it. In that case, and whenever smoothScroll is false, the
     * list jumps to position 0 instantly. For example, (true, false) scrolls smoothly, while
     * (true, true) with an unplayed, allowed animation jumps.
     */
    private void scrollToTop(boolean smoothScroll, boolean shouldPlayPrayAnim) {
        if (isAdded() && (recyclerView != null && recyclerView.canScrollVertically(-1))) {
            if (smoothScroll) {
                if (!shouldPlayPrayAnim || prayView == null || prayView.getMHasPlayed() || !HuangLiTabPrefs.INSTANCE.shouldShowPrayHeaderAnim()) {
                    recyclerView.smoothScrollToPosition(0);
                    return;
                }
            }
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Ignores results that arrive after detach or without a tab entity. The item list replaces the
     * adapter contents wholesale and records the last index for the "calculate" scroll. The entity
     * then drives the header's private ad.
     */
    @Override
    public void onFetchSuccess(Pair<HuangLiTabEntity, List<?>> pair) {
        if (!isAdded() || pair == null) {
            return;
        }
        HuangLiTabEntity data = pair.first;
        if (data == null) {
            return;
        }
        List<?> items = pair.second;
        if (adapter != null && items != null) {
            lastItemIndex = items.size() - 1;
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        if (detailView != null) {
            detailView.loadPrivateAd(data);
        }


    }

    @Override
    public void next() {
        // Called by the detail view when paging forward; moves one day later, subject to the range
        // check in shiftDay.
        shiftDay(1);
    }

    @Override
    public void previous() {
        shiftDay(-1);
    }

    /**
     * Plays the pray animation from the given point down to the list's bottom edge, but only while
     * the prefs still allow it.
     */
    public void onAdPrayHeaderChanged(AdPray adPray, Point point) {
        if (!isAdded() || adPray == null || point == null || prayView == null) {
            return;
        }
        if (HuangLiTabPrefs.INSTANCE.shouldShowPrayHeaderAnim()) {
            prayView.start(adPray, point, recyclerView.getBottom());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTopChanged(RefreshTopEvent event) {
        scrollToTopIfNeeded();
    }

    /**
     * Reloads both ad spots after a VIP level change. It relies on adBigImgBinder and detailView
     * having been set up by initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLevelUpdate(VipLevelUpdateEvent event) {
        if (!isAdded()) {
            return;
        }
        adBigImgBinder.refresh();
        detailView.loadMobAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent payInfo) {
        PayExtra payExtra = payInfo.getExtra();
        if (payExtra == null) {
            return;
        }
        // Acts only on results whose extra has page marker 5 and an amount of 0.
        if (detailView != null && payExtra.getPageDown() == 5) {
            int myPayAmount = payInfo.getAmount();
            //获取查看详情 详情的位置
            if (myPayAmount == 0) {
                try {
                    String myExtra = payExtra.getCustomExtra();
                    if (myExtra != null) {
                        // The custom extra must hold both keys. Otherwise getInt or getString
                        // throws, and the catch drops the result silently.
                        JSONObject jsonObject = new JSONObject(myExtra);
                        int position = jsonObject.getInt("huangli_trans_pos");
                        String transText = jsonObject.getString("huangli_trans_pos_detail");
                        detailView.openTransPage(position);
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void onHuangLiDetailChanged(HuangLiDetail huangLiDetail) {
        if (isAdded()) {
            if (huangLiDetail == null) {
                return;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Samples at the fastest rate while resumed. onPause removes the listener, so readings
        // stop once the fragment leaves the foreground.
        if (sensorManager != null && lightSensor != null) {
            //注册listener，第一个参数是Listener，第二个参数是Sensor，第三个参数是取样频率
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null && lightSensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus registration from onCreate, releases the presenter and stops any
        // running pray animation. It then deletes the cache directory on a background thread.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroyView();
        }
        if (prayView != null) {
            prayView.cancel();
        }

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(FileUtils.getCacheDir().getAbsolutePath());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Arguments are read before initDateRangeAndSensor, so a passed date wins over the today
        // default. The adapter is still null here, so no scroll runs.
        if (getArguments() != null) {
            loadSourceFrom(new Intent().putExtra("date", getArguments().getString("single_page_date_string")));
        }
        initDateRangeAndSensor();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Analytics.reportEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_SHOW);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float value = event.values[0];
            // The sum is the change since the last applied heading. For example, after 90 the
            // stored value is -90: a reading of 90.5 gives 0.5 and is skipped, while 92 gives 2
            // and rotates the compass to -92.
            if (Math.abs(this.lastSensorOffset + value) < 1) {
                return;
            }
            this.detailView.rotateCompass(-value);
            this.lastSensorOffset = -value;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Paired with onSupportVisible: leaving reports a -1 status under the same "8" key that
        // onSupportVisible uses to launch its task.
        TaskHandlerFactory.dispatchStatus(getContext(), "8", -1);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TaskLauncher.INSTANCE.launchTask("8", getContext());
        ActionStatistics.reportAction(30, null);
    }
}
