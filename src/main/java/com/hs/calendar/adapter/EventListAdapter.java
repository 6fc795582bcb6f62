/*
 * Turns a list of EventEntry objects into rows for an Android ListView. setEvents clears the old
 * state and splits each entry into an upcoming item (next occurrence today or later) and a past
 * item (latest occurrence before today). It then optionally sorts both lists and flattens them
 * into displayItems, with a date header before each run of items that share the same day offset
 * and an optional footer at the end. getView picks one of three row layouts from each item's
 * viewType. It binds headers with a relative-day label and a date, event rows with time, title,
 * tag, rounded-corner background and reminder switch, and the footer, which opens the history
 * screen. The sort and show setters only take effect on the next setEvents call.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.activity.HistoryEventsActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * All events list
 */
public class EventListAdapter extends BaseAdapter {

    /**
     * Context used to inflate rows and passed to HistoryEventsActivity.start from the footer.
     */
    private Context context;
    /**
     * Header date formats, built once in the default locale; bindInterval uses the shorter one for
     * dates in the current year and the other otherwise.
     */
    private SimpleDateFormat monthDayFormat;
    private SimpleDateFormat yearMonthDayFormat;

    // 即将发生事件列表
    private List<EventItem> upcomingEvents = new ArrayList<>();

    // 历史事件列表
    private List<EventItem> pastEvents = new ArrayList<>();

    // 显示事件列表
    private List<EventItem> displayItems = new ArrayList<>();

    /**
     * Each flag both sorts its list in classifyEvents and decides whether setEvents appends that
     * list to displayItems at all, so with a flag false those events produce no rows.
     */
    private boolean sortUpcoming = false;
    private boolean sortPast = false;
    /**
     * Footer is added only when this is true and at least one past event exists.
     */
    private boolean showFooter = false;
    private boolean showSwitch = true;


    /**
     * ListView recycling needs getItemViewType to return values in 0..TYPE_COUNT-1, so TYPE_COUNT
     * must match the number of TYPE_ constants below.
     */
    private final int TYPE_COUNT = 3;
    private final int TYPE_EVENT = 0;
    private final int TYPE_INTERVAL = 1;
    private final int TYPE_FOOTER = 2;

    public EventListAdapter(Context context) {
        super();
        this.context = context;
        this.monthDayFormat = new SimpleDateFormat("M月d日 EE", Locale.getDefault());
        this.yearMonthDayFormat = new SimpleDateFormat("yyyy年M月d日 EE", Locale.getDefault());
    }

