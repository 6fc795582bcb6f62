/*
 * Shows the user's past events in a list, loaded in the background and refreshed when an
 * event-change broadcast arrives or when the calendar day has changed since the last load.
 * onCreate builds the views and adapter, shows the empty state, registers the receiver and starts
 * the first load, while onResume compares today with the stored date. Every reload goes through
 * loadEvents, which uses isLoading and reloadPending so that only one load runs at a time and a
 * request made during a load is not lost. Tapping a row opens the event editor and reports the
 * click by event type.
 */
package com.hs.calendar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.adapter.EventListAdapter;
import com.hs.calendar.adapter.EventListAdapter.EventItem;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.LimitClickWrapper;
import com.rj.util.log.StatisticReporter;

import java.util.Calendar;
import java.util.List;

public class HistoryEventsActivity extends CalendarBaseActivity {

    private ListView listView;

    private View emptyView;

    private EventListAdapter adapter;

    private List<EventEntry> eventEntries;

    private Calendar currentDate;

    /**
     * True from the moment a load is handed to runOnThreadPool until the fetched list has been
     * stored, which is before the result reaches the adapter.
     */
    private boolean isLoading = false;

    /**
     * Set when loadEvents is called during a load; several such calls collapse into a single
     * follow-up load.
     */
    private boolean reloadPending = false;

    /**
     * Reloads the list when the event-change action is broadcast; the reload is scheduled through
     * post2 rather than run inside onReceive.
     */
    private BroadcastReceiver eventChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "action_event_info_changed_calendar2345".equals(intent.getAction())) {
                post2(new Runnable() {

                    @Override
                    public void run() {
                        reloadEvents();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_events);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        // currentDate must be set before the first load, because onResume compares against it.
        initCalendar();
        initViews();
        // Shows the empty or list state for whatever the adapter holds before the first load has
        // finished.
        refreshEmptyView();
        registerEventReceiver();
        loadEvents();
    }

    private void initCalendar() {
        currentDate = Calendar.getInstance();
    }

    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(v -> finish()));
        listView = findViewById(R.id.history_events_list_view);
        emptyView = findViewById(R.id.history_events_empty_view);
        TextView textView = emptyView.findViewById(R.id.event_empty_data_detail_text_view);
        textView.setText("暂无已过去的提醒");
        findViewById(R.id.event_empty_data_add_view).setVisibility(View.INVISIBLE);

        adapter = new EventListAdapter(this);
        adapter.setSortPast(true);
        adapter.setShowSwitch(false);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that ClickGuard treats as too fast, so one double tap does not open
                // the editor twice.
                if (parent.getAdapter() == null || ClickGuard.isFastClick()) {
                    return;
                }
                EventItem eventItem = (EventItem) parent.getAdapter().getItem(position);
                if (eventItem == null || eventItem.entry == null) {
                    return;
                }
                EditEventInfoActivity.launchForEvent(view.getContext(), eventItem.entry.getId());
                Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENTS_HISTORY_LIST_ITEM_CLICK);
                // Report the click per event type; types 1 and 1001 are both birthdays
                switch (eventItem.entry.getType()) {
                    case 0:
                        StatisticReporter.reportEvent("记事提醒_列表_记事_查看历史提醒_点击");
                        break;
                    case 1:
                    case 1001:
                        StatisticReporter.reportEvent("记事提醒_列表_生日_查看历史提醒_点击");
                        break;
                    case 2:
                        StatisticReporter.reportEvent("记事提醒_列表_纪念日_查看历史提醒_点击");
                        break;
                    // Other types still open the editor and count the generic click, but send no
                    // per-type report.
                    default:
                        break;
                }
            }
        });
    }

    // Reload the list when the day has changed since the last load
    private void refreshCalendarIfChanged() {
        Calendar newCalendar = Calendar.getInstance();
        // For example, if the list was loaded before midnight and the activity is resumed the next
        // morning, the days differ, so the new date is stored and the list reloads; a resume on
        // the same day does nothing.
        if (CalendarUtils.isSameDay(newCalendar, currentDate)) {
            return;
        }
        currentDate = newCalendar;
        loadEvents();
    }

    private void refreshEmptyView() {
        updateEmptyView();
    }

    private void loadEvents() {
        // A request that arrives while a load is running is remembered, and one more load runs
        // once the current result has been shown.
        if (isLoading) {
            reloadPending = true;
            return;
        }
        isLoading = true;
        runOnThreadPool(new Runnable() {

            @Override
            public void run() {
                // The list is written to the shared field on the pool thread and read later in the
                // runnable posted below.
                eventEntries = EventManager.getAllEvents(HistoryEventsActivity.this);
                isLoading = false;

                // Adapter and empty-view updates are scheduled through post2 after the fetch has
                // finished.
                post2(new Runnable() {

                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.setEvents(eventEntries);
                            adapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                        // For example, if a load is running and two broadcasts arrive, both set
                        // reloadPending, so only one more load starts here, after this result has
                        // been shown.
                        if (reloadPending) {
                            reloadPending = false;
                            loadEvents();
                        }
                    }
                });
            }
        });
    }

    public static void start(Context context) {
        CalendarUtils.startActivity(context, HistoryEventsActivity.class);
    }

    public void reloadEvents() {
        loadEvents();
    }

    /**
     * The list is hidden with INVISIBLE but the empty view with GONE; a null adapter counts as
     * empty.
     */
    protected void updateEmptyView() {
        if (adapter == null || adapter.getCount() <= 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }

            if (listView != null) {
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

    /**
     * If registration fails, the error is printed and swallowed, so the activity still opens but
     * will not react to broadcasts.
     */
    protected void registerEventReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_event_info_changed_calendar2345");
            registerReceiver(eventChangeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions, such as the one thrown when the receiver was never registered, are printed and
     * ignored.
     */
    protected void unregisterEventReceiver() {
        try {
            unregisterReceiver(eventChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a change of calendar day triggers a reload here; other resumes leave the list as it
        // is.
        refreshCalendarIfChanged();
    }
}
