/*
 * Shows a pinned-header list of upcoming calendar items: festival entries (types 0 and 1) or type
 * 2 entries, chosen by the show_type extra. onCreate reads the type and builds the adapter over
 * the static caches. It then shows the list or the loading view and schedules delayed init, which
 * calls refreshData. When a reload is due, refreshData runs loadFestivals on a pool thread and
 * posts updateAdapterData back to the UI. loadFestivals scans each day from today to year end,
 * then from the next January 1 to the same day next year, and groups the results into one section
 * per year.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.adapter.SolarTermAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Opened through the two static starters, which pass 0 or 2 as show_type. Any nonzero value
 * selects the type 2 list, but only exactly 2 switches the title.
 */
public class AllFestivalsActivity extends CalendarBaseActivity {

    /**
     * Written by startListWithType and read back by readShowType, so both must use this same key.
     */
    private static final String SHOW_TYPE_KEY = "show_type";
    /**
     * These caches are static, so a new instance can show the previous load at once, and
     * refreshData reloads at most once per calendar day. The lists and the section and count
     * arrays are replaced on each load, so the adapter must be given them again through
     * updateData.
     */
    private static List<FestivalSolarTermItem> festivalItems = new ArrayList<>();
    /**
     * Parallel to festivalCounts: header i is festivalSections[i] and covers the next
     * festivalCounts[i] consecutive entries of festivalItems.
     */
    private static String[] festivalSections = new String[0];
    private static int[] festivalCounts = new int[0];

    private static List<FestivalSolarTermItem> solarTermItems = new ArrayList<>();
    private static String[] solarTermSections = new String[0];
    private static int[] solarTermCounts = new int[0];
    private PinnedHeaderListView listView;
    private SolarTermAdapter adapter;
    private View loadingView;
    private int showType;
    /**
     * Null until the first loadFestivals finishes. It is static, so the once-per-day check spans
     * instances.
     */
    private static Calendar lastLoadTime;
    /**
     * Per instance, so it only stops overlapping loads started from this screen.
     */
    private boolean isLoading = false;

    public static void startSolarTermsList(Context context) {
        startListWithType(context, 2);
    }

    public static void startFestivalsList(Context context) {
        startListWithType(context, 0);
    }

