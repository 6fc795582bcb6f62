/*
 * Supplies one SimpleWeekView row per week of the displayed month for a month grid. displayDay is
 * held at the first of the month, and firstCellDay is the start of the week that holds it, so row
 * n starts 7n days later. setCalendars and setState change the month and selection. Taps are
 * detected by a GestureDetector in onTouch, filtered against fast repeat taps on the selected day,
 * and passed through onDayClicked and applySelectedDay, which mutate selectedDay and notify
 * OnSelectedDayListener. Selection is drawn and reported only while the displayed month equals
 * selectedMonth.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.hs.calendar.R;
import com.hs.calendar.event.EventProvider;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.bellerio.view.SimpleWeekView;
import com.bellerio.utils.preferences.CalendarTabPrefs;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import com.rj.util.EventTracker;

import java.util.Calendar;
import java.util.Locale;

public class SimpleWeeksAdapter extends BaseAdapter implements  View.OnTouchListener{

    private static int INITIAL_WEEK_COUNT = 6 * 24;

    public enum ActionType {
        NORMAL,
        /**
         * TAPPED is reported for selections made through onDayClicked; NORMAL for those made
         * through selectDay and updateSelection.
         */
        TAPPED,  // 用户点击日期来改变日期
        FLOAT,
    }

    // 选中日期变化的回调
    public interface OnSelectedDayListener {
        /**
         * selectedDay is the adapter's own Calendar, changed in place on later selections, so keep
         * a copy if the value must last.
         */
        void onSelectedDayChanged(Calendar selectedDay, SimpleWeeksAdapter.ActionType action);
    }
    private int markerColor = INITIAL_WEEK_COUNT;

    // 当前需要显示的日期
    private Calendar displayDay;

    // 真实的选中日期（包括时分秒），每点击不同日期，该日期也会发生变化
    private Calendar selectedDay;
    // 选中日期所在月份
    private int selectedMonth = -1;

    private Context context;

    private EventProvider eventProvider;
    /**
     * The week start day, read from settings at first and then taken from setCalendars and
     * setState; it decides both firstCellDay and the row count.
     */
    private int weekStartDay;

    /**
     * The first date drawn in row 0, which may belong to the previous month.
     */
    private Calendar firstCellDay;

    private OnSelectedDayListener listener;

    private Bitmap workIcon;
    private Bitmap workIconSmall;
    private Bitmap restIconSmall;
    private Bitmap restIcon;
    private Bitmap circleBg;
    private Bitmap rectBg;
    private Bitmap springFestivalBg;

    private boolean showHolidays;

    //点击手势操作
    private GestureDetector gestureDetector;
    //点击时间
    private long lastTapTime = 0;

    //是否高亮今天
    private boolean highlightToday = false;

    private String extraText = null;

    /**
     * context must be set before initCalendar, which builds the GestureDetector and reads settings
     * with it. initCalendar sets defaults from today, then setCalendars replaces them; with a null
     * displayDay the defaults stay.
     */
    public SimpleWeeksAdapter(Context context, Calendar displayDay, Calendar selectedDay) {
        this.context = context;
        initCalendar();
        loadBitmaps(context);
        setCalendars(displayDay, selectedDay, weekStartDay);
    }

    /**
     * 加载相关图标
     *
     * @param context {@link Context}
     */
    private void loadBitmaps(Context context) {
        if (context == null) {
            return;
        }
        // Each bitmap is decoded only while still null, so repeated calls don't decode again.
        if (workIconSmall == null) {
            workIconSmall = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_work);
        }
        if (workIcon == null) {
            workIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_work);
        }
        if (restIcon == null) {
            restIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_rest);
        }
        if (restIconSmall == null) {
            restIconSmall = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_rest);
        }
        if (circleBg == null) {
            circleBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_corner_bg_circle);
        }
        if (rectBg == null) {
            rectBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_corner_bg_rect);
        }
        if (springFestivalBg == null) {
            springFestivalBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_corner_bg_rect_spring_festival);
        }
    }

    private void initCalendar() {
        gestureDetector = new GestureDetector(context, new TouchGestureListener());
        Calendar today = Calendar.getInstance(Locale.getDefault());

        weekStartDay = CalendarUtils.getWeekStartSetting(context);
        displayDay = CalendarUtils.monthStart(today.getTimeInMillis());
        selectedDay = CalendarUtils.copyCalendar(displayDay);
        markerColor = DisplayUtils.getAppLabel(context);

        // Example: if the month starts on a Wednesday and weeks start on Sunday, this is the
        // Sunday three days before.
        firstCellDay = CalendarUtils.weekStart(displayDay.getTimeInMillis(), weekStartDay);
    }

    private void resetToCurrentMonth() {
        updateSelection(null);
    }

    /**
     * 更新选中的日期；为空时，若今天在所显示月份内则选中今天，否则选中displayDay
     *
     * @param selectedCalendar 选中日期，可为空
     */
    private void updateSelection(Calendar selectedCalendar) {
        // Example: with March shown and a null argument, today is selected if today is in March;
        // otherwise March 1 is selected.
        if (selectedCalendar != null) {
            selectDay(selectedCalendar);
        } else {
            int displayYear = displayDay.get(Calendar.YEAR);
            int displayMonth = displayDay.get(Calendar.MONTH);
            Calendar timeNow = Calendar.getInstance();
            if ((timeNow.get(Calendar.YEAR) == displayYear) && (timeNow.get(Calendar.MONTH) == displayMonth)) {
                selectDay(timeNow);
            } else {
                selectDay(displayDay);
            }
        }
    }

    public void setEventProvider(EventProvider eventProvider) {
        this.eventProvider = eventProvider;
    }

    public Calendar getSelectedDay() {
        return selectedDay;
    }

    protected void onDayClicked(Calendar day) {
        if (day == null) {
            return;
        }

        // Keeps the time of day from the previous selection, so a tap changes only the date; the
        // passed Calendar itself is changed.
        day.set(Calendar.HOUR_OF_DAY, selectedDay.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, selectedDay.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, selectedDay.get(Calendar.SECOND));
        applySelectedDay(day, true);
        // The grid is redrawn so the new selection shows in every week row.
        notifyDataSetChanged();

        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_MP_MC_DATE_CLICK);
        EventTracker.StatisticReporter.reportEvent("");
    }

    protected void refreshView() {
        notifyDataSetChanged();
    }

    /**
     * 设置状态
     *
     * @param displayCalendar 显示时间
     * @param weekStart       周开始于
     * @param month           当前月份 {@link Calendar#MONTH}
     * @param selectedCalendar 选中时间，可为空
     * @param highlightToday  是否需要高亮今天
     * @param extraText       额外显示的文字
     */
    public void setState(Calendar displayCalendar, int weekStart, int month, Calendar selectedCalendar, boolean highlightToday, String extraText) {
        selectedMonth = month;
        this.highlightToday = highlightToday;
        this.extraText = extraText;

        //如果不是同一个月，就不应该收到不同位置的选中日期
        if (!CalendarUtils.isSameMonth(displayCalendar, selectedCalendar)) {
            selectedCalendar = null;
        }

        // When the shown day and week start haven't changed, the grid geometry is kept and only
        // the selection is updated. Neither path calls notifyDataSetChanged.
        if (displayCalendar == null || (CalendarUtils.isSameDay(displayCalendar, displayDay)
                && weekStartDay == weekStart)) {
            updateSelection(selectedCalendar);
            return;
        }

        weekStartDay = weekStart;
        displayDay = CalendarUtils.monthStart(displayCalendar.getTimeInMillis());

        markerColor = DisplayUtils.getAppLabel(context);

        firstCellDay = CalendarUtils.weekStart(displayDay.getTimeInMillis(), weekStartDay);

        updateSelection(selectedCalendar);
    }

    public void setShowHolidays(boolean showHolidays) {
        this.showHolidays = showHolidays;
    }

    public void setOnSelectedDayListener(OnSelectedDayListener listener) {
        this.listener = listener;
    }

    /**
     * 选中某一天
     *
     * @param day 该天日期
     */
    public void selectDay(Calendar day) {
        applySelectedDay(day, false);
    }

    /**
     * 设置日期
     *
     * @param displayCalendar  当前显示月份的日期
     * @param selectedCalendar 选中的当前日期
     * @param weekStart        周起始于
     */
    public void setCalendars(Calendar displayCalendar, Calendar selectedCalendar, int weekStart) {
        if (displayCalendar == null) {
            return;
        }
        weekStartDay = weekStart;
        // A null selection keeps the previous selectedDay.
        if (selectedCalendar != null) {
            this.selectedDay = CalendarUtils.copyCalendar(selectedCalendar);
        }

        displayDay = CalendarUtils.monthStart(displayCalendar.getTimeInMillis());
        markerColor = DisplayUtils.getAppLabel(context);
        firstCellDay = CalendarUtils.weekStart(displayDay.getTimeInMillis(), weekStartDay);

        // Redraws with the new geometry; the listener isn't notified here.
        refreshView();
    }

    /**
     * 应用选中日期
     *
     * @param day 该天日期
     * @param isTapped 是否被点选
     */
    public void applySelectedDay(Calendar day, boolean isTapped) {
        // selectedMonth is -1 until setState sets it, so until then no change is reported to the
        // listener.
        int displayMonth = displayDay.get(Calendar.MONTH);
        if (day == null) {
            // A null day selects the first of the shown month, as a new copy.
            selectedDay = CalendarUtils.copyCalendar(displayDay);

            if (listener != null && displayMonth == selectedMonth) {
                listener.onSelectedDayChanged(selectedDay, isTapped ? ActionType.TAPPED : ActionType.NORMAL);
            }
        } else {
            // Updates the existing object in place, so callers that kept selectedDay or
            // getSelectedDay's result see the change.
            selectedDay.setTimeInMillis(day.getTimeInMillis());
            if (listener != null && displayMonth == selectedMonth) {
                listener.onSelectedDayChanged(selectedDay, isTapped ? ActionType.TAPPED : ActionType.NORMAL);
            }
        }
    }

    @Override
    public int getCount() {
        if (displayDay == null) {
            // Fallback row count used only while no month is set.
            return 5;
        }
        return CalendarUtils.weeksInMonth(displayDay.getTimeInMillis(), weekStartDay);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleWeekView view;
        // Recycled rows already have bitmaps, layout params and the touch listener; only new rows
        // set them up.
        if (convertView != null) {
            view = (SimpleWeekView) convertView;
        } else {
            view = new SimpleWeekView(context);
            view.setBitmaps(workIcon, workIconSmall, restIconSmall, restIcon, circleBg, rectBg, springFestivalBg, (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.calendar_day_event_dot));

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.setClickable(true);
            view.setOnTouchListener(this);
        }

        Calendar first = CalendarUtils.copyCalendar(firstCellDay);
        // Example: row 2 starts 14 days after firstCellDay.
        first.add(Calendar.DAY_OF_MONTH, position * 7);

        int displayMonth = displayDay.get(Calendar.MONTH);
        // When the shown month isn't the selected month, no selected day is passed, so no cell is
        // drawn as selected.
        if (selectedMonth != displayMonth) {
            view.setWeekData(eventProvider, first, null, markerColor, displayMonth, showHolidays, highlightToday, extraText, null, CalendarTabPrefs.INSTANCE.getCalendarMode());
        } else {
            view.setWeekData(eventProvider, first, selectedDay, markerColor, displayMonth, showHolidays, highlightToday, extraText, null, CalendarTabPrefs.INSTANCE.getCalendarMode());
        }

        view.requestLayout();
        return view;
    }

    // 防止闪电快速点击
    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // The detector returns true only for a single tap, since TouchGestureListener returns true
        // only from onSingleTapUp, so scrolls and presses fall through to the view.
        if (gestureDetector.onTouchEvent(event)) {
            Calendar day = ((SimpleWeekView) arg0).getDateAt(event.getX());

            // 如果目标日期和当前日期是同一天，且是在600毫秒内快速点击，
            // 我们认为是属于闪电快速点击的一种，不处理
            if (CalendarUtils.isSameDay(this.selectedDay, day)) {
                // 目标日期和当前日期是同一天，需考虑两次点击的间隔
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - lastTapTime;

                // Example: a tap on the selected day at 1000 ms runs with lastTapTime 0 and stores
                // 1000; a tap at 1400 ms gives 400 and is swallowed without changing lastTapTime;
                // a tap at 1700 ms gives 700 and runs. A negative interval from a clock change
                // doesn't block the tap.
                if (interval >= 0 && interval <= 600L) {
                    return true;
                }

                lastTapTime = currentTime;
            } else {
                // 目标日期与当前日期不是同一天，交由onDayClicked处理
                lastTapTime = 0;
            }

            // getDateAt may return null for a point with no date cell; such a tap is consumed but
            // selects nothing.
            if (day != null) {
                this.onDayClicked(day);
            }

            // The tap is consumed whether or not it was filtered, so the view's own click handling
            // never sees it.
            return true;
        }

        return false;
    }

    private class TouchGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                               float arg3) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {

        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                                float arg3) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return true;
        }
    }
}
