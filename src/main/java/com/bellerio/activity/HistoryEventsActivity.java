/*
 * Lists past reminder events and lets the user open, edit or delete each one. loadEvents runs
 * EventQuery.queryHistoryEvents on a pool thread, then posts back to the main thread to fill an
 * EventListAdapter set to history only and to toggle the empty view. A tap opens the detail screen
 * with a relative-day label; a long press shows a popup menu over the item whose edit and delete
 * actions call dismissPopup first. A change broadcast registered in onCreate and removed in
 * onDestroy triggers a reload, and onResume reloads only when the calendar day has changed since
 * the last check.
 */
package com.bellerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bellerio.R;
import com.bellerio.adapter.EventListAdapter;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.EventEntry;
import com.bellerio.event.EventQuery;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.ClickThrottle;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.view.CommonDialog;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

import java.util.Calendar;
import java.util.List;

/**
 * 历史事件管理界面
 */
public class HistoryEventsActivity extends CalendarBaseActivity {

    private ListView listView;
    private View emptyView;
    private EventListAdapter adapter;

    private PopupWindow popupWindow;

    /**
     * Replaced by each background query: written on the worker thread, then read by the runnable
     * posted back to the main thread.
     */
    private List<EventEntry> events;

    /**
     * While set, further loadEvents calls return at once; they are ignored, not queued.
     */
    private boolean loadingEvents = false; // 是否正在加载事件