    /**
     * Reloads only when the cached list for the current showType is empty or was loaded on another
     * day. For example, reopening the list later the same day with a non-empty cache returns at
     * once and shows the cache.
     */
    private void refreshData() {
        if (isLoading) return;
        Calendar now = Calendar.getInstance();
        boolean isSameDay = CalendarUtils.isSameDay(now, lastLoadTime);
        List<FestivalSolarTermItem> items = null;
        if (showType == 0) {
            items = festivalItems;
        } else {
            items = solarTermItems;
        }
        if (isSameDay && items != null && items.size() > 0) return;
        isLoading = true;
        runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                loadFestivals();
                // Cleared on the worker thread before the UI update is posted. updateAdapterData
                // runs through postNow so the views and adapter are touched from the posted
                // callback.
                isLoading = false;
                postNow(new Runnable() {
                    @Override
                    public void run() {
                        updateAdapterData();
                    }
                });
            }
        });
    }

    /**
     * Passes the type through the extras map that CalendarUtils.startActivity receives. The map
     * value is the int the starters chose.
     */
    private static void startListWithType(Context context, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(SHOW_TYPE_KEY, type);
        CalendarUtils.startActivity(context, AllFestivalsActivity.class, params);
    }

    //延迟初始化的地方
    @Override
    protected void onDelayedInit() {
        refreshData();
    }

    /**
     * Covers the whole given year, January 1 through December 31. The time of day left by set() is
     * cleared later by getFestivalsBetween.
     */
    private List<FestivalSolarTermItem> getFestivalsOfYear(int year) {
        Calendar startCal = Calendar.getInstance();
        startCal.set(year, 0, 1);
        Calendar endCal = Calendar.getInstance();
        endCal.set(year, 11, 31);
        return getFestivalsBetween(startCal, endCal);
    }

    /**
     * Range runs from January 1 of curCal's year up to curCal's own day, inclusive.
     */
    private List<FestivalSolarTermItem> getFestivalsFromYearStart(@NonNull final Calendar curCal) {
        final Calendar startCal = Calendar.getInstance();
        startCal.set(curCal.get(Calendar.YEAR), Calendar.JANUARY, 1);
        final Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(curCal.getTimeInMillis());
        return getFestivalsBetween(startCal, endCal);
    }

    /**
     * Collects one item per repository entry for every day from startCal to endCal, both ends
     * inclusive. Results come in day order, and within a day in the order the repository returns
     * them.
     */
    private List<FestivalSolarTermItem> getFestivalsBetween(@NonNull final Calendar startCal, @NonNull final Calendar endCal) {
        Calendar iteratorCal = Calendar.getInstance();
        iteratorCal.setTimeInMillis(startCal.getTimeInMillis());
        // Both ends are cut to midnight so the loop compares whole days. Without this, a start at
        // 15:00 and an end at 09:00 on a later day would drop that last day.
        iteratorCal.set(Calendar.HOUR_OF_DAY, 0);
        iteratorCal.set(Calendar.MINUTE, 0);
        iteratorCal.set(Calendar.SECOND, 0);
        iteratorCal.set(Calendar.MILLISECOND, 0);

        Calendar curIteraotrCal = Calendar.getInstance();
        curIteraotrCal.setTimeInMillis(endCal.getTimeInMillis());
        curIteraotrCal.set(Calendar.HOUR_OF_DAY, 0);
        curIteraotrCal.set(Calendar.MINUTE, 0);
        curIteraotrCal.set(Calendar.SECOND, 0);
        curIteraotrCal.set(Calendar.MILLISECOND, 0);
        List<FestivalSolarTermItem> result = new ArrayList<>();
        // With equal midnight bounds the loop runs exactly once, and a start after the end gives
        // an empty list.
        while (!iteratorCal.after(curIteraotrCal)) {
            List<FestivalEntity> festivalsOnDate = FestivalRepository.getFestivalsOnDate(iteratorCal);
            if (festivalsOnDate != null && festivalsOnDate.size() > 0) {
                for (FestivalEntity entity : festivalsOnDate) {
                    final FestivalSolarTermItem item = new FestivalSolarTermItem();
                    item.setId(entity.getFestivalId());
                    // Each item carries the midnight timestamp of the day it was found on, not the
                    // time of the original calendars.
                    item.setTimeInMillis(iteratorCal.getTimeInMillis());
                    item.setName(entity.getName());
                    item.setType(entity.getType());
                    result.add(item);
                }
            }
            // Adding to DAY_OF_MONTH rolls over month and year ends, so ranges that span months
            // are walked day by day.
            iteratorCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return result;
    }

    /**
     * Range runs from curCal's day through December 31 of the same year.
     */
    private List<FestivalSolarTermItem> getFestivalsToYearEnd(@NonNull final Calendar curCal) {
        final Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(curCal.getTimeInMillis());
        final Calendar endCal = Calendar.getInstance();
        endCal.set(curCal.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        return getFestivalsBetween(startCal, endCal);
    }

    /**
     * Runs off the UI thread and rebuilds both caches at once, whichever list is being shown.
     */
    private void loadFestivals() {
        final Calendar curCal = Calendar.getInstance();
        final int curYear = curCal.get(Calendar.YEAR);
        final List<FestivalSolarTermItem> newFestivalItems = new ArrayList<>();
        final List<FestivalSolarTermItem> newSolarTermItems = new ArrayList<>();
        List<FestivalSolarTermItem> curYearList = getFestivalsToYearEnd(curCal);//获取的是今天到12月31号的
        List<FestivalSolarTermItem> curYearFestivals = filterFestivals(curYearList);
        List<FestivalSolarTermItem> curYearSolarTerms = filterSolarTerms(curYearList);

        // After the current-year block, each index is the slot the next-year section will take: 1
        // if this year has entries, else 0.
        int festivalSectionIndex = 0, solarTermSectionIndex = 0;
        if (curYearFestivals != null && curYearFestivals.size() > 0) {
            festivalSectionIndex = 1;
            // For example, with n entries left this year the arrays get two slots: slot 0 is this
            // year with count n, and slot 1 is kept for next year.
            festivalSections = new String[festivalSectionIndex + 1];
            festivalCounts = new int[festivalSectionIndex + 1];
            festivalSections[0] = String.valueOf(curYear) + "年";
            festivalCounts[0] = curYearFestivals.size();
            newFestivalItems.addAll(curYearFestivals);
        } else {
            // With nothing left this year, a single slot is made so next year becomes section 0.
            festivalSections = new String[festivalSectionIndex + 1];
            festivalCounts = new int[festivalSectionIndex + 1];
        }

        if (curYearSolarTerms != null && curYearSolarTerms.size() > 0) {
            solarTermSectionIndex = 1;
            solarTermSections = new String[solarTermSectionIndex + 1];
            solarTermCounts = new int[solarTermSectionIndex + 1];
            solarTermSections[0] = String.valueOf(curYear) + "年";
            solarTermCounts[0] = curYearSolarTerms.size();
            newSolarTermItems.addAll(curYearSolarTerms);
        } else {
            solarTermSections = new String[solarTermSectionIndex + 1];
            solarTermCounts = new int[solarTermSectionIndex + 1];
        }

        final Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(curCal.getTimeInMillis());
        // Moves today to the same month and day next year. Because Calendar is lenient, February
        // 29 becomes March 1 in a non-leap year.
        startCal.set(Calendar.YEAR, curYear + 1);
        // The next-year section therefore spans January 1 up to this same day next year. Together
        // with the current-year part, that is about twelve months ahead.
        List<FestivalSolarTermItem> nextYearList = getFestivalsFromYearStart(startCal);
        List<FestivalSolarTermItem> nextYearFestivals = filterFestivals(nextYearList);
        List<FestivalSolarTermItem> nextYearSolarTerm = filterSolarTerms(nextYearList);
        if (nextYearFestivals != null && nextYearFestivals.size() > 0) {
            festivalSections[festivalSectionIndex] = String.valueOf(curYear + 1) + "年";
            festivalCounts[festivalSectionIndex] = nextYearFestivals.size();
            newFestivalItems.addAll(nextYearFestivals);
        }

        if (nextYearSolarTerm != null && nextYearSolarTerm.size() > 0) {
            solarTermSections[solarTermSectionIndex] = String.valueOf(curYear + 1) + "年";
            solarTermCounts[solarTermSectionIndex] = nextYearSolarTerm.size();
            newSolarTermItems.addAll(nextYearSolarTerm);
        }
        // The new lists replace the static ones, and lastLoadTime then marks today so refreshData
        // can skip reloading.
        festivalItems = newFestivalItems;
        solarTermItems = newSolarTermItems;
        lastLoadTime = Calendar.getInstance();
    }

    /**
     * If the extra is missing, showType becomes 0; if there is no intent, it keeps its default of
     * 0.
     */
    private void readShowType() {
        final Intent intent = getIntent();
        if (intent != null) {
            showType = intent.getIntExtra(SHOW_TYPE_KEY, 0);
        }
    }

    private void initViews() {
        // LimitClickWrapper wraps the back button's finish handler.
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        final TextView titleMain = findViewById(R.id.title_main);
        if (showType == 2) {
            titleMain.setText("佛历大全");
        } else {
            titleMain.setText("节日大全");
        }
        listView = findViewById(R.id.all_festivals_list_view);
        loadingView = findViewById(R.id.all_festivals_loading_view);
        // On a first launch the caches are still empty, so the adapter starts empty until
        // updateAdapterData supplies the loaded data.
        if (showType == 0) {
            adapter = new SolarTermAdapter(this, festivalItems, festivalSections, festivalCounts);
        } else {
            adapter = new SolarTermAdapter(this, solarTermItems, solarTermSections, solarTermCounts);
        }
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setPinnedHeaderView(getLayoutInflater().inflate(
                R.layout.view_twenty_four_st_sticky_header, listView, false));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are dropped so the detail screen opens once per tap burst.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Reads the item through the list's own adapter, so the position argument is
                // passed to that adapter's getItem as given.
                final FestivalSolarTermItem fsItem = (FestivalSolarTermItem) parent.getAdapter().getItem(position);
                if (fsItem != null) {
                    final Calendar festivalCal = fsItem.getCalendar();
                    final String festivalName = fsItem.getName();
                    final int id1 = fsItem.getId();
                    // Passes the item's day, name and id to the detail screen, then records the
                    // click event.
                    OneFestivalDetailActivity.start(AllFestivalsActivity.this, festivalCal, festivalName, id1);
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_FESTIVAL_LIST_TAB_ALL_FESTIVAL_ITEM_CLICK);
                }
            }
        });

    }

    /**
     * Keeps type 2 items in their input order. It returns null rather than an empty list when the
     * input is null or empty, which is why callers check for null.
     */
    public List<FestivalSolarTermItem> filterSolarTerms(List<FestivalSolarTermItem> all) {
        if (all != null && all.size() > 0) {
            List<FestivalSolarTermItem> ret = new ArrayList<>();
            for (FestivalSolarTermItem item : all) {
                if (item.getType() == 2) {
                    ret.add(item);
                }
            }
            return ret;
        }
        return null;
    }

    /**
     * Keeps type 0 and type 1 items in input order, with the same null return on null or empty
     * input.
     */
    public List<FestivalSolarTermItem> filterFestivals(List<FestivalSolarTermItem> all) {
        if (all != null && all.size() > 0) {
            List<FestivalSolarTermItem> ret = new ArrayList<>();
            for (FestivalSolarTermItem item : all) {
                if (item.getType() == 0 ||
                        item.getType() == 1) {
                    ret.add(item);
                }
            }
            return ret;
        }
        return null;
    }


    /**
     * Uses the list for the current showType. The loading view stays up until that cached list is
     * non-empty.
     */
    protected void updateVisibility() {
        List<FestivalSolarTermItem> items = null;
        if (showType == 0) {
            items = festivalItems;
        } else {
            items = solarTermItems;
        }
        if (items != null && items.size() > 0) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's place in the layout while loading.
            listView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the list, sections and counts for showType and hands them to the adapter. The static
     * arrays are new objects after every load, so the adapter needs this call to see them.
     */
    public void updateAdapterData() {
        List<FestivalSolarTermItem> data = null;
        String[] sections;
        int[] counts;
        if (showType == 0) {
            data = festivalItems;
            sections = festivalSections;
            counts = festivalCounts;
        } else {
            data = solarTermItems;
            sections = solarTermSections;
            counts = solarTermCounts;
        }
        // An empty load changes nothing, so the loading view stays visible.
        if (data != null && data.size() > 0) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.updateData(data, sections, counts);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_festival);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        readShowType();
        // initViews must run before updateVisibility, since it assigns listView and loadingView.
        initViews();
        updateVisibility();
        // The data refresh is deferred to onDelayedInit so it runs after the screen is set up.
        scheduleDelayedInit();
    }
}
