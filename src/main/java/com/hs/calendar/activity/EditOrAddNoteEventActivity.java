/*
 * Lets the user write a text note event, either a new one or an existing one looked up by the id
 * in the launch extras, and saves it after a server-side check of the text. onCreate binds the
 * layout and wires the listeners and font size. loadEvent then either builds a blank type-4 event,
 * or loads the stored one on a background thread and hands its title to setupEditText on the UI
 * thread. A global layout listener keeps a placeholder under the editor sized to the soft
 * keyboard, and it also records, once, how much height the text can use. The save button and back
 * both go through saveNote, which sends the text to a checkWord request and only on success writes
 * the event and passes it to EventDealService; mSaving blocks repeat saves while that request is
 * pending.
 */
package com.hs.calendar.activity;

import model.CheckWordResult;

import common.calendar.core.event.EventLoader;
import common.calendar.core.http.api.client.ApiClient;
import common.calendar.core.stats.StatsReporter;
import common.calendar.core.util.DensityUtils;
import common.calendar.core.util.InputLengthFilter;
import common.calendar.core.util.JulianDayUtil;
import common.calendar.core.util.LimitClickWrapper;
import common.lib.net.ResponseUtils;
import common.lib.util.PreferenceUtil;
import common.lib.util.ToastUtil;
import common.lib.util.thread.ThreadUtil;
import common.ui.base.tools.screen.ScreenUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.databinding.ActivityEditOrAddNoteEventBinding;
import com.hs.calendar.event.EventDealService;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;

import java.lang.reflect.Method;
import java.util.HashMap;

public class EditOrAddNoteEventActivity extends CalendarBaseActivity {
    /**
     * The preference file and key below store the chosen editor font size, which setupListeners
     * reads and each font-size tap writes.
     */
    public static final String PREFS_KEY_NOTE_EVENT_FONT_SIZE = "preferences_key_note_event_font_size";
    public static final String PREFS_NAME_NOTE_EVENT = "preferences_name_note_event";
    /**
     * The font sizes that the control cycles through, passed to setTextSize; 16 is also the
     * default when nothing is stored.
     */
    public static final int FONT_SIZE_LARGE = 18;
    public static final int FONT_SIZE_MEDIUM = 16;
    public static final int FONT_SIZE_XLARGE = 20;
    public static final String EXTRA_KEY_EVENT_ID = "extra_key_event_id";
    public ActivityEditOrAddNoteEventBinding mBinding;
    public EventEntry mEvent;
    /**
     * The current editor font size; taps leave it unchanged if the stored preference holds a value
     * other than 16, 18 or 20, since the switch has no other case.
     */
    public int mFontSize;
    /**
     * The latest height from updateKeyboardHeight; mPreviousKeyboardHeight holds the value last
     * applied, so the placeholder is resized only when the height changes.
     */
    public int mKeyboardHeight;
    /**
     * The pixel height available for text above the keyboard; it stays 0 until the first layout
     * pass computes it and is kept after that.
     */
    public int mMaxTextHeight;
    /**
     * The title of the loaded event, or empty if the id was not found; it stays null for a new
     * note and until loading finishes. It is compared with the editor text to decide whether save
     * is enabled and whether back saves.
     */
    public String mOriginalText;
    public int mPreviousKeyboardHeight;
    public boolean mIsEditing;
    /**
     * Set while the checkWord request is pending; cleared only on the failure paths that keep the
     * activity open.
     */
    public boolean mSaving;

