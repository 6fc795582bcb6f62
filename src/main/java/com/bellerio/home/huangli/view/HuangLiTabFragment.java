/*
 * Runs the almanac tab: a RecyclerView whose single header is a HuangLiDetailView for the selected
 * date, followed by cards and ads that the presenter delivers to onFetchSuccess. onCreate must run
 * first, since initCalendarAndSensor sets the date range, the selected date, the orientation
 * sensor and the arguments that initView then relies on when it builds the header, the adapter and
 * the presenter. The selected date changes through swipes, the picker, the back-to-today button
 * and launch intents, and each path ends in refreshView. EventBus events on the main thread
 * refresh ads, scroll to the top or open a translation page after payment, while orientation
 * readings rotate the header's compass.
 */
package com.bellerio.home.huangli.view;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bellerio.model.PayItem;
import com.hs.calendar.event2.VipLevelUpdateEvent;
import com.bellerio.model.Empty;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.bellerio.R;
import com.hs.calendar.bean.HuangLiDetail;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.home.base.binder.BaseTabBinder;
import com.hs.calendar.home.base.binder.InfoFlowItemBinder;
import com.hs.calendar.home.base.binder.InfoFlowTitleBinder;
import com.bellerio.home.base.binder.BaseViewBinder;
import com.bellerio.home.calendar.view.binder.QuestionCardBinder;
import com.bellerio.home.huangli.presenter.HuangLiTabPresenter;
import com.hs.calendar.home.huangli.view.binder.HuangLiAdBigImgBinder;
import com.hs.calendar.home.huangli.view.binder.HuangLiCalculateBinder;
import com.hs.calendar.home.huangli.view.binder.HuangLiCardToolBinder;
import com.hs.calendar.home.ad.item.PrivateAdItem;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.home.huangli.view.HuangLiRecyclerView;
import com.hs.calendar.home.huangli.view.IHuangLiTabView;
import com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment;
import com.hs.calendar.http.entity.card.CardCommon;
import com.bellerio.http.entity.questionandanswer.CardQuestion;
import com.bellerio.http.entity.tab.HuangLiTabEntity;
import com.hs.calendar.huang.HuangliDataManager;
import com.bellerio.task.AdEventTracker;
import com.bellerio.task.TaskActionHelper;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.view.AlertTimePicker;
import com.bellerio.widget.multitype.ClassLinker;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.bellerio.widget.multitype.ItemViewBinder;
import com.bellerio.widget.multitype.ItemViewCreator;
import com.rj.base.BaseApplication;
import com.rj.util.process.ThreadUtils;
import com.rj.util.statistic.StatisticHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * <pre>
 * desc   : 黄历Tab页
 * </pre>
 */
