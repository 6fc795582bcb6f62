/*
 * Provides the screen that creates, edits and deletes one calendar event, choosing its inputs by
 * event type (type 0, types 1 and 1001 together, type 2). Launch extras carry an event id, a start
 * time and a cursor flag. loadEvent turns these into eventEntry plus the working repeatType and
 * reminderTypes, initViews binds and shows the views for that type, and refreshUi fills them, in
 * that order in both onCreate and onNewIntent. Pickers change the working state and refresh the
 * text views, and saveEvent copies everything into eventEntry only when the confirm button is
 * tapped.
 */
package com.hs.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventDealService;
import com.hs.calendar.event.EventManager;
import com.bellerio.event.ReminderHelper;
import com.hs.calendar.event.RepeatHelper;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.MaxLengthFilter;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.view.AlertTimePicker;
import com.bellerio.view.CommonDialog;
import com.hs.calendar.view.EventTimePicker;
import com.bellerio.view.GridPicker;
import com.hs.calendar.view.ReminderPicker;
import com.rj.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EditEventInfoActivity extends CalendarBaseActivity {
    private TextView dateTitleView;
    private EditText normalEditText;
    private TextView nameTitleView;
    private EditText extraEditText;
    private View extraView;
    private EditText descEditText;
    private View normalDivider;
    private View extraDivider;
    private View descDivider;
    private TextView solarLunarView;
    private TextView dateView;

    private TextView reminderTextView;
    private TextView repeatTextView;
    private View confirmView;
    private EventEntry eventEntry;
    /**
     * Defaults to true and changes only when the launch intent carries the cursor extra, so an
     * earlier value survives an intent without it.
     */
    private boolean hideCursor = true;
    /**
     * Working repeat choice and reminder list; they are written into eventEntry only by saveEvent,
     * so backing out discards them.
     */
    private RepeatHelper.RepeatType repeatType;
    private List<ReminderHelper.ReminderType> reminderTypes;
    /**
     * Set by updateInputVisibility to the edit text that is shown for the current type; the
     * delayed task in initViews focuses it or hides its cursor.
     */
    private EditText focusedEditText;


    /**
     * Attached to the name and description inputs so that any text change makes the confirm button
     * usable again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            confirmView.setEnabled(true);
        }
    };

    /**
     * The only reminder choices offered by the reminder picker; RT_NOT_REMIND is not among them
     * and appears only as the default for new events or as the fallback label.
     */
    private final ReminderHelper.ReminderType[] reminderTypeOptions = new ReminderHelper.ReminderType[]{
            ReminderHelper.ReminderType.RT_EVENT_HAPPEN, ReminderHelper.ReminderType.RT_BEFORE_1_DAY, ReminderHelper.ReminderType.RT_BEFORE_3_DAYS, ReminderHelper.ReminderType.RT_BEFORE_7_DAYS};

    /**
     * Opens an existing event with its cursor hidden; the current time is also passed, but
     * loadEvent only applies it when no stored event is found.
     */
    public static void launchForEvent(Context context, long eventId) {
        launch(context, eventId, true);
    }

    /**
     * The three extras set here are the ones loadEvent reads back, so their keys must match.
     */
    public static void launchWithTime(Context context, long eventId, long time, boolean hideCursor) {
        Intent intent = new Intent(context, EditEventInfoActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("event_time", time);
        intent.putExtra("event_hide_cursor", hideCursor);
        context.startActivity(intent);
    }

    /**
     * Uses the current time as the start time, which becomes the start of a new event when eventId
     * does not resolve to a stored one.
     */
    public static void launch(Context context, long eventId, boolean hideCursor) {
        launchWithTime(context, eventId, System.currentTimeMillis(), hideCursor);
    }

    /**
     * Builds the repeat choices from the lunar flag and the chosen reminders, then pre-selects the
     * current repeat type by matching its display name.
     */
    private void showRepeatPicker() {
        if (eventEntry == null) {
            return;
        }
        String[] types = RepeatHelper.getDefaultRepeatNames();
        // The order of checks matters: hasDayBeforeReminder is also true for a seven-day reminder,
        // so the seven-day list must be tested first. A lunar event overrides both reminder-based
        // lists.
        if (eventEntry.isLunar()) {
            types = RepeatHelper.getLunarRepeatNames();
        } else if (hasSevenDayReminder()) {
            types = RepeatHelper.getSevenDayReminderRepeatNames();
        } else if (hasDayBeforeReminder()) {
            types = RepeatHelper.getDayBeforeReminderRepeatNames();
        }
        GridPicker picker = new GridPicker(this);
        picker.setItems(types);
        picker.setPickerAction(new GridPicker.OnPickerAction() {
            @Override
            public void onConfirm(int index, String item) {
                // The picker returns a display name, which RepeatHelper maps back to a repeat
                // type.
                repeatType = RepeatHelper.getRepeatType(item);
                refreshRepeatText();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
        // Falls back to the first entry when repeatType is null or its name is not in the chosen
        // list.
        int selectIndex = 0;
        if (repeatType != null) {
            for (int i = 0; i < types.length; i++) {
                if (repeatType.getName().equals(types[i])) {
                    selectIndex = i;
                    break;
                }
            }
        }
        picker.setSelectedIndex(selectIndex);
        picker.show();
    }

    private void confirmDelete() {
        // New events have nothing stored to delete, so no dialog is shown for them.
        if (eventEntry == null || eventEntry.isNewEvent()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确定要删除该条提醒吗？");
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.setOnConfirmListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog commonDialog) {
                boolean deleted = EventManager.deleteEventById(EditEventInfoActivity.this, eventEntry.getId());
                if (deleted) {
                    ToastUtils.showText("已删除");
                }
                Analytics.recordEvent(AnalyzeEventName.ANALYZE_EVENT_EVENTS_PAGE_DELETE_CLICK);
                // The screen closes after the dialog is confirmed whether or not the delete
                // succeeded; the toast appears only on success.
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Returns false without saving when the title input for the event type is empty; otherwise it
     * copies title, description, repeat type and reminders into eventEntry and hands them to
     * EventDealService.
     */
    private boolean saveEvent() {
        String name = null;
        String errorMessage = "";
        // Types 1 and 1001 and type 2 take their title from the extra input, and every other type
        // from the normal input. The matching toast text is kept for the empty case.
        switch (getEventType()) {
            case 1:
            case 1001:
                name = extraEditText.getText().toString();
                errorMessage = "请输入寿星名字";
                break;
            case 2:
                name = extraEditText.getText().toString();
                errorMessage = "请输入纪念日名字";
                break;
            default:
                name = normalEditText.getText().toString();
                errorMessage = "请输入记事内容";
                break;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText(errorMessage);
            return false;
        }
        eventEntry.setTitle(name);
        eventEntry.setDescription(descEditText.getText().toString());
        eventEntry.setRepeatType(repeatType);
        // Reminders are stored as one integer mask built by ReminderHelper, not as a list.
        int flags = ReminderHelper.toMask(reminderTypes);
        EventDealService.save(this, eventEntry, flags);
        return true;
    }

    /**
     * Returns "" for a null event. A lunar start shows the lunar month and day and a HH:mm time,
     * with the lunar year from toLunarParts prefixed only when the event does not repeat.
     */
    private String formatDateText(EventEntry event) {
        if (event == null) {
            return "";
        }
        long timeInMills = event.getDtstart();
        boolean isLunar = event.isLunar();
        String format = "MM月dd日EE HH:mm";
        Calendar dt = Calendar.getInstance();
        dt.setTimeInMillis(timeInMills);

        SimpleDateFormat dateFormat;
        //农历
        if (isLunar) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            int[] lunarArr = LunarConverter.toLunarParts(dt);
            String lunarDayMonth = LunarCalendar.formatLunarDateString(lunarArr);
            if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
                return lunarArr[0] + "年" + lunarDayMonth + "  " + dateFormat.format(dt.getTime());
            } else {
                return lunarDayMonth + "  " + dateFormat.format(dt.getTime());
            }
        }
        // Solar starts choose the pattern by type: type 2 shows year, month and day, and types 1
        // and 1001 show only month and day. Other types show month, day, weekday and time, with
        // the year added only for non-repeating events, since a repeating event has no single
        // year.
        switch (getEventType()) {
            case 2:
                format = "yyyy年MM月dd日";
                break;
            case 1:
            case 1001:
                format = "MM月dd日";
                break;
            default:
                if (repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT) {
                    format = "yyyy年MM月dd日EE HH:mm";
                }
                break;
        }
        dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(dt.getTime());
    }


    /**
     * Returns 0 when no event is loaded, so callers fall into the default branch.
     */
    private int getEventType() {
        return eventEntry == null ? 0 : eventEntry.getType();
    }


    private void refreshDateViews() {
        solarLunarView.setText(eventEntry.isLunar() ? R.string.calendar_lunar : R.string.calendar_solar);
        dateView.setText(formatDateText(eventEntry));
        // Any date or calendar change re-enables confirm, which refreshUi disables again at its
        // end for existing events.
        confirmView.setEnabled(true);
    }

    /**
     * Resets eventEntry before reading the intent, so a new intent never reuses the previous
     * event. An eventId of 0 or less, a missing extra (-1), or a failed lookup all lead to a fresh
     * EventEntry.
     */
    private void loadEvent(Intent intent) {
        // Long.MIN_VALUE marks "no start time given" and is also the getLongExtra default, so only
        // a real value reaches setDtstart.
        long startEventTime = Long.MIN_VALUE;
        eventEntry = null;
        if (intent != null) {
            long eventId = intent.getLongExtra("event_id", -1);
            startEventTime = intent.getLongExtra("event_time", Long.MIN_VALUE);
            if (eventId > 0) {
                eventEntry = EventManager.getEventById(this, eventId);
            }
            if (intent.hasExtra("event_hide_cursor")) {
                hideCursor = intent.getBooleanExtra("event_hide_cursor", true);
            }
        }
        if (eventEntry == null) {
            eventEntry = new EventEntry();
        }
        if (!eventEntry.isNewEvent()) {
            repeatType = eventEntry.getRepeatType();
            // A lunar event may only repeat yearly or not at all. Any other stored repeat is reset
            // to no repeat, in both the working field and the entry.
            if (!isYearlyOrNoRepeat()) {
                if (eventEntry.isLunar()) {
                    repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
                    eventEntry.setRepeatType(repeatType);
                }
            }
            reminderTypes = ReminderHelper.getReminderTypes(EditEventInfoActivity.this, eventEntry.getId());
        } else {
            repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
            reminderTypes = new ArrayList<>();
            reminderTypes.add(ReminderHelper.ReminderType.RT_NOT_REMIND);
            if (startEventTime > Long.MIN_VALUE) {
                eventEntry.setDtstart(startEventTime);
            }
        }

    }


    private void showReminderPicker() {
        ReminderPicker picker = new ReminderPicker(EditEventInfoActivity.this);
        picker.setListener(new ReminderPicker.OnPickerAction() {
            @Override
            public void onConfirm(List<ReminderHelper.ReminderType> reminderTypeList) {
                // A null result keeps the previous reminder selection unchanged.
                if (null != reminderTypeList) {
                    reminderTypes = reminderTypeList;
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
        picker.setTypes(reminderTypeOptions);
        picker.setSelectedTypes(reminderTypes);
        picker.show();
    }

    /**
     * Places the cursor after the new text, or at 0 for null text. Any exception from either call
     * is printed instead of thrown, so filling the inputs carries on.
     */
    private void setTextSafely(EditText editText, String text) {
        try {
            editText.setText(text);
            editText.setSelection(text == null ? 0 : text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the title input that updateInputVisibility made visible for this type; only type 2
     * also loads the description.
     */
    private void fillInputs() {
        switch (getEventType()) {
            case 1:
            case 1001:
                dateTitleView.setText(R.string.event_birthday);
                setTextSafely(extraEditText, eventEntry.getTitle());
                break;
            case 2:
                dateTitleView.setText(R.string.event_memorise);
                setTextSafely(extraEditText, eventEntry.getTitle());
                descEditText.setText(eventEntry.getDescription());
                break;
            default:
                dateTitleView.setText(R.string.event_normal);
                setTextSafely(normalEditText, eventEntry.getTitle());
                break;
        }
    }


    /**
     * Runs the refresh methods, each of which enables confirm, and setText in fillInputs also
     * fires the text watcher. Only the final branch decides the state: existing events start with
     * confirm disabled until the user changes something, while new events can be saved at once.
     */
    private void refreshUi() {
        if (eventEntry == null) {
            return;
        }
        fillInputs();
        refreshDateViews();
        refreshReminderText();
        refreshRepeatText();
        if (eventEntry.isNewEvent()) {
            confirmView.setEnabled(true);
        } else {
            confirmView.setEnabled(false);
        }
    }

    /**
     * True for any of the 1, 3 or 7 day early reminders; showRepeatPicker uses it to pick the
     * repeat list.
     */
    private boolean hasDayBeforeReminder() {
        return reminderTypes != null && (reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_3_DAYS)
                || reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_7_DAYS)
                || reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_1_DAY));
    }

    /**
     * Hides every input and divider first, then shows only those for the current type, so calling
     * it again after a type change leaves no stale views visible.
     */
    private void updateInputVisibility() {
        normalEditText.setVisibility(View.GONE);
        extraView.setVisibility(View.GONE);
        descEditText.setVisibility(View.GONE);
        normalDivider.setVisibility(View.GONE);
        extraDivider.setVisibility(View.GONE);
        descDivider.setVisibility(View.GONE);
        switch (getEventType()) {
            case 1:
            case 1001:
                extraView.setVisibility(View.VISIBLE);
                extraDivider.setVisibility(View.VISIBLE);
                extraEditText.setHint(R.string.event_birthday_build_remind_tips);
                nameTitleView.setText(R.string.event_birthday);
                focusedEditText = extraEditText;
                // The extra name input is limited to 16 characters, against 120 for the normal
                // input below.
                extraEditText.setFilters(new InputFilter[]{new MaxLengthFilter(16)});
                // Tapping the input brings back a cursor that the delayed task in initViews may
                // have hidden.
                extraEditText.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View view) {
                        extraEditText.setCursorVisible(true);
                    }
                }));
                extraEditText.addTextChangedListener(textWatcher);
                break;
            case 2:
                extraView.setVisibility(View.VISIBLE);
                extraDivider.setVisibility(View.VISIBLE);
                descEditText.setVisibility(View.VISIBLE);
                descDivider.setVisibility(View.VISIBLE);
                extraEditText.setHint(R.string.event_memorise_build_remind_tips);
                nameTitleView.setText(R.string.event_memorise);
                focusedEditText = extraEditText;
                extraEditText.setFilters(new InputFilter[]{new MaxLengthFilter(16)});
                extraEditText.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View view) {
                        extraEditText.setCursorVisible(true);
                    }
                }));
                extraEditText.addTextChangedListener(textWatcher);
                break;
            default:
                normalEditText.setVisibility(View.VISIBLE);
                normalDivider.setVisibility(View.VISIBLE);
                normalEditText.setHint(R.string.event_normal_build_remind_tips);
                focusedEditText = normalEditText;
                normalEditText.setFilters(new InputFilter[]{new MaxLengthFilter(120)});
                normalEditText.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View view) {
                        normalEditText.setCursorVisible(true);
                    }
                }));
                normalEditText.addTextChangedListener(textWatcher);
                break;
        }
    }

    /**
     * Joins reminder names with a full-width comma, so a list of RT_BEFORE_1_DAY and
     * RT_BEFORE_3_DAYS shows their two names with one "，" between them. A null or empty list shows
     * the RT_NOT_REMIND name.
     */
    private void refreshReminderText() {
        if (reminderTypes != null && reminderTypes.size() > 0) {
            StringBuffer reminderNames = new StringBuffer();
            boolean isFirst = true;
            for (ReminderHelper.ReminderType reminderType : reminderTypes) {
                if (!isFirst) {
                    reminderNames.append("，");
                }
                reminderNames.append(reminderType.getName());
                isFirst = false;
            }
            reminderTextView.setText(reminderNames);
        } else {
            reminderTextView.setText(ReminderHelper.ReminderType.RT_NOT_REMIND.getName());
        }
        confirmView.setEnabled(true);
    }

    /**
     * Treats a null repeat as no repeat and applies the lunar rule from loadEvent again. It
     * changes only the working field, which saveEvent later copies into the entry.
     */
    private void refreshRepeatText() {
        if (repeatType == null) {
            repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
        }
        if (!isYearlyOrNoRepeat()) {
            if (eventEntry.isLunar()) {
                repeatType = RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
            }
        }
        repeatTextView.setText(repeatType.getName());
        confirmView.setEnabled(true);
    }

    /**
     * Reads eventEntry and its type, so loadEvent must run first; the later refresh methods need
     * the views bound here.
     */
    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
        View deleteView = findViewById(R.id.title_delete);
        deleteView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                if (eventEntry != null && !eventEntry.isNewEvent()) {
                    switch (eventEntry.getType()) {
                        case 0:
                            Analytics.recordEvent(AnalyzeEventName.ANALYZE_EVENTS_NORMAL_DELETE);
                            break;
                        case 1:
                        case 1001:
                            Analytics.recordEvent(AnalyzeEventName.ANALYZE_EVENTS_BIRTHDAY_DELETE);
                            break;
                        case 2:
                            Analytics.recordEvent(AnalyzeEventName.ANALYZE_EVENTS_MEMORISE_DELETE);
                            break;
                    }
                }
                confirmDelete();
            }
        }));
        // INVISIBLE rather than GONE keeps the title bar layout the same for new events.
        if (eventEntry != null && !eventEntry.isNewEvent()) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
        }
        dateTitleView = (TextView) findViewById(R.id.title_date_text_view);
        normalEditText = (EditText) findViewById(R.id.edit_event_info_name_normal_edit_view);
        nameTitleView = (TextView) findViewById(R.id.edit_event_info_name_title);
        extraEditText = (EditText) findViewById(R.id.edit_event_info_name_extra_edit_view);
        extraView = findViewById(R.id.edit_event_info_extra_view);
        descEditText = (EditText) findViewById(R.id.edit_event_info_desc_view);
        // The description input gets the watcher here for every type, while the name inputs get it
        // in updateInputVisibility.
        descEditText.addTextChangedListener(textWatcher);
        normalDivider = findViewById(R.id.edit_event_info_divider_normal);
        extraDivider = findViewById(R.id.edit_event_info_divider_extra);
        descDivider = findViewById(R.id.edit_event_info_divider_desc);
        // Must run after the input and divider views above are bound, because it changes their
        // visibility.
        updateInputVisibility();
        solarLunarView = (TextView) findViewById(R.id.edit_event_info_solar_lunar_view);
        dateView = (TextView) findViewById(R.id.edit_event_info_date_view);
        reminderTextView = (TextView) findViewById(R.id.edit_event_info_reminder_text_view);
        repeatTextView = (TextView) findViewById(R.id.edit_event_info_repeat_text_view);
        confirmView = findViewById(R.id.edit_event_info_confirm_view);
        // Disabling before saving blocks a second save from a repeated tap; it is enabled again
        // only when validation fails, since success closes the screen.
        confirmView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.recordEvent(AnalyzeEventName.ANALYZE_EVENT_SAVE_BUTTON_CLICK);
                confirmView.setEnabled(false);
                if (saveEvent()) {
                    Analytics.recordEvent(AnalyzeEventName.ANALYZE_EVENT_SAVE_SUCCESS_EVENT);
                    finish();
                } else {
                    confirmView.setEnabled(true);
                }
            }
        }));
        // Hides the keyboard on any touch of the scroll view; returning false lets the scroll view
        // still handle the touch.
        findViewById(R.id.event_scroll).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FileUtils.hideKeyboard(EditEventInfoActivity.this, getCurrentFocus());
                return false;
            }
        });
        //设定年月日
        findViewById(R.id.edit_event_info_pick_date_layout).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.hideKeyboard(EditEventInfoActivity.this, getCurrentFocus());
                showDatePicker();
            }
        }));
        // Type 0 edits a repeat rule and has no reminder row; every other type edits reminders and
        // has no repeat row.
        if (getEventType() == 0) {
            findViewById(R.id.edit_event_info_reminder_layout).setVisibility(View.GONE);
            View repeatLayout = findViewById(R.id.edit_event_info_repeat_layout);
            repeatLayout.setVisibility(View.VISIBLE);
            repeatLayout.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.hideKeyboard(EditEventInfoActivity.this, getCurrentFocus());
                    showRepeatPicker();
                }
            }));
        } else {
            findViewById(R.id.edit_event_info_repeat_layout).setVisibility(View.GONE);

            View reminderLayout = findViewById(R.id.edit_event_info_reminder_layout);
            reminderLayout.setVisibility(View.VISIBLE);
            reminderLayout.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.hideKeyboard(EditEventInfoActivity.this, getCurrentFocus());
                    showReminderPicker();
                }
            }));
        }

        //延迟弹出键盘
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after setup. New events focus the title input and open the keyboard,
                // and existing events, when hideCursor is set, drop focus and hide the cursor
                // until the input is tapped.
                if (eventEntry != null && eventEntry.isNewEvent()) {
                    if (focusedEditText != null) {
                        focusedEditText.requestFocus();
                        FileUtils.showKeyboard(EditEventInfoActivity.this, getCurrentFocus());
                    }
                } else if (hideCursor) {
                    if (focusedEditText != null) {
                        focusedEditText.clearFocus();
                        focusedEditText.setCursorVisible(false);
                    }
                }
            }
        }, 300);
    }


    /**
     * Type 0 picks date and time with a solar or lunar choice. Other types pick only a date, and
     * their start time is fixed at 8:00.
     */
    private void showDatePicker() {
        if (eventEntry == null) {
            return;
        }
        if (getEventType() == 0) {
            EventTimePicker picker = new EventTimePicker(this);
            picker.setOnTimePickerEventListener(new EventTimePicker.OnTimePickerEventListener() {
                @Override
                public void onTimePick(EventTimePicker picker, EventTimePicker.EventTimeValue timeVal) {
                    Calendar dt = Calendar.getInstance();
                    // Calendar.set with these five fields leaves seconds and milliseconds from the
                    // current time, so both are zeroed to get an exact minute.
                    dt.set(timeVal.year, timeVal.month, timeVal.day, timeVal.hour, timeVal.minute);
                    dt.set(Calendar.SECOND, 0);
                    dt.set(Calendar.MILLISECOND, 0);
                    eventEntry.setDtstart(dt.getTimeInMillis());
                    eventEntry.setLunar(timeVal.lunar);
                    refreshDateViews();
                }

                @Override
                public void onCancel(EventTimePicker picker) {
                }

                @Override
                public void onDismiss(EventTimePicker picker) {
                }
            });
            Calendar dt = Calendar.getInstance();
            dt.setTimeInMillis(eventEntry.getDtstart());
            picker.setCalendar(dt);
            picker.setCalendarType(eventEntry.isLunar() ? 1 : 0);
            // Lunar entry is disabled for repeat types other than yearly or none, matching the
            // rule kept by loadEvent and refreshRepeatText.
            if (!isYearlyOrNoRepeat()) {
                picker.setLunarEnabled(false);
            }
            picker.show();
        } else {
            AlertTimePicker picker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
            picker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
                @Override
                public void onTimePick(AlertTimePicker picker, AlertTimePicker.AlertTimeValue timeVal) {
                    Calendar dt = Calendar.getInstance();
                    // The hour and minute are fixed to 8 and 0 because this picker has no time
                    // part.
                    dt.set(timeVal.getYear(), timeVal.getMonth(), timeVal.getDay(), 8, 0);
                    dt.set(Calendar.SECOND, 0);
                    dt.set(Calendar.MILLISECOND, 0);
                    eventEntry.setDtstart(dt.getTimeInMillis());
                    eventEntry.setLunar(timeVal.getType() == AlertTimePicker.CalendarTypeEnum.LUNAR);
                    refreshDateViews();
                }

                @Override
                public void onCancel(AlertTimePicker picker) {
                }

                @Override
                public void onDismiss(AlertTimePicker picker) {
                }
            });
            Calendar dt = Calendar.getInstance();
            dt.setTimeInMillis(eventEntry.getDtstart());
            picker.setCalendar(dt);
            picker.setCalendarType(eventEntry.isLunar() ? AlertTimePicker.CalendarTypeEnum.LUNAR :
                    AlertTimePicker.CalendarTypeEnum.SOLAR);
            picker.show();
        }
    }


    private boolean hasSevenDayReminder() {
        return reminderTypes != null && reminderTypes.contains(ReminderHelper.ReminderType.RT_BEFORE_7_DAYS);
    }

    /**
     * The lunar rule in loadEvent, refreshRepeatText and showDatePicker depends on this; a null
     * repeatType gives false.
     */
    public boolean isYearlyOrNoRepeat() {
        return repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_EVERY_YEAR || repeatType == RepeatHelper.RepeatType.REPEAT_TYPE_NO_REPEAT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_event_info);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        // Order matters: loadEvent sets the state that initViews reads, and refreshUi needs the
        // views that initViews binds.
        loadEvent(getIntent());
        initViews();
        refreshUi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same three steps as onCreate so that the new intent's event replaces the one
        // shown.
        loadEvent(intent);
        initViews();
        refreshUi();
    }

}