    /**
     * The id travels in the extras map under EXTRA_KEY_EVENT_ID; a value of 0 or less opens an
     * empty new note.
     */
    public static void start(Context context, long j) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("extra_key_event_id", Long.valueOf(j));
        JulianDayUtil.open(context, EditOrAddNoteEventActivity.class, hashMap);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mBinding = ActivityEditOrAddNoteEventBinding.inflate(getLayoutInflater());
        setContentView(this.mBinding.getRoot());
        setupListeners();
        loadEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        showKeyboard();
    }

    private void setupEditText() {
        int i;
        // Only the edit path starts with save disabled; the text watcher enables it once the text
        // differs from the loaded title.
        if (this.mIsEditing) {
            this.mBinding.save.setEnabled(false);
            this.mBinding.save.setTextColor(Color.parseColor("#999999"));
            TextPaint paint = this.mBinding.editText.getPaint();
            // Characters per line are estimated as the screen width minus 30dp, divided by the
            // width of one CJK glyph; the line height comes from that glyph's bounds.
            int screenWidth = ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(30.0f);
            Rect rect = new Rect();
            paint.getTextBounds("字", 0, 1, rect);
            int i2 = rect.bottom - rect.top;
            int measureText = (int) paint.measureText("字");
            int i3 = screenWidth / measureText;
            showKeyboard();
            if (!TextUtils.isEmpty(this.mOriginalText)) {
                // Estimate the height of the saved text from its line count; if it overflows the
                // visible area, set it after a delay so the layout has settled
                int length = this.mOriginalText.length();
                // Example: a 990px usable width and a 45px glyph give 22 characters per line; a
                // 50-character title is 2 full lines plus 1 partial line, so 3 lines of 40px make
                // 120px, which is compared with mMaxTextHeight.
                int i4 = length / i3;
                if (length % i3 != 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                // mMaxTextHeight stays 0 until the first layout pass, so before that any non-empty
                // title takes the delayed path.
                if ((i4 + i) * i2 > this.mMaxTextHeight) {
                    ThreadUtil.runDelayed(new Runnable() {
                        public final void run() {
                            EditOrAddNoteEventActivity.this.mBinding.editText.setText(EditOrAddNoteEventActivity.this.mOriginalText);
                            EditOrAddNoteEventActivity.this.mBinding.editText.setSelection(TextUtils.isEmpty(EditOrAddNoteEventActivity.this.mOriginalText) ? 0 : EditOrAddNoteEventActivity.this.mOriginalText.length());
                        }
                    }, 200);
                    return;
                }
            }
            applyTextToEditor();
            return;
        }
        // A new note has no text to restore, so only the keyboard is requested.
        showKeyboard();
    }

    private void applyTextToEditor() {
        this.mBinding.editText.setText(this.mOriginalText);
        this.mBinding.editText.setSelection(TextUtils.isEmpty(this.mOriginalText) ? 0 : this.mOriginalText.length());
    }


    private void setupListeners() {
        this.mBinding.titleBack.setOnClickListener(new LimitClickWrapper(new View.OnClickListener() {
            public final void onClick(View view) {
                EditOrAddNoteEventActivity.this.onBackPressedSupport();
            }
        }));
        this.mBinding.save.setOnClickListener(new LimitClickWrapper(new View.OnClickListener() {
            public final void onClick(View view) {
                // Ignores taps while a save request is pending, so a second checkWord call is not
                // started from this button.
                if (EditOrAddNoteEventActivity.this.mSaving) {
                    return;
                }
                EditOrAddNoteEventActivity.this.saveNote(false);
            }
        }));
        this.mBinding.editText.setFilters(new InputFilter[]{new InputLengthFilter()});
        // Reads the stored font size, defaulting to 16; the string literals equal
        // PREFS_NAME_NOTE_EVENT and PREFS_KEY_NOTE_EVENT_FONT_SIZE.
        this.mFontSize = PreferenceUtil.getInt("preferences_name_note_event", "preferences_key_note_event_font_size", 16).intValue();
        this.mBinding.editText.setTextSize(this.mFontSize);
        this.mBinding.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Save is toggled only when editing: it is enabled when the text differs from the
                // loaded title or no title has loaded yet, and disabled when the text matches the
                // title again.
                if (EditOrAddNoteEventActivity.this.mIsEditing) {
                    if (EditOrAddNoteEventActivity.this.mOriginalText == null || !EditOrAddNoteEventActivity.this.mOriginalText.equals(charSequence.toString())) {
                        EditOrAddNoteEventActivity.this.mBinding.save.setEnabled(true);
                        EditOrAddNoteEventActivity.this.mBinding.save.setTextColor(Color.parseColor("#e04f4c"));
                    } else {
                        EditOrAddNoteEventActivity.this.mBinding.save.setEnabled(false);
                        EditOrAddNoteEventActivity.this.mBinding.save.setTextColor(Color.parseColor("#999999"));
                    }
                }
                // The counter shows the full current length on every change, in both modes.
                EditOrAddNoteEventActivity.this.mBinding.charCount.setText(String.valueOf(charSequence.length()));
            }
        });
        this.mBinding.fontSizeControl.setOnClickListener(new LimitClickWrapper(new View.OnClickListener() {
            public void onClick(View view) {
                // Cycle the font size 16 -> 18 -> 20 -> 16
                switch (EditOrAddNoteEventActivity.this.mFontSize) {
                    case 16:
                        EditOrAddNoteEventActivity.this.mFontSize = 18;
                        break;
                    case 18:
                        EditOrAddNoteEventActivity.this.mFontSize = 20;
                        break;
                    case 20:
                        EditOrAddNoteEventActivity.this.mFontSize = 16;
                        break;
                }
                // The new size is stored before it is applied, so the next note opens with it.
                PreferenceUtil.putInt("preferences_name_note_event", "preferences_key_note_event_font_size", EditOrAddNoteEventActivity.this.mFontSize);
                EditOrAddNoteEventActivity.this.mBinding.editText.setTextSize(EditOrAddNoteEventActivity.this.mFontSize);
            }
        }));
        setupKeyboardListeners(this.mBinding.editText);
    }

    private void setupKeyboardListeners(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText handle the touch normally after the cursor is
                // made visible.
                editText.setCursorVisible(true);
                return false;
            }
        });
        ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Runs after each layout pass of the content view's first child and re-measures the
            // keyboard each time.
            public void onGlobalLayout() {
                EditOrAddNoteEventActivity.this.updateKeyboardHeight();
                if (EditOrAddNoteEventActivity.this.mPreviousKeyboardHeight != EditOrAddNoteEventActivity.this.mKeyboardHeight) {
                    // Heights over 200px count as a keyboard and are copied to the placeholder so
                    // the content sits above it; smaller values hide the placeholder.
                    if (EditOrAddNoteEventActivity.this.mKeyboardHeight > 200) {
                        ViewGroup.LayoutParams layoutParams = EditOrAddNoteEventActivity.this.mBinding.placeHolder.getLayoutParams();
                        layoutParams.height = EditOrAddNoteEventActivity.this.mKeyboardHeight;
                        EditOrAddNoteEventActivity.this.mBinding.placeHolder.setLayoutParams(layoutParams);
                        EditOrAddNoteEventActivity.this.mBinding.placeHolder.postInvalidate();
                    } else {
                        EditOrAddNoteEventActivity.this.mBinding.placeHolder.setVisibility(View.GONE);
                    }
                    EditOrAddNoteEventActivity.this.mPreviousKeyboardHeight = EditOrAddNoteEventActivity.this.mKeyboardHeight;
                }
                // Visibility is then set from computeKeyboardVisible on every pass, whether or not
                // the height changed.
                if (EditOrAddNoteEventActivity.this.computeKeyboardVisible()) {
                    EditOrAddNoteEventActivity.this.mBinding.placeHolder.setVisibility(0);
                } else {
                    EditOrAddNoteEventActivity.this.mBinding.placeHolder.setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateKeyboardHeight() {
        int i = 0;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // Keyboard height from the hidden InputMethodManager API, if available
        try {
            Method declaredMethod = inputMethodManager.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight");
            declaredMethod.setAccessible(true);
            i = ((Integer) declaredMethod.invoke(inputMethodManager)).intValue();
        } catch (Exception e) {
            // If the method is missing or fails, i stays 0 and only the visible-frame measurement
            // below is used.
            e.printStackTrace();
        }
        View decorView = getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getRootView().getHeight();
        // The part of the root view outside the visible display frame, such as the keyboard and
        // the system bars.
        int i2 = height - (rect.bottom - rect.top);
        this.mKeyboardHeight = 0;
        // Example: reflection gives 800 and the frame gap is 850, so the smaller value, 800, is
        // used. If reflection gives 200 or less, the frame gap alone is used, and if the gap is 0,
        // the reflected value is used.
        if (i > 200) {
            if (i2 == 0) {
                this.mKeyboardHeight = i;
            } else {
                this.mKeyboardHeight = Math.min(i, i2);
            }
        } else {
            this.mKeyboardHeight = i2;
        }
        // Computed only once, as the root height minus the keyboard, status bar, title bar height
        // and 20dp, so later keyboard changes do not alter it.
        if (this.mMaxTextHeight == 0) {
            this.mMaxTextHeight = (height - this.mKeyboardHeight) - DensityUtils.getStatusBarHeight(this) ;
            int i3 = this.mMaxTextHeight;
            float dimension = getResources().getDimension(R.dimen.activity_title_bar_height);
            this.mMaxTextHeight = i3 - (int) dimension - DensityUtils.dp2px(20.0f);
        }
    }


    private void showKeyboard() {
        // Posting defers focus and the show request until after the work already queued for the
        // EditText.
        this.mBinding.editText.post(new Runnable() {
            public void run() {
                EditOrAddNoteEventActivity.this.mBinding.editText.requestFocus();
                ((InputMethodManager) EditOrAddNoteEventActivity.this.mBinding.editText.getContext().getSystemService("input_method")).showSoftInput(EditOrAddNoteEventActivity.this.mBinding.editText, 2);
            }
        });
    }

    private boolean computeKeyboardVisible() {
        int height = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as open when the visible frame ends above two thirds of the decor
        // height; for example, a height of 1920px gives 1280, so a frame bottom of 1100 means
        // open.
        return (height * 2) / 3 > rect.bottom;
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.mBinding.editText.getWindowToken(), 0);
    }

    private void loadEvent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to 0 when absent, which selects the new-note path.
            final long longExtra = intent.getLongExtra(EXTRA_KEY_EVENT_ID, 0);
            if (longExtra > 0) {
                this.mIsEditing = true;
                // The lookup runs off the UI thread; mEvent and mOriginalText are written there
                // and read after runOnUiThread hands control back.
                ThreadUtil.runAsync(new Runnable() {
                    public final void run() {
                        final EventEntry entry = EventLoader.getEventById(EditOrAddNoteEventActivity.this, longExtra);
                        EditOrAddNoteEventActivity.this.mEvent = entry;
                        if (entry != null) {
                            EditOrAddNoteEventActivity.this.mOriginalText = entry.getTitle();
                        } else {
                            // An id with no stored event still opens in edit mode, with empty text
                            // and a new type-4 event given that id.
                            EditOrAddNoteEventActivity.this.mOriginalText = "";
                            EditOrAddNoteEventActivity.this.mEvent = new EventEntry();
                            EditOrAddNoteEventActivity.this.mEvent.setType(4);
                            EditOrAddNoteEventActivity.this.mEvent.setId(longExtra);
                        }
                        EditOrAddNoteEventActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (entry != null) {
                                    EditOrAddNoteEventActivity.this.mBinding.editText.setHint("");
                                }
                                EditOrAddNoteEventActivity.this.setupEditText();
                            }
                        });
                    }
                });
                return;
            } else {
                // New note: a blank type-4 event with no id and no original text; setupEditText is
                // not called, and onResume shows the keyboard.
                this.mEvent = new EventEntry();
                this.mEvent.setType(4);
                return;
            }
        } else {
            this.mEvent = new EventEntry();
            this.mEvent.setType(4);
        }
    }

    /**
     * z is true when the call comes from back: empty text then just closes, and failures close the
     * activity instead of leaving it open for a retry.
     */
    private void saveNote(boolean z) {
        StatsReporter.report(AnalyzeEventName.ANALYZE_EVENTS_NEW_BIRTHDAY_SAVE);
        final String obj = this.mBinding.editText.getText().toString();
        // Empty text is never sent: a tap on save shows a tip, while back simply closes.
        if (TextUtils.isEmpty(obj)) {
            if (!z) {
                ToastUtil.showToast(R.string.event_note_tips);
            } else {
                finish();
            }

        } else {
            this.mSaving = true;
            showLoading("正在保存...", false);
            final boolean z2 = z;
            // The text is checked by the server before the note is stored
            ApiClient.getInstance().checkWord(obj, ApiList.Companion.getIndexUrl() + "?c=checkWord&m=checkWord").enqueue(new Callback<Response<CheckWordResult>>() {
                public void onResponse(Call<Response<CheckWordResult>> call, Response<CheckWordResult> response) {
                    EditOrAddNoteEventActivity.this.hideLoading();
                    // A null response is handled like a network error: from back the activity
                    // closes, and from save an error is shown and a retry is allowed.
                    if (response == null) {
                        if (z2) {
                            EditOrAddNoteEventActivity.this.finish();
                            return;
                        }
                        ToastUtil.showToastText(BaseApplication.getInstance().getString(R.string.network_error));
                        EditOrAddNoteEventActivity.this.mSaving = false;
                    } else if (ResponseUtils.isSuccess(response)) {
                        // On success, the title is taken from the editor's current text, the start
                        // time is set to now, and the event goes to EventDealService with 0 before
                        // the activity closes.
                        EditOrAddNoteEventActivity.this.mEvent.setTitle(EditOrAddNoteEventActivity.this.mBinding.editText.getText().toString());
                        EditOrAddNoteEventActivity.this.mEvent.setDtstart(System.currentTimeMillis());
                        EventDealService.handle(EditOrAddNoteEventActivity.this, EditOrAddNoteEventActivity.this.mEvent, 0);
                        EditOrAddNoteEventActivity.this.finish();
                    } else if (z2) {
                        EditOrAddNoteEventActivity.this.finish();
                    } else {
                        EditOrAddNoteEventActivity.this.mSaving = false;
                    }
                }

                public void onFailure(Call<Response<CheckWordResult>> call, Throwable th) {
                    EditOrAddNoteEventActivity.this.hideLoading();
                    // Request failure: from back the activity closes without saving; from save a
                    // network error is shown and saving is allowed again.
                    if (!z2) {
                        ToastUtil.showToastText(BaseApplication.getInstance().getString(R.string.network_error));
                        EditOrAddNoteEventActivity.this.mSaving = false;
                        return;
                    }
                    EditOrAddNoteEventActivity.this.finish();
                }
            });

        }
    }

    @Override
    public void onBackPressedSupport() {
        if (!this.mSaving) {
            // A new note, or an edit whose loaded title differs from the editor text, goes through
            // saveNote; an unchanged edit, or one whose title has not loaded yet, closes normally.
            // Example: a loaded title "abc" with "abcd" in the editor triggers a save.
            if (!this.mIsEditing || (this.mOriginalText != null && !this.mOriginalText.equals(this.mBinding.editText.getText().toString()))) {
                saveNote(true);
            } else {
                super.onBackPressedSupport();
            }
        }
    }
}
