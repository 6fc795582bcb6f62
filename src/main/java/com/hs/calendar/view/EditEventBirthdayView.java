/*
 * Builds a form for creating a yearly repeating birthday event. It has a name field capped by a
 * 16-character filter, a date row that opens a solar/lunar date picker, and a reminder row that
 * opens a multi-select reminder picker. The EventEntry, repeat type and reminder list created in
 * init are the shared state. The pickers and setEventTime write into that state and then call
 * refreshDateText or refreshReminderText to redraw the labels. Pressing confirm logs an analytics
 * event, then saveEvent copies the name, repeat type and reminder mask into the entry and passes
 * it to EventDealService, after which the host is told to exit through EditEventViewInterface.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.R;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventDealService;
import com.bellerio.event.ReminderHelper;
import com.hs.calendar.event.RepeatHelper;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.MaxLengthFilter;
import com.hs.calendar.utils.OnLimitClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EditEventBirthdayView extends LinearLayout {

    /**
     * Entry under construction; created once in init and changed in place by the date picker,
     * setEventTime and saveEvent, never replaced.
     */
    private EventEntry eventEntry;
    /**
     * Assigned only in init, to every-year; saveEvent copies it into the entry, and formatDate
     * reads this field rather than the entry's to decide whether a year is shown.
     */
    private RepeatHelper.RepeatType repeatType;
    /**
     * Selected reminders in picker order; replaced wholesale by whatever list the reminder picker
     * confirms, and an empty list means no reminder.
     */
    private List<ReminderHelper.ReminderType> reminders;
    /**
     * Host callbacks for toasts and exit; it can still be null when used, so each call site checks
     * it first.
     */
    private EditEventViewInterface viewInterface;

    private EditText nameEditText;
    private TextView solarLunarView;
    private TextView dateView;
    private TextView reminderTextView;
    private View confirmView;

    /**
     * Choices offered by the reminder picker; the not-remind type is not among them and is used
     * only as the label for an empty selection.
     */
    private final ReminderHelper.ReminderType[] reminderOptions = {
            ReminderHelper.ReminderType.RT_EVENT_HAPPEN,
            ReminderHelper.ReminderType.RT_BEFORE_1_DAY,
            ReminderHelper.ReminderType.RT_BEFORE_3_DAYS,
            ReminderHelper.ReminderType.RT_BEFORE_7_DAYS,
    };

    public EditEventBirthdayView(Context context) {
        super(context);
        init(context);
    }

    public EditEventBirthdayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditEventBirthdayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns true only when the entry was saved, so the confirm handler knows whether to exit. An
     * empty name shows a toast and leaves the entry untouched. Otherwise the title, the repeat
     * type and the reminders, converted by ReminderHelper.toMask into an int flags value, are
     * handed to EventDealService.saveEntry.
     */
    private boolean saveEvent() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            if (viewInterface != null) {
                viewInterface.notifyToast("请输入寿星名称");
            }
            return false;
        }

        eventEntry.setTitle(nameEditText.getText().toString());
        eventEntry.setRepeatType(repeatType);
        int reminderFlags = ReminderHelper.toMask(reminders);

        EventDealService.saveEntry(getContext(), eventEntry, reminderFlags);
        return true;
    }

    /**
     * Builds the date label from the entry's start time, or an empty string for a null entry.
     * Lunar dates are converted by LunarConverter to a field array, formatted by LunarCalendar,
     * and followed by two spaces and the HH:mm time; the first array element is prefixed as the
     * year only when the event does not repeat. Solar dates use the full year-month-day pattern
     * when not repeating and month-day otherwise. With the every-year repeat set in init, the year
     * is therefore omitted.
     */
    private String formatDate(EventEntry event) {
        if (event == null) {
            return "";
        }
        long dtstart = event.getDtstart();
        boolean isLunar = event.isLunar();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dtstart);
        if (isLunar) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            int[] lunar = LunarConverter.toLunarFields(cal);
            String lunarDate = LunarCalendar.formatLunarDateString(lunar);
            if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
                return lunar[0] + "年" + lunarDate + "  " + sdf.format(cal.getTime());
            } else {
                return lunarDate + "  " + sdf.format(cal.getTime());
            }
        } else {

            if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                return sdf.format(cal.getTime());
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                return sdf.format(cal.getTime());
            }
        }
    }

    /**
     * confirmView must be looked up before the two refresh calls at the end, because both enable
     * it without a null check.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_edit_event_birthday, this);
        eventEntry = new EventEntry();
        // This view uses type code 1; the memorise view sets 2 on its entry.
        eventEntry.setType(1);
        repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR;

        reminders = new ArrayList<>();
        // A new birthday starts with exactly one reminder, the one-day-before type.
        reminders.add(ReminderHelper.ReminderType.RT_BEFORE_1_DAY);

        eventEntry.setRepeatType(RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR);
        Calendar cal = Calendar.getInstance();
        // Default start is a fixed calendar day at 08:00, and months in this call are zero-based.
        // Seconds and milliseconds are cleared next because getInstance carries over the current
        // time's values.
        cal.set(1985, 5, 15, 8, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        eventEntry.setDtstart(cal.getTimeInMillis());

        nameEditText = findViewById(R.id.edit_event_birthday_name_edit_view);
        nameEditText.setFilters(new InputFilter[]{new MaxLengthFilter(16)});
        nameEditText.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                nameEditText.setCursorVisible(true);
            }
        }));
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The null check covers text changes that might fire before confirmView is looked
                // up further down in init.
                if (confirmView != null) {
                    confirmView.setEnabled(true);
                }
            }
        });
        solarLunarView = findViewById(R.id.edit_event_birthday_solar_lunar_view);
        dateView = findViewById(R.id.edit_event_birthday_date_view);
        reminderTextView = findViewById(R.id.edit_event_birthday_reminder_text_view);
        confirmView = findViewById(R.id.edit_event_birthday_confirm_view);
        confirmView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                // Logged on every press, even when validation then fails; the host is asked to
                // exit only after a successful save.
                Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENTS_NEW_BIRTHDAY_SAVE);
                if (saveEvent()) {
                    if (viewInterface != null) {
                        viewInterface.notifyExit();
                    }
                }
            }
        }));
        findViewById(R.id.edit_event_birthday_pick_date_layout).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.hideKeyboard(getContext(), nameEditText);
                showDatePicker();
            }
        }));
        findViewById(R.id.edit_event_birthday_reminder_layout).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.hideKeyboard(getContext(), nameEditText);
                showReminderPicker();
            }
        }));
        refreshDateText();
        refreshReminderText();
    }

    /**
     * Joins the reminder names in list order with a full-width comma, so two selected types give
     * their two names separated by one comma. An empty or null list shows the not-remind label
     * instead. Every refresh also re-enables confirm.
     */
    private void refreshReminderText() {
        if (reminders != null && reminders.size() > 0) {
            StringBuffer sb = new StringBuffer();
            boolean first = true;
            for (ReminderHelper.ReminderType r : reminders) {
                if (!first) {
                    sb.append("，");
                }
                sb.append(r.getName());
                first = false;
            }
            reminderTextView.setText(sb);
        } else {
            reminderTextView.setText(ReminderHelper.ReminderType.RT_NOT_REMIND.getName());
        }
        confirmView.setEnabled(true);
    }

    /**
     * Redraws the solar/lunar label and the date text from eventEntry; call it after any change to
     * dtstart or to the lunar flag.
     */
    private void refreshDateText() {
        solarLunarView.setText(eventEntry.isLunar() ? R.string.calendar_lunar : R.string.calendar_solar);
        dateView.setText(formatDate(eventEntry));
        confirmView.setEnabled(true);
    }

    /**
     * Opens a picker seeded with reminderOptions and the current selection. A null result from
     * confirm is ignored; otherwise the returned list itself becomes the field and the label is
     * redrawn. Cancel and dismiss leave the selection unchanged.
     */
    private void showReminderPicker() {
        ReminderPicker reminderPicker = new ReminderPicker(getContext());
        reminderPicker.setListener(new ReminderPicker.OnPickerAction() {
            @Override
            public void onConfirm(List<ReminderHelper.ReminderType> reminderTypes) {

                if (reminderTypes != null) {
                    reminders = reminderTypes;
                    refreshReminderText();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
        reminderPicker.setTypes(reminderOptions);
        reminderPicker.setSelectedTypes(reminders);
        reminderPicker.show();
    }

    /**
     * Opens a year-month-day picker seeded with the current start time and calendar type, so
     * reopening it shows the last choice.
     */
    public void showDatePicker() {
        if (eventEntry == null) {
            return;
        }

        AlertTimePicker alertTimePicker = new AlertTimePicker(getContext(), AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        alertTimePicker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            @Override
            public void onTimePick(AlertTimePicker alertTimePicker, AlertTimePicker.AlertTimeValue pickValue) {
                Calendar calendar = Calendar.getInstance();
                // The picked day is stored at 08:00 with seconds and milliseconds cleared,
                // matching the init default, so any earlier time of day is replaced.
                calendar.set(pickValue.year, pickValue.month, pickValue.day, 8, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                eventEntry.setDtstart(calendar.getTimeInMillis());
                // The lunar flag follows the calendar the user picked in; formatDate then converts
                // dtstart to lunar fields for display.
                eventEntry.setLunar(pickValue.calendarType == AlertTimePicker.CalendarTypeEnum.LUNAR);
                refreshDateText();
            }

            @Override
            public void onCancel(AlertTimePicker alertTimePicker) {

            }

            @Override
            public void onDismiss(AlertTimePicker alertTimePicker) {

            }
        });
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(eventEntry.getDtstart());
        alertTimePicker.setCalendar(c);
        alertTimePicker.setCalendarType(eventEntry.isLunar() ? AlertTimePicker.CalendarTypeEnum.LUNAR : AlertTimePicker.CalendarTypeEnum.SOLAR);
        alertTimePicker.show();
    }

    public void setEditEventViewInterface(EditEventViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Stores the given time as is, without resetting it to 08:00, and keeps the current lunar
     * flag; for lunar entries the label then shows this time's HH:mm.
     */
    public void setEventTime(long time) {
        if (eventEntry != null) {
            eventEntry.setDtstart(time);
            refreshDateText();
        }
    }
}
