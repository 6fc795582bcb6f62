/*
 * Hosts year, month and day wheel pickers, a solar/lunar tab selector and a confirm button as one
 * date-picking panel. The chosen date lives in selectedYear, selectedMonth, selectedDay and
 * isLeapMonth, in the units of the current calendarType: solar months are 0-based like
 * Calendar.MONTH, and lunar months are 1-based with a separate leap flag. Each wheel change goes
 * to onValueChange, which clamps the date to the supported range, rebuilds the month and day item
 * lists and reselects items by label. A tab switch converts the stored date through LunarCalendar
 * before the lists are rebuilt. Confirm converts a lunar date to solar and reports it with the
 * changed flag, which is then cleared.
 */
package com.bellerio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellerio.R;
import com.hs.calendar.bean.TinyPickerDValue;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.TabSelectorView;
import com.hs.calendar.view.TinyNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 定制化时间选择器
 * 公历：1901.02.19-2099.12.31
 * 农历：1901.01.01-2099.11.20
 */
public class AlertTimePickerView extends FrameLayout implements OnLimitClickListener, TinyNumberPicker.OnValueChangeListener<TinyPickerDValue>, TabSelectorView.OnTabSelectedListener {

    /**
     * Implemented by the host to receive the confirmed date; it is registered through
     * setOnTimePickEventListener and called only from onClick.
     */
    public interface OnTimePickerEventListener {
        /**
         * 点击确认按钮时回调
         *
         * @param view         AlertTimePickerView
         * @param time         日期
         * @param fragmentShow 上次确认之后选择是否变化过
         */
        void onTimePick(AlertTimePickerView view, PickedTime time, boolean fragmentShow);
    }

    /**
     * Inner, non-static result holder, so it is created with an enclosing picker; onClick writes
     * its fields directly. When onClick builds it, year, month and day are always solar with a
     * 0-based month, and type only records which mode was active at confirm time.
     */
    public class PickedTime {

        int year;

        int month;

        int day;

        public void setYear(int year) {
            this.year = year;
        }

        boolean leapMonth;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public boolean isLeapMonth() {
            return leapMonth;
        }

        public void setLeapMonth(boolean leapMonth) {
            this.leapMonth = leapMonth;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setType(CalendarTypeEnum type) {
            this.type = type;
        }

        public CalendarTypeEnum getType() {
            return type;
        }

        CalendarTypeEnum type;




    }

    /**
     * Index 0 is the solar label and index 1 the lunar label, matching the positions handled in
     * onTabSelected.
     */
    private List<String> tabLabels = new ArrayList<>();

    //所在的年
    private int selectedYear;

    //所在的月份
    private int selectedMonth;

    //所在的日子
    private int selectedDay;

    //是否闰月
    private boolean isLeapMonth;

    //格式化时的类型：年、月、日
    private static final int YEAR_TYPE = 0;
    private static final int MONTH_TYPE = 1;
    private static final int DAY_TYPE = 2;
    private TabSelectorView tabSelector;
    /**
     * Starts as SOLAR, so initView's setDate call treats today's date as a solar date.
     */
    private CalendarTypeEnum calendarType = CalendarTypeEnum.SOLAR;

    private TextView confirmButton;
    private TextView titleView;
    //是否变化
    private boolean changed;
    /**
     * Captured once in initView with a 0-based month and compared by formatDayLabel to mark today;
     * it is not refreshed if the view lives past midnight.
     */
    private int todayYear;
    private int todayMonth;

    private int todayDay;

    private OnTimePickerEventListener eventListener;
    /**
     * Each item pairs a label with the value stored in the selection fields; syncPickerValues
     * picks items by label, so the labels must stay unique within a list.
     */
    private List<TinyPickerDValue> yearItems = new ArrayList<>();
    private List<TinyPickerDValue> monthItems = new ArrayList<>();
    private List<TinyPickerDValue> dayItems = new ArrayList<>();
    private TinyNumberPicker<TinyPickerDValue> yearPicker;
    private TinyNumberPicker<TinyPickerDValue> monthPicker;
    private TinyNumberPicker<TinyPickerDValue> dayPicker;

