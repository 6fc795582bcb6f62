/*
 * Builds a vertical form for creating an event from a title, a start date and time with a solar or
 * lunar choice, and a repeat type. The working EventEntry, repeatType and reminderTypes are shared
 * state: the date and repeat pickers change them, then call refreshRepeatText and refreshDisplay
 * to redraw the labels. On confirm the title and repeat type are copied into the entry, reminders
 * are packed into a mask, the event is handed to EventDealService.addEvent, and the host is told
 * to exit through EditEventViewInterface. Lunar events are limited to yearly or no repeat, both
 * when the repeat text is refreshed and by disabling lunar in the time picker.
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
import com.bellerio.view.GridPicker;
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

public class EditEventNormalView extends LinearLayout {
    private EditText nameEditText;
    private TextView solarLunarView;
    private TextView dateView;
    private TextView repeatTextView;
    private View confirmView;

    /**
     * Created once in initView, changed in place by the pickers and setEventTime, and passed to
     * addEvent on save.
     */
    private EventEntry eventEntry;
    /**
     * Held apart from eventEntry and copied into it only in saveEvent; formatEventTime and both
     * pickers read this copy.
     */
    private RepeatHelper.RepeatType repeatType;
    /**
     * In this class the list is filled only in initView, with the single RT_EVENT_HAPPEN entry.
     */
    private List<ReminderHelper.ReminderType> reminderTypes;

    /**
     * May stay null; every use is guarded.
     */
    private EditEventViewInterface viewInterface;

    public EditEventNormalView(Context context) {
        super(context);
        initView(context);
    }

    public EditEventNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditEventNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * True if any one of the 1-, 3- or 7-day-before reminders is present; showRepeatPicker uses it
     * to pick a narrower list of repeat names.
     */
    private boolean hasAdvanceReminder() {
        return reminderTypes != null &&
                (reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_3_DAYS) ||
                        reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_7_DAYS) ||
                        reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_1_DAY));
    }

    /**
     * Checked ahead of hasAdvanceReminder in showRepeatPicker, because a 7-day reminder would also
     * satisfy that wider test.
     */
    private boolean has7DayReminder() {
        return reminderTypes != null && reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_7_DAYS);
    }

    /**
     * Returns false after a toast when the title is empty, and nothing is saved; otherwise it
     * returns true once addEvent has been called.
     */
    private boolean saveEvent() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            if(viewInterface != null) {
                viewInterface.notifyToast("请输入记事内容");
            }
            return false;
        }
        eventEntry.setTitle(nameEditText.getText().toString());
        eventEntry.setRepeatType(repeatType);

        // With the default list, only RT_EVENT_HAPPEN goes into the mask.
        int reminder = ReminderHelper.toMask(reminderTypes);
        EventDealService.addEvent(getContext(), eventEntry, reminder);
        return true;
    }

    /**
     * Order matters: the layout must be inflated before findViewById, and confirmView must be
     * found before the closing refresh calls, which both enable it.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_edit_event_normal, this);

        eventEntry = new EventEntry();
        // Every entry this view creates gets type 0.
        eventEntry.setType(0);
        // Seeded from the entry's default; a null value becomes no repeat in refreshRepeatText.
        repeatType = eventEntry.getRepeatType();

        reminderTypes = new ArrayList<>();
        reminderTypes.add(ReminderHelper.ReminderType.RT_EVENT_HAPPEN);

        nameEditText = findViewById(R.id.edit_event_normal_name_edit_view);
        // The title is capped at a length of 120 through the project's MaxLengthFilter.
        InputFilter maxLengthFilter = new MaxLengthFilter(120);
        nameEditText.setFilters(new InputFilter[]{maxLengthFilter});
        nameEditText.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                nameEditText.setCursorVisible(true);
            }
        }));

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit enables confirm, even one that empties the field; saveEvent rejects an
            // empty title instead. confirmView is assigned further down in initView, hence the
            // null check.
            @Override
            public void afterTextChanged(Editable s) {
                if(confirmView != null) {
                    confirmView.setEnabled(true);
                }
            }
        });

        solarLunarView = findViewById(R.id.edit_event_normal_solar_lunar_view);
        dateView = findViewById(R.id.edit_event_normal_date_view);
        repeatTextView = findViewById(R.id.edit_event_normal_repeat_text_view);

        confirmView = findViewById(R.id.edit_event_normal_confirm_view);
        confirmView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // The save and repeat analytics are logged on every tap, even when saveEvent then
                // fails.
                Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENTS_NEW_NORMAL_SAVE);

                if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENTS_NEW_NORMAL_NOREPEAT);
                } else {
                    Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENTS_NEW_NORMAL_REPEAT);
                }

                // The host is asked to exit only if the save went through.
                if (saveEvent() && viewInterface != null) {
                    viewInterface.notifyExit();
                }
            }
        }));

        View pickDateLayoutView = findViewById(R.id.edit_event_normal_pick_date_layout);
        pickDateLayoutView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the picker opens so it does not cover it.
                FileUtils.hideSoftInput(getContext(), nameEditText);
                showTimePicker();
            }
        }));
        View pickRepeatLayoutView = findViewById(R.id.edit_event_normal_repeat_layout);
        pickRepeatLayoutView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.hideSoftInput(getContext(), nameEditText);
                showRepeatPicker();
            }
        }));

        // Runs before refreshDisplay so the repeat type is no longer null when formatEventTime
        // branches on it.
        refreshRepeatText();
        refreshDisplay();
    }

    /**
     * Picks one of four formats from isLunar and repeatType. A one-off event shows its year, while
     * a repeating one leaves it out. For lunar dates the year comes from lunarDate[0] and the
     * month and day from LunarCalendar, followed by the time as HH:mm. Solar dates use a pattern
     * with the weekday. A null entry yields an empty string.
     */
    private String formatEventTime(EventEntry eventEntry) {
        if (eventEntry == null) {
            return "";
        }
        long startTime = eventEntry.getDtstart();
        boolean isLunar = eventEntry.isLunar();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        if (isLunar) {
            SimpleDateFormat dateFormat =
                    new SimpleDateFormat("HH:mm", Locale.getDefault());
            int[] lunarDate = LunarConverter.solarToLunar(calendar);
            String lunarDateString = LunarCalendar.formatLunarDateString(lunarDate);
            if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
                return String.valueOf(lunarDate[0]) + "年" + lunarDateString + "  " + dateFormat.format(calendar.getTime());
            } else {
                return lunarDateString + "  " + dateFormat.format(calendar.getTime());
            }
        } else {
            if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat("yyyy年MM月dd日EE HH:mm", Locale.getDefault());
                return dateFormat.format(calendar.getTime());
            } else {
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat("MM月dd日EE HH:mm", Locale.getDefault());
                return dateFormat.format(calendar.getTime());
            }
        }
    }

    private void refreshDisplay() {
        // The label follows the entry's lunar flag.
        solarLunarView.setText(eventEntry.isLunar() ? R.string.calendar_lunar : R.string.calendar_solar);
        dateView.setText(formatEventTime(eventEntry));
        confirmView.setEnabled(true);
    }

    /**
     * Normalises repeatType before showing its name: null becomes no repeat, and a lunar entry
     * with any repeat other than yearly or none is reset to no repeat.
     */
    private void refreshRepeatText() {
        if (repeatType == null) {
            repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
        }
        // Lunar events only support yearly or no repeat
        if (!isYearlyOrNoRepeat() && eventEntry.isLunar()) {
            repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
        }
        repeatTextView.setText(repeatType.getName());
        confirmView.setEnabled(true);
    }

    /**
     * Holds for exactly two values, and these are the only repeats allowed for lunar dates.
     */
    public boolean isYearlyOrNoRepeat() {
        return repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR ||
                repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
    }

    /**
     * Opens the picker on the entry's current start time, with calendar type 1 for lunar and 0 for
     * solar. Only a confirmed pick changes the entry; cancel and dismiss leave it as it was.
     */
    public void showTimePicker() {
        if (eventEntry == null) {
            return;
        }

        EventTimePicker picker = new EventTimePicker(getContext());
        picker.setOnTimePickerEventListener(new EventTimePicker.OnTimePickerEventListener() {
            @Override
            public void onTimePick(EventTimePicker sender, EventTimePicker.EventTimeValue value) {
                Calendar calendar = Calendar.getInstance();
                // The month from the picker goes straight into Calendar.set, where months count
                // from zero.
                calendar.set(value.year, value.month, value.day, value.hour, value.minute);
                // Seconds and milliseconds are zeroed, so the stored start time is a whole minute.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                eventEntry.setDtstart(calendar.getTimeInMillis());
                eventEntry.setLunar(value.lunar);

                refreshDisplay();
            }

            @Override
            public void onCancel(EventTimePicker picker) {
            }

            @Override
            public void onDismiss(EventTimePicker picker) {
            }
        });
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(eventEntry.getDtstart());
        picker.setCalendar(calendar);
        picker.setCalendarType(eventEntry.isLunar() ? 1 : 0);
        // This mirrors refreshRepeatText: lunar cannot be picked while a repeat other than yearly
        // or none is set.
        if (!isYearlyOrNoRepeat()) {
            picker.setLunarEnabled(false);
        }

        picker.show();
    }

    /**
     * Chooses the repeat names in order of priority: the lunar list first, then the 7-day list,
     * then the advance-reminder list, then the defaults.
     */
    public void showRepeatPicker() {
        if (eventEntry == null) {
            return;
        }

        String[] showRepeatStrings = RepeatHelper.getDefaultRepeatNames();
        if (eventEntry.isLunar()) {
            showRepeatStrings = RepeatHelper.getLunarRepeatNames();
        } else if (has7DayReminder()) {
            showRepeatStrings = RepeatHelper.getWeekReminderRepeatNames();
        } else if (hasAdvanceReminder()) {
            showRepeatStrings = RepeatHelper.getAdvanceReminderRepeatNames();
        }
        GridPicker picker = new GridPicker(getContext());
        picker.setItems(showRepeatStrings);
        picker.setPickerAction(new GridPicker.OnPickerAction() {
            @Override
            public void onConfirm(int index, String value) {
                // The type is found by its display name; refreshRepeatText then applies the null
                // and lunar rules to the result.
                repeatType = RepeatHelper.getRepeatTypeByName(value);
                refreshRepeatText();
                refreshDisplay();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        });

        // Preselects the current repeat if its name is in the list shown; if it is not, for
        // example in a narrower list, index 0 is used.
        int defaultIndex = 0;
        if (repeatType != null) {
            for (int index = 0; index < showRepeatStrings.length; index++) {
                if (repeatType.getName().equals(showRepeatStrings[index])) {
                    defaultIndex = index;
                    break;
                }
            }
        }
        picker.setSelectedIndex(defaultIndex);
        picker.show();
    }

    public void setEditEventViewInterface(EditEventViewInterface viewInterface) {
        this.viewInterface = viewInterface;
    }

    /**
     * Only the start time changes here; the lunar flag and the repeat type are kept as they are.
     */
    public void setEventTime(long timeInMillis) {
        if(eventEntry != null) {
            eventEntry.setDtstart(timeInMillis);
            refreshDisplay();
        }
    }
}
