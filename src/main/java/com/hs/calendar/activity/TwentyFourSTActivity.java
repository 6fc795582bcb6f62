/*
 * Lists the next 24 solar terms in year sections. loadSolarTerms takes the upcoming terms of the
 * current year and tops them up with the first terms of the next year, then builds the adapter
 * with section keys and counts. bindListeners sets that adapter on the list, so it must run after
 * loadSolarTerms. Tapping an item opens OneFestivalDetailActivity for that term.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.R;
import com.hs.calendar.adapter.SolarTermAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TwentyFourSTActivity extends CalendarBaseActivity {
    private PinnedHeaderListView listView;
    private SolarTermAdapter adapter;
    private List<FestivalSolarTermItem> solarTermItems = new ArrayList<>();

    private void loadSolarTerms(){
        Calendar currentCal = Calendar.getInstance();
        int currentYear = currentCal.get(Calendar.YEAR);

        solarTermItems.clear();

        List<FestivalSolarTermItem> terms = LunarCalendar.getUpcomingSolarTerms(currentYear, currentCal);
        // The list holds 24 terms in total; this counts down as terms are added.
        int needCount = 24;

        String [] sectionKeys;
        int [] sectionCounts;

        int sectionStart = 0;
        if(terms != null && terms.size() > 0){
            // With 24 or more terms from this year only one section is needed; otherwise a second
            // slot is kept for next year. For example, 5 upcoming terms leave needCount at 19,
            // which gives counts [5, 19].
            if(terms.size() >= needCount){
                sectionKeys = new String[1];
                sectionCounts = new int[1];
            }
            else {
                sectionKeys = new String[2];
                sectionCounts = new int[2];
            }

            String key = currentYear + "年";
            sectionKeys[sectionStart] = key;
            sectionCounts[sectionStart] = terms.size();
            ++sectionStart;

            solarTermItems.addAll(terms);
            needCount -= terms.size();
        }
        else {
            // 列表总共应该有 24 个节气信息
            sectionKeys = new String[1];
            sectionCounts = new int[1];
        }

        if(needCount > 0) {
            int nextYear = currentYear + 1;
            terms = LunarCalendar.buildSolarTerms(nextYear,needCount);
            // If next year returns nothing, the spare slot keeps a null key and a count of 0.
            if(terms != null && terms.size() > 0){
                String key = nextYear + "年";
                sectionKeys[sectionStart] = key;
                sectionCounts[sectionStart] = terms.size();
                solarTermItems.addAll(terms);
            }
        }

        adapter = new SolarTermAdapter(this,solarTermItems,sectionKeys,sectionCounts);
    }

    public static void start(Context context) {
        CalendarUtils.startActivity(context, TwentyFourSTActivity.class);
    }

    private void bindListeners() {
        // 注册返回事件
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(v -> finish()));

        listView = findViewById(R.id.twenty_four_st_list_view);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);

        // 固定的标题栏
        View headerView = getLayoutInflater().inflate(R.layout.view_twenty_four_st_sticky_header, listView, false);
        listView.setPinnedHeaderView(headerView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeat taps are ignored.
                if(ClickGuard.isFastClick()) {
                    return;
                }
                // The item's calendar, name and id are passed on; start launches nothing when the
                // calendar is null.
                FestivalSolarTermItem item = (FestivalSolarTermItem) parent.getAdapter().getItem(position);
                if (item != null) {
                    Calendar calendar = item.getCalendar();
                    String name = item.getName();
                    int itemId = item.getId();

                    OneFestivalDetailActivity.start(TwentyFourSTActivity.this, calendar, name, itemId);
                    Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_FESTIVAL_LIST_TAB_SOLAR_TERM_ITEM_CLICK);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twenty_four_solar_term);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        // loadSolarTerms must run first, because bindListeners sets the adapter it creates.
        loadSolarTerms();
        bindListeners();
    }
}