    public AlertTimePickerView(Context context) {
        this(context, null);
    }

    public AlertTimePickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertTimePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Rebuilds the list before setting the range, so the picker index range 0..size-1 matches the
     * list; in a lunar year with a leap month the range is 0..12.
     */
    private void updateMonthPicker() {
        buildMonthItems();
        monthPicker.setMaxValue(monthItems.size() - 1);
        monthPicker.setMinValue(0);
        monthPicker.setDisplayedValues(monthItems);
        monthPicker.postInvalidate();

    }

    /**
     * 格式化公历的年、月、日
     */
    private static String formatSolarPart(int value, int type) {
        // For example, value 3 with MONTH_TYPE gives "03月"; callers pass a solar month as the
        // 0-based month plus one.
        switch (type) {
            case YEAR_TYPE: // 0
                return String.format(Locale.getDefault(), "%04d年", value);
            case MONTH_TYPE://1
                return String.format(Locale.getDefault(), "%02d月", value);
            case DAY_TYPE://2
                return String.format(Locale.getDefault(), "%02d日", value);
            default:
                return String.format(Locale.getDefault(), "%02d", value);
        }
    }

    /**
     * 格式化农历的时间
     */
    private static String formatLunarPart(int value, int type, boolean leap) {
        // The year label matches formatSolarPart, so the same yearItems list serves both modes;
        // leap changes only the month label.
        switch (type) {
            case YEAR_TYPE:
                return String.format(Locale.getDefault(), "%04d年", value);
            case MONTH_TYPE:
                return LunarCalendar.formatLunarMonth(value, leap);
            case DAY_TYPE:
                return LunarCalendar.toChineseDay(value);
            default:
                return String.format(Locale.getDefault(), "%02d", value);
        }
    }

    private void updateDayPicker() {
        buildDayItems();
        dayPicker.setMaxValue(dayItems.size() - 1);
        dayPicker.setMinValue(0);
        dayPicker.setDisplayedValues(dayItems);

        dayPicker.postInvalidate();

    }


    /**
     * Arguments are always a solar date with the month as Calendar gives it. In lunar mode the
     * fields are replaced with the solarToLunar result, where element 3 above zero marks a leap
     * month. In solar mode isLeapMonth is left as it was.
     */
    private void setDateFields(int y, int m, int d) {
        selectedYear = y;
        selectedMonth = m;
        selectedDay = d;

        if (calendarType == CalendarTypeEnum.LUNAR) {
            int[] l = LunarCalendar.solarToLunar(y, m, d);
            selectedYear = l[0];
            selectedMonth = l[1];
            selectedDay = l[2];
            isLeapMonth = l[3] > 0;
        }
    }

    /**
     * A null calendar leaves the selection unchanged. Calendar.MONTH is 0-based, which is the unit
     * setDateFields expects.
     */
    private void setDateFromCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }

