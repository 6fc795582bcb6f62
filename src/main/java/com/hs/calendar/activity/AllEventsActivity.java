/*
 * Shows every saved event in one list, with an empty-state view, a bar that prompts the user to
 * allow notifications, and a long-press popup offering edit and delete. Events are queried on a
 * thread pool in loadEvents, then handed to the adapter through post2, and refreshList switches
 * between the list and the empty view from the adapter's count. A reload runs on creation, when
 * the change broadcast arrives, and on resume if the calendar day has changed. The loadingEvents
 * and reloadPending fields make sure queries never overlap.
 */
package com.hs.calendar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hs.calendar.R;
import com.hs.calendar.adapter.EventListAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.notification.NotiPermGuideManager;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.view.CommonDialog;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.Calendar;
import java.util.List;

/**
 * 全部记事列表页
 */
public class AllEventsActivity extends CalendarBaseActivity {

    private ListView listView;
    private LinearLayout notificationBar;
    /**
     * Keeps the exposure event for the notification bar to one report per activity instance, even
     * though updateNotificationBar runs on every resume and every list refresh.
     */
    private boolean notificationExposed = false;
    /**
     * Created either by tapping the notification bar or by a matching result from the add-event
     * screen; when it is set, updateNotificationBar forwards each resume to it.
     */
    private NotiPermGuideManager notiPermGuideManager;
    private EventListAdapter adapter;
    /**
     * Written by the pool thread in loadEvents and then read by the posted runnable that hands it
     * to the adapter.
     */
    private List<EventEntry> events;
    private View emptyView;
    /**
     * The day of the last load; checkDateChanged compares the current day against it on every
     * resume.
     */
    private Calendar currentDate;
    /**
     * Holds only the most recent long-press popup, so dismissPopup can close it from a popup
     * button or from onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * True from the moment a query is scheduled until the pool thread has fetched its result;
     * while it is set, loadEvents only flags a follow-up load.
     */
    private boolean loadingEvents = false;
    /**
     * Set when loadEvents is called during a running query; the posted result handler clears it
     * and starts exactly one more load.
     */
    private boolean reloadPending = false;

