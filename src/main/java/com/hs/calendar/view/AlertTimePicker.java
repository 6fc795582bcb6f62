/*
 * Takes its settings through setters and, on show, builds a fresh dialog with a solar/lunar radio
 * pair and year, month and day wheels that start from the selected date. Only OK produces a value,
 * read from the wheels and radios at that moment. The picker's own fields stay unchanged, so
 * calendarType keeps its old value after a pick. The listener gets onTimePick or onCancel from the
 * buttons and then onDismiss.
 */
package com.hs.calendar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hs.calendar.R;

import java.util.Calendar;

/**
 * Date picker dialog with a solar/lunar switch. The picked date is always the solar date; the
 * value's type tells which calendar the user chose to see it in.
 */
public class AlertTimePicker {

    public enum TimePickerTypeEnum {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public enum CalendarTypeEnum {
        SOLAR, LUNAR
    }

    public interface OnTimePickerEventListener {
        void onTimePick(AlertTimePicker picker, AlertTimeValue value);

        void onCancel(AlertTimePicker picker);

        void onDismiss(AlertTimePicker picker);
    }

    /**
     * Holds a picked date with the month counted from zero, as in Calendar.
     */
    public static class AlertTimeValue {
        public int year;
        public int month;
        public int day;
        public CalendarTypeEnum calendarType;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public CalendarTypeEnum getType() {
            return calendarType;
        }
    }

    private final Context context;
    private final TimePickerTypeEnum pickerType;
    private OnTimePickerEventListener listener;
    /**
     * Starts as SOLAR, and show reads it only to choose which radio is checked at first.
     */
    private CalendarTypeEnum calendarType = CalendarTypeEnum.SOLAR;
    private boolean lunarEnabled = true;
    private boolean showDay = true;
    private int minYear = 1901;
    private int maxYear = 2099;
    /**
     * Starts at the current date, is set through setCalendar or setSelectedDate, and is read only
     * by show.
     */
    private final Calendar selected = Calendar.getInstance();

    public AlertTimePicker(Context context, TimePickerTypeEnum pickerType) {
        this.context = context;
        this.pickerType = pickerType;
    }

    public void setOnTimePickerEventListener(OnTimePickerEventListener listener) {
        this.listener = listener;
    }

    public void setCalendar(Calendar calendar) {
        if (calendar != null) {
            selected.setTimeInMillis(calendar.getTimeInMillis());
        }
    }

    public void setSelectedDate(int year, int month, int day) {
        // month counts from zero as in Calendar, and Calendar's lenient default rolls an
        // out-of-range day into the next month, so day 30 of month 1 lands in month 2.
        selected.set(year, month, day);
    }

    public void setCalendarType(CalendarTypeEnum calendarType) {
        this.calendarType = calendarType;
    }

    public CalendarTypeEnum getCalendarType() {
        return calendarType;
    }

    public void setLunarEnabled(boolean lunarEnabled) {
        this.lunarEnabled = lunarEnabled;
    }

    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final RadioGroup typeGroup = new RadioGroup(context);
        typeGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton solar = new RadioButton(context);
        solar.setId(View.generateViewId());
        solar.setText(R.string.calendar_solar);
        final RadioButton lunar = new RadioButton(context);
        lunar.setId(View.generateViewId());
        lunar.setText(R.string.calendar_lunar);
        typeGroup.addView(solar);
        typeGroup.addView(lunar);
        // Lunar starts checked only when calendarType is LUNAR and lunar is enabled, and a
        // disabled lunar button cannot then be chosen.
        typeGroup.check(calendarType == CalendarTypeEnum.LUNAR && lunarEnabled ? lunar.getId() : solar.getId());
        lunar.setEnabled(lunarEnabled);
        layout.addView(typeGroup);

        LinearLayout wheels = new LinearLayout(context);
        // Math.min keeps the wheel's minimum at or below maxYear, so setYearRange(30, 20) yields a
        // wheel that holds only 20.
        final NumberPicker yearPicker = wheel(wheels, Math.min(minYear, maxYear), maxYear, selected.get(Calendar.YEAR));
        // Calendar months count from zero while the wheel shows 1 to 12, hence the +1 here and the
        // -1 when the value is read back.
        final NumberPicker monthPicker = wheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        // The day wheel always offers 1 to 31, and the real month length is applied only on OK.
        final NumberPicker dayPicker = wheel(wheels, 1, 31, selected.get(Calendar.DAY_OF_MONTH));
        // A hidden day wheel still keeps its value, and the OK handler still reports it, clamped
        // to the month.
        dayPicker.setVisibility(pickerType == TimePickerTypeEnum.YEAR_MONTH_DAY && showDay ? View.VISIBLE : View.GONE);
        layout.addView(wheels);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar calendar = Calendar.getInstance();
                        // Setting day 1 keeps the calendar inside the picked month while its
                        // length is measured.
                        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                        AlertTimeValue value = new AlertTimeValue();
                        value.year = yearPicker.getValue();
                        value.month = monthPicker.getValue() - 1;
                        // For example, the day wheel at 31 with the month wheel at 2 in a non-leap
                        // year gives a maximum of 28, so day 28 is reported.
                        value.day = Math.min(dayPicker.getValue(), maxDay);
                        value.calendarType = typeGroup.getCheckedRadioButtonId() == lunar.getId()
                                ? CalendarTypeEnum.LUNAR : CalendarTypeEnum.SOLAR;
                        if (listener != null) {
                            listener.onTimePick(AlertTimePicker.this, value);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel(AlertTimePicker.this);
                        }
                    }
                })
                .create();
        // Runs after either button and also when the dialog closes another way, such as the back
        // key, so this callback may arrive without a pick or a cancel before it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(AlertTimePicker.this);
                }
            }
        });
        dialog.show();
    }

    static NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Clamps the start value into min..max, so a selected year below minYear starts at
        // minYear.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Zero width with weight 1 shares the row equally among the visible wheels, and a GONE day
        // wheel leaves its share to the others.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }
}
