/*
 * Builds and shows an alert dialog with a solar/lunar radio pair above five number wheels for
 * year, month, day, hour and minute, all seeded from the selected calendar. Setters must be called
 * before show, since show reads them once while building the views. On OK the wheels become an
 * EventTimeValue passed to the listener; Cancel and any dismissal report through the other two
 * listener methods.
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
 * Date and time picker dialog for events, with a solar/lunar switch. The picked date is the solar
 * date; lunar only tells how the event is shown.
 */
public class EventTimePicker {

    public interface OnTimePickerEventListener {
        void onTimePick(EventTimePicker picker, EventTimeValue value);

        void onCancel(EventTimePicker picker);

        void onDismiss(EventTimePicker picker);
    }

    /**
     * Month is zero-based, as in Calendar, while the month wheel shows 1 to 12; hour runs 0 to 23.
     */
    public static class EventTimeValue {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public boolean lunar;
    }

    private final Context context;
    private OnTimePickerEventListener listener;
    /**
     * Starts at the current time; setCalendar copies only the instant in, so later changes to the
     * caller's Calendar do not reach the picker.
     */
    private final Calendar selected = Calendar.getInstance();
    private int calendarType;
    private boolean lunarEnabled = true;

    public EventTimePicker(Context context) {
        this.context = context;
    }

    public void setOnTimePickerEventListener(OnTimePickerEventListener listener) {
        this.listener = listener;
    }

    public void setCalendar(Calendar calendar) {
        if (calendar != null) {
            // A null calendar leaves the current selection unchanged.
            selected.setTimeInMillis(calendar.getTimeInMillis());
        }
    }

    /**
     * @param calendarType 1 lunar, 0 solar
     */
    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public void setLunarEnabled(boolean lunarEnabled) {
        this.lunarEnabled = lunarEnabled;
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
        // Lunar is preselected only when requested and enabled; otherwise solar is checked, and a
        // disabled lunar button cannot be chosen.
        typeGroup.check(calendarType == 1 && lunarEnabled ? lunar.getId() : solar.getId());
        lunar.setEnabled(lunarEnabled);
        layout.addView(typeGroup);

        LinearLayout wheels = new LinearLayout(context);
        // Each wheel gets its range and starting value; the day wheel always allows 31, so
        // impossible days are corrected on OK instead.
        final NumberPicker yearPicker = AlertTimePicker.wheel(wheels, 1901, 2099, selected.get(Calendar.YEAR));
        final NumberPicker monthPicker = AlertTimePicker.wheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        final NumberPicker dayPicker = AlertTimePicker.wheel(wheels, 1, 31, selected.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hourPicker = AlertTimePicker.wheel(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutePicker = AlertTimePicker.wheel(wheels, 0, 59, selected.get(Calendar.MINUTE));
        layout.addView(wheels);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar calendar = Calendar.getInstance();
                        // Day 1 keeps the calendar inside the picked month; with today's day left
                        // in place, say the 31st, picking February would roll the date into March
                        // before the month length is read.
                        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                        EventTimeValue value = new EventTimeValue();
                        value.year = yearPicker.getValue();
                        value.month = monthPicker.getValue() - 1;
                        // Clamps the day to the month's length: e.g. 2023, February, day 31 gives
                        // min(31, 28) = 28.
                        value.day = Math.min(dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        value.hour = hourPicker.getValue();
                        value.minute = minutePicker.getValue();
                        // Lunar is whichever radio is checked at OK time, not the calendarType
                        // passed in.
                        value.lunar = typeGroup.getCheckedRadioButtonId() == lunar.getId();
                        if (listener != null) {
                            listener.onTimePick(EventTimePicker.this, value);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel(EventTimePicker.this);
                        }
                    }
                })
                .create();
        // Dismiss also fires after OK or Cancel, so onDismiss follows onTimePick or onCancel as
        // well as back-key and outside-tap closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(EventTimePicker.this);
                }
            }
        });
        dialog.show();
    }
}
