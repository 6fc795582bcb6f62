/*
 * Lets the user add an entry of one of three kinds (normal, birthday, memorial), each a page in a
 * ViewPager with a tab strip. initPages builds the three page views once from the intent's start
 * position and event time, and PagesAdapter serves them from that list by index, matching the
 * TYPE_ constants. The pages report back through EditEventViewInterface, and notifyExit returns an
 * OK result before finishing. Tab taps and swipes both update the title, and each reports its own
 * statistic event. onCreate runs initPages, then initViews, then setupViewPager, because the pager
 * setup needs both the pages and the views.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.event2.EventSavedEvent;
import com.hs.calendar.reminder.TaskLauncher;
import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.notification.NotiPermGuideManager;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.view.EditEventBirthdayView;
import com.hs.calendar.view.EditEventMemoriseView;
import com.hs.calendar.view.EditEventNormalView;
import com.hs.calendar.view.EditEventViewInterface;
import com.hs.calendar.view.PagerSlidingTabStrip;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditEventMainActivity extends CalendarBaseActivity implements EditEventViewInterface {
    public static final int REQUEST_CODE_EDIT = 10001;
    /**
     * Set true in the result intent by notifyExit.
     */
    public static final String EXTRA_SHOW_ALARMED_DIALOG = "showAlarmedDialog";

    //记事
    public static final int TYPE_NORMAL = 0;
    //生日
    public static final int TYPE_BIRTHDAY = 1;
    //纪念日
    public static final int TYPE_MEMORIAL = 2;
    /**
     * Read and clamped in initPages; the start methods here do not set it, so they open on page 0.
     */
    private static final String EXTRA_DIRECT_TO_POSITION = "direct_to_position";


    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private int currentPosition;
    private PagesAdapter pagerAdapter;
    private List<View> pages = new ArrayList<>();
    private NotiPermGuideManager permGuideManager = null;
    /**
     * Clamping bounds that match the first and last page indexes.
     */
    private static final int MIN_POSITION = 0;
    private static final int MAX_POSITION = 2;
    private TextView titleView;

    public static void start(Context context) {
        long current = System.currentTimeMillis();
        startWithTime(context, current);
    }

    /**
     * Stored as "event_time"; initPages applies it to the normal and memorial pages only.
     */
    public static void startWithTime(Context context, long time) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_time", time);
        CalendarUtils.startActivity(context, EditEventMainActivity.class, params);
    }

    /**
     * Any position outside 0..2 reports nothing.
     */
    private void reportTabClick(int pos) {
        switch (pos) {
            case TYPE_NORMAL:
                StatisticReporter.reportEvent("记事提醒_添加_记事_点击");
                break;
            case TYPE_BIRTHDAY:
                StatisticReporter.reportEvent("记事提醒_添加_生日_点击");
                break;
            case TYPE_MEMORIAL:
                StatisticReporter.reportEvent("记事提醒_添加_纪念日_点击");
                break;
        }
    }

    private void initPages(Intent intent) {
        // The value is clamped into 0..2: an extra of 5 becomes 2, and -1 becomes 0.
        currentPosition = getIntent().getIntExtra(EXTRA_DIRECT_TO_POSITION, TYPE_NORMAL);
        if (currentPosition < MIN_POSITION) {
            currentPosition = MIN_POSITION;
        }
        if (currentPosition > MAX_POSITION) {
            currentPosition = MAX_POSITION;
        }
        // Long.MIN_VALUE marks "no time given", so the pages keep their own default time when the
        // extra is absent.
        long timeInMillis = Long.MIN_VALUE;
        if (intent != null) {
            timeInMillis = intent.getLongExtra("event_time", timeInMillis);
        }
        EditEventNormalView normalView = new EditEventNormalView(this);
        normalView.setEditEventViewInterface(this);
        if (timeInMillis > Long.MIN_VALUE) {
            normalView.setEventTime(timeInMillis);
        }

        // The add order fixes each page's index: normal 0, birthday 1, memorial 2.
        pages.add(normalView);

        EditEventBirthdayView birthdayView = new EditEventBirthdayView(this);
        birthdayView.setEditEventViewInterface(this);
        pages.add(birthdayView);

        EditEventMemoriseView memoryView = new EditEventMemoriseView(this);
        memoryView.setEditEventViewInterface(this);
        if (timeInMillis > Long.MIN_VALUE) {
            memoryView.setEventTime(timeInMillis);
        }
        pages.add(memoryView);
    }

    @Override
    public void notifyExit() {
        // setResult comes before finish so the caller receives the flag. The EventSavedEvent post
        // tells subscribers a save happened.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHOW_ALARMED_DIALOG, true);
        setResult(RESULT_OK, intent);
        EventBus.getDefault().post(new EventSavedEvent());
        TaskLauncher.INSTANCE.launchTask("7", this);
        finish();
    }

    @Override
    public void notifyToast(String msg) {
        ToastUtils.showText(msg);
    }

    private void setupViewPager() {
        pagerAdapter = new PagesAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnTabEventListener(new PagerSlidingTabStrip.OnTabEventListener() {
            @Override
            public boolean onTabSelected(int index) {
                // Title is the event_add string formatted with the selected page's title.
                titleView.setText(getString(R.string.event_add, pagerAdapter.getPageTitle(index)));
                reportTabClick(index);
                return false;
            }

            @Override
            public void onTabReselected(int index) {
                reportTabClick(index);
            }
        });
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                titleView.setText(getString(R.string.event_add, pagerAdapter.getPageTitle(i)));
                switch (i) {
                    case TYPE_NORMAL:
                        StatisticReporter.reportEvent("记事提醒_添加_记事_滑动");
                        break;
                    case TYPE_BIRTHDAY:
                        StatisticReporter.reportEvent("记事提醒_添加_生日_滑动");
                        break;
                    case TYPE_MEMORIAL:
                        StatisticReporter.reportEvent("记事提醒_添加_纪念日_滑动");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Called after the adapter is set, since a ViewPager without an adapter ignores the
        // current item.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_event_main);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        initPages(getIntent());
        initViews();
        setupViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the tips view is tapped, so resume forwarding happens only after a guide has
        // been created.
        if (permGuideManager != null) {
            permGuideManager.onResume();
        }
    }

    private void initViews() {
        View btnBack = findViewById(R.id.title_back);
        btnBack.setOnClickListener(new LimitClickWrapper(view -> finish()));
        tabStrip = findViewById(R.id.edit_event_main_title_tabs);
        viewPager = findViewById(R.id.edit_event_main_view_pager);
        View tips = findViewById(R.id.edit_event_tips);
        tips.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                showPermGuide();
            }
        }));
        titleView = findViewById(R.id.title_text_view);
    }

    private void showPermGuide() {
        // Each tap creates a new manager and replaces the previous reference.
        permGuideManager = NotiPermGuideManager.Companion.create(this, 5, false, null);
    }

    /**
     * Serves the fixed views from pages rather than creating them, so each page keeps its input
     * while it is removed from and re-added to the container.
     */
    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page view is its own key object, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // An invalid position yields null and adds nothing to the container.
            if (container == null || pages == null || position < 0 || position >= pages.size()) {
                return null;
            }
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container == null || pages == null || position < 0 || position >= pages.size()) {
                return;
            }
            View view = pages.get(position);
            container.removeView(view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                // Any index outside the three cases falls back to the normal title.
                default:
                case TYPE_NORMAL:
                    return getString(R.string.edit_event_main_normal_title);
                case TYPE_BIRTHDAY:
                    return getString(R.string.edit_event_main_birthday_title);
                case TYPE_MEMORIAL:
                    return getString(R.string.edit_event_main_memorial_title);
            }
        }
    }
}
