/*
 * Builds a form for creating a yearly repeating memorial-day event with a name, a date, reminders
 * and a free-text description. The EventEntry, repeat type and reminder list created in init are
 * the shared state. The date picker, the reminder picker and setEventTime update that state, then
 * refreshDateText or refreshReminderText redraw the matching labels. On confirm, an analytics
 * event is logged and saveEvent copies the name, description, repeat type and reminder mask into
 * the entry and passes it to EventDealService. Only a successful save tells the host, through
 * EditEventViewInterface, to exit.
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

public class EditEventMemoriseView extends LinearLayout {

    /**
     * Entry under construction; created once in init and changed in place by the date picker,
     * setEventTime and saveEvent.
     */
    private EventEntry eventEntry;
    /**
     * Assigned only in init, to every-year; saveEvent copies it into the entry, and formatDate
     * reads this field to decide whether a lunar label includes the year.
     */
    private RepeatHelper.RepeatType repeatType;
    /**
     * Current reminder selection in picker order; replaced by the confirmed picker list, and an
     * empty list is shown as no reminder.
     */
    private List<ReminderHelper.ReminderType> reminders;

    private EditText nameEditText;
    private TextView solarLunarView;
    private TextView dateView;
    private TextView reminderTextView;
    private EditText descEditText;
    /**
     * Looked up after both text watchers are attached, which is why those watchers null-check it.
     */
    private View confirmView;
    /**
     * Host callbacks for toasts and exit; it can still be null when used, so each call site checks
     * it.
     */
    private EditEventViewInterface viewInterface;

    /**
     * Choices offered by the reminder picker; the not-remind type serves only as the label for an
     * empty selection.
     */
    private final ReminderHelper.ReminderType[] reminderOptions = {
            ReminderHelper.ReminderType.RT_EVENT_HAPPEN,
            ReminderHelper.ReminderType.RT_BEFORE_1_DAY,
            ReminderHelper.ReminderType.RT_BEFORE_3_DAYS,
            ReminderHelper.ReminderType.RT_BEFORE_7_DAYS,
    };

    public EditEventMemoriseView(Context context) {
        super(context);
        init(context);
    }

    public EditEventMemoriseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditEventMemoriseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns true only after a save, which lets the confirm handler decide whether to exit. An
     * empty name shows a toast and saves nothing; the description has no such check and may be
     * empty. The reminders are converted by ReminderHelper.toMask into the int flags value that
     * EventDealService.saveEntry receives alongside the entry.
     */
    private boolean saveEvent() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            if (viewInterface != null) {
                viewInterface.notifyToast("请输入纪念日名称");
            }
            return false;
        }

        eventEntry.setTitle(nameEditText.getText().toString());
        eventEntry.setRepeatType(repeatType);
        eventEntry.setDescription(descEditText.getText().toString());
        int reminderFlags = ReminderHelper.toMask(reminders);

        EventDealService.saveEntry(getContext(), eventEntry, reminderFlags);
        return true;
    }

    /**
     * Builds the date label, or returns an empty string for a null entry. Lunar dates go through
     * LunarConverter and LunarCalendar and end with two spaces and the HH:mm time, with the first
     * field prefixed as the year only when the event does not repeat. Solar dates always use the
     * full year-month-day pattern whatever the repeat type, unlike the birthday view.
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
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return sdf.format(cal.getTime());
        }
    }

    /**
     * The refresh calls at the end must stay after confirmView is found, since both enable it
     * without a null check.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_edit_event_memorise, this);
        eventEntry = new EventEntry();
        // This view uses type code 2; the birthday view sets 1 on its entry.
        eventEntry.setType(2);
        repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR;

        reminders = new ArrayList<>();
        // A new memorial day starts with one reminder, the one-day-before type.
        reminders.add(ReminderHelper.ReminderType.RT_BEFORE_1_DAY);

        eventEntry.setRepeatType(RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR);
        Calendar cal = Calendar.getInstance();
        // Default start is today, moved to 08:00 with seconds and milliseconds cleared so no part
        // of the current clock time remains.
        cal.set(Calendar.HOUR_OF_DAY, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        eventEntry.setDtstart(cal.getTimeInMillis());

        nameEditText = findViewById(R.id.edit_event_memorise_name_edit_view);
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
                // The guard covers name edits that might fire before confirmView is assigned later
                // in init.
                if (confirmView != null) {
                    confirmView.setEnabled(true);
                }
            }
        });
        solarLunarView = findViewById(R.id.edit_event_memorise_solar_lunar_view);
        dateView = findViewById(R.id.edit_event_memorise_date_view);
        reminderTextView = findViewById(R.id.edit_event_memorise_reminder_text_view);
        descEditText = findViewById(R.id.edit_event_memorise_desc_view);
        // Any description edit re-enables confirm, the same as name edits.
        descEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (confirmView != null) {
                    confirmView.setEnabled(true);
                }
            }
        });
        confirmView = findViewById(R.id.edit_event_memorise_confirm_view);
        confirmView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                // Logged on every press, including presses that fail validation; exit is requested
                // only when saveEvent returns true.
                Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENTS_NEW_MEMORISE_SAVE);
                if (saveEvent()) {
                    if (viewInterface != null) {
                        viewInterface.notifyExit();
                    }
                }
            }
        }));

        findViewById(R.id.edit_event_memorise_pick_date_layout).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.hideKeyboard(getContext(), nameEditText);
                showDatePicker();
            }
        }));
        findViewById(R.id.edit_event_memorise_reminder_layout).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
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
     * Joins reminder names in list order with a full-width comma between them; a null or empty
     * list falls back to the not-remind label. Confirm is re-enabled afterwards.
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
     * Redraws the solar/lunar label and date text from eventEntry; needed after any change to
     * dtstart or the lunar flag.
     */
    private void refreshDateText() {
        solarLunarView.setText(eventEntry.isLunar() ? R.string.calendar_lunar : R.string.calendar_solar);
        dateView.setText(formatDate(eventEntry));
        confirmView.setEnabled(true);
    }

    /**
     * Opens a picker seeded with reminderOptions and the current selection. A confirmed non-null
     * list becomes the field itself and the label is redrawn; null, cancel and dismiss leave the
     * selection as it was.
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
     * Opens a year-month-day picker preset to the current start time and calendar type, so
     * reopening it shows the previous choice.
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
                // Whatever day is picked is stored at 08:00 with seconds and milliseconds cleared,
                // matching the init default.
                calendar.set(pickValue.year, pickValue.month, pickValue.day, 8, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                eventEntry.setDtstart(calendar.getTimeInMillis());
                // The lunar flag follows the calendar the user picked in, and refreshDateText then
                // relabels the row and reformats the date accordingly.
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
     * Takes the given time unchanged, so it is not normalised to 08:00, and keeps the current
     * lunar flag before redrawing the date row.
     */
    public void setEventTime(long time) {
        if (eventEntry != null) {
            eventEntry.setDtstart(time);
            refreshDateText();
        }
    }
}