    /**
     * Labels the day offset from now to item.dayMillis as returned by CalendarUtils.diffDays: -1
     * and -2 and 0 and 1 get fixed words, and other values use the absolute count, e.g. -3 gives
     * "3天前" and 5 gives "5天后".
     */
    private void bindInterval(IntervalViewHolder holder, EventItem item) {
        if (holder == null || item == null) {
            return;
        }
        String leftDay = null;
        long diff = CalendarUtils.diffDays(System.currentTimeMillis(), item.dayMillis);
        if (diff < 0) {
            if (diff == -1) {
                leftDay = "昨天";
            } else if (diff == -2) {
                leftDay = "前天";
            } else {
                leftDay = Math.abs(diff) + "天前";
            }
            holder.leftDayView.setText(leftDay);
        } else {
            if (diff == 0) {
                leftDay = "今天";
            } else if (diff == 1) {
                leftDay = "明天";
            } else {
                leftDay = diff + "天后";
            }
            holder.leftDayView.setText(leftDay);
        }

        // Only the calendar year is compared, so a date in another year, past or future, shows the
        // year in the header.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.dayMillis);
        Calendar today = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            holder.timeView.setText(monthDayFormat.format(calendar.getTime()));
        } else {
            holder.timeView.setText(yearMonthDayFormat.format(calendar.getTime()));
        }
    }

    /**
     * Groups consecutive items with equal daysFromToday into sections, so equal offsets must
     * already be adjacent; setEvents only calls this on sorted lists. Each section gets a header
     * carrying its first item's dayMillis, then its items with a corner code: a lone item gets 2,
     * and a run of three gets -1, 0, 1. A run of two gets -1, 1. The corner is written onto the
     * shared EventItem objects.
     */
    private void appendSections(List<EventItem> result, List<EventItem> items) {
        if (null == result || items == null || items.size() <= 0) {
            return;
        }

        List<List<EventItem>> sections = new ArrayList<>();
        List<EventItem> section = null;
        // Sentinel so the first item opens a new section.
        long currentSectionDays = Long.MIN_VALUE;
        for (EventItem item : items) {
            if (currentSectionDays != item.daysFromToday) {
                if (section != null && section.size() > 0) {
                    sections.add(section);
                }
                section = new ArrayList<>();
                currentSectionDays = item.daysFromToday;
            }
            if (section == null) {
                section = new ArrayList<>();
            }
            section.add(item);
        }

        // The last section is never closed inside the loop, so it is added here.
        if (section != null && section.size() > 0) {
            sections.add(section);
        }

        for (List<EventItem> list : sections) {
            if (list == null || list.size() <= 0) {
                continue;
            }
            EventItem first = list.get(0);
            addIntervalHeader(result, first.dayMillis);
            if (list.size() == 1) {
                EventItem item = first;
                item.corner = 2;
                result.add(item);
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                EventItem item = list.get(i);
                if (i == 0) {
                    item.corner = -1;
                } else if (i == list.size() - 1) {
                    item.corner = 1;
                } else {
                    item.corner = 0;
                }
                result.add(item);
            }

        }

    }

    /**
     * A footer item has only its viewType set; its entry stays null and dayMillis stays 0.
     */
    private void addFooter(List<EventItem> items) {
        if (items == null) {
            return;
        }
        EventItem item = new EventItem();
        item.viewType = TYPE_FOOTER;
        items.add(item);
    }

    /**
     * A header item has no entry, so it must only reach bindInterval, which reads only dayMillis.
     */
    private void addIntervalHeader(List<EventItem> items, long dayMillis) {
        if (items == null) {
            return;
        }

        EventItem item = new EventItem();
        item.viewType = TYPE_INTERVAL;
        item.dayMillis = dayMillis;
        items.add(item);

    }

    /**
     * Runs first in setEvents so repeated calls rebuild the lists instead of appending to the
     * previous result.
     */
    private void clearLists() {
        this.displayItems.clear();
        this.upcomingEvents.clear();
        this.pastEvents.clear();
    }

    /**
     * A fresh listener is set on every bind, replacing the one left on a recycled footer view; a
     * click opens HistoryEventsActivity with the adapter's context and logs an analytics event.
     */
    private void bindFooter(FooterViewHolder holder, EventItem item) {
        if (holder == null || item == null) {
            return;
        }
        holder.footerView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                HistoryEventsActivity.start(context);
                Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENTS_LIST_HISTORY_SHOW);
            }
        }));
    }

    /**
     * Every visible property is set or reset on each call because the holder may come from a
     * recycled row that showed another event.
     */
    private void bindEvent(EventViewHolder holder, EventItem item) {
        if (holder == null || item == null || item.entry == null) {
            return;
        }

        final EventEntry entry = item.entry;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.dayMillis);
        // The row's time comes from item.dayMillis, the occurrence chosen in classifyEvents, shown
        // in hours and minutes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        holder.timeView.setText(simpleDateFormat.format(calendar.getTime()));
        holder.titleView.setText(TextUtils.isEmpty(entry.getTitle()) ? "（无标题）" : entry.getTitle());
        final String tag = entry.getTag();
        // An empty tag hides the view, so a recycled row does not keep the previous event's tag.
        if (!TextUtils.isEmpty(tag)) {
            holder.tagView.setText(tag);
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The divider is reset first and turned on only for middle (0) and bottom (1) rows. Top
        // rows (-1) and the full background used for a lone item (2) keep it hidden.
        holder.divider.setVisibility(View.GONE);
        if (item.corner == -1) {
            holder.contentView.setBackgroundResource(R.drawable.events_list_normal_item_top_bg);
        } else if (item.corner == 0) {
            holder.contentView.setBackgroundResource(R.drawable.events_list_normal_item_middle_bg);
            holder.divider.setVisibility(View.VISIBLE);
        } else if (item.corner == 1) {
            holder.contentView.setBackgroundResource(R.drawable.events_list_normal_item_bottom_bg);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setBackgroundResource(R.drawable.events_list_normal_item_bg);
        }

        if (showSwitch) {
            // method 0 means the reminder is on, -1 means it is off
            final boolean isEnable = (entry.getMethod() == 0);
            holder.switchButton.setCheckedImmediatelyNoEvent(isEnable);
            holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView == null) {
                        return;
                    }

                    // The new state is written to the local entry only when EventManager reports a
                    // change, so a rebind shows the stored value; the analytics event is logged
                    // either way.
                    boolean changed = EventManager.setEventMethod(buttonView.getContext(), entry.getId(), isChecked);

                    if (changed) {

                        entry.setMethod(isChecked ? 0 : -1);

                    }

                    Analytics.onEvent(isChecked ? AnalyzeEventName.ANALYZE_EVENTS_LIST_SWITCH_OPEN : AnalyzeEventName.ANALYZE_EVENTS_LIST_SWITCH_CLOSE);
                }
            });
        }

    }


    /**
     * One entry can yield both an upcoming and a past item, using getNextComingDay and
     * getLatestHappenedDay, each measured in days from now. For example, an offset of 0 counts as
     * upcoming and -1 as past.
     */
    private void classifyEvents(List<EventEntry> events) {
        if (events == null || events.size() <= 0) {
            return;
        }

        Calendar today = Calendar.getInstance();
        for (EventEntry entry : events) {
            long nextDayMillis = entry.getNextComingDay();
            long nextDiff = CalendarUtils.diffDays(today.getTimeInMillis(), nextDayMillis);
            if (nextDiff >= 0) {
                // 未来的日子（>=）
                EventItem upcomingItem = new EventItem();
                upcomingItem.viewType = TYPE_EVENT;
                upcomingItem.dayMillis = nextDayMillis;
                upcomingItem.daysFromToday = nextDiff;
                upcomingItem.entry = entry;
                upcomingEvents.add(upcomingItem);
            }

            long lastDayMillis = entry.getLatestHappenedDay();
            long lastDiff = CalendarUtils.diffDays(today.getTimeInMillis(), lastDayMillis);
            if (lastDiff < 0) {
                // 过去的日子（<）
                EventItem historyItem = new EventItem();
                historyItem.viewType = TYPE_EVENT;
                historyItem.dayMillis = lastDayMillis;
                historyItem.daysFromToday = lastDiff;
                historyItem.entry = entry;
                pastEvents.add(historyItem);
            }
        }

        // Upcoming items are sorted ascending by dayMillis (nearest first).
        if (sortUpcoming) {
            Collections.sort(upcomingEvents);
        }

        // Past items are sorted ascending and then reversed, so the most recent comes first, e.g.
        // offset -1 before -5.
        if (sortPast) {
            Collections.sort(pastEvents);
            Collections.reverse(pastEvents);
        }
    }

    @Override
    public int getCount() {
        // The count includes header and footer rows, not just events.
        return this.displayItems == null ? 0 : this.displayItems.size();
    }

    @Override
    public EventItem getItem(int position) {
        // Out-of-range positions return null; getItemViewType then falls back to TYPE_EVENT.
        if (displayItems != null && position >= 0 && position < displayItems.size()) {
            return this.displayItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and change whenever setEvents rebuilds the list.
        return position;
    }

    /**
     * Call order matters: clear, classify, then append upcoming sections before past ones, and the
     * footer last. It does not notify observers itself.
     */
    public void setEvents(List<EventEntry> entries) {
        clearLists();
        classifyEvents(entries);

        if (sortUpcoming) {
            appendSections(displayItems, upcomingEvents);
        }

        if (sortPast) {
            appendSections(displayItems, pastEvents);
        }

        if (showFooter && pastEvents != null && pastEvents.size() > 0) {
            addFooter(displayItems);
        }

    }

    /**
     * Both sort setters must be called before setEvents to have an effect.
     */
    public void setSortUpcoming(boolean sort) {
        this.sortUpcoming = sort;
    }

    public void setSortPast(boolean sort) {
        this.sortPast = sort;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        EventItem item = getItem(position);
        if (item != null) {
            return item.viewType;
        }
        return TYPE_EVENT;
    }

    /**
     * Each branch reuses convertView by casting its tag to the holder of that type, relying on the
     * ListView passing back only views of the same view type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (TYPE_EVENT == getItemViewType(position)) {
            EventViewHolder holder = null;
            if (convertView == null) {
                holder = new EventViewHolder();
                convertView = View.inflate(context, R.layout.item_all_events_list, null);
                holder.contentView = convertView.findViewById(R.id.event_item_normal_content_view);
                holder.timeView = (TextView) convertView.findViewById(R.id.event_item_normal_time_view);
                holder.titleView = (TextView) convertView.findViewById(R.id.event_item_normal_title_view);
                holder.tagView = (TextView) convertView.findViewById(R.id.event_item_normal_tag_view);
                holder.divider = convertView.findViewById(R.id.event_item_normal_divider_view);
                holder.switchButton = (SwitchButton) convertView.findViewById(R.id.event_item_normal_switch_view);
                convertView.setTag(holder);
            } else {
                holder = (EventViewHolder) convertView.getTag();
            }
            bindEvent(holder, displayItems.get(position));

        } else if (TYPE_INTERVAL == getItemViewType(position)) {
            IntervalViewHolder holder = null;
            if (convertView == null) {
                holder = new IntervalViewHolder();
                convertView = View.inflate(context, R.layout.item_all_events_list_item_inteval, null);
                holder.leftDayView = (TextView) convertView.findViewById(R.id.event_item_interval_leftday_view);
                holder.timeView = (TextView) convertView.findViewById(R.id.event_item_interval_time_view);
                convertView.setTag(holder);
            } else {
                holder = (IntervalViewHolder) convertView.getTag();
            }

            bindInterval(holder, displayItems.get(position));

        } else if (TYPE_FOOTER == getItemViewType(position)) {
            FooterViewHolder holder = null;
            if (convertView == null) {
                holder = new FooterViewHolder();
                convertView = View.inflate(context, R.layout.item_all_events_list_view_footer, null);
                holder.footerView = convertView.findViewById(R.id.event_show_history_view);
                convertView.setTag(holder);
            } else {
                holder = (FooterViewHolder) convertView.getTag();
            }
            bindFooter(holder, displayItems.get(position));
        }
        return convertView;
    }

    private class FooterViewHolder {
        View footerView;
    }

    private class IntervalViewHolder {
        TextView leftDayView;
        TextView timeView;
    }

    private class EventViewHolder {
        View contentView;
        View divider;
        TextView timeView;
        TextView titleView;
        TextView tagView;
        SwitchButton switchButton;
    }

    /**
     * A row in displayItems: viewType picks the layout, and dayMillis is the occurrence or header
     * date. entry is null for headers and footers, corner is the section position code set by
     * appendSections, and daysFromToday is negative for past items.
     */
    public class EventItem implements Comparable<EventItem> {
        public int viewType;
        public long dayMillis;
        public EventEntry entry;
        public int corner;
        public long daysFromToday;

        @Override
        public int compareTo(@NonNull EventItem o) {
            // Explicit comparisons avoid the overflow that subtracting two long millisecond values
            // and narrowing the result to int could cause.
            return (this.dayMillis < o.dayMillis) ? -1 : (this.dayMillis > o.dayMillis) ? 1 : 0;
        }
    }

}