        setDateFields(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        );
    }

    /**
     * 格式化公历天
     */
    private String formatDayLabel(@NonNull Calendar calendar) {
        // Month is 0-based here and in todayMonth, so the comparison is consistent; today yields
        // "05日 今天" on the 5th instead of a weekday name.
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        if (todayYear == y && todayMonth == m && todayDay == d) {
            return String.format(Locale.getDefault(), "%02d日 今天", d);
        } else {
            String dayOfWeek = CalendarUtils.getWeekDayNameWithType(calendar, Calendar.SHORT);
            return String.format(Locale.getDefault(), "%02d日 %s", d, dayOfWeek);
        }
    }

    /**
     * 生成日期值
     */
    private void buildDayItems() {
        // Clears and refills in place, so the list the day picker already holds sees the new
        // entries.
        if (dayItems == null) {
            dayItems = new ArrayList<>();
        }
        dayItems.clear();
        if (calendarType == CalendarTypeEnum.LUNAR) {
            // A leap month takes its length from getLeapMonthDays for the year; otherwise the
            // regular length for selectedMonth is used. Item values run from 1 up to that count.
            int days = isLeapMonth ?
                    LunarCalendar.getLeapMonthDays(selectedYear) :
                    LunarCalendar.getLunarMonthDays(selectedYear, selectedMonth);
            for (int d = 1; d <= days; d++) {
                dayItems.add(new TinyPickerDValue(
                        formatLunarPart(d, DAY_TYPE, isLeapMonth),
                        d));
            }
        } else {
            int days = LunarCalendar.getSolarMonthDays(selectedYear, selectedMonth);
            // One Calendar walks forward a day per item, so each label gets its own weekday name.
            // The time of day from getInstance is kept but never read.
            Calendar c = Calendar.getInstance();
            c.set(selectedYear, selectedMonth, 1);
            for (int d = 1; d <= days; d++) {
                dayItems.add(new TinyPickerDValue(formatDayLabel(c), d));
                c.add(Calendar.DATE, 1);
            }
        }

    }

    private void buildMonthItems() {
        if (monthItems == null) {
            monthItems = new ArrayList<>();
        }
        monthItems.clear();
        if (calendarType == CalendarTypeEnum.LUNAR) {
            // The leap month is inserted right after its base month with the same value and type
            // 1. For example, a leap 4th month gives 13 items: index 3 is month 4, index 4 is leap
            // month 4 and index 5 is month 5.
            int leapMonth = LunarCalendar.getLeapMonth(selectedYear);
            for (int m = 1; m <= 12; m++) {
                monthItems.add(new TinyPickerDValue(
                        formatLunarPart(m, MONTH_TYPE, false),
                        m));
                if (leapMonth == m) {
                    // 类型1表示闰月
                    monthItems.add(new TinyPickerDValue(
                            formatLunarPart(m, MONTH_TYPE, true),
                            m,
                            1
                    ));
                }
            }
        } else {
            // Values 0..11 match Calendar.MONTH, while labels show 01..12.
            for (int m = 1; m <= 12; m++) {
                monthItems.add(new TinyPickerDValue(formatSolarPart(m, MONTH_TYPE), m - 1));
            }
        }
    }

    /**
     * 更新选择器的值
     */
    private void syncPickerValues() {
        // Pickers are set by label text, so the month and day lists must be rebuilt before this
        // runs or the label may not be found. In lunar mode the leap flag only affects the month
        // label.
        if (calendarType == CalendarTypeEnum.LUNAR) {
            yearPicker.setValue(formatLunarPart(selectedYear, YEAR_TYPE, isLeapMonth));
            monthPicker.setValue(formatLunarPart(selectedMonth, MONTH_TYPE, isLeapMonth));
            dayPicker.setValue(formatLunarPart(selectedDay, DAY_TYPE, isLeapMonth));
        } else {
            yearPicker.setValue(formatSolarPart(selectedYear, YEAR_TYPE));
            monthPicker.setValue(formatSolarPart(selectedMonth + 1, MONTH_TYPE));
            dayPicker.setValue(formatSolarPart(selectedDay, DAY_TYPE));
        }
    }


    /**
     * 切换显示模式
     */
    public void switchCalendarType(CalendarTypeEnum type) {
        // The tab is moved even when the mode is unchanged, keeping the tab in line with the mode
        // when called from outside.
        tabSelector.setCurrentPosition(type == CalendarTypeEnum.SOLAR ? 0 : 1);
        if (type == this.calendarType) {
            return;
        }
        // The current fields are turned into a solar Calendar while calendarType still names the
        // old mode. Only then is the type flipped, so that setDateFromCalendar reinterprets the
        // date for the new mode. Swapping these steps would read the fields in the wrong calendar.
        Calendar calendar = Calendar.getInstance();
        if (calendarType == CalendarTypeEnum.LUNAR) {
            calendar = LunarCalendar.lunarToSolar(selectedYear, selectedMonth, selectedDay, isLeapMonth);
        } else {
            calendar.set(Calendar.YEAR, selectedYear);
            calendar.set(Calendar.MONTH, selectedMonth);
            calendar.set(Calendar.DATE, selectedDay);
        }

        calendarType = type;
        setDateFromCalendar(calendar);
        // Months must be rebuilt before days, because the day count depends on the month and leap
        // flag, and both lists must exist before syncPickerValues picks labels.
        updateMonthPicker();
        updateDayPicker();
        syncPickerValues();
    }

   private void notifyPickerChanged(){
    }


    @Override
    public void onValueChange(TinyNumberPicker picker, TinyPickerDValue oldVal, TinyPickerDValue newVal) {
        // A null value is ignored entirely, and changed stays as it was.
        if (newVal == null) {
            return;
        }
        if (picker == yearPicker) {
            try {
                selectedYear = newVal.getValue();
                boolean reset = false;
                if (calendarType == CalendarTypeEnum.SOLAR) {
                    // 公历最早到1901年2月19日
                    if (selectedYear == 1901) {
                        if (selectedMonth < 1 || (selectedMonth == 1 && selectedDay < 19)) {
                            selectedMonth = 1;
                            selectedDay = 19;
                            reset = true;
                        }
                    }

                } else if (calendarType == CalendarTypeEnum.LUNAR) {
                    if (selectedYear == 2099) {
                        if (selectedMonth > 11 || (selectedMonth == 11 && selectedDay > 20)) {
                            selectedMonth = 11;
                            selectedDay = 20;
                            reset = true;
                        }
                    }
                }
                // Leap months differ by year, so a year change drops the leap flag and lands on
                // the regular month of the same number.
                if (calendarType == CalendarTypeEnum.LUNAR) {
                    isLeapMonth = false;
                }
                updateMonthPicker();
                updateDayPicker();
                // For example, lunar day 30 in a year whose month has only 29 days becomes 29;
                // dayItems values run 1..size, so size is the last valid day.
                if (selectedDay > dayItems.size()) {
                    selectedDay = dayItems.size();
                    reset = true;
                }
                notifyPickerChanged();
                // Lunar always resyncs because a different leap month can move the same month
                // label to another index.
                if (reset || calendarType == CalendarTypeEnum.LUNAR) {
                    syncPickerValues();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (picker == monthPicker) {
            try {
                selectedMonth = newVal.getValue();
                boolean reset = false;
                if (calendarType == CalendarTypeEnum.SOLAR) {
                    // 公历最早到1901年2月19日
                    if (selectedYear == 1901) {
                        if (selectedMonth < 1) {
                            selectedMonth = 1;
                            reset = true;
                        }
                    }
                } else if (calendarType == CalendarTypeEnum.LUNAR) {
                    if (selectedYear == 2099) {
                        if (selectedMonth > 11) {
                            selectedMonth = 11;
                            reset = true;
                        }
                    }
                }
                if (calendarType == CalendarTypeEnum.LUNAR) {
                    // Only the inserted leap item carries type 1, so choosing it sets the leap
                    // flag; any other month clears it.
                    isLeapMonth = (newVal.getType() == 1);
                }

                updateMonthPicker();
                updateDayPicker();
                notifyPickerChanged();
                //假设之前  1990年3月31 选择1990年2月；应该会变成1990年2月28
                TinyPickerDValue currentDate = dayPicker.getCurrentValue();
                if (null != currentDate) {
                    selectedDay = currentDate.getValue();
                }
                // The boundary is checked again on the day read back from the picker, since the
                // month change alone could land before 1901 February 19 or after lunar 2099 month
                // 11 day 20.
                if (calendarType == CalendarTypeEnum.SOLAR && selectedYear == 1901
                        && selectedMonth == 1 && selectedDay < 19) {
                    selectedDay = 19;
                    reset = true;
                } else if (calendarType == CalendarTypeEnum.LUNAR && selectedYear == 2099
                        && selectedMonth == 11 && selectedDay > 20) {
                    selectedDay = 20;
                    reset = true;
                }
                if (reset) {
                    syncPickerValues();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (picker == dayPicker) {
            try {
                // Changing the day needs no list rebuild; only the boundary dates can force a
                // resync.
                selectedDay = newVal.getValue();
                boolean reset = false;
                if (calendarType == CalendarTypeEnum.SOLAR) {
                    // 公历最早到1901年2月19日
                    if (selectedYear == 1901) {
                        if (selectedMonth < 1 || (selectedMonth == 1 && selectedDay < 19)) {
                            selectedMonth = 1;
                            selectedDay = 19;
                            reset = true;
                        }
                    }
                } else if (calendarType == CalendarTypeEnum.LUNAR) {
                    if (selectedYear == 2099) {
                        if (selectedMonth > 11 || (selectedMonth == 11 && selectedDay > 20)) {
                            selectedMonth = 11;
                            selectedDay = 20;
                            reset = true;
                        }
                    }
                }

                notifyPickerChanged();
                if (reset) {
                    syncPickerValues();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        changed = true;
    }

    /**
     * 初始化所有的控件
     */
    public void initView(Context context, @Nullable AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_alert_time_picker, this);
        // Both strings may be null when the attributes are absent; the empty checks below then
        // keep the layout's own text.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AlertTimePickerView);
        String titleText = typedArray.getString(R.styleable.AlertTimePickerView_timePickerTitleText);
        String confirmText = typedArray.getString(R.styleable.AlertTimePickerView_timePickerConfirmText);
        typedArray.recycle();


        // Today must be captured before setDate, because formatDayLabel compares against it while
        // the first day list is built.
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DATE);


        titleView = findViewById(R.id.tv_picker_title);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        tabSelector = findViewById(R.id.sv_picker_tab_selector);
        confirmButton = findViewById(R.id.tv_picker_confirm_btn);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        yearPicker = findViewById(R.id.picker_content_wheel_year);
        monthPicker = findViewById(R.id.picker_content_wheel_month);
        dayPicker = findViewById(R.id.picker_content_wheel_day);

        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        dayPicker.setOnValueChangedListener(this);
        tabLabels.add(context.getString(R.string.calendar_solar));//公历
        tabLabels.add(context.getString(R.string.calendar_lunar));//农历

        // Both modes use the year range 1901 to 2099. The year list is built here, but it reaches
        // yearPicker only through setDisplayedValues further down.
        setYearRange(1901, 2099);
        setDate(todayYear, todayMonth, todayDay);
        confirmButton.setOnClickListener(new DebouncedClickListener(this));
        tabSelector.setTabArray(tabLabels);
        tabSelector.setOnTabSelectedListener(this);
        tabSelector.setCurrentPosition(calendarType == CalendarTypeEnum.LUNAR ? 1 : 0);
        // The pickers are bound to the built lists before the final syncPickerValues call, which
        // selects today's labels.
        yearPicker.setMaxValue(yearItems.size() - 1);
        yearPicker.setMinValue(0);
        yearPicker.setDisplayedValues(yearItems);

        monthPicker.setMaxValue(monthItems.size() - 1);
        monthPicker.setMinValue(0);
        monthPicker.setDisplayedValues(monthItems);

        dayPicker.setMaxValue(dayItems.size() - 1);
        dayPicker.setMinValue(0);
        dayPicker.setDisplayedValues(dayItems);
        syncPickerValues();
        notifyPickerChanged();
    }

    /**
     * 确认按钮的文案
     */
    public AlertTimePickerView confirmText(CharSequence text) {
        // Returns this for chaining; null or empty text leaves the current label.
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        return this;
    }


    /**
     * Expects a solar date with a 0-based month, as from Calendar; in lunar mode it is converted
     * before the pickers are rebuilt and synced.
     */
    public void setDate(int year, int month, int day) {
        setDateFields(year, month, day);
        updateMonthPicker();
        updateDayPicker();
        syncPickerValues();
    }

    /**
     * 主要用于展示标题
     */
    public AlertTimePickerView titleText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
        return this;
    }

    /**
     * A start after the end is ignored and keeps the old list. Years are inclusive, so 1901..2099
     * gives 199 items.
     */
    public void setYearRange(int startValue, int endValue) {
        if (startValue > endValue) {
            return;
        }
        if (yearItems == null) {
            yearItems = new ArrayList<>();
        }
        yearItems.clear();
        for (int y = startValue; y <= endValue; y++) {
            yearItems.add(new TinyPickerDValue(formatSolarPart(y, YEAR_TYPE), y));
        }
    }

    public CalendarTypeEnum getMode() {
        return this.calendarType;
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click does nothing and changed is not cleared. Lunar selections
        // are converted to solar, so the reported date is always solar.
        if (view.getId() == R.id.tv_picker_confirm_btn) {
            if (this.eventListener != null) {
                int resultYear = selectedYear, resultMonth = selectedMonth, resultDay = selectedDay;
                if (this.calendarType == CalendarTypeEnum.LUNAR) {
                    Calendar calendar = LunarCalendar.lunarToSolar(
                            resultYear, resultMonth, resultDay, isLeapMonth);
                    resultYear = calendar.get(Calendar.YEAR);
                    resultMonth = calendar.get(Calendar.MONTH);
                    resultDay = calendar.get(Calendar.DATE);
                }
                PickedTime pickedTime = new PickedTime();
                pickedTime.year = resultYear;
                pickedTime.month = resultMonth;
                pickedTime.day = resultDay;
                pickedTime.type = calendarType;
                eventListener.onTimePick(this, pickedTime, changed);
                changed = false;
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Position 1 is the lunar tab; any other position selects solar.
        if (position == 1) {
            switchCalendarType(CalendarTypeEnum.LUNAR);
        } else {
            switchCalendarType(CalendarTypeEnum.SOLAR);
        }
    }

    public enum CalendarTypeEnum {
        LUNAR, SOLAR
    }

    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
    }

    /**
     * 设置日期是否循环滚动
     */
    public void setDayLoopAble(boolean loop) {
        // Guards against a picker missing from the inflated layout.
        if (dayPicker != null) {
            dayPicker.setWrapSelectorWheel(loop);
        }
    }

    /**
     * This only converts the fields to the new mode and rebuilds the item lists. Picker ranges,
     * picker selection and the tab are not touched.
     */
    public void setMode(CalendarTypeEnum type) {
        if (type == this.calendarType) {
            return;
        }
        this.calendarType = type;
        // The direction follows the target mode: a lunar target reads the fields as solar, and a
        // solar target reads them as lunar using the current leap flag.
        if (type == CalendarTypeEnum.LUNAR) {
            int[] l = LunarCalendar.solarToLunar(selectedYear, selectedMonth, selectedDay);
            selectedYear = l[0];
            selectedMonth = l[1];
            selectedDay = l[2];
            isLeapMonth = l[3] > 0;
        } else {
            Calendar calendar = LunarCalendar.lunarToSolar(selectedYear, selectedMonth, selectedDay, isLeapMonth);
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DATE);
        }
        buildMonthItems();
        buildDayItems();
    }

    /**
     * 设置月份是否循环滚动
     */
    public void setMonthLoopAble(boolean loop) {
        if (monthPicker != null) {
            monthPicker.setWrapSelectorWheel(loop);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnTimePickEventListener(OnTimePickerEventListener listener) {
        this.eventListener = listener;
    }

    public void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    /**
     * 设置年份是否循环滚动
     */
    public void setYearLoopAble(boolean loop) {
        if (yearPicker != null) {
            yearPicker.setWrapSelectorWheel(loop);
        }
    }
}
