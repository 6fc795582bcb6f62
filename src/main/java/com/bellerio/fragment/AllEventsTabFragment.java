/*
 * Shows every event as a list in a tab page, reusing the all-events layout. initView wires the
 * title buttons and the list. Each time the tab becomes visible, onSupportVisible loads the events
 * on a pool thread. It then posts them to the UI thread to refresh the adapter and choose between
 * the list and the empty view.
 */
package com.bellerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.activity.EditEventInfoActivity;
import com.hs.calendar.activity.EditEventMainActivity;
import com.hs.calendar.adapter.EventListAdapter;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ThreadPoolUtils;

import java.util.List;

/**
 * The all-events tab (home tab 11): the list of AllEventsActivity as a tab page.
 */
public class AllEventsTabFragment extends BaseTabFragment {
    private EventListAdapter adapter;
    private ListView listView;
    private View emptyView;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_all_events, container, false);
    }

    @Override
    protected void initView(View rootView) {
        View back = rootView.findViewById(R.id.title_back);
        // The back button shows only when the arguments set SHOW_BACK_KEY to true, and it stays
        // hidden when there are no arguments.
        back.setVisibility(getArguments() != null && getArguments().getBoolean(SHOW_BACK_KEY) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new LimitClickWrapper(v -> _mActivity.finish()));
        // One listener serves both the title add button and the empty-view add button, each
        // wrapped in its own LimitClickWrapper.
        OnLimitClickListener add = v -> startActivity(new Intent(_mActivity, EditEventMainActivity.class));
        rootView.findViewById(R.id.title_add).setOnClickListener(new LimitClickWrapper(add));
        rootView.findViewById(R.id.event_empty_data_add_view).setOnClickListener(new LimitClickWrapper(add));
        emptyView = rootView.findViewById(R.id.all_events_empty_view);
        listView = rootView.findViewById(R.id.all_events_list_view);
        adapter = new EventListAdapter(_mActivity);
        adapter.setSortUpcoming(true);
        adapter.setShowFooter(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            EventListAdapter.EventItem item = adapter.getItem(position);
            // Fast repeat taps are ignored, and so are rows whose item or entry is null.
            if (!ClickGuard.isFastClick() && item != null && item.entry != null) {
                EditEventInfoActivity.launchForEvent(_mActivity, item.entry.getId());
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility, so the list reflects the stored events as of the latest return
        // to this tab.
        ThreadPoolUtils.getInstance().execute(() -> {
            List<EventEntry> events = EventManager.getAllEvents(_mActivity);
            // The adapter and views are touched only inside post, on the UI thread. The loaded
            // list replaces the adapter's events, and the adapter's count then picks which view
            // shows.
            listView.post(() -> {
                adapter.setEvents(events);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps the list's space in the layout while the empty
                // view is shown.
                listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            });
        });
    }
}