    /**
     * Day of the last date check; checkDateChanged compares "now" against it to decide whether to
     * reload.
     */
    private Calendar calendar;
    /**
     * Reloads through postRunnable, so the reload starts from the posted runnable rather than
     * directly inside onReceive.
     */
    private BroadcastReceiver eventChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // This action must match the one added to the filter in registerEventReceiver, or
                // the receiver never fires.
                if ("action_reminder_event_info_changed_calendar2345".equals(intent.getAction())) {
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            reloadEvents();
                        }
                    });
                }
            }
        }
    };

    /**
     * Deletes only after the user confirms. The toast shows only when deleteEvent returns true,
     * and the list is not reloaded here.
     */
    private void confirmDelete(final EventEntry event1) {
        CommonDialog dialog = new CommonDialog(this);
        String confirmInfo = getString(R.string.reminder_event_delete_confirm);
        dialog.setContent(confirmInfo);
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setOnConfirmListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                if (EventQuery.deleteEvent(HistoryEventsActivity.this, event1)) {
                    ToastUtils.showResource(R.string.event_deleted);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Does nothing when no popup was ever created or it is already hidden; the menu actions and
     * onDestroy both call it.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initCalendar() {
        calendar = Calendar.getInstance();
    }

    private void initViews() {
        findViewById(com.bellerio.R.id.title_back).setOnClickListener(new DebouncedClickListener(v -> finish()));

        listView = findViewById(com.bellerio.R.id.history_events_list_view);
        emptyView = findViewById(com.bellerio.R.id.history_events_empty_view);

        adapter = new EventListAdapter(this);
        // History on, upcoming off, so the adapter shows past events only.
        adapter.setShowHistory(true);
        adapter.setShowUpcoming(false);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() == null)
                    return;

                // Drops a tap that follows another too quickly, so the detail screen is not
                // started twice.
                if (ClickThrottle.isRapidCall()) {
                    return;
                }

                EventListAdapter.EventItem result = (EventListAdapter.EventItem) parent.getAdapter()
                        .getItem(position);

                // Header-like rows with no event are ignored.
                if (result == null
                        || result.event == null)
                    return;

                EventListAdapter.EventItem item =
                        (EventListAdapter.EventItem) parent.getAdapter().getItem(position);
                long time = item.time;
                // diff is the day count from now to the item's time in millis; a negative value
                // means a past day.
                long diff = CalendarUtils
                        .daysBetweenMillis(System.currentTimeMillis(), time);
                String daysAgoDesc;

                // Examples: -1 gives yesterday, -2 the day before, -5 gives "5天前"; 0 gives today,
                // 1 tomorrow, and 3 gives "3天后".
                if (diff < 0) {
                    if (diff == -1)
                        daysAgoDesc = "昨天";
                    else if (diff == -2)
                        daysAgoDesc = "前天";
                    else
                        daysAgoDesc = Math.abs(diff) + "天前";
                } else {
                    if (diff == 0)
                        daysAgoDesc = "今天";
                    else if (diff == 1)
                        daysAgoDesc = "明天";
                    else
                        daysAgoDesc = diff + "天后";
                }
                // Passes the event id and the relative-day label computed above.
                ReminderEventDetailActivity.Companion.start(view.getContext(),
                        result.event.getId(), daysAgoDesc, true);
                // 历史提醒列表_单条提醒_点击
                StatisticHelper.OooOOO0("历史提醒列表_单条提醒_点击");

                // Types 1 and 1001 report the same birthday event; any other type reports only the
                // generic click event above.
                switch (result.event.getType()) {
                    case 0: // 记事
                        StatisticHelper.OooOOO0("提醒-列表-记事-查看历史提醒-点击");
                        break;
                    case 1:
                    case 1001: // 生日
                        StatisticHelper.OooOOO0("提醒-列表-生日-查看历史提醒-点击");
                        break;
                    case 2: // 纪念日
                        StatisticHelper.OooOOO0("提醒-列表-纪念日-查看历史提醒-点击");
                        break;
                }
            }
        });
        listView.setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   int position, long id) {

                        if (parent != null && parent.getAdapter() != null) {
                            EventListAdapter.EventItem item =
                                    (EventListAdapter.EventItem) parent.getAdapter()
                                            .getItem(position);

                            if (item != null) {
                                EventEntry event1 = item.event;
                                if (event1 != null)
                                    showEventPopup(parent, position, event1);
                            }
                        }
                        // Always returns true so the long press is consumed and no item click
                        // follows it.
                        return true;
                    }
                });
    }

    private void refreshEmptyView() {
        // Called in onCreate before any data is set, so the empty view reflects the adapter state
        // until the first load finishes.
        updateEmptyView();
    }

    private void showEventPopup(AdapterView<?> listView, int position, final EventEntry event1) {
        if (listView != null) {
            try {
                // getChildAt indexes visible children only, so the first visible position is
                // subtracted: position 12 with first visible 10 gives child 2. If the item is off
                // screen the result is null and no popup is shown.
                View itemView = listView.getChildAt(position - listView.getFirstVisiblePosition());
                if (itemView == null)
                    return;
                int[] itemLocation = new int[2];
                // Window coordinates; only the Y value is used, to place the menu next to the
                // item.
                itemView.getLocationInWindow(itemLocation);
                int itemY = itemLocation[1];
                int itemHeight = itemView.getMeasuredHeight();
                final View popupRoot = getLayoutInflater().inflate(R.layout.pop_event, null, false);
                if (popupRoot != null) {

                    popupRoot.findViewById(R.id.tv_edit)
                            .setOnClickListener(new DebouncedClickListener(v -> {
                                dismissPopup();
                                EditEventInfoActivity.start(HistoryEventsActivity.this,
                                        event1.getId(), false);
                            }));

                    popupRoot.findViewById(R.id.tv_delete)
                            .setOnClickListener(new DebouncedClickListener(v -> {
                                dismissPopup();
                                confirmDelete(event1);
                            }));
                    // Measures with no constraints to get the menu's natural size, which the
                    // placement below needs before the popup exists.
                    popupRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                    int menuHeight = popupRoot.getMeasuredHeight();
                    int menuWidth = popupRoot.getMeasuredWidth();

                    // Centers the menu horizontally: a 1080 px screen and a 400 px menu give
                    // offsetX 340.
                    int offsetX = (DensityUtils.getScreenWidth() - menuWidth) / 2;
                    int offsetY;
                    // If the menu would run past the screen bottom it goes above the item,
                    // otherwise it overlaps the item by 7/8 of its height. Example: itemY 1800,
                    // height 160, menu 300, screen 2200 gives 2260 > 2200, so offsetY = 1500. With
                    // itemY 500 the offset is 500 + 140 = 640.
                    if (itemY + itemHeight + menuHeight > DensityUtils.getScreenHeight()) {
                        offsetY = itemY - menuHeight;
                        popupRoot.setBackgroundResource(R.drawable.event_dialog_down_bg);
                    } else {
                        offsetY = itemY + itemHeight * 7 / 8;
                        popupRoot.setBackgroundResource(R.drawable.event_dialog_up_bg);
                    }

                    popupWindow = new PopupWindow(popupRoot);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setAnimationStyle(R.style.PopupMenuAnimation);
                    // The transparent background together with focusable and outside-touchable
                    // lets a touch outside the menu close it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // The offsets are applied from the anchor view that showAsDropDown uses, not
                    // from the item itself.
                    popupWindow.showAsDropDown(findViewById(R.id.anchor_view), offsetX, offsetY);
                }
            } catch (Exception e) {
                // Any failure while building or showing the menu is only printed, so no popup
                // appears.
                e.printStackTrace();
            }
        }
    }

    public static void start(Context context) {
        CalendarUtils.startActivity(context, HistoryEventsActivity.class);
    }

    private void loadEvents() {
        if (loadingEvents)
            return;

        loadingEvents = true;
        postToThreadPool(new Runnable() {
            @Override
            public void run() {
                events = EventQuery.queryHistoryEvents(HistoryEventsActivity.this);
                // Cleared on the worker thread before the UI update is posted, so a new load may
                // start before this result is shown.
                loadingEvents = false;
                postRunnable(new Runnable() {
                    @Override
                    public void run() {

                        if (adapter != null) {
                            adapter.setData(events);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs even when the adapter is null, so the empty view still matches the
                        // data.
                        updateEmptyView();
                    }
                });
            }
        });
    }

    /**
     * Reloads only when the day differs from the stored one, so returning to the screen on the
     * same day does not query again.
     */
    private void checkDateChanged() {
        Calendar calendar = Calendar.getInstance();
        if (CalendarUtils.isSameDay(calendar, this.calendar))
            return;

        this.calendar = calendar;
        loadEvents();
    }

    public void reloadEvents() {
        loadEvents();
    }

    protected void registerEventReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_reminder_event_info_changed_calendar2345");
            // A failed registration is only printed; change broadcasts then never trigger a
            // reload.
            registerReceiver(eventChangeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_events);
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        // Order matters: views must exist before refreshEmptyView, and the receiver is registered
        // before the first load starts.
        initCalendar();
        initViews();
        refreshEmptyView();
        registerEventReceiver();
        loadEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPopup();
        // unregisterReceiver throws if the receiver was never registered, for example when
        // registration failed, so the call is wrapped in a try.
        unregisterEventReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkDateChanged();
    }

    protected void unregisterEventReceiver() {
        try {
            unregisterReceiver(eventChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateEmptyView() {
        // An empty list is made INVISIBLE, not GONE, so it keeps its layout space while the empty
        // view shows.
        if (adapter == null || adapter.getCount() <= 0) {
            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
            if (listView != null)
                listView.setVisibility(View.INVISIBLE);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            if (listView != null)
                listView.setVisibility(View.VISIBLE);
        }
    }
}
