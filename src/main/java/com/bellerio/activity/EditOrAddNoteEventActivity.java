/*
 * Lets the user write a single free-text note, either as a new entry or as an edit of an existing
 * one, and saves it only after a remote word check accepts the text. initData picks the mode from
 * the event id extra and loads the stored title on a background thread. onResume then calls
 * updateEditState, which shows either the editor with the keyboard or a read-only view that the
 * top button turns into the editor. The flags isEditMode, hasEdited and isSaving decide what that
 * button and the back key do. A global layout listener keeps keyboardHeight, contentMaxHeight and
 * a spacer view in step with the soft keyboard.
 */
package com.bellerio.activity;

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
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bellerio.R;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.EventEntry;
import com.bellerio.databinding.ActivityEditOrAddNoteEventBinding;
import com.bellerio.event.EventDealService;
import com.bellerio.event.EventQuery;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.InputLengthFilter;
import com.luck.picture.lib.o0000O0O.OooOo00;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.KvStore;
import com.rj.util.ToastUtils;
import com.rj.util.process.ThreadUtils;
import com.rj.util.statistic.StatisticHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

import kotlin.Unit;

/**
 * 编辑或添加备注提醒的界面
 * 功能：
 * 1. 编辑模式：显示TextView文本，点击编辑后显示EditText（与添加模式相同）
 * 2. 添加模式：显示EditText文本输入框
 */
public class EditOrAddNoteEventActivity extends CalendarBaseActivity {

    /**
     * Filled in onCreate before initViews and initData run, because every view access in this
     * class goes through it.
     */
    private ActivityEditOrAddNoteEventBinding binding;

    // 是否是编辑模式
    private boolean isEditMode = false;
    // 是否已经编辑过（用于判断是否需要显示保存按钮）
    private boolean hasEdited = false;
    // 原始文本（用于字数计算和判断是否修改）
    private String originalText;

    // 事件实体
    private EventEntry eventEntry;

    /**
     * 键盘高度
     */
    private int keyboardHeight;

    /**
     * Height the layout listener last acted on. The spacer is only resized when
     * refreshKeyboardHeight reports a different value, so repeated layout passes at the same
     * height do not rewrite its LayoutParams.
     */
    private int lastKeyboardHeight;

    /**
     * 内容区域最大高度（屏幕高度减去键盘、状态栏、标题栏等）
     */
    private int contentMaxHeight;

    // 是否正在保存，防止重复点击
    private boolean isSaving = false;

    // 字体大小设置
    private int fontSizeIndex;
    /**
     * These sp values are also the values stored in fontSizeIndex and KvStore. The size-cycling
     * switch only matches these three, so any other stored value leaves the size unchanged on tap.
     */
    private static final int SMALL_FONT_SIZE = 16;   // 小号 16sp
    private static final int MEDIUM_FONT_SIZE = 18;  // 中号 18sp
    private static final int LARGE_FONT_SIZE = 20;    // 大号 20sp
    /**
     * Namespace and key under which the chosen font size persists between launches.
     */
    private static final String PREFERENCES_NAME = "preferences_name_note_event";
    private static final String PREFERENCES_KEY_FONT_SIZE = "preferences_key_note_event_font_size";
    // 参数名
    private static final String EXTRA_KEY_EVENT_ID = "extra_key_event_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation has to come before initViews, which attaches listeners to the bound views.
        binding = ActivityEditOrAddNoteEventBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarMode(true);
        setClipPaddingView(binding.contentRoot);