public class HuangLiTabFragment extends BaseTabFragment
		implements IHuangLiTabView, HuangLiDetailView.SwitchViewPagerListener, SensorEventListener {

	//======================================================================
	// 常量
	//======================================================================

	public static final String SCROLL_TOP_KEY = "top";
	/**
	 * Value of the "scrollTo" extra or argument that asks for a jump to the calculate card once
	 * the list holds items.
	 */
	public static final String SCROLL_CALCULATE_KEY = "calculate";
	/**
	 * Argument key read only in single-page mode; an unparseable value falls back to today.
	 */
	public static final String SINGLE_PAGE_DATE_KEY = "single_page_date_string";

	//======================================================================
	// 变量
	//======================================================================

	private int calculateCardIndex = -1;

	/**
	 * Pending scroll target, kept so onFetchSuccess can repeat the jump once the list is filled;
	 * single-page mode clears it.
	 */
	private String scrollTo;

	private LinearLayoutManager layoutManager;

	private HuangLiDetailView detailView;

	/**
	 * Lower bound for shiftDate; the picker and launch intents set selectedDate without consulting
	 * minDate or maxDate.
	 */
	private Calendar minDate;

	private Calendar maxDate;

	// 界面上选中的日期
	private Calendar selectedDate;

	private SimpleDateFormat dateFormat;

	private MultiTypeAdapter adapter;

	private HuangLiRecyclerView recyclerView;

	private HuangLiTabPresenter presenter;

	private HuangLiAdBigImgBinder adBigImgBinder;

    private HuangLiCalculateBinder calculateBinder;

	private SensorManager sensorManager;

	/**
	 * Holds the negated heading last applied to the compass, so adding a new reading to it gives
	 * the change since then.
	 */
	private float lastSensorValue = 0f;

	private Sensor sensor;

	/**
	 * True when the "page_down" argument is 5; the card list is then emptied and the header runs
	 * in ad mode.
	 */
	private boolean singlePageMode;

	//======================================================================
	// 方法
	//======================================================================

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With no inflater no view is created.
		if (inflater == null) {
			return null;
		}

		return inflater.inflate(R.layout.fragment_tab_huangli, container, false);
	}

	@Override
	protected void initView(View view) {
		// 日历View
		initDetailView(view);
		// 初始化数据库
		initDatabase();
		// 刷新界面
		refreshView();
		// Created after the header and adapter exist, so the fetch callback finds both.
		presenter = new HuangLiTabPresenter(this);
		// 请求黄历Tab数据
		presenter.fetchHuangLiTabData();

		StatisticHelper.reportEvent("黄历tab页-曝光");
		Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_SHOW);
	}

	@Override
	public void onUserVisibilityChanged(boolean isVisibleToUser) {
		// Any visibility change, shown or hidden, returns the list to the top.
		scrollToTop(true);
	}

	@Override
	public void loadSourceFrom(Intent intent) {
		if (intent == null) {
			return;
		}

		// Without a date extra the scroll hint is ignored as well.
		String dateStr = intent.getStringExtra("date");
		if (TextUtils.isEmpty(dateStr)) {
			return;
		}

		String scrollTo = intent.getStringExtra("scrollTo");
		if (SCROLL_TOP_KEY.equals(scrollTo)) {
			scrollToTop(true);
		} else if (SCROLL_CALCULATE_KEY.equals(scrollTo)) {
			// Stored because scrollToCalculate does nothing while calculateCardIndex is still -1;
			// onFetchSuccess retries it.
			this.scrollTo = scrollTo;
			scrollToCalculate();
		}

		Calendar date = CalendarUtils.parseDate(dateStr);
		if (date == null) {
			date = Calendar.getInstance();
		}

		// selectedDate is null only if initCalendarAndSensor has not run yet, so the date is
		// simply stored; otherwise setSelectedDate refreshes only on a different day.
		if (selectedDate == null) {
			selectedDate = date;
		} else {
			setSelectedDate(date);
		}
	}

	public void scrollToTopIfScrollable() {
		// canScrollVertically(-1) is false when the list already shows its top.
		if (recyclerView == null || !recyclerView.canScrollVertically(-1)) {
			return;
		}

		scrollToPosition(0);
		calculateBinder.backTop();
	}

	/**
	 * 公共广告接口请求成功处理
	 * @param pair 黄历TAB广告和公共广告
	 */
	@Override
	public void onFetchSuccess(Pair<HuangLiTabEntity, List<?>> pair) {
		if (!isAdded() || pair == null) {
			return;
		}

		HuangLiTabEntity tabEntity = pair.first;
		if (tabEntity == null) {
			return;
		}

		List<?> publicADList = pair.second;
		if (adapter != null && publicADList != null) {
			// The last public item is treated as the calculate card, e.g. five items give index 4;
			// the index is taken before single-page mode clears the list and drops any pending
			// scroll, leaving only the header.
			calculateCardIndex = publicADList.size() - 1;

			if (singlePageMode) {
				publicADList.clear();
				scrollTo = null;
			}
			adapter.setItems(publicADList);
			adapter.notifyDataSetChanged();
		}
		// 加载私有广告
		if (detailView != null) {
			detailView.loadPrivateAd(tabEntity);
		}

		// Runs after the items are set, so the computed position exists in the adapter.
		if (SCROLL_CALCULATE_KEY.equals(scrollTo)) {
			scrollToCalculate();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			StatisticHelper.reportEvent("黄历tab页-曝光");
			Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TAB_SHOW);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with unregister in onDestroy; the three subscribers below run on the main thread.
		EventBus.getDefault().register(this);

		initCalendarAndSensor();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		if (presenter != null) {
			presenter.onDestroyView();
		}

		ThreadUtils.runOnBackground(new Runnable() {
			@Override
			public void run() {
				// The whole cache directory is deleted off the main thread each time this fragment
				// is destroyed.
				FileUtils.deleteFile(FileUtils.getCacheDir().getAbsolutePath());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		if (sensorManager != null && sensor != null) {
			// Listening only between onResume and onPause keeps readings to the foreground; sensor
			// is null on devices without an orientation sensor, and then nothing registers.
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (sensorManager != null && sensor != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		if (sensorType == Sensor.TYPE_ORIENTATION) {
			float x = event.values[0];

			// Since lastSensorValue is the negated previous heading, the sum is the change in
			// heading: previous 90, new 90.5 gives abs(-90 + 90.5) = 0.5, so the update is
			// skipped.
			if (Math.abs(lastSensorValue + x) < 1) {
                // 指南针指向偏角小于1度，不设置
				return;
			}

			detailView.rotateCompass(-x);
			lastSensorValue = -x;
		}
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
		AdEventTracker.onPageInvisible(getContext(), "8", -1);
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();

		// Ads are refreshed only when the page returns, not on its first showing.
		if (!isFirstVisible()) {
			refreshAds();
		}

		TaskActionHelper.INSTANCE.tryOpenTask("8", getContext());
		ActionStatistics.reportAction(30, null);
	}

	/** 会员等级变化后刷新广告 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserVipLevelUpdate(VipLevelUpdateEvent event) {
		if (!isAdded()) {
			return;
		}
		refreshAds();
	}

	/** 滚动到顶部 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshTopChanged(Empty empty) {
		scrollToTopIfScrollable();
	}

	/** 支付返回 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPayResultEvent(PayItem payResult) {
		PayExtra payExtra = payResult.getExtra();
		if (payExtra == null) {
			return;
		}
		// 黄历支付成功
		if (detailView != null && payExtra.getPageDown() == 5 && payResult.getAmount() == 0) {
			try {
				String extra = payExtra.getCustomExtra();
				if (extra == null) {
					return;
				}
				JSONObject json = new JSONObject(extra);
				int transPos = json.getInt("huangli_trans_pos");
				detailView.openTransPage(transPos);
			} catch (Throwable t) {
				// ignore
			}
		}
	}

	@Override
	public void previous() {
		// Swipe callbacks from the header move one day back or forward.
		shiftDate(-1);
	}

	@Override
	public void next() {
		shiftDate(1);
	}

	@Override
	public void onHuangLiDetailChanged(HuangLiDetail huangLi) {
		if (!isAdded() || huangLi == null) {
			return;
		}
	}

	public void share() {
		if (detailView == null) {
			return;
		}

		try {
			scrollToTop(false);
			detailView.shareHuangLi();
			StatisticHelper.reportEvent("黄历tab页-分享-点击");
		} catch (Exception e) {
			Log.e("HuangLiTabFragment", "share failed", e);
		}
	}

	//======================================================================
	// private
	//======================================================================

	/**
	 * 移动左右滑动的方法
	 * @param amount 1: 往后一天，-1: 往前一天
	 */
	private void shiftDate(int amount) {
		if (!isAdded()) {
			return;
		}

		scrollToTop(true);

		// Works on a copy so selectedDate stays unchanged when the result falls outside the range;
		// the default lenient Calendar rolls over, so the 31st of January plus one becomes the 1st
		// of February.
		Calendar date = CalendarUtils.copyCalendar(selectedDate);
		date.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH) + amount);
		// Out-of-range days are dropped silently, though the list has already scrolled to the top.
		if (CalendarUtils.isBetweenDays(date, minDate, maxDate)) {
			selectedDate = date;
			refreshView();
		}
	}

	/**
	 * 初始化列表适配器
	 */
	private void setupAdapter() {
		if (baseActivity == null) {
			return;
		}
		// 设置类型
		adapter = new MultiTypeAdapter();
		// HeaderView
		adapter.addHeader(new ItemViewCreator() {
			@Override
			protected View createView(LayoutInflater inflater, ViewGroup container) {
				// The header always returns the one detailView instance, which is why
				// initDetailView creates it before calling setupAdapter.
				return detailView;
			}
		});
		// 问题卡片
		BaseViewBinder<CardQuestion, ?> questionBinder = new QuestionCardBinder();
		questionBinder.withStatisticKey("index_huangli_question_card").withActivity(getActivity());
		adapter.register(CardQuestion.class, questionBinder);

		// 资讯标题
		BaseTabBinder<CardCommon, InfoFlowTitleBinder.InfoFlowTitleHolder> infoFlowTitleBinder = new InfoFlowTitleBinder();
		infoFlowTitleBinder.setPosition(3);
		// 资讯标题 + 测算卡片
		adapter.registerOneToMany(CardCommon.class).to(new HuangLiCardToolBinder(baseActivity,
				4.0f, R.drawable.calendar_main_round_bg, "黄历tab页-测算卡片-曝光", "黄历tab页-测算卡片-点击"), infoFlowTitleBinder)
				.withClassLinker(new ClassLinker<CardCommon>() {
					@NonNull
					@Override
					public Class<? extends ItemViewBinder<CardCommon, ?, ?>> index(@NonNull CardCommon cardCommon) {
						// Card type 1 renders as an information-flow title; every other CardCommon
						// renders as a tool card.
						if (cardCommon.getCardType() == 1) {
							return InfoFlowTitleBinder.class;
						}

						return HuangLiCardToolBinder.class;
					}
				});
		// 公共广告
		adBigImgBinder = new HuangLiAdBigImgBinder();
		adBigImgBinder.setActivity(getActivity());
		adapter.register(PrivateAdItem.class, adBigImgBinder);
		// 资讯列表
		BaseTabBinder<CardCommon.CardItem, ?> infoFlowItemBinder = new InfoFlowItemBinder();
		infoFlowItemBinder.setPosition(3).setPageName("almanactab_informationflow_card");
		adapter.register(CardCommon.CardItem.class, infoFlowItemBinder);
        calculateBinder = new HuangLiCalculateBinder(baseActivity);
        // String items in the list are drawn by the calculate binder, whose backTop the scroll
        // helpers call.
        adapter.register(String.class, calculateBinder);
		// 绑定 RecyclerView
		recyclerView.setAdapter(adapter);

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The parent is cast to MixedHuangLiTabFragment, whose setCalculateMode receives the
            // list's toggle events.
            recyclerView.setMOnToggleListener(((MixedHuangLiTabFragment) parentFragment)::setCalculateMode);
        }
	}

	private void initCalendarAndSensor() {
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

		// 范围限定 1901-2099
		minDate = Calendar.getInstance();
		// Calendar months are zero-based, so these bounds are 19 February 1901 and 31 December
		// 2099.
		minDate.set(1901, 1, 19);

		maxDate = Calendar.getInstance();
		maxDate.set(2099, 11, 31);

		if (selectedDate == null) {
			selectedDate = Calendar.getInstance();
		}

		// This runs in onCreate, so baseActivity must already be set.
		sensorManager = (SensorManager) baseActivity.getSystemService(Context.SENSOR_SERVICE);
		// May be null; onResume and onPause check it before touching the listener.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		Bundle bundle = getArguments();
		if (bundle != null) {
			scrollTo = bundle.getString("scrollTo");
			singlePageMode = bundle.getInt("page_down", 0) == 5;

			if (singlePageMode) {
				String dateString = bundle.getString(SINGLE_PAGE_DATE_KEY, "");
				if (!TextUtils.isEmpty(dateString)) {
					Calendar date = CalendarUtils.parseDate(dateString);
					if (date == null) {
						date = Calendar.getInstance();
					}

					if (selectedDate == null) {
						selectedDate = date;
					} else {
						// selectedDate was filled just above, so this branch runs; detailView does
						// not exist yet, so only the date is stored, and initView's refreshView
						// later displays it.
						setSelectedDate(date);
					}
				}
			}
		}
	}

	private void initDatabase() {
		// 在后台线程初始化数据库
		ThreadUtils.runOnBackground(new Runnable() {
			@Override
			public void run() {
				// Hour and translation data load on a background thread; without a database both
				// loads are skipped.
				SQLiteDatabase database = DatabaseHelperUtils.getWritableDb(BaseApplication.getAppContext());
				if (database == null) {
					return;
				}
				HuangliDataManager.loadHourData(BaseApplication.getAppContext(), database);
				HuangliDataManager.loadTrans(BaseApplication.getAppContext(), database);
			}
		});
	}

	/**
	 * 初始化日历View
	 */
	private void initDetailView(View contentView) {
		if (contentView == null) {
			return;
		}

		// Ad mode follows singlePageMode, which initCalendarAndSensor has already read from the
		// arguments.
		detailView = new HuangLiDetailView(baseActivity);
		detailView.setAdMode(singlePageMode);
		detailView.setSwitchViewPagerListener(this);
		detailView.setHuangLiDetailViewListener(new HuangLiDetailView.HuangLiDetailViewListener() {

			@Override
			public void onDateViewClick() {
				showDatePicker();
			}

			@Override
			public void onBackTodayClick() {
				// Returning to today always refreshes, even when today is already selected.
				selectedDate = Calendar.getInstance();
				refreshView();
				scrollToTop(true);

				StatisticHelper.reportEvent("黄历tab页-返回今日-点击");
			}
		});
		recyclerView = contentView.findViewById(R.id.rl_huangli_tab);
		layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		setupAdapter();
	}

	public static void start(Context context, Calendar calendar) {
		if (context == null || calendar == null) {
			return;
		}

		// Same launch as startWithScroll, but with an empty scroll target.
		HomeActivity.startWithCalendar(context, 8, MixedHuangLiTabFragment.HUANGLI_TAB, calendar, "");
	}

	public static void startWithScroll(Context context, Calendar calendar, String scrollTo) {
		if (context == null || calendar == null) {
			return;
		}

		HomeActivity.startWithCalendar(context, 8, MixedHuangLiTabFragment.HUANGLI_TAB, calendar, scrollTo);
	}

	private void refreshView() {
		if (!isAdded()) {
			return;
		}

		updateDateText();
		if (detailView != null) {
			detailView.setDate(selectedDate);
		}
	}

	private void setSelectedDate(Calendar date) {
		if (selectedDate == null) {
			selectedDate = Calendar.getInstance();
		}

		// Picking the same day again changes nothing and skips the refresh.
		if (CalendarUtils.isSameDay(date, selectedDate)) {
			return;
		}
		selectedDate = date;
		refreshView();
	}

	private void refreshAds() {
		if (adBigImgBinder != null) {
			adBigImgBinder.refresh();
		}

		if (detailView != null) {
			detailView.loadMobAd();
		}
	}

	/**
	 * 更新日期Caption
	 */
	private void updateDateText() {
		if (!isAdded()) {
			return;
		}
		if (detailView != null) {
			detailView.setDateText(dateFormat.format(selectedDate.getTime()));
		}

		// The back-to-today button is hidden only while today is selected.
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

	private void scrollToTop(boolean smooth) {
		if (!isAdded() || recyclerView == null) {
			return;
		}

		// backTop is called only when a scroll actually happens.
		if (recyclerView.canScrollVertically(-1)) {
			if (smooth) {
				recyclerView.smoothScrollToPosition(0);
			} else {
				recyclerView.scrollToPosition(0);
			}

			calculateBinder.backTop();
		}
	}

	/**
	 * 选择日期
	 */
	private void showDatePicker() {
		if (!isAdded() || baseActivity == null) {
			return;
		}

		AlertTimePicker timePicker = new AlertTimePicker(baseActivity, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
		timePicker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
			@Override
			public void onTimePick(AlertTimePicker dialog, AlertTimePicker.AlertTimeValue dateTime) {
				Calendar date = Calendar.getInstance();
				// Calendar.set keeps the current time of day and receives the picker's values
				// exactly as it returns them.
				date.set(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
				selectedDate = date;
				scrollToTop(true);
				refreshView();

				StatisticHelper.reportEvent("黄历tab页-确定选择时间");
			}

			@Override
			public void onCancel(AlertTimePicker dialog) {

			}

			@Override
			public void onDismiss(AlertTimePicker dialog) {
			}
		});
		// The picker opens at the currently selected date.
		timePicker.setCalendar(selectedDate);
		timePicker.show();
	}

	private void scrollToCalculate() {
        int position = -1;
        if (adapter != null && calculateCardIndex >= 0) {
            // Headers come first, so with one header and index 4 the position is 5; the position
            // stays -1, and nothing scrolls, until onFetchSuccess has run.
            position = adapter.getHeaderCount() + calculateCardIndex;
        }
        scrollToPosition(position);
	}

	private void scrollToPosition(int position) {
		if (position < 0 || layoutManager == null || recyclerView == null) {
			return;
		}
		// Position 0 scrolls smoothly; any other position jumps at once with offset 0, placing
		// that item at the very top.
		if (position != 0) {
			layoutManager.scrollToPositionWithOffset(position, 0);
		}else {
			recyclerView.smoothScrollToPosition(position);
		}
	}
}