    /**
     * Listens only for the event-changed action, and hands every match on to reload().
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Intents with a null or different action are ignored, so registering other
                // actions on this filter would change nothing here.
                if ("action_event_info_changed_calendar2345".equals(action)) {
                    // Reload is posted rather than run inside onReceive, and it goes through
                    // loadEvents, so it is repeated after a query that is already running.
                    post2(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    });
                }
            }
        }
    };

    /**
     * Registration failures are printed and swallowed; if registration fails, the list stays
     * unchanged until a resume on a new day.
     */
    protected void registerChangeReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_event_info_changed_calendar2345");
            registerReceiver(this.changeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy; if the receiver was never registered, the IllegalArgumentException
     * that unregisterReceiver throws is caught here.
     */
    protected void unregisterChangeReceiver() {
        try {
            unregisterReceiver(this.changeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point so that callers do not build the Intent themselves.
     */
    public static void start(Context context) {
        CalendarUtils.startActivity(context, AllEventsActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code that startAddEvent uses, so only the add-event editor can
        // trigger this. Because onActivityResult runs before onResume, the manager created here
        // gets its onResume call straight away from updateNotificationBar.
        if (resultCode == RESULT_OK && requestCode == 10001
                && data != null && data.getBooleanExtra("showAlarmedDialog", false)) {
            notiPermGuideManager = NotiPermGuideManager.Companion.create(this,
                    4, true, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_events);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        initCurrentDate();
        initViews();
        // Sets the empty or list state from the adapter before any events are assigned, so the
        // screen has a defined state while the first query runs.
        loadData();
        registerChangeReceiver();
        // The receiver is registered before the first load, so a change that arrives during that
        // load sets reloadPending instead of being missed.
        loadEvents();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps its window from outliving the activity.
        super.onDestroy();
        dismissPopup();
        unregisterChangeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The date check runs first, so a reload that it starts is already scheduled when the
        // notification bar is re-evaluated.
        checkDateChanged();
        updateNotificationBar();
    }

    /**
     * 记录当前的日期
     */
    private void initCurrentDate() {
        currentDate = Calendar.getInstance();
    }

    /**
     * Safe to call when no popup has been created or when it is already hidden; the field itself
     * is not cleared.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Wires the title buttons, the notification bar, the empty-state add button and the list.
     * Every button is wrapped in LimitClickWrapper, and list taps use ClickGuard, to throttle
     * repeated taps.
     */
    private void initViews() {
        // 返回
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        // 添加
        findViewById(R.id.title_add).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                startAddEvent(AnalyzeEventName.ANALYZE_EVENT_EVENTS_ADD_EVENT_CLICK);
            }
        }));
        // 推送引导栏
        notificationBar = (LinearLayout) findViewById(R.id.ll_open_notification);

        // 点击 推送引导
        notificationBar.setOnClickListener(new LimitClickWrapper(v -> {
            // Marks step one before leaving for the system settings; when the user comes back,
            // onResume calls updateNotificationBar, which passes the resume on to this manager.
            notiPermGuideManager = new NotiPermGuideManager(AllEventsActivity.this,
                    4, null);
            notiPermGuideManager.setStepOneClicked(true);
            NotificationHelper.openNotificationSettings(AllEventsActivity.this);
            StatisticReporter.reportEvent("\u8bb0\u4e8b\u63d0\u9192-\u5217\u8868\u9875-\u5f00\u542f\u63a8\u9001\u901a\u77e5\u5f15\u5bfc\u680f-\u53bb\u5f00\u542f-\u70b9\u51fb");
        }));

        // 列表
        listView = (ListView) findViewById(R.id.all_events_list_view);
        // 空数据
        emptyView = findViewById(R.id.all_events_empty_view);
        // 空数据的添加事件
        findViewById(R.id.event_empty_data_add_view).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                startAddEvent(AnalyzeEventName.ANALYZE_EVENTS_EMPTY_LIST_EVENT_ADD);
            }
        }));

        // 列表适配器
        adapter = new EventListAdapter(this);
        // Both options are set before setAdapter, so the adapter is configured before the list
        // first asks it for rows.
        adapter.setSortUpcoming(true);
        adapter.setShowFooter(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view,
                                            int position,
                                            long id) {
                        // A quick second tap is dropped before anything is tracked, so one burst
                        // of taps opens the editor only once.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_EVENTS_PAGE_ITEM_CLICK);

                        // Types 0, 1, 2 and 1001 each report a fixed statistics event, and types 1
                        // and 1001 report the same one. Any other type, including the -1 returned
                        // for rows without an entry, reports nothing but still falls through to
                        // handleItemAction.
                        int type = AllEventsActivity.this.getItemType(parent, position);
                        switch (type) {
                            case 0: {
                                StatisticReporter.reportEvent("\u8bb0\u4e8b\u63d0\u9192_\u5217\u8868_\u8bb0\u4e8b_\u70b9\u51fb");
                                break;
                            }
                            case 1: {
                                StatisticReporter.reportEvent("\u8bb0\u4e8b\u63d0\u9192_\u5217\u8868_\u751f\u65e5_\u70b9\u51fb");
                                break;
                            }
                            case 2: {
                                StatisticReporter.reportEvent("\u8bb0\u4e8b\u63d0\u9192_\u5217\u8868_\u7eaa\u5ff5\u65e5_\u70b9\u51fb");
                                break;
                            }
                            case 1001: {
                                StatisticReporter.reportEvent("\u8bb0\u4e8b\u63d0\u9192_\u5217\u8868_\u751f\u65e5_\u70b9\u51fb");
                                break;
                            }
                        }

                        AllEventsActivity.this.handleItemAction(parent, position, false);
                    }
                });
        listView.setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view,
                                                   int position,
                                                   long id) {
                        Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_EVENTS_HOLD_CLICK);
                        AllEventsActivity.this.handleItemAction(parent, position, true);
                        // Returning true consumes the long press, so the item click listener does
                        // not also fire and open the editor.
                        return true;
                    }
                });
    }

    /**
     * Resolves the row's event id, and ignores rows that produce -1; a long press opens the
     * edit/delete popup, and a tap opens the event through EditEventInfoActivity.launchForEvent.
     */
    private void handleItemAction(AdapterView<?> parent, int position, boolean longClick) {
        if (parent != null) {
            final long id = getItemId(parent, position);
            if (id != -1) {
                if (longClick) {
                    showItemPopup(parent, position, id);
                } else {
                    EditEventInfoActivity.launchForEvent(this, id);
                }
            }
        }
    }

    private void showItemPopup(AdapterView<?> parent, int position, final long eventId) {
        if (parent != null) {
            try {
                // getChildAt takes an index among the visible children, not an adapter position;
                // for example, with first visible position 5, position 7 maps to child 2. If the
                // row has scrolled out of view, the child is null and no popup appears.
                View itemView = parent.getChildAt(position - parent.getFirstVisiblePosition());
                if (itemView == null) {
                    return;
                }
                int[] location = new int[2];
                itemView.getLocationInWindow(location);
                int positionY = location[1];
                // The row's top edge in window coordinates plus its measured height gives the y
                // position just below the row, where the popup goes by default.
                int itemHeight = itemView.getMeasuredHeight();

                View popupView = getLayoutInflater().inflate(R.layout.pop_event, null, false);
                if (popupView != null) {
                    // 编辑
                    popupView.findViewById(R.id.tv_edit).setOnClickListener(new LimitClickWrapper(v -> {
                        dismissPopup();
                        Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_EVENTS_HOLD_EDIT_CLICK);
                        EditEventInfoActivity.launch(this, eventId, false);
                    }));

                    // 删除
                    popupView.findViewById(R.id.tv_delete).setOnClickListener(new LimitClickWrapper(v -> {
                        dismissPopup();
                        Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_EVENTS_HOLD_DELETE_CLICK);
                        showDeleteConfirm(eventId);
                    }));


                    // measure(0, 0) passes UNSPECIFIED specs, so the popup reports its natural
                    // size before it is shown; that size drives the placement below.
                    popupView.measure(0, 0);
                    int height = popupView.getMeasuredHeight();
                    int width = popupView.getMeasuredWidth();
                    // Centers the popup horizontally; for example, a 1080-pixel screen and a
                    // 400-pixel popup give x = 340.
                    int x = (DisplayUtils.getScreenWidth() - width) / 2;
                    int y = positionY + itemHeight;
                    // 下方放不下时显示在条目上方
                    if (y + height > DisplayUtils.getScreenHeight()) {
                        // Example: screen height 2000, row top 1800, row height 150, popup height
                        // 200. Then y = 1950 and 1950 + 200 > 2000, so the popup moves to 1800 -
                        // 200 = 1600, above the row.
                        y = positionY - height;
                        // The two backgrounds differ depending on whether the popup sits above or
                        // below the row.
                        popupView.setBackgroundResource(R.drawable.event_dialog_down_bg);
                    } else {
                        popupView.setBackgroundResource(R.drawable.event_dialog_up_bg);
                    }
                    popupWindow = new PopupWindow(popupView);
                    popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    popupWindow.setAnimationStyle(R.style.PopupMenuAnimation);
                    // The transparent background, together with focusable and outside-touchable,
                    // lets a tap outside the popup or the back key dismiss it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // The computed x and y are passed as offsets from anchor_view, not as absolute
                    // screen coordinates.
                    popupWindow.showAsDropDown(findViewById(R.id.anchor_view), x, y);
                }
            } catch (Exception e) {
                // Any failure while building or showing the popup is printed and swallowed, so a
                // long press then shows nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only after the user confirms; the toast appears only when deleteEventById returns
     * true, and a false return shows nothing.
     */
    private void showDeleteConfirm(final long eventId) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(getString(R.string.event_delete_confirm));
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setOnConfirmListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                if (EventManager.deleteEventById(AllEventsActivity.this, eventId)) {
                    ToastUtils.showResource(R.string.event_deleted);
                }
            }
        });
        dialog.show();
    }

    /**
     * Reloads only when the day has changed; for example, opened at 23:50 and resumed at 00:10
     * gives a reload, while two resumes on the same day do not.
     */
    private void checkDateChanged() {
        Calendar now = Calendar.getInstance();
        if (!CalendarUtils.isSameDay(now, currentDate)) {
            currentDate = now;
            loadEvents();
        }
    }

    /**
     * Shows the bar only when notifications are not allowed and the adapter has at least one row,
     * so an empty list never shows the prompt.
     */
    private void updateNotificationBar() {
        if (notificationBar == null) {
            return;
        }
        if (!NotificationHelper.canShowNotification() && adapter != null && adapter.getCount() > 0) {
            notificationBar.setVisibility(View.VISIBLE);
            if (!notificationExposed) {
                // 曝光统计,只上报一次
                StatisticReporter.reportEvent("\u8bb0\u4e8b\u63d0\u9192-\u5217\u8868\u9875-\u5f00\u542f\u63a8\u9001\u901a\u77e5\u5f15\u5bfc\u680f-\u66dd\u5149");
                notificationExposed = true;
            }
        } else {
            notificationBar.setVisibility(View.GONE);
        }
        // The forward happens whether or not the bar is visible.
        if (notiPermGuideManager != null) {
            notiPermGuideManager.onResume();
        }
    }

    /**
     * The item is cast to EventListAdapter.EventItem, so the adapter must return that type. A null
     * item or a null entry gives -1, which callers treat as "no event".
     */
    private long getItemId(AdapterView<?> parent, int position) {
        if (parent != null) {
            EventListAdapter.EventItem item = (EventListAdapter.EventItem) parent.getAdapter().getItem(position);
            if (item != null) {
                EventEntry eventEntry = item.entry;
                if (eventEntry != null) {
                    return eventEntry.getId();
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as getItemId, but it returns the entry's type, and -1 when there is none.
     */
    private int getItemType(AdapterView<?> parent, int position) {
        if (parent != null) {
            EventListAdapter.EventItem item = (EventListAdapter.EventItem) parent.getAdapter().getItem(position);
            if (item != null) {
                EventEntry eventEntry = item.entry;
                if (eventEntry != null) {
                    return eventEntry.getType();
                }
            }
        }
        return -1;
    }

    /**
     * Opens the add screen first and tracks the analytics event afterwards; a null event name
     * skips the tracking only.
     */
    private void startAddEvent(AnalyzeEventName eventName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(this, EditEventMainActivity.class);
        // 10001 is matched in onActivityResult to decide whether to show the notification guide.
        startActivityForResult(intent, 10001);
        if (eventName != null) {
            Analytics.trackEvent(eventName);
        }
    }

    /**
     * Only sets the visibility state; the actual data comes from loadEvents.
     */
    private void loadData() {
        refreshList();
    }

    /**
     * 重新加载列表数据
     */
    private void loadEvents() {
        // Guards against overlapping queries. Calls made while one is running are folded into
        // one more load after it finishes.
        if (loadingEvents) {
            // Example: three change broadcasts during one query set this flag three times, but
            // they produce only one extra load.
            reloadPending = true;
            return;
        }
        loadingEvents = true;
        runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread; the result goes into the shared field and is read back
                // in the posted runnable.
                events = EventManager.getAllEvents(AllEventsActivity.this);
                // The flag is cleared before the result is posted, so a call that lands in between
                // starts a new query at once instead of setting reloadPending.
                loadingEvents = false;
                // The adapter update and the visibility switch go through post2, not the pool
                // thread.
                post2(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.setEvents(events);
                            adapter.notifyDataSetChanged();
                        }
                        refreshList();
                        // The pending reload starts only after this result is applied, so each
                        // query finishes before the next one begins.
                        if (reloadPending) {
                            reloadPending = false;
                            loadEvents();
                        }
                    }
                });
            }
        });
    }

    /**
     * Public entry used by the change receiver; it is subject to the same overlap guard as every
     * other load.
     */
    public void reload() {
        loadEvents();
    }

    /**
     * Re-evaluates the notification bar first, because that bar also depends on the adapter count.
     */
    protected void refreshList() {
        updateNotificationBar();
        if (adapter == null || adapter.getCount() <= 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                // INVISIBLE, not GONE, keeps the list's layout space while the empty view is
                // shown.
                listView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