        // initViews runs before initData so the text watcher and buttons exist before the
        // background load posts text into the views.
        initViews();
        initData();
    }

    /**
     * 刷新键盘高度
     */
    private void refreshKeyboardHeight() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        int methodWindowHeight = 0;
        // 通过反射实现
        try {
            // Reads a hidden InputMethodManager method through reflection. On any failure
            // methodWindowHeight stays 0, and only the visible-frame measurement below is used.
            Method method = imm.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight");
            method.setAccessible(true);
            methodWindowHeight = (int) method.invoke(imm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //通过计算实现
        View decorView = getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // The root height minus the visible frame height. This covers the keyboard plus anything
        // else the frame excludes. For example, a 2400 px root with a visible frame from 0 to 1500
        // gives 900.
        int catHeight = screenHeight - (rect.bottom - rect.top);
        keyboardHeight = 0;
        // A reflective value above 200 px is trusted, and the smaller of the two readings wins.
        // With method 850 and cat 900 the result is 850. Otherwise the frame difference alone is
        // used.
        if (methodWindowHeight > 200) {
            if (catHeight != 0) {
                keyboardHeight = Math.min(methodWindowHeight, catHeight);
            } else {
                keyboardHeight = methodWindowHeight;
            }
        } else {
            keyboardHeight = catHeight;
        }
        // 计算内容区域最大高度（只计算一次）
        if (contentMaxHeight == 0) {
            // Computed once, from whatever keyboardHeight the first call produced. Taking 2400
            // screen, 850 keyboard, 80 status bar, 150 title bar and 60 for 20dp at 3x gives 1260
            // px. If the first layout pass happens with the keyboard hidden, the limit stays near
            // the full screen height.
            int statusBarHeightCalculate = screenHeight - keyboardHeight - DensityUtils.getStatusBarHeight(this) - (int) getResources().getDimension(R.dimen.activity_title_bar_height) - DensityUtils.dp2px(20);
            contentMaxHeight = statusBarHeightCalculate;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        long eventId = 0;
        if (intent != null) {
            // A missing extra yields 0, and only positive ids switch to edit mode.
            eventId = intent.getLongExtra(EXTRA_KEY_EVENT_ID, 0);
            //大于0的情况下，说明是编辑已有事件
            if (eventId > 0) {
                // Set synchronously, before the load finishes, so the first onResume already takes
                // the read-only branch of updateEditState.
                isEditMode = true;
                final long currentEventId = eventId;
                // The database query runs off the main thread. eventEntry and originalText are
                // assigned on that thread, and only the view updates are posted back.
                ThreadUtils.runOnBackground(() -> {
                    EventEntry entry = EventQuery.getEventById(EditOrAddNoteEventActivity.this, currentEventId);
                    eventEntry = entry;
                    if (entry != null) {
                        //需要读取文本内容信息
                        originalText = entry.getTitle();
                        ThreadUtils.runOnMainThread(() ->{
                            // The hint is cleared so that the editor shows no placeholder when the
                            // stored note is opened for editing.
                            binding.editText.setHint("");
                            binding.contentTextView.setText(originalText);
                        });
                    } else {
                        // If the id is not found, the screen stays in edit mode with an empty
                        // baseline. An empty editor then counts as unchanged, and the new entry
                        // keeps the requested id.
                        originalText = "";
                        //未查到事件数据，创建新的eventEntry
                        eventEntry = new EventEntry();
                        eventEntry.setType(4);
                        eventEntry.setId(currentEventId);
                    }
                });
            } else {
                // Add mode uses a fresh entry of type 4, the same type used in the other creation
                // branches.
                eventEntry = new EventEntry();
                eventEntry.setType(4);
            }
        } else {
            eventEntry = new EventEntry();
            eventEntry.setType(4);
        }
    }

    /**
     * 设置编辑状态
     */
    private void updateEditState() {
        // Runs on every onResume. Add mode, or edit mode after the toggle, shows the editor and
        // asks for the keyboard with pan mode, and the spacer then reserves room below the text.
        if (!isEditMode || hasEdited) {
            // 添加模式或已编辑模式：显示 EditText
            binding.editText.setVisibility(View.VISIBLE);
            binding.editTextContainer.setVisibility(View.VISIBLE);

            // 显示键盘并平移布局
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            );
            // 显示键盘
            showKeyboard();
        } else {
            // 编辑模式未编辑：显示 TextView
            //设置编辑按钮的样式
            binding.saveButton.setText(getString(R.string.event_edit));
            // In the untouched edit state the save button is relabelled as an edit button, and its
            // first tap only opens the editor.
            binding.saveButton.setTextColor(getResources().getColor(R.color.title_bg_color));
            binding.contentTextView.setVisibility(View.VISIBLE);
            binding.contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // originalText may still be null if the background load has not finished. In that case
            // the load's own main-thread post fills the TextView later.
            binding.contentTextView.setText(originalText);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 返回按钮
        binding.backButton.setOnClickListener(new DebouncedClickListener(view -> {
            // The back button goes through the same handler as the system back key, so changed
            // text is saved either way.
            onBackPressedSupport();
        }));
        // 保存按钮
        binding.saveButton.setOnClickListener(new DebouncedClickListener(view -> {
            // 编辑模式且未编辑：切换为编辑状态（显示 EditText）
            if (isEditMode && !hasEdited) {
                // The first tap in edit mode only swaps the read-only view for the editor.
                // hasEdited is set at the end, so the next tap takes the save branch.
                binding.contentTextView.setVisibility(View.GONE);
                binding.editText.setVisibility(View.VISIBLE);
                binding.editTextContainer.setVisibility(View.VISIBLE);
                // 修改按钮样式为保存按钮
                binding.saveButton.setText(getString(R.string.calendar_save));
                // 初始状态为灰色，等待文本改变
                binding.saveButton.setEnabled(false);
                // The button stays disabled until onTextChanged sees text that differs from
                // originalText.
                binding.saveButton.setTextColor(Color.parseColor("#999999"));
                // 编辑模式下计算TextView最大可显示字数
                TextPaint textPaint = binding.editText.getPaint();
                // Line capacity is estimated from the width of one "字" glyph. With availableWidth
                // 1000 and a glyph width of 50 that is 20 per line, so 45 characters give 45/20 =
                // 2 lines plus 1 for the remainder, which is 3 lines.
                int availableWidth = OooOo00.OooO0OO(this) - DensityUtils.dp2px(30);
                Rect rect = new Rect();
                textPaint.getTextBounds("字", 0, 1, rect);
                // The glyph's bounding-box height is used as the line height, so line spacing is
                // not counted in the estimate.
                int singleLineHeight = rect.bottom - rect.top;
                int maxSingleLineWidth = (int) textPaint.measureText("字");
                int maxCharsPerLine = availableWidth / maxSingleLineWidth;
                // 先显示键盘，避免布局抖动
                showKeyboard();
                if(!TextUtils.isEmpty(originalText)) {
                    // 计算原始文本显示所需的行数（按最大字数计算）
                    int originalTextLength = originalText.length();
                    int calculatedLines = originalTextLength / maxCharsPerLine +
                            (originalTextLength % maxCharsPerLine != 0 ? 1 : 0);
                    // 计算原始文本显示所需的总高度
                    int originalTextHeight = calculatedLines * singleLineHeight;
                    // 如果超过最大高度，延迟设置文本，确保键盘已经显示
                    if (originalTextHeight > contentMaxHeight) {
                        // 延迟设置内容，等待键盘显示
                        ThreadUtils.runOnMainThreadDelayed(() -> {
                            binding.editText.setText(originalText);
                            binding.editText.post(() -> {
                                try {
                                    Editable text = binding.editText.getText();
                                    if (text != null) {
                                        binding.editText.setSelection(text.length());
                                    }
                                } catch (Exception e) {
                                }
                            });
                        }, 200);
                    }else{// 设置原始文本到 EditText
                        // Short text is set immediately, with the cursor placed at the end.
                        setOriginalText();
                    }
                }else{// 设置原始文本到 EditText
                    setOriginalText();
                }
                hasEdited = true;
            } else {
                //防重
                if (isSaving) {
                    // Ignores further taps while the word-check request from an earlier save is
                    // still pending.
                    return;
                }
                // 直接保存
                saveNote(false);
            }
        }));

        // 设置输入长度限制
        binding.editText.setFilters(new InputFilter[]{
                new InputLengthFilter()
        });

        // 初始化字体大小设置
        fontSizeIndex = KvStore.get(PREFERENCES_NAME, PREFERENCES_KEY_FONT_SIZE, SMALL_FONT_SIZE);
        // fontSizeIndex holds the sp size itself, defaulting to the small size when nothing is
        // stored.
        binding.editText.setTextSize(fontSizeIndex);

        // 监听文本变化
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 判断保存按钮的启用状态
                if (isEditMode) {
                    // 编辑模式：判断文本是否被更改过
                    if (originalText != null && originalText.equals(s.toString())) {
                        // 文本未被修改，灰色不可点击
                        binding.saveButton.setEnabled(false);
                        binding.saveButton.setTextColor(Color.parseColor("#999999"));
                    } else {
                        // 文本已被修改或为空，可点击
                        binding.saveButton.setEnabled(true);
                        binding.saveButton.setTextColor(Color.parseColor("#e04f4c"));
                    }
                }
                // 更新字数统计
                binding.wordCountText.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 字体大小按钮
        binding.fontSizeButton.setOnClickListener(new DebouncedClickListener(view -> {
            // 循环切换字体大小：小 -> 中 -> 大 -> 小
            switch (fontSizeIndex) {
                // Cycles from small to medium, medium to large, and large back to small. The new
                // value is stored and applied straight away.
                case SMALL_FONT_SIZE:
                    fontSizeIndex = MEDIUM_FONT_SIZE;
                    break;
                case MEDIUM_FONT_SIZE:
                    fontSizeIndex = LARGE_FONT_SIZE;
                    break;
                case LARGE_FONT_SIZE:
                    fontSizeIndex = SMALL_FONT_SIZE;
                    break;
            }
            // 保存字体大小设置
            KvStore.store(PREFERENCES_NAME, PREFERENCES_KEY_FONT_SIZE, fontSizeIndex);
            // 应用新的字体大小
            binding.editText.setTextSize(fontSizeIndex);
        }));

        // 监听EditText触摸及键盘高度变化
        setupKeyboardListener(binding.editText);
    }

    /**
     * 判断键盘是否显示
     */
    private boolean isKeyboardShowing() {
        // Treats the keyboard as visible when the visible frame's bottom lies above two thirds of
        // the decor height. With a 2400 px decor, 1600 > 1500 gives true, while a bottom of 2400
        // gives false.
        int screenHeight = getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 如果可见区域底部小于屏幕高度的2/3，认为键盘显示
        return (screenHeight * 2 / 3) > rect.bottom;
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // Posted so that focus and the keyboard request run after the EditText has been laid out.
        binding.editText.post(() -> {
            binding.editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) binding.editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.editText, InputMethodManager.SHOW_FORCED);
        });
    }

    /**
     * 设置原始文本（提取公共方法）
     */
    private void setOriginalText() {
        binding.editText.setText(originalText);
        // The selection is posted so that it runs after setText has taken effect. Any exception
        // while moving the cursor to the end is swallowed.
        binding.editText.post(() -> {
            try {
                Editable text = binding.editText.getText();
                if (text != null) {
                    binding.editText.setSelection(text.length());
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * 初始化键盘监听
     */
    private void setupKeyboardListener(EditText editText) {
        // 监听触摸事件，触摸时显示光标
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch itself, including cursor
                // placement.
                editText.setCursorVisible(true);
                return false;
            }
        });

        // The listener sits on the content root, so it fires on every layout pass of the page,
        // including keyboard show and hide.
        final View activityRootView = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver viewTreeObserver = activityRootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 比较Activity根布局与当前布局的大小
                refreshKeyboardHeight();
                // 若高度不同，则说明可能有输入法弹出
                if (lastKeyboardHeight != keyboardHeight) {
                    // 当变化高度大于200时才处理
                    if (keyboardHeight > 200) {
                        ViewGroup.LayoutParams lp = binding.keyboardSpacer.getLayoutParams();
                        lp.height = keyboardHeight;
                        binding.keyboardSpacer.setLayoutParams(lp);
                        binding.keyboardSpacer.postInvalidate();
                    } else {
                        // 否则，则说明有输入法隐藏
                        binding.keyboardSpacer.setVisibility(View.GONE);
                    }
                    lastKeyboardHeight = keyboardHeight;
                }
                // 如果键盘显示，添加底部空间；如果键盘隐藏，移除空间
                if (isKeyboardShowing()) {
                    binding.keyboardSpacer.setVisibility(View.VISIBLE);
                } else {
                    binding.keyboardSpacer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is dismissed whenever the screen loses the foreground.
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新设置编辑状态
        updateEditState();
    }

    /**
     * 保存备注事件
     *
     * @param finishAfterProcess 处理完成之后是否finish
     */
    private void saveNote(boolean finishAfterProcess) {
        // Any visible keyboard is hidden before saving starts.
        if (isKeyboardShowing()) {
            // 如果键盘显示，隐藏键盘
            hideKeyboard();
        }
        // 埋点
        StatisticHelper.reportEvent("新建提醒_生日保存_点击");
        // 获取输入的文本
        String inputText = binding.editText.getText().toString();
        // 判断是否有文本
        if (TextUtils.isEmpty(inputText)) {
            // 增加if判断，走finish的话就不走吐司了
            if (!finishAfterProcess) {
                ToastUtils.showResource(R.string.event_note_tips);
            } else {
                finish();
            }
            return;
        }
        // Set before the request and cleared only on failure paths that keep the screen open.
        // Success always finishes the screen.
        isSaving = true;
        // 显示等待框
        showLoading("正在保存...", false);
        // 防止敏感词的接口
        String checkWordApi = ApiList.Companion.getBaseUrl() + "?c=checkWord&m=checkWord";
        ApiLoader.Companion.getApi().checkWord(inputText, checkWordApi).enqueue(new Callback<Response<Unit>>() {

            @Override
            public void onResponse(Call<Response<Unit>> call, Response<Unit> response) {
                dismissLoading();
                // A null response closes the screen on the back path. On an explicit save it shows
                // a network error and allows a retry.
                if (null == response) {
                    //敏感词检测失败,直接关闭
                    if (finishAfterProcess) {
                        finish();
                    } else {
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.network_error));
                        isSaving = false;
                    }
                    return;
                }
                //敏感词检测无问题
                if (HttpUtils.isSuccess(response)) {
                    //保存或者更新便签操作
                    eventEntry.setTitle(binding.editText.getText().toString());
                    eventEntry.setDtstart(System.currentTimeMillis());
                    EventDealService.dealEvent(EditOrAddNoteEventActivity.this, eventEntry, 0);
                    finish();
                } else {
                    if (finishAfterProcess) {
                        finish();
                    } else {
                        // A rejected text on an explicit save only re-enables saving, without
                        // showing a message here.
                        isSaving = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<Unit>> call, Throwable t) {
                dismissLoading();
                // A request failure either shows a network error and allows a retry, or closes the
                // screen when the save came from back.
                if (!finishAfterProcess) {
                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.network_error));
                    isSaving = false;
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // 如果正在保存，不允许返回
        if (isSaving) {
            return;
        }
        // 编辑模式：原始文本为空或未修改时直接返回
        // 其他情况：保存（无文本时直接关闭）
        if (isEditMode) {
            // In edit mode, back leaves without saving if the load has not set a baseline or the
            // text is unchanged. Everything else goes through saveNote(true), which closes the
            // screen whatever the outcome.
            if (originalText == null || originalText.equals(binding.editText.getText().toString())) {
                super.onBackPressedSupport();
                return;
            }
        }
        saveNote(true);
    }


    /**
     * 添加或者编辑跳转的Activity
     */
    public static void start(Context context, long eventId) {
        // An id of 0 or less opens the screen in add mode, and a positive id opens that event for
        // editing.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(EXTRA_KEY_EVENT_ID, eventId);
        CalendarUtils.startActivity(context, EditOrAddNoteEventActivity.class, paramsMap);
    }
}
